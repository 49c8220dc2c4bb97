package com.normetix.base.injection;

import android.content.Context;

import com.normetix.base.view.BaseView;

import dagger.Module;
import dagger.Provides;

/**
 * Hands a module component the screen it injects: its context and its view.
 */
@Module
public class BaseModule {
    private final Context context;
    private final BaseView view;

    public BaseModule(Context context, BaseView view) {
        this.context = context;
        this.view = view;
    }

    @Provides
    Context provideContext() {
        return context;
    }

    @Provides
    BaseView provideView() {
        return view;
    }
}
