/*
 * Builds the plant screens' dependencies on top of the app component, adding BaseModule and
 * YoonopModule. Each inject method fills the @Inject fields of one screen type, such as its
 * presenter, and @ActivityScope objects live as long as the component instance.
 */
package com.normetix.business.yoonop.injection;

import com.normetix.base.injection.ActivityScope;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;
import com.normetix.business.yoonop.view.PlantInsectPestListActivity;
import com.normetix.business.yoonop.view.PlantListFragment;
import com.normetix.business.yoonop.view.PlantSearchActivity;

import dagger.Component;

/**
 * Injects the plant pest look-up's screens.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {BaseModule.class, YoonopModule.class})
public interface YOONOPComponent {
    void inject(PlantListFragment fragment);

    void inject(PlantSearchActivity activity);

    void inject(PlantInsectPestListActivity activity);
}
