/*
 * Collects a course suggestion together with a province, city and district, and sends it through
 * AdviceSubmitPresenter, which reports back through submitSuccess or failed. The location fields
 * start empty. They are filled either by a one-shot location fix, started once the location
 * permission is granted, or by the region picker opened from the province row. Every change to the
 * text or the location re-runs refreshBtnStatus, which keeps submit disabled until all four values
 * are present. On success the screen closes and broadcasts a tag that also closes
 * AdviceEntranceActivity.
 */
package com.normetix.business.user.view.advice;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityAdviceSubmitBinding;
import com.normetix.business.profarmer.tool.ProFarmerTool;
import com.normetix.business.profarmer.tool.ProFarmerToolCallBack;
import com.normetix.business.user.presenter.AdviceSubmitPresenter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.PermissionTool;
import com.normetix.common.utils.UIAction;
import com.normetix.common.view.jdselector.ISelectAble;
import com.normetix.service.LocationService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import javax.inject.Inject;

public class AdviceSubmitActivity extends BaseActivity<ActivityAdviceSubmitBinding> implements AdviceSubmitView, TextWatcher {

    private static final int LIMIT_COUNT = 1000;

    @Inject
    AdviceSubmitPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    private String province = "";
    private int provinceId = 0;
    private String city = "";
    private int cityId = 0;
    private String region = "";
    private int regionId = 0;

