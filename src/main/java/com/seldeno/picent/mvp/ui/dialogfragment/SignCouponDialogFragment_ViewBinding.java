/*
 * Binds ivIcon for SignCouponDialogFragment and attaches debounced click listeners on iv_close and
 * btn_know, both routed to onViewClicked; unbind clears the field and the listeners, and may run
 * only once.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class SignCouponDialogFragment_ViewBinding implements Unbinder {
  private SignCouponDialogFragment target;

  private View viewClose;

  private View viewKnow;

  @UiThread
  public SignCouponDialogFragment_ViewBinding(final SignCouponDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if iv_icon is absent or is not an ImageView, so initViews can
    // rely on ivIcon being set.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_know, "method 'onViewClicked'");
    viewKnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignCouponDialogFragment target = this.target;
    // The local copy lets the field be nulled first, so a second unbind fails fast instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewKnow.setOnClickListener(null);
    viewKnow = null;
  }
}
