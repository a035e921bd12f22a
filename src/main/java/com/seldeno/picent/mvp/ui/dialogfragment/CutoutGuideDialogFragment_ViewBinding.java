/*
 * Binds the video view of CutoutGuideDialogFragment and routes taps on the OK view to onClickOK
 * through a debouncing listener. unbind clears the field and the listener, and throws if it is
 * called twice.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;

public class CutoutGuideDialogFragment_ViewBinding implements Unbinder {
  private CutoutGuideDialogFragment target;

  private View okView;

  @UiThread
  public CutoutGuideDialogFragment_ViewBinding(final CutoutGuideDialogFragment target,
      View source) {
    this.target = target;

    // Required lookup: a missing view, or one that is not a TextureVideoView, fails with an
    // exception during binding.
    target.mTextureVideoView = Utils.findRequiredViewAsType(source, R.id.textureVideoView, "field 'mTextureVideoView'", TextureVideoView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClickOK'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOK();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    CutoutGuideDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextureVideoView = null;

    // okView was required in the constructor, so it is non-null here.
    okView.setOnClickListener(null);
    okView = null;
  }
}
