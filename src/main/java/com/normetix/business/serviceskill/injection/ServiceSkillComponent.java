package com.normetix.business.serviceskill.injection;

import com.normetix.base.injection.ActivityScope;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;

import dagger.Component;

/**
 * Injects the serviceskill module's screens.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {BaseModule.class, ServiceSkillModule.class})
public interface ServiceSkillComponent {
}
