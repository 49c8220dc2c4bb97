/*
 * Dagger component for the company-region screens, built on AppComponent plus BaseModule and
 * CompanyRegionModule; each screen passes itself to the inject overload of its own type, which
 * fills its @Inject fields, such as the presenters.
 */
package com.normetix.business.companyregion.injection;

import com.normetix.base.injection.ActivityScope;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;
import com.normetix.business.companyregion.view.CompanyDefinedActivity;
import com.normetix.business.companyregion.view.CompanyDetailInfoActivity;
import com.normetix.business.companyregion.view.CompanyRegionMainActivity;
import com.normetix.business.companyregion.view.CompanySubjectFragment;

import dagger.Component;

/**
 * Injects the companyregion module's screens.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {BaseModule.class, CompanyRegionModule.class})
public interface CompanyRegionComponent {
    // Dagger picks the overload by the argument's declared type, so each screen class needs its
    // own method.
    void inject(CompanyDefinedActivity target);
    void inject(CompanyDetailInfoActivity target);
    void inject(CompanyRegionMainActivity target);
    void inject(CompanySubjectFragment target);
}
