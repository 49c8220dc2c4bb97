/*
 * Drives the teacher's live-lesson page against the server store. lesson() builds the page's
 * extra, teach() grants the runtime permissions and opens the page, and each test then watches the
 * stored lesson row for the live status and current slide the page reports. The first test resets
 * liveStatus to 0 before opening, so the later wait for 2 proves the page itself started the live.
 * The second test opens the same lesson as another user and expects a refusal toast, with the
 * stored status still 2.
 */
package com.normetix.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseLiveParameter;
import com.normetix.business.course.view.CourseChangeImageActivity;
import com.normetix.business.course.view.CourseTeacherInteractionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * Teach a live lesson: the live record started on the server, the slides, a slide switched
 * and told to the server, the elapsed time; only the course's teacher may run it.
 */
public class TeachLiveTest extends CourseTestCase {

    private static CourseLiveParameter lesson() {
        CourseLiveParameter live = new CourseLiveParameter();
        live.courseId = 106;
        live.lessionId = "1061";
        live.liveClassId = 1061;
        live.chatroomId = "chatroom-106";
        live.liveUrl = "rtmp%3A%2F%2F127.0.0.1%2Flive%2F106";
        return live;
    }

    private static CourseTeacherInteractionActivity teach() {
        // The permissions are granted on the shadow application before the page opens, so the page
        // finds them already granted when it starts.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return open("course_teacher_live", "extra_data", lesson());
    }

    @Test
    public void teacherSwitchesSlidesWhileTheLessonIsLive() {
        login(5);
        // Sets liveStatus to 0, so the wait below can only pass once the page has moved it to 2.
        JsonObject notStarted = new JsonObject();
        notStarted.addProperty("liveStatus", 0);
        server.store().update("lesson", 1061, notStarted);
        CourseTeacherInteractionActivity live = teach();
        waitFor(() -> server.store().get("lesson", 1061).get("liveStatus").getAsInt() == 2);
        assertTrue(texts(live.findViewById(R.id.flayout_push_video)).contains("前置摄像头推流：rtmp://127.0.0.1/live/106"));
        // Once the live starts, the first slide, 1061-1.png, must be stored as the lesson's
        // current slide.
        waitFor(() -> "http://127.0.0.1:8089/files/ppt/1061-1.png".equals(server.store().get("lesson", 1061).get("currentSlide").getAsString()));

        // Next opens a slide preview, and pressing show there makes slide 2 the current one on the
        // server.
        live.findViewById(R.id.btn_filmslide_next).performClick();
        CourseChangeImageActivity slide = next(live);
        slide.findViewById(R.id.btn_show).performClick();
        waitFor(() -> server.store().get("lesson", 1061).get("currentSlide").getAsString().endsWith("1061-2.png"));
        // With slide 2 already shown, a second next only toasts that it is the last slide.
        live.findViewById(R.id.btn_filmslide_next).performClick();
        assertEquals("已经是最后一张了", ShadowToast.getTextOfLatestToast());
        // The finish button's label carries the elapsed time. The prefix 结束00:0 means it is still
        // under ten seconds.
        waitFor(() -> ((TextView) live.findViewById(R.id.btn_finish)).getText().toString().startsWith("结束00:0"));
    }

    @Test
    public void onlyTheCoursesTeacherRunsTheLive() {
        // User 1 is not the course's teacher, so opening the page must end in the refusal toast
        // instead of starting the live.
        login(1);
        teach();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("只有授课老师可以操作直播", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.store().get("lesson", 1061).get("liveStatus").getAsInt());
    }
}
