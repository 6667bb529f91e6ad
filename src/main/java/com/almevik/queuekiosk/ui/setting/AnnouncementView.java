/*
 * Compound view that inflates the announcement settings layout into itself, binds three switches
 * and a volume seek bar, and passes switch changes to a host Callback. The host loads stored state
 * through setUp, which raises isBinding so the change listeners stay silent while switches are set
 * in code. After that, user toggles reach onEnableClick, onChimeClick and onGreetClick, and each
 * one is passed on. Turning the announcement switch off disables the chime and greet switches and
 * the volume bar, and turning it on enables them again. The volume bar writes straight to the
 * system music stream instead of going through the Callback.
 */
package com.almevik.queuekiosk.ui.setting;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.almevik.queuekiosk.R;

public class AnnouncementView extends RelativeLayout {

    /**
     * True only while setUp is writing switch states. setChecked fires the bound change listeners,
     * and this flag makes them return early so stored values are not reported back as user
     * changes.
     */
    private boolean isBinding;

    /**
     * Receiver of user toggles. It may be null, in which case a toggle only changes enabled states
     * inside this view.
     */
    private Callback mCallback;

    @BindView(R.id.announcement_switch)
    SwitchCompat mAnnouncementSwitch;
    @BindView(R.id.chime_switch)
    SwitchCompat mChimeSwitch;
    @BindView(R.id.greet_switch)
    SwitchCompat mGreetSwitch;

    @BindView(R.id.seekbar_vol)
    SeekBar mVolBar;

    private Context context;

    public AnnouncementView(Context context) {
        super(context);
        commonInit(context);

    }

    public AnnouncementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit(context);
    }

    public AnnouncementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonInit(context);
    }

    /**
     * Shared by all three constructors. Inflating with this as root attaches the layout as
     * children, and binding must come before setUpVolumeBar because that method reads mVolBar.
     */
    private void commonInit(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_announcement,this);
        ButterKnife.bind(this, view);
        setUpVolumeBar();
    }


    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Loads stored state without firing Callback. When announcement is off, chime and greet show
     * their stored state and are disabled.
     */
    public void setUp(boolean announcement, boolean chime, boolean greet){
        isBinding = true;
        if(!announcement){
            mAnnouncementSwitch.setChecked(false);
            mChimeSwitch.setChecked(chime);
            mGreetSwitch.setChecked(greet);
            disableAdjustment();
        }else{
            mAnnouncementSwitch.setChecked(true);
            mChimeSwitch.setChecked(chime);
            mGreetSwitch.setChecked(greet);
        }
        // Must be reset here, otherwise every later user toggle would be swallowed by the early
        // returns.
        isBinding = false;
    }

    @OnCheckedChanged(R.id.announcement_switch)
    void onEnableClick(boolean isCheck){
        // Ignores changes caused by setUp.
        if(isBinding){
            return;
        }

        // Enabled states are updated before the Callback, so the controls already match the new
        // value when the host reacts.
        if(isCheck){
            enableAdjustment();
        }else{
            disableAdjustment();
        }

        if(mCallback!=null){
            mCallback.onAnnouncementClick(isCheck);
        }
    }

    @OnCheckedChanged(R.id.chime_switch)
    void onChimeClick(boolean isCheck){
        if(isBinding){
            return;
        }
        if(mCallback!=null){
            mCallback.onChimeClick(isCheck);
        }
    }

    @OnCheckedChanged(R.id.greet_switch)
    void onGreetClick(boolean isCheck){
        if(isBinding){
            return;
        }
        if(mCallback!=null){
            mCallback.onGreetClick(isCheck);
        }
    }

    /**
     * Reads the music stream range from AudioManager. Without the service the bar stays disabled
     * and no listener is attached.
     */
    private void setUpVolumeBar() {
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            mVolBar.setEnabled(false);
            return;
        }
        mVolBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        mVolBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The listener is attached only after setProgress, so loading the current volume does not
        // write it back. Any later change, including one made in code, sets the stream directly
        // with flags 0, so no system volume UI appears. For example, with a stream max of 15 the
        // bar spans 0 to 15, and progress 9 sets volume 9.
        mVolBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Enabled at construction; setUp later disables it when announcement is off.
        mVolBar.setEnabled(true);
    }

    private void disableAdjustment() {
        mChimeSwitch.setEnabled(false);
        mGreetSwitch.setEnabled(false);
        mVolBar.setEnabled(false);
    }

    private void enableAdjustment() {
        mChimeSwitch.setEnabled(true);
        mGreetSwitch.setEnabled(true);
        mVolBar.setEnabled(true);
    }




    /**
     * Implemented by the host to persist each toggle. Each method receives the switch's new
     * checked state.
     */
    public interface Callback {
        void onAnnouncementClick(boolean isCheck);

        void onChimeClick(boolean isCheck);

        void onGreetClick(boolean isCheck);
    }


}
