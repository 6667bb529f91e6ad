/*
 * Dagger members injector for the application class: it holds one provider per injected field and,
 * on injectMembers, asks each provider for a value and assigns it straight onto the instance. The
 * static inject methods write the package-private fields directly, which is why this class sits in
 * the same package as the application class. create is a static factory over the constructor,
 * taking the same five providers in the same order.
 */
package com.almevik.queuekiosk;

import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.data.network.websocket.QTKWebSocket;
import com.almevik.queuekiosk.data.network.websocket.RESWebSocket;
import com.almevik.queuekiosk.print.PrinterManager;
import com.almevik.queuekiosk.sound.SoundManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QueueKiosk_MembersInjector implements MembersInjector<QueueKiosk> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<RESWebSocket> mRESSocketProvider;

  private final Provider<QTKWebSocket> mQTKSocketProvider;

  private final Provider<PrinterManager> mPrinterManagerProvider;

  private final Provider<SoundManager> mSoundManagerProvider;

  /**
   * Providers are stored, not resolved; nothing is fetched until injectMembers runs.
   */
  public QueueKiosk_MembersInjector(Provider<DataManager> mDataManagerProvider,
      Provider<RESWebSocket> mRESSocketProvider,
      Provider<QTKWebSocket> mQTKSocketProvider,
      Provider<PrinterManager> mPrinterManagerProvider,
      Provider<SoundManager> mSoundManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mRESSocketProvider = mRESSocketProvider;
    this.mQTKSocketProvider = mQTKSocketProvider;
    this.mPrinterManagerProvider = mPrinterManagerProvider;
    this.mSoundManagerProvider = mSoundManagerProvider;
  }

  public static MembersInjector<QueueKiosk> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<RESWebSocket> mRESSocketProvider,
      Provider<QTKWebSocket> mQTKSocketProvider,
      Provider<PrinterManager> mPrinterManagerProvider,
      Provider<SoundManager> mSoundManagerProvider) {
    return new QueueKiosk_MembersInjector(mDataManagerProvider, mRESSocketProvider, mQTKSocketProvider, mPrinterManagerProvider, mSoundManagerProvider);
  }

  @Override
  public void injectMembers(QueueKiosk instance) {
    // Each provider is queried once per injection, in field-declaration order; whether a value is
    // new or shared depends on the provider, not on this class.
    injectMDataManager(instance, mDataManagerProvider.get());
    injectMRESSocket(instance, mRESSocketProvider.get());
    injectMQTKSocket(instance, mQTKSocketProvider.get());
    injectMPrinterManager(instance, mPrinterManagerProvider.get());
    injectMSoundManager(instance, mSoundManagerProvider.get());
  }

  /**
   * These setters are public and static so that a single field can be set without an injector
   * instance.
   */
  public static void injectMDataManager(QueueKiosk instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }

  public static void injectMRESSocket(QueueKiosk instance, RESWebSocket mRESSocket) {
    instance.mRESSocket = mRESSocket;
  }

  public static void injectMQTKSocket(QueueKiosk instance, QTKWebSocket mQTKSocket) {
    instance.mQTKSocket = mQTKSocket;
  }

  public static void injectMPrinterManager(QueueKiosk instance, PrinterManager mPrinterManager) {
    instance.mPrinterManager = mPrinterManager;
  }

  public static void injectMSoundManager(QueueKiosk instance, SoundManager mSoundManager) {
    instance.mSoundManager = mSoundManager;
  }
}
