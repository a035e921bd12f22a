/*
 * Wires EffectExitDialogFragment to its layout. The constructor fills the title and unlock-button
 * fields and hooks the unlock, close and cancel views to onOkClicked, onCloseClicked and
 * onCancelClicked. unbind undoes all of it and may run only once. Each clicked view is kept in a
 * field just so unbind can remove its listener.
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
import com.seldeno.picent.mvp.ui.widget.UnlockButton;

public class EffectExitDialogFragment_ViewBinding implements Unbinder {
  private EffectExitDialogFragment target;

  private View viewCvEeUnlock;

  private View viewIvEeClose;

  private View viewTvEeCancel;

  @UiThread
  public EffectExitDialogFragment_ViewBinding(final EffectExitDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ee_title, "field 'mTvTitle'", TextView.class);
    // The unlock view is both a field and a click target, so it is looked up once as a plain View
    // and then cast. A missing id, or a view that is not an UnlockButton, throws with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.cv_ee_unlock, "field 'mBtnUnlock' and method 'onOkClicked'");
    target.mBtnUnlock = Utils.castView(view, R.id.cv_ee_unlock, "field 'mBtnUnlock'", UnlockButton.class);
    viewCvEeUnlock = view;
    // ButterKnife's debouncing listener drops a second tap that comes in quick succession, so the
    // handler runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ee_close, "method 'onCloseClicked'");
    viewIvEeClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ee_cancel, "method 'onCancelClicked'");
    viewTvEeCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EffectExitDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mBtnUnlock = null;

    viewCvEeUnlock.setOnClickListener(null);
    viewCvEeUnlock = null;
    viewIvEeClose.setOnClickListener(null);
    viewIvEeClose = null;
    viewTvEeCancel.setOnClickListener(null);
    viewTvEeCancel = null;
  }
}
