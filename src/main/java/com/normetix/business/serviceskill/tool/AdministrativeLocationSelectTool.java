/*
 * Shows a three-level province, city and county picker in a dialog and reports the chosen ids and
 * names through a callback. getDefault hands out one shared instance. showLocationSelector stores
 * the callback on that instance, builds the selector and fills each level on demand from
 * LocationDBFactory through the provideData switch. When the last level is picked, the listener
 * passes all three ids and names to the callback and dismisses the dialog.
 */
package com.normetix.business.serviceskill.tool;

import android.content.Context;

import com.normetix.business.location.model.CityRespModel;
import com.normetix.business.location.model.CountyRespModel;
import com.normetix.business.location.model.ProvinceRespModel;
import com.normetix.common.view.jdselector.DataProvider;
import com.normetix.common.view.jdselector.ISelectAble;
import com.normetix.common.view.jdselector.SelectedListener;
import com.normetix.common.view.jdselector.Selector;
import com.normetix.common.view.jdselector.SelectorDialog;
import com.normetix.dbutil.LocationDBFactory;

import java.util.ArrayList;
import java.util.List;

public class AdministrativeLocationSelectTool {

    /**
     * Created lazily by getDefault and shared by every caller, so the callback field below belongs
     * to whoever last called showLocationSelector.
     */
    private static AdministrativeLocationSelectTool instance = null;
    private LocationSelectCallBack locationSelectCallBack;
    public static AdministrativeLocationSelectTool getDefault() {
        if (instance == null) {
            synchronized (AdministrativeLocationSelectTool.class) {
                if (instance == null) {
                    instance = new AdministrativeLocationSelectTool();
                }
            }
        }
        return instance;
    }

    /**
     * The depth of 3 given to the Selector matches the three levels (0, 1, 2) served by the data
     * provider; each call replaces the stored callback.
     */
    public void showLocationSelector(final Context context, String titleText, LocationSelectCallBack callBack){
        locationSelectCallBack = callBack;
        final SelectorDialog dialog = new SelectorDialog(context);
        Selector selector = new Selector(context,3, titleText);
        selector.setDataProvider(new DataProvider() {
            // currentIndex is the level being opened and parentIndex is passed on unchanged, as
            // the province id for level 1 and the city id for level 2; any other index sends
            // nothing.
            @Override
            public void provideData(int currentIndex, int parentIndex, DataProvider.DataReceiver dataReceiver) {
                switch (currentIndex) {
                    case 0:
                        getProvinceData(dataReceiver);
                        break;
                    case 1:
                        // 根据省份id获取城市数据
                        getCityData(parentIndex, dataReceiver);
                        break;
                    case 2:
                        // 根据城市id获取地区数据
                        getRegionData(parentIndex, dataReceiver);
                        break;
                }
            }
        });
        //设置回调函数，参数addressList为一个数组
        selector.setSelectedListener(new SelectedListener() {
            // Reads entries 0, 1 and 2 as province, city and county, so the list must hold at
            // least three items or get throws IndexOutOfBoundsException; the dialog is dismissed
            // even when no callback is set.
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> addressList) {
                if(locationSelectCallBack != null){
                    locationSelectCallBack.getLocationSuccess(addressList.get(0).getId(),addressList.get(0).getName(),addressList.get(1).getId(),addressList.get(1).getName(),addressList.get(2).getId(),addressList.get(2).getName());
                }
                dialog.dismiss();
            }
        });
        dialog.init(context, selector);
        dialog.show();
    }

    private void getProvinceData(DataProvider.DataReceiver dataReceiver){
        List<ProvinceRespModel.ProvinceRespContent> provinceRespContentList = ProvinceRespModel.transform2ProvinceViewModel(LocationDBFactory.getAllProvince());
        List<ISelectAble> provinceList = new ArrayList<>();
        // Items are copied one by one because a List of ProvinceRespContent cannot be assigned to
        // a List of ISelectAble; the city and county methods below do the same.
        for (ProvinceRespModel.ProvinceRespContent item: provinceRespContentList) {
            provinceList.add(item);
        }
        dataReceiver.send(provinceList);
    }

    private void getCityData(int provinceId,DataProvider.DataReceiver dataReceiver){
        List<CityRespModel.CityRespContent> cityRespContentList = CityRespModel.transform2CityViewModel(LocationDBFactory.getCityList(provinceId));
        List<ISelectAble> cityList = new ArrayList<>();
        for (CityRespModel.CityRespContent item: cityRespContentList) {
            cityList.add(item);
        }
        dataReceiver.send(cityList);
    }

    private void getRegionData(int cityId,DataProvider.DataReceiver dataReceiver){
        List<CountyRespModel.CountyRespContent> countyRespContentList = CountyRespModel.transform2RegionViewModel(LocationDBFactory.getRegionListByCiyId(cityId));
        List<ISelectAble> regionList = new ArrayList<>();
        for (CountyRespModel.CountyRespContent item: countyRespContentList) {
            regionList.add(item);
        }
        dataReceiver.send(regionList);
    }

    /**
     * Receives ids and display names in the order province, city, region, with each pair taken
     * from the same selected entry.
     */
    public interface LocationSelectCallBack{
        void getLocationSuccess(int province, String provinceText, int city, String cityText, int region, String regionText);
    }
}
