/*
 * The places the app works with: where location-bound requests are made for (the user's saved
 * location, else the app's fixed region, ServerUrlUtil.defaultLocation, always with every level
 * present, blank when unknown), the place to post from, the device's place kept across starts,
 * local region lookups for the location fix, and a region picker.
 */
package com.normetix.business.location.tool;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.LocationModel;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.R;
import com.normetix.business.location.model.CurrentAppLocationCallbackModel;
import com.normetix.business.profarmer.tool.ProFarmerToolCallBack;
import com.normetix.common.view.jdselector.DataProvider;
import com.normetix.common.view.jdselector.ISelectAble;
import com.normetix.common.view.jdselector.Selector;
import com.normetix.common.view.jdselector.SelectorDialog;
import com.normetix.dbutil.LocationDBFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocationTool {
    private static final LocationTool TOOL = new LocationTool();
    private static final ExecutorService LOOKUPS = Executors.newSingleThreadExecutor();
    private static final String PREFERENCES = "normetix_device_location";

    private SelectorDialog dialog;

    public static LocationTool getDefault() {
        return TOOL;
    }

    public static LocationTool newInstance() {
        return new LocationTool();
    }

    private static UserInfoModel user() {
        return NormetixApp.getAppComponent().getUserInfo();
    }

    /**
     * The location content is shown for: the user's (when it names a province), else the app's
     * region; levels that are unknown come back blank, never null.
     */
    public LocationModel getNormetixLocation(LocationModel userLocation) {
        LocationModel source = userLocation != null && userLocation.getProvince() != null
                && !TextUtils.isEmpty(userLocation.getProvince().areaName) ? userLocation : ServerUrlUtil.defaultLocation;
        LocationModel location = new LocationModel();
        location.setCountry(copy(source == null ? null : source.getCountry()));
        location.setProvince(copy(source == null ? null : source.getProvince()));
        location.setCity(copy(source == null ? null : source.getCity()));
        location.setCounty(copy(source == null ? null : source.getCounty()));
        return location;
    }

    /**
     * The location of getNormetixLocation cut to the level that requests are made at
     * (ServerUrlUtil.getRequestLocationLevel(): 1 province, 2 city, 3 county).
     */
    public LocationModel getRequestLocation(LocationModel userLocation) {
        LocationModel location = getNormetixLocation(userLocation);
        int level = ServerUrlUtil.getRequestLocationLevel();
        if (level < 3) {
            location.setCounty(new LocationModel.AreaItem());
        }
        if (level < 2) {
            location.setCity(new LocationModel.AreaItem());
        }
        return location;
    }

    /**
     * The place to post from: the given one inside the app's fixed region; outside it the region
     * itself, with a message that says so.
     */
    public CurrentAppLocationCallbackModel getCurrentAppLocation(LocationModel current) {
        CurrentAppLocationCallbackModel result = new CurrentAppLocationCallbackModel();
        LocationModel region = ServerUrlUtil.defaultLocation;
        if (region == null || region.getProvince().areaName.equals(getNormetixLocation(current).getProvince().areaName)) {
            result.locationModel = getNormetixLocation(current);
        } else {
            result.locationModel = getNormetixLocation(region);
            result.setMessage(NormetixApp.getAppComponent().getApplication()
                    .getString(R.string.toast_location_out_of_app_region, region.getLocationName()));
        }
        return result;
    }

    /**
     * Keeps the device's place across starts: it is saved when known, and brought back when this
     * start has no fix yet.
     */
    public void cacheLocationInfo() {
        SharedPreferences preferences = NormetixApp.getAppComponent().getApplication()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        UserInfoModel user = user();
        if (!TextUtils.isEmpty(user.getUserDeviceProvinceName())) {
            preferences.edit().putString("province", user.getUserDeviceProvinceName())
                    .putString("city", user.getUserDeviceCityName())
                    .putString("county", user.getUserDeviceCountyName()).apply();
        } else {
            user.setUserDeviceProvinceName(preferences.getString("province", null));
            user.setUserDeviceCityName(preferences.getString("city", null));
            user.setUserDeviceCountyName(preferences.getString("county", null));
        }
    }

    public void getCityByProvinceIdAndCityName(int provinceId, String cityName, DataProvider.DataReceiver receiver) {
        lookUp(() -> LocationDBFactory.getCityByProvinceIdAndCityName(provinceId, cityName), receiver);
    }

    public void getCountyByCityIdAndCountyName(int cityId, String countyName, DataProvider.DataReceiver receiver) {
        lookUp(() -> LocationDBFactory.getRegionByCityIdAndRegionName(cityId, countyName), receiver);
    }

    /**
     * Picks a province, city and county from the local regions.
     */
    public void showNomalLocationSelecter(Activity activity, ProFarmerToolCallBack callBack) {
        closeDialog();
        dialog = new SelectorDialog(activity);
        Selector selector = new Selector(activity, 3, activity.getString(R.string.title_select_location));
        selector.setDataProvider((level, parentId, receiver) -> {
            List<? extends ISelectAble> list = level == 0 ? LocationDBFactory.getAllProvince()
                    : level == 1 ? LocationDBFactory.getCityList(parentId) : LocationDBFactory.getRegionListByCiyId(parentId);
            receiver.send(new ArrayList<>(list));
        });
        selector.setSelectedListener(selected -> {
            closeDialog();
            if (selected.size() < 3) {
                callBack.failure(activity.getString(R.string.toast_select_full_location));
            } else {
                callBack.onSelect(selected);
            }
        });
        dialog.init(activity, selector);
        dialog.show();
    }

    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Runs the lookup off the main thread and sends its row (or nothing) to the receiver on it.
     */
    private static void lookUp(Callable<ISelectAble> lookup, DataProvider.DataReceiver receiver) {
        Handler main = new Handler(Looper.getMainLooper());
        LOOKUPS.submit(() -> {
            ISelectAble row;
            try {
                row = lookup.call();
            } catch (Exception e) {
                row = null;
            }
            List<ISelectAble> result = row == null ? Collections.emptyList() : Collections.singletonList(row);
            main.post(() -> receiver.send(result));
        });
    }

    private static LocationModel.AreaItem copy(LocationModel.AreaItem item) {
        return item == null ? new LocationModel.AreaItem(0, "", "", "")
                : new LocationModel.AreaItem(item.areaId, item.areaCode, item.areaName, item.parentCode);
    }
}
