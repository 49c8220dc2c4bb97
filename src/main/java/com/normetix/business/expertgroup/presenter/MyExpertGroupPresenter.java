/*
 * Loads an expert group's page for MyExpertGroupView and builds the group's status row: the number
 * of its experts and of the farmers it serves (the latter opens the service-target list).
 */
package com.normetix.business.expertgroup.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityUserStatusItemViewModel;
import com.normetix.business.expertgroup.interactor.ExpertGroupInteractor;
import com.normetix.business.expertgroup.model.ExpertGroupDetailViewModel;
import com.normetix.business.expertgroup.view.MyExpertGroupView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class MyExpertGroupPresenter extends BasePresenter<ExpertGroupInteractor, MyExpertGroupView> {
    @Inject
    public MyExpertGroupPresenter() {
    }

    public void loadExpertGroupInfo(int groupId) {
        interactor.loadExpertGroupInfo(groupId)
                .subscribe(view::loadMyExpertGroupInfoSuccess, throwable -> {
                    Timber.e(throwable);
                    view.loadMyExpertGroupInfoFailed(throwable.getMessage());
                });
    }

    public List<CommunityUserStatusItemViewModel> buildUserStatusItem(ExpertGroupDetailViewModel model) {
        List<CommunityUserStatusItemViewModel> items = new ArrayList<>();
        // The order is fixed: the expert count comes first with no route, then the service-target
        // count with the route key services_contacts_picker.
        items.add(statusItem(R.string.label_group_experts, model.getExpertList(), ""));
        items.add(statusItem(R.string.label_service_target, model.getServiceTargetList(), "services_contacts_picker"));
        return items;
    }

    private CommunityUserStatusItemViewModel statusItem(int title, List<?> list, String routerConfig) {
        CommunityUserStatusItemViewModel item = new CommunityUserStatusItemViewModel();
        // title is a string resource id, resolved through currentContext() when the item is built.
        item.itemTitle = currentContext().getString(title);
        // A null list counts as 0, so a reply lacking the list still shows 0; three experts give
        // the text 3.
        item.itemContent = String.valueOf(list == null ? 0 : list.size());
        item.routerConfig = routerConfig;
        return item;
    }
}
