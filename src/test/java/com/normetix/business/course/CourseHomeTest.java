/*
 * Tests the older course home fragment hosted on its own. After login it shows a recommend tab
 * plus five locally stored category tabs. Its header entries start the topic, live and
 * category-editor pages. Posting a category change on the RxBus, as the editor does on confirm,
 * rebuilds the tabs and pages and replaces the locally stored selection.
 */
package com.normetix.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseCategoryChangeRxBusModel;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.business.course.view.CourseCategorySelectActivity;
import com.normetix.business.course.view.CourseMainFragment;
import com.normetix.business.course.view.CourseTopicListActivity;
import com.normetix.business.course.view.LiveCourseListActivity;
import com.normetix.common.RxBus;
import com.normetix.dbutil.CourseCategoryDBFactory;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The older course home (学习 tab): category pages after the recommend page, kept locally;
 * its header entries; the category editor's result rebuilds the pages.
 */
public class CourseHomeTest extends CourseTestCase {

    /**
     * Wraps next so the started page comes back as a plain Activity and can be tested with
     * instanceof.
     */
    private static Activity started(Activity from) {
        return next(from);
    }

    @Test
    public void categoryPagesFollowTheEditorAndTheHeaderOpensItsEntries() {
        login(1);
        CourseMainFragment home = FragmentHost.show(CourseMainFragment::newInstance);
        View root = home.getView();
        waitFor(() -> texts(root.findViewById(R.id.tab_course_section)).contains("家禽养殖"));
        assertEquals(Arrays.asList("推荐", "粮食作物", "果树栽培", "蔬菜种植", "生猪养殖", "家禽养殖"), texts(root.findViewById(R.id.tab_course_section)));
        waitFor(() -> texts(root.findViewById(R.id.pager_course)).contains("苹果树整形修剪"));
        // There are six tabs but five stored categories, because the recommend tab is not part of
        // the stored selection.
        assertEquals(5, CourseCategoryDBFactory.getSelectedCategory().size());

        Activity host = home.getActivity();
        // The topic and live entries are found through the host activity rather than the
        // fragment's own view.
        host.findViewById(R.id.llayout_course_topic).performClick();
        assertTrue(started(host) instanceof CourseTopicListActivity);
        host.findViewById(R.id.live_class).performClick();
        assertTrue(started(host) instanceof LiveCourseListActivity);

        root.findViewById(R.id.img_edit_category).performClick();
        assertTrue(started(host) instanceof CourseCategorySelectActivity);
        CourseCategoryChangeRxBusModel change = new CourseCategoryChangeRxBusModel();
        change.selectedCategories = new ArrayList<>(Arrays.asList(new CourseCategoryViewModel("31", "电商营销", 4, "3")));
        // With one category in the change, the pager drops to two pages, recommend and 电商营销, and
        // storage then holds 31 first.
        RxBus.getDefault().post("course_course_category_change", change);
        waitFor(() -> texts(root.findViewById(R.id.tab_course_section)).contains("电商营销"));
        assertEquals(2, ((ViewPager) root.findViewById(R.id.pager_course)).getAdapter().getCount());
        List<?> saved = CourseCategoryDBFactory.getSelectedCategory();
        assertEquals("31", ((CourseCategoryViewModel) saved.get(0)).categoryId);
    }
}
