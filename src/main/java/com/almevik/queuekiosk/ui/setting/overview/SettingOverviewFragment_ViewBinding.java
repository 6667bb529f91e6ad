/*
 * Binds SettingOverviewFragment's RecyclerView field when ButterKnife.bind runs in onCreateView
 * and sets it to null on unbind, which throws IllegalStateException if called twice.
 */
package com.almevik.queuekiosk.ui.setting.overview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almevik.queuekiosk.R;

public class SettingOverviewFragment_ViewBinding implements Unbinder {
  private SettingOverviewFragment target;

  public SettingOverviewFragment_ViewBinding(SettingOverviewFragment target, View source) {
    this.target = target;

    target.mRV = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingOverviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRV = null;
  }
}
