/*
 * Builds a plain AppCompatActivity that holds a Toolbar, adds the discovery fragment that takes
 * that toolbar, and taps its search bar to start the search screen. A search for one word then
 * fills three lists (users, topics, posts), and taps on a found user and a found topic start their
 * pages. User 104 is signed in, so the posts carry that user's likes.
 */
package com.normetix.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.discovery.view.DiscoveryMainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The community search from the discovery tab's search bar: a word finds users, topics and
 * posts, the posts with the user's likes; a found user or topic opens its page.
 */
public class CommunitySearchTest extends CommunityTestCase {

    @Test
    public void aWordFindsUsersTopicsAndPosts() {
        login(104);
        ActivityController<AppCompatActivity> tab = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup runs onCreate, since AppCompat views need an AppCompat
        // theme.
        tab.get().setTheme(R.style.AppTheme_NoActionBar);
        AppCompatActivity host = tab.setup().get();
        Toolbar toolbar = new Toolbar(host);
        host.setContentView(toolbar);
        DiscoveryMainFragment discovery = DiscoveryMainFragment.newInstance(toolbar);
        // The fragment is added by tag, without a container; its search bar lives in the toolbar
        // handed to newInstance.
        host.getSupportFragmentManager().beginTransaction().add(discovery, "discovery").commitNow();
        discovery.setUserVisibleHint(true);
        toolbar.findViewById(R.id.view_searchbar).performClick();
        Activity search = started(host);

        EditText word = search.findViewById(R.id.edt_search_bar_input);
        word.setText("果");
        // The IME search action sends the query, with no button tapped.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView users = search.findViewById(R.id.recycler_users);
        RecyclerView topics = search.findViewById(R.id.recycler_topics);
        RecyclerView posts = search.findViewById(R.id.recycler_view);
        // Five posts means the search answer has arrived; users and topics are read after this,
        // without a wait of their own.
        waitFor(() -> rows(posts).size() == 5);
        laidOut(users);
        assertTrue(shows(users, "张伟的果园") && shows(users, "赵家果园"));
        assertEquals(1, rows(topics).size());
        // 104 likes the video post (5) only
        waitFor(() -> rows(posts).stream().filter(p -> ((com.normetix.business.community.model.CommunityArticleRecyclerViewModel) p).hasClickedLike).count() == 1);
        laidOut(posts);
        assertTrue(shows(posts, "冬季果树修剪示范"));

        // a found user and a found topic open their pages
        rowWith(users, "赵家果园").performClick();
        // peek leaves the intent in place for started to take.
        waitFor(() -> org.robolectric.Shadows.shadowOf(search).peekNextStartedActivity() != null);
        assertEquals("CommunityUserDetailActivity", started(search).getClass().getSimpleName());
        // The topics list is laid out first, so its single row exists as a child view.
        laidOut(topics).getChildAt(0).performClick();
        Activity topic = started(search);
        assertEquals("FarmExampleTopicDetailActivity", topic.getClass().getSimpleName());
        // The topic page shows the topic's name once it has loaded.
        waitFor(() -> shows(topic.getWindow().getDecorView(), "果树管理"));
    }
}
