/*
 * Posts articles of several types through PostArticleActivity as user 1 and checks the record the
 * test server stores for each, or the toast that refuses it. Each test opens the editor with the
 * post type in the view model it passes, fills in fields by driving the topic and industry
 * selectors, the album and the user picker, then taps post and compares the stored record with the
 * highest articleId. Refusals are recognised by toast text alone, so each refusal check is cleared
 * by supplying only the field it names. A fixed device location is set through a system property
 * before each test and cleared after it.
 */
package com.normetix.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticlePostViewModel;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.view.HotInfomationFragment;
import com.normetix.business.community.view.PostArticleActivity;

import com.normetix.common.view.NormetixSearchBar;
import com.normetix.common.view.xrichtext.RichTextEditor;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Post an article: a plain post with topic, industry and pictures that the hot feed then
 * shows; the rules of each post type (long article, question, class dynamic). Pick users to
 * @mention (recommended experts, found by name, lately mentioned first).
 */
public class PostArticleTest extends CommunityTestCase {

    /** The device finds itself in Beijing. */
    @Before
    public void locateDevice() {
        // The property is cleared in forgetLocation because a system property outlives the test
        // and would otherwise fix the location for every later test in the same JVM.
        System.setProperty("location.fixed", "39.92,116.46,中国,北京市,北京市,朝阳区,建国路");
    }

    @After
    public void forgetLocation() {
        System.clearProperty("location.fixed");
    }

    /** The editor as the post menu opens it for the post type. */
    private static PostArticleActivity editor(int postType, int userId) {
        // The view model mirrors what the post menu passes: postType selects the rules (the tests
        // use 11 long article, 12 plain post, 31 question) and userID the author; the activity is
        // opened by route name with extra_id 0 and the special-column flag set.
        CommunityArticlePostViewModel post = new CommunityArticlePostViewModel();
        post.postType = postType;
        post.postMode = 11;
        post.userID = userId;
        return open("community_post_article", "extra_data", post, "extra_id", 0, "extra_is_special_cloumn", true);
    }

