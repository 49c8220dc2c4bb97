/*
 * Shows a list of group experts that the user can narrow by region. The activity adds an expert
 * member fragment on create and asks it to load data on the first resume only. Tapping the
 * location row opens the "location_selector" route with a config model that carries a callback.
 * That callback updates the location label and has the fragment reload using province, city and
 * county names.
 */
package com.normetix.business.expertgroup.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.normetix.api.ServerUrlUtil;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.LocationModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityGroupExpertScreenBinding;
import com.normetix.business.location.model.LocationSelectConfigModel;
import com.normetix.business.location.view.OnLocationSelectedListener;

import java.util.HashMap;

public class GroupExpertScreenActivity extends BaseActivity<ActivityGroupExpertScreenBinding> {
    private ExpertGroupMemberFragment memberFragment;
    /**
     * Set on the first resume so the default load runs once per activity instance.
     */
    private Boolean hasInited = false;

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        this.setTitle("专家列表");

        viewBinding.llayoutLocation.setOnClickListener(v -> {
            this.selectLocation();
        });

        // The fragment goes into flayout_content; onResume relies on this field already being set.
        memberFragment = (ExpertGroupMemberFragment) getSupportFragmentManager().findFragmentById(R.id.flayout_content);
        if (memberFragment == null) {
            memberFragment = ExpertGroupMemberFragment.newInstance(1, 0);
            getSupportFragmentManager().beginTransaction().add(R.id.flayout_content, memberFragment).commit();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_expert_screen;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!this.hasInited) {
            // Later resumes, such as coming back from the location selector, skip this so the list
            // is not reloaded with defaults.
            memberFragment.refreshGroupMemberData();
            this.hasInited = true;
        }
    }

    private LocationSelectConfigModel buildLocationExtra() {
        // The listener travels inside the config model, so the selector reports back through
        // locationSelectedChanged.
        OnLocationSelectedListener onLocationSelectedListener = location -> {
            this.locationSelectedChanged(location);
        };

        LocationSelectConfigModel locationSelectConfigModel = new LocationSelectConfigModel();
        locationSelectConfigModel.selectedListener = onLocationSelectedListener;
        locationSelectConfigModel.showAllRegionItem = true;
        locationSelectConfigModel.searchType = 1;
        locationSelectConfigModel.beginType = 1;
        // The search starts from the default location's province (all provinces when the app has none).
        locationSelectConfigModel.searchID = ServerUrlUtil.defaultLocation == null ? 0 : ServerUrlUtil.defaultLocation.getProvince().areaId;

        return locationSelectConfigModel;
    }

    private void selectLocation() {
        HashMap params = new HashMap();
        LocationSelectConfigModel locationSelectConfigModel = this.buildLocationExtra();
        params.put("extra_data", locationSelectConfigModel);
        LPRouter.go(this, "location_selector", params);
    }

    /**
     * An empty areaCode means that level was not picked. For example, a province and city with
     * codes but no county give a label of the city name, and countyName is "". With no province
     * code, the default province name is used (none when the app has no default location).
     */
    private void locationSelectedChanged(LocationModel locationModel) {

        String provinceName = "";
        if (!TextUtils.isEmpty(locationModel.getProvince().areaCode)) {
            provinceName = locationModel.getProvince().areaName;
        } else {
            provinceName = ServerUrlUtil.defaultLocation == null ? "" : ServerUrlUtil.defaultLocation.getProvince().areaName;
        }
        String cityName = "";
        String displayName = provinceName;
        if (!TextUtils.isEmpty(locationModel.getCity().areaCode)) {
            displayName = cityName = locationModel.getCity().areaName;
        }
        String countyName = "";
        if (!TextUtils.isEmpty(locationModel.getCounty().areaCode)) {
            displayName = countyName = locationModel.getCounty().areaName;
        }
        viewBinding.txtLocationName.setText(displayName);
        memberFragment.refreshMemberListByLocation(provinceName, cityName, countyName);
    }

}
