/*
 * Each call names a server method, HTTP verb and version through ServerUrlUtil.getUri and passes
 * the request model to the service. The result goes through ApiResult.content(), so subscribers
 * receive the plant list itself and not the server's envelope.
 */
package com.normetix.business.yoonop.interactor;

import com.normetix.api.ApiResult;
import com.normetix.api.ServerUrlUtil;
import com.normetix.api.service.YoonopService;
import com.normetix.business.yoonop.model.PlantInsectPestRequestModel;
import com.normetix.business.yoonop.model.PlantSearchRequestModel;
import com.normetix.business.yoonop.model.viewmodel.PlantItemViewModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * Runs the plant pest look-up's calls on the server through YoonopService.
 */
public class YoonopInteractorImpl implements YoonopInteractor {
    /**
     * Every request goes through this one Retrofit-made client.
     */
    private final YoonopService service;

    public YoonopInteractorImpl(YoonopService service) {
        this.service = service;
    }

    @Override
    public Observable<List<PlantItemViewModel>> queryInsectPestList(PlantInsectPestRequestModel model) {
        // The name, verb and version together pick the server method; changing any of them targets
        // a different call.
        return service.insectPestList(ServerUrlUtil.getUri("bison.insectPest.list", "POST", "1.1"), model)
                .compose(ApiResult.content());
    }

    @Override
    public Observable<List<PlantItemViewModel>> searchPlant(PlantSearchRequestModel model) {
        return service.searchPlant(ServerUrlUtil.getUri("bison.plant.search", "POST", "1.1"), model)
                .compose(ApiResult.content());
    }
}
