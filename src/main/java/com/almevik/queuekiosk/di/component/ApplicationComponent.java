/*
 * Declares the app-wide Dagger graph, built from ApplicationModule under Singleton scope. inject
 * fills the fields of QueueKiosk. The provision methods expose the application, its context, the
 * data manager, both sockets, and the printer and sound managers, so dependent activity components
 * can draw on them.
 */
package com.almevik.queuekiosk.di.component;

import android.app.Application;
import android.content.Context;

import com.almevik.queuekiosk.QueueKiosk;
import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.data.network.websocket.QTKWebSocket;
import com.almevik.queuekiosk.data.network.websocket.RESWebSocket;
import com.almevik.queuekiosk.di.ApplicationContext;
import com.almevik.queuekiosk.di.module.ApplicationModule;
import com.almevik.queuekiosk.print.PrinterManager;
import com.almevik.queuekiosk.sound.SoundManager;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    void inject(QueueKiosk qtkKioskApp);

    Application application();

    @ApplicationContext
    Context context();

    DataManager dataManager();

    RESWebSocket rESWebSocket();

    QTKWebSocket qTKWebSocket();

    PrinterManager printerManager();

    SoundManager soundManager();
}
