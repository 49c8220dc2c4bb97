/*
 * Shows SelectorDialog pickers for profile fields. Some pickers use lists built locally (years,
 * sex, units); others load lists through the injected presenter, one Selector tab per level. For
 * loaded data, each provideData call stores its DataReceiver in the shared receiver field and asks
 * the presenter to load. The presenter then calls a ProFarmerToolView success method here, which
 * converts the models to ISelectAble and sends them to that stored receiver. With one process-wide
 * instance, one dialog and one receiver, opening a picker dismisses the visible one, and results
 * go to the receiver stored last.
 */
package com.normetix.business.profarmer.tool;

import android.app.Activity;

import com.normetix.base.application.NormetixApp;
import com.normetix.base.injection.BaseModule;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.R;
import com.normetix.business.profarmer.injection.DaggerProFarmerComponent;
import com.normetix.business.profarmer.injection.ProFarmerModule;
import com.normetix.business.profarmer.model.IndustryInfoRespModel;
import com.normetix.business.profarmer.model.IndustryTypeRespModel;
import com.normetix.business.profarmer.model.JobInfoRespModel;
import com.normetix.business.profarmer.model.JobTypeRespModel;
import com.normetix.business.profarmer.model.NGCityRespModel;
import com.normetix.business.profarmer.model.NGCountyRespModel;
import com.normetix.business.profarmer.model.NGProvinceRespModel;
import com.normetix.business.profarmer.model.SimpleValueViewModel;
import com.normetix.business.profarmer.presenter.ProFarmerToolPresenter;
import com.normetix.common.utils.DateUtil;
import com.normetix.common.view.jdselector.DataProvider;
import com.normetix.common.view.jdselector.ISelectAble;
import com.normetix.common.view.jdselector.SelectedListener;
import com.normetix.common.view.jdselector.Selector;
import com.normetix.common.view.jdselector.SelectorDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProFarmerTool implements ProFarmerToolView {

    /**
     * Set only by getDefault and never cleared.
     */
    private static ProFarmerTool tool;
    /**
     * The only dialog reference; each show method replaces it, so closeDialog acts on the most
     * recent one.
     */
    private SelectorDialog dialog;
    /**
     * Written by every remote provideData call and read by all success callbacks. It stays null
     * until the first remote picker asks for data, so callbacks arriving before then send nothing.
     */
    private DataProvider.DataReceiver receiver;
    @Inject
    ProFarmerToolPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    /**
     * Lazily creates the single instance under a class lock. The null check is repeated inside the
     * lock so that two threads entering at once still build only one instance.
     */
    public static ProFarmerTool getDefault(){
        if (tool ==null){
            synchronized (ProFarmerTool.class){
                if (tool ==null){
                    tool = new ProFarmerTool();

                }
            }
        }
        return tool;
    }

    /**
     * Private, so getDefault is the only way to get an instance. Injection hands this tool to
     * ProFarmerModule and builds BaseModule from NormetixApp.getCurrentActivity() at first creation.
     * The component therefore keeps that activity for the life of the singleton.
     */
    private ProFarmerTool(){
        DaggerProFarmerComponent.builder()
                .appComponent(NormetixApp.getAppComponent())
                .proFarmerModule(new ProFarmerModule(this))
                .baseModule(new BaseModule(NormetixApp.getCurrentActivity(),null))
                .build().inject(this);
    }

    /**
     * Dismisses only a dialog that is showing; a null or already hidden dialog is left alone.
     */
    public void closeDialog(){
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
    /**
     * Empty: on a load error nothing is sent to the receiver, so the selector tab gets no data for
     * that request.
     */
    @Override
    public void getDataFailure(String msg) {

    }

    /**
     * Each success callback below follows one pattern: convert the list to ISelectAble and send it
     * to the receiver stored by the latest provideData call, or drop it if none is stored. Some
     * callbacks share a converter, e.g. job types and service types both use
     * getSelectableServiceType.
     */
    @Override
    public void getFarmerLevelSuceess(List<SimpleValueViewModel> models) {
        if (receiver!=null){
            receiver.send(getSelectableSimpleValueModel(models));
        }
    }

    @Override
    public void getNationalCertificationGradeSuceess(List<SimpleValueViewModel> models) {
        if (receiver!=null){
            receiver.send(getSelectableSimpleValueModel(models));
        }
    }

    @Override
    public void getEducationLevelSueess(List<SimpleValueViewModel> models) {
        if (receiver!=null){
            receiver.send(getSelectableSimpleValueModel(models));
        }
    }

    @Override
    public void getIndustryTypeSuccess(List<IndustryTypeRespModel.IndustryTypeModel> models) {
        if (receiver != null) {
            receiver.send(getSelectableIndustyType(models));
        }
    }

    @Override
    public void getIndustryInfoSuccess(List<IndustryInfoRespModel.IndustryInfoBo> models) {
        if (receiver != null) {
            receiver.send(getSelectableIndustryInfo(models));
        }
    }

    @Override
    public void getNGProvicenListSuccess(List<NGProvinceRespModel.NGProvinceModel> models) {
        if (receiver != null) {

            receiver.send(getSelectableNGProvinceModel(models));
        }
    }

    @Override
    public void getNGCityListSuccess(List<NGCityRespModel.NGCityModel> models){
        if (receiver != null){
            receiver.send(getSelectabelNGCityModel(models));
        }
    }

    @Override
    public void getNGCountyListSuccess(List<NGCountyRespModel.NGCountyModel> models){
        if (receiver != null){
            receiver.send(getSelectabelNGCountyModel(models));
        }
    }


    @Override
    public void getServiceTypeListSuccess(List<JobTypeRespModel.JobTypeViewModel> models) {
        if (receiver != null) {
            receiver.send(getSelectableServiceType(models));
        }
    }

    @Override
    public void getServiceInfoListSuccess(List<JobInfoRespModel.JobInfoViewModel> models) {
        if (receiver != null) {
            receiver.send(getSelectableServiceInfo(models));
        }
    }

    @Override
    public void getJobTypeListSuccess(List<JobTypeRespModel.JobTypeViewModel> models) {
        if (receiver != null) {
            receiver.send(getSelectableServiceType(models));
        }
    }

    @Override
    public void getJobInfoListSuccess(List<JobInfoRespModel.JobInfoViewModel> models) {
        if (receiver != null) {
            receiver.send(getSelectableServiceInfo(models));
        }
    }

    @Override
    public void getPersonCategoryList(List<SimpleValueViewModel> models) {

        if (receiver != null) {
            receiver.send(getSelectableSimpleValueModel(models));
        }

    }

    @Override
    public void getPoliticalStatusSuccess(List<SimpleValueViewModel> models) {

        if (receiver != null) {
            receiver.send(getSelectableSimpleValueModel(models));
        }
    }

    @Override
    public void getNationalityListSuccess(List<SimpleValueViewModel> models) {
        if (receiver != null) {
            receiver.send(getSelectableSimpleValueModel(models));
        }


    }

    @Override
    public void getCompanyList(List<SimpleValueViewModel> models) {

        if (receiver != null) {
            receiver.send(getSelectableSimpleValueModel(models));
        }
    }

    @Override
    public void getServiceTargetListSuccess(List<SimpleValueViewModel> models) {
        if (receiver != null) {
            receiver.send(getSelectableSimpleValueModel(models));
        }
    }

    @Override
    public void getExpertMajorListSuccess(List<SimpleValueViewModel> models) {
        if (receiver != null) {
            receiver.send(getSelectableSimpleValueModel(models));
        }
    }

    /**
     * The converters copy element by element because, under Java generics, a List of a model type
     * is not a List<ISelectAble>, even though each element is one. An empty input yields an empty
     * list, and a null input throws NullPointerException in the loop.
     */
    private List<ISelectAble> getSelectableServiceInfo(List<JobInfoRespModel.JobInfoViewModel> models) {
        List<ISelectAble> result = new ArrayList<>();
        for (JobInfoRespModel.JobInfoViewModel bo : models) {
            result.add(bo);
        }
        return result;
    }

    private List<ISelectAble> getSelectableServiceType(List<JobTypeRespModel.JobTypeViewModel> models){
        List<ISelectAble> result = new ArrayList<>();
        for (JobTypeRespModel.JobTypeViewModel model : models) {
            result.add(model);
        }
        return result;
    }

    private List<ISelectAble> getSelectableNGProvinceModel(List<NGProvinceRespModel.NGProvinceModel> models){
        List<ISelectAble> result = new ArrayList<>();
        for (NGProvinceRespModel.NGProvinceModel model : models){
            result.add(model);
        }
        return result;
    }


    private List<ISelectAble> getSelectabelNGCityModel(List<NGCityRespModel.NGCityModel> models){

        List<ISelectAble> result =new ArrayList<>();

        for (NGCityRespModel.NGCityModel model : models){
            result.add(model);
        }

        return result;
    }

    private List<ISelectAble> getSelectabelNGCountyModel(List<NGCountyRespModel.NGCountyModel> models) {

        List<ISelectAble> result = new ArrayList<>();
        for (NGCountyRespModel.NGCountyModel model : models) {
            result.add(model);
        }
        return result;
    }


    private List<ISelectAble> getSelectableSimpleValueModel(List<SimpleValueViewModel> models){

        List<ISelectAble> result = new ArrayList<>();


        for (SimpleValueViewModel model : models) {
            result.add(model);
        }

        return result;
    }

    private List<ISelectAble> getSelectableIndustyType(List<IndustryTypeRespModel.IndustryTypeModel> models) {
        List<ISelectAble> result = new ArrayList<>();
        for (IndustryTypeRespModel.IndustryTypeModel model : models) {
            result.add(model);
        }
        return result;
    }

    private List<ISelectAble> getSelectableIndustryInfo(List<IndustryInfoRespModel.IndustryInfoBo> models) {
        List<ISelectAble> result = new ArrayList<>();
        for (IndustryInfoRespModel.IndustryInfoBo bo : models) {
            result.add(bo);
        }
        return result;
    }

    /**
     * Single-tab picker over a list that is already built. provideData answers only tab 0, with
     * models, so no presenter call or receiver field is involved. Any visible dialog is dismissed
     * first and replaced by a new one bound to activity.
     */
    private void showLocalDataSelector(Activity activity, List<ISelectAble> models,
                                               String title, ProFarmerToolCallBack callBack) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new SelectorDialog(activity);
        Selector selector = new Selector(activity, 1,title);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int tabPosition, int parentId, DataReceiver receiver) {
                if (tabPosition == 0) {
                    receiver.send(models);
                }

            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> result) {
                // The callback runs first and the dismiss second, the same order every picker here
                // uses.
                SelectorDialog shown = dialog;
                callBack.onSelect(result);
                shown.dismiss();

            }
        });
        dialog.init(activity, selector);
        dialog.show();
    }
    /**
     * Offers the current year and the three before it, newest first. With current year Y, the list
     * is Y, Y-1, Y-2, Y-3, with ids 0 to 3, and both value and label set to the year text. The
     * current year is the "year" entry of DateUtil.getCurrentDate(), unboxed to int.
     */
    public void showDeclareYearSelector(Activity activity,ProFarmerToolCallBack callBack) {
        List<ISelectAble> models = new ArrayList<>();
        int currentYear = (Integer)DateUtil.getCurrentDate().get("year");
        int maxSize = 4;
        for(int index=0;index<maxSize;index++){
            int year=currentYear-index;
            String yearStr=String.valueOf(year);
            SimpleValueViewModel SimpleValueViewModel = new SimpleValueViewModel(index,yearStr,yearStr);
            models.add(SimpleValueViewModel);
        }
        showLocalDataSelector(activity,models,activity.getString(R.string.label_normal_year),callBack);
    }

    /**
     * Codes "1" and "2" are the values carried by the selected SimpleValueViewModel; the labels
     * come from string resources.
     */
    public void showSexSelector(Activity activity, ProFarmerToolCallBack callBack){
        List<ISelectAble>  models = new ArrayList<>();
        models.add(new SimpleValueViewModel(0,"1",activity.getString(R.string.label_user_male)));
        models.add(new SimpleValueViewModel(1,"2",activity.getString(R.string.label_user_female)));
        showLocalDataSelector(activity,models,activity.getString(R.string.label_user_sex),callBack);
    }

    /**
     * Three fixed unit choices with codes "1" to "3". The labels are literal strings, not
     * resources, so they do not follow the app's locale.
     */
    public void showIndustryUnitSelector(Activity activity, ProFarmerToolCallBack callBack){
        List<ISelectAble> models = new ArrayList<>();
        models.add(new SimpleValueViewModel(0,"1","亩"));
        models.add(new SimpleValueViewModel(1,"2","只/羽/头"));
        models.add(new SimpleValueViewModel(2,"3","公顷"));
        showLocalDataSelector(activity,models,activity.getString(R.string.label_unit),callBack);
    }


    /**
     * Two-tab picker. Tab 0 loads industry types. Tab 1 loads the industry info whose typeId
     * matches the parentId the Selector passes, using the presenter's client-side filter.
     */
    public void showIndustyInfoList(Activity activity,String title, ProFarmerToolCallBack callBack){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new SelectorDialog(activity);
        Selector selector = new Selector(activity, 2, title);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int level, int parentId, DataReceiver receiver) {
                // The receiver is stored before the presenter is called because the result is
                // routed through this field. If a load answered at once, storing the receiver
                // afterwards would send the list to the previous tab's receiver.
                if (level == 0) {
                    DataProvider.DataReceiver dataReceiver = receiver;
                    ProFarmerTool.this.receiver = dataReceiver;
                    presenter.getIndustyTypeList();
                } else if (level == 1) {
                    DataReceiver dataReceiver2 = receiver;
                    ProFarmerTool.this.receiver = dataReceiver2;
                    presenter.getIndustryInfoList(parentId);
                }
            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> result) {
                SelectorDialog shown = dialog;
                callBack.onSelect(result);
                shown.dismiss();
            }
        });
        dialog.init(activity, selector);
        dialog.show();
    }

    /**
     * Same two-tab flow as showIndustyInfoList, but both tabs call getExpertMajor: tab 0 with
     * parent 0 for top-level majors, tab 1 with the Selector's parentId.
     */
    public void showExpertMajorList(Activity activity,String title, ProFarmerToolCallBack callBack) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new SelectorDialog(activity);
        Selector selector = new Selector(activity, 2, title);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int level, int parentId, DataReceiver receiver) {
                if (level == 0) {
                    DataProvider.DataReceiver dataReceiver = receiver;
                    ProFarmerTool.this.receiver = dataReceiver;
                    presenter.getExpertMajor(0);
                } else if (level == 1) {
                    DataReceiver dataReceiver2 = receiver;
                    ProFarmerTool.this.receiver = dataReceiver2;
                    presenter.getExpertMajor(parentId);
                }
            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> result) {
                SelectorDialog shown = dialog;
                callBack.onSelect(result);
                shown.dismiss();
            }
        });
        dialog.init(activity, selector);
        dialog.show();
    }

    /**
     * One-tab province list; provideData ignores position and parentId and always loads the full
     * province list.
     */
    public void showProvinceSelector(Activity activity,ProFarmerToolCallBack callBack){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new SelectorDialog(activity);
        Selector selector = new Selector(activity, 1, "选择省");
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int position, int parentId, DataReceiver receiver) {
                ProFarmerTool.this.receiver = receiver;
                presenter.getNGProvinceList();

            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> result) {
                SelectorDialog shown = dialog;
                callBack.onSelect(result);
                shown.dismiss();
            }
        });
        dialog.init(activity,selector);
        dialog.show();
    }


    /**
     * provinceId is captured from the argument, so the Selector's own parentId is ignored and
     * every request lists the cities of that one province.
     */
    public void showCitySelector(Activity activity,int provinceId,ProFarmerToolCallBack callBack) {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new SelectorDialog(activity);
        Selector selector = new Selector(activity, 1, "选择市");
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int position, int parentId, DataReceiver receiver) {
                ProFarmerTool.this.receiver = receiver;
                presenter.getNGCityList(provinceId);
            }


        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> result) {
                SelectorDialog shown = dialog;
                callBack.onSelect(result);
                shown.dismiss();
            }
        });
        dialog.init(activity,selector);
        dialog.show();

    }
    /**
     * Same as showCitySelector one level down: cityId from the argument chooses which counties are
     * loaded, whatever parentId the Selector passes.
     */
    public void showRegionSelector(Activity activity,int cityId,ProFarmerToolCallBack callBack){

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new SelectorDialog(activity);
        Selector selector = new Selector(activity, 1, "选择区/县");
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int position, int parentId, DataReceiver receiver) {
                ProFarmerTool.this.receiver = receiver;
                presenter.getNGCountyList(cityId);
            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> result) {
                SelectorDialog shown = dialog;
                callBack.onSelect(result);
                shown.dismiss();
            }
        });
        dialog.init(activity,selector);
        dialog.show();
    }


    /**
     * Three-tab cascade: tab 0 lists provinces, tab 1 lists the cities of the parentId the
     * Selector passes, and tab 2 lists the counties of that parentId. Levels outside 0 to 2 store
     * no receiver and trigger no load.
     */
    public void showNGLocationList(Activity activity, String title, ProFarmerToolCallBack callBack){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new SelectorDialog(activity);
        Selector selector = new Selector(activity, 3,title);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int level, int parentId, DataReceiver receiver) {

                if (level == 0){

                    ProFarmerTool.this.receiver = receiver;
                    presenter.getNGProvinceList();

                }else if (level == 1){

                    ProFarmerTool.this.receiver = receiver;
                    presenter.getNGCityList(parentId);

                }else if (level == 2){

                    ProFarmerTool.this.receiver = receiver;
                    presenter.getNGCountyList(parentId);
                }

            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> result) {
                SelectorDialog shown = dialog;
                callBack.onSelect(result);
                shown.dismiss();

            }
        });
        dialog.init(activity, selector);
        dialog.show();
    }

}
