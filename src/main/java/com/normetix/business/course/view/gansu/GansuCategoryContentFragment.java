/*
 * Shows one course category tab: category "0" hides the child-category strip and loads recommended
 * courses plus a banner carousel, while any other id shows its child categories and loads that
 * category's courses. The presenter answers through loadRecommendCourseSuccess,
 * loadBannerInfoSuccess or loadFailed, which fill the course list or build, refresh and remove the
 * carousel. categoryId comes from the arguments and can be replaced by
 * refreshChildCategoryListAndId, which reloads at once, so both adapters must already exist before
 * either reload path runs. Taps on a child category or a course open other screens through
 * LPRouter.
 */
package com.normetix.business.course.view.gansu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.api.ServerUrlUtil;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.CommonRouterTool;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.GansuCategoryDetailRouterModel;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;
import com.normetix.business.course.model.viewmodel.NgCourseSectionItemViewModel;
import com.normetix.business.course.presenter.GansuCategoryContentPresenter;
import com.normetix.business.course.view.adapter.GansuCourseChildCategoryItemAdapter;
import com.normetix.business.course.view.adapter.GansuCourseItemAdapter;
import com.normetix.business.databinding.FragmentGansuCategoryContentBinding;
import com.normetix.business.maintab.tool.SensorEventTool;
import com.normetix.common.NoScrollLinearLayoutManager;
import com.normetix.common.utils.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class GansuCategoryContentFragment extends BaseFragment<FragmentGansuCategoryContentBinding> implements GansuCategoryContentView {
    private static final String CATEGORY_ID = "category_id";
    private static final String CHILD_CATEGORY_LIST = "child_category_list";

    @Inject
    GansuCategoryContentPresenter presenter;

    private GansuCourseChildCategoryItemAdapter itemAdapter;
    private GansuCourseItemAdapter gansuCourseItemAdapter;

    /**
     * Stays "" when no argument is given; the value "0" selects the recommend path, and any other
     * value is parsed as an integer when courses load.
     */
    private String categoryId = "";

    /**
     * Points at the childCategoryModels list of the selected entry in allCategoryList, not at a
     * copy, so clearing it on the recommend path empties that entry's list too.
     */
    private List<CourseCategoryViewModel> childCategoryList = new ArrayList<>();
    private List<CourseCategoryViewModel> allCategoryList = new ArrayList<>();
    /**
     * Replaced by each banner response and used only to compute the 1-based position reported when
     * a banner is tapped.
     */
    private List<HotInfomationBannaerItemViewModel> bannerList = new ArrayList<>();
    /**
     * Created on the first non-empty banner response and set back to null when removed, so null
     * means no carousel is attached.
     */
    private GansuCourseCarouseView carouseView;

    public static GansuCategoryContentFragment newInstance(String categoryId) {
        GansuCategoryContentFragment fragment = new GansuCategoryContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY_ID, categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * pos must be a valid index into allCategoryList, and the views must be created, because the
     * reload touches itemAdapter; for example, pos 2 takes the id and child list of the third
     * entry.
     */
    public void refreshChildCategoryListAndId(List<CourseCategoryViewModel> allCategoryList, int pos) {
        this.allCategoryList = allCategoryList;
        this.childCategoryList = allCategoryList.get(pos).childCategoryModels;
        this.categoryId = this.allCategoryList.get(pos).categoryId;
        refreshCourseList();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments categoryId keeps its "" default.
        if (getArguments() != null) {
            categoryId = getArguments().getString(CATEGORY_ID, "");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gansu_category_content;
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both adapters are built here because refreshCourseList and the presenter callbacks use
        // them without null checks.
        initChildCategoryAdapter();
        initCategoryCourseAdapter();
    }

    @Override
    protected void lazyLoad() {
        // The first load waits for lazyLoad rather than happening during view creation.
        refreshCourseList();
    }

    private void initChildCategoryAdapter() {
        itemAdapter = new GansuCourseChildCategoryItemAdapter(false);
        // Child categories are laid out left to right in rows starting at the left edge.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

        viewBinding.recyclerViewCategory.setLayoutManager(flexboxLayoutManager);
        viewBinding.recyclerViewCategory.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                // A deep copy is taken so removing the "0" entry below leaves allCategoryList
                // untouched for this fragment; if copying throws, the error is only logged and no
                // screen opens.
                List<CourseCategoryViewModel> copyList = (List<CourseCategoryViewModel>) Utility.arrayDeepCopy(allCategoryList);
                // the "0" entry is the recommend tab and is not shown on the detail page
                CourseCategoryViewModel categoryRemove = null;
                for (CourseCategoryViewModel categoryViewModel : copyList) {
                    if (categoryViewModel.categoryId.equals("0")) {
                        categoryRemove = categoryViewModel;
                        break;
                    }
                }
                if (categoryRemove != null) {
                    copyList.remove(categoryRemove);
                }
                GansuCategoryDetailRouterModel extraData = new GansuCategoryDetailRouterModel();
                extraData.allCategoryList = copyList;
                extraData.fatherCategoryId = categoryId;
                // position is the index of the tapped chip in the child list, not an index into
                // copyList.
                extraData.clickPosition = position;
                Map<String, Object> map = new HashMap<>();
                map.put("extra_data", extraData);
                LPRouter.go(getActivity(), "gansu_category_detail", map);
            } catch (ClassNotFoundException e) {
                Timber.e(e.getLocalizedMessage());
            } catch (IOException e) {
                Timber.e(e.getLocalizedMessage());
            }
        });
    }

    private void initCategoryCourseAdapter() {
        gansuCourseItemAdapter = new GansuCourseItemAdapter(false);
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(getActivity());
        viewBinding.recyclerViewCourse.setLayoutManager(layoutManager);
        viewBinding.recyclerViewCourse.setAdapter(gansuCourseItemAdapter);

        gansuCourseItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The cast relies on the adapter holding CourseDetailInfoViewModel items, as
            // loadRecommendCourseSuccess supplies.
            CourseDetailInfoViewModel mvModel = (CourseDetailInfoViewModel) adapter.getData().get(position);
            // The reported rank is 1-based, so the first row is sent as 1.
            SensorEventTool.getDefault().courseListClick(String.valueOf(mvModel.courseId), mvModel.title, position + 1, mvModel.categoryFirstName, mvModel.categoryName);
            Map<String, Object> map = new HashMap<>();
            map.put("extra_id", mvModel.courseId);
            map.put("extra_code", 0);
            map.put("extra_search_type", false);
            LPRouter.go(getActivity(), "course_detail_2020", map);
        });
    }

    private void refreshCourseList() {
        // The recommend tab clears and hides the child strip and asks for both courses and
        // banners; these two requests run independently and may return in either order.
        if (categoryId.equals("0")) {
            childCategoryList.clear();
            itemAdapter.notifyDataSetChanged();
            viewBinding.llayoutCategory.setVisibility(View.GONE);
            presenter.loadNgRecommendCourses(ServerUrlUtil.APP_CODE);
            presenter.loadNgCourseMainBannerInfo(ServerUrlUtil.APP_CODE);
        } else {
            // Leaving the recommend tab drops the banner data and stops and detaches the carousel
            // before loading the category's courses.
            bannerList.clear();
            stopBannerView();
            itemAdapter.setNewData(childCategoryList);
            viewBinding.llayoutCategory.setVisibility(View.VISIBLE);
            // The string id is parsed here, so "12" requests category 12.
            presenter.loadCategoryCourse(Integer.valueOf(categoryId));
        }
    }

    private void stopBannerView() {
        // The null check makes repeated calls harmless, since both reload paths may reach this.
        if (carouseView != null) {
            carouseView.stopAutoPlay();
            viewBinding.flayouotBanner.removeView(carouseView);
            // Clearing the field makes the next non-empty banner response build and attach a fresh
            // carousel.
            carouseView = null;
        }
    }

    private void showBannerItemDetail(HotInfomationBannaerItemViewModel itemViewModel) {
        CommonRouterTool.getDefault().jumpToTargetView(getContext(), itemViewModel);
        // The position is indexOf plus one, so the third banner reports "3"; a banner not found in
        // bannerList reports "0".
        SensorEventTool.getDefault().tapCourseBanner(itemViewModel, String.valueOf(bannerList.indexOf(itemViewModel) + 1));
    }

    @Override
    public void loadRecommendCourseSuccess(List<IRecommendCourse> ngCourseList) {
        dismissProgressText();
        List<CourseDetailInfoViewModel> courseList = new ArrayList<>();
        // Section entries are flattened in order into one list; entries of any other
        // IRecommendCourse type are skipped.
        for (IRecommendCourse sectionItemViewModels : ngCourseList) {
            if (sectionItemViewModels instanceof NgCourseSectionItemViewModel) {
                courseList.addAll(((NgCourseSectionItemViewModel) sectionItemViewModels).courseList);
            }
        }
        gansuCourseItemAdapter.setNewData(courseList);
    }

    @Override
    public void loadBannerInfoSuccess(List<HotInfomationBannaerItemViewModel> bannerList) {
        // Banners belong only to the recommend tab; a response arriving after a switch is ignored.
        if (!categoryId.equals("0")) {
            return;
        }
        // The response list is stored even when empty, so tap positions always refer to the latest
        // data.
        this.bannerList = bannerList;
        if (Utility.listHasElement(bannerList)) {
            // An existing carousel is reused and only its data is replaced, so it is attached to
            // the banner container at most once.
            if (carouseView == null) {
                carouseView = new GansuCourseCarouseView(getActivity());
                carouseView.setOnCarouselItemClickListener(viewModel -> {
                    showBannerItemDetail(viewModel);
                });
                carouseView.setIndicatorPaddingBottom(10);
                carouseView.setIndicatorSize(16, 2);
                carouseView.setIndicatorColor(R.color.normetix_ng_banner_indicator_normal, R.color.colorPrimary);
                viewBinding.flayouotBanner.addView(carouseView);
            }
            carouseView.setData(this.bannerList);
            carouseView.startAutoPlay();
        } else {
            // A response without banners removes any carousel left from an earlier response.
            stopBannerView();
        }
    }

    @Override
    public void loadFailed(String message) {
        // Failures from any of the presenter's loads end up here and are shown to the user as a
        // message.
        dismissProgressText();
        showHUD(message, -1);
    }
}
