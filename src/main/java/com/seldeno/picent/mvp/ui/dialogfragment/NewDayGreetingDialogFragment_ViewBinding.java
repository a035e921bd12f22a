/*
 * Connects NewDayGreetingDialogFragment to its inflated layout. The constructor finds two required
 * views, stores them in the fragment's fields and attaches debounced click listeners that both
 * call closeDialog; unbind reverses this. The binding keeps its own references to the clicked
 * views so that unbind can still detach the listeners after the fragment fields are cleared.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class NewDayGreetingDialogFragment_ViewBinding implements Unbinder {
  private NewDayGreetingDialogFragment target;

  private View tvKnowView;

  private View ivCloseView;

  @UiThread
  public NewDayGreetingDialogFragment_ViewBinding(NewDayGreetingDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout lacks tv_know, so the layout must
    // contain both ids.
    view = Utils.findRequiredView(source, R.id.tv_know, "field 'tvKnow' and method 'closeDialog'");
    target.tvKnow = Utils.castView(view, R.id.tv_know, "field 'tvKnow'", TextView.class);
    tvKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'closeDialog'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDayGreetingDialogFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKnow = null;
    target.ivClose = null;

    tvKnowView.setOnClickListener(null);
    tvKnowView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
