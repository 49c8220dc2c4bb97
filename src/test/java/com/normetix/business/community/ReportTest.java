/*
 * Drives the report flow for user 2 on post 4: the post page loads, its report entry opens the
 * report screen, and that screen loads four categories and names the post's target. The test
 * checks that the commit button follows the text length rule, attaches an album picture and
 * commits. It then reads the saved report back through stored to check its type, post, text and
 * image URL.
 */
package com.normetix.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.community.view.ArticleDetailActivity;
import com.normetix.business.community.view.ReportActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

/**
 * Report a post from its page: a category, 5 to 500 characters, a picture.
 */
public class ReportTest extends CommunityTestCase {

    @Test
    public void aPostIsReportedWithACategoryATextAndAPicture() {
        login(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("extra_id", "4");
        ArticleDetailActivity post = start(ArticleDetailActivity.class, intent);
        // Waits until the post's content is shown, so the report entry belongs to a loaded post.
        waitFor(() -> shows(laidOut(post.findViewById(R.id.recycler_view)), "出售优质红富士苹果"));
        post.findViewById(R.id.llayout_report).performClick();
        ReportActivity report = next(post);
        RecyclerView categories = report.findViewById(R.id.recycler_view);
        // Categories arrive asynchronously, and rowWith below only finds a row once it is bound.
        waitFor(() -> rows(categories).size() == 4);
        assertTrue(shows(report.findViewById(R.id.txt_report_target), "丰收合作社"));
        TextView text = report.findViewById(R.id.edit_text);
        TextView commit = report.findViewById(R.id.btn_commit);

        // a category and at least 5 characters
        text.setText("假冒产品");
        // "假冒产品" has 4 characters, one under the minimum of 5, so even with a category chosen the
        // button stays disabled.
        rowWith(laidOut(categories), "虚假信息").performClick();
        assertFalse(commit.isEnabled());
        text.setText("假冒产品，图片不是自家的");
        waitFor(commit::isEnabled);
        // new char[501] holds 501 '\0' chars, each replaced by '假', giving one character over the
        // 500 limit.
        text.setText(new String(new char[501]).replace('\0', '假'));
        waitFor(() -> !commit.isEnabled());
        text.setText("假冒产品，图片不是自家的");
        waitFor(commit::isEnabled);

        report.findViewById(R.id.llayout_add_image).performClick();
        pickInAlbum(picture("fake.png"));
        commit.performClick();
        // The commit is asynchronous, so the test polls until a report row for user 2 exists.
        waitFor(() -> !stored("report", "userId", 2).isEmpty());
        JsonObject stored = stored("report", "userId", 2).get(0);
        assertEquals(2, stored.get("reportType").getAsInt());
        assertEquals("4", stored.get("threadId").getAsString());
        assertEquals("假冒产品，图片不是自家的", stored.get("reportContent").getAsString());
        assertTrue(served(stored.get("imageUrl").getAsString()));
        // Advances the main looper 1500 ms so the screen's delayed close can run; without it
        // isFinishing would still be false.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(report.isFinishing());
    }
}
