package com.normetix.business.statistical.injection;

import com.normetix.base.injection.ActivityScope;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;
import com.normetix.business.statistical.view.NewControlCenterActivity;

import dagger.Component;

/**
 * Injects the statistics module's screens.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {BaseModule.class, StatisticalModule.class})
public interface StatisticalComponent {
    void inject(NewControlCenterActivity activity);
}
