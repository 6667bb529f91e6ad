/*
 * Connects an AnnouncementView to its child views. It looks up each required view by id and casts
 * it into the matching field, and for the three switches it installs change listeners that call
 * the view's handler methods with the new checked state. The fields view7f090051, view7f090077 and
 * view7f0900d9 keep the switch views so unbind can detach their listeners after the target's
 * fields are cleared. unbind may run only once; a second call throws.
 */
package com.almevik.queuekiosk.ui.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almevik.queuekiosk.R;

public class AnnouncementView_ViewBinding implements Unbinder {
  private AnnouncementView target;

  private View view7f090051;

  private View view7f090077;

  private View view7f0900d9;

  public AnnouncementView_ViewBinding(AnnouncementView target) {
    // Uses the view itself as the search root, which matches binding with the inflated root, this,
    // in commonInit.
    this(target, target);
  }

  public AnnouncementView_ViewBinding(final AnnouncementView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and this message string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.announcement_switch, "field 'mAnnouncementSwitch' and method 'onEnableClick'");
    target.mAnnouncementSwitch = Utils.castView(view, R.id.announcement_switch, "field 'mAnnouncementSwitch'", SwitchCompat.class);
    view7f090051 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onEnableClick(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.chime_switch, "field 'mChimeSwitch' and method 'onChimeClick'");
    target.mChimeSwitch = Utils.castView(view, R.id.chime_switch, "field 'mChimeSwitch'", SwitchCompat.class);
    view7f090077 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChimeClick(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.greet_switch, "field 'mGreetSwitch' and method 'onGreetClick'");
    target.mGreetSwitch = Utils.castView(view, R.id.greet_switch, "field 'mGreetSwitch'", SwitchCompat.class);
    view7f0900d9 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGreetClick(p1);
      }
    });
    target.mVolBar = Utils.findRequiredViewAsType(source, R.id.seekbar_vol, "field 'mVolBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    AnnouncementView target = this.target;
    // target doubles as the bound marker: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnnouncementSwitch = null;
    target.mChimeSwitch = null;
    target.mGreetSwitch = null;
    target.mVolBar = null;

    ((CompoundButton) view7f090051).setOnCheckedChangeListener(null);
    view7f090051 = null;
    ((CompoundButton) view7f090077).setOnCheckedChangeListener(null);
    view7f090077 = null;
    ((CompoundButton) view7f0900d9).setOnCheckedChangeListener(null);
    view7f0900d9 = null;
  }
}
