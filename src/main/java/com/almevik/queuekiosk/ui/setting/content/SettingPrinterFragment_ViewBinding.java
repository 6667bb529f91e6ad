/*
 * Looks up the fragment's views by id and assigns them to its package-visible fields, throwing if
 * a required view is missing. It also sends Scan clicks to onBtnScanClicked, and unbind undoes all
 * of this once.
 */
package com.almevik.queuekiosk.ui.setting.content;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevik.queuekiosk.R;

public class SettingPrinterFragment_ViewBinding implements Unbinder {
  private SettingPrinterFragment target;

  private View btnScanView;

  public SettingPrinterFragment_ViewBinding(final SettingPrinterFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btnScan' and method 'onBtnScanClicked'");
    target.btnScan = Utils.castView(view, R.id.btn_scan, "field 'btnScan'", Button.class);
    // Holds the button so that unbind can remove its listener after the fragment's field has been
    // set to null.
    btnScanView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnScanClicked();
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SettingPrinterFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnScan = null;
    target.radioGroup = null;
    target.progressBar = null;

    btnScanView.setOnClickListener(null);
    btnScanView = null;
  }
}
