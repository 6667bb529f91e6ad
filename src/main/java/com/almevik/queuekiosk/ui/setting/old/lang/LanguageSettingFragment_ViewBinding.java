/*
 * Runs when ButterKnife.bind is called on the fragment's view: both lists are looked up by id, and
 * a missing one throws there. unbind sets both fields to null, and a second unbind throws.
 */
package com.almevik.queuekiosk.ui.setting.old.lang;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almevik.queuekiosk.R;

/**
 * Fills the fragment's two lists from the inflated layout. Both ids are required.
 */
public class LanguageSettingFragment_ViewBinding implements Unbinder {
  private LanguageSettingFragment target;

  public LanguageSettingFragment_ViewBinding(LanguageSettingFragment target, View source) {
    this.target = target;

    target.mDisplayRV = Utils.findRequiredViewAsType(source, R.id.rv_display_lang, "field 'mDisplayRV'", RecyclerView.class);
    target.mSoundRV = Utils.findRequiredViewAsType(source, R.id.rv_sound_lang, "field 'mSoundRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LanguageSettingFragment target = this.target;
    // Trips on any unbind after the first, since the target is dropped on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDisplayRV = null;
    target.mSoundRV = null;
  }
}
