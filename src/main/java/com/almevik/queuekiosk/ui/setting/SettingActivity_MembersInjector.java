/*
 * Member injector that fills SettingActivity's presenter field. Each call to injectMembers takes
 * one presenter from the provider and assigns it through injectMPresenter, which is what
 * component.inject(this) in onCreate relies on.
 */
package com.almevik.queuekiosk.ui.setting;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivity_MembersInjector
    implements MembersInjector<SettingActivity> {
  private final Provider<SettingMvpPresenter<SettingMvpView>> mPresenterProvider;

  public SettingActivity_MembersInjector(
      Provider<SettingMvpPresenter<SettingMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<SettingMvpPresenter<SettingMvpView>> mPresenterProvider) {
    return new SettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // Calls get() once per injection; whether that yields a new presenter depends on the provider.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      SettingActivity instance, SettingMvpPresenter<SettingMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
