/*
 * Butter Knife binder for AgreementConfirmDialogFragment: it assigns the content TextView and
 * sends clicks on both the OK and cancel buttons to one handler, onViewClicked. unbind releases
 * the field and both listeners.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class AgreementConfirmDialogFragment_ViewBinding implements Unbinder {
  private AgreementConfirmDialogFragment target;

  private View view2131298870;

  private View view2131298868;

  /**
   * Both listeners pass the clicked view p0 through, because onViewClicked switches on its id to
   * tell OK from cancel.
   */
  @UiThread
  public AgreementConfirmDialogFragment_ViewBinding(final AgreementConfirmDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_ac_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ac_ok, "method 'onViewClicked'");
    view2131298870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ac_cancel, "method 'onViewClicked'");
    view2131298868 = view;
    // Rapid repeat taps are dropped by the debouncing listener, so a double tap on cancel does not
    // schedule e twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementConfirmDialogFragment target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;

    view2131298870.setOnClickListener(null);
    view2131298870 = null;
    view2131298868.setOnClickListener(null);
    view2131298868 = null;
  }
}
