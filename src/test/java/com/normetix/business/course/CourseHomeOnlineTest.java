package com.normetix.business.course;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.NgLiveCourseViewModel;
import com.normetix.business.course.view.StudentLiveActivity;
import com.normetix.business.course.view.foronline.CourseDetail2020Activity;
import com.normetix.business.maintab.MainTabActivity;

import org.junit.Test;

import java.util.List;

/**
 * The online-course home (the launcher's "课堂" tab): banners, the coming live course, country speech,
 * recommended courses and the courses of my interests; a course opens its page, the live card
 * the live room.
 */
public class CourseHomeOnlineTest extends CourseTestCase {

    private static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void homeShowsItsSectionsAndOpensThem() {
        login(1);
        MainTabActivity main = launchTab("课堂");
        RecyclerView list = main.findViewById(R.id.recycler_view_course_main);
        List<String> sections = List.of("春耕备耕技术专题", "高素质农民培育", "农产品直播带货入门", "讲师:钱电商",
                "中央一号文件解读：粮食生产", "农业补贴政策问答", "苹果树整形修剪", "设施蔬菜水肥一体化");
        waitFor(() -> texts(laidOut(list)).containsAll(sections));
        List<String> shown = texts(laidOut(list));
        // recommended (小麦, 玉米, 苹果) and then those of my categories 11 and 13 (小麦, 玉米, 蔬菜)
        assertEquals(2, shown.stream().filter("小麦高产栽培技术"::equals).count());

        clickable(withText(list, "苹果树整形修剪")).performClick();
        CourseDetail2020Activity page = next(main);
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("苹果树整形修剪"));

        clickable(withText(list, "农产品直播带货入门")).performClick();
        StudentLiveActivity live = next(main);
        assertEquals("106", ((NgLiveCourseViewModel) live.live).courseId);
    }
}
