/*
 * Builds the course home screen: a swipeable set of course category pages that always starts with
 * a fixed recommend page, plus a custom action bar and a header menu of shortcuts. lazyLoad first
 * shows the selection saved by CourseCategoryDBFactory, if there is one, and then asks the
 * presenter for the category tree. The tree arrives in receiveData, which picks a default
 * selection when none exists and builds the list of unselected categories. editUserCategory opens
 * the category editor, and the edited selection comes back through the
 * "course_course_category_change" RxBus event to onCategoryChange, which rebuilds the pages.
 * initViewPage saves the current selection each time it runs, and the selection lists are shared
 * state read by every one of these steps.
 */
package com.normetix.business.course.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.AppTypeModel;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseCategoryChangeRxBusModel;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.business.course.presenter.CourseMainPresenter;
import com.normetix.business.databinding.FragmentCourseMainBinding;
import com.normetix.business.databinding.ViewCourseMainActionBarBinding;
import com.normetix.business.databinding.ViewCourseMainHeaderBinding;
import com.normetix.business.databinding.ViewNgCourseMainHeaderBinding;
import com.normetix.common.RxBus;
import com.normetix.common.adapter.ChangeAbleFragmentPageAdapter;
import com.normetix.common.utils.ListUtil;
import com.normetix.common.utils.UIUtil;
import com.normetix.dbutil.CourseCategoryDBFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Implements CourseMainView so the presenter can report results through receiveData and
 * receiveDataError; the join-class and noMoreData callbacks do nothing here.
 */
public class CourseMainFragment extends BaseFragment<FragmentCourseMainBinding> implements CourseMainView {


    /**
     * Created by initViewPage; editUserCategory reads the current page's fragment from it, so the
     * pages must be built before the edit icon is tapped.
     */
    private ChangeAbleFragmentPageAdapter adapter;
    /**
     * Categories shown as pages after the recommend page, in page order, so pager position i (i ≥
     * 1) shows element i - 1.
     */
    private List<CourseCategoryViewModel> selectCategoryModels;
    /**
     * Flat list handed to the category editor: for each parent group, a header entry with itemType
     * 2, followed by that group's unselected children marked itemType 4.
     */
    private List<CourseCategoryViewModel> unSelectCategoryModels;
    /**
     * Category tree from the last receiveData; onCategoryChange rebuilds unSelectCategoryModels
     * from it, so that event depends on receiveData having run first.
     */
    private List<CourseCategoryViewModel> allCategoryModels;
    private RecommendCourseFragment recommendCourseFragment;
    private List<Fragment> fragments;
    private List<String> titles;
    private Toolbar toolbar;
    /**
     * Optional outside container for the header menu; when null the header goes into the layout's
     * own flayoutHeaderContainer.
     */
    private FrameLayout titleBehaviorView;
    private View headerView;
    /**
     * When false, setCustomBarView hides the category and live buttons and widens the search bar.
     */
    private Boolean showCategoryMenu = true;
    /**
     * When false, initHeaderView hides the online class entry in the header.
     */
    private Boolean showOnlineClassMenu = true;
    /**
     * Set by editUserCategory to the page that was open when the editor was launched. initViewPage
     * reuses this fragment for the same category instead of creating a new one, and
     * onCategoryChange uses the id to move back to that page. An empty id stands for the recommend
     * page.
     */
    private Fragment currentFragment;
    private String currentCategoryId;

    @Inject
    CourseMainPresenter presenter;

    public CourseMainFragment() {
    }

    /**
     * The toolbar and the other options are stored in plain fields, not in an arguments Bundle. A
     * fragment that the system recreates through the empty constructor therefore starts with a
     * null toolbar and both flags set to true.
     */
    public static CourseMainFragment newInstance(Toolbar toolbar) {
        CourseMainFragment fragment = new CourseMainFragment();
        fragment.toolbar = toolbar;
        return fragment;
    }

    /**
     * @param toolbar 自定义标题栏所在的toolbar
     * @param showCategoryMenu toolbar上的附加菜单（分类按钮等）
     * @return CourseMainFragment
     */
    public static CourseMainFragment newInstance(Toolbar toolbar, Boolean showCategoryMenu) {
        // Each overload calls the one with one fewer parameter and then sets the single extra
        // field, so every variant shares the same set-up.
        CourseMainFragment fragment = newInstance(toolbar);
        fragment.showCategoryMenu = showCategoryMenu;
        return fragment;
    }

