/*
 * Implements ApplicationComponent: initialize wires provider chains once, and each request is
 * answered either from those chains or by a direct ApplicationModule call. Context and preference
 * name feed AppPrefHelper, and that helper together with the Retrofit-built ApiHelper feeds
 * AppDataManager. The pref helper, Retrofit, API helper and data manager providers are wrapped in
 * DoubleCheck, so each object is made once per component and then reused. The sockets, printer and
 * sound managers come straight from the module on every request, with no caching in this class.
 */
package com.almevik.queuekiosk.di.component;

import android.app.Application;
import android.content.Context;

import com.almevik.queuekiosk.QueueKiosk;
import com.almevik.queuekiosk.QueueKiosk_MembersInjector;
import com.almevik.queuekiosk.data.AppDataManager;
import com.almevik.queuekiosk.data.AppDataManager_Factory;
import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.data.network.ApiHelper;
import com.almevik.queuekiosk.data.network.websocket.QTKWebSocket;
import com.almevik.queuekiosk.data.network.websocket.RESWebSocket;
import com.almevik.queuekiosk.data.pref.AppPrefHelper;
import com.almevik.queuekiosk.data.pref.AppPrefHelper_Factory;
import com.almevik.queuekiosk.data.pref.PrefHelper;
import com.almevik.queuekiosk.di.module.ApplicationModule;
import com.almevik.queuekiosk.di.module.ApplicationModule_ProvideApplicationContextFactory;
import com.almevik.queuekiosk.di.module.ApplicationModule_ProvideApplicationFactory;
import com.almevik.queuekiosk.di.module.ApplicationModule_ProvideDataManagerFactory;
import com.almevik.queuekiosk.di.module.ApplicationModule_ProvideNetworkServiceFactory;
import com.almevik.queuekiosk.di.module.ApplicationModule_ProvidePrefHelperFactory;
import com.almevik.queuekiosk.di.module.ApplicationModule_ProvidePreferenceNameFactory;
import com.almevik.queuekiosk.di.module.ApplicationModule_ProvidePrintingManagerFactory;
import com.almevik.queuekiosk.di.module.ApplicationModule_ProvideQTKWebSocketFactory;
import com.almevik.queuekiosk.di.module.ApplicationModule_ProvideRetrofitFactory;
import com.almevik.queuekiosk.di.module.ApplicationModule_ProvideSoundManagerFactory;
import com.almevik.queuekiosk.di.module.ApplicationModule_ProvideWebSocketFactory;
import com.almevik.queuekiosk.print.PrinterManager;
import com.almevik.queuekiosk.sound.SoundManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * All providers are assigned in initialize, which the constructor calls, so none is null once
   * construction finishes.
   */
  private Provider<Context> provideApplicationContextProvider;

  private Provider<String> providePreferenceNameProvider;

  private Provider<AppPrefHelper> appPrefHelperProvider;

  private Provider<PrefHelper> providePrefHelperProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<ApiHelper> provideNetworkServiceProvider;

  private Provider<AppDataManager> appDataManagerProvider;

  private Provider<DataManager> provideDataManagerProvider;

  private final ApplicationModule applicationModule;

  /**
   * Private so that instances come only from Builder, whose build has already rejected a missing
   * module.
   */
  private DaggerApplicationComponent(ApplicationModule applicationModule) {
    this.applicationModule = applicationModule;
    initialize(applicationModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is built from ones assigned above it, so moving a line up
   * would hand a still-null field to a factory. Providers not wrapped in DoubleCheck are not
   * cached in this class. Wrapped ones call through on the first get and return the stored object
   * after that.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModule) {

    this.provideApplicationContextProvider =
        ApplicationModule_ProvideApplicationContextFactory.create(applicationModule);

    this.providePreferenceNameProvider =
        ApplicationModule_ProvidePreferenceNameFactory.create(applicationModule);

    // AppPrefHelper is not cached itself, but its sole user in this class, the PrefHelper binding
    // below, is.
    this.appPrefHelperProvider =
        AppPrefHelper_Factory.create(
            provideApplicationContextProvider, providePreferenceNameProvider);

    this.providePrefHelperProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidePrefHelperFactory.create(
                applicationModule, appPrefHelperProvider));

    this.provideRetrofitProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideRetrofitFactory.create(applicationModule));

    this.provideNetworkServiceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideNetworkServiceFactory.create(
                applicationModule, provideRetrofitProvider));

    // AppDataManager receives the cached PrefHelper and ApiHelper, so it shares them with any
    // other user of those providers.
    this.appDataManagerProvider =
        AppDataManager_Factory.create(
            provideApplicationContextProvider,
            providePrefHelperProvider,
            provideNetworkServiceProvider);

    this.provideDataManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideDataManagerFactory.create(
                applicationModule, appDataManagerProvider));
  }

  @Override
  public void inject(QueueKiosk qtkKioskApp) {
    injectQueueKiosk(qtkKioskApp);
  }

  /**
   * Calls the module on every request rather than going through provideApplicationContextProvider.
   */
  @Override
  public Context context() {
    return ApplicationModule_ProvideApplicationContextFactory.provideApplicationContext(applicationModule);
  }

  @Override
  public Application application() {
    return ApplicationModule_ProvideApplicationFactory.provideApplication(applicationModule);
  }

  /**
   * Goes through the DoubleCheck provider, so every caller, including injectQueueKiosk, gets the
   * same DataManager from this component.
   */
  @Override
  public DataManager dataManager() {
    return provideDataManagerProvider.get();
  }

  /**
   * Like the printer and sound getters, this calls the module each time; whether repeated calls
   * share one object depends only on ApplicationModule.
   */
  @Override
  public RESWebSocket rESWebSocket() {
    return ApplicationModule_ProvideWebSocketFactory.provideWebSocket(applicationModule);
  }

  @Override
  public QTKWebSocket qTKWebSocket() {
    return ApplicationModule_ProvideQTKWebSocketFactory.provideQTKWebSocket(applicationModule);
  }

  @Override
  public PrinterManager printerManager() {
    return ApplicationModule_ProvidePrintingManagerFactory.providePrintingManager(applicationModule);
  }

  @Override
  public SoundManager soundManager() {
    return ApplicationModule_ProvideSoundManagerFactory.provideSoundManager(applicationModule);
  }

  /**
   * DataManager is set first. If none was requested before, this get creates Retrofit, ApiHelper,
   * PrefHelper and AppDataManager in turn. The other four fields come from direct module calls.
   */
  private QueueKiosk injectQueueKiosk(QueueKiosk instance) {
    QueueKiosk_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    QueueKiosk_MembersInjector.injectMRESSocket(instance,
        ApplicationModule_ProvideWebSocketFactory.provideWebSocket(applicationModule));
    QueueKiosk_MembersInjector.injectMQTKSocket(instance,
        ApplicationModule_ProvideQTKWebSocketFactory.provideQTKWebSocket(applicationModule));
    QueueKiosk_MembersInjector.injectMPrinterManager(instance,
        ApplicationModule_ProvidePrintingManagerFactory.providePrintingManager(applicationModule));
    QueueKiosk_MembersInjector.injectMSoundManager(instance,
        ApplicationModule_ProvideSoundManagerFactory.provideSoundManager(applicationModule));
    return instance;
  }

  /**
   * Holds the single required module; the setter throws on null, and build throws if the setter
   * was never called.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      return new DaggerApplicationComponent(applicationModule);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
