/*
 * Runs course keyword search and manages the per-user search history for NgCourseSearchView. A
 * search first records the keyword in the local Realm history through
 * NgCourseSearchHistoryDBFactory. It then sends a paged, location-scoped request whose reply also
 * carries a result count, and ends paging when a page holds fewer than 8 courses. Loading the
 * history reads the stored entries for the user and app synchronously and maps each one to its
 * keyword.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.base.model.LocationModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.model.requestmodel.CategoryCourseRequestModel;
import com.normetix.business.course.model.viewmodel.CourseListWithResultCountViewModel;
import com.normetix.business.course.model.viewmodel.NgCourseSearchHistoryItemViewModel;
import com.normetix.business.course.view.foronline.NgCourseSearchView;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.common.utils.Utility;
import com.normetix.dbutil.NgCourseSearchHistoryDBFactory;
import com.normetix.dbutil.model.NgCourseSearchHistoryDBModel;

import io.reactivex.functions.Consumer;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class NgCourseSearchPresenter extends BasePresenter<CourseInteractor, NgCourseSearchView> {
    @Inject
    public NgCourseSearchPresenter() {
    }

    /**
     * Page size of every search request, and the threshold below which noMoreData is signalled to
     * the view.
     */
    private int pageSize = 8;

    public void loadSearchContentList(int pageNum, String searchWord, String appCode){
        //在当前搜索的时候保存搜索记录到本地数据库中
        List<NgCourseSearchHistoryDBModel> searchHistoryDBModelList = new ArrayList<>();
        NgCourseSearchHistoryDBModel ngCourseSearchHistoryDBModel = new NgCourseSearchHistoryDBModel();
        ngCourseSearchHistoryDBModel.realmSet$keyName(searchWord);
        ngCourseSearchHistoryDBModel.realmSet$userId(userInfoModel.getUserId());
        // readTime is the current wall-clock time in milliseconds, stamped together with the user
        // id and the app code.
        ngCourseSearchHistoryDBModel.realmSet$readTime(System.currentTimeMillis());
        ngCourseSearchHistoryDBModel.realmSet$appCode(appCode);
        searchHistoryDBModelList.add(ngCourseSearchHistoryDBModel);

        //先保存到本地数据库，再检索
        NgCourseSearchHistoryDBFactory.saveReadHistory(searchHistoryDBModelList, userInfoModel.getUserId(), appCode);
        //构建课程搜索请求
        CategoryCourseRequestModel requestModel = new CategoryCourseRequestModel();
        // pageNum is sent as given, without the +1 shift the list presenters apply, so callers
        // here pass the page number the server expects.
        requestModel.pageNum = pageNum;
        requestModel.pageSize = pageSize;
        requestModel.searchWord = searchWord;

        LocationModel location = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        requestModel.province = location.getProvince().areaName;
        requestModel.city = location.getCity().areaName;
        requestModel.region = location.getCounty().areaName;
        requestModel.appCode = appCode;
        // Sent together with getCategoryCourseListWithResultCount, whose reply wraps courseList
        // along with a result count.
        requestModel.isPageResult = 1;

        interactor.getCategoryCourseListWithResultCount(requestModel)
                .subscribe(new Consumer<CourseListWithResultCountViewModel>() {
                    @Override
                    public void accept(CourseListWithResultCountViewModel coursePagerViewModel) throws Exception {
                        // The whole model, count included, reaches the view before the paging
                        // check runs.
                        view.receiveData(coursePagerViewModel);
                        // 当请求条数少于最大请求条数的时候说明无更多数据
                        if (coursePagerViewModel.courseList.size() < pageSize) {
                            // For example, 5 courses on a page is below 8, so the view is told
                            // that no further pages follow.
                            view.noMoreData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable);
                        view.receiveDataError(throwable.getMessage());
                    }
                });
    }

    public void loadNgCourseSearchHistory(String appCode) {
        RealmResults<NgCourseSearchHistoryDBModel> searchHistoryDBModels = NgCourseSearchHistoryDBFactory.getUserAllReadHistory(userInfoModel.getUserId(), appCode);
        // Reads the local database on the calling thread; no network request is involved.
        view.loadSearchHistory(transformSearchHistoryList(searchHistoryDBModels));
    }

    private List<NgCourseSearchHistoryItemViewModel> transformSearchHistoryList(List<NgCourseSearchHistoryDBModel> searchHistoryDBModels) {
        List<NgCourseSearchHistoryItemViewModel> resultList = new ArrayList<>();
        if (!Utility.listHasElement(searchHistoryDBModels)) {
            // A null or empty query result yields an empty list rather than null.
            return resultList;
        }
        for (NgCourseSearchHistoryDBModel dbModel : searchHistoryDBModels){
            NgCourseSearchHistoryItemViewModel searchHistoryItemViewModel = new NgCourseSearchHistoryItemViewModel();
            // Only the keyword is carried over, and the other stored fields are dropped. The order
            // is the order of the query result.
            searchHistoryItemViewModel.key = dbModel.realmGet$keyName();
            resultList.add(searchHistoryItemViewModel);
        }
        return resultList;
    }
}
