/*
 * Module base that holds the screen's activity. Neither provider method is scoped, so every
 * request gets a new object.
 */
package com.almevik.queuekiosk.di.module;

import androidx.appcompat.app.AppCompatActivity;

import com.almevik.queuekiosk.util.rx.AppSchedulerProvider;
import com.almevik.queuekiosk.util.rx.SchedulerProvider;

import dagger.Module;
import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Bindings every screen shares; the screen modules extend it with their presenters.
 */
@Module
public class ActivityModule {

    private final AppCompatActivity mActivity;

    public ActivityModule(AppCompatActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Every injection point gets its own container, so disposing one presenter's subscriptions
     * leaves the others' alone.
     */
    @Provides
    CompositeDisposable provideCompositeDisposable() {
        return new CompositeDisposable();
    }

    @Provides
    SchedulerProvider provideSchedulerProvider() {
        return new AppSchedulerProvider();
    }
}
