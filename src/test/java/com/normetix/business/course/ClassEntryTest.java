/*
 * Drives the training-class pages through Robolectric. Each test logs a user in and reaches a
 * class page, either from the class list, by scanning a class link, or through a router model. It
 * then checks what the page shows, which page it starts next, and which records the server store
 * holds afterwards. The helpers chain together: classList opens the list and waits for rows,
 * tapClass climbs from a matched text to its row and clicks it, and opened waits for the started
 * class page and its courses. A lesson counts as studied when a studyBehavior record appears.
 */
package com.normetix.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.LocationModel;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.NgClassRouterModel;
import com.normetix.business.course.view.CourseExamPageActivity;
import com.normetix.business.course.view.examination.ExamEntryActivity;
import com.normetix.business.course.view.foronline.ClassDynamicListActivity;
import com.normetix.business.course.view.foronline.DeclareClassSignActivity;
import com.normetix.business.course.view.foronline.NgCourseDetailActivity;
import com.normetix.business.course.view.foronline.NgTrainingClassListActivity;
import com.normetix.business.maintab.MainTabActivity;
import com.normetix.business.trainclass.view.MultiEvaluationActivity;
import com.normetix.business.user.view.StudyRuleActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Enter a training class from my class list: the class's face check (its stand-in passes
 * none, so only a check the server has passed today lets the user in), the sign-in config, the
 * class page with its courses, lessons and dynamics; a lesson plays only for a member of the class,
 * after the class's captcha check, which the server keeps, or its picture check, a code typed
 * back; a declared class joined from its page; the class evaluated from its page.
 * The class's study rules, from its page (reached from the launcher's 我的 tab).
 */
public class ClassEntryTest extends CourseTestCase {

    /**
     * Waits for one known class name rather than any non-empty list, so the rows are bound before
     * tapClass searches them for a name.
     */
    private static NgTrainingClassListActivity classList() {
        NgTrainingClassListActivity page = open("ng_training_class_list");
        waitFor(() -> texts(page.findViewById(R.id.recycler_view)).contains("果树种植技术提升班"));
        return page;
    }

