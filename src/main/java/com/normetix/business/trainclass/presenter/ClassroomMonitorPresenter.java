/*
 * Pages through offline training classes filtered by province, city and region, and opens a
 * real-time communication room for a chosen class. The page counter is the only state. Refresh
 * resets it to 1 and load-more advances it, and both then reuse the same request builder. Callers
 * must pass the same region filters to both methods to stay on one result set.
 */
package com.normetix.business.trainclass.presenter;

import android.text.TextUtils;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.cloudservice.model.viewmodel.OpenRTCMessageModel;
import com.normetix.business.trainclass.interactor.TrainClassInteractor;
import com.normetix.business.trainclass.model.viewmodel.OffLineTainingClassRequestModel;
import com.normetix.business.trainclass.view.ClassroomMonitorListView;
import com.normetix.common.utils.Utility;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

import javax.inject.Inject;

public class ClassroomMonitorPresenter extends BasePresenter<TrainClassInteractor, ClassroomMonitorListView> {
    @Inject
    public ClassroomMonitorPresenter() {
    }

    private final int pageSize = 10;
    /**
     * Next page to request; it is changed by the two public list methods and stepped back when a
     * load-more request fails.
     */
    private int page = 1;

    public void refreshMonitorList(String province, String city, String region){
        page = 1;
        loadMonitorList(province, city, region);
    }

    public void loadMoreMonitorList(String province, String city, String region){
        page++;
        loadMonitorList(province, city, region);
    }

    private void loadMonitorList(String province, String city, String region){
        OffLineTainingClassRequestModel requestModel = new OffLineTainingClassRequestModel();
        requestModel.province = province;
        requestModel.city = city;
        requestModel.region = region;
        requestModel.pageNum = page;
        requestModel.pageSize = pageSize;
        interactor.getOfflineTrainingClass(requestModel)
                .subscribe(list -> {
                    // An empty page ends paging without sending data. A short page, say 4 of 10,
                    // is shown and then also ends paging.
                    if (Utility.listHasElement(list)){
                        view.receiveData(list);
                        if (list.size() < pageSize){
                            view.noMoreData();
                        }
                    }else {
                        view.noMoreData();
                    }

                }, throwable -> {
                    Timber.e(throwable);
                    if (requestModel.pageNum > 1 && page == requestModel.pageNum) {
                        page--;
                    }
                    view.receiveDataError(throwable.getMessage());
                });
    }

    public void createRTCRoom(int classId){
        interactor.createRTCRoom(userInfoModel.getUserId(), classId)
                .subscribe(new Consumer<OpenRTCMessageModel>() {
                    @Override
                    public void accept(OpenRTCMessageModel openRTCMessageModel) throws Exception {
                        // A reply without a token counts as a failure and shows a fixed message
                        // rather than anything from the server.
                        if (TextUtils.isEmpty(openRTCMessageModel.token)){
                            view.createRTCRoomFailed("视频通话连接失败");
                        }else {
                            view.createRTCRoomSuccess(openRTCMessageModel.token);
                        }
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    view.createRTCRoomFailed(throwable.getMessage());
                });
    }
}
