/*
 * Hooks the three buttons of the purchase-success dialog to its onViewClicked method and later
 * unhooks them. Each required view gets a debouncing listener that forwards the clicked view, so
 * one handler tells the buttons apart by id. The views are kept in fields so unbind can clear
 * their listeners.
 */
package com.welbetro.album.ui.dialogfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class BuyTemplateSuccessDialog_ViewBinding implements Unbinder {
  private BuyTemplateSuccessDialog target;

  private View viewConfirmDismiss;

  private View viewKnow;

  private View viewGoNext;

  @UiThread
  public BuyTemplateSuccessDialog_ViewBinding(BuyTemplateSuccessDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm_dismiss, "method 'onViewClicked'");
    viewConfirmDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listeners use the constructor's parameter, not the field, so clearing the field in
        // unbind does not stop them; removing the listeners does.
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
    view = Utils.findRequiredView(source, R.id.tv_go_next, "method 'onViewClicked'");
    viewGoNext = view;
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
    // Throws when called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewConfirmDismiss.setOnClickListener(null);
    viewConfirmDismiss = null;
    viewKnow.setOnClickListener(null);
    viewKnow = null;
    viewGoNext.setOnClickListener(null);
    viewGoNext = null;
  }
}
