/*
 * Fills the mPresenter field of a LanguageSettingFragment that already exists, asking the
 * presenter provider once for each injectMembers call. The fragment must therefore be constructed
 * before it is injected.
 */
package com.almevik.queuekiosk.ui.setting.old.lang;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanguageSettingFragment_MembersInjector implements MembersInjector<LanguageSettingFragment> {
  private final Provider<LanguageSettingMvpPresenter<LanguageSettingMvpView>> mPresenterProvider;

  public LanguageSettingFragment_MembersInjector(
      Provider<LanguageSettingMvpPresenter<LanguageSettingMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LanguageSettingFragment> create(
      Provider<LanguageSettingMvpPresenter<LanguageSettingMvpView>> mPresenterProvider) {
    return new LanguageSettingFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LanguageSettingFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(LanguageSettingFragment instance,
      LanguageSettingMvpPresenter<LanguageSettingMvpView> mPresenter) {
    // This is a direct field write, so mPresenter must not be private and must be visible to this
    // package. Any value the field already holds is overwritten.
    instance.mPresenter = mPresenter;
  }
}
