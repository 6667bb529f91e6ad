/*
 * Passes each get() straight to the module's provider method and adds a null check, so Dagger can
 * use the module wherever it needs a Factory of CompositeDisposable.
 */
package com.almevik.queuekiosk.di.module;

import io.reactivex.disposables.CompositeDisposable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The module creates a new CompositeDisposable on every call, so each presenter gets its own.
 */
public final class ActivityModule_ProvideCompositeDisposableFactory implements Factory<CompositeDisposable> {
  private final ActivityModule module;

  public ActivityModule_ProvideCompositeDisposableFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    return provideCompositeDisposable(module);
  }

  public static ActivityModule_ProvideCompositeDisposableFactory create(ActivityModule module) {
    return new ActivityModule_ProvideCompositeDisposableFactory(module);
  }

  /**
   * Static, so a component can call the module directly without making a factory. A null from the
   * module stops here as a NullPointerException with the message below, and never reaches a
   * presenter.
   */
  public static CompositeDisposable provideCompositeDisposable(ActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCompositeDisposable(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
