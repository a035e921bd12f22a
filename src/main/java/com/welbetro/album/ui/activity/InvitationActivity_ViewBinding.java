/*
 * Connects InvitationActivity's view fields and click handling to its inflated layout, and later
 * disconnects them. The constructor looks up each required view by id under a root view, casts it
 * to the field's declared type and stores it in the activity's fields. Seven of those views also
 * get a debouncing click listener that forwards to the activity's onClick, and they are kept here
 * so unbind can detach those listeners. unbind clears the activity's fields and the listeners, and
 * may run only once per binding.
 */
package com.welbetro.album.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;

public class InvitationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private InvitationActivity target;

  /**
   * This and the next six view fields are kept only so unbind can remove their click listeners:
   * the two tab images, the invite image, the rule text and three grade layouts.
   */
  private View ivTabAllView;

  private View ivTabMyView;

  private View ivInviteView;

  private View tvRuleView;

  private View layoutGrade2View;

  private View layoutGrade1View;

  private View layoutGrade3View;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  @UiThread
  public InvitationActivity_ViewBinding(InvitationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view that contains these ids; target is final because the anonymous
   * listeners below capture it.
   */
  @UiThread
  public InvitationActivity_ViewBinding(final InvitationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string only names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_tab_all, "field 'ivTabAll' and method 'onClick'");
    // castView checks the found view against ImageView and fails with a similar described error on
    // a type mismatch.
    target.ivTabAll = Utils.castView(view, R.id.iv_tab_all, "field 'ivTabAll'", ImageView.class);
    ivTabAllView = view;
    // The debouncing listener ignores further clicks until its reset has run on the main thread,
    // so a rapid double tap reaches onClick once; the tapped view is passed on so onClick can tell
    // the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab_my, "field 'ivTabMy' and method 'onClick'");
    target.ivTabMy = Utils.castView(view, R.id.iv_tab_my, "field 'ivTabMy'", ImageView.class);
    ivTabMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are looked up and cast in one call and are not kept here,
    // because unbind has no listener to remove from them.
    target.tvPeriodAll = Utils.findRequiredViewAsType(source, R.id.tv_period_all, "field 'tvPeriodAll'", TextView.class);
    target.ivGrade2Bg = Utils.findRequiredViewAsType(source, R.id.iv_grade2_bg, "field 'ivGrade2Bg'", ImageView.class);
    target.ivAllPortrait2 = Utils.findRequiredViewAsType(source, R.id.iv_all_portrait2, "field 'ivAllPortrait2'", ShapeableImageView.class);
    target.tvUserName2 = Utils.findRequiredViewAsType(source, R.id.tv_user_name2, "field 'tvUserName2'", TextView.class);
    target.tvInvitationNum2 = Utils.findRequiredViewAsType(source, R.id.tv_invitation_num2, "field 'tvInvitationNum2'", TextView.class);
    target.ivGrade1Bg = Utils.findRequiredViewAsType(source, R.id.iv_grade1_bg, "field 'ivGrade1Bg'", ImageView.class);
    target.ivAllPortrait1 = Utils.findRequiredViewAsType(source, R.id.iv_all_portrait1, "field 'ivAllPortrait1'", ShapeableImageView.class);
    target.tvUserName1 = Utils.findRequiredViewAsType(source, R.id.tv_user_name1, "field 'tvUserName1'", TextView.class);
    target.tvInvitationNum1 = Utils.findRequiredViewAsType(source, R.id.tv_invitation_num1, "field 'tvInvitationNum1'", TextView.class);
    target.ivGrade3Bg = Utils.findRequiredViewAsType(source, R.id.iv_grade3_bg, "field 'ivGrade3Bg'", ImageView.class);
    target.ivAllPortrait3 = Utils.findRequiredViewAsType(source, R.id.iv_all_portrait3, "field 'ivAllPortrait3'", ShapeableImageView.class);
    target.tvUserName3 = Utils.findRequiredViewAsType(source, R.id.tv_user_name3, "field 'tvUserName3'", TextView.class);
    target.tvInvitationNum3 = Utils.findRequiredViewAsType(source, R.id.tv_invitation_num3, "field 'tvInvitationNum3'", TextView.class);
    target.rvInvitationAll = Utils.findRequiredViewAsType(source, R.id.rv_invitation_all, "field 'rvInvitationAll'", RecyclerView.class);
    target.layoutInvitationAll = Utils.findRequiredViewAsType(source, R.id.layout_invitation_all, "field 'layoutInvitationAll'", ConstraintLayout.class);
    target.tvPeriodMy = Utils.findRequiredViewAsType(source, R.id.tv_period_my, "field 'tvPeriodMy'", TextView.class);
    target.ivMyPortrait = Utils.findRequiredViewAsType(source, R.id.iv_my_portrait, "field 'ivMyPortrait'", ShapeableImageView.class);
    target.tvUserNameMy = Utils.findRequiredViewAsType(source, R.id.tv_user_name_my, "field 'tvUserNameMy'", TextView.class);
    target.tvMyInviteCount = Utils.findRequiredViewAsType(source, R.id.tv_my_invite_count, "field 'tvMyInviteCount'", TextView.class);
    target.tvRankTips = Utils.findRequiredViewAsType(source, R.id.tv_rank_tips, "field 'tvRankTips'", TextView.class);
    target.rvMyInvitation = Utils.findRequiredViewAsType(source, R.id.rv_my_invitation, "field 'rvMyInvitation'", RecyclerView.class);
    target.layoutInvitationMy = Utils.findRequiredViewAsType(source, R.id.layout_invitation_my, "field 'layoutInvitationMy'", ConstraintLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.marqueeView1 = Utils.findRequiredViewAsType(source, R.id.marqueeView1, "field 'marqueeView1'", MarqueeView.class);
    target.marqueeView2 = Utils.findRequiredViewAsType(source, R.id.marqueeView2, "field 'marqueeView2'", MarqueeView.class);
    view = Utils.findRequiredView(source, R.id.iv_invite, "field 'iv_invite' and method 'onClick'");
    target.iv_invite = Utils.castView(view, R.id.iv_invite, "field 'iv_invite'", ImageView.class);
    ivInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rule text has no field and only its click is bound; it calls the no-argument onClick
    // overload, so that handler receives no view.
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onClick'");
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The three grade layouts have no fields either and forward the clicked view to onClick like
    // the tab images do.
    view = Utils.findRequiredView(source, R.id.layout_grade2, "method 'onClick'");
    layoutGrade2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_grade1, "method 'onClick'");
    layoutGrade1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_grade3, "method 'onClick'");
    layoutGrade3View = view;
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
    InvitationActivity target = this.target;
    // A second call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops referencing the activity from this point on.
    this.target = null;

    // Nulls every field the constructor assigned, so the activity stops holding these views; any
    // later use of them in the activity sees null.
    target.ivTabAll = null;
    target.ivTabMy = null;
    target.tvPeriodAll = null;
    target.ivGrade2Bg = null;
    target.ivAllPortrait2 = null;
    target.tvUserName2 = null;
    target.tvInvitationNum2 = null;
    target.ivGrade1Bg = null;
    target.ivAllPortrait1 = null;
    target.tvUserName1 = null;
    target.tvInvitationNum1 = null;
    target.ivGrade3Bg = null;
    target.ivAllPortrait3 = null;
    target.tvUserName3 = null;
    target.tvInvitationNum3 = null;
    target.rvInvitationAll = null;
    target.layoutInvitationAll = null;
    target.tvPeriodMy = null;
    target.ivMyPortrait = null;
    target.tvUserNameMy = null;
    target.tvMyInviteCount = null;
    target.tvRankTips = null;
    target.rvMyInvitation = null;
    target.layoutInvitationMy = null;
    target.refreshLayout = null;
    target.marqueeView1 = null;
    target.marqueeView2 = null;
    target.iv_invite = null;

    // Each listener holds the captured activity, so it is detached from its kept view before that
    // view reference is dropped.
    ivTabAllView.setOnClickListener(null);
    ivTabAllView = null;
    ivTabMyView.setOnClickListener(null);
    ivTabMyView = null;
    ivInviteView.setOnClickListener(null);
    ivInviteView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    layoutGrade2View.setOnClickListener(null);
    layoutGrade2View = null;
    layoutGrade1View.setOnClickListener(null);
    layoutGrade1View = null;
    layoutGrade3View.setOnClickListener(null);
    layoutGrade3View = null;
  }
}
