/*
 * Binds the three views of SavingImageDialogFragment from the inflated layout and sets them back
 * to null on unbind.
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

public class SavingImageDialogFragment_ViewBinding implements Unbinder {
  private SavingImageDialogFragment target;

  @UiThread
  public SavingImageDialogFragment_ViewBinding(SavingImageDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or of another type, and the quoted string
    // names the field in that error.
    target.mVgAdContainer = Utils.findRequiredViewAsType(source, R.id.vg_sil_container, "field 'mVgAdContainer'", ViewGroup.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_sil_text, "field 'mTvText'", TextView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb_sil_progress, "field 'mPb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavingImageDialogFragment target = this.target;
    // Unbinding is one-shot: a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVgAdContainer = null;
    target.mTvText = null;
    target.mPb = null;
  }
}
