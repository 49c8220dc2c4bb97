/*
 * The discovery module's call: the menu entries of the discovery page.
 */
package com.normetix.business.discovery.interactor;

import com.normetix.base.interactor.BaseInteractor;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface DiscoveryInterator extends BaseInteractor {
    Observable<List<HotInfomationBannaerItemViewModel>> loadDiscoveryMenuList(HashMap<String, Object> dataMap);
}
