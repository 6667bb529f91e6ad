/*
 * Binds ColorSelectionFragment's picker, hex field and status text to their views, and routes the
 * convert and confirm buttons to onConvertClick and onConfirmClick. The constructor runs when
 * ButterKnife.bind is called on the fragment, and unbind undoes the binding once; a second call
 * finds target null and throws.
 */
package com.almevik.queuekiosk.ui.setting.old.style.color;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevik.queuekiosk.R;
import com.rarepebble.colorpicker.ColorPickerView;

public class ColorSelectionFragment_ViewBinding implements Unbinder {
  private ColorSelectionFragment target;

  /**
   * Kept so that unbind can remove the convert button's listener.
   */
  private View view7f09008d;

  /**
   * Kept so that unbind can remove the confirm button's listener.
   */
  private View view7f090085;

  public ColorSelectionFragment_ViewBinding(final ColorSelectionFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing or the view has a different
    // type.
    target.mPicker = Utils.findRequiredViewAsType(source, R.id.picker_view, "field 'mPicker'", ColorPickerView.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.convert, "method 'onConvertClick'");
    view7f09008d = view;
    // The debouncing listener drops a click that follows another one too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConvertClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
    view7f090085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    ColorSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.mPicker = null;
    target.mEdit = null;
    target.statusText = null;

    view7f09008d.setOnClickListener(null);
    view7f09008d = null;
    view7f090085.setOnClickListener(null);
    view7f090085 = null;
  }
}
