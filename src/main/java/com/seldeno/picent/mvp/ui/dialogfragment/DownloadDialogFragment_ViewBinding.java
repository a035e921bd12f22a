/*
 * Binds DownloadDialogFragment's progress text and close icon from the given root view, and routes
 * close clicks to closeDialog. unbind clears both fields and the listener, and throws if it is
 * called a second time.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class DownloadDialogFragment_ViewBinding implements Unbinder {
  private DownloadDialogFragment target;

  private View viewClose;

  public DownloadDialogFragment_ViewBinding(final DownloadDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    // One lookup serves both the ivClose field and the click handler. castView then checks that
    // the view is an ImageView and throws otherwise.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'closeDialog'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    DownloadDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgress = null;
    target.ivClose = null;

    // Removing the listener drops its reference to the fragment.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
