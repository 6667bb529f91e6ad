/*
 * Dagger's field injector for SettingOverviewFragment: injectMembers takes one presenter from the
 * provider and assigns it to the fragment's mPresenter. The static injectMPresenter performs only
 * the assignment, and create wraps a provider in a new injector.
 */
package com.almevik.queuekiosk.ui.setting.overview;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingOverviewFragment_MembersInjector implements MembersInjector<SettingOverviewFragment> {
  private final Provider<SettingOverviewPresenter<SettingOverviewMvpView>> mPresenterProvider;

  public SettingOverviewFragment_MembersInjector(
      Provider<SettingOverviewPresenter<SettingOverviewMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SettingOverviewFragment> create(
      Provider<SettingOverviewPresenter<SettingOverviewMvpView>> mPresenterProvider) {
    return new SettingOverviewFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SettingOverviewFragment instance) {
    // Each call asks the provider again; whether that yields a new presenter depends on the
    // provider's binding.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(SettingOverviewFragment instance,
      SettingOverviewPresenter<SettingOverviewMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
