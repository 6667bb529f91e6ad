/*
 * Drives the kiosk's main screen. It reads restaurant, language and display settings from the
 * DataManager, opens the RES and QTK websockets and relays their events to the view, and requests
 * queue tickets over REST before printing them on a paired MaSung or Epson printer. onAttach sets
 * the active language and, when a MaSung printer is paired, starts a timer that polls printer
 * status into printerStatus every five seconds. getTicket reads that field to decide whether to
 * send a request at all. Websocket, printer and timer callbacks forward to getMvpView(), and
 * onDetach stops the timer.
 */
package com.almevik.queuekiosk.ui.main;

import android.content.Context;

import com.almevik.queuekiosk.Constant;
import com.almevik.queuekiosk.QueueKiosk;
import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.data.network.model.request.GetTicketRequest;
import com.almevik.queuekiosk.data.network.model.response.ProductListItem;
import com.almevik.queuekiosk.data.network.websocket.QTKWebSocket;
import com.almevik.queuekiosk.data.network.websocket.RESWebSocket;
import com.almevik.queuekiosk.data.network.websocket.model.RESMessageModel;
import com.almevik.queuekiosk.data.network.websocket.model.TicketItem;
import com.almevik.queuekiosk.data.network.websocket.model.TicketSetting;
import com.almevik.queuekiosk.data.pref.model.AnnouncementSetting;
import com.almevik.queuekiosk.data.pref.model.DisplayLanguageSetting;
import com.almevik.queuekiosk.print.EpsonPrinterManager;
import com.almevik.queuekiosk.print.PrinterManager;
import com.almevik.queuekiosk.ui.base.BasePresenter;
import com.almevik.queuekiosk.util.AppLogger;
import com.almevik.queuekiosk.util.LangUtils;
import com.almevik.queuekiosk.util.PrintUtils;
import com.almevik.queuekiosk.util.rx.SchedulerProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class MainPresenter<V extends MainMvpView> extends BasePresenter<V>
    implements MainMvpPresenter<V>,
    RESWebSocket.Callback,
    QTKWebSocket.Callback,
    PrinterManager.Callback,
    EpsonPrinterManager.EpsonPrinterConnectCallback, EpsonPrinterManager.EpsonPrinterDisconnectCallback {

    /**
     * Non-null only between startPrinterHealthCheck and stopPrinterHealthCheck.
     */
    private Timer mPrinterHealthCheckTimer;
    /**
     * Latest ticket list received in a RES refresh.
     */
    private List<TicketItem> mTicketLogs;
    /**
     * Written by queryPrinterStatus on the Timer thread and read by getTicket on the caller's
     * thread, so the field is volatile. It starts at 0, which getTicket accepts, so tickets can be
     * requested before the first poll.
     */
    private volatile int printerStatus;

    /**
     * Body of the health-check timer. Each run polls the MaSung printer status.
     */
    private TimerTask mPrinterHCTask = new TimerTask() {
        @Override
        public void run() {
            queryPrinterStatus();
        }
    };

    @Inject
    public MainPresenter(DataManager dataManager,
                         SchedulerProvider schedulerProvider,
                         CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void onAttach(V mvpView) {
        super.onAttach(mvpView);
        // Each attach resets the active language to the configured default. When no default is
        // marked, the current language is kept.
        getDataManager().setLanguageAbbr(getDefaultLang());
        // Either printer type passes this test, but startPrinterHealthCheck schedules polling only
        // for MaSung. Epson status reaches the view through the connect and disconnect callbacks
        // instead.
        if (PrintUtils.isPairedEpsonPrinter(mvpView.getContext()) || PrintUtils.isPairedMaSungPrinter(mvpView.getContext()))
        {
            startPrinterHealthCheck();
        }
    }

    @Override
    public void onDetach() {
        stopPrinterHealthCheck();
        super.onDetach();
    }


    @Override
    public String getImageBaseURL() {
        return getDataManager().getBaseURL();
    }

    @Override
    public int getTextColor() {
        return getDataManager().getTextColor();
    }

    @Override
    public int getHighLightColor() {
        return getDataManager().getHighLightColor();
    }

    @Override
    public String getSystemLang() {
        return getDataManager().getSystemLang();
    }

    @Override
    public List<DisplayLanguageSetting> getLanguageSetting() {
        return getDataManager().getLanguageSetting();
    }

    @Override
    public AnnouncementSetting getAnnouncementSetting() {
        return getDataManager().getAnnouncementSetting();
    }

    @Override
    public String getLanguage() {
        return getDataManager().getLanguageAbbr();
    }

    @Override
    public String getDefaultLang() {
        // LangUtils picks the default-marked language from the settings. When it returns null, the
        // stored abbreviation is returned, so onAttach leaves the language as it was.
        String defaultLanguage = LangUtils.getDefaultLanguage(getDataManager().getLanguageSetting());
        if (defaultLanguage == null) {
            return getLanguage();
        } else {
            return defaultLanguage;
        }
    }

    @Override
    public String getRestaurantName() {
        return getDataManager().getRestaurantName();
    }

    @Override
    public String getRestaurantLogoURL() {
        // Logo, address and phone return null when no restaurant is stored.
        if (getDataManager().getRestaurant() == null) return null;
        return getDataManager().getRestaurant().getLogoURL();
    }

    @Override
    public String getRestaurantAddress() {
        if (getDataManager().getRestaurant() == null) return null;
        // The address is resolved for the active language abbreviation, and the restaurant's
        // default locale is passed as the second argument.
        return getDataManager().getRestaurant().getAddress().getAddressInLanguage(getDataManager().getLanguageAbbr(), getDataManager().getRestaurant().getDefaultLocale());
    }

    @Override
    public String getRestaurantPhone() {
        if (getDataManager().getRestaurant() == null) return null;
        return getDataManager().getRestaurant().getPhoneNumber();
    }

    @Override
    public String getBackgroundURL() {
        return getDataManager().getBackgroundURL();
    }

    @Override
    public List<ProductListItem> getProductList() {
        return getDataManager().getProducts();
    }

    @Override
    public void onLanguageChange(String lang) {
        getDataManager().setLanguageAbbr(lang);
    }

    @Override
    public String getSuspendMessage() {
        return getDataManager().getSuspendMessage();
    }

    @Override
    public void connectToRES(Context context) {
        // The shared RES socket is deinitialized, then re-initialized with the device key chain
        // and session key. It is given this presenter as its callback and connected to the RES
        // base URL plus Constant.SOCKET_SUFFIX.
        QueueKiosk.get(context).getRESSocket().deinit();
        AppLogger.d("self RES socket connect");
        QueueKiosk.get(context).getRESSocket().init(getDataManager().getDeviceKeyChain(),
            getDataManager().getSessionKey()).setCallback(this)
            .connect(getDataManager().getRESURL() + Constant.SOCKET_SUFFIX);
    }

    @Override
    public void connectToQTK(Context context) {
        // Same sequence as connectToRES, but for the QTK socket. It also receives the display name
        // and connects to the QTK base URL.
        QueueKiosk.get(context).getQTKSocket().deinit();
        AppLogger.d("self QTK socket connect");
        QueueKiosk.get(context).getQTKSocket().init(getDataManager().getDeviceKeyChain(),
            getDataManager().getSessionKey(),
            getDataManager().getDisplayName()).setCallback(this).connect(getDataManager().getQTKURL() + Constant.SOCKET_SUFFIX);
    }

    @Override
    public void initPrinting(Context context) {
        // MaSung is checked first when both printers are paired. The printer manager is detached
        // and re-attached with this presenter as its callback, then a test print is sent. For
        // Epson, the stored device name goes in as target and the stored Epson target as portName,
        // and the result returns through onConnectSuccess or onConnectFail.
        if (PrintUtils.isPairedMaSungPrinter(context))
        {
            QueueKiosk.get(context).getPrinterManager().detach(context);
            QueueKiosk.get(context).getPrinterManager().attach(context ,this);
            QueueKiosk.get(context).getPrinterManager().testPrint();
        }
        else if (PrintUtils.isPairedEpsonPrinter(context))
        {
            String target = PrintUtils.getEpsonPrinterDeviceName(context);
            String portName = PrintUtils.getEpsonPrinterTarget(context);
            EpsonPrinterManager.getInstance().connectPrinter(context, target, portName, this);
        }
    }

    @Override
    public void getTicket(int numberOfPeople) {
        // A request goes out only when the polled status is 0 or 8. Any other value is passed to
        // the view and no ticket is requested. With Epson-only pairing nothing polls, so the field
        // stays at its initial 0.
        if (printerStatus == 0 || printerStatus == 8) {
            // The ticket request goes to the RES base URL plus Constant.RESTFUL_SUFFIX and runs on
            // the io scheduler. Its result is handled on the computation scheduler, so the
            // printing below runs off the main thread. The subscription is added to the composite
            // disposable.
            getCompositeDisposable().add(getDataManager().getTicket(
                getDataManager().getRESURL() + Constant.RESTFUL_SUFFIX,
                new GetTicketRequest(getDataManager().getDeviceKeyChain(),
                    getDataManager().getSessionKey(),
                    getDataManager().getDisplayName(),
                    numberOfPeople))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().computation())
                .subscribe(response -> {
                    // Only message code 0 goes on to printing. Any other code is shown to the view
                    // as a server error, and nothing is printed.
                    if (response.getMessageCode() == 0) {
                        // The QR payload is the RES base URL followed by "ticket/" and the
                        // ticket's QR code. For example, base "X/" and code "abc7" give
                        // "X/ticket/abc7".
                        String qr = getDataManager().getRESURL() + "ticket/" + response.getTicket().getQrCode();
                        AppLogger.d("PrintQRCode: " + qr);
                        // No print callback is passed on the MaSung path. This presenter was given
                        // to the printer manager's attach in initPrinting as its callback.
                        if (PrintUtils.isPairedMaSungPrinter(getMvpView().getContext())) {
                            PrinterManager.getInstance().printTicket(
                                getRestaurantName(),
                                getRestaurantAddress(),
                                getRestaurantPhone(),
                                response.getTicket().getType() + response.getTicket().getNumber(),
                                qr,
                                response.getTicket().getCreationTime(),
                                getDataManager().getExpiry(),
                                numberOfPeople,
                                getFirstLocale(),
                                getSecondLocale(),
                                getDataManager().getCustomMessage()
                            );
                        } else if (PrintUtils.isPairedEpsonPrinter(getMvpView().getContext())) {
                            // If the Epson printer is not connected, nothing is printed and no
                            // callback fires. onPrintFinish then does not run from this path.
                            if (EpsonPrinterManager.getInstance().isConnectedPrinter()) {
                                EpsonPrinterManager.getInstance().printTicket(
                                    getMvpView().getContext(),
                                    getRestaurantName(),
                                    getRestaurantAddress(),
                                    getRestaurantPhone(),
                                    response.getTicket().getType() + response.getTicket().getNumber(),
                                    qr,
                                    response.getTicket().getCreationTime(),
                                    getDataManager().getExpiry(),
                                    numberOfPeople,
                                    getFirstLocale(),
                                    getSecondLocale(),
                                    getDataManager().getCustomMessage(),
                                    new EpsonPrinterManager.EpsonPrinterPrintingCallback() {
                                        @Override
                                        public void onPrintingSuccess() {
                                            // A successful Epson print unlocks the keypad through
                                            // onPrintFinish.
                                            onPrintFinish();
                                        }

                                        @Override
                                        public void onPrintingError(String code) {
                                            // Whatever code string the Epson printer reports, the
                                            // view receives the fixed code 20000.
                                            onPrinterError(20000);
                                        }
                                    }
                                );
                            }
                        }
                    } else {
                        getMvpView().showServerError(response.getMessageCode());
                    }
                }, throwable -> {
                    // Network or parsing failures show the network-loss message.
                    throwable.printStackTrace();
                    getMvpView().showMessage(R.string.network_loss);
                }));
        } else {
            getMvpView().onPrinterError(printerStatus);
        }
    }

    @Override
    public void onTicketRefresh(RESMessageModel messageModel) {
        // The new expiry is stored before the view is told, and the received ticket list is kept
        // afterwards.
        getDataManager().setTicketExpiry(messageModel.getTicketExpiry());
        getMvpView().onRESRefresh(messageModel);
        mTicketLogs = messageModel.getTicket();
    }

    @Override
    public void onUpdateCurrentTicket(TicketItem currentTicket) {
        getMvpView().onTicketCall(currentTicket);
    }

    @Override
    public void onUpdateTicketSetting(TicketSetting ticketSetting) {
        getDataManager().setTicketExpiry(ticketSetting.getTicketExpiry());
        getMvpView().onTicketSettingUpdate(ticketSetting);
    }

    @Override
    public void onRESDisconnected() {
        getMvpView().onWebsocketHCFailed("RES");
    }

    @Override
    public void onUnpaired() {
        // The sockets are deinitialized only when the view is a MainActivity, because
        // QueueKiosk.get needs it as the context. The view is told it is unpaired in either case.
        if (getMvpView() instanceof MainActivity) {
            QueueKiosk.get(((MainActivity) getMvpView())).getRESSocket().deinit();
            QueueKiosk.get(((MainActivity) getMvpView())).getQTKSocket().deinit();
        }
        getMvpView().onUnpaired();
    }

    @Override
    public void onQTKAction(String act) {

    }

    @Override
    public void onQTKDisconnected() {
        getMvpView().onWebsocketHCFailed("QTK");
    }

    @Override
    public void onPrintFinish() {
        getMvpView().unlockKeypad();
    }

    @Override
    public void onPrinterError(int code) {
        getMvpView().onPrinterError(code);
    }

    /**
     * Runs on the Timer thread. The status is stored even when no view is attached, so getTicket
     * still sees the latest value. With a view attached, 0 or 8 reports ready and any other value
     * is passed on as an error code.
     */
    private void queryPrinterStatus() {
        FirebaseCrashlytics.getInstance().log("MainPresenter.queryPrinterStatus()");
        printerStatus = PrinterManager.getInstance().getPrinterStatus();
        MainMvpView mainView = getMvpView();
        if (mainView == null) {
            FirebaseCrashlytics.getInstance().log("MainPresenter.queryPrinterStatus() throw null pointer exception");
            return;
        }
        if (printerStatus == 0 || printerStatus == 8) {
            mainView.onPrinterReady();
        } else {
            mainView.onPrinterError(printerStatus);
        }
    }

    private void startPrinterHealthCheck() {
        // Only a paired MaSung printer is polled. Any existing timer is cancelled first, then a
        // new Timer first runs the task after 2 s and again every 5 s.
        if (PrintUtils.isPairedMaSungPrinter(getMvpView().getContext())) {
            stopPrinterHealthCheck();
            mPrinterHealthCheckTimer = new Timer();
            //Runs every 5 seconds
            mPrinterHealthCheckTimer.scheduleAtFixedRate(mPrinterHCTask, 2000, 5000);
        }
    }

    private void stopPrinterHealthCheck() {
        if (mPrinterHealthCheckTimer != null) {
            mPrinterHealthCheckTimer.cancel();
            mPrinterHealthCheckTimer = null;
        }
    }

    private String getFirstLocale() {
        // Requires at least one language setting. The first entry gives the ticket's first
        // language.
        return getLanguageSetting().get(0).getLanguage();

    }

    private String getSecondLocale() {
        // With a single language setting there is no second language, and the ticket has one
        // expiry line.
        return getLanguageSetting().size() < 2 ? null : getLanguageSetting().get(1).getLanguage();
    }

    /**
     * Epson connect and disconnect results map onto the view's ready and string-error callbacks. A
     * successful disconnect is also shown as a printer error message.
     */
    @Override
    public void onConnectSuccess() {
        getMvpView().onPrinterReady();
    }

    @Override
    public void onConnectFail(String code) {
        getMvpView().onPrinterError(code);
    }

    @Override
    public void onPrinterStatusError(String errorMsg) {
        getMvpView().onPrinterError(errorMsg);
    }

    @Override
    public void onDisconnectSuccess() {
        getMvpView().onPrinterError("Printer Disconnected");
    }

    @Override
    public void onDisconnectError(String code) {
        getMvpView().onPrinterError("Printer Disconnected " + code);
    }

}
