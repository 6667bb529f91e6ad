/*
 * Attaches a click listener to the fragment's system container view that calls
 * onSystemSettingClick, and removes it on unbind. Only this one view is bound, and none of the
 * fragment's fields are set.
 */
package com.almevik.queuekiosk.ui.setting.old.general;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevik.queuekiosk.R;

public class GeneralSettingFragment_ViewBinding implements Unbinder {
  private GeneralSettingFragment target;

  private View view7f090089;

  public GeneralSettingFragment_ViewBinding(final GeneralSettingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.container_system, "method 'onSystemSettingClick'");
    view7f090089 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps open
    // settings once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSystemSettingClick();
      }
    });
  }

  @Override
  public void unbind() {
    GeneralSettingFragment target = this.target;
    // A repeated unbind throws rather than acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener keeps the view from holding the fragment after unbind.
    view7f090089.setOnClickListener(null);
    view7f090089 = null;
  }
}
