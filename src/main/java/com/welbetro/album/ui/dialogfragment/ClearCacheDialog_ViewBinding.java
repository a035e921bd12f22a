/*
 * Connects the cache dialog's text, progress bar and done icon, plus an optional close button, and
 * later disconnects them. The three views are required, while the close button is looked up with
 * plain findViewById and wired to onClosed only if the layout has it.
 */
package com.welbetro.album.ui.dialogfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class ClearCacheDialog_ViewBinding implements Unbinder {
  private ClearCacheDialog target;

  private View viewClose;

  @UiThread
  public ClearCacheDialog_ViewBinding(ClearCacheDialog target, View source) {
    this.target = target;

    View view;
    target.tv_dialog_text = Utils.findRequiredViewAsType(source, R.id.tv_dialog_text, "field 'tv_dialog_text'", TextView.class);
    target.pb_dialog_progress = Utils.findRequiredViewAsType(source, R.id.pb_dialog_progress, "field 'pb_dialog_progress'", ProgressBar.class);
    target.iv_dialog_done = Utils.findRequiredViewAsType(source, R.id.iv_dialog_done, "field 'iv_dialog_done'", ImageView.class);
    view = source.findViewById(R.id.iv_dialog_loading_close);
    // A layout without the close view leaves viewClose null, which unbind checks before removing
    // the listener.
    if (view != null) {
      viewClose = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClosed();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ClearCacheDialog target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_dialog_text = null;
    target.pb_dialog_progress = null;
    target.iv_dialog_done = null;

    if (viewClose != null) {
      viewClose.setOnClickListener(null);
      viewClose = null;
    }
  }
}
