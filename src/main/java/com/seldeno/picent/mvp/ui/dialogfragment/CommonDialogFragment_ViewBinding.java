/*
 * Wires click handling for CommonDialogFragment. The constructor looks up the ok, cancel and
 * numbered views in the source view, and for each one that exists it installs a debouncing
 * listener that calls the matching click method on the target. unbind removes those listeners,
 * drops the target, and may run only once.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.seldeno.picent.R;

public class CommonDialogFragment_ViewBinding implements Unbinder {
  private CommonDialogFragment target;

  private View okView;
  private View cancelView;
  private View closeView;
  @UiThread
  public CommonDialogFragment_ViewBinding(final CommonDialogFragment target, View source) {
    this.target = target;

    // A plain lookup rather than a required one, so a layout without this view is tolerated and
    // the field stays null, matching the @Optional handlers.
    View okView = source.findViewById(R.id.btn_dialog_ok);
    if (okView != null) {
      this.okView = okView;
      this.okView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickOk(p0);
        }
      });
    }
    View cancelView = source.findViewById(R.id.btn_dialog_cancel);
    if (cancelView != null) {
      this.cancelView = cancelView;
      this.cancelView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCancel(p0);
        }
      });
    }
    View closeView = source.findViewById(2131296465);
    if (closeView != null) {
      this.closeView = closeView;
      this.closeView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCloseView(p0);
        }
      });
    }
  }

  @CallSuper
  @Override
  public void unbind() {
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Only views that were found in the constructor have listeners to remove, hence each null
    // check.
    if (okView != null) {
      okView.setOnClickListener(null);
      okView = null;
    }
    if (cancelView != null) {
      cancelView.setOnClickListener(null);
      cancelView = null;
    }
    if (closeView != null) {
      closeView.setOnClickListener(null);
      closeView = null;
    }
  }
}
