/*
 * Dagger component scoped to one activity. It fills ProFarmerTool from the app-wide component plus
 * the base and profarmer modules.
 */
package com.normetix.business.profarmer.injection;

import com.normetix.base.injection.ActivityScope;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;
import com.normetix.business.profarmer.tool.ProFarmerTool;

import dagger.Component;

/**
 * Injects the profarmer picker tool.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {BaseModule.class, ProFarmerModule.class})
public interface ProFarmerComponent {
    void inject(ProFarmerTool tool);
}
