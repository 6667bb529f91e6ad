package com.almevik.queuekiosk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.almevik.queuekiosk.ui.setting.SettingActivity;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of a device, for a person to use the app here: starts the manifest's launcher
 * activity in the manifest's application, keeps the main looper running with the clock following
 * real time, starts and finishes activities as Android's task would (results included), and reads
 * line commands from standard input, or from the file that -Dapp.commands names (followed as it
 * grows): tap, text, back, wait, shot, dump, drag, pick, quit. It also gives the app what the
 * platform has and the JVM lacks: the "BC" security provider and media info for raw clips. Its
 * screen is a landscape kiosk's, and its sound output prints each raw clip as it starts playing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = LaunchApp.SoundOutput.class)
public class LaunchApp {

    private static final long TICK_MS = 50;
    private static final int DRAG_STEPS = 24;

    private final Deque<ActivityController<? extends Activity>> mTask = new ArrayDeque<>();
    private final Deque<Integer> mRequestCodes = new ArrayDeque<>();
    private int mToastCount;
    private Intent mPick;
    private Activity mPickFrom;

    @Test
    public void run() throws Exception {
        preparePlatform();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch, -1);
        BlockingQueue<String> commands = readCommands();
        while (!mTask.isEmpty()) {
            String line = commands.poll(TICK_MS, TimeUnit.MILLISECONDS);
            runLooper(TICK_MS);
            if (mTask.isEmpty() || line == null || line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            if (!execute(line.trim().split("\\s+", 3))) {
                break;
            }
        }
        while (!mTask.isEmpty()) {
            mTask.pop().pause().stop().destroy();
        }
    }

