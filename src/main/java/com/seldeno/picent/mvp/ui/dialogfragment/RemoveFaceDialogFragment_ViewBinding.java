/*
 * Binds tv_ok of RemoveFaceDialogFragment and routes its clicks to onViewClicked; unbind undoes
 * both.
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

public class RemoveFaceDialogFragment_ViewBinding implements Unbinder {
  private RemoveFaceDialogFragment target;

  private View okView;

  @UiThread
  public RemoveFaceDialogFragment_ViewBinding(final RemoveFaceDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onViewClicked'");
    // castView throws if the view under tv_ok is not a TextView; the same view is kept in okView
    // so unbind can detach its listener.
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    okView = view;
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
    RemoveFaceDialogFragment target = this.target;
    // A second unbind throws; clearing tv_ok leaves the fragment holding no reference to the
    // button.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ok = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
