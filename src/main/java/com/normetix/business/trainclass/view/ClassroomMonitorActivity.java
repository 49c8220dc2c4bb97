/*
 * Real-time monitor of an administrator (route train_classroom_monitor): the offline classes in
 * session in the administrator's area, page by page; a class opens a monitoring room on it.
 */
package com.normetix.business.trainclass.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.model.LocationModel;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityStatTrainListBinding;
import com.normetix.business.statistical.view.adapter.RowAdapter;
import com.normetix.business.trainclass.model.viewmodel.OfflineClassItemViewModel;
import com.normetix.business.trainclass.presenter.ClassroomMonitorPresenter;
import com.normetix.common.utils.StringUtil;
import com.normetix.common.utils.TimeFormatUtil;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the offline classes of the administrator's area page by page and turns a tapped class into
 * a monitoring room, passing the token from createRTCRoom on to ClassMonitorEntryActivity.
 */
public class ClassroomMonitorActivity extends BaseActivity<ActivityStatTrainListBinding> implements ClassroomMonitorListView {
    @Inject
    UserInfoModel userInfoModel;
    @Inject
    ClassroomMonitorPresenter presenter;

    /**
     * Set in onCreateSubView; null before it.
     */
    private RowAdapter<OfflineClassItemViewModel> adapter;
    /**
     * Province, city and county names, in that order, passed to every list load; a level outside
     * the administrator's scope stays empty.
     */
    private final String[] area = {"", "", ""};
    /**
     * True until the first load-more, so receiveData passes page 1 for the first refresh and 2 for
     * every later reply.
     */
    private boolean firstPage = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stat_train_list;
    }

    @Override
    @InjectComponent("TrainClassComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(R.string.label_realtime_monitor);
        // the administrator's own area: a province administrator (level 3) sees the province, ...
        String level = userInfoModel.getAdminUserLevel();
        // A level that is not a number counts as 1, which keeps all three names.
        int adminLevel = StringUtil.canStringTransformToInteger(level) ? Integer.parseInt(level) : 1;
        LocationModel declared = userInfoModel.getDeclareLocation();
        // Without a declared location all three items are null, so every name stays empty.
        LocationModel.AreaItem[] items = declared == null ? new LocationModel.AreaItem[3]
                : new LocationModel.AreaItem[]{declared.getProvince(), declared.getCity(), declared.getCounty()};
        // Keeps the name at index i when level <= 3 - i: level 2 keeps province and city, level 1
        // also the county, and level 4 or more keeps none.
        for (int i = 0; i < 3; i++) {
            area[i] = adminLevel <= 3 - i && items[i] != null ? items[i].areaName : "";
        }
        // An empty province gives the whole-country header; otherwise the names are joined, for
        // example province and city followed by an empty county.
        viewBinding.txtHeader.setText(area[0].isEmpty() ? getString(R.string.label_whole_country) : area[0] + area[1] + area[2]);
        viewBinding.txtHeader.setVisibility(View.VISIBLE);
        // Row: class name, organization · area, and the training period with its learner count,
        // the times read as epoch milliseconds.
        adapter = new RowAdapter<>(c -> new String[]{c.className, c.organizationName + " · " + c.areaName,
                getString(R.string.label_class_period, TimeFormatUtil.formatToYYYYHMDDDot(new Date(c.trainingBeginTime)),
                        TimeFormatUtil.formatToYYYYHMDDDot(new Date(c.trainingEndTime)), c.trainingUserCount)});
        // Load-more sets firstPage to false for good; nothing in this screen sets it back to true.
        adapter.setOnLoadMoreListener(() -> {
            firstPage = false;
            presenter.loadMoreMonitorList(area[0], area[1], area[2]);
        }, viewBinding.recyclerView);
        // A tap creates a room for that class rather than joining one; createRTCRoomSuccess then
        // opens the monitoring screen with the token.
        adapter.setOnItemClickListener((a, v, position) -> presenter.createRTCRoom(adapter.getItem(position).classId));
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(adapter);
        presenter.refreshMonitorList(area[0], area[1], area[2]);
    }

    @Override
    public void receiveData(List<OfflineClassItemViewModel> arrayList) {
        adapter.showPage(firstPage ? 1 : 2, arrayList);
    }

    @Override
    public void noMoreData() {
        adapter.loadMoreEnd();
    }

    @Override
    public void receiveDataError(String localizedMessage) {
        showToast(localizedMessage);
        // Errors also mark the adapter's load-more as failed, both on the first refresh and on
        // later pages.
        adapter.loadMoreFail();
    }

    @Override
    public void createRTCRoomSuccess(String token) {
        Intent intent = new Intent(this, ClassMonitorEntryActivity.class);
        // ClassMonitorEntryActivity reads extra_id as its roomId and passes it to joinRTCRoom.
        intent.putExtra("extra_id", token);
        startActivity(intent);
    }

    @Override
    public void createRTCRoomFailed(String message) {
        showToast(message);
    }
}
