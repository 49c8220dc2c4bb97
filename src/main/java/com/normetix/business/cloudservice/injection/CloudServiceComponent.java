/*
 * Dagger component for the cloud-service tools and WebViewActivity: it takes app-wide objects from
 * AppComponent and injects each target through its own inject method. CloudServiceModule has no
 * constructor without arguments, so the caller must hand the builder an instance of it, holding
 * the object being injected.
 */
package com.normetix.business.cloudservice.injection;

import com.normetix.base.injection.ActivityScope;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;
import com.normetix.business.cloudservice.tool.AdsInfoTool;
import com.normetix.business.cloudservice.tool.CloudServiceTool;
import com.normetix.business.cloudservice.tool.DeclareInfoTool;
import com.normetix.business.cloudservice.tool.UserCreditTool;

import com.normetix.business.cloudservice.view.WebViewActivity;

import dagger.Component;

/**
 * Injects the cloud-service tools and screens.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {BaseModule.class, CloudServiceModule.class})
public interface CloudServiceComponent {
    void inject(AdsInfoTool tool);

    void inject(CloudServiceTool tool);

    void inject(UserCreditTool tool);

    void inject(DeclareInfoTool tool);

    // WebViewActivity's presenter is built by this same module, so the module must hold that
    // activity.
    void inject(WebViewActivity activity);
}
