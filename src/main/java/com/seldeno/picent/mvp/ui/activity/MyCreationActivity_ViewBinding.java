/*
 * Binds MyCreationActivity's list, fast scroller, empty-state layout, sticky header container and
 * sticky date text to their views, and clears them again on unbind. Construction must happen after
 * the activity's content view is set, because each lookup is required. Unbind may run only once
 * and leaves these activity fields null.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.scrollbar.FastScroller;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.StickyHeadContainer;

public class MyCreationActivity_ViewBinding implements Unbinder {
  private MyCreationActivity target;

  @UiThread
  public MyCreationActivity_ViewBinding(MyCreationActivity target) {
    // With no explicit root, the window's decor view is searched, so every id must be reachable
    // from anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCreationActivity_ViewBinding(MyCreationActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.fsPhotosFastScroll = Utils.findRequiredViewAsType(source, R.id.fs_photos_fast_scroll, "field 'fsPhotosFastScroll'", FastScroller.class);
    target.lyNoData = Utils.findRequiredViewAsType(source, R.id.ly_no_data, "field 'lyNoData'", LinearLayout.class);
    target.mStickyHeaderView = Utils.findRequiredViewAsType(source, R.id.ly_photos_sticky_header, "field 'mStickyHeaderView'", StickyHeadContainer.class);
    target.mTvStickyDate = Utils.findRequiredViewAsType(source, R.id.tv_photos_sticky_date, "field 'mTvStickyDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCreationActivity target = this.target;
    // A second unbind call fails here instead of nulling fields on an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.fsPhotosFastScroll = null;
    target.lyNoData = null;
    target.mStickyHeaderView = null;
    target.mTvStickyDate = null;
  }
}
