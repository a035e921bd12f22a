/*
 * Finds the views of MineFragment2's layout inside a root view, assigns them to the fragment's
 * fields and attaches click listeners that forward to fragment methods; unbind reverses both. The
 * constructor must run on the UI thread against a root that holds every listed id. Views that
 * carry listeners are also kept in this object's private fields, so unbind can still reach them
 * after clearing the fragment's fields. The target field marks the state: it is set from
 * construction until the first unbind.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.RoundImageView;

public class MineFragment2_ViewBinding implements Unbinder {
  private MineFragment2 target;

  /**
   * One field per view that has a listener. For the name and VIP-open views, unbind nulls the
   * fragment's own field before it removes listeners, so these copies are what keep those views
   * reachable.
   */
  private View viewMyCreation;

  private View viewAbout;

  private View viewCouponList;

  private View viewSetting;

  private View viewSignIn;

  private View viewFeedback;

  private View viewInvite;

  private View viewService;

  private View viewVipOpen;

  private View viewName;

  @UiThread
  public MineFragment2_ViewBinding(final MineFragment2 target, View source) {
    this.target = target;

    View view;
    target.mIvPortrait = Utils.findRequiredViewAsType(source, R.id.iv_mine_portrait, "field 'mIvPortrait'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_name, "field 'mTvName', method 'onLoginClick', and method 'onClickLogo'");
    target.mTvName = Utils.castView(view, R.id.tv_mine_name, "field 'mTvName'", TextView.class);
    viewName = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // runs, so a rapid double tap calls onLoginClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick();
      }
    });
    // Returns onClickLogo's result. True consumes the long press, so no click follows on release;
    // false lets the click listener run as well.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onClickLogo();
      }
    });
    target.mIvVipTag = Utils.findRequiredViewAsType(source, R.id.iv_mine_vip_tag, "field 'mIvVipTag'", ImageView.class);
    target.mIvVipLogo = Utils.findRequiredViewAsType(source, R.id.iv_mine_vip_logo, "field 'mIvVipLogo'", ImageView.class);
    target.mTvVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_mine_vip_title, "field 'mTvVipTitle'", TextView.class);
    target.mTvVipDescription = Utils.findRequiredViewAsType(source, R.id.tv_mine_vip_description, "field 'mTvVipDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_vip_open, "field 'mTvVipOpen' and method 'onOpenVipClick'");
    target.mTvVipOpen = Utils.castView(view, R.id.tv_mine_vip_open, "field 'mTvVipOpen'", TextView.class);
    viewVipOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenVipClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_creation_size = Utils.findRequiredViewAsType(source, R.id.tv_creation_size, "field 'tv_creation_size'", TextView.class);
    target.cvNoCreation = Utils.findRequiredViewAsType(source, R.id.cv_no_creation, "field 'cvNoCreation'", CardView.class);
    // This view gets no fragment field, only a listener, so viewCouponList holds the only
    // reference that unbind uses.
    view = Utils.findRequiredView(source, R.id.tv_mine_unlock_coupon_list, "method 'onCouponListClick'");
    viewCouponList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCouponListClick();
      }
    });
    // Sign-in, feedback, invite, service, setting and about all route to onClick(v), so the
    // fragment must tell them apart from the passed view, such as by its id.
    view = Utils.findRequiredView(source, R.id.tv_mine_sign_in, "method 'onClick'");
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_feedback, "method 'onClick'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_invite, "method 'onClick'");
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_service, "method 'onClick'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_setting, "method 'onClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_about, "method 'onClick'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_creation, "method 'onMyCreationClicked'");
    viewMyCreation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyCreationClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment2 target = this.target;
    // A second call throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be collected while the fragment
    // object lives on. Fragment code that reads these fields afterwards gets null.
    target.mIvPortrait = null;
    target.mTvName = null;
    target.mIvVipTag = null;
    target.mIvVipLogo = null;
    target.mTvVipTitle = null;
    target.mTvVipDescription = null;
    target.mTvVipOpen = null;
    target.mRecyclerView = null;
    target.tv_creation_size = null;
    target.cvNoCreation = null;

    // Removing the listeners drops their captured reference to the fragment. The name view has
    // both a click and a long-click listener to clear.
    viewName.setOnClickListener(null);
    viewName.setOnLongClickListener(null);
    viewName = null;
    viewVipOpen.setOnClickListener(null);
    viewVipOpen = null;
    viewCouponList.setOnClickListener(null);
    viewCouponList = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewService.setOnClickListener(null);
    viewService = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewMyCreation.setOnClickListener(null);
    viewMyCreation = null;
  }
}
