/*
 * Dagger component for the training-class screens: it depends on AppComponent and installs
 * BaseModule and TrainClassModule, so the activities listed here get their @Inject fields from
 * those bindings, including the TrainClassInteractor that TrainClassModule builds. Each inject
 * method fills one activity's fields, and a screen not listed cannot be injected by this
 * component. Bindings marked with ActivityScope are kept once per component instance.
 */
package com.normetix.business.trainclass.injection;

import com.normetix.base.injection.ActivityScope;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;
import com.normetix.business.trainclass.view.ClassDetailActivity;
import com.normetix.business.trainclass.view.ClassMonitorEntryActivity;
import com.normetix.business.trainclass.view.ClassSectionListActivity;
import com.normetix.business.trainclass.view.ClassroomMonitorActivity;
import com.normetix.business.trainclass.view.CommonClassListActivity;
import com.normetix.business.trainclass.view.JoinedClassActivity;
import com.normetix.business.trainclass.view.MultiEvaluationActivity;
import com.normetix.business.trainclass.view.NGTrainClassDetailActivity;
import com.normetix.business.trainclass.view.OfflineClassActivity;

import dagger.Component;

/**
 * Injects the training-class module's screens.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {BaseModule.class, TrainClassModule.class})
public interface TrainClassComponent {
    void inject(ClassroomMonitorActivity activity);

    void inject(ClassMonitorEntryActivity activity);

    void inject(OfflineClassActivity activity);

    void inject(MultiEvaluationActivity activity);

    void inject(NGTrainClassDetailActivity activity);

    void inject(ClassSectionListActivity activity);

    void inject(CommonClassListActivity activity);

    void inject(JoinedClassActivity activity);

    void inject(ClassDetailActivity activity);
}
