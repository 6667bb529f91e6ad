/*
 * Builds the presenter for PairingActivity from PairingModule and the parent ApplicationComponent.
 * PairingPresenter_Factory.newInstance creates the presenter from the parent's DataManager and the
 * module's scheduler provider and composite disposable. The presenter then gets its GluWebSocket
 * field set, and only after that is it passed to the module's providePairingPresenter and injected
 * into the activity. Nothing is cached here, so every inject call produces a fresh presenter and
 * socket. Builder requires both the module and the parent.
 */
package com.almevik.queuekiosk.di.component;

import com.almevik.queuekiosk.data.network.websocket.GluWebSocket;
import com.almevik.queuekiosk.di.module.ActivityModule_ProvideCompositeDisposableFactory;
import com.almevik.queuekiosk.di.module.ActivityModule_ProvideSchedulerProviderFactory;
import com.almevik.queuekiosk.di.module.PairingModule;
import com.almevik.queuekiosk.di.module.PairingModule_ProvideGluSocketFactory;
import com.almevik.queuekiosk.di.module.PairingModule_ProvidePairingPresenterFactory;
import com.almevik.queuekiosk.ui.pairing.PairingActivity;
import com.almevik.queuekiosk.ui.pairing.PairingActivity_MembersInjector;
import com.almevik.queuekiosk.ui.pairing.PairingMvpPresenter;
import com.almevik.queuekiosk.ui.pairing.PairingMvpView;
import com.almevik.queuekiosk.ui.pairing.PairingPresenter;
import com.almevik.queuekiosk.ui.pairing.PairingPresenter_Factory;
import com.almevik.queuekiosk.ui.pairing.PairingPresenter_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerPairingComponent implements PairingComponent {
  private final ApplicationComponent applicationComponent;

  private final PairingModule pairingModule;

  private DaggerPairingComponent(PairingModule pairingModule,
      ApplicationComponent applicationComponent) {
    this.applicationComponent = applicationComponent;
    this.pairingModule = pairingModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The module builds the socket from the parent's DataManager; a null DataManager fails here with
   * NullPointerException.
   */
  private GluWebSocket gluWebSocket() {
    return PairingModule_ProvideGluSocketFactory.provideGluSocket(
        pairingModule,
        Preconditions.checkNotNull(
            applicationComponent.dataManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Constructor dependencies come first and field injection second, so the socket field is still
   * unset while the presenter's constructor runs.
   */
  private PairingPresenter<PairingMvpView> pairingPresenterOfPairingMvpView() {
    return injectPairingPresenter(
        PairingPresenter_Factory.newInstance(
            Preconditions.checkNotNull(
                applicationComponent.dataManager(),
                "Cannot return null from a non-@Nullable component method"),
            ActivityModule_ProvideSchedulerProviderFactory.provideSchedulerProvider(pairingModule),
            ActivityModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(pairingModule)));
  }

  /**
   * Passes the fully injected presenter to the module, whose return value is what the activity
   * gets.
   */
  private PairingMvpPresenter<PairingMvpView> pairingMvpPresenterOfPairingMvpView() {
    return PairingModule_ProvidePairingPresenterFactory.providePairingPresenter(
        pairingModule, pairingPresenterOfPairingMvpView());
  }

  private PairingPresenter<PairingMvpView> injectPairingPresenter(
      PairingPresenter<PairingMvpView> instance) {
    PairingPresenter_MembersInjector.injectMGluSocket(instance, gluWebSocket());
    return instance;
  }

  @Override
  public void inject(PairingActivity pairingActivity) {
    injectPairingActivity(pairingActivity);
  }

  /**
   * Only the presenter field is set on the activity. DataManager is fetched from the parent twice
   * per inject, once for the socket and once for the presenter.
   */
  private PairingActivity injectPairingActivity(PairingActivity instance) {
    PairingActivity_MembersInjector.injectMPresenter(instance, pairingMvpPresenterOfPairingMvpView());
    return instance;
  }

  /**
   * Both setters reject null, and build throws if either was never called, so the component always
   * holds a module and a parent.
   */
  public static final class Builder {
    private PairingModule pairingModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public PairingComponent build() {
      Preconditions.checkBuilderRequirement(pairingModule, PairingModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerPairingComponent(pairingModule, applicationComponent);
    }

    public Builder pairingModule(PairingModule pairingModule) {
      this.pairingModule = Preconditions.checkNotNull(pairingModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
