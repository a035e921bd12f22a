/*
 * Attaches the close and OK views to their handler methods, and keeps both views so that unbind
 * can detach the listeners.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class SelectFacePhotoNoteDialogFragment_ViewBinding implements Unbinder {
  private SelectFacePhotoNoteDialogFragment target;

  private View closeView;

  private View okView;

  @UiThread
  public SelectFacePhotoNoteDialogFragment_ViewBinding(final SelectFacePhotoNoteDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_sfpn_close, "method 'onCloseClicked'");
    closeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap calls onCloseClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sfpn_ok, "method 'onOkClicked'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOkClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbind is one-shot: after the first call target is null and any further call throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops their references to the fragment held through target.
    closeView.setOnClickListener(null);
    closeView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
