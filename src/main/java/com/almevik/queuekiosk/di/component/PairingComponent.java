/*
 * Declares the activity-scoped graph that fills PairingActivity, using shared objects from
 * ApplicationComponent and bindings from PairingModule.
 */
package com.almevik.queuekiosk.di.component;

import com.almevik.queuekiosk.di.PerActivity;
import com.almevik.queuekiosk.di.module.PairingModule;
import com.almevik.queuekiosk.ui.pairing.PairingActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = PairingModule.class)
public interface PairingComponent extends BaseComponent {

    void inject(PairingActivity activity);

}
