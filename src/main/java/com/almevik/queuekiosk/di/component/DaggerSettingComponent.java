/*
 * Builds the presenters for the setting activity and its fragments, and hands each presenter to
 * its target through the matching members injector. The Builder must get both a
 * SettingActivityModule and an ApplicationComponent before build(). Both are kept in fields that
 * every presenter method reads. Each inject call builds a new chain: it fetches the data manager
 * from the application component and checks it is non-null, and takes the scheduler provider and
 * composite disposable from the module. For every screen except the overview, the module then maps
 * the concrete presenter to its Mvp interface. Presenters are never cached here.
 */
package com.almevik.queuekiosk.di.component;

import com.almevik.queuekiosk.di.module.ActivityModule_ProvideCompositeDisposableFactory;
import com.almevik.queuekiosk.di.module.ActivityModule_ProvideSchedulerProviderFactory;
import com.almevik.queuekiosk.di.module.SettingActivityModule;
import com.almevik.queuekiosk.di.module.SettingActivityModule_ProvideContentPresenterFactory;
import com.almevik.queuekiosk.di.module.SettingActivityModule_ProvideLanguagePresenterFactory;
import com.almevik.queuekiosk.di.module.SettingActivityModule_ProvideSettingActivityPresenterFactory;
import com.almevik.queuekiosk.di.module.SettingActivityModule_ProvideStylePresenterFactory;
import com.almevik.queuekiosk.ui.setting.SettingActivity;
import com.almevik.queuekiosk.ui.setting.SettingActivity_MembersInjector;
import com.almevik.queuekiosk.ui.setting.SettingMvpPresenter;
import com.almevik.queuekiosk.ui.setting.SettingMvpView;
import com.almevik.queuekiosk.ui.setting.SettingPresenter;
import com.almevik.queuekiosk.ui.setting.content.SettingContentFragment;
import com.almevik.queuekiosk.ui.setting.content.SettingContentFragment_MembersInjector;
import com.almevik.queuekiosk.ui.setting.content.SettingContentMvpPresenter;
import com.almevik.queuekiosk.ui.setting.content.SettingContentMvpView;
import com.almevik.queuekiosk.ui.setting.content.SettingContentPresenter;
import com.almevik.queuekiosk.ui.setting.old.general.GeneralSettingFragment;
import com.almevik.queuekiosk.ui.setting.old.lang.LanguageSettingFragment;
import com.almevik.queuekiosk.ui.setting.old.lang.LanguageSettingFragment_MembersInjector;
import com.almevik.queuekiosk.ui.setting.old.lang.LanguageSettingMvpPresenter;
import com.almevik.queuekiosk.ui.setting.old.lang.LanguageSettingMvpView;
import com.almevik.queuekiosk.ui.setting.old.lang.LanguageSettingPresenter;
import com.almevik.queuekiosk.ui.setting.old.style.StyleSettingFragment;
import com.almevik.queuekiosk.ui.setting.old.style.StyleSettingFragment_MembersInjector;
import com.almevik.queuekiosk.ui.setting.old.style.StyleSettingMvpPresenter;
import com.almevik.queuekiosk.ui.setting.old.style.StyleSettingMvpView;
import com.almevik.queuekiosk.ui.setting.old.style.StyleSettingPresenter;
import com.almevik.queuekiosk.ui.setting.overview.SettingOverviewFragment;
import com.almevik.queuekiosk.ui.setting.overview.SettingOverviewFragment_MembersInjector;
import com.almevik.queuekiosk.ui.setting.overview.SettingOverviewMvpView;
import com.almevik.queuekiosk.ui.setting.overview.SettingOverviewPresenter;

import dagger.internal.Preconditions;

public final class DaggerSettingComponent implements SettingComponent {
  /**
   * Source of the shared DataManager. Every presenter method asks it again, so a null from
   * dataManager() fails at inject time, not at build time.
   */
  private final ApplicationComponent applicationComponent;

  /**
   * Supplies the scheduler provider, the composite disposable and the presenter-to-interface
   * mappings for every setting screen.
   */
  private final SettingActivityModule settingActivityModule;

  /**
   * Only Builder.build() calls this, after both arguments have passed their null checks.
   */
  private DaggerSettingComponent(SettingActivityModule settingActivityModule, ApplicationComponent applicationComponent) {
    this.applicationComponent = applicationComponent;
    this.settingActivityModule = settingActivityModule;

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Concrete activity presenter. checkNotNull throws NullPointerException with the given message
   * if the application component returns no data manager.
   */
  private SettingPresenter<SettingMvpView> settingPresenterOfSettingMvpView() {
    return new SettingPresenter<SettingMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.dataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory
            .provideSchedulerProvider(settingActivityModule),
        ActivityModule_ProvideCompositeDisposableFactory
            .provideCompositeDisposable(settingActivityModule));
  }

  /**
   * Passes a freshly built SettingPresenter through the module, which decides what object the
   * activity sees as its SettingMvpPresenter.
   */
  private SettingMvpPresenter<SettingMvpView> settingMvpPresenterOfSettingMvpView() {
    return SettingActivityModule_ProvideSettingActivityPresenterFactory.provideSettingActivityPresenter(
        settingActivityModule, settingPresenterOfSettingMvpView());
  }

