/*
 * Runs the news screens on the launched app. article() sets the app type whose community tab
 * carries the article banner, launches the main tabs and opens that article, and comments() goes
 * on to the article's comment list. Tests publish through the shared edit box and publish button.
 * They then compare what the list shows with the newsComment records the server store holds for
 * article 1. The app.type property set by article() is cleared after every test, so it does not
 * carry over to the next one.
 */
package com.normetix.business.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;


import com.google.gson.JsonObject;
import com.normetix.base.application.NormetixApp;
import com.normetix.business.R;
import com.normetix.business.maintab.MainTabActivity;
import com.normetix.business.maintab.MainTabTestCase;
import com.normetix.business.news.view.CommentListActivity;
import com.normetix.business.news.view.NewsDetailActivity;
import com.normetix.business.news.view.NewsSectionActivity;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.common.view.NormetixSearchBar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * Read and publish an article's comments, read a news article (a banner of the community
 * home, Gansu's tab), browse or search news sections (the discovery menu); and the rules of
 * news comments.
 */
public class NewsTest extends MainTabTestCase {

    @After
    public void defaultAppType() {
        System.clearProperty("app.type");
    }

    private static void signIn() {
        UserInfoTool.getDefault().userLogin(1, "13800138001", false);
        // Waits until the app's user info carries a nickname, which marks the login as applied
        // before any screen is opened.
        waitFor(() -> NormetixApp.getAppComponent().getUserInfo().getNickName() != null);
    }

    /** The article that the community home's banner shows, from the launcher. */
    private static NewsDetailActivity article() {
        System.setProperty("app.type", "gansu");
        MainTabActivity main = launch();
        tapTab(main, "社区");
        tapBanner(tabPage(main), "春耕备耕：小麦返青期田间管理要点");
        return next(main);
    }

    /** The article's comments, from its bottom bar. */
    private static CommentListActivity comments() {
        NewsDetailActivity detail = article();
        detail.findViewById(R.id.rlayout_common_list).performClick();
        return next(detail);
    }

    private static List<String> shown(CommentListActivity activity) {
        return texts(activity.findViewById(R.id.latest_comment_recycler));
    }

    private static void publish(android.app.Activity activity, String text) {
        ((TextView) activity.findViewById(R.id.edt_comment)).setText(text);
        activity.findViewById(R.id.txt_publish).performClick();
    }

    /**
     * Reads the server's stored comments for one article by an exact articleId match; article 1
     * starts with three.
     */
    private static List<JsonObject> stored(int articleId) {
        JsonObject filter = new JsonObject();
        filter.addProperty("articleId", articleId);
        return server.store().find("newsComment", filter);
    }

    @Test
    public void commentListShowsHotThenRecentAndPublishedCommentsComeFirst() {
        signIn();
        CommentListActivity list = comments();
        waitFor(() -> shown(list).contains("镇压后要不要马上浇水？"));
        List<String> texts = shown(list);
        // hot: most liked first, only liked ones; recent: newest first, all of them
        assertTrue(texts.indexOf("追肥时间讲得很清楚，谢谢！") < texts.indexOf("我们这边今年返青偏晚。"));
        assertTrue(texts.indexOf("最新评论") < texts.indexOf("镇压后要不要马上浇水？"));
        assertEquals(texts.indexOf("最新评论"), texts.lastIndexOf("镇压后要不要马上浇水？") - 3);

        // Leading and trailing spaces are trimmed before the comment is shown. The new comment
        // then sits first under the recent header, led by the signed-in user's nickname.
        publish(list, "  先看墒情再浇  ");
        waitFor(() -> string(R.string.toast_publish_comment_success).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> shown(list).contains("先看墒情再浇"));
        List<String> after = shown(list);
        assertEquals("老王种粮", after.get(after.indexOf("最新评论") + 1));
        // The store goes from three comments to four, and the input box is emptied after a
        // successful publish.
        assertEquals(4, stored(1).size());
        assertEquals("", ((TextView) list.findViewById(R.id.edt_comment)).getText().toString());
    }

    @Test
    public void emptyCommentsAreNotSentAndGuestsAreRefusedByTheServer() {
        CommentListActivity list = comments();
        // Whitespace alone counts as empty and is stopped on the client with a toast.
        publish(list, "   ");
        assertEquals(string(R.string.toast_comment_empty), ShadowToast.getTextOfLatestToast());
        // Without signIn, the comment reaches the server, which refuses it with a login toast, so
        // the store keeps its three comments.
        publish(list, "路过");
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, stored(1).size());
    }

    @Test
    public void articleShowsItsTextRecordsTheReadAndLeadsToItsComments() {
        signIn();
        NewsDetailActivity detail = article();
        waitFor(() -> ((TextView) detail.findViewById(R.id.txt_news_title)).getText().length() > 0);
        assertEquals("春耕备耕：小麦返青期田间管理要点", ((TextView) detail.findViewById(R.id.txt_news_title)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.txt_news_content)).getText().toString().contains("每亩追施尿素"));
        assertEquals("12", ((TextView) detail.findViewById(R.id.txt_praise)).getText().toString());
        // Opening the article stores exactly one read record on the server.
        waitFor(() -> server.store().count("newsRead", new JsonObject()) == 1);

        detail.findViewById(R.id.rlayout_praise).performClick();
        // The praise count goes from 12 to 13 right after the tap, with no wait.
        assertEquals("13", ((TextView) detail.findViewById(R.id.txt_praise)).getText().toString());

        // A comment published from the article screen is stored as well, making four, and then
        // appears in the comment list.
        publish(detail, "学习了");
        waitFor(() -> stored(1).size() == 4);
        detail.findViewById(R.id.rlayout_common_list).performClick();
        CommentListActivity list = next(detail);
        waitFor(() -> shown(list).contains("学习了"));
    }

    @Test
    public void sectionsAreListedAndSearchedByName() {
        NewsSectionActivity sections = openDiscoveryEntry("资讯栏目");
        // The discovery menu's section list starts with five sections. Searching narrows it by
        // name to the one containing the term, and an empty search brings all five back.
        waitFor(() -> texts(sections.findViewById(R.id.recycler_section)).size() == 5);
        NormetixSearchBar bar = sections.findViewById(R.id.search_bar);
        bar.setDefaultSearchText("防治", true);
        waitFor(() -> texts(sections.findViewById(R.id.recycler_section)).equals(Arrays.asList("病虫害防治")));
        bar.setDefaultSearchText("", true);
        waitFor(() -> texts(sections.findViewById(R.id.recycler_section)).size() == 5);
    }
}
