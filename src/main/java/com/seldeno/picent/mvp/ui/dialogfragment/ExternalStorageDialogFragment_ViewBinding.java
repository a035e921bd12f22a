/*
 * Connects ExternalStorageDialogFragment's two click handlers to the inflated layout. The
 * constructor finds fl_close and btnOK in source; findRequiredView throws if either view is
 * missing and names the handler in the message. It then attaches listeners that call onClickCLose
 * and onClickOK. Both views are kept so that unbind can detach the listeners and release the
 * references.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class ExternalStorageDialogFragment_ViewBinding implements Unbinder {
  private ExternalStorageDialogFragment target;

  private View closeView;

  private View okView;

  @UiThread
  public ExternalStorageDialogFragment_ViewBinding(final ExternalStorageDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_close, "method 'onClickCLose'");
    closeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCLose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOK, "method 'onClickOK'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOK();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding is allowed once; clearing target marks it done, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
