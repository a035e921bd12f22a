/*
 * Finds the views of MineFragment's layout inside a root view, assigns eleven of them to fragment
 * fields and attaches click listeners that forward to fragment methods; unbind reverses both.
 * Construction must happen on the UI thread against a root that contains every listed id. Views
 * with listeners are also kept here so unbind can remove those listeners after the fragment's
 * fields are cleared. Target stays non-null until the first unbind.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.appbar.AppBarLayout;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * One field per view that has a listener. The moments, portrait and login views are also
   * fragment fields, which unbind nulls first, so these copies keep them reachable for listener
   * removal.
   */
  private View viewAbout;

  private View viewPortrait;

  private View viewLogin;

  private View viewFeedback;

  private View viewMyCreation;

  private View viewSetting;

  private View viewShareApp;

  private View viewMyMoments;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws at bind time, with a message built from the
    // description string, instead of leaving the field null for later code.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_creation_size = Utils.findRequiredViewAsType(source, R.id.tv_creation_size, "field 'tv_creation_size'", TextView.class);
    target.iv_vip_user = Utils.findRequiredViewAsType(source, R.id.iv_vip_user, "field 'iv_vip_user'", ImageView.class);
    target.cvNoCreation = Utils.findRequiredViewAsType(source, R.id.cv_no_creation, "field 'cvNoCreation'", CardView.class);
    view = Utils.findRequiredView(source, R.id.vg_mine_my_moments, "field 'mVgMyMoments' and method 'onMyMomentsClicked'");
    // Cast only to ViewGroup, so the fragment sees the moments container as a generic group
    // whatever concrete layout the id names.
    target.mVgMyMoments = Utils.castView(view, R.id.vg_mine_my_moments, "field 'mVgMyMoments'", ViewGroup.class);
    viewMyMoments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyMomentsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine_portrait, "field 'mIvPortrait', method 'onTest', and method 'onClickLogo'");
    target.mIvPortrait = Utils.castView(view, R.id.iv_mine_portrait, "field 'mIvPortrait'", ImageView.class);
    viewPortrait = view;
    // Clicks on the portrait go to onTest. The debouncing listener drops repeat taps until its
    // main-thread re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTest();
      }
    });
    // onClickLogo's return value decides whether the long press is consumed; if it returns false,
    // releasing the press can also fire the onTest click.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onClickLogo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine_login, "field 'mIvLogin' and method 'onLoginClicked'");
    target.mIvLogin = Utils.castView(view, R.id.iv_mine_login, "field 'mIvLogin'", ImageView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClicked();
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'mTvName'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_mine_title, "field 'mTvTitle'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_mine_back, "field 'mIvBack'", ImageView.class);
    target.mAblBar = Utils.findRequiredViewAsType(source, R.id.abl_mine_bar, "field 'mAblBar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_my_creation, "method 'onMyCreationClicked'");
    viewMyCreation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyCreationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_setting, "method 'onSettingClicked'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_about, "method 'onAboutClicked'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClicked();
      }
    });
    // Share-app and feedback both call onClick(v), so the fragment has to distinguish them by the
    // passed view.
    view = Utils.findRequiredView(source, R.id.ly_about_share_app, "method 'onClick'");
    viewShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_feedback, "method 'onClick'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Throws on a second call, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the old view tree be collected while the fragment
    // survives. Fragment code must expect null in these fields afterwards.
    target.mRecyclerView = null;
    target.tv_creation_size = null;
    target.iv_vip_user = null;
    target.cvNoCreation = null;
    target.mVgMyMoments = null;
    target.mIvPortrait = null;
    target.mIvLogin = null;
    target.mTvName = null;
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mAblBar = null;

    // Detaching the listeners drops their hold on the fragment. The portrait needs both its click
    // and long-click listeners removed.
    viewMyMoments.setOnClickListener(null);
    viewMyMoments = null;
    viewPortrait.setOnClickListener(null);
    viewPortrait.setOnLongClickListener(null);
    viewPortrait = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewMyCreation.setOnClickListener(null);
    viewMyCreation = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewShareApp.setOnClickListener(null);
    viewShareApp = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
  }
}
