package com.normetix.business.trainclass.injection;

import com.normetix.base.injection.ActivityScope;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;

import dagger.Component;

/**
 * Injects the training-class module's screens.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {BaseModule.class, TrainClassModule.class})
public interface TrainClassComponent {
}
