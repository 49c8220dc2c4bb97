package com.normetix.api.service;

import com.normetix.business.discovery.model.DiscoveryMenuRespModel;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.HashMap;

/**
 * The discovery module's server method: the menu of the discovery page (the whole answer).
 */
public interface DiscoveryService {
    @POST
    Observable<DiscoveryMenuRespModel> loadDiscoveryMenuList(@Url String url, @Body HashMap<String, Object> body);
}
