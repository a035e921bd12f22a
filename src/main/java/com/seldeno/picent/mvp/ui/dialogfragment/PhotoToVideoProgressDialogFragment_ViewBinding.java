/*
 * Binds the container, progress bar and text view of PhotoToVideoProgressDialogFragment from the
 * inflated layout into its fields, and nulls them again on unbind.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class PhotoToVideoProgressDialogFragment_ViewBinding implements Unbinder {
  private PhotoToVideoProgressDialogFragment target;

  @UiThread
  public PhotoToVideoProgressDialogFragment_ViewBinding(PhotoToVideoProgressDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, so binding
    // either fills all three fields or fails.
    target.mVgContainer = Utils.findRequiredViewAsType(source, R.id.vg_ptvpa_container, "field 'mVgContainer'", ViewGroup.class);
    target.mPbProgress = Utils.findRequiredViewAsType(source, R.id.pb_ptvpa_progress, "field 'mPbProgress'", ProgressBar.class);
    target.mTvProgressText = Utils.findRequiredViewAsType(source, R.id.tv_ptvpa_text, "field 'mTvProgressText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoToVideoProgressDialogFragment target = this.target;
    // A second unbind throws; afterwards the fragment sees nulls, which setProgress checks for.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVgContainer = null;
    target.mPbProgress = null;
    target.mTvProgressText = null;
  }
}
