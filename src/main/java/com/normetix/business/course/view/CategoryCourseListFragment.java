/*
 * One page of courses in a list: the courses of a category (a page of the older course home), all
 * courses (its recommend page), or one of the user's own lists (learned, collected, lesson
 * favourites, reading history, post favourites), eight at a time, loading more at the end.
 */
package com.normetix.business.course.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.business.course.model.viewmodel.CourseLessonFavoriteViewModel;
import com.normetix.business.course.model.viewmodel.CourseListViewModel;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;
import com.normetix.business.course.presenter.CategoryCourseListPresenter;
import com.normetix.business.course.presenter.NgCourseCategoryPresenter;
import com.normetix.business.course.view.foronline.NgCourseCategoryView;
import com.normetix.business.course.view.adapter.CourseListAdapter;
import com.normetix.business.databinding.FragmentCategoryCourseListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Two presenters feed one list. `presenter` reports pages through the CategoryCourseListView
 * callbacks, and `lessonPresenter` reports favourite-lesson operations through
 * NgCourseCategoryView. The `replacing` flag links each request in load to the answer that arrives
 * in show or noMoreData.
 */
public class CategoryCourseListFragment extends BaseFragment<FragmentCategoryCourseListBinding> implements CategoryCourseListView, NgCourseCategoryView {
    /** What the page lists (the extra_type of course_category_with_user_list). */
    public static final int TYPE_ALL = 0, TYPE_CATEGORY = 1, TYPE_LEARNED = 2, TYPE_COLLECTED = 3,
            TYPE_LESSON_FAVORITE = 4, TYPE_READ_HISTORY = 5, TYPE_POST_FAVORITE = 6;
    /**
     * ARG_CATEGORY is written only by the category factory, so every other type reads it back as
     * null.
     */
    private static final String ARG_TYPE = "type", ARG_CATEGORY = "category";

    /**
     * Every list page is asked for through this presenter, whatever the type.
     */
    @Inject
    CategoryCourseListPresenter presenter;
    /**
     * Used only for favourite lessons: removing one on a long press, and opening one on a tap.
     */
    @Inject
    NgCourseCategoryPresenter lessonPresenter;
    private CourseListAdapter adapter;
    /** The next page replaces the list (a reload) rather than adding to it. */
    private boolean replacing;

    /**
     * Calls newInstance(TYPE_CATEGORY) first, so getArguments() already holds a bundle and the
     * category can be added to it without a null check.
     */
    public static CategoryCourseListFragment newInstance(CourseCategoryViewModel category) {
        CategoryCourseListFragment fragment = newInstance(TYPE_CATEGORY);
        fragment.getArguments().putSerializable(ARG_CATEGORY, category);
        return fragment;
    }

    public static CategoryCourseListFragment newInstance(int type) {
        CategoryCourseListFragment fragment = new CategoryCourseListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_TYPE, type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category_course_list;
    }

    /**
     * Falls back to TYPE_ALL when there are no arguments. A bundle without the key also gives
     * getInt's default of 0, which is TYPE_ALL.
     */
    private int type() {
        return getArguments() == null ? TYPE_ALL : getArguments().getInt(ARG_TYPE);
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list starts empty. Reaching its end calls load(false) for the next page, and a swipe
        // calls load(true) to start again from the first page.
        adapter = new CourseListAdapter(new ArrayList<>());
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(viewBinding.recyclerView);
        adapter.setOnLoadMoreListener(() -> load(false), viewBinding.recyclerView);
        adapter.setOnItemClickListener((a, view, position) -> open(adapter.getItem(position)));
        // a long press on a favourite lesson takes it out of the favourites
        adapter.setOnItemLongClickListener((a, view, position) -> {
            if (adapter.getItem(position) instanceof CourseLessonFavoriteViewModel) {
                lessonPresenter.lessonFavoriteRemove(((CourseLessonFavoriteViewModel) adapter.getItem(position)).favoriteId);
            }
            return true;
        });
        viewBinding.swipeLayout.setOnRefreshListener(() -> load(true));
    }

    @Override
    protected void lazyLoad() {
        // The spinner is turned on before the first request. show, noMoreData and receiveDataError
        // each turn it off again.
        viewBinding.swipeLayout.setRefreshing(true);
        load(true);
    }

