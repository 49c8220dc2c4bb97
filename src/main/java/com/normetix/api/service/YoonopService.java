/*
 * Declares two Retrofit calls for the plant look-up. Each takes a typed request model as its body
 * and returns a cold Observable of BaseRespModel around List<PlantItemViewModel>.
 */
package com.normetix.api.service;

import com.normetix.base.model.BaseRespModel;
import com.normetix.business.yoonop.model.PlantInsectPestRequestModel;
import com.normetix.business.yoonop.model.PlantSearchRequestModel;
import com.normetix.business.yoonop.model.viewmodel.PlantItemViewModel;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.List;

/**
 * The plant pest look-up's server methods: plants by name, insect pests of a plant.
 */
public interface YoonopService {
    @POST
    Observable<BaseRespModel<List<PlantItemViewModel>>> searchPlant(@Url String url, @Body PlantSearchRequestModel body);

    /**
     * Pests parse into the same PlantItemViewModel as search results.
     */
    @POST
    Observable<BaseRespModel<List<PlantItemViewModel>>> insectPestList(@Url String url, @Body PlantInsectPestRequestModel body);
}