    /**
     * @param toolbar 自定义标题栏所在的toolbar
     * @param titleBehaviorView 放置头部菜单的容器
     * @param showCategoryMenu toolbar上的附加菜单（分类按钮等）
     * @return CourseMainFragment
     */
    public static CourseMainFragment newInstance(Toolbar toolbar, FrameLayout titleBehaviorView, Boolean showCategoryMenu) {
        CourseMainFragment fragment = newInstance(toolbar, showCategoryMenu);
        fragment.titleBehaviorView = titleBehaviorView;
        return fragment;
    }

    /**
     * @param toolbar 自定义标题栏所在的toolbar
     * @param titleBehaviorView 放置头部菜单的容器
     * @param showCategoryMenu toolbar上的附加菜单（分类按钮等）
     * @param showOnlineClassMenu 线上课程的菜单
     * @return CourseMainFragment
     */
    public static CourseMainFragment newInstance(Toolbar toolbar, FrameLayout titleBehaviorView, Boolean showCategoryMenu, Boolean showOnlineClassMenu) {
        CourseMainFragment fragment = newInstance(toolbar, titleBehaviorView, showCategoryMenu);
        fragment.showOnlineClassMenu = showOnlineClassMenu;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_main;
    }

    /**
     * Registers with RxBus so that onCategoryChange can receive the editor's result; onDestroyView
     * undoes this. The add-category icon depends on the app type, and tapping it opens the editor.
     */
    @Override
    @InjectComponent("CourseComponent")
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        RxBus.getDefault().register(this);

