/*
 * Wires a SuspendIssueView's switch, text input and container fields to views found under a source
 * view, and forwards switch changes and finished text edits to the target's onSwitchClick and
 * onInputChanged. The constructor does every lookup and attaches both listeners. unbind reverses
 * that work: it clears the target's fields and detaches the listeners, and it may run only once.
 * The listener-bearing views and the text watcher are kept in fields so unbind can remove exactly
 * what was added.
 */
package com.almevik.queuekiosk.ui.setting.content;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almevik.queuekiosk.R;

public class SuspendIssueView_ViewBinding implements Unbinder {
  private SuspendIssueView target;

  private View view7f0901db;

  private View view7f0901da;

  private TextWatcher view7f0901daTextWatcher;

  public SuspendIssueView_ViewBinding(SuspendIssueView target) {
    // Uses the target itself as the root to search, for the case where the target view holds these
    // children.
    this(target, target);
  }

  public SuspendIssueView_ViewBinding(final SuspendIssueView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.suspend_switch, "field 'mSwitch' and method 'onSwitchClick'");
    target.mSwitch = Utils.castView(view, R.id.suspend_switch, "field 'mSwitch'", SwitchCompat.class);
    view7f0901db = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is passed on; the button argument is dropped.
        target.onSwitchClick(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.suspend_input, "field 'mInput' and method 'onInputChanged'");
    target.mInput = Utils.castView(view, R.id.suspend_input, "field 'mInput'", TextView.class);
    view7f0901da = view;
    // The watcher is kept in a field because removeTextChangedListener needs this same instance
    // during unbind.
    view7f0901daTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only afterTextChanged forwards, so the target gets the Editable once per edit, after the
        // change is applied.
        target.onInputChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0901daTextWatcher);
    // The container only needs a lookup and has no listener, so unbind just nulls the field.
    target.mInputContainer = Utils.findRequiredViewAsType(source, R.id.message_container, "field 'mInputContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SuspendIssueView target = this.target;
    // A second unbind call throws instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitch = null;
    target.mInput = null;
    target.mInputContainer = null;

    ((CompoundButton) view7f0901db).setOnCheckedChangeListener(null);
    view7f0901db = null;
    ((TextView) view7f0901da).removeTextChangedListener(view7f0901daTextWatcher);
    view7f0901daTextWatcher = null;
    view7f0901da = null;
  }
}
