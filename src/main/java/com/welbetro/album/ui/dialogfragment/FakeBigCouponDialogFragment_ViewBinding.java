/*
 * Binds the dialog fragment's views after its layout is inflated. The constructor finds three text
 * views and stores them in the target fragment's fields. It also finds two clickable views and
 * sends both of their clicks to the fragment's single onClick(View) method. unbind() undoes all of
 * this, and it may run only once per binding.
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

public class FakeBigCouponDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind(); a null value means the bindings are already cleared.
   */
  private FakeBigCouponDialogFragment target;

  private View viewClose;

  private View viewVip;

  @UiThread
  public FakeBigCouponDialogFragment_ViewBinding(final FakeBigCouponDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id or the view is not a TextView, so
    // the layout must contain all three ids.
    target.tv_vip_coupons_h = Utils.findRequiredViewAsType(source, R.id.tv_vip_coupons_h, "field 'tv_vip_coupons_h'", TextView.class);
    target.tv_vip_coupons_m = Utils.findRequiredViewAsType(source, R.id.tv_vip_coupons_m, "field 'tv_vip_coupons_m'", TextView.class);
    target.tv_vip_coupons_s = Utils.findRequiredViewAsType(source, R.id.tv_vip_coupons_s, "field 'tv_vip_coupons_s'", TextView.class);
    viewClose = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    // The debouncing listener ignores rapid repeat clicks. The fragment's onClick tells the two
    // views apart by their id.
    viewClose.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewVip = Utils.findRequiredView(source, R.id.btn_vip, "method 'onClick'");
    viewVip.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a second unbind() call
    // reaches the throw instead of clearing the fields twice.
    FakeBigCouponDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_vip_coupons_h = null;
    target.tv_vip_coupons_m = null;
    target.tv_vip_coupons_s = null;

    // The listeners are detached before the references are dropped, so the views no longer call
    // into a fragment that has been unbound.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewVip.setOnClickListener(null);
    viewVip = null;
  }
}
