/*
 * Butter Knife binding for MainActivity. The constructor finds each required view by id under the
 * source view, casts it to the field's type and stores it on the activity, and it wires the logo
 * and ad button clicks to onLogoClick and onAdClick. unbind clears those fields and detaches both
 * listeners, and it can succeed only once for each binding.
 */
package com.almevik.queuekiosk.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.ui.CurrentStatusView;
import com.almevik.queuekiosk.ui.KeypadView;
import com.almevik.queuekiosk.ui.LanguageSelectionView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View logoView;

  private View adBtnView;

  public MainActivity_ViewBinding(MainActivity target) {
    // The activity's window decor view is the root for every lookup. Each findRequiredView call
    // below throws if its id is absent, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ticket_page_header, "field 'mHeaderContainer'", LinearLayout.class);
    // The logo view is kept in logoView because unbind must remove its listener. The description
    // names both the field and the method, so the error for a missing view mentions both.
    View view = Utils.findRequiredView(source, R.id.resto_image, "field 'mLogo' and method 'onLogoClick'");
    target.mLogo = Utils.castView(view, R.id.resto_image, "field 'mLogo'", ImageView.class);
    logoView = view;
    // The debouncing listener ignores further clicks until it re-enables itself after the current
    // one, so a burst of taps reaches onLogoClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoClick();
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.resto_name, "field 'mName'", TextView.class);
    target.mDetails = Utils.findRequiredViewAsType(source, R.id.resto_detail, "field 'mDetails'", TextView.class);
    target.mBottomHalf = Utils.findRequiredViewAsType(source, R.id.bottom_half, "field 'mBottomHalf'", RelativeLayout.class);
    target.mTicketContainer = Utils.findRequiredViewAsType(source, R.id.current_status_container, "field 'mTicketContainer'", CurrentStatusView.class);
    target.mLangContainer = Utils.findRequiredViewAsType(source, R.id.dashboard_bot_container, "field 'mLangContainer'", RelativeLayout.class);
    target.mKeypad = Utils.findRequiredViewAsType(source, R.id.keypad_container, "field 'mKeypad'", KeypadView.class);
    target.mLangSelectionView = Utils.findRequiredViewAsType(source, R.id.dashboard_lang_container, "field 'mLangSelectionView'", LanguageSelectionView.class);
    target.mNetworkLossView = Utils.findRequiredViewAsType(source, R.id.network_loss_view, "field 'mNetworkLossView'", FrameLayout.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ad_vp, "field 'mViewPager'", ViewPager.class);
    target.mPrinterErrorContainer = Utils.findRequiredViewAsType(source, R.id.printer_error_container, "field 'mPrinterErrorContainer'", FrameLayout.class);
    target.mPrinterError = Utils.findRequiredViewAsType(source, R.id.printer_error, "field 'mPrinterError'", TextView.class);
    target.networkLossTextView = Utils.findRequiredViewAsType(source, R.id.network_loss_text, "field 'networkLossTextView'", TextView.class);
    // The ad button has no field and only its click listener is bound. The view is kept in
    // adBtnView so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.ad_btn, "method 'onAdClick'");
    adBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdClick();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderContainer = null;
    target.mLogo = null;
    target.mName = null;
    target.mDetails = null;
    target.mBottomHalf = null;
    target.mTicketContainer = null;
    target.mLangContainer = null;
    target.mKeypad = null;
    target.mLangSelectionView = null;
    target.mNetworkLossView = null;
    target.mAdContainer = null;
    target.mViewPager = null;
    target.mPrinterErrorContainer = null;
    target.mPrinterError = null;
    target.networkLossTextView = null;

    // Removing the listeners stops the views from holding the activity through the anonymous click
    // handlers after unbinding.
    logoView.setOnClickListener(null);
    logoView = null;
    adBtnView.setOnClickListener(null);
    adBtnView = null;
  }
}