  /**
   * Built from the same three dependencies, in the same order, as the activity presenter.
   */
  private StyleSettingPresenter<StyleSettingMvpView> styleSettingPresenterOfStyleSettingMvpView() {
    return new StyleSettingPresenter<StyleSettingMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.dataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory
            .provideSchedulerProvider(settingActivityModule),
        ActivityModule_ProvideCompositeDisposableFactory
            .provideCompositeDisposable(settingActivityModule));
  }

  /**
   * The module maps the concrete style presenter to the interface type that StyleSettingFragment
   * declares.
   */
  private StyleSettingMvpPresenter<StyleSettingMvpView> styleSettingMvpPresenterOfStyleSettingMvpView() {
    return SettingActivityModule_ProvideStylePresenterFactory.provideStylePresenter(
        settingActivityModule, styleSettingPresenterOfStyleSettingMvpView());
  }

  /**
   * Same construction pattern as the style presenter: data manager checked non-null, then
   * scheduler provider and composite disposable from the module.
   */
  private LanguageSettingPresenter<LanguageSettingMvpView> languageSettingPresenterOfLanguageSettingMvpView() {
    return new LanguageSettingPresenter<LanguageSettingMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.dataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory
            .provideSchedulerProvider(settingActivityModule),
        ActivityModule_ProvideCompositeDisposableFactory
            .provideCompositeDisposable(settingActivityModule));
  }

  /**
   * The module maps the concrete language presenter to the interface type that
   * LanguageSettingFragment declares.
   */
  private LanguageSettingMvpPresenter<LanguageSettingMvpView> languageSettingMvpPresenterOfLanguageSettingMvpView() {
    return SettingActivityModule_ProvideLanguagePresenterFactory.provideLanguagePresenter(
        settingActivityModule, languageSettingPresenterOfLanguageSettingMvpView());
  }

  /**
   * No module mapping follows this one; SettingOverviewFragment receives this concrete presenter
   * directly.
   */
  private SettingOverviewPresenter<SettingOverviewMvpView> settingOverviewPresenterOfSettingOverviewMvpView() {
    return new SettingOverviewPresenter<SettingOverviewMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.dataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory
            .provideSchedulerProvider(settingActivityModule),
        ActivityModule_ProvideCompositeDisposableFactory
            .provideCompositeDisposable(settingActivityModule));
  }

  /**
   * Built from the same three dependencies as the other presenters.
   */
  private SettingContentPresenter<SettingContentMvpView> settingContentPresenterOfSettingContentMvpView() {
    return new SettingContentPresenter<SettingContentMvpView>(
        Preconditions.checkNotNull(
            applicationComponent.dataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory
            .provideSchedulerProvider(settingActivityModule),
        ActivityModule_ProvideCompositeDisposableFactory
            .provideCompositeDisposable(settingActivityModule));
  }

  /**
   * The module maps the concrete content presenter to the interface type that
   * SettingContentFragment declares.
   */
  private SettingContentMvpPresenter<SettingContentMvpView> settingContentMvpPresenterOfSettingContentMvpView() {
    return SettingActivityModule_ProvideContentPresenterFactory.provideContentPresenter(
        settingActivityModule, settingContentPresenterOfSettingContentMvpView());
  }

  @Override
  public void inject(SettingActivity activity) {
    injectSettingActivity(activity);
  }

  /**
   * Sets nothing on the fragment, so GeneralSettingFragment gets no presenter from this component.
   */
  @Override
  public void inject(GeneralSettingFragment fragment) {
  }

  @Override
  public void inject(StyleSettingFragment fragment) {
    injectStyleSettingFragment(fragment);
  }

  @Override
  public void inject(LanguageSettingFragment fragment) {
    injectLanguageSettingFragment(fragment);
  }

  @Override
  public void inject(SettingOverviewFragment fragment) {
    injectSettingOverviewFragment(fragment);
  }

  @Override
  public void inject(SettingContentFragment fragment) {
    injectSettingContentFragment(fragment);
  }

  /**
   * Each call builds a new presenter, so injecting the same activity twice replaces its mPresenter
   * with a different object.
   */
  private SettingActivity injectSettingActivity(SettingActivity instance) {
    SettingActivity_MembersInjector.injectMPresenter(instance, settingMvpPresenterOfSettingMvpView());
    return instance;
  }

  /**
   * Sets mPresenter on the fragment and returns the same instance.
   */
  private StyleSettingFragment injectStyleSettingFragment(StyleSettingFragment instance) {
    StyleSettingFragment_MembersInjector.injectMPresenter(instance, styleSettingMvpPresenterOfStyleSettingMvpView());
    return instance;
  }

  private LanguageSettingFragment injectLanguageSettingFragment(LanguageSettingFragment instance) {
    LanguageSettingFragment_MembersInjector.injectMPresenter(instance, languageSettingMvpPresenterOfLanguageSettingMvpView());
    return instance;
  }

  /**
   * Sets the unmapped SettingOverviewPresenter as the fragment's mPresenter.
   */
  private SettingOverviewFragment injectSettingOverviewFragment(SettingOverviewFragment instance) {
    SettingOverviewFragment_MembersInjector.injectMPresenter(instance, settingOverviewPresenterOfSettingOverviewMvpView());
    return instance;
  }

  private SettingContentFragment injectSettingContentFragment(SettingContentFragment instance) {
    SettingContentFragment_MembersInjector.injectMPresenter(instance, settingContentMvpPresenterOfSettingContentMvpView());
    return instance;
  }

  /**
   * Collects the two required dependencies. It can only be reached through
   * DaggerSettingComponent.builder().
   */
  public static final class Builder {
    private SettingActivityModule settingActivityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Rejects null at once, so a bad argument fails here rather than in build().
     */
    public Builder settingActivityModule(SettingActivityModule settingActivityModule) {
      this.settingActivityModule = Preconditions.checkNotNull(settingActivityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming the class if either setter was
     * never called.
     */
    public SettingComponent build() {
      Preconditions.checkBuilderRequirement(settingActivityModule, SettingActivityModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerSettingComponent(settingActivityModule, applicationComponent);
    }
  }
}
