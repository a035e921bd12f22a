/*
 * Binds MainActivity's navigation and promotion views. The constructor looks up each required view
 * by id, assigns fields and attaches debounced click listeners. The custom, creation,
 * photo-to-video and mine entries all call the same onClick with the clicked view, while discount,
 * daily and task center each call their own method. unbind clears the fields, removes the
 * listeners and may run only once.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * View references kept only so unbind can detach their listeners.
   */
  private View customView;

  private View discountView;

  private View dailyView;

  private View taskCenterView;

  private View creationView;

  private View photoToVideoView;

  private View mineView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the decor view, which requires the activity's content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Any missing id or wrong type makes the lookup throw, so the layout must contain all of these
    // views.
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mVp'", ViewPager2.class);
    target.mVgNavigation = Utils.findRequiredViewAsType(source, R.id.vg_main_navigation, "field 'mVgNavigation'", ViewGroup.class);
    target.mIvCustom = Utils.findRequiredViewAsType(source, R.id.iv_main_custom, "field 'mIvCustom'", ImageView.class);
    target.mTvCustom = Utils.findRequiredViewAsType(source, R.id.tv_main_custom, "field 'mTvCustom'", TextView.class);
    // The custom group is both a field and a click source; its listener passes the clicked view to
    // onClick.
    view = Utils.findRequiredView(source, R.id.vg_main_cutout, "field 'mVgCustom' and method 'onClick'");
    target.mVgCustom = Utils.castView(view, R.id.vg_main_cutout, "field 'mVgCustom'", ViewGroup.class);
    customView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View, so no type check is made for it.
    target.mIvFeedbackDot = Utils.findRequiredView(source, R.id.iv_feedback_dot, "field 'mIvFeedbackDot'");
    view = Utils.findRequiredView(source, R.id.view_discount, "field 'mViewDiscount' and method 'onClickDiscount'");
    target.mViewDiscount = view;
    discountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDiscount();
      }
    });
    target.mTvDiscountTime = Utils.findRequiredViewAsType(source, R.id.tv_discount_time, "field 'mTvDiscountTime'", TextView.class);
    target.mTvDiscountNumber = Utils.findRequiredViewAsType(source, R.id.tv_discount_number, "field 'mTvDiscountNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_daily, "field 'mViewDaily' and method 'onClickDaily'");
    target.mViewDaily = view;
    dailyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDaily();
      }
    });
    target.mTvDailyTime = Utils.findRequiredViewAsType(source, R.id.tv_daily_time, "field 'mTvDailyTime'", TextView.class);
    target.mTvDailyNumber = Utils.findRequiredViewAsType(source, R.id.tv_daily_number, "field 'mTvDailyNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_task_center, "field 'mViewTaskCenter' and method 'onClickTaskCenter'");
    target.mViewTaskCenter = view;
    taskCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTaskCenter();
      }
    });
    // Creation, photo-to-video and mine have no fields, only listeners; the view passed to onClick
    // is the only thing that differs between them.
    view = Utils.findRequiredView(source, R.id.vg_main_creation, "method 'onClick'");
    creationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_main_photo_to_video, "method 'onClick'");
    photoToVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_main_mine, "method 'onClick'");
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so that the activity no longer holds the views through them.
    target.mVp = null;
    target.mVgNavigation = null;
    target.mIvCustom = null;
    target.mTvCustom = null;
    target.mVgCustom = null;
    target.mIvFeedbackDot = null;
    target.mViewDiscount = null;
    target.mTvDiscountTime = null;
    target.mTvDiscountNumber = null;
    target.mViewDaily = null;
    target.mTvDailyTime = null;
    target.mTvDailyNumber = null;
    target.mViewTaskCenter = null;

    // Listeners are removed from all seven clickable views, then their references are dropped.
    customView.setOnClickListener(null);
    customView = null;
    discountView.setOnClickListener(null);
    discountView = null;
    dailyView.setOnClickListener(null);
    dailyView = null;
    taskCenterView.setOnClickListener(null);
    taskCenterView = null;
    creationView.setOnClickListener(null);
    creationView = null;
    photoToVideoView.setOnClickListener(null);
    photoToVideoView = null;
    mineView.setOnClickListener(null);
    mineView = null;
  }
}
