/*
 * Dagger component that injects the discovery fragment and the contact-us activity under
 * ActivityScope. It draws its bindings from BaseModule, DiscoveryModule and the AppComponent it
 * depends on.
 */
package com.normetix.business.discovery.injection;

import com.normetix.base.injection.ActivityScope;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;
import com.normetix.business.discovery.view.DiscoveryMainFragment;
import com.normetix.business.user.view.ContactUsActivity;

import dagger.Component;

/**
 * Injects the discovery page.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {BaseModule.class, DiscoveryModule.class})
public interface DiscoveryComponent {
    void inject(DiscoveryMainFragment fragment);

    void inject(ContactUsActivity activity);
}
