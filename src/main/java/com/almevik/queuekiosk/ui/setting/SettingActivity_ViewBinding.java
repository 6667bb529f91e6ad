/*
 * Connects SettingActivity's bound fields to views in its window. Each required id is looked up
 * and cast, and the go-live and back buttons get click listeners that call onGOLIVEClick and
 * onBackClick. unbind clears the fields and those two listeners. The lookup happens once, at bind
 * time, so setContentView must run first, as it does in onCreate.
 */
package com.almevik.queuekiosk.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevik.queuekiosk.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view7f0900d5;

  private View view7f0901b4;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the decor view, so any view in the window's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.setting_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.golive, "field 'mDone' and method 'onGOLIVEClick'");
    target.mDone = Utils.castView(view, R.id.golive, "field 'mDone'", Button.class);
    view7f0900d5 = view;
    // After a click, DebouncingOnClickListener ignores further clicks until the main thread
    // enables it again. This keeps a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGOLIVEClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_back, "field 'mBack' and method 'onBackClick'");
    target.mBack = Utils.castView(view, R.id.settings_back, "field 'mBack'", ImageButton.class);
    view7f0901b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.mSettingFrame = Utils.findRequiredViewAsType(source, R.id.settings_frame, "field 'mSettingFrame'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDone = null;
    target.mBack = null;
    target.mSettingFrame = null;
    target.tvVersion = null;
    target.layoutLoading = null;

    // Only the two clickable views are kept here, so only they need their listeners removed.
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
    view7f0901b4.setOnClickListener(null);
    view7f0901b4 = null;
  }
}
