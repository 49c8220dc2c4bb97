/*
 * Dagger component for the service-skill screens, scoped per activity; it takes shared bindings
 * from AppComponent and adds BaseModule and ServiceSkillModule. Each inject method fills the
 * @Inject fields of one class, so a screen that gets no method here cannot be injected by this
 * component.
 */
package com.normetix.business.serviceskill.injection;

import com.normetix.base.injection.ActivityScope;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;
import com.normetix.business.expertgroup.view.ExpertGroupEvaluateFragment;
import com.normetix.business.serviceskill.view.AddServiceTargetActivity;
import com.normetix.business.serviceskill.view.AgriculturalConditionAddActivity;
import com.normetix.business.serviceskill.view.EvaluateServiceActivity;
import com.normetix.business.serviceskill.view.ServiceLogDetailActivity;
import com.normetix.business.serviceskill.view.ServiceLogListActivity;
import com.normetix.business.serviceskill.view.ServiceTargetPickerActivity;

import dagger.Component;

/**
 * Injects the serviceskill module's screens.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {BaseModule.class, ServiceSkillModule.class})
public interface ServiceSkillComponent {
    // One method per injectable class; ExpertGroupEvaluateFragment from the expertgroup package is
    // served by this graph as well.
    void inject(AddServiceTargetActivity target);
    void inject(AgriculturalConditionAddActivity target);
    void inject(ServiceTargetPickerActivity target);
    void inject(ServiceLogDetailActivity target);
    void inject(ServiceLogListActivity target);
    void inject(EvaluateServiceActivity target);
    void inject(ExpertGroupEvaluateFragment target);
}
