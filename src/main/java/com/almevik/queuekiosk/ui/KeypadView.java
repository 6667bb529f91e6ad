/*
 * A numeric keypad that builds a ticket number of at most two digits, no larger than max, and
 * hands it to a Callback when OK is pressed. setUpView must run before use: it stores the limit,
 * callback and queueing state, tints all twelve keys, creates the Handler and attaches this view
 * as their click listener. While not queueing, a suspended overlay covers the pad and taps only
 * report isClicked. After OK, a lock blocks further submits for three seconds or until unlock is
 * called.
 */
package com.almevik.queuekiosk.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.util.LangUtils;

public class KeypadView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.pad1)
    TextView mKeypad1;
    @BindView(R.id.pad2)
    TextView mKeypad2;
    @BindView(R.id.pad3)
    TextView mKeypad3;
    @BindView(R.id.pad4)
    TextView mKeypad4;
    @BindView(R.id.pad5)
    TextView mKeypad5;
    @BindView(R.id.pad6)
    TextView mKeypad6;
    @BindView(R.id.pad7)
    TextView mKeypad7;
    @BindView(R.id.pad8)
    TextView mKeypad8;
    @BindView(R.id.pad9)
    TextView mKeypad9;
    @BindView(R.id.pad0)
    TextView mKeypad0;
    @BindView(R.id.padc)
    TextView mKeypadC;
    @BindView(R.id.padok)
    TextView mKeypadOK;

    @BindView(R.id.num_input)
    TextView mInput;

    @BindView(R.id.suspended_view)
    FrameLayout mSuspendedView;
    @BindView(R.id.suspended_text)
    TextView mSuspendedText;
    private int color;

    private Handler mHandler;
    private Callback mCallback;
    private boolean isQueueing;
    private String customMessage;

    /**
     * isClicked fires on every tap, even while suspended; onInputFinish receives the parsed number
     * once per unlocked OK.
     */
    public interface Callback {
        void onInputFinish(int number);

        void isClicked();
    }

    /**
     * Posted by lock on mHandler to clear the lock after the delay.
     */
    private Runnable mUnlockRunnable = new Runnable() {
        @Override
        public void run() {
            locked = false;
        }
    };

    private boolean locked = false;
    /**
     * Largest number the pad accepts; setUpView replaces it.
     */
    private int max = 20;

    public KeypadView(Context context) {
        super(context);
        commonInit(context);
    }

    public KeypadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit(context);
    }

    public KeypadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        commonInit(context);
    }

    private void commonInit(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_keypad, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Until this runs, isQueueing is false and mCallback null, so taps do nothing. The no-argument
     * Handler takes the calling thread's Looper, so call this on the UI thread. A suspended pad
     * uses setting_grey instead of colorCode.
     */
    public void setUpView(int max, boolean isQueueing, int colorCode, String customMessage, Callback callback) {
        this.max = max;
        this.mCallback = callback;
        this.isQueueing = isQueueing;
        this.customMessage = customMessage;
        color = isQueueing ? colorCode : mInput.getContext().getResources().getColor(R.color.setting_grey);
        setColor();
        mHandler = new Handler();
        mSuspendedView.setVisibility(isQueueing ? View.GONE : View.VISIBLE);
        mKeypad1.setOnClickListener(this);
        mKeypad2.setOnClickListener(this);
        mKeypad3.setOnClickListener(this);
        mKeypad4.setOnClickListener(this);
        mKeypad5.setOnClickListener(this);
        mKeypad6.setOnClickListener(this);
        mKeypad7.setOnClickListener(this);
        mKeypad8.setOnClickListener(this);
        mKeypad9.setOnClickListener(this);
        mKeypad0.setOnClickListener(this);
        mKeypadC.setOnClickListener(this);
        mKeypadOK.setOnClickListener(this);
        mKeypad1.setEnabled(true);
        mKeypad2.setEnabled(true);
        mKeypad3.setEnabled(true);
        mKeypad4.setEnabled(true);
        mKeypad5.setEnabled(true);
        mKeypad6.setEnabled(true);
        mKeypad7.setEnabled(true);
        mKeypad8.setEnabled(true);
        mKeypad9.setEnabled(true);
        mKeypad0.setEnabled(true);
        mKeypadC.setEnabled(true);
        mKeypadOK.setEnabled(true);
        mInput.setText("");
        // An empty or null custom message leaves the suspended text as the layout set it.
        if(mSuspendedText != null && customMessage !=null && !customMessage.isEmpty()){
            setCustomSuspendMessage();
        }
    }


    @Override
    public void onClick(View view) {
        if (mCallback != null) {
            mCallback.isClicked();
        }
        //Input is ignored while the queue is suspended
        if (!isQueueing) return;
        switch (view.getId()) {
            case R.id.padok:
                // Empty input is ignored; lock runs even without a callback, so quick repeated
                // taps submit only once.
                if (mInput.getText() != null && mInput.getText().length() > 0) {
                    if (!locked) {
                        if (mCallback != null) {
                            mCallback.onInputFinish(Integer.parseInt(mInput.getText().toString()));
                        }
                        lock();
                    }
                }
                break;

            case R.id.padc:
                mInput.setText("");
                break;

            // Zero cannot start the number, and it is checked only against max, not against the
            // two-digit length: with max 150, 1 then 0 then 0 gives 100.
            case R.id.pad0:
                if (mInput.getText().length() > 0) {
                    if (isWithinLimit("0"))
                        mInput.setText(mInput.getText() + ((TextView) view).getText().toString());
                }
                break;
            default:
                String strNumber = ((TextView) view).getText().toString();
                // Digits 1 to 9 need fewer than two characters already and a result within max:
                // with max 20, 2 then 1 is refused because 21 > 20.
                if (mInput.getText().length() < 2 && isWithinLimit(strNumber)) {
                    mInput.setText(mInput.getText() + strNumber);
                }
                break;
        }
    }

    /**
     * Parses the current text with the digit appended, so 3 typed after 1 is tested as 13.
     */
    private boolean isWithinLimit(String digit){
        return (Integer.parseInt(mInput.getText() + digit) <= max);
    }

    /**
     * Removing the pending unlock first keeps only one three-second timer queued.
     */
    private void lock() {
        locked = true;
        mHandler.removeCallbacks(mUnlockRunnable);
        mHandler.postDelayed(mUnlockRunnable, 3000);
    }

    /**
     * Clears the lock early; an unlock already queued still runs later and just clears it again.
     */
    public void unlock() {
        locked = false;
    }

    /**
     * SRC_ATOP tints only the drawn pixels of each background, keeping its shape.
     */
    private void setColor() {
        mInput.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        mInput.setTextColor(color);
        mKeypad1.getBackground().setColorFilter( color, PorterDuff.Mode.SRC_ATOP);
        mKeypad2.getBackground().setColorFilter( color, PorterDuff.Mode.SRC_ATOP);
        mKeypad3.getBackground().setColorFilter( color, PorterDuff.Mode.SRC_ATOP);
        mKeypad4.getBackground().setColorFilter( color, PorterDuff.Mode.SRC_ATOP);
        mKeypad5.getBackground().setColorFilter( color, PorterDuff.Mode.SRC_ATOP);
        mKeypad6.getBackground().setColorFilter( color, PorterDuff.Mode.SRC_ATOP);
        mKeypad7.getBackground().setColorFilter( color, PorterDuff.Mode.SRC_ATOP);
        mKeypad8.getBackground().setColorFilter( color, PorterDuff.Mode.SRC_ATOP);
        mKeypad9.getBackground().setColorFilter( color, PorterDuff.Mode.SRC_ATOP);
        mKeypad0.getBackground().setColorFilter( color, PorterDuff.Mode.SRC_ATOP);
        mKeypadC.getBackground().setColorFilter( color, PorterDuff.Mode.SRC_ATOP);
        mKeypadOK.getBackground().setColorFilter( color, PorterDuff.Mode.SRC_ATOP);
        mKeypad1.setTextColor(color);
        mKeypad2.setTextColor(color);
        mKeypad3.setTextColor(color);
        mKeypad4.setTextColor(color);
        mKeypad5.setTextColor(color);
        mKeypad6.setTextColor(color);
        mKeypad7.setTextColor(color);
        mKeypad8.setTextColor(color);
        mKeypad9.setTextColor(color);
        mKeypad0.setTextColor(color);
        mKeypadC.setTextColor(color);
        mKeypadOK.setTextColor(color);
    }

    /**
     * A non-empty custom message takes precedence over the localized default string.
     */
    public void changeLanguage(Context context,String lang){
        if(customMessage !=null && !customMessage.isEmpty()){
            setCustomSuspendMessage();
            return;
        }
        Resources res = LangUtils.getLocalizedResources(context, lang);
        mSuspendedText.setText(res.getString(R.string.suspended));
    }

    private void setCustomSuspendMessage(){
        //letters only: shrink above 30 characters, otherwise above 10
        if(customMessage.matches("\\p{L}+")){
            if(customMessage.length() > 30){
                //see if we need to resize the text size of suspended text
                mSuspendedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSuspendedText.getContext().getResources().getDimensionPixelSize(R.dimen.suspend_txt_size_small));}
        }else{
            // Text containing spaces, digits or punctuation uses the lower limit: Closed for lunch
            // has 16 characters and is shrunk.
            if(customMessage.length() > 10){
                mSuspendedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSuspendedText.getContext().getResources().getDimensionPixelSize(R.dimen.suspend_txt_size_small));
            }
        }
        mSuspendedText.setText(customMessage);

    }

    /**
     * Lets callers empty the field, because OK leaves the submitted digits in place.
     */
    public void clearInput() {
        mInput.setText("");
    }
}
