/*
 * Attaches the OK view to onClick through a debouncing listener and detaches it on unbind.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class SelectNoteForChangeFaceDialogFragment_ViewBinding implements Unbinder {
  private SelectNoteForChangeFaceDialogFragment target;

  private View okView;

  @UiThread
  public SelectNoteForChangeFaceDialogFragment_ViewBinding(
      final SelectNoteForChangeFaceDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_snfcf_ok, "method 'onClick'");
    okView = view;
    // Rapid repeat taps are filtered, so onClick runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is already cleared.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