    public static void preparePlatform() {
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    private boolean execute(String[] cmd) throws Exception {
        switch (cmd[0]) {
            case "tap":
                View view = find(cmd[1], cmd.length > 2 ? Integer.parseInt(cmd[2]) : 0);
                if (view != null && !view.isClickable()) {
                    touch(view);
                } else if (view != null) {
                    view.performClick();
                }
                break;
            case "text":
                View edit = find(cmd[1], 0);
                if (edit instanceof EditText) {
                    ((EditText) edit).setText(cmd.length > 2 ? cmd[2] : "");
                }
                break;
            case "back":
                Dialog dialog = openDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            case "wait":
                long end = System.currentTimeMillis() + (long) (Double.parseDouble(cmd[1]) * 1000);
                while (System.currentTimeMillis() < end) {
                    Thread.sleep(TICK_MS);
                    runLooper(TICK_MS);
                }
                break;
            case "shot":
                shot(cmd[1]);
                break;
            case "dump":
                System.out.println("activity " + top().getClass().getName());
                dumpTexts(top().getWindow().getDecorView());
                if (openDialog() != null) {
                    System.out.println("dialog");
                    dumpTexts(openDialog().getWindow().getDecorView());
                }
                break;
            case "usb":
                usb(cmd[1]);
                break;
            case "scroll":
                View list = find(cmd[1], 0);
                if (list instanceof RecyclerView) {
                    ((RecyclerView) list).scrollToPosition(Integer.parseInt(cmd[2]));
                }
                break;
            case "show":
                showSettingPage(cmd[1]);
                break;
            case "drag":
                String[] rows = cmd[2].split("\\s+");
                drag(cmd[1], Integer.parseInt(rows[0]), Integer.parseInt(rows[1]));
                break;
            case "pick":
                pick(cmd[1]);
                break;
            case "quit":
                return false;
            default:
                System.out.println("unknown command " + cmd[0]);
        }
        runLooper(0);
        return true;
    }

    /** A finger's touch (down, up) at the centre of a view that takes no clicks, through its window. */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * A finger's drag, as MotionEvents dispatched to the resumed activity's window: presses the
     * centre of the from-th view with that id name, moves in steps over where the to-th one was,
     * letting the app run between moves, and lifts.
     */
    private void drag(String idName, int from, int to) {
        View start = find(idName, from);
        View end = find(idName, to);
        if (start == null || end == null) {
            return;
        }
        int[] a = new int[2];
        int[] b = new int[2];
        start.getLocationInWindow(a);
        end.getLocationInWindow(b);
        float x = a[0] + start.getWidth() / 2f;
        float y = a[1] + start.getHeight() / 2f;
        float dx = b[0] + end.getWidth() / 2f - x;
        // over the to-th view to its far edge, as a finger does: a row swaps once the dragged one
        // passes its middle
        float dy = b[1] + (b[1] < a[1] ? 0 : end.getHeight()) - y;
        View window = top().getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        // Frames follow the clock, as on a device: a list scrolls on each frame while a dragged
        // row is past its edge, which unpaused frames would repeat without end.
        ShadowChoreographer.setPaused(true);
        try {
            for (int step = 0; step <= DRAG_STEPS + 1; step++) {
                int action = step == 0 ? MotionEvent.ACTION_DOWN : step > DRAG_STEPS ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                float done = Math.min(step, DRAG_STEPS) / (float) DRAG_STEPS;
                MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + dx * done, y + dy * done, 0);
                window.dispatchTouchEvent(event);
                event.recycle();
                runLooper(TICK_MS);
            }
            runLooper(500);
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    /**
     * The gallery app's part: answers the resumed activity's last ACTION_PICK with RESULT_OK and a
     * content URI whose stream is the file.
     */
    private void pick(String file) throws Exception {
        File image = new File(file);
        if (mPick == null || mPickFrom != top()) {
            System.out.println("no pick pending");
        } else if (!image.isFile()) {
            System.out.println("no file " + file);
        } else {
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image.getName());
            shadowOf(top().getContentResolver()).registerInputStream(uri, new FileInputStream(image));
            Intent pick = mPick;
            mPick = null;
            shadowOf(top()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
            System.out.println("picked " + uri);
        }
    }

    /**
     * Shows an older setting page (ui.setting.old.*), made by its static newInstance(), in the
     * resumed SettingActivity's settings_frame, on the back stack, as the overview shows its pages.
     */
    private void showSettingPage(String simpleName) throws Exception {
        if (!(top() instanceof SettingActivity)) {
            System.out.println("no settings screen");
            return;
        }
        SettingActivity activity = (SettingActivity) top();
        for (String pkg : new String[]{"style", "general", "lang", "print"}) {
            try {
                Class<?> cls = Class.forName("com.almevik.queuekiosk.ui.setting.old." + pkg + "." + simpleName);
                Fragment fragment = (Fragment) cls.getMethod("newInstance").invoke(null);
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.settings_frame, fragment, simpleName)
                        .addToBackStack(null)
                        .commit();
                activity.showBackButton();
                return;
            } catch (ClassNotFoundException e) {
                // not in this package
            }
        }
        System.out.println("no setting page " + simpleName);
    }

    /** Runs what is due on the main looper, moves its clock on, then follows started and finished activities. */
    private void runLooper(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        if (ShadowToast.shownToastCount() > mToastCount) {
            mToastCount = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        boolean changed = true;
        while (changed && !mTask.isEmpty()) {
            changed = false;
            ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
            if (next != null) {
                start(next.intent, next.requestCode);
                changed = true;
            } else if (top().isFinishing()) {
                finishTop();
                changed = true;
            } else {
                changed = dropFinishedBelowTop();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void start(Intent intent, int requestCode) {
        if (intent.getComponent() == null) {
            // Another app's screen, such as the system settings: the host has none, so it only shows
            // that it was asked for. A gallery pick waits for the pick command.
            System.out.println("opened outside the app: " + intent.getAction());
            if (Intent.ACTION_PICK.equals(intent.getAction())) {
                mPick = intent;
                mPickFrom = top();
            }
            return;
        }
        // An activity that is stopped already (it finished on a result) is not paused or stopped again.
        boolean pauseTop = !mTask.isEmpty()
                && ((LifecycleOwner) top()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        if (pauseTop) {
            mTask.peek().pause();
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            if (pauseTop) {
                mTask.peek().stop();
            }
            mTask.push(controller);
            mRequestCodes.push(requestCode);
            System.out.println("started " + cls.getName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void finishTop() {
        ActivityController<? extends Activity> finished = mTask.pop();
        int requestCode = mRequestCodes.pop();
        Activity activity = finished.get();
        finished.pause().stop().destroy();
        System.out.println("finished " + activity.getClass().getName());
        if (mTask.isEmpty()) {
            System.out.println("task empty: quitting");
            return;
        }
        ActivityController<? extends Activity> below = mTask.peek();
        if (requestCode >= 0) {
            ShadowActivity shadow = shadowOf(activity);
            shadowOf(below.get()).receiveResult(activity.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        }
        // As on Android, an activity that finished on the result is not resumed.
        if (!below.get().isFinishing()) {
            below.restart().resume();
        }
    }

    /** Destroys an activity below the top that finished after starting the one above it. */
    private boolean dropFinishedBelowTop() {
        Iterator<ActivityController<? extends Activity>> activities = mTask.iterator();
        Iterator<Integer> requestCodes = mRequestCodes.iterator();
        activities.next();
        requestCodes.next();
        while (activities.hasNext()) {
            ActivityController<? extends Activity> controller = activities.next();
            requestCodes.next();
            if (controller.get().isFinishing()) {
                activities.remove();
                requestCodes.remove();
                controller.destroy();
                System.out.println("finished " + controller.get().getClass().getName());
                return true;
            }
        }
        return false;
    }

    private Activity top() {
        return mTask.peek().get();
    }

    private Dialog openDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The n-th view with that id name, in the open dialog first, then in the resumed activity. */
    private View find(String idName, int n) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", BuildConfig.APPLICATION_ID);
        List<View> found = new ArrayList<>();
        if (openDialog() != null) {
            collect(openDialog().getWindow().getDecorView(), id, found);
        }
        collect(top().getWindow().getDecorView(), id, found);
        if (n >= found.size()) {
            System.out.println("no view " + idName + (n > 0 ? " #" + n : ""));
            return null;
        }
        return found.get(n);
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, found);
            }
        }
    }

    private static void dumpTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
            System.out.println("  " + name + ": " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dumpTexts(group.getChildAt(i));
            }
        }
    }

    /** Draws the window, and an open dialog centred over it, to a PNG file. */
    private void shot(String file) throws Exception {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = openDialog();
        if (dialog != null) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    /**
     * "attach" plugs a MaSung printer (the vendor and product ids PrinterManager accepts) into the
     * host's USB device list with permission granted, "detach" pulls it out; each sends the
     * broadcast Android sends, with the device as EXTRA_DEVICE.
     */
    public static void usb(String what) {
        Application app = RuntimeEnvironment.getApplication();
        android.hardware.usb.UsbManager manager = (android.hardware.usb.UsbManager) app.getSystemService(android.content.Context.USB_SERVICE);
        android.hardware.usb.UsbDevice printer = new android.hardware.usb.UsbDevice.Builder("/dev/bus/usb/001/002",
                0x0519, 0x2013, 7, 1, 2, "MaSung", "Thermal printer", "1.0",
                new android.hardware.usb.UsbConfiguration[0], "0001", false, false, false, false, false)
                .build(new android.hardware.usb.IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "0001";
                    }
                });
        boolean attach = what.equals("attach");
        if (attach) {
            shadowOf(manager).addOrUpdateUsbDevice(printer, true);
        } else {
            shadowOf(manager).removeUsbDevice(printer);
        }
        app.sendBroadcast(new Intent(attach ? android.hardware.usb.UsbManager.ACTION_USB_DEVICE_ATTACHED
                : android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED)
                .putExtra(android.hardware.usb.UsbManager.EXTRA_DEVICE, printer));
        System.out.println("usb printer " + (attach ? "attached" : "detached"));
    }

    private static BlockingQueue<String> readCommands() {
        BlockingQueue<String> queue = new LinkedBlockingQueue<>();
        String setting = System.getProperty("app.commands", "");
        String file = setting.isEmpty() ? null : setting;
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(file != null ? new FileReader(file) : new InputStreamReader(System.in))) {
                while (true) {
                    String line = in.readLine();
                    if (line != null) {
                        queue.put(line);
                    } else if (file == null) {
                        queue.put("quit");
                        return;
                    } else {
                        Thread.sleep(200);
                    }
                }
            } catch (Exception e) {
                queue.add("quit");
            }
        }, "commands");
        reader.setDaemon(true);
        reader.start();
        return queue;
    }

    /**
     * The host's sound output: prints the name of each raw clip as it starts playing, and starts
     * the player set with setNextMediaPlayer when one completes, as the platform does.
     */
    @Implements(MediaPlayer.class)
    public static class SoundOutput extends ShadowMediaPlayer {

        private MediaPlayer mNext;

        @Implementation
        protected void setNextMediaPlayer(MediaPlayer next) {
            mNext = next;
        }

        @Implementation
        @Override
        protected void start() {
            super.start();
            if (getSourceResId() != 0) {
                System.out.println("sound " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(getSourceResId()));
            }
        }

        @Override
        public void invokeCompletionListener() {
            super.invokeCompletionListener();
            if (mNext != null) {
                mNext.start();
            }
        }
    }
}
