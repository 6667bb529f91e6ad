/*
 * Fills a settings row holder's title and content TextViews from its item view and clears them on
 * unbind. SettingOverViewItem's constructor triggers this through ButterKnife.bind; unbind works
 * once and throws IllegalStateException on a second call.
 */
package com.almevik.queuekiosk.ui.setting.overview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almevik.queuekiosk.R;

public class SettingOverviewFragment$SettingOverViewAdapter$SettingOverViewItem_ViewBinding implements Unbinder {
  private SettingOverviewFragment.SettingOverViewAdapter.SettingOverViewItem target;

  public SettingOverviewFragment$SettingOverViewAdapter$SettingOverViewItem_ViewBinding(SettingOverviewFragment.SettingOverViewAdapter.SettingOverViewItem target,
      View source) {
    this.target = target;

    // The holder's fields are package-private, which lets this class assign them directly.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingOverviewFragment.SettingOverViewAdapter.SettingOverViewItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
  }
}
