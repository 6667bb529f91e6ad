/*
 * Assigns a TicketPreviewView's line1 and line2 from views found under a source view. No listeners
 * are attached, so unbind only nulls the two fields, and it throws if called a second time.
 */
package com.almevik.queuekiosk.ui.setting.content;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almevik.queuekiosk.R;

public class TicketPreviewView_ViewBinding implements Unbinder {
  private TicketPreviewView target;

  public TicketPreviewView_ViewBinding(TicketPreviewView target) {
    // The target itself is the root searched for both text views.
    this(target, target);
  }

  public TicketPreviewView_ViewBinding(TicketPreviewView target, View source) {
    this.target = target;

    // Fails if the id is missing or the found view is not a TextView.
    target.line1 = Utils.findRequiredViewAsType(source, R.id.tick_line_1, "field 'line1'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.tick_line_2, "field 'line2'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketPreviewView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line1 = null;
    target.line2 = null;
  }
}
