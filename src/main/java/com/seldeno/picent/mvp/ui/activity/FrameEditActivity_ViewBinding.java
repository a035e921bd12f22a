/*
 * Binds the views of a FrameEditActivity layout to its fields, attaches click handlers, and undoes
 * both in unbind. The constructor looks up the required views, which throw naming the field if
 * absent or of the wrong type, and keeps the clickable views in fields so unbind can detach their
 * listeners. The back, cancel and save views are optional: they are wired only when the layout
 * contains them. unbind clears the target first, so it can run only once per binding.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.AnimatorImageView;
import com.seldeno.picent.mvp.ui.widget.RemoveWatermarkView;
import com.seldeno.picent.mvp.ui.widget.SmallStateView;
import com.flyco.tablayout.SlidingTabLayout;

import uk.co.senab2.photoview2.PhotoView;

public class FrameEditActivity_ViewBinding implements Unbinder {
  private FrameEditActivity target;

  private View viewFingerAnim;

  private View viewRemoveWatermark;

  private View viewBack;

  private View viewCancel;

  private View viewSave;

  @UiThread
  public FrameEditActivity_ViewBinding(FrameEditActivity target) {
    // Searching from the window's decor view lets the lookups find views anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FrameEditActivity_ViewBinding(final FrameEditActivity target, View source) {
    this.target = target;

    View view;
    target.mFlEdit = Utils.findRequiredViewAsType(source, R.id.fl_fe_edit, "field 'mFlEdit'", ViewGroup.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.cv_fe_image, "field 'mIvImage'", PhotoView.class);
    target.mIvFrame = Utils.findRequiredViewAsType(source, R.id.iv_fe_theme, "field 'mIvFrame'", ImageView.class);
    target.mIvWatermark = Utils.findRequiredViewAsType(source, R.id.iv_fe_watermark, "field 'mIvWatermark'", ImageView.class);
    // Clickable required views are fetched as a plain View first and then cast, so the same
    // reference can be kept for removing its listener in unbind.
    view = Utils.findRequiredView(source, R.id.ly_fe_remove_watermark, "field 'mLyRemoveWatermark'");
    target.mLyRemoveWatermark = Utils.castView(view, R.id.ly_fe_remove_watermark, "field 'mLyRemoveWatermark'", RemoveWatermarkView.class);
    viewRemoveWatermark = view;
    // ButterKnife's debouncing listener drops rapid repeated taps, so a quick double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveWatermarkClicked(v);
      }
    });
    target.mTlTemplateList = Utils.findRequiredViewAsType(source, R.id.tb_fe_category, "field 'mTlTemplateList'", SlidingTabLayout.class);
    target.mVpTemplateList = Utils.findRequiredViewAsType(source, R.id.vp_fe_template_list, "field 'mVpTemplateList'", ViewPager.class);
    target.mStateTemplateList = Utils.findRequiredViewAsType(source, R.id.state_template_list, "field 'mStateTemplateList'", SmallStateView.class);
    view = Utils.findRequiredView(source, R.id.anim_finger, "field 'btnFingerAnim'");
    target.btnFingerAnim = Utils.castView(view, R.id.anim_finger, "field 'btnFingerAnim'", AnimatorImageView.class);
    viewFingerAnim = view;
    // Both the finger animation view and the optional save view route to onOkClicked, so either
    // triggers the same confirm action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClicked(v);
      }
    });
    // findViewById returns null when this layout has no such id; then no listener is set and
    // viewBack stays null, which unbind checks for.
    view = source.findViewById(R.id.iv_fe_back);
    if (view != null) {
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onBackClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.tv_fe_cancel);
    if (view != null) {
      viewCancel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onCancelClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.tv_fe_save);
    if (view != null) {
      viewSave = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onOkClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    FrameEditActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlEdit = null;
    target.mIvImage = null;
    target.mIvFrame = null;
    target.mIvWatermark = null;
    target.mLyRemoveWatermark = null;
    target.mTlTemplateList = null;
    target.mVpTemplateList = null;
    target.mStateTemplateList = null;
    target.btnFingerAnim = null;

    // No null check is needed here because the constructor throws if either required clickable
    // view is missing.
    viewRemoveWatermark.setOnClickListener(null);
    viewRemoveWatermark = null;
    viewFingerAnim.setOnClickListener(null);
    viewFingerAnim = null;
    if (viewBack != null) {
      viewBack.setOnClickListener(null);
      viewBack = null;
    }
    if (viewCancel != null) {
      viewCancel.setOnClickListener(null);
      viewCancel = null;
    }
    if (viewSave != null) {
      viewSave.setOnClickListener(null);
      viewSave = null;
    }
  }
}
