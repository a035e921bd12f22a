/*
 * Binds six views of a photo list layout into fields of PhotosFragment and clears them again. The
 * constructor looks each view up by id under the given root view and assigns it to its field.
 * unbind() sets the same six fields back to null.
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

public class PhotosFragment_ViewBinding implements Unbinder {
  private PhotosFragment target;

  @UiThread
  public PhotosFragment_ViewBinding(PhotosFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time with an exception naming the field if the id is not under
    // source or the view has another type, so a layout change surfaces here and not as a later
    // null.
    target.mRvPhotoList = Utils.findRequiredViewAsType(source, R.id.rv_photos_list, "field 'mRvPhotoList'", RecyclerView.class);
    target.mStickyHeaderView = Utils.findRequiredViewAsType(source, R.id.ly_photos_sticky_header, "field 'mStickyHeaderView'", StickyHeadContainer.class);
    target.mTvStickyDate = Utils.findRequiredViewAsType(source, R.id.tv_photos_date, "field 'mTvStickyDate'", TextView.class);
    target.mTvStickySelect = Utils.findRequiredViewAsType(source, R.id.tv_photos_select, "field 'mTvStickySelect'", TextView.class);
    target.mScrollBar = Utils.findRequiredViewAsType(source, R.id.fs_photos_fast_scroll, "field 'mScrollBar'", FastScroller.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view_photos, "field 'mStateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before the views are released, so a
    // second unbind() reaches the null check and throws instead of quietly doing nothing.
    PhotosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPhotoList = null;
    target.mStickyHeaderView = null;
    target.mTvStickyDate = null;
    target.mTvStickySelect = null;
    target.mScrollBar = null;
    target.mStateView = null;
  }
}