    private LocationService locationService;
    private boolean locationPicked = false;
    /**
     * Skips fixes that are null, report a server error or carry no address string. The service is
     * stopped after the first usable fix, and a fix that arrives after a picker selection is dropped.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (locationPicked) {
                locationService.stop();
                return;
            }
            if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError || TextUtils.isEmpty(bdLocation.getAddrStr())) {
                return;
            }
            setCurrentLocation(bdLocation.getProvince(), bdLocation.getCity(),bdLocation.getDistrict());
            locationService.stop();
        }
    };

    @InjectComponent("UserComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        LPRouter.bind(this);
        RxBus.getDefault().register(this);

        setTitle(getString(R.string.label_course_advice));

        // This runs before any input exists, so the button starts disabled: the text is empty and
        // the location names are still empty strings.
        refreshBtnStatus();
        checkLocation();

        viewBinding.edtContent.setHint("请详细描述您的需求，说的越细，采纳几率越高...");
        viewBinding.edtContent.addTextChangedListener(this);

        viewBinding.btnSubmit.setOnClickListener((view)->{
            // Only the three location names and the text are sent. The progress dialog stays until
            // submitSuccess or failed dismisses it.
            showProgressText(getString(R.string.toast_committing), false);
            presenter.adviceSubmit(province,city,region,viewBinding.edtContent.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        viewBinding.llayoutProvince.setOnClickListener((view)->{
            showLocation();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advice_submit;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        if (locationService != null) {
            locationService.stop();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_advice_submit, menu);
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The demo item is consumed here, and any other item goes to the base class. Both paths
        // report the click to analytics.
        if (item.getItemId() == R.id.action_demo) {
            AdviceDemoDialog.getDefault()
                    .show();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }

        boolean mBoolean = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return mBoolean;
    }

    @Override
    public void submitSuccess() {
        dismissProgressText();
        showHUD("课程建议提交成功", 1);
        // The one-second delay lets the success HUD be seen before the screen finishes. The tag
        // posted afterwards is the one AdviceEntranceActivity subscribes to.
        viewBinding.llayoutRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewFinish();
                RxBus.getDefault().post("advice_submit_success", "advice_submit_success");
            }
        }, 1000);

    }

    @Override
    public void failed(String msg) {
        dismissProgressText();
        showHUD(msg, -1);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        refreshBtnStatus();
    }

    private void refreshBtnStatus() {
        int contentSize = viewBinding.edtContent.getText().toString().length();
        // Typed text with province and city set but an empty district gives false. Whitespace-only
        // text still counts as content, because only the length is checked.
        boolean canBeSubmit = contentSize > 0
                && !TextUtils.isEmpty(province)
                && !TextUtils.isEmpty(city)
                && !TextUtils.isEmpty(region);

        viewBinding.btnSubmit.setEnabled(canBeSubmit);
    }

    private void checkLocation() {
        PermissionTool.requestLocationPermission(this, new PermissionTool.PermissionToolListner() {
            @Override
            public void getPermissionSuccess() {
                startLocation();
            }

            @Override
            public void getPermissionFailed() {
                UIAction.toast(AdviceSubmitActivity.this, getString(R.string.toast_no_permission_location_failed)).show();
            }
        });
    }

    private void startLocation() {
        // locationService stays null until this point, which is why onDestroy checks it before
        // stopping.
        locationService = new LocationService(getApplicationContext());
        locationService.registerListener(locationListener);
        locationService.setLocationOption(locationService.getOption());
        locationService.start();
    }

    private void setCurrentLocation(String province, String city, String region) {
        // The fields are stored before refreshBtnStatus runs, because that check reads the fields
        // rather than these arguments.
        setLocation(province, city, region);
        setLocationUI(province, city, region);
        refreshBtnStatus();
    }

    private void setLocation(String province, String city, String region) {
        this.province = province;
        this.city = city;
        this.region = region;
    }

    private void setLocationUI(String province, String city, String region) {
        String locationName = province;
        // The city is left out of the label when it is empty, equal to the province, or one of the
        // placeholder names 市辖区 or 县. For province P, city P and district D, the label reads PD.
        if (!TextUtils.isEmpty(city) && !city.equals(province) && !city.equals("市辖区") && !city.equals("县")) {
            locationName = locationName + city;
        }
        if (!TextUtils.isEmpty(region)) {
            locationName = locationName + region;
        }
        viewBinding.txtProvince.setText(locationName);
    }

    private void showLocation() {
        ProFarmerTool.getDefault().showNGLocationList(this, "选择地区", new ProFarmerToolCallBack() {
            @Override
            public void onSelect(List<ISelectAble> entity) {
                // The picker result is read as province, city and district at indices 0 to 2, so
                // it must hold at least three entries. A picker failure is ignored and keeps the
                // previous values.
                locationPicked = true;
                if (locationService != null) {
                    locationService.stop();
                }
                setLocation(entity.get(0).getName(), entity.get(1).getName(), entity.get(2).getName());
                setLocationUI(entity.get(0).getName(), entity.get(1).getName(), entity.get(2).getName());
                refreshBtnStatus();
            }

            @Override
            public void failure(String message) {

            }
        });
    }

    private void showProvince() {
        ProFarmerTool.getDefault().showProvinceSelector(this, new ProFarmerToolCallBack() {
            @Override
            public void onSelect(List<ISelectAble> entity) {
                // Replaces only the province name and keeps the stored city and district.
                setLocation(entity.get(0).getName(), city, region);
                setLocationUI(entity.get(0).getName(), city, region);
            }

            @Override
            public void failure(String message) {

            }
        });
    }

    private void showCity() {
        ProFarmerTool.getDefault().showCitySelector(this,provinceId, new ProFarmerToolCallBack() {
            @Override
            public void onSelect(List<ISelectAble> entity) {
                // Replaces only the city name and keeps the stored province and district.
                setLocation(province, entity.get(0).getName(), region);
                setLocationUI(province, entity.get(0).getName(), region);
            }

            @Override
            public void failure(String message) {

            }
        });
    }

    private void showRegion() {
        ProFarmerTool.getDefault().showRegionSelector(this, cityId, new ProFarmerToolCallBack() {
            @Override
            public void onSelect(List<ISelectAble> entity) {
                // Replaces only the district name and keeps the stored province and city.
                setLocation(province, city, entity.get(0).getName());
                setLocationUI(province, city, entity.get(0).getName());
            }

            @Override
            public void failure(String message) {

            }
        });
    }
}
