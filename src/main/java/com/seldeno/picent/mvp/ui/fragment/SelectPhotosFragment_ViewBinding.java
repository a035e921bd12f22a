/*
 * Connects five views of a SelectPhotosFragment (photo list, sticky header container, its date
 * text, fast scroller and state view) to the fragment's fields, and releases them in unbind. The
 * constructor needs the inflated source view. The target reference it keeps is what unbind later
 * checks, so the two calls must pair one to one.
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

public class SelectPhotosFragment_ViewBinding implements Unbinder {
  private SelectPhotosFragment target;

  @UiThread
  public SelectPhotosFragment_ViewBinding(SelectPhotosFragment target, View source) {
    this.target = target;

    // Each lookup throws at once if its id is missing or the view has another type, so a layout
    // change that drops or retypes one of these views fails here rather than later.
    target.mRvPhotoList = Utils.findRequiredViewAsType(source, R.id.rv_sp_list, "field 'mRvPhotoList'", RecyclerView.class);
    target.mStickyHeaderView = Utils.findRequiredViewAsType(source, R.id.ly_sp_sticky_header, "field 'mStickyHeaderView'", StickyHeadContainer.class);
    target.mTvStickyDate = Utils.findRequiredViewAsType(source, R.id.tv_sph_date, "field 'mTvStickyDate'", TextView.class);
    target.mScrollBar = Utils.findRequiredViewAsType(source, R.id.fs_sp_fast_scroll, "field 'mScrollBar'", FastScroller.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.sp_state_view, "field 'mStateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPhotosFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind throw, rather than silently
    // nulling fields of a fragment that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all five fields drops the fragment's references to the old view tree; any access to
    // them afterward sees null.
    target.mRvPhotoList = null;
    target.mStickyHeaderView = null;
    target.mTvStickyDate = null;
    target.mScrollBar = null;
    target.mStateView = null;
  }
}
