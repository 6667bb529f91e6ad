/*
 * Callbacks a presenter uses to push socket events, ticket calls, setting updates, printer status
 * and keypad unlocking to the main screen, plus the Context it needs for printer and socket work.
 */
package com.almevik.queuekiosk.ui.main;

import android.content.Context;

import com.almevik.queuekiosk.data.network.websocket.model.RESMessageModel;
import com.almevik.queuekiosk.data.network.websocket.model.TicketItem;
import com.almevik.queuekiosk.data.network.websocket.model.TicketSetting;
import com.almevik.queuekiosk.ui.base.MvpView;

public interface MainMvpView extends MvpView {

    Context getContext();

    void onUnpaired();

    void onTicketCall(TicketItem ticketItem);

    void onRESRefresh(RESMessageModel messageModel);

    void onWebsocketHCFailed(String socketName);

    void onTicketSettingUpdate(TicketSetting ticketSetting);

    void onPrinterError(int errorCode);

    void onPrinterError(String msg);

    void onPrinterReady();

    void unlockKeypad();

}
