/*
 * Binds the state view, refresh layout and list of `CoinDetailActivity` with ButterKnife-style
 * required lookups. The one-argument constructor searches the window decor view. `unbind` clears
 * the three fields and throws if it is called again.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CoinDetailActivity_ViewBinding implements Unbinder {
  private CoinDetailActivity target;

  @UiThread
  public CoinDetailActivity_ViewBinding(CoinDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinDetailActivity_ViewBinding(CoinDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails when its id is missing or has the wrong type, and it names the field in
    // that failure message.
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'mStateLayout'", StateView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinDetailActivity target = this.target;
    // `target` is null after the first `unbind`, so a repeat call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateLayout = null;
    target.mRefreshLayout = null;
    target.mRecycleView = null;
  }
}
