/*
 * Binds FrameBannerFragment's single image, which is both its field and a click target that calls
 * onViewClicked. unbind clears both, once.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class FrameBannerFragment_ViewBinding implements Unbinder {
  private FrameBannerFragment target;

  private View viewIvCbImage;

  @UiThread
  public FrameBannerFragment_ViewBinding(final FrameBannerFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener: the view is found as a View and then cast
    // to ImageView. It throws if the id is missing or the view is of another type.
    view = Utils.findRequiredView(source, R.id.iv_cb_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_cb_image, "field 'mIvImage'", ImageView.class);
    viewIvCbImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FrameBannerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;

    // The listener is removed because it captures the fragment, which would otherwise stay
    // reachable from the view.
    viewIvCbImage.setOnClickListener(null);
    viewIvCbImage = null;
  }
}
