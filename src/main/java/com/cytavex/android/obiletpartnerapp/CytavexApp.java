/*
 * Starts dependency injection: onCreate builds the singleton component around this app and injects
 * its own fields. Screens gives the payment and result activities their own injectors, found
 * through androidInjector() when each activity calls AndroidInjection.inject, so they all receive
 * the same Session.
 */
package com.cytavex.android.obiletpartnerapp;

import android.app.Application;
import com.cytavex.android.obiletpartnerapp.data.Session;
import com.cytavex.android.obiletpartnerapp.presentation.screen.journeylist.busjourneylist.activity.*;
import dagger.android.*;
import javax.inject.*;

public class CytavexApp extends Application implements HasAndroidInjector {
    @Inject
    DispatchingAndroidInjector<Object> androidInjector;
    @Inject
    public Session session;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any activity injects itself, because the dispatching injector is null
        // until this line.
        DaggerCytavexApp_AppComponent.factory().create(this).inject(this);
    }

    @Override
    public AndroidInjector<Object> androidInjector() { return androidInjector; }

    @Singleton
    @dagger.Component(modules = {AndroidInjectionModule.class, Screens.class})
    interface AppComponent extends AndroidInjector<CytavexApp> {
        @dagger.Component.Factory
        interface Factory extends AndroidInjector.Factory<CytavexApp> {
        }
    }

    @dagger.Module
    abstract static class Screens {
        @ContributesAndroidInjector
        abstract BusJourneyPaymentActivity paymentActivity();

        @ContributesAndroidInjector
        abstract BusPaymentResultActivity resultActivity();
    }
}
