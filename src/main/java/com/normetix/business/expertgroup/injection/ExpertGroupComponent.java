/*
 * Dagger component that performs members injection for the nine expert-group screen classes below,
 * under ActivityScope. It takes its bindings from BaseModule, ExpertGroupModule and the
 * AppComponent dependency.
 */
package com.normetix.business.expertgroup.injection;

import com.normetix.base.injection.ActivityScope;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;

import com.normetix.business.expertgroup.view.ExpertGroupAnnouncementActivity;
import com.normetix.business.expertgroup.view.ExpertGroupArticleFragment;
import com.normetix.business.expertgroup.view.ExpertGroupManagementActivity;
import com.normetix.business.expertgroup.view.ExpertGroupMemberFragment;
import com.normetix.business.expertgroup.view.ExpertGroupMoreInfoActivity;
import com.normetix.business.expertgroup.view.MyExpertGroupActivity;
import com.normetix.business.expertgroup.view.MyExpertGroupProjectActivity;
import com.normetix.business.expertgroup.view.MyGuideExpertActivity;
import com.normetix.business.expertgroup.view.ServiceLogFragment;

import dagger.Component;

/**
 * Injects the expertgroup module's screens.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {BaseModule.class, ExpertGroupModule.class})
public interface ExpertGroupComponent {
    // Each inject overload fills that screen's @Inject members, and a class not listed here cannot
    // be injected through this component. Dagger picks the overload by the argument's static type,
    // so a subclass passed as its parent type only gets the parent's members.
    void inject(ExpertGroupAnnouncementActivity target);
    void inject(MyExpertGroupActivity target);
    void inject(MyExpertGroupProjectActivity target);
    void inject(MyGuideExpertActivity target);
    void inject(ExpertGroupMoreInfoActivity target);
    void inject(ExpertGroupManagementActivity target);
    void inject(ServiceLogFragment target);
    void inject(ExpertGroupMemberFragment target);
    void inject(ExpertGroupArticleFragment target);
}
