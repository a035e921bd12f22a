/*
 * Binds the views of `ClearPhotoActivity` with ButterKnife-style lookups. The constructor finds
 * each view by id under `source` and assigns it to the activity's fields. It also attaches a
 * debounced click listener to the back button that calls `onViewClicked`. `unbind` clears those
 * fields and the listener, and it may run only once.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class ClearPhotoActivity_ViewBinding implements Unbinder {
  private ClearPhotoActivity target;

  /**
   * Kept so that `unbind` can detach the click listener.
   */
  private View viewBtnTitle3Left1;

  @UiThread
  public ClearPhotoActivity_ViewBinding(ClearPhotoActivity target) {
    // By default, views are looked up under the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearPhotoActivity_ViewBinding(final ClearPhotoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent or of the wrong type; the string names the
    // field in that failure message.
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    target.mIvTitle3Left = Utils.findRequiredViewAsType(source, R.id.iv_title3_left, "field 'mIvTitle3Left'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_title3_left_1, "field 'mBtnTitle3Left1' and method 'onViewClicked'");
    target.mBtnTitle3Left1 = Utils.castView(view, R.id.btn_title3_left_1, "field 'mBtnTitle3Left1'", FrameLayout.class);
    viewBtnTitle3Left1 = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not call `finish`
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle3Title = Utils.findRequiredViewAsType(source, R.id.tv_title3_title, "field 'mTvTitle3Title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.iv_rotate = Utils.findRequiredViewAsType(source, R.id.iv_rotate, "field 'iv_rotate'", ImageView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.tv_mb = Utils.findRequiredViewAsType(source, R.id.tv_mb, "field 'tv_mb'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClearPhotoActivity target = this.target;
    // A second `unbind` throws, because `target` was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContainer = null;
    target.mIvTitle3Left = null;
    target.mBtnTitle3Left1 = null;
    target.mTvTitle3Title = null;
    target.mRecyclerView = null;
    target.iv_rotate = null;
    target.tv_size = null;
    target.tv_mb = null;
    target.tv_state = null;

    // Detaching the listener stops the view from keeping the activity reachable after unbinding.
    viewBtnTitle3Left1.setOnClickListener(null);
    viewBtnTitle3Left1 = null;
  }
}
