/*
 * Dagger component for the statistics screens. It takes the app-wide bindings from AppComponent
 * and adds BaseModule and StatisticalModule, so the @Inject fields of each listed activity, such
 * as a presenter that needs a StatisticalInteractor, can be filled.
 */
package com.normetix.business.statistical.injection;

import com.normetix.base.injection.ActivityScope;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;
import com.normetix.business.statistical.view.ClassManagementActivity;
import com.normetix.business.statistical.view.ManagementClassDetailActivity;
import com.normetix.business.statistical.view.ManagementClassSectionActivity;
import com.normetix.business.statistical.view.MissionStatisticActivity;
import com.normetix.business.statistical.view.NewControlCenterActivity;
import com.normetix.business.statistical.view.StatisticalDetailActivity;
import com.normetix.business.statistical.view.NewStatisticalMainActivity;
import com.normetix.business.statistical.view.LearnerListActivity;
import com.normetix.business.statistical.view.StatisticalDateSelectActivity;

import dagger.Component;

/**
 * Injects the statistics module's screens.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {BaseModule.class, StatisticalModule.class})
public interface StatisticalComponent {
    // Each inject overload fills the fields of that activity class. An activity without an
    // overload here cannot be injected through this component, so a new statistics screen needs
    // its own overload.
    void inject(NewControlCenterActivity activity);

    void inject(ClassManagementActivity activity);

    void inject(ManagementClassDetailActivity activity);

    void inject(ManagementClassSectionActivity activity);

    void inject(MissionStatisticActivity activity);

    void inject(StatisticalDetailActivity activity);

    void inject(NewStatisticalMainActivity activity);

    void inject(LearnerListActivity activity);

    void inject(StatisticalDateSelectActivity activity);
}
