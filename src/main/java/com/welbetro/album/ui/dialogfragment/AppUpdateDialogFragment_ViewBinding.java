/*
 * Connects the update dialog's four views and its two buttons, and undoes that link. The
 * constructor stores each required view in the dialog's fields and sets a debouncing click
 * listener on cancel and on confirm, each forwarding to onClick. The two button views are kept so
 * unbind can drop their listeners.
 */
package com.welbetro.album.ui.dialogfragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class AppUpdateDialogFragment_ViewBinding implements Unbinder {
  private AppUpdateDialogFragment target;

  private View viewCancel;

  private View viewOk;

  @UiThread
  public AppUpdateDialogFragment_ViewBinding(AppUpdateDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_au_version, "field 'mTvVersion'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_au_content, "field 'mTvContent'", TextView.class);
    target.mCbRemind = Utils.findRequiredViewAsType(source, R.id.cb_au_remind, "field 'mCbRemind'", CheckBox.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_au_size, "field 'mTvSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_au_cancel, "method 'onClick'");
    viewCancel = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_au_ok, "method 'onClick'");
    viewOk = view;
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
    AppUpdateDialogFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion = null;
    target.mTvContent = null;
    target.mCbRemind = null;
    target.mTvSize = null;

    // Listeners are removed as well as fields cleared, so the button views no longer hold the
    // dialog.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
