/*
 * Connects a DisplayLangItem row holder to the four views of its inflated row. The constructor
 * looks up the drag handle, language title, default button and enable switch by id and assigns
 * them to the holder's fields, and unbind sets those fields back to null. The holder's bind method
 * reads all four fields, so this lookup must succeed first.
 */
package com.almevik.queuekiosk.ui.setting.content;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almevik.queuekiosk.R;

public class SettingContentFragment$DisplayLangAdapter$DisplayLangItem_ViewBinding implements Unbinder {
  private SettingContentFragment.DisplayLangAdapter.DisplayLangItem target;

  public SettingContentFragment$DisplayLangAdapter$DisplayLangItem_ViewBinding(
      SettingContentFragment.DisplayLangAdapter.DisplayLangItem target, View source) {
    this.target = target;

    // Each lookup fails at construction if the row layout lacks the id or the view found has
    // another type.
    target.mHandle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'mHandle'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.lang_title, "field 'mTitle'", TextView.class);
    target.mDefaultButton = Utils.findRequiredViewAsType(source, R.id.lang_button, "field 'mDefaultButton'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.lang_switch, "field 'mSwitch'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SettingContentFragment.DisplayLangAdapter.DisplayLangItem target = this.target;
    // The target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHandle = null;
    target.mTitle = null;
    target.mDefaultButton = null;
    target.mSwitch = null;
  }
}
