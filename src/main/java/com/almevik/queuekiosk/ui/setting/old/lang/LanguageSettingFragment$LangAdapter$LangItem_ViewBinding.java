/*
 * Runs once per row holder, when LangItem binds its itemView: each field gets the row's view with
 * that id. A required id absent from the layout throws here, while the default button is just left
 * null. unbind sets the fields back to null and drops the holder.
 */
package com.almevik.queuekiosk.ui.setting.old.lang;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almevik.queuekiosk.R;

/**
 * Fills LangItem's fields from a row view. The default button is optional: sound rows have none.
 */
public class LanguageSettingFragment$LangAdapter$LangItem_ViewBinding implements Unbinder {
  private LanguageSettingFragment.LangAdapter.LangItem target;

  public LanguageSettingFragment$LangAdapter$LangItem_ViewBinding(
      LanguageSettingFragment.LangAdapter.LangItem target, View source) {
    this.target = target;

    target.mHandle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'mHandle'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.lang_title, "field 'mTitle'", TextView.class);
    target.mDefaultButton = Utils.findOptionalViewAsType(source, R.id.lang_button, "field 'mDefaultButton'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.lang_switch, "field 'mSwitch'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LanguageSettingFragment.LangAdapter.LangItem target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder is dropped before its fields are cleared, so the check above trips on any later
    // call.
    this.target = null;

    target.mHandle = null;
    target.mTitle = null;
    target.mDefaultButton = null;
    target.mSwitch = null;
  }
}
