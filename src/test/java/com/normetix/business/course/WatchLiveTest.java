/*
 * Opens both student live pages with hand-built extras and checks their text. The live-course page
 * gets an NgLiveCourseViewModel. It shows the lesson name, plus one line that joins teacher and
 * schedule with a not-started notice, and it echoes a sent chat message. The student live page
 * gets a StudentLiveParameter and names its chat room.
 */
package com.normetix.business.course;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.NgLiveCourseViewModel;
import com.normetix.business.course.model.viewmodel.StudentLiveParameter;
import com.normetix.business.course.view.StudentLiveActivity;

import org.junit.Test;

/**
 * A live lesson watched as a student, from the home's live card and from the course page,
 * with its chat room (a stand-in).
 */
public class WatchLiveTest extends CourseTestCase {

    @Test
    public void liveCardShowsTheLessonAndTheChatRoomTakesMessages() {
        login(1);
        NgLiveCourseViewModel course = new NgLiveCourseViewModel();
        course.courseId = "106";
        course.lessonName = "农产品直播带货入门";
        course.teacherName = "讲师:钱电商";
        course.liveCourseTime = "每周三 19:30";
        // The not-started notice asserted below is what the page shows with liveStatus 4.
        course.liveStatus = 4;
        course.mediaUri = "rtmp://127.0.0.1/live/106";
        StudentLiveActivity live = open("ng_live_course", "extra_data", course);
        View root = live.getWindow().getDecorView();
        assertTrue(texts(root).contains("农产品直播带货入门"));
        // Teacher and schedule are joined by an ideographic space, and the notice sits on the next
        // line of the same text.
        assertTrue(texts(root).contains("讲师:钱电商　每周三 19:30\n直播尚未开始，请耐心等待"));

        ((TextView) live.findViewById(R.id.edt_message)).setText("老师好");
        live.findViewById(R.id.txt_send).performClick();
        // The echoed line is prefixed with the logged-in user's nickname and a full-width colon.
        assertTrue(texts(laidOut(live.findViewById(R.id.recycler_chat))).contains("老王种粮：老师好"));

        StudentLiveParameter lesson = new StudentLiveParameter();
        lesson.chatRoomId = "chatroom-106";
        lesson.courseId = 106;
        lesson.lessonId = "1061";
        lesson.videoPath = "rtmp://127.0.0.1/live/106";
        StudentLiveActivity student = open("course_student_live", "extra_data", lesson);
        assertTrue(texts(student.getWindow().getDecorView()).contains("直播互动（聊天室 chatroom-106）"));
    }
}
