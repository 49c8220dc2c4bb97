/*
 * Tests the screen of a user's agriculture-service records. An expert's pager has three tabs, and
 * the floating button starts the add screen with the shown tab's index as "extra_type". A farmer's
 * answers load from the server with their author and the question they answer, and tapping one
 * opens the comment detail. Other users get a single tab and no visible button.
 */
package com.normetix.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.normetix.business.R;
import com.normetix.business.community.view.CommentDetailActivity;
import com.normetix.business.serviceskill.view.AgriculturalConditionAddActivity;
import com.normetix.business.user.view.MyAgricultureServiceActivity;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * My agriculture-service records: an expert has the answers, situations and service logs,
 * and adds a record of the tab shown; an answer shows with the question it answers.
 */
public class MyServiceTest extends UserTestCase {

    @Test
    public void anExpertAddsARecordOfTheTabShown() {
        signIn(101, "13900000101");
        MyAgricultureServiceActivity records = start(MyAgricultureServiceActivity.class);
        ViewPager pager = records.findViewById(R.id.view_pager);
        // User 101 is an expert and gets three tabs.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, records.findViewById(R.id.fab).getVisibility());
        records.findViewById(R.id.fab).performClick();
        Intent add = Shadows.shadowOf(records).getNextStartedActivity();
        assertEquals(AgriculturalConditionAddActivity.class.getName(), add.getComponent().getClassName());
        // The shown tab's index, 2 here, is passed on as the record type.
        assertEquals(2, add.getIntExtra("extra_type", 0));
    }

    @Test
    public void aFarmersAnswerShowsWithTheQuestionItAnswers() {
        signIn(1, "13800138001");
        MyAgricultureServiceActivity records = start(MyAgricultureServiceActivity.class);
        RecyclerView answers = records.findViewById(R.id.recycler_view);
        waitFor(() -> texts(answers).contains("我家苹果树去年也这样，喷了两次硫酸亚铁就缓过来了。"));
        assertTrue(texts(answers).contains("赵家果园"));
        // Each answer row also shows the question it replies to, prefixed with @ and the
        // addressee.
        assertTrue(texts(answers).contains("@李老师 苹果树叶子发黄卷曲是什么原因？"));
        // the answer opens the question with its answers
        answers.getChildAt(0).performClick();
        CommentDetailActivity question = next(records);
        // The detail loads the question's other answers, so texts are gathered from the whole
        // window.
        waitFor(() -> texts(question.getWindow().getDecorView()).contains("多半是缺铁，可以叶面喷施硫酸亚铁。"));
    }

    @Test
    public void othersHaveOnlyTheirAnswers() {
        signIn(6, "13800138006");
        MyAgricultureServiceActivity records = start(MyAgricultureServiceActivity.class);
        assertEquals(1, ((ViewPager) records.findViewById(R.id.view_pager)).getAdapter().getCount());
        // User 6 is not an expert, so only the answers tab exists and the add button stays hidden.
        assertTrue(records.findViewById(R.id.fab).getVisibility() != View.VISIBLE);
    }
}
