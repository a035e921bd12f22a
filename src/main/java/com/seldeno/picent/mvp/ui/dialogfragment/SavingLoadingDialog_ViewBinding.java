/*
 * Binds the text, progress bar and check image of SavingLoadingDialog from the inflated layout,
 * and clears them on unbind.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class SavingLoadingDialog_ViewBinding implements Unbinder {
  private SavingLoadingDialog target;

  @UiThread
  public SavingLoadingDialog_ViewBinding(SavingLoadingDialog target, View source) {
    this.target = target;

    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_dialog_sl_text, "field 'mTvText'", TextView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb_dialog_sl_progress, "field 'mPb'", ProgressBar.class);
    // Fails if the view is missing or is not an ImageView, and the quoted text names the field in
    // that error.
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv_dialog_sl_saved, "field 'mIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavingLoadingDialog target = this.target;
    // A second unbind throws, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvText = null;
    target.mPb = null;
    target.mIv = null;
  }
}
