/*
 * Connects a PhotoListFragment to its inflated layout. The constructor finds each required view by
 * id and writes it into the fragment's field. It also attaches debounced click listeners to the
 * five operation buttons: favor, share and delete forward to onOperationClicked1, while make-video
 * and puzzle forward to onOperationClicked2. unbind reverses this once by nulling every fragment
 * field, detaching the five listeners and dropping the kept views.
 */
package com.welbetro.album.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.seldeno.picent.mvp.ui.widget.scrollbar.FastScroller;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.StickyHeadContainer;

public class PhotoListFragment_ViewBinding implements Unbinder {
  private PhotoListFragment target;

  /**
   * References to the five operation buttons, kept apart from the fragment's fields so unbind can
   * clear their listeners after the fragment fields are already nulled.
   */
  private View favorView;
  private View shareView;
  private View deleteView;
  private View makeVideoView;
  private View puzzleView;

  @UiThread
  public PhotoListFragment_ViewBinding(final PhotoListFragment target, View source) {
    this.target = target;

    View view;
    target.mRvPhotoList = Utils.findRequiredViewAsType(source, R.id.rv_photos_list, "field 'mRvPhotoList'", RecyclerView.class);
    target.mStickyHeaderView = Utils.findRequiredViewAsType(source, R.id.ly_photos_sticky_header, "field 'mStickyHeaderView'", StickyHeadContainer.class);
    target.mTvStickyDate = Utils.findRequiredViewAsType(source, R.id.tv_plh_date, "field 'mTvStickyDate'", TextView.class);
    target.mTvStickySelect = Utils.findRequiredViewAsType(source, R.id.tv_plh_select, "field 'mTvStickySelect'", TextView.class);
    target.mScrollBar = Utils.findRequiredViewAsType(source, R.id.fs_photos_fast_scroll, "field 'mScrollBar'", FastScroller.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view_photos, "field 'mStateView'", StateView.class);
    // The shadow view is stored as a plain View, so no class check is made.
    target.mViewTabShadow = Utils.findRequiredView(source, R.id.view_pl_tab_shadow, "field 'mViewTabShadow'");
    target.mVgOperation = Utils.findRequiredViewAsType(source, R.id.vg_pl_operation, "field 'mVgOperation'", ViewGroup.class);
    // Lookup and cast are split so the untyped view can be kept for its listener and also cast to
    // TextView for the fragment; castView throws if it is not a TextView. The description names
    // only the field, so a failure message does not mention the click method.
    view = Utils.findRequiredView(source, R.id.tv_operation_favor, "field 'mTvFavor'");
    target.mTvFavor = Utils.castView(view, R.id.tv_operation_favor, "field 'mTvFavor'", TextView.class);
    favorView = view;
    // A click is dropped if it arrives before the re-enable from the last accepted click has run
    // on the main thread, and that flag is shared with the other debounced listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperationClicked1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operation_share, "field 'mTvShare'");
    target.mTvShare = Utils.castView(view, R.id.tv_operation_share, "field 'mTvShare'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperationClicked1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operation_delete, "field 'mTvDelete'");
    target.mTvDelete = Utils.castView(view, R.id.tv_operation_delete, "field 'mTvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperationClicked1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operation_make_video, "field 'mTvMakeVideo'");
    target.mTvMakeVideo = Utils.castView(view, R.id.tv_operation_make_video, "field 'mTvMakeVideo'", TextView.class);
    makeVideoView = view;
    // The two creation actions share onOperationClicked2, which is separate from the three item
    // actions above; the handler receives the tapped view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperationClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operation_puzzle, "field 'mTvPuzzle'");
    target.mTvPuzzle = Utils.castView(view, R.id.tv_operation_puzzle, "field 'mTvPuzzle'", TextView.class);
    puzzleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperationClicked2(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoListFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPhotoList = null;
    target.mStickyHeaderView = null;
    target.mTvStickyDate = null;
    target.mTvStickySelect = null;
    target.mScrollBar = null;
    target.mStateView = null;
    target.mViewTabShadow = null;
    target.mVgOperation = null;
    target.mTvFavor = null;
    target.mTvShare = null;
    target.mTvDelete = null;
    target.mTvMakeVideo = null;
    target.mTvPuzzle = null;

    favorView.setOnClickListener(null);
    favorView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    makeVideoView.setOnClickListener(null);
    makeVideoView = null;
    puzzleView.setOnClickListener(null);
    puzzleView = null;
  }
}
