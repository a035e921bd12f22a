/*
 * Generated binder that looks up the five views of PhotoToVideoProduceActivity by id and assigns
 * them to its fields, then clears those fields again in unbind.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class PhotoToVideoProduceActivity_ViewBinding implements Unbinder {
  private PhotoToVideoProduceActivity target;

  @UiThread
  public PhotoToVideoProduceActivity_ViewBinding(PhotoToVideoProduceActivity target) {
    // Without an explicit source view, the lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoToVideoProduceActivity_ViewBinding(PhotoToVideoProduceActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has the wrong type, and the
    // quoted field name appears in that error.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mIvPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'mIvPreview'", ImageView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'mTvProgress'", TextView.class);
    target.mBack = Utils.findRequiredView(source, R.id.rl_back, "field 'mBack'");
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mTvPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoToVideoProduceActivity target = this.target;
    // A second unbind call throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mIvPreview = null;
    target.mTvProgress = null;
    target.mBack = null;
    target.mTvPrompt = null;
  }
}
