/*
 * Supplies ServiceSkillInteractor to the service-skill graph; the binding has no scope, so every
 * injection gets a new ServiceSkillInteractorImpl.
 */
package com.normetix.business.serviceskill.injection;

import com.normetix.api.service.ServiceSkillService;
import com.normetix.business.serviceskill.interactor.ServiceSkillInteractor;
import com.normetix.business.serviceskill.interactor.ServiceSkillInteractorImpl;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

@Module
public class ServiceSkillModule {
    @Provides
    ServiceSkillInteractor provideServiceSkillInteractor(Retrofit retrofit) {
        // Retrofit builds the ServiceSkillService client that the interactor calls.
        return new ServiceSkillInteractorImpl(retrofit.create(ServiceSkillService.class));
    }
}
