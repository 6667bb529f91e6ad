/*
 * Binds the views of PairingActivity: it finds the QR ImageView and the logo view by id under the
 * window's decor view, and sends logo clicks to onLogoClick through a debouncing listener. The
 * logo view is kept so unbind can remove its listener. unbind then clears every reference and
 * throws if it runs a second time.
 */
package com.almevik.queuekiosk.ui.pairing;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevik.queuekiosk.R;

public class PairingActivity_ViewBinding implements Unbinder {
  private PairingActivity target;

  private View view7f0900ee;

  public PairingActivity_ViewBinding(PairingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PairingActivity_ViewBinding(final PairingActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type.
    target.mQRImage = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'mQRImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imageView, "method 'onLogoClick'");
    view7f0900ee = view;
    // The debouncing listener drops clicks that arrive in quick succession, so very fast taps may
    // not each count toward the six in onLogoClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoClick();
      }
    });
  }

  @Override
  public void unbind() {
    PairingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQRImage = null;

    view7f0900ee.setOnClickListener(null);
    view7f0900ee = null;
  }
}
