/*
 * User 1 opens the special-topic list, taps its one topic and checks the detail screen. That
 * screen shows three pictures, three posts with the first one liked, its sections joined by " · ",
 * and its guide in the header. Tapping a picture starts the image pager. Tapping the favorite
 * button twice adds and then removes a topicFavorite record.
 */
package com.normetix.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;

import org.junit.Test;

/**
 * A special topic (专题) from the special-topic list: its guide, sections, pictures and posts
 * with the user's likes; the user collects it.
 */
public class SpecialTopicTest extends CommunityTestCase {

    @Test
    public void aSpecialTopicShowsItsPicturesAndPostsAndIsCollected() {
        login(1);
        Activity list = open("sns_special_subject_list");
        RecyclerView topics = list.findViewById(R.id.recycler_view);
        waitFor(() -> rows(topics).size() == 1);
        // laidOut makes sure child 0 exists before its topic block is clicked.
        laidOut(topics).getChildAt(0).findViewById(R.id.llayout_topic).performClick();
        // Takes the activity started from the list screen.
        Activity detail = started(list);
        RecyclerView pictures = detail.findViewById(R.id.recycler_pictures);
        RecyclerView posts = detail.findViewById(R.id.recycler_view);
        // the sections' posts (1, 7, 11); user 1 likes post 1
        waitFor(() -> rows(pictures).size() == 3 && rows(posts).size() == 3 && article(posts, 0).hasClickedLike);
        assertEquals("小麦田管 · 果园春管", ((TextView) detail.findViewById(R.id.txt_sections)).getText().toString());
        assertTrue(shows(detail.findViewById(R.id.flayout_header), "春耕时节，专家带你科学备耕。"));

        laidOut(pictures).getChildAt(1).performClick();
        // Only the class name's suffix is compared, so the package of the pager screen does not
        // matter.
        assertTrue(org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName().endsWith(".PinchImagePagerActivity"));

        TextView collect = detail.findViewById(R.id.btn_favorite);
        collect.performClick();
        waitFor(() -> stored("topicFavorite", "userId", 1, "topicId", 1).size() == 1);
        waitFor(() -> collect.getText().toString().equals(string(R.string.toast_collect_success)));
        // A second tap withdraws the favorite; the wait passes once user 1 has no topicFavorite
        // rows at all.
        collect.performClick();
        waitFor(() -> stored("topicFavorite", "userId", 1).isEmpty());
    }
}
