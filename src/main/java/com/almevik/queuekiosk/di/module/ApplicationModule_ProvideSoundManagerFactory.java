/*
 * Adapts ApplicationModule.provideSoundManager to the Factory interface. Each get() returns a new
 * SoundManager from the module, checked non-null.
 */
package com.almevik.queuekiosk.di.module;

import com.almevik.queuekiosk.sound.SoundManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideSoundManagerFactory implements Factory<SoundManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSoundManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SoundManager get() {
    // Delegates to the static method so the null check applies on both paths.
    return provideSoundManager(module);
  }

  public static ApplicationModule_ProvideSoundManagerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideSoundManagerFactory(module);
  }

  public static SoundManager provideSoundManager(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSoundManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
