/*
 * Connects the cutout editing screen's layout to its activity. The constructor looks up each view
 * by id and stores it in an activity field. It also attaches click listeners that forward to the
 * activity's handlers. Most lookups are required and fail construction when the view is absent.
 * The remove-watermark, add-cutout and back controls are optional and get a listener only when
 * present. The private view fields keep each clicked view so that unbind can detach exactly the
 * listeners it set. unbind works once; a second call throws.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.AnimatorImageView;
import com.seldeno.picent.mvp.ui.widget.BubbleView;
import com.seldeno.picent.mvp.ui.widget.SmallStateView;
import com.flyco.tablayout.SlidingTabLayout;

public class CutoutEditActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. unbind sets it to null and treats null as the sign that bindings were already
   * cleared.
   */
  private CutoutEditActivity mTarget;

  /**
   * These view fields exist only so unbind can remove the click listeners that the constructor
   * attached.
   */
  private View viewBackgroundImage;

  /**
   * Stays null when the layout lacks the remove-watermark control. The same holds for add-cutout
   * and back, which is why unbind null-checks those three.
   */
  private View viewRemoveWatermark;

  private View viewSave;

  private View viewEdit;

  private View viewBack;

  private View viewAddCutout;

  private View viewCustomBg;

  /**
   * Searches the whole window decor view, so the content view must already be set. Otherwise every
   * required lookup below throws.
   */
  @UiThread
  public CutoutEditActivity_ViewBinding(CutoutEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CutoutEditActivity_ViewBinding(final CutoutEditActivity target, View source) {
    this.mTarget = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // the wrong type. The quoted text names the field in that message.
    target.mFlEdit = Utils.findRequiredViewAsType(source, R.id.fl_ce_edit, "field 'mFlEdit'", ViewGroup.class);
    // This view is both a field and a click target, so it is found once as a plain View, cast for
    // the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_ce_background_image, "field 'mIvBackground'");
    target.mIvBackground = Utils.castView(view, R.id.iv_ce_background_image, "field 'mIvBackground'", ImageView.class);
    viewBackgroundImage = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onBackgroundClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundClick();
      }
    });
    target.mFlBackground = Utils.findRequiredViewAsType(source, R.id.fl_ce_background, "field 'mFlBackground'", FrameLayout.class);
    target.mFlForeground = Utils.findRequiredViewAsType(source, R.id.fl_ce_foreground, "field 'mFlForeground'", FrameLayout.class);
    target.mIvWatermark = Utils.findRequiredViewAsType(source, R.id.iv_ce_watermark, "field 'mIvWatermark'", ImageView.class);
    target.mFlCutout = Utils.findRequiredViewAsType(source, R.id.fl_ce_cutout, "field 'mFlCutout'", ViewGroup.class);
    target.mEditView = Utils.findRequiredView(source, R.id.view_ce_edit, "field 'mEditView'");
    target.mIvWatermarkCheckbox = Utils.findRequiredViewAsType(source, R.id.iv_ce_remove_watermark_checkbox, "field 'mIvWatermarkCheckbox'", ImageView.class);
    target.mTvWatermarkText = Utils.findRequiredViewAsType(source, R.id.tv_ce_remove_watermark_text, "field 'mTvWatermarkText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ce_save, "field 'mBtnSave'");
    target.mBtnSave = Utils.castView(view, R.id.tv_ce_save, "field 'mBtnSave'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only save and the three optional controls pass the clicked view on; the other handlers
        // take no argument.
        target.onTextOkClicked(p0);
      }
    });
    target.mBtnFlip = Utils.findRequiredViewAsType(source, R.id.iv_cutout_flip, "field 'mBtnFlip'", ImageView.class);
    target.mBtnScale = Utils.findRequiredViewAsType(source, R.id.iv_cutout_scale, "field 'mBtnScale'", ImageView.class);
    target.mBtnCopy = Utils.findRequiredViewAsType(source, R.id.iv_cutout_copy, "field 'mBtnCopy'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_cutout_edit, "field 'mBtnEdit'");
    target.mBtnEdit = Utils.castView(view, R.id.iv_cutout_edit, "field 'mBtnEdit'", ImageView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClicked();
      }
    });
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.iv_cutout_delete, "field 'mBtnDelete'", ImageView.class);
    target.mTlTemplateList = Utils.findRequiredViewAsType(source, R.id.tb_ce_category, "field 'mTlTemplateList'", SlidingTabLayout.class);
    target.mVpTemplateList = Utils.findRequiredViewAsType(source, R.id.vp_ce_template_list, "field 'mVpTemplateList'", ViewPager.class);
    target.mStateTemplateList = Utils.findRequiredViewAsType(source, R.id.state_template_list, "field 'mStateTemplateList'", SmallStateView.class);
    target.mBubbleAddCutoutTip = Utils.findRequiredViewAsType(source, R.id.bubble_ce_add_cutout, "field 'mBubbleAddCutoutTip'", BubbleView.class);
    target.mBubbleEditCutoutTip = Utils.findRequiredViewAsType(source, R.id.bubble_ce_edit_cutout, "field 'mBubbleEditCutoutTip'", BubbleView.class);
    target.mTvAnimation = Utils.findRequiredViewAsType(source, R.id.tv_ce_animation, "field 'mTvAnimation'", TextView.class);
    target.mSwitchAnimation = Utils.findRequiredViewAsType(source, R.id.switch_ce_animation, "field 'mSwitchAnimation'", Switch.class);
    target.mGroupAnimation = Utils.findRequiredViewAsType(source, R.id.group_ce_animation, "field 'mGroupAnimation'", Group.class);
    target.btnFingerAnim = Utils.findRequiredViewAsType(source, R.id.anim_finger, "field 'btnFingerAnim'", AnimatorImageView.class);
    // Plain findViewById accepts a layout without this id. The listener is attached only when the
    // view exists, and nothing is assigned to the activity.
    view = source.findViewById(R.id.ly_ce_remove_watermark);
    if (view != null) {
      viewRemoveWatermark = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRemoveWatermarkClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_ce_add_cutout);
    if (view != null) {
      viewAddCutout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAddCutoutClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.iv_ce_back);
    if (view != null) {
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClicked(p0);
        }
      });
    }
    // Required even though only a method is bound. If this view is missing, construction throws
    // after all the fields above are already set on the activity.
    view = Utils.findRequiredView(source, R.id.iv_custom_bg, "method 'onClickCustomBg'");
    viewCustomBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCustomBg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing mTarget before anything else makes a repeated call throw at once
    // instead of running the nulling a second time.
    CutoutEditActivity target = this.mTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    // Nulling the activity fields drops its references to the unbound view tree.
    target.mFlEdit = null;
    target.mIvBackground = null;
    target.mFlBackground = null;
    target.mFlForeground = null;
    target.mIvWatermark = null;
    target.mFlCutout = null;
    target.mEditView = null;
    target.mIvWatermarkCheckbox = null;
    target.mTvWatermarkText = null;
    target.mBtnSave = null;
    target.mBtnFlip = null;
    target.mBtnScale = null;
    target.mBtnCopy = null;
    target.mBtnEdit = null;
    target.mBtnDelete = null;
    target.mTlTemplateList = null;
    target.mVpTemplateList = null;
    target.mStateTemplateList = null;
    target.mBubbleAddCutoutTip = null;
    target.mBubbleEditCutoutTip = null;
    target.mTvAnimation = null;
    target.mSwitchAnimation = null;
    target.mGroupAnimation = null;
    target.btnFingerAnim = null;

    // The background, save, edit and custom-background views were always found and given listeners
    // in the constructor, so they are used without checks. The optional ones may never have been
    // set.
    viewBackgroundImage.setOnClickListener(null);
    viewBackgroundImage = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    if (viewRemoveWatermark != null) {
      viewRemoveWatermark.setOnClickListener(null);
      viewRemoveWatermark = null;
    }
    if (viewAddCutout != null) {
      viewAddCutout.setOnClickListener(null);
      viewAddCutout = null;
    }
    if (viewBack != null) {
      viewBack.setOnClickListener(null);
      viewBack = null;
    }
    viewCustomBg.setOnClickListener(null);
    viewCustomBg = null;
  }
}
