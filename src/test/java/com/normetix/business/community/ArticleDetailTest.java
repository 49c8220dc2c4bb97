package com.normetix.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.community.view.ArticleDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * C-06 read a post with its comments; like, collect, follow the author.
 */
public class ArticleDetailTest extends CommunityTestCase {

    private static ArticleDetailActivity detail(String articleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("extra_id", articleId);
        return start(ArticleDetailActivity.class, intent);
    }

    @Test
    public void postShowsItsCommentsAndTakesLikesAndFollows() {
        login(2);
        ArticleDetailActivity screen = detail("2");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> shows(laidOut(list), "羡慕，我家的还有点弱。"));
        assertTrue(shows(list, "今年的麦子长势不错"));
        assertTrue(shows(list, "谢谢专家，明天就去追肥。"));

        screen.findViewById(R.id.llayout_like).performClick();
        waitFor(() -> stored("threadLike", "userId", 2, "threadId", 2).size() == 1);
        screen.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> stored("userSubscribe", "userId", 2, "subscribeUserId", 1).size() == 1);
        assertEquals(1, stored("message", "userId", 1, "mailType", "SUBSCRIBE", "fromUserId", 2).size());
    }
}
