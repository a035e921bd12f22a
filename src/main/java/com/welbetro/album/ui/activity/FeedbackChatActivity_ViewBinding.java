/*
 * Connects a FeedbackChatActivity to its layout. It binds the chat RecyclerView and the input
 * field, and sends taps on the back and send views to onBackClick and onClick. unbind nulls those
 * fields and removes both listeners, and it may run only once.
 */
package com.welbetro.album.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class FeedbackChatActivity_ViewBinding implements Unbinder {
  private FeedbackChatActivity target;

  private View backView;

  private View sendView;

  @UiThread
  public FeedbackChatActivity_ViewBinding(FeedbackChatActivity target) {
    // Searches from the window's decor view, so the layout must already be inflated or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackChatActivity_ViewBinding(final FeedbackChatActivity target, View source) {
    this.target = target;

    View view;
    // Both field lookups fail if the id is missing, so the layout must define rv_chat and
    // et_input.
    target.mRvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'mRvChat'", RecyclerView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackChatActivity target = this.target;
    // Reading and then clearing target makes a repeated unbind throw rather than act on released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvChat = null;
    target.mEtInput = null;

    backView.setOnClickListener(null);
    backView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
