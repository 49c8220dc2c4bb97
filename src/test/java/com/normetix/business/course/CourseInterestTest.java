/*
 * Tests both category choosers by listening on the RxBus tag course_course_category_change. Each
 * test registers itself, confirms a chooser, waits until onChange has recorded a change, then
 * unregisters and reads the first one. The newer chooser starts from categories 11 and 13 and also
 * saves its result as favoriteCategory records. The older editor moves categories between the
 * shown pages and the rest, putting a dropped one back under its group.
 */
package com.normetix.business.course;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseCategoryChangeRxBusModel;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.business.course.view.CourseCategorySelectActivity;
import com.normetix.business.course.view.foronline.NgCourseCategorySelectActivity;
import com.normetix.common.RxBus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Choose my course interests (saved on the server) and edit the older home's category pages.
 */
public class CourseInterestTest extends CourseTestCase {
    /**
     * Filled by onChange on the main thread; the tests read only the first element.
     */
    private final List<CourseCategoryChangeRxBusModel> changes = new ArrayList<>();

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("course_course_category_change")})
    public void onChange(CourseCategoryChangeRxBusModel change) {
        changes.add(change);
    }

    /** The category tree as the course home has it from the server. */
    private static ArrayList<CourseCategoryViewModel> tree() {
        // Builds two levels from the store: top categories have fatherCategoryId "0", and each
        // gets the children whose father is its id; deeper levels are not added.
        ArrayList<CourseCategoryViewModel> tops = new ArrayList<>();
        for (JsonObject top : stored("courseCategory", "fatherCategoryId", "0")) {
            CourseCategoryViewModel group = new CourseCategoryViewModel(top.get("categoryId").getAsString(), top.get("categoryName").getAsString(), 0, "0");
            group.childCategoryModels = new ArrayList<>();
            for (JsonObject child : stored("courseCategory", "fatherCategoryId", group.categoryId)) {
                group.childCategoryModels.add(new CourseCategoryViewModel(child.get("categoryId").getAsString(), child.get("categoryName").getAsString(), 0, group.categoryId));
            }
            tops.add(group);
        }
        return tops;
    }

    /**
     * Rows are searched by adapter position, which needs bound view holders, so laidOut runs
     * first; if no row contains the name, the test fails with that name.
     */
    private static void tap(RecyclerView list, String name) {
        laidOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (texts(list.findViewHolderForAdapterPosition(i).itemView).contains(name)) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void chosenInterestsAreSavedAndAnnounced() {
        login(1);
        RxBus.getDefault().register(this);
        // The chooser starts with 11 and 13 selected; tapping 蔬菜种植 clears 13 and tapping 生猪养殖 adds
        // 21, which leaves 11 then 21, as both checks below expect.
        NgCourseCategorySelectActivity select = open("ng_course_category_select", "extra_data", tree(),
                "extra_select_course_category", new ArrayList<>(Arrays.asList("11", "13")), "extra_type", false, "extra_code", "normetix");
        RecyclerView list = select.findViewById(R.id.recycler_category);
        tap(list, "蔬菜种植");
        tap(list, "生猪养殖");
        select.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> !changes.isEmpty());
        RxBus.getDefault().unregister(this);

        assertEquals(Arrays.asList("11", "21"), changes.get(0).selectedCagegoryIds);
        List<String> saved = new ArrayList<>();
        for (JsonObject f : stored("favoriteCategory", "userId", 1)) {
            saved.add(f.get("categoryId").getAsString());
        }
        assertEquals(Arrays.asList("11", "21"), saved);
    }

    @Test
    public void editorMovesCategoriesBetweenPagesAndTheRest() {
        RxBus.getDefault().register(this);
        // 粮食作物 and 果树栽培 start on the pages; tapping 果树栽培 moves it to the rest and tapping 生猪养殖
        // moves it up, giving 粮食作物 then 生猪养殖.
        ArrayList<CourseCategoryViewModel> shown = new ArrayList<>(Arrays.asList(
                new CourseCategoryViewModel("11", "粮食作物", 0, "1"), new CourseCategoryViewModel("12", "果树栽培", 0, "1")));
        ArrayList<CourseCategoryViewModel> rest = new ArrayList<>(Arrays.asList(
                new CourseCategoryViewModel("1", "种植技术", 2, "0"), new CourseCategoryViewModel("13", "蔬菜种植", 4, "1"),
                new CourseCategoryViewModel("2", "畜牧养殖", 2, "0"), new CourseCategoryViewModel("21", "生猪养殖", 4, "2")));
        CourseCategorySelectActivity editor = open("course_category_select", "extra_select_course_category", shown, "extra_unselect_course_category", rest);
        RecyclerView list = editor.findViewById(R.id.recycler_category);
        tap(list, "果树栽培");
        tap(list, "生猪养殖");
        editor.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> !changes.isEmpty());
        RxBus.getDefault().unregister(this);

        List<String> names = new ArrayList<>();
        for (CourseCategoryViewModel category : changes.get(0).selectedCategories) {
            names.add(category.categoryName);
        }
        assertEquals(Arrays.asList("粮食作物", "生猪养殖"), names);
        // the dropped one is back under its group
        List<String> rows = texts(laidOut(list));
        // The order is checked by text positions: if 种植技术 is at index k in the list, 果树栽培 must be
        // at k + 1.
        assertEquals(rows.indexOf("种植技术") + 1, rows.indexOf("果树栽培"));
    }
}
