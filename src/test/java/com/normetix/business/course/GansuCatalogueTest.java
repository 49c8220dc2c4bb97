/*
 * Hosts the catalogue fragment in FragmentHost and follows it from the recommended page, through a
 * top category's page of child categories, to a child category's detail screen. Both levels use
 * the same category list id, so the child list is looked up inside flayout_container, which holds
 * the page for the chosen category.
 */
package com.normetix.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.course.view.gansu.GansuCategoryDetailActivity;
import com.normetix.business.course.view.gansu.GansuCourseFragment;

import org.junit.Test;

import java.util.Arrays;

/**
 * The Gansu course catalogue: recommended courses with banners, a top category's child
 * categories and courses, and a child category's course list.
 */
public class GansuCatalogueTest extends CourseTestCase {

    /**
     * The list is laid out first because view holders exist only for laid-out positions.
     */
    private static void click(RecyclerView list, int position) {
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void categoriesLeadToTheirCourses() {
        login(1);
        GansuCourseFragment catalogue = FragmentHost.show(toolbar -> GansuCourseFragment.newInstance());
        View root = catalogue.getView();
        RecyclerView categories = root.findViewById(R.id.recycler_view_category);
        waitFor(() -> texts(root).contains("小麦高产栽培技术"));
        assertEquals(Arrays.asList("推荐", "种植技术", "畜牧养殖", "农业经营"), texts(laidOut(categories)));
        assertTrue(texts(root).contains("生猪健康养殖与疫病防控"));
        assertTrue(texts(root).contains("春耕备耕技术专题"));

        // Position 1 is 种植技术; the wait also needs the livestock course to be gone, so that the
        // page has switched rather than only gained the new course.
        click(categories, 1);
        waitFor(() -> texts(root).contains("设施蔬菜水肥一体化") && !texts(root).contains("生猪健康养殖与疫病防控"));
        RecyclerView children = root.findViewById(R.id.recycler_view_category);
        children = root.findViewById(R.id.flayout_container).findViewById(R.id.recycler_view_category);
        assertEquals(Arrays.asList("粮食作物", "果树栽培", "蔬菜种植"), texts(laidOut(children)));

        // Child position 1 is 果树栽培; its detail screen is started from the host activity and lists
        // only that category's courses, with the category shown as selected.
        click(children, 1);
        GansuCategoryDetailActivity detail = next(catalogue.getActivity());
        View list = detail.findViewById(R.id.recycler_view);
        waitFor(() -> texts(list).contains("苹果树整形修剪"));
        assertFalse(texts(list).contains("小麦高产栽培技术"));
        assertEquals("果树栽培", texts(detail.findViewById(R.id.txt_selected_category)).get(0));
    }
}
