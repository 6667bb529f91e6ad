/*
 * Fills a SoundLangItem's handle, title and switch fields from its row view by id, and clears them
 * again in unbind. No default button is looked up, unlike the display-language row, so the sound
 * row layout needs only these three ids.
 */
package com.almevik.queuekiosk.ui.setting.content;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almevik.queuekiosk.R;

public class SettingContentFragment$SoundLangAdapter$SoundLangItem_ViewBinding implements Unbinder {
  private SettingContentFragment.SoundLangAdapter.SoundLangItem target;

  public SettingContentFragment$SoundLangAdapter$SoundLangItem_ViewBinding(
      SettingContentFragment.SoundLangAdapter.SoundLangItem target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes construction fail.
    target.mHandle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'mHandle'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.lang_title, "field 'mTitle'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.lang_switch, "field 'mSwitch'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SettingContentFragment.SoundLangAdapter.SoundLangItem target = this.target;
    // Calling unbind a second time throws, because the first call nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHandle = null;
    target.mTitle = null;
    target.mSwitch = null;
  }
}
