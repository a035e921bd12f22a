/*
 * Butter Knife binder for ActivityDialogFragment: the constructor looks up the three views in the
 * inflated layout and assigns them to the fragment's fields. It sends clicks on the image and the
 * close area to onClickJump and onClickClose. unbind clears those fields and listeners exactly
 * once.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class ActivityDialogFragment_ViewBinding implements Unbinder {
  private ActivityDialogFragment target;

  private View view2131296943;

  private View view2131296820;

  /**
   * findRequiredView throws if an id is missing from the layout, so renaming a view id in the
   * layout requires the same change here.
   */
  @UiThread
  public ActivityDialogFragment_ViewBinding(final ActivityDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_image1, "field 'mIvImageView1' and method 'onClickJump'");
    target.mIvImageView1 = Utils.castView(view, R.id.iv_image1, "field 'mIvImageView1'", ImageView.class);
    view2131296943 = view;
    // The debouncing listener drops rapid repeat clicks before they reach the fragment, on top of
    // the fragment's own RepeatClickUtils gate for the image.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJump();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_close, "field 'mViewClose' and method 'onClickClose'");
    target.mViewClose = view;
    view2131296820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_ad_close, "field 'mIvClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDialogFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImageView1 = null;
    target.mViewClose = null;
    target.mIvClose = null;

    view2131296943.setOnClickListener(null);
    view2131296943 = null;
    view2131296820.setOnClickListener(null);
    view2131296820 = null;
  }
}
