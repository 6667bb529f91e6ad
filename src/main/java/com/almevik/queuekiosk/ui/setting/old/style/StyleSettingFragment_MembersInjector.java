/*
 * Assigns the fragment's mPresenter field. injectMembers asks the provider for a presenter on each
 * call and stores it through injectMPresenter, which writes the field directly, so the field must
 * be visible from this package.
 */
package com.almevik.queuekiosk.ui.setting.old.style;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StyleSettingFragment_MembersInjector implements MembersInjector<StyleSettingFragment> {
  private final Provider<StyleSettingMvpPresenter<StyleSettingMvpView>> mPresenterProvider;

  public StyleSettingFragment_MembersInjector(
      Provider<StyleSettingMvpPresenter<StyleSettingMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StyleSettingFragment> create(
      Provider<StyleSettingMvpPresenter<StyleSettingMvpView>> mPresenterProvider) {
    return new StyleSettingFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StyleSettingFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(StyleSettingFragment instance,
      StyleSettingMvpPresenter<StyleSettingMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
