/*
 * Binds the coupon dialog's content text view into mTvContent. It attaches debounced listeners
 * that call the fragment's onCloseClick() and onButtonClick(), neither of which takes the clicked
 * view. unbind() clears the field and the listeners, and it may run only once.
 */
package com.welbetro.album.ui.dialogfragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class ReceiveCouponDialogFragment_ViewBinding implements Unbinder {
  private ReceiveCouponDialogFragment target;

  private View viewClose;

  private View viewButton;

  @UiThread
  public ReceiveCouponDialogFragment_ViewBinding(final ReceiveCouponDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if tv_rc_content is absent or not a TextView. showDiscount writes to this field, so
    // the binding must run before initViews.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_rc_content, "field 'mTvContent'", TextView.class);
    // Each button is wired to its own no-argument handler, so no id switch is needed on the
    // fragment side.
    view = Utils.findRequiredView(source, R.id.iv_rc_close, "method 'onCloseClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rc_button, "method 'onButtonClick'");
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be nulled first, so a repeat call throws.
    ReceiveCouponDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
