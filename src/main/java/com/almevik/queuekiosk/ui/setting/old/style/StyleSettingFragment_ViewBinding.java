/*
 * Binds the fragment's four view fields from the inflated layout and wires the three click
 * listeners to onBGClick, onTextColorClick and onHLColorClick. The clickable views are kept in
 * fields so that unbind can remove their listeners. unbind may run only once, because it clears
 * target and a second call throws.
 */
package com.almevik.queuekiosk.ui.setting.old.style;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevik.queuekiosk.R;

public class StyleSettingFragment_ViewBinding implements Unbinder {
  private StyleSettingFragment target;

  private View view7f090062;

  private View view7f0901fa;

  private View view7f0900e2;

  public StyleSettingFragment_ViewBinding(final StyleSettingFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired helpers throw when the id is missing from the layout or the view
    // has the wrong type, so a layout change surfaces here at bind time.
    target.mColorFrame = Utils.findRequiredViewAsType(source, R.id.frame_color, "field 'mColorFrame'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.bg, "field 'mBG' and method 'onBGClick'");
    target.mBG = Utils.castView(view, R.id.bg, "field 'mBG'", ImageView.class);
    view7f090062 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBGClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_color_v, "field 'mTextColor' and method 'onTextColorClick'");
    target.mTextColor = Utils.castView(view, R.id.text_color_v, "field 'mTextColor'", TextView.class);
    view7f0901fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextColorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.highlight_color_v, "field 'mHighlightColor' and method 'onHLColorClick'");
    target.mHighlightColor = Utils.castView(view, R.id.highlight_color_v, "field 'mHighlightColor'", TextView.class);
    view7f0900e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHLColorClick();
      }
    });
  }

  @Override
  public void unbind() {
    StyleSettingFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColorFrame = null;
    target.mBG = null;
    target.mTextColor = null;
    target.mHighlightColor = null;

    // Removing the listeners stops the views from calling back into the fragment after unbinding.
    view7f090062.setOnClickListener(null);
    view7f090062 = null;
    view7f0901fa.setOnClickListener(null);
    view7f0901fa = null;
    view7f0900e2.setOnClickListener(null);
    view7f0900e2 = null;
  }
}
