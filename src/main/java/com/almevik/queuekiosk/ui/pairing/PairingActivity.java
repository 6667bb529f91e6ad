/*
 * Shows the kiosk's pairing screen: after injection it asks the presenter to check login, draws
 * the device key chain as a QR code when the presenter reports a failure, and opens the main
 * screen on success. A hidden settings entry opens after six logo taps and a password dialog. An
 * action marker on the intent lets onResume tell the first resume from later ones, and every later
 * resume restarts the activity from a fresh intent. Back and a return from settings also relaunch
 * the screen instead of leaving it.
 */
package com.almevik.queuekiosk.ui.pairing;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almevik.queuekiosk.QueueKiosk;
import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.di.component.DaggerPairingComponent;
import com.almevik.queuekiosk.di.component.PairingComponent;
import com.almevik.queuekiosk.di.module.PairingModule;
import com.almevik.queuekiosk.ui.base.BaseActivity;
import com.almevik.queuekiosk.ui.main.MainActivity;
import com.almevik.queuekiosk.ui.setting.SettingActivity;
import com.almevik.queuekiosk.util.AppLogger;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import javax.inject.Inject;

public class PairingActivity extends BaseActivity implements PairingMvpView {

    /**
     * Stays null if the application component was missing in onCreate, which is why
     * detachPresenter checks it before detaching.
     */
    @Inject
    PairingMvpPresenter<PairingMvpView> mPresenter;

    @BindView(R.id.iv_qr)
    ImageView mQRImage;

    /**
     * Counts logo taps since the last settings prompt; nothing else resets it, so the taps need
     * not come close together in time.
     */
    private int mTapCount;
    /**
     * Keeps a second password dialog from opening while one is up; confirm, discard and cancel
     * each clear it.
     */
    private boolean isSettingPopUpShown = false;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, PairingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks this intent so the first onResume can tell a fresh creation from a later return to
        // the screen.
        getIntent().setAction("Already created");
        setContentView(R.layout.activity_pairing);
        ButterKnife.bind(this);
        // Without the application component nothing is injected, the presenter stays null and no
        // login check starts.
        if (QueueKiosk.get(this).getComponent() != null) {
            PairingComponent component = DaggerPairingComponent.builder()
                    .applicationComponent(QueueKiosk.get(this).getComponent())
                    .pairingModule(new PairingModule(this))
                    .build();
            setActivityComponent(component);
            component.inject(this);
            // The view must be attached before setUp, because the callbacks of checkLogin call
            // back into the view.
            mPresenter.onAttach(this);
            setUp();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code the password dialog uses to open settings, so coming back from
        // settings rebuilds this screen with the same intent.
        if (requestCode == 101) {
            startActivity(getIntent());
            finish();
        }
    }

    @Override
    protected void onResume() {
        // On the first resume after onCreate the marker is consumed and the screen stays. Any
        // later resume, such as coming back from MainActivity, which goMainActivity starts without
        // finishing this one, starts a new instance and finishes this one, so pairing runs again
        // from onCreate.
        if (getIntent().getAction() != null && getIntent().getAction().equals("Already created")) {
            getIntent().setAction(null);
        } else {
            startActivity(getStartIntent(this));
            finish();
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back does not leave the screen; it relaunches the same activity and closes the current
        // one.
        startActivity(getIntent());
        finish();
    }

    @Override
    protected void detachPresenter() {
        if (mPresenter != null) {   //  check null pointer
            mPresenter.onDetach();
        }
    }

    @Override
    protected void setUp() {
        mPresenter.checkLogin();
    }

    @Override
    public void showQRCode() {
        // A null key chain leaves the image unchanged, because setUpQR returns early.
        setUpQR(mPresenter.getDeviceKeyChain());
        mQRImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void goMainActivity() {
        testScreenSize();
        startActivity(MainActivity.getStartIntent(this));
    }

    @OnClick(R.id.imageView)
    void onLogoClick() {
        // Pre-increment: taps one to five return here; the sixth makes the count 6, passes the
        // check, and the count goes back to zero.
        if (++mTapCount < 6) {
            return;
        }
        mTapCount = 0;
        showSettingPWPopUp();
    }

    private void setUpQR(String result) {
        if (result == null) {
            return;
        }

        try {
            // encodeAsBitmap returns null for content the writer rejects, which clears the image;
            // a WriterException is caught below and only printed.
            mQRImage.setImageBitmap(encodeAsBitmap(result));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static Bitmap encodeAsBitmap(String content) throws WriterException {
        Bitmap bitmap;
        BitMatrix result;
        // Requested size only; the writer may return a larger matrix, so the loop reads the real
        // width and height from the result.
        int intWidth = 150;
        int intHeight = 150;
        int[] intArray;

        try {
            result = new MultiFormatWriter().encode(content,
                    BarcodeFormat.QR_CODE, intWidth, intHeight, null);
        } catch (IllegalArgumentException iae) {
            // Content the writer rejects with IllegalArgumentException gives null instead of an
            // exception.
            return null;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        intArray = new int[w * h];

        for (int y = 0; y < h; y++) {
            // Row-major packing: with w = 150, module x = 3, y = 2 lands at index 2 * 150 + 3 =
            // 303, which matches the stride w passed to setPixels.
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                intArray[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(intArray, 0, w, 0, 0, w, h);

        return bitmap;
    }

    private void testScreenSize() {
        int screenSize = getResources().getConfiguration().screenLayout;
        // Logs the raw screenLayout, the size mask and their AND, which leaves only the size
        // class.
        AppLogger.d("screen size is, %s & %s == %s", screenSize, Configuration.SCREENLAYOUT_SIZE_MASK,
                screenSize & Configuration.SCREENLAYOUT_SIZE_MASK);
    }

    private void showSettingPWPopUp() {
        if (isSettingPopUpShown) {
            return;
        }
        isSettingPopUpShown = true;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog can only close through its two buttons or Back, and each of those paths
        // resets the flag.
        dialog.setCanceledOnTouchOutside(false);
        // Back closes the dialog too, and it may then be opened again.
        dialog.setOnCancelListener(d -> isSettingPopUpShown = false);
        dialog.setContentView(R.layout.layout_password);
        dialog.getWindow().setGravity(Gravity.CENTER);

        TextView positiveBtn = dialog.findViewById(R.id.positive);
        TextView negativeBtn = dialog.findViewById(R.id.negative);
        TextView settingTitle = dialog.findViewById(R.id.setting_dialog_password_title);
        EditText editText = dialog.findViewById(R.id.pw);

        positiveBtn.setText(getResources().getString(R.string.confirm));
        negativeBtn.setText(getResources().getString(R.string.discard));
        settingTitle.setText(getResources().getString(R.string.setting_password_title));

        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exact match opens settings with request code 101; any other text just
                // closes the dialog.
                if (editText.getText().toString().equals("000000")) {
                    startActivityForResult(SettingActivity.getStartIntent(PairingActivity.this), 101);
                }
                // dismiss does not fire the cancel listener, so the flag has to be cleared here by
                // hand.
                dialog.dismiss();
                isSettingPopUpShown = false;

            }
        });

        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isSettingPopUpShown = false;
            }
        });
        dialog.show();
    }
}
