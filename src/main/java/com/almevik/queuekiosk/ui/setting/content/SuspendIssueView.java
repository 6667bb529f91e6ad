/*
 * Shows a switch and a message field for a suspend notice. Turning the switch on or off expands or
 * collapses the field's container with an animation, and turning it off clears the text. Each text
 * edit is sent to the Callback, with an empty string whenever the switch is off. setSetting loads
 * a saved message: null or empty leaves the switch off and the field hidden.
 */
package com.almevik.queuekiosk.ui.setting.content;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnTextChanged;

import com.almevik.queuekiosk.R;

public class SuspendIssueView extends RelativeLayout {

    public interface Callback {
        void onSuspendMessageInput(String message);
    }

    @BindView(R.id.message_container)
    RelativeLayout mInputContainer;

    @BindView(R.id.suspend_input)
    TextView mInput;

    @BindView(R.id.suspend_switch)
    SwitchCompat mSwitch;

    /**
     * Stays null until setCallback is called; edits made before then are not reported.
     */
    private Callback mCallback;

    public SuspendIssueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonInit(context);
    }

    public SuspendIssueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit(context);
    }

    public SuspendIssueView(Context context) {
        super(context);
        commonInit(context);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    private void commonInit(Context context) {
        // Inflating with this as the root adds the layout's children directly into this view.
        // ButterKnife then binds the fields and the switch and text listeners.
        View rootView = LayoutInflater
                .from(context)
                .inflate(R.layout.view_suspend_setting, this);
        ButterKnife.bind(this, rootView);
    }

    /**
     * setChecked calls onSwitchClick only when the state actually changes. For a non-empty message
     * with the switch off, the container expands with animation, and setText then reports the
     * message to the callback.
     */
    public void setSetting(String msg) {
        if (msg == null || msg.isEmpty()) {
            mSwitch.setChecked(false);
            mInput.setEnabled(false);
            mInputContainer.setVisibility(View.GONE);
        } else {
            mSwitch.setChecked(true);
            mInput.setEnabled(true);
            mInput.setText(msg);
            mInputContainer.setVisibility(View.VISIBLE);
        }
    }

    @OnCheckedChanged(R.id.suspend_switch)
    void onSwitchClick(boolean checked) {
        if (checked) {
            showInput();
            mInput.setEnabled(true);
        } else {
            hideInput();
            // The switch is already unchecked here, so clearing the text reports "" to the
            // callback.
            mInput.setText("");
            mInput.setEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.suspend_input,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onInputChanged(Editable text) {
        if (mCallback != null) {
            // While the switch is off, the reported value is "" whatever text is in the field.
            mCallback.onSuspendMessageInput(mSwitch.isChecked() ? text.toString() : "");
        }
    }

    private void showInput() {
        mInputContainer.setVisibility(View.VISIBLE);

        mInputContainer.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height measured here is the end height of the expand animation.
        final int targetHeight = mInputContainer.getMeasuredHeight();

        // The container starts at 1 px and grows from there.
        mInputContainer.getLayoutParams().height = 1;
        mInputContainer.setVisibility(View.VISIBLE);
        Animation showAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame sets WRAP_CONTENT so the container can fit content that changes
                // later. Earlier frames scale the height: with a target of 120 px, the 0.5 point
                // gives 60 px.
                mInputContainer.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                mInputContainer.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Duration is one millisecond per dp of height: 120 px at density 2.0 gives 60 dp, so 60
        // ms.
        float totalDp = targetHeight / mInputContainer.getContext()
                .getResources().getDisplayMetrics().density;
        showAnim.setDuration((int) totalDp);
        mInputContainer.startAnimation(showAnim);
    }

    private void hideInput() {
        // Collapses from the last measured height. Once the view is gone, showInput sets the
        // height again.
        final int initialHeight = mInputContainer.getMeasuredHeight();
        Animation hideAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    mInputContainer.setVisibility(View.GONE);
                } else {
                    mInputContainer.getLayoutParams().height =
                            initialHeight - (int) (initialHeight * interpolatedTime);
                    mInputContainer.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Also hides the container when the animation ends, matching the final frame.
                mInputContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        float totalDp = initialHeight / mInputContainer.getContext()
                .getResources().getDisplayMetrics().density;
        // Uses the same duration rule as showInput, one millisecond per dp.
        hideAnim.setDuration((int) totalDp);
        mInputContainer.startAnimation(hideAnim);
    }
}
