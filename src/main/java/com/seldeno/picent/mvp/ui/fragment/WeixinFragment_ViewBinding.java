/*
 * Binds seven views of a WeixinFragment to its fields by id and clears them again on unbind. The
 * target reference is dropped during unbind, so a second unbind fails instead of running twice.
 */
package com.seldeno.picent.mvp.ui.fragment;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.seldeno.picent.mvp.ui.widget.scrollbar.FastScroller;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.StickyHeadContainer;

public class WeixinFragment_ViewBinding implements Unbinder {
  private WeixinFragment target;

  /**
   * Each lookup is required, so a missing id or a view of a different type throws at bind time,
   * and the message names the field.
   */
  public WeixinFragment_ViewBinding(WeixinFragment target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mTvTabPhotoHeaderDate = Utils.findRequiredViewAsType(source, R.id.tv_weixin_header_date, "field 'mTvTabPhotoHeaderDate'", TextView.class);
    target.mTvTabPhotoHeaderChoose = Utils.findRequiredViewAsType(source, R.id.tv_weixin_header_select, "field 'mTvTabPhotoHeaderChoose'", TextView.class);
    target.mLyStickyHeader = Utils.findRequiredViewAsType(source, R.id.ly_sticky_header, "field 'mLyStickyHeader'", StickyHeadContainer.class);
    target.mFastScroll = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'mFastScroll'", FastScroller.class);
    target.mGroupClearWeixinContent = Utils.findRequiredViewAsType(source, R.id.group_weixin_content, "field 'mGroupClearWeixinContent'", Group.class);
    target.mViewClearWeixinState = Utils.findRequiredViewAsType(source, R.id.state_weixin, "field 'mViewClearWeixinState'", StateView2.class);
  }

  @Override
  public void unbind() {
    WeixinFragment target = this.target;
    // Guards against a double unbind: target is nulled just below, so a repeated call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the fragment must not touch them after unbind
    // until it is bound again.
    target.mRvContent = null;
    target.mTvTabPhotoHeaderDate = null;
    target.mTvTabPhotoHeaderChoose = null;
    target.mLyStickyHeader = null;
    target.mFastScroll = null;
    target.mGroupClearWeixinContent = null;
    target.mViewClearWeixinState = null;
  }
}
