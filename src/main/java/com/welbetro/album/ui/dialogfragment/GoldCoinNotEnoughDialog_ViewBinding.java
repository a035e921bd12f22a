/*
 * Attaches debounced click listeners to the two buttons of the gold-coin dialog and routes both to
 * the fragment's onClick(View). No view fields are bound, so unbind() only detaches the listeners.
 */
package com.welbetro.album.ui.dialogfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class GoldCoinNotEnoughDialog_ViewBinding implements Unbinder {
  private GoldCoinNotEnoughDialog target;

  private View viewClose;

  private View viewGoNext;

  @UiThread
  public GoldCoinNotEnoughDialog_ViewBinding(final GoldCoinNotEnoughDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_next, "method 'onClick'");
    viewGoNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind() call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Only the listeners need clearing, since this fragment has no @BindView fields to null out.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewGoNext.setOnClickListener(null);
    viewGoNext = null;
  }
}
