/*
 * Looks up the fragment's RecyclerView and StateView2 in the inflated layout by id, then clears
 * both fields again on unbind.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.StateView2;

public class LocalMusicFragment_ViewBinding implements Unbinder {
  private LocalMusicFragment target;

  @UiThread
  public LocalMusicFragment_ViewBinding(LocalMusicFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has the wrong type.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_local_music, "field 'mRv'", RecyclerView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_local_music, "field 'mStateView'", StateView2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalMusicFragment target = this.target;
    // A second unbind call throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mStateView = null;
  }
}
