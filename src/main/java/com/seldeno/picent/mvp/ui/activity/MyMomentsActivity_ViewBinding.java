/*
 * Wires MyMomentsActivity's back icon to its onBackClicked method and removes that wiring on
 * unbind. The icon is looked up as required, so a layout without it fails when the binding is
 * built.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class MyMomentsActivity_ViewBinding implements Unbinder {
  private MyMomentsActivity target;

  /**
   * Kept so unbind can detach the click listener, which captures the activity and would otherwise
   * keep it reachable through the view.
   */
  private View backView;

  @UiThread
  public MyMomentsActivity_ViewBinding(MyMomentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMomentsActivity_ViewBinding(final MyMomentsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_mm_back, "method 'onBackClicked'");
    backView = view;
    // Taps are debounced, so a quick double tap calls onBackClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMomentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
