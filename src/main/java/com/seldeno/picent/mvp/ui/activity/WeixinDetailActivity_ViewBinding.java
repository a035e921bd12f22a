/*
 * Binds the views of the WeixinDetailActivity layout to that activity's fields through
 * ButterKnife's lookup helpers. It also routes clicks on the right title text and on the title bar
 * to the activity's onViewClicked. The one-argument constructor looks views up under the window's
 * decor view, so it only works after the activity has set its content view. unbind clears the
 * fields and listeners and may run only once.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.OperationView;
import com.seldeno.picent.mvp.ui.widget.ScrollableViewPager;

public class WeixinDetailActivity_ViewBinding implements Unbinder {
  private WeixinDetailActivity target;

  /**
   * Held so that unbind can detach the click listener from the right title text.
   */
  private View viewTitle3Right;

  private View viewTitleBar;

  public WeixinDetailActivity_ViewBinding(WeixinDetailActivity target) {
    // Every bound id must exist somewhere under the decor view; findRequiredView throws for a
    // missing required view, naming the field or method it was looked up for.
    this(target, target.getWindow().getDecorView());
  }

  public WeixinDetailActivity_ViewBinding(final WeixinDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title3_right, "field 'mTvTitle3Right' and method 'onViewClicked'");
    target.mTvTitle3Right = Utils.castView(view, R.id.tv_title3_right, "field 'mTvTitle3Right'", TextView.class);
    viewTitle3Right = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle3Title = Utils.findRequiredViewAsType(source, R.id.tv_title3_title, "field 'mTvTitle3Title'", TextView.class);
    target.mIvTitle3Left1 = Utils.findRequiredViewAsType(source, R.id.iv_title3_left1, "field 'mIvTitle3Left1'", ImageView.class);
    target.mTvClearWeixinDetailTip = Utils.findRequiredViewAsType(source, R.id.tv_clear_weixin_detail_tip, "field 'mTvClearWeixinDetailTip'", TextView.class);
    target.mTlClearWeixinDetailTab = Utils.findRequiredViewAsType(source, R.id.tl_clear_weixin_detail_tab, "field 'mTlClearWeixinDetailTab'", TabLayout.class);
    target.mVpClearWeixinDetail = Utils.findRequiredViewAsType(source, R.id.vp_clear_weixin_detail, "field 'mVpClearWeixinDetail'", ScrollableViewPager.class);
    target.mViewClearWeixinOperation = Utils.findRequiredViewAsType(source, R.id.ly_clear_weixin_operation, "field 'mViewClearWeixinOperation'", OperationView.class);
    // The title bar is bound only for its click, so no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.ly_main_title_bar, "method 'onViewClicked'");
    viewTitleBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WeixinDetailActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle3Right = null;
    target.mTvTitle3Title = null;
    target.mIvTitle3Left1 = null;
    target.mTvClearWeixinDetailTip = null;
    target.mTlClearWeixinDetailTab = null;
    target.mVpClearWeixinDetail = null;
    target.mViewClearWeixinOperation = null;

    // Removing the listeners drops the anonymous listeners, which capture the activity.
    viewTitle3Right.setOnClickListener(null);
    viewTitle3Right = null;
    viewTitleBar.setOnClickListener(null);
    viewTitleBar = null;
  }
}
