/*
 * Binds CutoutBannerFragment's banner image. The constructor requires iv_cb_image, stores it as
 * mIvImage and sends debounced clicks to onViewClicked. unbind clears both the field and the
 * listener, and may succeed only once per binding.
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

public class CutoutBannerFragment_ViewBinding implements Unbinder {
  private CutoutBannerFragment target;

  private View viewImage;

  @UiThread
  public CutoutBannerFragment_ViewBinding(final CutoutBannerFragment target, View source) {
    this.target = target;

    View view;
    // Binding fails right away if the shared banner layout loses this id or stops using an
    // ImageView for it.
    view = Utils.findRequiredView(source, R.id.iv_cb_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_cb_image, "field 'mIvImage'", ImageView.class);
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CutoutBannerFragment target = this.target;
    // Nulling target first marks the binding as cleared, so any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;

    // Clearing the listener removes the reference that the anonymous listener holds to the
    // fragment.
    viewImage.setOnClickListener(null);
    viewImage = null;
  }
}
