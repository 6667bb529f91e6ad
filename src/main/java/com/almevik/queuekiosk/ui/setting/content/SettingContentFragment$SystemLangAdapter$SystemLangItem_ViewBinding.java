/*
 * Assigns a SystemLangItem's checkbox and title from its row view by id, and unbind nulls both
 * fields; a second unbind throws because the stored target is already null.
 */
package com.almevik.queuekiosk.ui.setting.content;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almevik.queuekiosk.R;

public class SettingContentFragment$SystemLangAdapter$SystemLangItem_ViewBinding implements Unbinder {
  private SettingContentFragment.SystemLangAdapter.SystemLangItem target;

  public SettingContentFragment$SystemLangAdapter$SystemLangItem_ViewBinding(
      SettingContentFragment.SystemLangAdapter.SystemLangItem target, View source) {
    this.target = target;

    // The lookup fails at once if the row layout has no view with this id or that view is not a
    // CheckBox.
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.lang_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingContentFragment.SystemLangAdapter.SystemLangItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb = null;
    target.title = null;
  }
}