    /**
     * The click listener sits on the list row, not on the text inside it, so the loop climbs from
     * the matched text view until its parent is the RecyclerView itself.
     */
    private static void tapClass(NgTrainingClassListActivity page, String name) {
        View row = withText(laidOut(page.findViewById(R.id.recycler_view)), name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /**
     * The list or launcher starts the class page only after its own work, so the wait for a start
     * request comes before next; the second wait lets lesson taps find course rows.
     */
    private static NgCourseDetailActivity opened(Activity from) {
        waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        NgCourseDetailActivity page = next(from);
        waitFor(() -> texts(page.findViewById(R.id.recycler_courses)).size() > 0);
        return page;
    }

    /** Opens a course row of the class page (unless its lessons are shown) and taps one of its lessons. */
    private static void tapLesson(NgCourseDetailActivity page, String course, String lesson) {
        // Lesson rows exist only under an expanded course, so a lesson that is already visible is
        // tapped directly; otherwise the walk climbs from the course title to its
        // llayout_course_top header, which handles expansion.
        RecyclerView courses = laidOut(page.findViewById(R.id.recycler_courses));
        if (withText(courses, lesson) == null) {
            View top = withText(courses, course);
            while (top.getId() != R.id.llayout_course_top) {
                top = (View) top.getParent();
            }
            top.performClick();
        }
        // The list is laid out again so the newly expanded lesson rows exist as children before
        // the search; the click then climbs to the nearest ancestor with a listener.
        View row = withText(laidOut(courses), lesson);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** The first view of the type in the view's tree (a dialog's slider or code field). */
    private static <T extends View> T find(View view, Class<T> type) {
        // Searches depth first with children in index order, so when a dialog holds several views
        // of the type, the earliest in layout order wins; it returns null if there are none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The ViewGroup test is part of the loop condition, so a leaf view skips the loop and
        // falls through to null.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aClassIsEnteredWithItsSignInAndALessonIsStudied() {
        // User 1 is a member of this class, which is why sign-in shows and joining is hidden; user
        // 2 in the non-member test sees btn_join instead.
        login(1);
        LocationModel gansu = new LocationModel();
        gansu.setProvince(new LocationModel.AreaItem(62, "620000", "甘肃省", "0"));
        ServerUrlUtil.defaultLocation = gansu;   // the app's region, a province with class sign-in
        NgTrainingClassListActivity list = classList();
        tapClass(list, "2024年高素质农民培育示范班");
        NgCourseDetailActivity page = opened(list);
        // The region is a static field, so it is cleared as soon as the page has opened and does
        // not carry into later tests.
        ServerUrlUtil.defaultLocation = null;
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).containsAll(java.util.List.of("2024年高素质农民培育示范班", "小麦高产栽培技术", "设施蔬菜水肥一体化",
                "班级动态（2）", "开班仪式：示范班今天开班，大家加油！", "评价本班")));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_sign).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btn_join).getVisibility());

        tapLesson(page, "小麦高产栽培技术", "选种与种子处理");
        // The page carries two ids: classroom 201 for study records and dynamics, and declared
        // class 301 for sign-in. These match yunClassId and declareId in the non-member test.
        waitFor(() -> !stored("studyBehavior", "classroomId", 201, "lessonId", 1001).isEmpty());

        // a lesson's favourite mark
        View favorite = ((View) withText(laidOut(page.findViewById(R.id.recycler_courses)), "选种与种子处理").getParent()).findViewById(R.id.txt_lesson_favorite);
        favorite.performClick();
        waitFor(() -> !stored("lessonFavorite", "userId", 1, "lessonId", 1001).isEmpty());
        waitFor(() -> texts(laidOut(page.findViewById(R.id.recycler_courses))).contains(string(R.string.label_normal_collected)));

        // the page's entries: sign-in, final exam, a course's test, all dynamics
        page.findViewById(R.id.btn_sign).performClick();
        // next returns the activity the page last started, so each click is followed by its own
        // next before the following click.
        assertEquals(301, ((DeclareClassSignActivity) next(page)).classId);
        page.findViewById(R.id.btn_final_exam).performClick();
        assertTrue(next(page) instanceof ExamEntryActivity);
        // The course test entry lives inside the course list; the first llayout_exam found there
        // belongs to course 101, and its page starts only after a delay, hence the wait.
        laidOut(page.findViewById(R.id.recycler_courses)).findViewById(R.id.llayout_exam).performClick();
        waitFor(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(101, ((CourseExamPageActivity) next(page)).courseId);
        page.findViewById(R.id.txt_more_dynamics).performClick();
        assertEquals(201, ((ClassDynamicListActivity) next(page)).classroomId);
    }

    @Test
    public void theFaceCheckGatesTheClassAndTheCaptchaIsKept() {
        // Camera permission is granted so the face-check confirm runs its check; the check fails
        // here, so a toast shows and the list starts nothing.
        login(1);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        NgTrainingClassListActivity list = classList();
        tapClass(list, "果树种植技术提升班");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
        waitFor(() -> "人脸比对未通过，请重新核验".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Shadows.shadowOf(list).peekNextStartedActivity() == null);

        // a check passed today (the vendor's verdict, kept by the server) lets the user in
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The day is formatted in China time so the record's date matches that day on any machine
        // zone; for example, 23:30 UTC is already 07:30 of the next day in Shanghai.
        day.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        JsonObject passed = new JsonObject();
        passed.addProperty("userId", 1);
        passed.addProperty("passed", true);
        passed.addProperty("day", day.format(new Date()));
        server.store().add("faceCertify", passed);
        // With today's passed record in the store, the same tap now leads straight to the class
        // page, which opened waits for.
        tapClass(list, "果树种植技术提升班");
        NgCourseDetailActivity page = opened(list);

        tapLesson(page, "苹果树整形修剪", "修剪工具与时机");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog captcha = ShadowDialog.getLatestDialog();
        // Sets the first SeekBar in the captcha dialog to 80 and confirms; the result shows as an
        // antiSpam record for classroom 202, course 103, lesson 1031.
        find(captcha.getWindow().getDecorView(), SeekBar.class).setProgress(80);
        ((AlertDialog) captcha).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !stored("antiSpam", "classroomId", 202, "courseId", 103, "lessonId", 1031).isEmpty());
        // Exactly one study record exists for this class and lesson after the captcha.
        assertEquals(1, stored("studyBehavior", "classroomId", 202, "lessonId", 1031).size());
    }

    /** Types the code that the picture check's picture shows (or a wrong one) back, and confirms. */
    private static void typeBack(boolean right) {
        // The dialog must also be showing, so on the second call a check already dismissed by the
        // wrong attempt is not typed into.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog check = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText code = find(check.getWindow().getDecorView(), EditText.class);
        // The code is read from the first child of the field's parent, the view laid out before
        // the EditText. A wrong answer appends 1, so a shown ABCD becomes ABCD1, which is longer
        // and can never match.
        String shown = ((TextView) ((android.view.ViewGroup) code.getParent()).getChildAt(0)).getText().toString();
        code.setText(right ? shown : shown + "1");
        check.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aClassWithThePictureCheckPlaysALessonOnceItsCodeIsTypedBack() {
        // login returns the user model, and its identity number is set before the launcher tab
        // opens.
        login(2).setIdentityNumber("110105198506150027");
        MainTabActivity main = launchTab("课堂");
        scanFrom(main, "normetix://classroom?id=203").findViewById(R.id.btn_confirm).performClick();
        NgCourseDetailActivity page = opened(main);

        tapLesson(page, "生猪健康养殖与疫病防控", "猪场消毒与隔离");
        typeBack(false);
        waitFor(() -> ShadowToast.showedToast("验证码错误，请重新验证"));   // the launcher's check-in toast may come after it
        // After the wrong code there is no study record for classroom 203 at all.
        assertTrue(stored("studyBehavior", "classroomId", 203).isEmpty());
        typeBack(true);
        waitFor(() -> !stored("studyBehavior", "classroomId", 203, "lessonId", 1051).isEmpty());
        // Only one of the two attempts leaves an antiSpam record, and it is marked PICTURE.
        assertEquals(1, stored("antiSpam", "classroomId", 203, "verifyType", "PICTURE").size());
    }

    @Test
    public void aNonMemberStudiesOnlyAfterJoiningTheDeclaredClass() {
        // User 2 opens the class page directly through a router model with the same ids as the
        // first test, so it is the same class seen by a non-member.
        login(2);
        NgClassRouterModel model = new NgClassRouterModel();
        model.yunClassId = 201;
        model.declareId = 301;
        NgCourseDetailActivity page = open("ng_course_detail", "extra_data", model);
        waitFor(() -> page.findViewById(R.id.btn_join).getVisibility() == View.VISIBLE && texts(page.findViewById(R.id.recycler_courses)).size() > 0);
        tapLesson(page, "小麦高产栽培技术", "选种与种子处理");
        // Before joining, a lesson tap gives only the non-member toast, the same text the sign
        // page uses.
        waitFor(() -> "您还不是该班级的学员".equals(ShadowToast.getTextOfLatestToast()));

        page.findViewById(R.id.btn_join).performClick();
        // Joining hides btn_join and shows the declare-detail prompt; the second tap on the same
        // lesson then writes a studyBehavior record for user 2.
        waitFor(() -> page.findViewById(R.id.btn_join).getVisibility() == View.GONE);
        assertEquals(string(R.string.toast_join_class_success), ShadowToast.getTextOfLatestToast());
        assertTrue(texts(page.getWindow().getDecorView()).contains(string(R.string.label_input_declare_detail_info)));
        tapLesson(page, "小麦高产栽培技术", "选种与种子处理");
        waitFor(() -> !stored("studyBehavior", "classroomId", 201, "userId", 2).isEmpty());
    }

    @Test
    public void theClassPageShowsTheClassesStudyRules() {
        login(1);
        JsonObject rates = new JsonObject();
        rates.addProperty("courseLearningRate", 0.8);
        rates.addProperty("examinationPassRate", 0.6);
        rates.addProperty("periodStudyHours", 45);
        // The rates become percentages with one decimal on the rules page: 0.8 shows as 80.0% and
        // 0.6 as 60.0%, while periodStudyHours 45 becomes the minutes in (1学时=45分钟).
        server.store().update("classroom", 201, rates);
        MainTabActivity main = launchTab("我的");
        main.findViewById(R.id.llayout_check_more_class).performClick();
        // The list is reached through the 我的 tab's more-classes entry instead of classList, so its
        // rows are awaited here directly.
        NgTrainingClassListActivity list = next(main);
        waitFor(() -> texts(list.findViewById(R.id.recycler_view)).contains("2024年高素质农民培育示范班"));
        tapClass(list, "2024年高素质农民培育示范班");
        NgCourseDetailActivity page = opened(list);

        page.findViewById(R.id.btn_study_rule).performClick();
        StudyRuleActivity rules = next(page);
        TextView rule2 = rules.findViewById(R.id.txt_rule2);
        waitFor(() -> rule2.getText().length() > 0);
        assertEquals("(1学时=45分钟)", rule2.getText().toString());
        assertEquals("1、观看时长达到视频时长达80.0%及以上;", ((TextView) rules.findViewById(R.id.txt_course_learning_rate)).getText().toString());
        assertEquals("2、参加考试同时正确率达60.0%及以上", ((TextView) rules.findViewById(R.id.txt_examination_pass_rate)).getText().toString());
    }

    @Test
    public void aLearnerEvaluatesTheClassFromItsPage() {
        login(5);
        NgClassRouterModel model = new NgClassRouterModel();
        model.yunClassId = 451;
        model.declareId = 1;
        NgCourseDetailActivity page = open("ng_course_detail", "extra_data", model);
        View evaluate = page.findViewById(R.id.txt_to_evaluate);
        // The evaluate entry appears only once the page has loaded, so the test waits for it to be
        // shown before clicking.
        waitFor(evaluate::isShown);
        evaluate.performClick();
        waitFor(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        // The evaluation page receives the declare id 1 as its classId, not the classroom id 451.
        assertEquals(1, ((MultiEvaluationActivity) next(page)).params.classId);
    }
}
