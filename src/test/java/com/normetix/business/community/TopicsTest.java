package com.normetix.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.view.HotInfomationFragment;
import com.normetix.business.community.view.feed.FarmExampleFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * All topics with their subscriptions, a topic's page (subscribe, post in it) and
 * the topic picker of the post editor (hot topics, those found by name, the hot topics again once
 * the name is cleared); the special topics from the home feed's shortcut.
 */
public class TopicsTest extends CommunityTestCase {

    private static SNSTopicItemViewModel topic(RecyclerView list, String name) {
        for (Object row : rows(list)) {
            if (name.equals(((SNSTopicItemViewModel) row).subjectName)) {
                return (SNSTopicItemViewModel) row;
            }
        }
        return null;
    }

    /** A finger's tap on the row (lists that listen to touches rather than clicks). */
    private static void touch(RecyclerView list, View row) {
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void allTopicsSubscribeOpenOneAndPostInIt() {
        login(2);
        RecyclerView strip = host(new FarmExampleFragment()).getView().findViewById(R.id.recycler_view);
        waitFor(() -> shows(laidOut(strip), "发现话题"));
        View entry = withText(strip, "发现话题");
        while (!(entry.getParent() instanceof RecyclerView)) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        Activity all = started(strip.getContext());
        RecyclerView topics = all.findViewById(R.id.recycler_view);
        // the user's topic first, then the others
        waitFor(() -> rows(topics).size() == 6);
        assertEquals("小麦种植", ((SNSTopicItemViewModel) rows(topics).get(0)).subjectName);
        assertTrue(((SNSTopicItemViewModel) rows(topics).get(0)).hasSubscribed);

        rowWith(laidOut(topics), "果树管理").findViewById(R.id.txt_topic_subscribe).performClick();
        waitFor(() -> stored("subjectFavorite", "userId", 2, "subjectId", 3).size() == 1);
        waitFor(() -> topic(topics, "果树管理").hasSubscribed);

        // its page: header, then taking the subscription back, which the list hears of
        rowWith(laidOut(topics), "果树管理").performClick();
        Activity page = started(all);
        TextView subscribe = page.findViewById(R.id.btn_subscribe);
        waitFor(() -> string(R.string.title_has_subscribed).equals(subscribe.getText().toString()));
        assertEquals("果树管理", ((TextView) page.findViewById(R.id.txt_topic_name)).getText().toString());
        subscribe.performClick();
        waitFor(() -> stored("subjectFavorite", "userId", 2, "subjectId", 3).isEmpty());
        assertEquals(string(R.string.title_subscribe), subscribe.getText().toString());
        waitFor(() -> !topic(topics, "果树管理").hasSubscribed);

        // post in it: the post menu opens the editor with the topic set
        page.findViewById(R.id.btn_post).performClick();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        touch(menu, rowWith(laidOut(menu), string(R.string.label_post_article_normal)));
        Activity editor = started(page);
        assertEquals("果树管理", ((TextView) editor.findViewById(R.id.txt_topic)).getText().toString());
    }

    @Test
    public void theEditorsTopicPickerFindsTopicsByName() {
        login(1);
        Activity editor = open("community_post_article");
        editor.findViewById(R.id.llayout_topic).performClick();
        Activity picker = started(editor);
        RecyclerView topics = picker.findViewById(R.id.recycler_view);
        // hot topics: the most subscribed first
        waitFor(() -> rows(topics).size() == 6);
        assertEquals("小麦种植", ((SNSTopicItemViewModel) rows(topics).get(0)).subjectName);
        com.normetix.common.view.NormetixSearchBar bar = picker.findViewById(R.id.view_searchbar);
        bar.getEdtSearchInput().setText("病虫");
        picker.findViewById(R.id.txt_search).performClick();
        waitFor(() -> rows(topics).size() == 1);
        // clearing the keyword shows the hot topics again
        bar.getEdtSearchInput().setText("");
        picker.findViewById(R.id.txt_search).performClick();
        waitFor(() -> rows(topics).size() == 6);
        rowWith(laidOut(topics), "水稻病虫害").performClick();
        waitFor(() -> "水稻病虫害".equals(((TextView) editor.findViewById(R.id.txt_topic)).getText().toString()));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void theHomeShortcutListsTheSpecialTopics() {
        login(1);
        RecyclerView feed = host(new HotInfomationFragment()).getView().findViewById(R.id.recycler_list);
        // the shortcut header as the window lays the page out
        waitFor(() -> rows(feed).size() > 2 && feed.findViewById(R.id.llayout_special_course) != null);
        feed.findViewById(R.id.llayout_special_course).performClick();
        Activity specials = started(feed.getContext());
        waitFor(() -> shows(laidOut((RecyclerView) specials.findViewById(R.id.recycler_view)), "春耕备耕专题"));
    }
}
