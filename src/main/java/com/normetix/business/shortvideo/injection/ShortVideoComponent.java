/*
 * Dagger component for the short-video screens. Each inject method fills the @Inject fields of one
 * exact activity or fragment type, so a screen missing from this list cannot be injected here.
 * Objects it needs but does not make, such as the Retrofit that ShortVideoModule turns into a
 * service, come from AppComponent. Bindings are scoped to ActivityScope.
 */
package com.normetix.business.shortvideo.injection;

import com.normetix.base.injection.ActivityScope;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;
import com.normetix.business.shortvideo.view.OrganizationCertifyActivity;
import com.normetix.business.shortvideo.view.PersonalCertifyActivity;
import com.normetix.business.shortvideo.view.PersonalCertifyAuthorizeActivity;
import com.normetix.business.shortvideo.view.PushVideoTrainsitActivity;
import com.normetix.business.shortvideo.view.ShortVideoAndCourseFragment;
import com.normetix.business.shortvideo.view.VideoUploadActivity;

import dagger.Component;

/**
 * Injects the short-video module's screens.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {BaseModule.class, ShortVideoModule.class})
public interface ShortVideoComponent {
    void inject(PushVideoTrainsitActivity activity);

    void inject(VideoUploadActivity activity);

    void inject(PersonalCertifyAuthorizeActivity activity);

    void inject(PersonalCertifyActivity activity);

    void inject(OrganizationCertifyActivity activity);

    // The only fragment here; the others are activities.
    void inject(ShortVideoAndCourseFragment fragment);
}
