/*
 * Butter Knife binding for StickerEditActivity. The constructor assigns the editor's views to the
 * activity's fields and attaches click handlers, and unbind reverses both. Required views make the
 * bind fail when they are absent, while the watermark, back, cancel and save clickables are looked
 * up with findViewById and wired only when the layout has them. Each view that gets a listener is
 * also kept in a field so unbind can detach it.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.SmallStateView;
import com.flyco.tablayout.SlidingTabLayout;

public class StickerEditActivity_ViewBinding implements Unbinder {
  private StickerEditActivity target;

  /**
   * Views that hold click listeners, kept so unbind can remove them; the last four stay null when
   * their view is not in the layout.
   */
  private View backgroundClickView;
  private View removeWatermarkView;
  private View backView;
  private View cancelView;
  private View saveView;

  @UiThread
  public StickerEditActivity_ViewBinding(StickerEditActivity target) {
    // Binds against the whole window content, the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StickerEditActivity_ViewBinding(final StickerEditActivity target, View source) {
    this.target = target;

    // Each findRequiredView lookup throws if the id is missing from the layout, so these views are
    // mandatory.
    target.mFlEdit = Utils.findRequiredViewAsType(source, R.id.fl_se_edit, "field 'mFlEdit'", ViewGroup.class);
    // The background image is looked up once and serves both as a field and as a click target, so
    // it is cast instead of being looked up again.
    View mIvBackgroundImage = Utils.findRequiredView(source, R.id.iv_se_background_image, "field 'mIvBackground'");
    target.mIvBackground = Utils.castView(mIvBackgroundImage, R.id.iv_se_background_image, "field 'mIvBackground'", ImageView.class);
    backgroundClickView = mIvBackgroundImage;
    // DebouncingOnClickListener drops clicks that follow too closely on one another, so a fast
    // double tap calls onBackgroundClick once.
    mIvBackgroundImage.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundClick();
      }
    });
    target.mFlForeground = Utils.findRequiredViewAsType(source, R.id.fl_se_foreground, "field 'mFlForeground'", FrameLayout.class);
    target.mIvWatermark = Utils.findRequiredViewAsType(source, R.id.iv_se_watermark, "field 'mIvWatermark'", ImageView.class);
    target.mEditView = Utils.findRequiredView(source, R.id.view_se_edit, "field 'mEditView'");
    target.mIvWatermarkCheckbox = Utils.findRequiredViewAsType(source, R.id.iv_se_remove_watermark_checkbox, "field 'mIvWatermarkCheckbox'", ImageView.class);
    target.mBtnFlip = Utils.findRequiredViewAsType(source, R.id.iv_cutout_flip, "field 'mBtnFlip'", ImageView.class);
    target.mBtnScale = Utils.findRequiredViewAsType(source, R.id.iv_cutout_scale, "field 'mBtnScale'", ImageView.class);
    target.mBtnCopy = Utils.findRequiredViewAsType(source, R.id.iv_cutout_copy, "field 'mBtnCopy'", ImageView.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.iv_cutout_delete, "field 'mBtnDelete'", ImageView.class);
    target.mBtnLeftXScale = Utils.findRequiredViewAsType(source, R.id.iv_cutout_left_x_scale, "field 'mBtnLeftXScale'", ImageView.class);
    target.mBtnRightXScale = Utils.findRequiredViewAsType(source, R.id.iv_cutout_right_x_scale, "field 'mBtnRightXScale'", ImageView.class);
    target.mBtnTopYScale = Utils.findRequiredViewAsType(source, R.id.iv_cutout_top_y_scale, "field 'mBtnTopYScale'", ImageView.class);
    target.mBtnBottomYScale = Utils.findRequiredViewAsType(source, R.id.iv_cutout_bottom_y_scale, "field 'mBtnBottomYScale'", ImageView.class);
    target.mTlTemplateList = Utils.findRequiredViewAsType(source, R.id.tb_se_category, "field 'mTlTemplateList'", SlidingTabLayout.class);
    target.mVpTemplateList = Utils.findRequiredViewAsType(source, R.id.vp_se_template_list, "field 'mVpTemplateList'", ViewPager.class);
    target.mStateTemplateList = Utils.findRequiredViewAsType(source, R.id.state_template_list, "field 'mStateTemplateList'", SmallStateView.class);
    // The next four views are optional: when findViewById returns null the view is absent, and its
    // handler is simply not attached.
    View view;
    view = source.findViewById(R.id.ly_se_remove_watermark);
    if (view != null) {
      removeWatermarkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRemoveWatermarkClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.iv_se_back);
    if (view != null) {
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_se_cancel);
    if (view != null) {
      cancelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTextCancelClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_se_save);
    if (view != null) {
      saveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTextOkClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerEditActivity target = this.target;
    // A second unbind throws, because target is set to null below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to these views.
    target.mFlEdit = null;
    target.mIvBackground = null;
    target.mFlForeground = null;
    target.mIvWatermark = null;
    target.mEditView = null;
    target.mIvWatermarkCheckbox = null;
    target.mBtnFlip = null;
    target.mBtnScale = null;
    target.mBtnCopy = null;
    target.mBtnDelete = null;
    target.mBtnLeftXScale = null;
    target.mBtnRightXScale = null;
    target.mBtnTopYScale = null;
    target.mBtnBottomYScale = null;
    target.mTlTemplateList = null;
    target.mVpTemplateList = null;
    target.mStateTemplateList = null;

    // No null check is needed here because the background view was required at bind time; the
    // optional views are checked.
    backgroundClickView.setOnClickListener(null);
    backgroundClickView = null;
    if (removeWatermarkView != null) {
      removeWatermarkView.setOnClickListener(null);
      removeWatermarkView = null;
    }
    if (backView != null) {
      backView.setOnClickListener(null);
      backView = null;
    }
    if (cancelView != null) {
      cancelView.setOnClickListener(null);
      cancelView = null;
    }
    if (saveView != null) {
      saveView.setOnClickListener(null);
      saveView = null;
    }
  }
}
