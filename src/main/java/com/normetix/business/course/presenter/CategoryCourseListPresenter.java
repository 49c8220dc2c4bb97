/*
 * Loads pages of courses and personal lists for one view, eight items at a time: category courses,
 * search results, learned courses, collected courses, lesson favorites, thread favorites and local
 * read history. Every loader reads one shared page counter to build its offset or page number and
 * then advances it. Each reload method zeroes the counter before calling its loader. Network
 * replies arrive through the interactor's observables and are pushed to the view, which is also
 * told noMoreData whenever a page comes back short. Because the counter is shared, loaders of
 * different lists on one instance page from each other's position.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import android.text.TextUtils;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.model.respmodel.CourseSearchRequestModel;
import com.normetix.business.course.view.CategoryCourseListView;
import com.normetix.common.utils.Utility;
import com.normetix.dbutil.ReadHistoryDBFactory;
import com.normetix.dbutil.model.ReadHistoryDBModel;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class CategoryCourseListPresenter extends BasePresenter<CourseInteractor, CategoryCourseListView> {
    @Inject
    public CategoryCourseListPresenter() {
    }

    /**
     * Zero-based page counter shared by all loaders; most of them advance it only after a page is
     * delivered, so a failed request leaves it in place and the next call asks for the same page
     * again.
     */
    private int index = 0;
    /**
     * Page size, and also the threshold below which a returned page is taken as the last one.
     */
    private static final int limit = 8;

    public void getCourseList(String categoryCode) {
        CourseSearchRequestModel model = new CourseSearchRequestModel();
        // The offset is page times page size; for example index 2 gives start 16 with limit 8.
        model.start = index * limit;
        model.limit = limit;
        model.categoryId = categoryCode;
        // With a default location set, the county, city and province codes are each filled only
        // when present and non-empty. Without one, only the province code is taken from the user
        // profile, falling back to the fixed code "000000" when the profile has no province.
        if (ServerUrlUtil.defaultLocation != null) {
            if (ServerUrlUtil.defaultLocation.getCounty() != null
                    && !TextUtils.isEmpty(ServerUrlUtil.defaultLocation.getCounty().areaCode)) {
                model.region_code = ServerUrlUtil.defaultLocation.getCounty().areaCode;
            }
            if (ServerUrlUtil.defaultLocation.getCity() != null
                    && !TextUtils.isEmpty(ServerUrlUtil.defaultLocation.getCity().areaCode)) {
                model.city_code = ServerUrlUtil.defaultLocation.getCity().areaCode;
            }
            if (ServerUrlUtil.defaultLocation.getProvince() != null
                    && !TextUtils.isEmpty(ServerUrlUtil.defaultLocation.getProvince().areaCode)) {
                model.province_code = ServerUrlUtil.defaultLocation.getProvince().areaCode;
            }
        } else {
            model.province_code = userInfoModel.getLocation() == null || userInfoModel.getLocation().getProvince() == null ? "000000" : userInfoModel.getLocation().getProvince().areaCode;
        }
        interactor.getCategoryCourseList(model).subscribe(data -> {
            // The first page replaces the view's list through refreshData, and later pages are
            // appended through receiveData.
            if (index == 0) {
                view.refreshData(data);
            } else {
                view.receiveData(data);
            }
            // A page shorter than limit, including an empty one, ends paging; for example 5 items
            // against a limit of 8 triggers noMoreData.
            if (data.size() < limit) {
                view.noMoreData();
            }
            index++;
        }, error -> {
            Timber.e(error);
            view.receiveDataError(error.toString());
        });
    }

    public void reloadCourseList(String categoryCode) {
        index = 0;
        getCourseList(categoryCode);
    }

    public void searchCourseList(String key, Boolean isSearch) {
        // Only a new search restarts from the first page; passing false keeps paging from the
        // current index with the given key.
        if (isSearch) {
            index = 0;
        }

        CourseSearchRequestModel model = new CourseSearchRequestModel();
        model.start = index * limit;
        model.limit = limit;
        model.search = key;
        if (ServerUrlUtil.defaultLocation != null) {
            if (ServerUrlUtil.defaultLocation.getCounty() != null
                    && !TextUtils.isEmpty(ServerUrlUtil.defaultLocation.getCounty().areaCode)) {
                model.region_code = ServerUrlUtil.defaultLocation.getCounty().areaCode;
            }
            if (ServerUrlUtil.defaultLocation.getCity() != null
                    && !TextUtils.isEmpty(ServerUrlUtil.defaultLocation.getCity().areaCode)) {
                model.city_code = ServerUrlUtil.defaultLocation.getCity().areaCode;
            }
            if (ServerUrlUtil.defaultLocation.getProvince() != null
                    && !TextUtils.isEmpty(ServerUrlUtil.defaultLocation.getProvince().areaCode)) {
                model.province_code = ServerUrlUtil.defaultLocation.getProvince().areaCode;
            }
        } else {
            model.province_code = userInfoModel.getLocation() == null || userInfoModel.getLocation().getProvince() == null ? "000000" : userInfoModel.getLocation().getProvince().areaCode;
        }
        interactor.getCategoryCourseList(model).subscribe(data -> {
            // Unlike getCourseList, every page here goes to receiveData, the first one included,
            // so refreshData is never used for search results.
            index++;
            view.receiveData(data);
            if (data.size() < limit) {
                view.noMoreData();
            }
        }, error -> {
            Timber.e(error);
            view.receiveDataError(error.getMessage());
        });
    }

    public void reloadUserLearnedCourseList() {
        index = 0;
        loadUserLearnedCourseList();
    }

    public void loadUserLearnedCourseList() {
        // An empty string is sent as the second argument, and the offset is index * limit, as in
        // category paging.
        interactor.getLearnedCourseList(userInfoModel.getUserId(), "", index * limit, limit).subscribe(data -> {
            index++;
            view.receiveData(data);
            if (data.size() < limit) {
                view.noMoreData();
            }
        }, error -> {
            Timber.e(error);
            view.receiveDataError(error.getMessage());
        });
    }

    public void reloadUserCollectedCourseList() {
        index = 0;
        loadUserCollectedCourseList();
    }

    public void loadUserCollectedCourseList() {
        interactor.getCollectedCourseList(userInfoModel.getUserId(), (index) * limit, limit).subscribe(data -> {
            index++;
            view.receiveData(data);
            if (data.size() < limit) {
                view.noMoreData();
            }
        }, error -> {
            Timber.e(error);
            view.receiveDataError(error.getMessage());
        });
    }

    public void loadUserReadHistory() {
        // Read history comes from the local Realm store rather than the network, so paging is done
        // here by slicing the full list in memory.
        RealmResults<ReadHistoryDBModel> resultData = ReadHistoryDBFactory.getUserAllReadHistory(userInfoModel.getUserId());
        List<ReadHistoryDBModel> dataList = new ArrayList<>();
        if (Utility.listHasElement(resultData)) {
            dataList.addAll(resultData);
        }

        // Fewer than one page: show everything; otherwise cut out the current page
        List<ReadHistoryDBModel> renderList = dataList;
        // For example, with 20 records, index 1 gives subList(8, 16). Index 2 fails the 20 > 24
        // test and gives subList(16, 20), whose 4 items are below limit and trigger noMoreData.
        if (dataList.size() >= limit) {
            if (dataList.size() > index * limit + limit) {
                renderList = dataList.subList(index * limit, index * limit + limit);
            } else {
                renderList = dataList.subList(index * limit, dataList.size());
            }

        }

        view.loadReadHistroyList(renderList);
        if (renderList.size() < limit) {
            view.noMoreData();
        }
        // The counter advances right away here because no request is made.
        index++;
    }

    public void reloadUserReadHistory() {
        index = 0;
        loadUserReadHistory();
    }

    public void loadUserLessonFavoriteList() {
        HashMap<String, Object> modelMap = new HashMap<>();
        // This endpoint takes a one-based page number, so index 0 is sent as pageNum 1.
        modelMap.put("pageNum", index + 1);
        modelMap.put("pageSize", limit);
        modelMap.put("userId", userInfoModel.getUserId());
        interactor.getUserCourseFavoriteList(modelMap).subscribe(data -> {
            view.loadReadHistroyList(data);
            if (data.size() < limit) {
                view.noMoreData();
            }
            index++;
        }, error -> {
            Timber.e(error);
            view.receiveDataError(error.getMessage());
        }); 
    }

    public void reloadUserLessonFavoriteList() {
        index = 0;
        loadUserLessonFavoriteList();
    }

    public void loadUserThreadFavoriteList() {
        // Thread favorites come from the community interactor; if it is unavailable the call does
        // nothing and the counter is left untouched.
        CommunityInteractor interactorRef = getAnotherInteractor(CommunityInteractor.class);
        if (interactorRef != null) {
            // The page is sent as index + 1, so after a reload the first page is sent as 1, and
            // the counter advances only after a page is delivered.
            interactorRef.loadUserThreadFavoriteList(index + 1, limit, userInfoModel.getUserId()).subscribe(data -> {
                // An empty page is not passed to the view, but its size of 0 still triggers
                // noMoreData.
                if (Utility.listHasElement(data)) {
                    view.loadReadHistroyList(data);
                }
                if (data.size() < limit) {
                    view.noMoreData();
                }
                index++;
            }, error -> {
                Timber.e(error);
                view.receiveDataError(error.getMessage());
            });
        }
    }

    public void reloadUserThreadFavoriteList() {
        index = 0;
        loadUserThreadFavoriteList();
    }
}
