package com.almevik.queuekiosk.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.almevik.queuekiosk.LaunchApp;
import com.almevik.queuekiosk.QueueKiosk;
import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.data.network.model.response.GetTicketResponse;
import com.almevik.queuekiosk.util.PrintUtils;
import com.almevik.queuekiosk.util.rx.SchedulerProvider;
import com.google.gson.Gson;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/** Taking a ticket on a paired MaSung printer, through MainPresenter, with the RES answer parsed from JSON. */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterPrintTest {

    private static final String TICKET = "{\"messageCode\":0,\"ticket\":{\"number\":12,\"type\":\"B\","
            + "\"creationTime\":1700000000000,\"qrCode\":\"q12\"}}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<String> shown = new CopyOnWriteArrayList<>();
    private File out;
    private File state;
    private MainPresenter<MainMvpView> presenter;
    private MainMvpView view;
    private QueueKiosk app;

    @Before
    public void setUp() throws Exception {
        out = tmp.newFolder();
        state = new File(out.getParentFile(), "state");
        System.setProperty("printer.out", out.getPath());
        System.setProperty("printer.state", state.getPath());
        app = (QueueKiosk) RuntimeEnvironment.getApplication();
        app.getDataManager().setRestaurantRaw("{\"defaultLocale\":\"en\",\"displayName\":{\"en\":\"Noodle Bar\"},"
                + "\"address\":{\"en\":{\"street1\":\"1 Main St\"}},\"phoneNumber\":\"2345 6789\"}");
        app.getDataManager().setRESURL("https://res.example/");
        LaunchApp.usb("attach");

        DataManager real = app.getDataManager();
        DataManager data = (DataManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{DataManager.class},
                (proxy, method, args) -> method.getName().equals("getTicket")
                        ? Single.just(new Gson().fromJson(TICKET, GetTicketResponse.class))
                        : method.invoke(real, args));
        Scheduler now = Schedulers.trampoline();
        presenter = new MainPresenter<>(data, new SchedulerProvider() {
            public Scheduler ui() { return now; }
            public Scheduler computation() { return now; }
            public Scheduler io() { return now; }
        }, new CompositeDisposable());
        view = (MainMvpView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{MainMvpView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getContext")) {
                        return app;
                    }
                    shown.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
    }

    /** Pairs the MaSung printer before (health check on) or after (off) the presenter attaches. */
    private void start(boolean healthCheck) {
        if (healthCheck) {
            PrintUtils.savePrinterType(app, PrintUtils.PRINTER_TYPE_MA_SUNG);
        }
        presenter.onAttach(view);
        PrintUtils.savePrinterType(app, PrintUtils.PRINTER_TYPE_MA_SUNG);
        presenter.initPrinting(app);
    }

    @Test
    public void okPrintsTheTicketAndAPrinterErrorPrintsNothing() throws Exception {
        start(false);
        presenter.getTicket(4);
        assertEquals(Arrays.asList("unlockKeypad"), shown);
        assertEquals(576, ImageIO.read(new File(out, "masung-001.png")).getWidth());

        Files.write(state.toPath(), "paper_out".getBytes());
        presenter.getTicket(4);
        assertEquals("onPrinterError[7]", shown.get(1));
        assertEquals(1, out.list().length);
        presenter.onDetach();
    }

    @Test
    public void anEpsonPrinterPrintsTheTicketToo() throws Exception {
        System.setProperty("epson.printers", "TM-T88VII=USB:/dev/bus/usb/001/004");
        PrintUtils.savePrinterType(app, PrintUtils.PRINTER_TYPE_EPSON);
        PrintUtils.saveEpsonPrinterDeviceName(app, "TM-T88VII");
        PrintUtils.saveEpsonPrinterTarget(app, "USB:/dev/bus/usb/001/004");
        presenter.onAttach(view);
        presenter.initPrinting(app);
        presenter.getTicket(2);
        assertEquals(Arrays.asList("onPrinterReady", "unlockKeypad"), shown);
        assertEquals(576, ImageIO.read(new File(out, "epson-001.png")).getWidth());
    }

    @Test
    public void healthCheckShowsAndClearsThePrinterError() throws Exception {
        start(true);
        Files.write(state.toPath(), "cover_open".getBytes());
        waitFor("onPrinterError[-1]", 3000);
        presenter.getTicket(4);
        assertEquals("onPrinterError[-1]", shown.get(shown.size() - 1));
        Files.write(state.toPath(), "paper_near_end".getBytes());
        waitFor("onPrinterReady", 6000);
        presenter.onDetach();
        assertEquals(0, out.list().length);
    }

    private void waitFor(String call, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!shown.contains(call) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(call + " in " + shown, shown.contains(call));
    }
}
