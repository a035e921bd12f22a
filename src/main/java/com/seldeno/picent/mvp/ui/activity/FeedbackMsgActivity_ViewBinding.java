package com.seldeno.picent.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.StateView2;

public class FeedbackMsgActivity_ViewBinding implements Unbinder {
  private FeedbackMsgActivity target;

  @UiThread
  public FeedbackMsgActivity_ViewBinding(FeedbackMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackMsgActivity_ViewBinding(FeedbackMsgActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mStateView = null;
  }
}
