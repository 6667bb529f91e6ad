/*
 * Declares the activity-scoped graph that fills MainActivity, using shared objects from
 * ApplicationComponent and bindings from MainActivityModule.
 */
package com.almevik.queuekiosk.di.component;

import com.almevik.queuekiosk.di.PerActivity;
import com.almevik.queuekiosk.di.module.MainActivityModule;
import com.almevik.queuekiosk.ui.main.MainActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = MainActivityModule.class)
public interface MainComponent extends BaseComponent {

    void inject(MainActivity activity);

}
