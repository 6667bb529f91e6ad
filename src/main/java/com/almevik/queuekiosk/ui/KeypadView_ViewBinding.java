/*
 * Looks up the keypad's twelve keys, its input field, the suspended overlay and that overlay's
 * text in a view tree, and stores them in a KeypadView's fields, then nulls them all on unbind.
 * Every lookup is required, so a layout missing one of these ids, or holding a different view type
 * under it, fails at bind time rather than leaving a null field.
 */
package com.almevik.queuekiosk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almevik.queuekiosk.R;

public class KeypadView_ViewBinding implements Unbinder {
  private KeypadView target;

  /**
   * Uses the keypad itself as the view tree to search.
   */
  public KeypadView_ViewBinding(KeypadView target) {
    this(target, target);
  }

  /**
   * Each findRequiredViewAsType call checks both that the id exists under source and that the view
   * casts to the given type; the quoted field name appears in the error it raises.
   */
  public KeypadView_ViewBinding(KeypadView target, View source) {
    this.target = target;

    target.mKeypad1 = Utils.findRequiredViewAsType(source, R.id.pad1, "field 'mKeypad1'", TextView.class);
    target.mKeypad2 = Utils.findRequiredViewAsType(source, R.id.pad2, "field 'mKeypad2'", TextView.class);
    target.mKeypad3 = Utils.findRequiredViewAsType(source, R.id.pad3, "field 'mKeypad3'", TextView.class);
    target.mKeypad4 = Utils.findRequiredViewAsType(source, R.id.pad4, "field 'mKeypad4'", TextView.class);
    target.mKeypad5 = Utils.findRequiredViewAsType(source, R.id.pad5, "field 'mKeypad5'", TextView.class);
    target.mKeypad6 = Utils.findRequiredViewAsType(source, R.id.pad6, "field 'mKeypad6'", TextView.class);
    target.mKeypad7 = Utils.findRequiredViewAsType(source, R.id.pad7, "field 'mKeypad7'", TextView.class);
    target.mKeypad8 = Utils.findRequiredViewAsType(source, R.id.pad8, "field 'mKeypad8'", TextView.class);
    target.mKeypad9 = Utils.findRequiredViewAsType(source, R.id.pad9, "field 'mKeypad9'", TextView.class);
    target.mKeypad0 = Utils.findRequiredViewAsType(source, R.id.pad0, "field 'mKeypad0'", TextView.class);
    target.mKeypadC = Utils.findRequiredViewAsType(source, R.id.padc, "field 'mKeypadC'", TextView.class);
    target.mKeypadOK = Utils.findRequiredViewAsType(source, R.id.padok, "field 'mKeypadOK'", TextView.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.num_input, "field 'mInput'", TextView.class);
    target.mSuspendedView = Utils.findRequiredViewAsType(source, R.id.suspended_view, "field 'mSuspendedView'", FrameLayout.class);
    target.mSuspendedText = Utils.findRequiredViewAsType(source, R.id.suspended_text, "field 'mSuspendedText'", TextView.class);
  }

  @Override
  public void unbind() {
    KeypadView target = this.target;
    // A null target marks this binder as already unbound, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeypad1 = null;
    target.mKeypad2 = null;
    target.mKeypad3 = null;
    target.mKeypad4 = null;
    target.mKeypad5 = null;
    target.mKeypad6 = null;
    target.mKeypad7 = null;
    target.mKeypad8 = null;
    target.mKeypad9 = null;
    target.mKeypad0 = null;
    target.mKeypadC = null;
    target.mKeypadOK = null;
    target.mInput = null;
    target.mSuspendedView = null;
    target.mSuspendedText = null;
  }
}
