/*
 * Connects a NewMineFragment to its inflated layout. The constructor looks up each required view
 * under source by id, writes the ones the fragment declares as fields, and attaches click
 * listeners that forward to fragment methods. Views that are only clickable are kept in this
 * object's own fields, because the fragment holds no reference to them. unbind must come after the
 * constructor and run at most once; it nulls the fragment's view fields, detaches every listener
 * and drops the kept views.
 */
package com.welbetro.album.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class NewMineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
   */
  private NewMineFragment target;

  /**
   * Every view that got a listener is kept here, including those also assigned to a fragment
   * field, so unbind can detach the listener without reading the fragment.
   */
  private View vipOpen3View;
  private View taskCenterView;
  private View inviteView;
  private View couponListView;
  private View vipOpen1View;
  private View vipOpen2View;
  private View photosNumberView;
  private View tagsNumberView;
  private View creationNumberView;
  private View loginView;
  private View serviceView;
  private View feedbackView;
  private View settingView;
  private View aboutView;
  private View titleView;
  private View buyView;

  @UiThread
  public NewMineFragment_ViewBinding(final NewMineFragment target, View source) {
    this.target = target;

    View view;
    target.mVgNotLoggedIn = Utils.findRequiredViewAsType(source, R.id.vg_mine_not_logged_in, "field 'mVgNotLoggedIn'", ViewGroup.class);
    target.mVgLoggedIn = Utils.findRequiredViewAsType(source, R.id.vg_mine_logged_in, "field 'mVgLoggedIn'", ViewGroup.class);
    target.mVgVipLoggedIn = Utils.findRequiredViewAsType(source, R.id.vg_mine_vip_logged_in, "field 'mVgVipLoggedIn'", ViewGroup.class);
    target.mIvVipTag = Utils.findRequiredViewAsType(source, R.id.iv_mine_vip_tag, "field 'mIvVipTag'", ImageView.class);
    target.mTvValidDate = Utils.findRequiredViewAsType(source, R.id.tv_mine_valid_date, "field 'mTvValidDate'", TextView.class);
    // This view is both stored on the fragment and clickable, so one lookup serves both; the
    // description names the field and the method, so a failure message points at either.
    view = Utils.findRequiredView(source, R.id.tv_mine_vip_open3, "field 'tvMineVipOpen3' and method 'onVipClick'");
    target.tvMineVipOpen3 = view;
    vipOpen3View = view;
    // The debouncing listener drops a click that lands before the re-enable from the previous
    // accepted click has run on the main thread; that flag is shared by all such listeners, so a
    // near-simultaneous tap on a second view here is ignored as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVipClick(v);
      }
    });
    target.mTvPhotosNumber = Utils.findRequiredViewAsType(source, R.id.tv_mine_photos_number, "field 'mTvPhotosNumber'", TextView.class);
    target.mTvTagsNumber = Utils.findRequiredViewAsType(source, R.id.tv_mine_tags_number, "field 'mTvTagsNumber'", TextView.class);
    target.mTvCreationNumber = Utils.findRequiredViewAsType(source, R.id.tv_mine_creation_number, "field 'mTvCreationNumber'", TextView.class);
    // Untyped lookup: the fragment field receives a plain View, so no class check is made.
    target.mIvFeedbackDot = Utils.findRequiredView(source, R.id.iv_feedback_dot, "field 'mIvFeedbackDot'");
    target.mTvBuyNumber = Utils.findRequiredViewAsType(source, R.id.tv_buy_number, "field 'mTvBuyNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_mine_task_center, "field 'iv_mine_task_center' and method 'onClickTaskCenter'");
    target.iv_mine_task_center = view;
    taskCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClickTaskCenter takes no argument, so the clicked view is not passed on; onClickBuy
        // below works the same way.
        target.onClickTaskCenter();
      }
    });
    target.mine_lay_user = Utils.findRequiredView(source, R.id.mine_lay_user, "field 'mine_lay_user'");
    view = Utils.findRequiredView(source, R.id.vg_mine_invite, "field 'vg_mine_invite' and method 'onInviteClick'");
    target.vg_mine_invite = view;
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInviteClick(v);
      }
    });
    target.abl_mine_bar = Utils.findRequiredView(source, R.id.abl_mine_bar, "field 'abl_mine_bar'");
    // Method-only binding: the view is not stored on the fragment, so couponListView is the only
    // reference this binding has to it.
    view = Utils.findRequiredView(source, R.id.tv_mine_unlock_coupon_list, "method 'onCouponListClick'");
    couponListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCouponListClick(v);
      }
    });
    // tv_mine_vip_open1, tv_mine_vip_open2 and tv_mine_vip_open3 all route to onVipClick, which
    // receives the tapped view as its argument.
    view = Utils.findRequiredView(source, R.id.tv_mine_vip_open1, "method 'onVipClick'");
    vipOpen1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVipClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_vip_open2, "method 'onVipClick'");
    vipOpen2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVipClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_mine_photos_number, "method 'onPhotosClick'");
    photosNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhotosClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_mine_tags_number, "method 'onTagsClick'");
    tagsNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTagsClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_mine_creation_number, "method 'onCreationsClick'");
    creationNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreationsClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_login, "method 'onLoginClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_mine_service, "method 'onServiceClick'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onServiceClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_mine_feedback, "method 'onFeedbackClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedbackClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_mine_setting, "method 'onSettingClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_mine_about, "method 'onAboutClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_title, "method 'debug'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.debug();
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_buy, "method 'onClickBuy'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBuy();
      }
    });
  }

  /**
   * Must run after the constructor and only once; a second call throws IllegalStateException
   * because the first one nulled target.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fragment fields, so the already-cleared check holds even if a later step
    // throws.
    this.target = null;

    // Only views the fragment declares as fields are nulled here; the click-only views were never
    // assigned to it.
    target.mVgNotLoggedIn = null;
    target.mVgLoggedIn = null;
    target.mVgVipLoggedIn = null;
    target.mIvVipTag = null;
    target.mTvValidDate = null;
    target.tvMineVipOpen3 = null;
    target.mTvPhotosNumber = null;
    target.mTvTagsNumber = null;
    target.mTvCreationNumber = null;
    target.mIvFeedbackDot = null;
    target.mTvBuyNumber = null;
    target.iv_mine_task_center = null;
    target.mine_lay_user = null;
    target.vg_mine_invite = null;
    target.abl_mine_bar = null;

    // Each listener is removed before its view reference is dropped, since the anonymous listeners
    // capture target and would otherwise keep the fragment reachable from its views.
    vipOpen3View.setOnClickListener(null);
    vipOpen3View = null;
    taskCenterView.setOnClickListener(null);
    taskCenterView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    couponListView.setOnClickListener(null);
    couponListView = null;
    vipOpen1View.setOnClickListener(null);
    vipOpen1View = null;
    vipOpen2View.setOnClickListener(null);
    vipOpen2View = null;
    photosNumberView.setOnClickListener(null);
    photosNumberView = null;
    tagsNumberView.setOnClickListener(null);
    tagsNumberView = null;
    creationNumberView.setOnClickListener(null);
    creationNumberView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