        if(AppTypeModel.isNgOnlineType()){
            viewBinding.imgEditCategory.setImageDrawable(getResources().getDrawable(R.drawable.icon_ng_course_tab_add));
        }else{
            viewBinding.imgEditCategory.setImageDrawable(getResources().getDrawable(R.drawable.icon_course_tab_add));
        }
        viewBinding.imgEditCategory.setOnClickListener(v -> editUserCategory());
    }

    @Override
    protected void lazyLoad() {

        // A non-empty saved selection lets the pages appear at once, before any network result
        // arrives.
        List selectCategoryDBModelList = CourseCategoryDBFactory.getSelectedCategory();
        if (selectCategoryDBModelList != null && selectCategoryDBModelList.size() > 0) {
            selectCategoryModels = CourseCategoryViewModel.transform2ViewModel(selectCategoryDBModelList);
            initViewPage(selectCategoryModels);
            // The tree is still fetched so that receiveData can build the unselected list; because
            // selectCategoryModels is already set, receiveData does not rebuild the pages.
            presenter.getCourseCategory();
        } else {
            // On a first run there is nothing to show, so a loading text stays up until
            // receiveData or receiveDataError dismisses it.
            showProgressText(getString(R.string.toast_loading), false);
            presenter.getCourseCategory();
        }

    }

    /**
     * onStart installs the bar when the fragment is already visible as it starts, and
     * setUserVisibleHint covers a fragment that becomes visible later. Together the two calls make
     * the visible fragment own the shared toolbar.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(isVisible) {
            setCustomToolbar();
        }
    }

    @Override
    public void setUserVisibleHint(boolean is) {
        super.setUserVisibleHint(is);
        if (isStarted && is && toolbar != null) {
            setCustomToolbar();
        }
    }

    /**
     * Rebuilds both the action bar and the header on every call, using an inflater taken from the
     * current context.
     */
    private void setCustomToolbar() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        setCustomBarView(layoutInflater);
    }

    private void setCustomBarView(LayoutInflater inflater) {

        if (toolbar == null) {
            return;
        }
        // The toolbar belongs to the host and may hold another screen's views, so it is cleared
        // before it becomes the support action bar with this fragment's custom view.
        toolbar.removeAllViews();
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);

        LinearLayout layout = new LinearLayout(getContext());
        View customBar = inflater.inflate(R.layout.view_course_main_action_bar, layout, false);

        // The NG online app type uses the content background color; every other type uses the
        // app's primary color. The same rule is applied to courseActionFrame below.
        customBar.setBackgroundColor(AppTypeModel.isNgOnlineType()?getResources().getColor(R.color.normetix_bg_content):NormetixApp.primaryColor());

        ((AppCompatActivity)getActivity()).getSupportActionBar()
            .setCustomView(customBar, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT
        ));

        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);

        // Binding the inflated custom bar gives typed access to its search bar and buttons.
        ViewCourseMainActionBarBinding actionBarBinding = DataBindingUtil.bind(customBar);

        actionBarBinding.viewSearchbar.setOnClickListener(v -> {
            LPRouter.go(getContext(), "course_search");
        });

        actionBarBinding.courseActionFrame.setBackgroundColor(AppTypeModel.isNgOnlineType()?getResources().getColor(R.color.normetix_bg_content):NormetixApp.primaryColor());
        actionBarBinding.liveImg.setOnClickListener(v -> showLiveClass());
        actionBarBinding.categoryImg.setOnClickListener(v -> showOnlineStudy());
        // With both buttons gone, the search bar gets a 16 dp right margin so it does not touch
        // the edge.
        if (!showCategoryMenu) {
            actionBarBinding.categoryImg.setVisibility(View.GONE);
            actionBarBinding.liveImg.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) actionBarBinding.viewSearchbar.getLayoutParams();
            layoutParams.setMargins(0, 0, UIUtil.dip2pixel(getContext(), 16), 0);
            actionBarBinding.viewSearchbar.setLayoutParams(layoutParams);
        }
        initHeaderView(inflater);
    }

    private void initHeaderView(LayoutInflater inflater) {

        // The header has a fixed height of 50 dp and fills the width of its container.
        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2pixel(getContext(),50));
        String appType = AppTypeModel.getAppType();
        int headerViewLayout = AppTypeModel.isNgOnlineType()?R.layout.view_ng_course_main_header:R.layout.view_course_main_header;
        if (headerView != null && headerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) headerView.getParent()).removeView(headerView);
        }
        // Inflated with no parent, so its layout params have to be set explicitly on the next
        // line.
        View header = inflater.inflate(headerViewLayout, null);
        header.setLayoutParams(headerParams);
        headerView = header;
        if (titleBehaviorView != null) {
            titleBehaviorView.addView(header);
        } else {
            viewBinding.flayoutHeaderContainer.addView(header);
        }
        // The binding class has to match the layout inflated above. The layout is chosen with
        // isNgOnlineType, while this branch compares appType with TYPE_NGONLINE, so a change to
        // one check should be made in the other as well.
        if(appType.equals(AppTypeModel.TYPE_NGONLINE)){
            ViewNgCourseMainHeaderBinding headerBinding = DataBindingUtil.bind(header);
            headerBinding.liveClass.setOnClickListener(v -> showLiveClass());
            headerBinding.onlineClass.setOnClickListener(v -> showOnlineClass());
            headerBinding.onlineStudy.setOnClickListener(v -> showOnlineStudy());
            headerBinding.llayoutCourseTopic.setOnClickListener(v -> showCourseTopic());
            if(!showOnlineClassMenu){
                headerBinding.onlineClass.setVisibility(View.GONE);
            }
        }else {
            ViewCourseMainHeaderBinding headerBinding = DataBindingUtil.bind(header);
            headerBinding.liveClass.setOnClickListener(v -> showLiveClass());
            headerBinding.onlineClass.setOnClickListener(v -> showOnlineClass());
            headerBinding.onlineStudy.setOnClickListener(v -> showOnlineStudy());
            headerBinding.llayoutCourseTopic.setOnClickListener(v -> showCourseTopic());
            if(!showOnlineClassMenu){
                headerBinding.onlineClass.setVisibility(View.GONE);
            }
        }
    }

    @CheckLogin // 检查完登陆状态，再执行方法体
    private void showLiveClass() {
        LPRouter.go(getContext(), "class_live_broadcast");
    }

    private void showOnlineStudy() {
        LPRouter.go(this.getContext(), "course_category_menu");
    }

    @CheckLogin // 检查完登陆状态，再执行方法体
    private void showOnlineClass() {
        LPRouter.go(getContext(), "class_list");
    }

    private void showCourseTopic() {
        HashMap<String, Object> extraData = new HashMap<>();
        extraData.put("extra_data", "学习");
        LPRouter.go(this.getContext(), "course_topic_list", extraData);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Called with the category tree from the presenter. Only the child categories can become
     * pages; each parent only becomes a group header in the editor list.
     */
    @Override
    public void receiveData(List<CourseCategoryViewModel> categoryViewModels) {

        dismissProgressText();
        // 用于编辑之后，filter已经选择的分类
        allCategoryModels = ListUtil.deepCopyList(categoryViewModels);
        // Flattens all children in parent order. For example, parents with 3 and 5 children give 8
        // candidates.
        List<CourseCategoryViewModel> tempList = new ArrayList<>();
        for (CourseCategoryViewModel viewModel : categoryViewModels) {
            if (viewModel.childCategoryModels != null && viewModel.childCategoryModels.size() > 0) {
                tempList.addAll(viewModel.childCategoryModels);
            }
        }

        // A default selection is made only when neither the saved data nor an earlier call has set
        // one. Eight candidates are cut to the first 5, which gives 6 pages including the
        // recommend page.
        if (selectCategoryModels == null) {
            if (tempList.size() > 5){
                tempList = new ArrayList<>(tempList.subList(0, 5));
            }
            selectCategoryModels = tempList;
            initViewPage(selectCategoryModels);
        }

        // Indexes the selected categories by id so that each child can be checked with a single
        // lookup.
        Map<String, CourseCategoryViewModel> selectCategoryMap = new HashMap<>();
        for (CourseCategoryViewModel viewModel : selectCategoryModels) {
            selectCategoryMap.put(viewModel.categoryId, viewModel);
        }

        if (unSelectCategoryModels == null) {
            unSelectCategoryModels = new ArrayList<>();
        }
        // Parents without children add nothing, not even a header. Entries are appended to any
        // existing content of unSelectCategoryModels, and itemType is changed on the child objects
        // themselves.
        for (CourseCategoryViewModel viewModel : categoryViewModels) {
            if (viewModel.childCategoryModels != null && viewModel.childCategoryModels.size() > 0) {
                unSelectCategoryModels.add(new CourseCategoryViewModel(viewModel.categoryId, viewModel.categoryName, 2, viewModel.fatherCategoryId));
                for (CourseCategoryViewModel model : viewModel.childCategoryModels) {
                    if (selectCategoryMap.get(model.categoryId) == null) {
                        model.itemType = 4;
                        unSelectCategoryModels.add(model);
                    }
                }
            }
        }
    }

    @Override
    public void joinClassSuccess(String url) {

    }

    @Override
    public void joinClassFailed(String message) {

    }



    @Override
    public void noMoreData() {

    }

    /**
     * Removes the loading text and shows the message; the existing pages, if any, stay as they
     * are.
     */
    @Override
    public void receiveDataError(String message) {

        dismissProgressText();
        showLongToast(message);
    }

    /**
     * Replaces the page and title lists completely; fragments and titles must stay the same length
     * and in step, because the tab strip and the adapter index both lists.
     */
    private void initViewPage(List<CourseCategoryViewModel> categoryViewModels){

        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // The pager holds size + 1 pages, so a limit of size keeps every page loaded when the user
        // switches tabs.
        viewBinding.pagerCourse.setOffscreenPageLimit(categoryViewModels.size());
        if (recommendCourseFragment == null) {
            // The recommend fragment is created only once and reused at position 0 every time the
            // pages are rebuilt.
            recommendCourseFragment = new RecommendCourseFragment(); // 推荐放第一个
        }
        fragments.add(recommendCourseFragment);
        titles.add("推荐");

        for (CourseCategoryViewModel viewModel : categoryViewModels) {
            // Keeps the fragment the user had open before editing, so its loaded content survives
            // the rebuild.
            if (!TextUtils.isEmpty(currentCategoryId) && currentFragment != null && viewModel.categoryId.equals(currentCategoryId)) {
                fragments.add(currentFragment);
            } else {
                CategoryCourseListFragment fragment = CategoryCourseListFragment.newInstance(viewModel);
                fragments.add(fragment);
            }
            titles.add(viewModel.categoryName);
        }

        // Saves selectCategoryModels, which every caller passes as categoryViewModels, so the next
        // lazyLoad can show these pages straight away.
        CourseCategoryDBFactory.saveSelectedCategory(CourseCategoryViewModel.transform2DbModel(selectCategoryModels));

        // 选项卡样式
        viewBinding.tabCourseSection.setBackgroundColor(getResources().getColor(R.color.normetix_bg_content));
        // The tab strip reads titles through this adapter, so it always shows the list built
        // above.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {

                AppTypeModel.getAppType();
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.normetix_text_color_subtitle));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                // The title index equals the pager position because titles and fragments are
                // filled in the same order.
                simplePagerTitleView.setOnClickListener(v -> viewBinding.pagerCourse.setCurrentItem(index));

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.colorPrimary));
                indicator.setLineHeight(UIUtil.dip2pixel(getContext(), 1));
                return indicator;
            }
        });

        viewBinding.tabCourseSection.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color set is transparent, so this divider only adds an 8 dp gap
        // between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2pixel(getContext(), 8);
            }
        });

        adapter = new ChangeAbleFragmentPageAdapter(getFragmentManager(), fragments, titles);
        viewBinding.pagerCourse.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Links the tab strip to the pager's scrolling and selection, so swiping moves the
        // indicator.
        ViewPagerHelper.bind(viewBinding.tabCourseSection, viewBinding.pagerCourse);
    }

    /**
     * Passes both lists to the editor screen and records the open page so that it can be kept
     * after the edit.
     */
    private void editUserCategory(){

        if (adapter == null) {
            return;
        }
        HashMap<String, Object> extraData = new HashMap<>();
        extraData.put("extra_select_course_category", selectCategoryModels);
        extraData.put("extra_unselect_course_category", unSelectCategoryModels);
        LPRouter.go(getContext(), "course_category_select", extraData);

        // Pager position 0 is the recommend page. Any other position p maps to
        // selectCategoryModels.get(p - 1); for example, position 3 gives the third selected
        // category.
        currentFragment = adapter.getItem(viewBinding.pagerCourse.getCurrentItem());
        if (viewBinding.pagerCourse.getCurrentItem() == 0) {
            currentCategoryId = "";
        } else {
            currentCategoryId = selectCategoryModels.get(viewBinding.pagerCourse.getCurrentItem() - 1).getCategoryId();
        }

        getActivity().overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
    }

    /**
     * Runs on the main thread because it rebuilds views.
     */
    @Subscribe(
            tags = {
                    @Tag("course_course_category_change")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onCategoryChange(CourseCategoryChangeRxBusModel changeRxBusModel) {
        // A null selection leaves the pages unchanged and only moves the pager to
        // currentCategoryId.
        if (changeRxBusModel.selectedCategories != null) {
            selectCategoryModels = changeRxBusModel.selectedCategories;
            initViewPage(changeRxBusModel.selectedCategories);

            // Rebuilt from allCategoryModels with the same header and itemType rules as in
            // receiveData, but this time the old entries are cleared first.
            if (unSelectCategoryModels != null && allCategoryModels != null) {
                unSelectCategoryModels.clear();
                Map<String, CourseCategoryViewModel> selectCategoryMap = new HashMap<>();
                for (CourseCategoryViewModel viewModel : selectCategoryModels) {
                    selectCategoryMap.put(viewModel.categoryId, viewModel);
                }

                for (CourseCategoryViewModel viewModel : allCategoryModels) {
                    if (viewModel.childCategoryModels != null && viewModel.childCategoryModels.size() > 0) {
                        unSelectCategoryModels.add(new CourseCategoryViewModel(viewModel.categoryId, viewModel.categoryName, 2, viewModel.fatherCategoryId));
                        for (CourseCategoryViewModel model : viewModel.childCategoryModels) {
                            if (selectCategoryMap.get(model.getCategoryId()) == null) {
                                model.itemType = 4;
                                unSelectCategoryModels.add(model);
                            }
                        }
                    }
                }
            }
        }

        // index counts from 1 to skip the recommend page. With selected [A, B, C] and current id
        // B, the loop stops at 2, and pager position 2 shows B.
        int index = 0;
        if (!TextUtils.isEmpty(changeRxBusModel.currentCategoryId)) {
            currentCategoryId = changeRxBusModel.currentCategoryId;
        }
        if (!TextUtils.isEmpty(currentCategoryId)) {
            for (CourseCategoryViewModel model : selectCategoryModels) {
                index++;
                if (currentCategoryId.equals(model.categoryId)) {
                    break;
                }
            }
        }
        viewBinding.pagerCourse.setCurrentItem(index);
    }
}
