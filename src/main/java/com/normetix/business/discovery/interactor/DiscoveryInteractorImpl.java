/*
 * Fetches the discovery menu from the server and turns each returned entry into a banner view
 * model that the UI can route on. loadDiscoveryMenuList sends the caller's map to the
 * discovery-menu endpoint and maps the response through translateBannerTarget, keeping item order.
 * Subscribe work is put on the io scheduler, and results are delivered on the Android main thread.
 */
package com.normetix.business.discovery.interactor;

import com.normetix.api.ServerUrlUtil;
import com.normetix.api.service.DiscoveryService;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.discovery.model.DiscoveryMenuRespModel;
import com.normetix.common.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscoveryInteractorImpl implements DiscoveryInterator {
    /**
     * Set once by the constructor and used for every request, so it must not be null.
     */
    private DiscoveryService discoveryService;

    public DiscoveryInteractorImpl(DiscoveryService discoveryService){
        this.discoveryService = discoveryService;
    }

    @Override
    public Observable<List<HotInfomationBannaerItemViewModel>> loadDiscoveryMenuList(HashMap<String, Object> dataMap){
        // getUri is given the method name, the HTTP verb and version 1.1, and dataMap is forwarded
        // unchanged.
        Observable<List<HotInfomationBannaerItemViewModel>> observable = discoveryService.loadDiscoveryMenuList(ServerUrlUtil.getUri("bison.discoveryMenu.list", "POST", "1.1"), dataMap)
                .map(new Function<DiscoveryMenuRespModel, List<HotInfomationBannaerItemViewModel>>() {
                    @Override
                    public List<HotInfomationBannaerItemViewModel> apply(DiscoveryMenuRespModel respModel) throws Exception {
                        List<HotInfomationBannaerItemViewModel> data = new ArrayList<>();
                        // A null response or empty content yields an empty list, never null, so
                        // subscribers need no null check.
                        if (respModel != null && Utility.listHasElement(respModel.getContent())) {
                            for (DiscoveryMenuRespModel.DiscoveryItem item : respModel.getContent()) {
                                data.add(translateBannerTarget(item));
                            }
                        }
                        return data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        return observable;
    }

    /**
     * The type is copied as its decimal string into target, so type 3 becomes "3" and its sourceId
     * becomes targetId. A type outside 1 to 6, such as 9, still gets target "9", but neither
     * targetId nor value is filled.
     */
    private HotInfomationBannaerItemViewModel translateBannerTarget(DiscoveryMenuRespModel.DiscoveryItem item) {
        HotInfomationBannaerItemViewModel viewModel = new HotInfomationBannaerItemViewModel();
        viewModel.menuName = item.getMenuName();
        viewModel.imageURL = item.getImageUrl();
        viewModel.setTarget(String.valueOf(item.getType()));
        // types 1-5 carry a target id, type 6 carries a plain value
        switch (item.getType()){
            case 1:
                viewModel.targetId = item.getSourceId();
                break;
            case 2:
                viewModel.targetId = item.getSourceId();
                break;
            case 3:
                viewModel.targetId = item.getSourceId();
                break;
            case 4:
                viewModel.targetId = item.getSourceId();
                break;
            case 5:
                viewModel.targetId = item.getSourceId();
                break;
            case 6:
                viewModel.value = item.getSourceId();
                break;
            default:
                break;
        }
        return viewModel;
    }
}
