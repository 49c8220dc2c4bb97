package com.normetix.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.business.R;
import com.normetix.business.course.tool.ScanQRCodeTool;
import com.normetix.business.course.view.foronline.NgCourseDetailActivity;
import com.normetix.business.course.view.foronline.QRCodeScanActivity;
import com.normetix.business.maintab.MainTabActivity;
import com.normetix.business.course.view.foronline.ScanCodeJoinClassConfirmActivity;
import com.normetix.common.RxBus;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan a class's QR code (the scanner's stand-in takes the code's text) and join the class,
 * which then opens (from the online-course home); a declared class only after its check; codes
 * that name no class are refused.
 */
public class ScanJoinClassTest extends CourseTestCase {
    private final List<String> joined = new ArrayList<>();

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("scan_code_join_class_success")})
    public void onJoined(String classId) {
        joined.add(classId);
    }

    private static ScanCodeJoinClassConfirmActivity scan(String code) {
        Activity page = open("course_topic_list");
        ScanQRCodeTool.getDefault().scanQRCode();
        QRCodeScanActivity scanner = next(page);
        ((TextView) scanner.findViewById(R.id.edt_code)).setText(code);
        scanner.findViewById(R.id.btn_confirm).performClick();
        return next(scanner);
    }

    @Test
    public void scannedClassesAreJoined() {
        // a learner whose declaration base info (ID number) is in (one without it is led to the base-info page)
        login(2).setIdentityNumber("110105198506150027");
        RxBus.getDefault().register(this);
        // from the online-course home's scan icon; the class joined opens on the home
        MainTabActivity main = launchTab("课堂");
        ScanCodeJoinClassConfirmActivity classroom = scanFrom(main, "normetix://classroom?id=203");
        assertEquals("班级编号：203", ((TextView) classroom.findViewById(R.id.txt_title)).getText().toString());
        classroom.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> !joined.isEmpty());
        assertEquals("203", joined.get(0));
        assertEquals(1, stored("classMember", "classroomId", 203, "studentId", 2).size());
        waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(203, (int) ((NgCourseDetailActivity) next(main)).routerModel.yunClassId);

        // a declared class's code carries the id that it has as a class too
        ScanCodeJoinClassConfirmActivity declared = scan("normetix://declareClass?id=203");
        declared.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> joined.size() == 2);
        RxBus.getDefault().unregister(this);
        assertEquals("NOT_SUBMIT", stored("declareUser", "classId", 203, "userId", 2).get(0).get("userStatus").getAsString());
        NgCourseDetailActivity page = next(main);
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("畜牧养殖线上班"));

        ScanCodeJoinClassConfirmActivity again = scan("normetix://declareClass?id=203");
        again.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "您已加入该班级".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void codesThatNameNoClassAreRefused() {
        login(2);
        Activity page = open("course_topic_list");
        ScanQRCodeTool.getDefault().scanQRCode();
        QRCodeScanActivity scanner = next(page);
        ((TextView) scanner.findViewById(R.id.edt_code)).setText("http://example.com/?id=203");
        scanner.findViewById(R.id.btn_confirm).performClick();
        assertEquals("不是班级二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(next(scanner) == null);
    }
}