    private void load(boolean reload) {
        // Set before the request so the answer knows whether to replace the list or append to it.
        // For example, a swipe calls load(true), replacing becomes true, and show then calls
        // setNewData instead of addData.
        replacing = reload;
        // Null unless the page was built by the category factory.
        CourseCategoryViewModel category = getArguments() == null ? null : (CourseCategoryViewModel) getArguments().getSerializable(ARG_CATEGORY);
        switch (type()) {
            case TYPE_LEARNED:
                if (reload) presenter.reloadUserLearnedCourseList(); else presenter.loadUserLearnedCourseList();
                break;
            case TYPE_COLLECTED:
                if (reload) presenter.reloadUserCollectedCourseList(); else presenter.loadUserCollectedCourseList();
                break;
            case TYPE_LESSON_FAVORITE:
                if (reload) presenter.reloadUserLessonFavoriteList(); else presenter.loadUserLessonFavoriteList();
                break;
            case TYPE_READ_HISTORY:
                if (reload) presenter.reloadUserReadHistory(); else presenter.loadUserReadHistory();
                break;
            case TYPE_POST_FAVORITE:
                if (reload) presenter.reloadUserThreadFavoriteList(); else presenter.loadUserThreadFavoriteList();
                break;
            // Also catches any unknown type. A null categoryId asks for all courses.
            default:
                String categoryId = category == null ? null : category.categoryId;
                if (reload) presenter.reloadCourseList(categoryId); else presenter.getCourseList(categoryId);
                break;
        }
    }

    /** A course opens its detail page; a favourite lesson opens its course at that lesson. */
    private void open(IRecommendCourse item) {
        // Only CourseListViewModel items reach the router. Items of any other type do nothing.
        HashMap<String, Object> extras = new HashMap<>();
        if (item instanceof CourseListViewModel) {
            extras.put("extra_id", ((CourseListViewModel) item).courseId);
        } else if (item instanceof CourseLessonFavoriteViewModel) {
            CourseLessonFavoriteViewModel lesson = (CourseLessonFavoriteViewModel) item;
            // Favourite lessons skip the router here. lessonPresenter is asked for the lesson,
            // with 0 as its second argument.
            lessonPresenter.loadCourseLesson(lesson.courseId, 0, lesson.lessonId);
            return;
        } else {
            return;
        }
        LPRouter.go(getContext(), "course_detail_2020", extras);
    }

    /**
     * The list is copied into a new ArrayList because setNewData needs a concrete list and items
     * has a wildcard type. replacing is cleared after one use so later pages append.
     * loadMoreComplete lets the end of the list trigger the next page.
     */
    private void show(List<? extends IRecommendCourse> items) {
        viewBinding.swipeLayout.setRefreshing(false);
        if (replacing) {
            replacing = false;
            adapter.setNewData(new ArrayList<>(items));
        } else {
            adapter.addData(items);
        }
        adapter.loadMoreComplete();
    }

    @Override
    public void loadReadHistroyList(List<? extends IRecommendCourse> renderList) {
        show(renderList);
    }

    @Override
    public void receiveData(List<CourseListViewModel> list) {
        show(list);
    }

    /**
     * Forces a replace, however the request was made.
     */
    @Override
    public void refreshData(List<CourseListViewModel> data) {
        replacing = true;
        show(data);
    }

    /**
     * Any favourite operation reloads from the first page, so a removed lesson disappears. The
     * operation code and message are not used.
     */
    @Override
    public void courseLessonCollectionOperation(int operation, String message) {
        load(true);
    }

    @Override
    public void operationFailed(String message) {
        showToast(message);
    }

    /**
     * On a reload that finds nothing, the list is cleared by showing an empty page. For example,
     * after the last favourite is removed the page shows empty. loadMoreEnd is called after show's
     * loadMoreComplete, so the end state wins.
     */
    @Override
    public void noMoreData() {
        viewBinding.swipeLayout.setRefreshing(false);
        if (replacing) {
            show(new ArrayList<>());
        }
        adapter.loadMoreEnd();
    }

    /**
     * replacing is left as it was, so if a reload fails, the next successful answer still replaces
     * the list.
     */
    @Override
    public void receiveDataError(String message) {
        viewBinding.swipeLayout.setRefreshing(false);
        adapter.loadMoreFail();
        showToast(message);
    }
}
