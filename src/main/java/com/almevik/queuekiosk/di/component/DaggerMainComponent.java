/*
 * Builds the dependencies of MainActivity from MainActivityModule and the parent
 * ApplicationComponent, without caching anything itself. Each inject call creates a new
 * AdViewPagerAdapter and a new MainPresenter, and both are fed the parent's DataManager. The
 * scheduler provider and composite disposable are taken from the module. The presenter is then
 * passed through the module's provideMainPresenter before it is stored. Builder requires both the
 * module and the parent component.
 */
package com.almevik.queuekiosk.di.component;

import com.almevik.queuekiosk.di.module.ActivityModule_ProvideCompositeDisposableFactory;
import com.almevik.queuekiosk.di.module.ActivityModule_ProvideSchedulerProviderFactory;
import com.almevik.queuekiosk.di.module.MainActivityModule;
import com.almevik.queuekiosk.di.module.MainActivityModule_ProvideAdViewPagerAdapterFactory;
import com.almevik.queuekiosk.di.module.MainActivityModule_ProvideMainPresenterFactory;
import com.almevik.queuekiosk.ui.main.AdViewPagerAdapter;
import com.almevik.queuekiosk.ui.main.MainActivity;
import com.almevik.queuekiosk.ui.main.MainActivity_MembersInjector;
import com.almevik.queuekiosk.ui.main.MainMvpPresenter;
import com.almevik.queuekiosk.ui.main.MainMvpView;
import com.almevik.queuekiosk.ui.main.MainPresenter;

import dagger.internal.Preconditions;

public final class DaggerMainComponent implements MainComponent {
  private final ApplicationComponent applicationComponent;

  private final MainActivityModule mainActivityModule;

  private DaggerMainComponent(MainActivityModule mainActivityModule,
      ApplicationComponent applicationComponent) {
    this.applicationComponent = applicationComponent;
    this.mainActivityModule = mainActivityModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The parent method is not marked Nullable, so a null DataManager throws NullPointerException
   * with this message here instead of reaching the adapter.
   */
  private AdViewPagerAdapter adViewPagerAdapter() {
    return MainActivityModule_ProvideAdViewPagerAdapterFactory.provideAdViewPagerAdapter(
        mainActivityModule,
        Preconditions.checkNotNull(
            applicationComponent.dataManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private MainPresenter<MainMvpView> mainPresenterOfMainMvpView() {
    return new MainPresenter<>(
        Preconditions.checkNotNull(
            applicationComponent.dataManager(),
            "Cannot return null from a non-@Nullable component method"),
        ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(mainActivityModule),
        ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(mainActivityModule));
  }

  /**
   * Hands the concrete presenter to the module, which returns the MainMvpPresenter the activity
   * receives; every call builds a fresh one.
   */
  private MainMvpPresenter<MainMvpView> mainMvpPresenterOfMainMvpView() {
    return MainActivityModule_ProvideMainPresenterFactory.provideMainPresenter(
        mainActivityModule, mainPresenterOfMainMvpView());
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  /**
   * The adapter is set before the presenter, and each inject asks the parent for DataManager
   * twice, once per dependency.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectMAdAdapter(instance, adViewPagerAdapter());
    MainActivity_MembersInjector.injectMPresenter(instance, mainMvpPresenterOfMainMvpView());
    return instance;
  }

  /**
   * Both setters reject null, and build throws if either was never called, so the component always
   * has a module and a parent.
   */
  public static final class Builder {
    private MainActivityModule mainActivityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public MainComponent build() {
      Preconditions.checkBuilderRequirement(mainActivityModule, MainActivityModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerMainComponent(mainActivityModule, applicationComponent);
    }

    public Builder mainActivityModule(MainActivityModule mainActivityModule) {
      this.mainActivityModule = Preconditions.checkNotNull(mainActivityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
