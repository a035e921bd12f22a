/*
 * Copies the fragment's six bound views out of the inflated layout into its fields and clears them
 * again on unbind. Four lookups are required and fail if the view is missing. mTvStickySelect and
 * mStateView use optional lookups and may stay null.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.seldeno.picent.mvp.ui.widget.scrollbar.FastScroller;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.StickyHeadContainer;

public class SelectSinglePhotoFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind, which is how a second unbind is detected.
   */
  private SelectSinglePhotoFragment target;

  @UiThread
  public SelectSinglePhotoFragment_ViewBinding(SelectSinglePhotoFragment target, View source) {
    this.target = target;

    target.mRvPhotoList = Utils.findRequiredViewAsType(source, R.id.rv_photos_list, "field 'mRvPhotoList'", RecyclerView.class);
    target.mStickyHeaderView = Utils.findRequiredViewAsType(source, R.id.ly_photos_sticky_header, "field 'mStickyHeaderView'", StickyHeadContainer.class);
    target.mTvStickyDate = Utils.findRequiredViewAsType(source, R.id.tv_home_day_header_date, "field 'mTvStickyDate'", TextView.class);
    // An optional lookup, so a layout without this view leaves the field null.
    target.mTvStickySelect = Utils.findOptionalViewAsType(source, R.id.tv_home_day_header_select, "field 'mTvStickySelect'", TextView.class);
    target.mScrollBar = Utils.findRequiredViewAsType(source, R.id.fs_photos_fast_scroll, "field 'mScrollBar'", FastScroller.class);
    target.mStateView = Utils.findOptionalViewAsType(source, R.id.state_view_photos, "field 'mStateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSinglePhotoFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are nulled, so the binding holds no reference to
    // the fragment after unbind.
    this.target = null;

    target.mRvPhotoList = null;
    target.mStickyHeaderView = null;
    target.mTvStickyDate = null;
    target.mTvStickySelect = null;
    target.mScrollBar = null;
    target.mStateView = null;
  }
}
