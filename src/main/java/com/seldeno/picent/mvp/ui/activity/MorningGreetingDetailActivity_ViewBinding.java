/*
 * ButterKnife binding for the greeting detail activity. It looks up views by id, stores the ones
 * with fields on the activity, and attaches debounced click listeners that call the activity's
 * handlers. Each clickable view is also kept in a private field so unbind can detach its listener.
 * unbind first nulls the activity fields, then removes every listener.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.RemoveWatermarkView;
import com.seldeno.picent.mvp.ui.widget.StateView;

public class MorningGreetingDetailActivity_ViewBinding implements Unbinder {
  private MorningGreetingDetailActivity target;

  /**
   * These six views are held only so unbind can detach their click listeners.
   */
  private View removeWatermarkView;
  private View shareFriendsView;
  private View shareMomentsView;
  private View saveToDiskView;
  private View backView;
  private View shareMoreView;

  @UiThread
  public MorningGreetingDetailActivity_ViewBinding(MorningGreetingDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MorningGreetingDetailActivity_ViewBinding(final MorningGreetingDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is looked up once, cast for the field, and also used as the click source.
    view = Utils.findRequiredView(source, R.id.ly_mgd_remove_watermark, "field 'mLyRemoveWatermark' and method 'onRemoveWatermarkClicked'");
    target.mLyRemoveWatermark = Utils.castView(view, R.id.ly_mgd_remove_watermark, "field 'mLyRemoveWatermark'", RemoveWatermarkView.class);
    removeWatermarkView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous bound click's
    // re-enable post has run, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveWatermarkClicked();
      }
    });
    target.mVpImages = Utils.findRequiredViewAsType(source, R.id.vp_mgd_images, "field 'mVpImages'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_mgd_share_friends, "field 'mBtnShareFriends' and method 'onShareClicked'");
    target.mBtnShareFriends = Utils.castView(view, R.id.btn_mgd_share_friends, "field 'mBtnShareFriends'", ViewGroup.class);
    shareFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The friends, moments, save and more buttons all call onShareClicked with the clicked
        // view, so one handler serves all four.
        target.onShareClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mgd_share_moments, "field 'mBtnShareMoments' and method 'onShareClicked'");
    target.mBtnShareMoments = Utils.castView(view, R.id.btn_mgd_share_moments, "field 'mBtnShareMoments'", ViewGroup.class);
    shareMomentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mgd_save_to_disk, "field 'mBtnSaveToDisk' and method 'onShareClicked'");
    target.mBtnSaveToDisk = Utils.castView(view, R.id.btn_mgd_save_to_disk, "field 'mBtnSaveToDisk'", ViewGroup.class);
    saveToDiskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked(p0);
      }
    });
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
    // Back and share-more have no fields on the activity; they are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.iv_md_back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mgd_share_more, "method 'onShareClicked'");
    shareMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MorningGreetingDetailActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLyRemoveWatermark = null;
    target.mVpImages = null;
    target.mBtnShareFriends = null;
    target.mBtnShareMoments = null;
    target.mBtnSaveToDisk = null;
    target.mStateView = null;

    // Detaching each listener drops the anonymous listener's captured reference to the activity.
    removeWatermarkView.setOnClickListener(null);
    removeWatermarkView = null;
    shareFriendsView.setOnClickListener(null);
    shareFriendsView = null;
    shareMomentsView.setOnClickListener(null);
    shareMomentsView = null;
    saveToDiskView.setOnClickListener(null);
    saveToDiskView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareMoreView.setOnClickListener(null);
    shareMoreView = null;
  }
}
