/*
 * My courses: the courses I learned (extra_type 2), my favourites (3: courses, lessons and posts
 * on three tabs) or my reading history (5), each a CategoryCourseListFragment.
 */
package com.normetix.business.course.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.normetix.annotation.apt.Extra;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.business.databinding.ActivityCategoryCourseListBinding;
import com.normetix.common.adapter.ChangeAbleFragmentPageAdapter;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one to three CategoryCourseListFragment pages in a ViewPager, with a tab strip above them.
 * The strip is hidden whenever only one page is shown.
 */
public class CategoryCourseListActivity extends BaseActivity<ActivityCategoryCourseListBinding> {
    /**
     * The value is compared against the CategoryCourseListFragment type constants in
     * onCreateSubView.
     */
    @Extra("extra_type")
    public int type;
    /** The category of extra_type 1. */
    @Extra("extra_data")
    public CourseCategoryViewModel category;

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_course_list;
    }

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        // The extras must be bound before type and category are read below. Without this, type
        // keeps its default 0 and category stays null.
        RouterConfig.bindLPRouter(this);
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // The favourites case shows three tabs in a fixed order: courses, lessons and posts. pages
        // and titles are matched by index, so entries must be added to both lists in the same
        // order.
        if (type == CategoryCourseListFragment.TYPE_COLLECTED) {
            setTitle(R.string.label_my_favorite);
            pages.add(CategoryCourseListFragment.newInstance(CategoryCourseListFragment.TYPE_COLLECTED));
            pages.add(CategoryCourseListFragment.newInstance(CategoryCourseListFragment.TYPE_LESSON_FAVORITE));
            pages.add(CategoryCourseListFragment.newInstance(CategoryCourseListFragment.TYPE_POST_FAVORITE));
            titles.add(getString(R.string.label_favorite_courses));
            titles.add(getString(R.string.label_favorite_lessons));
            titles.add(getString(R.string.label_favorite_posts));
        } else if (type == CategoryCourseListFragment.TYPE_CATEGORY) {
            // This branch needs the extra_data category. If it is null, reading categoryName
            // throws a NullPointerException.
            setTitle(category.categoryName);
            pages.add(CategoryCourseListFragment.newInstance(category));
            // The empty title keeps titles as long as pages, because the navigator takes its count
            // from titles.
            titles.add("");
            viewBinding.tabList.setVisibility(View.GONE);
        } else {
            // Every other type ends up here. Only TYPE_READ_HISTORY gets the read-history title;
            // any other value, 2 included, gets the learned-courses title.
            setTitle(type == CategoryCourseListFragment.TYPE_READ_HISTORY ? R.string.label_read_history : R.string.label_learned_courses);
            pages.add(CategoryCourseListFragment.newInstance(type));
            titles.add("");
            viewBinding.tabList.setVisibility(View.GONE);
        }
        // Setting the limit to the page count keeps every fragment alive, so moving between the
        // three favourite tabs does not recreate them. With a single page the limit is 1.
        viewBinding.pagerList.setOffscreenPageLimit(pages.size());
        viewBinding.pagerList.setAdapter(new ChangeAbleFragmentPageAdapter(getSupportFragmentManager(), pages, titles));
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from titles, which has one entry per page in every branch.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setText(titles.get(index));
                title.setNormalColor(getResources().getColor(R.color.normetix_text_color_subtitle));
                title.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                // Clicking a tab title moves the pager to the same index.
                title.setOnClickListener(v -> viewBinding.pagerList.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.colorPrimary));
                return indicator;
            }
        });
        viewBinding.tabList.setNavigator(navigator);
        // The binding runs after setNavigator so that the indicator follows the pager as it is
        // swiped.
        ViewPagerHelper.bind(viewBinding.tabList, viewBinding.pagerList);
    }
}