    /** Types into the editor's text block. */
    private static void type(Activity editor, String text) {
        // The rich editor's first child is a container whose first child is the first text block;
        // setText replaces that block's text, so calling type again overwrites it, which the
        // long-article test relies on to go from four characters to a long enough text.
        EditText block = (EditText) ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.edt_post_content)).getChildAt(0)).getChildAt(0);
        block.setText(text);
    }

    /** Taps post and waits for the toast that says what is missing. */
    private static void postRefused(Activity editor, String toast) {
        // Reset first so a toast left from an earlier refusal cannot satisfy the wait; the wait
        // then needs the exact expected text.
        ShadowToast.reset();
        editor.findViewById(R.id.btn_post).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void pickTopic(Activity editor, String name) {
        editor.findViewById(R.id.llayout_topic).performClick();
        // The selector is the activity the topic row started; waiting until the editor's topic
        // label shows the name proves the choice came back to the editor, not just that the row
        // was tapped.
        Activity selector = started(editor);
        RecyclerView topics = selector.findViewById(R.id.recycler_view);
        waitFor(() -> rowWith(laidOut(topics), name) != null);
        rowWith(topics, name).performClick();
        waitFor(() -> name.equals(((TextView) editor.findViewById(R.id.txt_topic)).getText().toString()));
    }

    private static JsonObject newest(String collection) {
        // The stored record with the highest numeric articleId counts as the newest; get() throws
        // NoSuchElementException if the collection is empty.
        return stored(collection).stream().max(Comparator.comparingInt(t -> t.get("articleId").getAsInt())).get();
    }

    @Test
    public void aPostWithTopicIndustryAndPicturesShowsInTheHotFeed() {
        login(1);
        RecyclerView feed = host(new HotInfomationFragment()).getView().findViewById(R.id.recycler_list);
        // More than two rows means the feed finished loading before the post, so the later check
        // sees the new post arrive rather than the first load.
        waitFor(() -> rows(feed).size() > 2);
        // The count is taken before posting so the wait can detect exactly one new thread.
        int threads = stored("thread").size();
        PostArticleActivity editor = editor(12, 1);
        pickTopic(editor, "果树管理");
        editor.findViewById(R.id.txt_choose_column).performClick();
        pickInSelector("种植业", "果树");
        assertEquals("果树", ((TextView) editor.findViewById(R.id.txt_choose_column)).getText().toString());
        type(editor, "今年的苹果长势很好，欢迎大家来园里参观");
        editor.findViewById(R.id.btn_add_picture).performClick();
        pickInAlbum(picture("apple1.png"), picture("apple2.png"));
        editor.findViewById(R.id.btn_post).performClick();

        waitFor(() -> stored("thread").size() == threads + 1);
        JsonObject post = newest("thread");
        assertEquals(12, post.get("threadType").getAsInt());
        // The chosen industry and topic are stored by id, not by their names.
        assertEquals(103, post.get("threadIndustry").getAsInt());
        assertEquals(3, post.getAsJsonArray("subjectIdList").get(0).getAsInt());
        JsonArray pictures = post.getAsJsonArray("threadImgList");
        assertEquals(2, pictures.size());
        // Both picture URLs must resolve on the test server, showing the pictures were uploaded
        // before the thread was stored.
        assertTrue(served(pictures.get(0).getAsString()) && served(pictures.get(1).getAsString()));
        waitFor(editor::isFinishing);
        // the hot feed hears of the new post and shows it first, with its pictures
        waitFor(() -> post.get("articleId").getAsString().equals(article(feed, 0).articleId));
        assertEquals(2, article(feed, 0).threadImgList.size());
        assertTrue(article(feed, 0).content.contains("今年的苹果长势很好"));
    }

    @Test
    public void aLongArticleNeedsATopicATitleContentAnIndustryAndTenCharacters() {
        login(1);
        PostArticleActivity editor = editor(11, 1);
        // The refusals come in a fixed order, topic, title, content, industry, then minimum
        // length, so the order of the editor's checks is part of what is tested.
        postRefused(editor, string(R.string.toast_select_topic));
        pickTopic(editor, "小麦种植");
        postRefused(editor, string(R.string.toast_input_title));
        ((EditText) editor.findViewById(R.id.edt_post_title)).setText("返青期管理");
        postRefused(editor, string(R.string.toast_input_content));
        type(editor, "及时镇压");
        postRefused(editor, string(R.string.toast_select_industry));
        editor.findViewById(R.id.txt_choose_column).performClick();
        pickInSelector("种植业", "粮食作物");
        // The content is still four characters here, so the ten-character minimum refuses it; the
        // expected toast is the format string filled with 10.
        postRefused(editor, editor.getString(R.string.toast_content_min_length, 10));
        int threads = stored("thread").size();
        type(editor, "返青期要及时镇压划锄，保墒增温，促进分蘖");
        // a long article's picture is uploaded at once and goes into the text
        editor.findViewById(R.id.btn_add_picture).performClick();
        pickInAlbum(picture("wheat.png"));
        // A long article's picture becomes an img tag in the editor's HTML as soon as its upload
        // finishes, before posting.
        waitFor(() -> ((RichTextEditor) editor.findViewById(R.id.edt_post_content)).getEditData().contains("<img"));
        editor.findViewById(R.id.btn_post).performClick();
        waitFor(() -> stored("thread").size() == threads + 1);
        assertEquals("返青期管理", newest("thread").get("title").getAsString());
        assertEquals(11, newest("thread").get("threadType").getAsInt());
        String content = newest("thread").get("content").getAsString();
        // Takes the first img src value: from just past src=" up to the next quote, so for <img
        // src="u"> it yields u.
        assertTrue(served(content.substring(content.indexOf("src=\"") + 5, content.indexOf('"', content.indexOf("src=\"") + 5))));
    }

    @Test
    public void twoPicturesPickedOneRightAfterTheOtherBothGoIntoALongArticle() throws IOException {
        login(1);
        PostArticleActivity editor = editor(11, 1);
        Path first = Paths.get(picture("wheat.png"));
        // a 2x1 PNG, so that the two pictures differ
        Path second = Files.write(first.resolveSibling("field.png"), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAIAAAABCAYAAAD0In+KAAAADklEQVR4nGNgaGD4D8IACwMC/wUXDZoAAAAASUVORK5CYII="));
        // the second picture is picked before the server has answered where the first one goes
        TestScheduler held = new TestScheduler();
        // While the handler is installed, io work waits in the TestScheduler until triggerActions,
        // so both picks happen before either upload answers; trampoline goes in before the trigger
        // so work scheduled afterwards runs at once.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> held);
        for (Path path : List.of(first, second)) {
            editor.findViewById(R.id.btn_add_picture).performClick();
            pickInAlbum(path.toString());
        }
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        held.triggerActions();
        RichTextEditor content = editor.findViewById(R.id.edt_post_content);
        // Splitting on src=" into three parts means the content holds two img tags.
        waitFor(() -> content.getEditData().split("src=\"").length == 3);
        Set<String> uploaded = new HashSet<>();
        // Each src is fetched and its bytes Base64-encoded; comparing the set of encodings with
        // the two files' encodings checks that each picture arrived once and neither replaced the
        // other, whatever their order.
        for (String img : Arrays.asList(content.getEditData().split("src=\"")).subList(1, 3)) {
            try (InputStream in = new URL(img.substring(0, img.indexOf('"'))).openStream()) {
                uploaded.add(Base64.getEncoder().encodeToString(in.readAllBytes()));
            }
        }
        assertEquals(Set.of(Base64.getEncoder().encodeToString(Files.readAllBytes(first)),
                Base64.getEncoder().encodeToString(Files.readAllBytes(second))), uploaded);
    }

    @Test
    public void aQuestionMustAskAUserPickedAmongTheExperts() {
        login(1);
        PostArticleActivity editor = editor(31, 1);
        pickTopic(editor, "水稻病虫害");
        editor.findViewById(R.id.txt_choose_column).performClick();
        pickInSelector("植物保护", "病虫害防治");
        type(editor, "稻飞虱今年特别多，用什么药效果好？");
        // without an @ the question is refused and the user picker opens
        postRefused(editor, string(R.string.toast_at_least_on_user));
        Activity users = started(editor);
        RecyclerView list = users.findViewById(R.id.recycler_view);
        waitFor(() -> rowWith(laidOut(list), "张专家") != null);
        rowWith(list, "张专家").performClick();
        // Picking a user inserts a link to user 101 into the content; the stored askUserId is then
        // that user.
        waitFor(() -> ((RichTextEditor) editor.findViewById(R.id.edt_post_content)).getEditData().contains("normetix://user/101"));
        int threads = stored("thread").size();
        editor.findViewById(R.id.btn_post).performClick();
        waitFor(() -> stored("thread").size() == threads + 1);
        assertEquals(101, newest("thread").get("askUserId").getAsInt());
        assertTrue(newest("thread").get("content").getAsString().contains("normetix://user/101"));
    }

    @Test
    public void aClassDynamicNeedsNoTopicNorIndustryAndGoesToTheClass() {
        login(1);
        // Classroom 201's dynamic list opens the same editor through its own post button, without
        // a topic row.
        Activity dynamics = open("class_dynamic_list", "extra_id", 201);
        dynamics.findViewById(R.id.btn_post).performClick();
        PostArticleActivity editor = started(dynamics);
        assertFalse(editor.findViewById(R.id.llayout_topic).isShown());
        int before = stored("classDynamic").size();
        ((EditText) editor.findViewById(R.id.edt_post_title)).setText("第一次田间实训");
        type(editor, "今天在示范田里学习了小麦播种机的调试");
        editor.findViewById(R.id.btn_post).performClick();
        waitFor(() -> stored("classDynamic").size() == before + 1);
        // Exactly one record for classroom 201 with the typed title shows the post went to that
        // class's collection.
        List<JsonObject> mine = stored("classDynamic", "classroomId", 201, "postTitle", "第一次田间实训");
        assertEquals(1, mine.size());
        waitFor(editor::isFinishing);
    }

    @Test
    public void mentionedUsersAreFoundByNameAndComeFirstTheNextTime() {
        login(1);
        PostArticleActivity editor = editor(12, 1);
        editor.findViewById(R.id.btn_tag_user).performClick();
        Activity users = started(editor);
        RecyclerView list = users.findViewById(R.id.recycler_view);
        // the recommended experts
        waitFor(() -> rows(list).size() == 2);
        // The search bar is the first child of the header frame; a search runs by firing the IME
        // search action on its input.
        NormetixSearchBar bar = (NormetixSearchBar) ((ViewGroup) users.findViewById(R.id.flayout_header)).getChildAt(0);
        bar.getEdtSearchInput().setText("赵家");
        bar.getEdtSearchInput().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search narrows the two experts to one row, user 103.
        waitFor(() -> rows(list).size() == 1 && ((CommunityUserViewModel) rows(list).get(0)).userId == 103);
        rowWith(laidOut(list), "赵家果园").performClick();
        waitFor(() -> ((RichTextEditor) editor.findViewById(R.id.edt_post_content)).getEditData().contains("normetix://user/103"));
        // Picking a user both inserts the link and closes the picker.
        assertTrue(users.isFinishing());
        // next time the user mentioned lately comes before the experts
        editor.findViewById(R.id.btn_tag_user).performClick();
        RecyclerView again = started(editor).findViewById(R.id.recycler_view);
        // Three rows: the lately mentioned user 103 first, then the two experts.
        waitFor(() -> rows(again).size() == 3);
        assertEquals(103, ((CommunityUserViewModel) rows(again).get(0)).userId);
    }
}
