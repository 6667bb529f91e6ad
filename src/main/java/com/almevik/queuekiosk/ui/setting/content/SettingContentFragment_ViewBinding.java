/*
 * Binds the fragment's three layout views: the constructor looks up the top extra frame, the
 * settings list and the lower extra frame by id and stores them in the fragment's fields, and
 * unbind nulls them. setUp, refreshView, onStart and onStop all read these fields, so they must be
 * bound before any of those run.
 */
package com.almevik.queuekiosk.ui.setting.content;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almevik.queuekiosk.R;

public class SettingContentFragment_ViewBinding implements Unbinder {
  private SettingContentFragment target;

  public SettingContentFragment_ViewBinding(SettingContentFragment target, View source) {
    this.target = target;

    target.mTopFrame = Utils.findRequiredViewAsType(source, R.id.frame_extra_top, "field 'mTopFrame'", RelativeLayout.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'mRV'", RecyclerView.class);
    target.mFrame = Utils.findRequiredViewAsType(source, R.id.frame_extra, "field 'mFrame'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingContentFragment target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopFrame = null;
    target.mRV = null;
    target.mFrame = null;
  }
}
