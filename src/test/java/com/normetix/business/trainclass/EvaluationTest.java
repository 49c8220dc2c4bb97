/*
 * Submits MultiEvaluationActivity forms and checks the server store afterwards. Each test builds
 * EvaluateViewParams (class, by lesson or not, whether an SMS code is required, the device commit
 * limit). It then waits for the item rows, scores and submits. Accepted submits finish the screen
 * and write teacherEvaluation and classEvaluation records. Refused ones show a toast, write
 * nothing and leave the screen open.
 */
package com.normetix.business.trainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.statistical.StatisticalTestCase;
import com.normetix.business.trainclass.model.EvaluateViewParams;
import com.normetix.business.trainclass.view.MultiEvaluationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Evaluate the class teachers (and the class), with the SMS code the class asks for; the
 * rules: the code, the evaluation period, evaluation by lesson, the device's commit limit.
 */
public class EvaluationTest extends StatisticalTestCase {

    /**
     * Waiting for a first item row means the class's teachers or lessons have loaded before
     * scoring starts.
     */
    private static MultiEvaluationActivity open(int classId, boolean section, boolean code, int deviceCommits) {
        EvaluateViewParams params = new EvaluateViewParams.Maker().setClassId(classId).setSection(section)
                .setShouldGetVerifyCode(code).setDeviceCommitCounter(deviceCommits).make();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiEvaluationActivity.class).putExtra("extra_data", params);
        MultiEvaluationActivity screen = start(MultiEvaluationActivity.class, intent);
        waitFor(() -> ((ViewGroup) screen.findViewById(R.id.llayout_items)).getChildCount() > 0);
        return screen;
    }

    /** Scores every teacher (or lesson) and the class, and submits. */
    private static void scoreAndSubmit(MultiEvaluationActivity screen, String code) {
        // Row i gets 5 - i stars, e.g. two rows get 5 and 4; the class rating is 4.
        ViewGroup rows = screen.findViewById(R.id.llayout_items);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((RatingBar) rows.getChildAt(i).findViewById(R.id.rating_bar)).setRating(5 - i);
        }
        ((RatingBar) screen.findViewById(R.id.rating_class)).setRating(4);
        ((TextView) screen.findViewById(R.id.edt_code)).setText(code);
        // The code field is always filled; tests whose class needs no code pass an empty string.
        screen.findViewById(R.id.btn_submit).performClick();
    }

    /**
     * Counts records of the collection matching both the class and the user.
     */
    private static int stored(String collection, int classId, int userId) {
        JsonObject filter = new JsonObject();
        filter.addProperty("classId", classId);
        filter.addProperty("userId", userId);
        return server.store().count(collection, filter);
    }

    /**
     * Reads the code the server stored for the user, or null when none is stored.
     */
    private static String sentCode(int userId) {
        JsonObject code = server.store().getBy("evaluationCode", "userId", userId);
        return code == null ? null : code.get("code").getAsString();
    }

    @Test
    public void learnerEvaluatesTeachersAndClassWithTheSmsCode() {
        login(5);
        // Class 1, evaluated as a whole, code required, device limit 3.
        MultiEvaluationActivity screen = open(1, false, true, 3);
        screen.findViewById(R.id.btn_get_code).performClick();
        // Requesting the code stores it on the server, where the test reads it.
        waitFor(() -> sentCode(5) != null);
        scoreAndSubmit(screen, sentCode(5));
        waitFor(screen::isFinishing);
        // Class 1 has two teachers, so two teacher evaluations and one class evaluation.
        assertEquals(2, stored("teacherEvaluation", 1, 5));
        assertEquals(1, stored("classEvaluation", 1, 5));
        // Using the code removes it from the store.
        assertEquals(null, sentCode(5));   // used up
    }

    @Test
    public void aWrongCodeOrNoCodeIsRefused() {
        login(5);
        MultiEvaluationActivity noCode = open(1, false, true, 3);
        // Submitting before any code was requested is refused, whatever was typed.
        scoreAndSubmit(noCode, "123456");
        waitFor(() -> "请先获取验证码".equals(ShadowToast.getTextOfLatestToast()));

        noCode.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> sentCode(5) != null);
        // Picks a code that must differ from the sent one: 111111 if the sent code is 000000,
        // otherwise 000000.
        scoreAndSubmit(noCode, sentCode(5).equals("000000") ? "111111" : "000000");
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, stored("teacherEvaluation", 1, 5));
        // A refused submit leaves the screen open for another try.
        assertFalse(noCode.isFinishing());
    }

    @Test
    public void aClassEvaluatedByLessonTakesEachLessonAndAConfirmation() {
        login(5);
        // setSection(true) lists lessons instead of teachers. No code is asked for, and the dialog
        // content adds a confirmation step before sending.
        EvaluateViewParams params = new EvaluateViewParams.Maker().setClassId(2).setSection(true).setDialogContent("确定提交吗？").make();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiEvaluationActivity.class).putExtra("extra_data", params);
        MultiEvaluationActivity screen = start(MultiEvaluationActivity.class, intent);
        // Class 2 shows two lesson rows.
        waitFor(() -> ((ViewGroup) screen.findViewById(R.id.llayout_items)).getChildCount() == 2);
        scoreAndSubmit(screen, "");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Only the confirmation's positive button sends the evaluation.
        waitFor(screen::isFinishing);
        // A by-lesson evaluation is stored with the lesson's plan and teacher, here plan 6 and
        // teacher 12.
        JsonObject lesson = new JsonObject();
        lesson.addProperty("userId", 5);
        lesson.addProperty("planId", 6);
        lesson.addProperty("teacherId", 12);
        assertEquals(1, server.store().count("teacherEvaluation", lesson));
        assertEquals(1, stored("classEvaluation", 2, 5));
    }

    @Test
    public void anEndedPeriodAndTheDeviceLimitStopTheEvaluation() {
        login(411);
        // Class 4's evaluation period is over; no code is required here.
        MultiEvaluationActivity ended = open(4, false, false, 0);
        scoreAndSubmit(ended, "");
        waitFor(() -> "班级评价已结束".equals(ShadowToast.getTextOfLatestToast()));

        // commit() writes at once, so the screen opened next reads a count of 3, already the limit
        // of 3 passed below.
        RuntimeEnvironment.getApplication().getSharedPreferences("class_evaluation_commits", 0).edit().putInt("1", 3).commit();
        login(5);
        MultiEvaluationActivity limited = open(1, false, false, 3);
        scoreAndSubmit(limited, "");
        // Checked without waiting: the limit refuses the submit on the click itself.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_device_commit_limit), ShadowToast.getTextOfLatestToast());
        // The refused submit stored no teacher evaluation.
        assertTrue(stored("teacherEvaluation", 1, 5) == 0);
    }
}
