/*
 * Application subclass that builds the dependency graph once per process and holds the shared data
 * manager, two web sockets, printer manager and sound manager for the rest of the app. onCreate
 * creates the component from an ApplicationModule bound to this instance, fills the injected
 * fields through it, then starts logging. The getters return those fields, so they read null until
 * that injection has run.
 */
package com.almevik.queuekiosk;

import android.app.Application;
import android.content.Context;

import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.data.network.websocket.QTKWebSocket;
import com.almevik.queuekiosk.data.network.websocket.RESWebSocket;
import com.almevik.queuekiosk.di.component.ApplicationComponent;
import com.almevik.queuekiosk.di.component.DaggerApplicationComponent;
import com.almevik.queuekiosk.di.module.ApplicationModule;
import com.almevik.queuekiosk.print.PrinterManager;
import com.almevik.queuekiosk.sound.SoundManager;
import com.almevik.queuekiosk.util.AppLogger;

import javax.inject.Inject;

public class QueueKiosk extends Application {

  @Inject
  DataManager mDataManager;

  @Inject
  RESWebSocket mRESSocket;

  @Inject
  QTKWebSocket mQTKSocket;

  @Inject
  PrinterManager mPrinterManager;

  @Inject
  SoundManager mSoundManager;

  private ApplicationComponent mApplicationComponent;

  /**
   * Casts the application context, so it only works when this class is the app's Application;
   * otherwise the cast throws ClassCastException.
   */
  public static QueueKiosk get(Context context) {
    return (QueueKiosk) context.getApplicationContext();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    mApplicationComponent = DaggerApplicationComponent.builder()
        .applicationModule(new ApplicationModule(this))
        .build();
    mApplicationComponent.inject(this);
    AppLogger.init();
  }

  public ApplicationComponent getComponent() {
    return mApplicationComponent;
  }

  public DataManager getDataManager() {
    return mDataManager;
  }

  public RESWebSocket getRESSocket() {
    return mRESSocket;
  }

  public QTKWebSocket getQTKSocket() {
    return mQTKSocket;
  }

  public PrinterManager getPrinterManager() {
    return mPrinterManager;
  }

  public SoundManager getSoundManager() {
    return mSoundManager;
  }
}
