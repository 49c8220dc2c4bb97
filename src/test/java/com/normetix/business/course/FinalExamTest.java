/*
 * Takes the class final exam from its entry screen and checks the server's scoring, the stored
 * exam record, the record list and the answer key shown for a past attempt. The takeFinalExam
 * helper starts the exam, clicks each given option by its text, submits, confirms in the dialog
 * and waits for the summary. The remaining-attempts label is read once the entry screen has
 * loaded. The second test shows that an attempt is used as soon as the exam is started, before any
 * submit.
 */
package com.normetix.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.course.view.examination.ExamActivity;
import com.normetix.business.course.view.examination.ExamEntryActivity;
import com.normetix.business.course.view.examination.ExamRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The class final exam from its entry, scored by the server from the answer key, its
 * records and the answer key of a record; the attempts limit.
 */
public class FinalExamTest extends CourseTestCase {

    /**
     * Options are chosen by their visible text; the list is laid out before the first click and
     * after each one, so that later options are among the bound rows.
     */
    private ExamActivity takeFinalExam(ExamEntryActivity entry, String... choices) {
        entry.findViewById(R.id.btn_start_exam).performClick();
        ExamActivity exam = next(entry);
        waitFor(() -> exam.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);
        laidOut(exam.findViewById(R.id.recycler_questions));
        for (String choice : choices) {
            withText(exam.findViewById(R.id.recycler_questions), choice).performClick();
            laidOut(exam.findViewById(R.id.recycler_questions));
        }
        exam.findViewById(R.id.btn_submit).performClick();
        // Submit asks for confirmation in a dialog, and only its confirm button sends the answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
        waitFor(() -> exam.findViewById(R.id.txt_exam_summary).getVisibility() == View.VISIBLE);
        return exam;
    }

    @Test
    public void finalExamIsScoredFromTheAnswerKeyAndItsRecordShowsTheKey() {
        login(1);
        ExamEntryActivity entry = open("class_exam_entry", "extra_id", 201);
        waitFor(() -> texts(entry.getWindow().getDecorView()).contains("剩余考试次数：2次"));

        // right: 从事农业生产经营的农民; wrong: only 节水节肥 of the two right ones
        ExamActivity exam = takeFinalExam(entry, "A. 从事农业生产经营的农民", "A. 节水节肥");
        assertEquals("正确 1 题，错误 1 题", ((TextView) exam.findViewById(R.id.txt_exam_summary)).getText().toString());
        List<String> shown = texts(laidOut(exam.findViewById(R.id.recycler_questions)));
        assertTrue(shown.contains("2. 水肥一体化能够带来哪些好处？（多选题）（答错）"));
        JsonObject record = stored("examRecord", "kind", "FINAL", "userId", 1).get(0);
        // One of two questions right gives 50 points, which is stored as FAIL.
        assertEquals(50, record.get("score").getAsInt());
        assertEquals("FAIL", record.get("status").getAsString());

        entry.findViewById(R.id.btn_exam_record).performClick();
        ExamRecordActivity records = next(entry);
        waitFor(() -> texts(records.getWindow().getDecorView()).contains("50分"));
        // Position 0 is the only record: the 50-point attempt just made.
        laidOut(records.findViewById(R.id.recycler_records)).findViewHolderForAdapterPosition(0).itemView.performClick();
        ExamActivity detail = next(records);
        waitFor(() -> detail.findViewById(R.id.txt_exam_summary).getVisibility() == View.VISIBLE);
        // In the record's detail, B is a right answer that was not chosen, yet it shows selected,
        // so the detail marks the key and not only the learner's picks.
        View keyB = withText(laidOut(detail.findViewById(R.id.recycler_questions)), "B. 省工");
        assertTrue(keyB.isSelected());
    }

    @Test
    public void noAttemptIsLeftAfterTheLimit() {
        login(1);
        ExamEntryActivity entry = open("class_exam_entry", "extra_id", 202);
        waitFor(() -> texts(entry.getWindow().getDecorView()).contains("剩余考试次数：1次"));
        // Starting the exam is enough to use the last attempt: reopening the entry shows 0 left, a
        // further start is refused with a toast, and classroom 202 has only the one record.
        entry.findViewById(R.id.btn_start_exam).performClick();
        ExamActivity exam = next(entry);
        waitFor(() -> exam.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);
        ExamEntryActivity again = open("class_exam_entry", "extra_id", 202);
        waitFor(() -> texts(again.getWindow().getDecorView()).contains("剩余考试次数：0次"));
        again.findViewById(R.id.btn_start_exam).performClick();
        assertEquals("考试次数已用完", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored("examRecord", "kind", "FINAL", "classroomId", 202).size());
    }
}
