/*
 * Sets the fragment's presenter field from a Provider. injectMembers asks the provider for a
 * presenter on each call and passes it to injectMPresenter, which assigns the package-visible
 * field directly; create is a static factory around the same constructor.
 */
package com.almevik.queuekiosk.ui.setting.content;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingContentFragment_MembersInjector implements MembersInjector<SettingContentFragment> {
  private final Provider<SettingContentMvpPresenter<SettingContentMvpView>> mPresenterProvider;

  public SettingContentFragment_MembersInjector(
      Provider<SettingContentMvpPresenter<SettingContentMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SettingContentFragment> create(
      Provider<SettingContentMvpPresenter<SettingContentMvpView>> mPresenterProvider) {
    return new SettingContentFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SettingContentFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(SettingContentFragment instance,
      SettingContentMvpPresenter<SettingContentMvpView> mPresenter) {
    // The field must not be private, because it is assigned from outside the fragment.
    instance.mPresenter = mPresenter;
  }
}
