/*
 * Binds the ring screen's views and click handlers when constructed, and releases them in unbind.
 * The constructor stores the web view container and the title on the activity. It then attaches
 * debouncing listeners that forward clicks on the close and back views to onClickClose and
 * onClickBack. Both click views are kept in fields so that unbind can detach their listeners
 * later. A binding can be unbound once, and a second call throws.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class RingActivity_ViewBinding implements Unbinder {
  private RingActivity target;

  private View viewClose;

  private View viewBack;

  @UiThread
  public RingActivity_ViewBinding(RingActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RingActivity_ViewBinding(final RingActivity target, View source) {
    this.target = target;

    View view;
    target.llWebView = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'llWebView'", LinearLayout.class);
    // This id comes from com.seldeno.recover.R, not from this package's R.
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.seldeno.recover.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'onClickClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RingActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here, before it reaches the click-view
    // fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWebView = null;
    target.mTvTitle = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // callbacks into the activity.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
