package com.normetix.business.community.injection;

import com.normetix.base.injection.ActivityScope;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;

import dagger.Component;

/**
 * Injects the community module's screens and tools.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {BaseModule.class, CommunityModule.class})
public interface CommunityComponent {
}
