/*
 * Binds the view fields of PhotoDetailActivity2 and clears them again. The constructor looks up
 * each view by id under a root view and stores it directly in the activity's fields; unbind nulls
 * those same fields and detaches the target, so each binding can be unbound only once.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class PhotoDetailActivity2_ViewBinding implements Unbinder {
  private PhotoDetailActivity2 target;

  @UiThread
  public PhotoDetailActivity2_ViewBinding(PhotoDetailActivity2 target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoDetailActivity2_ViewBinding(PhotoDetailActivity2 target, View source) {
    this.target = target;

    // Each optional lookup leaves the field null when the id is absent from the layout, and the
    // quoted field description is what the error names if the view found has a different type than
    // the one given.
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mRLTop = Utils.findOptionalViewAsType(source, R.id.rl_top, "field 'mRLTop'", RelativeLayout.class);
    target.mLLBottom = Utils.findOptionalViewAsType(source, R.id.ll_bottom, "field 'mLLBottom'", LinearLayout.class);
    target.mTvDate = Utils.findOptionalViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mtTvSize = Utils.findOptionalViewAsType(source, R.id.tv_size, "field 'mtTvSize'", TextView.class);
    target.mLyCollect = Utils.findOptionalViewAsType(source, R.id.ly_collect, "field 'mLyCollect'", LinearLayout.class);
    target.mIvCollect = Utils.findOptionalViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mTvCollect = Utils.findOptionalViewAsType(source, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    target.mRLBack = Utils.findOptionalViewAsType(source, R.id.rl_back, "field 'mRLBack'", RelativeLayout.class);
    // Plain findViewById with no type check or description, unlike the other lookups; the result
    // goes straight into the field.
    target.mTvShare = source.findViewById(R.id.tv_share);
    target.mTvDelete = Utils.findOptionalViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mTvEmoji = Utils.findOptionalViewAsType(source, R.id.tv_emoji, "field 'mTvEmoji'", TextView.class);
    target.mTvVideo = Utils.findOptionalViewAsType(source, R.id.tv_video, "field 'mTvVideo'", TextView.class);
    target.mTvCutout = Utils.findOptionalViewAsType(source, R.id.tv_cutout, "field 'mTvCutout'", TextView.class);
    target.mCyBottomDefault = Utils.findOptionalViewAsType(source, R.id.cy_bottom_default, "field 'mCyBottomDefault'", ViewGroup.class);
    target.mCyBottomSelect = Utils.findOptionalViewAsType(source, R.id.cy_bottom_select, "field 'mCyBottomSelect'", ViewGroup.class);
    target.mCbChoose = Utils.findOptionalViewAsType(source, R.id.cb_choose, "field 'mCbChoose'", CheckBox.class);
    target.mTvCount = Utils.findOptionalViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mFlChoose = Utils.findOptionalViewAsType(source, R.id.fl_choose, "field 'mFlChoose'", ViewGroup.class);
    // Also a plain findViewById, so this field is null when the layout has no such view.
    target.mViewFakeBottomMenu = source.findViewById(R.id.view_fake_bottom_menu);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoDetailActivity2 target = this.target;
    // The target is read and cleared before the fields are nulled, so a second unbind call throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each of the twenty fields assigned in the constructor, so the activity holds no views
    // after unbinding.
    target.mViewPager = null;
    target.mRLTop = null;
    target.mLLBottom = null;
    target.mTvDate = null;
    target.mtTvSize = null;
    target.mLyCollect = null;
    target.mIvCollect = null;
    target.mTvCollect = null;
    target.mRLBack = null;
    target.mTvShare = null;
    target.mTvDelete = null;
    target.mTvEmoji = null;
    target.mTvVideo = null;
    target.mTvCutout = null;
    target.mCyBottomDefault = null;
    target.mCyBottomSelect = null;
    target.mCbChoose = null;
    target.mTvCount = null;
    target.mFlChoose = null;
    target.mViewFakeBottomMenu = null;
  }
}
