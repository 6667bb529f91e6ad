/*
 * Binds the five num_of TextViews into a CurrentStatusView's fields and nulls them on unbind. Only
 * num_of_a is required; the other four lookups are optional, so a layout without those cells still
 * binds, leaving those fields null.
 */
package com.almevik.queuekiosk.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almevik.queuekiosk.R;

public class CurrentStatusView_ViewBinding implements Unbinder {
  private CurrentStatusView target;

  public CurrentStatusView_ViewBinding(CurrentStatusView target) {
    this(target, target);
  }

  public CurrentStatusView_ViewBinding(CurrentStatusView target, View source) {
    this.target = target;

    target.mViewA = Utils.findRequiredViewAsType(source, R.id.num_of_a, "field 'mViewA'", TextView.class);
    target.mViewB = Utils.findOptionalViewAsType(source, R.id.num_of_b, "field 'mViewB'", TextView.class);
    target.mViewC = Utils.findOptionalViewAsType(source, R.id.num_of_c, "field 'mViewC'", TextView.class);
    target.mViewD = Utils.findOptionalViewAsType(source, R.id.num_of_d, "field 'mViewD'", TextView.class);
    target.mViewE = Utils.findOptionalViewAsType(source, R.id.num_of_e, "field 'mViewE'", TextView.class);
  }

  @Override
  public void unbind() {
    CurrentStatusView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of running again.
    this.target = null;

    target.mViewA = null;
    target.mViewB = null;
    target.mViewC = null;
    target.mViewD = null;
    target.mViewE = null;
  }
}
