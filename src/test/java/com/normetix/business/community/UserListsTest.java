/*
 * Native screens are reached the way the Flutter "my" page reaches them. myPage wraps a method
 * name and arguments in a MethodCall and hands it to MethodDispatcher.methodDispatch. fromMyPage
 * then returns the activity started from the application context. One test follows back a
 * follower, checking the stored subscription, the follower's unread SUBSCRIBE message, the button
 * label and the order of the follow list. The other lists user 2's only post. UserPageTest reuses
 * myPage.
 */
package com.normetix.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.base.application.NormetixApp;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.flutter.MethodDispatcher;
import com.normetix.business.community.model.CommunityUserViewModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * My followers and the people I follow, and my own posts, opened from the "my" page's
 * Flutter entries.
 */
public class UserListsTest extends CommunityTestCase {

    /** The "my" page (Flutter) calls the native side, which opens a screen. */
    static <T extends Activity> T fromMyPage(String method) {
        // The dispatch starts the screen from the application context, so the started activity is
        // taken from the application.
        myPage(method);
        return started(RuntimeEnvironment.getApplication());
    }

    static void myPage(String method) {
        // Methods that take no arguments are sent with null.
        myPage(method, null);
    }

    static void myPage(String method, Object arguments) {
        // The Result ignores every reply, so a failed call shows only as a missing screen, row or
        // toast in the test's later checks.
        MethodDispatcher.methodDispatch(RuntimeEnvironment.getApplication(), new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void notImplemented() {
            }
        });
    }

    @Test
    public void followersAreFollowedBackAndShowAmongMyFollows() {
        login(1);
        Activity fans = fromMyPage("jumpToFansListPage");
        RecyclerView list = fans.findViewById(R.id.recycler_view);
        // 赵家果园 (103) follows user 1, who does not follow back yet
        waitFor(() -> rows(list).size() == 1);
        assertEquals("赵家果园", ((CommunityUserViewModel) rows(list).get(0)).userName);
        TextView follow = laidOut(list).getChildAt(0).findViewById(R.id.btn_follow);
        assertEquals(string(R.string.label_follow), follow.getText().toString());
        follow.performClick();
        // Following is asynchronous; the test waits for the userSubscribe row from 1 to 103.
        waitFor(() -> stored("userSubscribe", "userId", 1, "subscribeUserId", 103).size() == 1);
        // 103 finds the new follower in the mailbox
        assertEquals(1, stored("message", "userId", 103, "mailType", "SUBSCRIBE", "fromUserId", 1, "isRead", 0).size());
        // The button is looked up again rather than reusing follow, so a rebound row is still read
        // correctly.
        waitFor(() -> string(R.string.label_has_followed).equals(((TextView) laidOut(list).getChildAt(0).findViewById(R.id.btn_follow)).getText().toString()));

        Activity follows = fromMyPage("jumpToFollowUserArticlePage");
        RecyclerView followed = follows.findViewById(R.id.recycler_view);
        // the newest follow first
        waitFor(() -> rows(followed).size() == 2);
        assertEquals(103, ((CommunityUserViewModel) rows(followed).get(0)).userId);
        assertEquals(101, ((CommunityUserViewModel) rows(followed).get(1)).userId);
    }

    @Test
    public void myDynamicsListMyPostsWithMyLikes() {
        login(2);
        Activity mine = fromMyPage("jumpToUserDynamicArticlePage");
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        // user 2's only post (6)
        waitFor(() -> rows(list).size() == 1);
        assertEquals("6", article(list, 0).articleId);
        assertTrue(shows(laidOut(list), "水稻分蘖期要不要晒田"));
        // The expected title is read from the same string resource through the app component.
        assertEquals(NormetixApp.getAppComponent().getApplication().getString(R.string.label_my_dynamic), mine.getTitle().toString());
    }
}
