/*
 * Finds the six chat views by id with findOptionalViewAsType. An id missing from the inflated
 * layout leaves its field null instead of failing, but a view that is found is still cast to the
 * field's type. unbind sets every field to null and drops the holder, and a second call throws
 * IllegalStateException.
 */
package com.welbetro.album.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class FeedbackChatHolder_ViewBinding implements Unbinder {
  private FeedbackChatHolder target;

  @UiThread
  public FeedbackChatHolder_ViewBinding(FeedbackChatHolder target, View source) {
    this.target = target;

    // Optional lookups match the holder's @Nullable fields, so one holder can bind layouts that
    // lack some of these ids.
    target.mTvReceiveContent = Utils.findOptionalViewAsType(source, R.id.tv_receive_content, "field 'mTvReceiveContent'", TextView.class);
    target.mTvReceiveTime = Utils.findOptionalViewAsType(source, R.id.tv_receive_time, "field 'mTvReceiveTime'", TextView.class);
    target.mIvSendPortrait = Utils.findOptionalViewAsType(source, R.id.iv_send_portrait, "field 'mIvSendPortrait'", ImageView.class);
    target.mTvSendContent = Utils.findOptionalViewAsType(source, R.id.tv_send_content, "field 'mTvSendContent'", TextView.class);
    target.mTvSendTime = Utils.findOptionalViewAsType(source, R.id.tv_send_time, "field 'mTvSendTime'", TextView.class);
    target.mTvSendFail = Utils.findOptionalViewAsType(source, R.id.tv_send_fail, "field 'mTvSendFail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackChatHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes the null check above catch any repeated unbind.
    this.target = null;

    target.mTvReceiveContent = null;
    target.mTvReceiveTime = null;
    target.mIvSendPortrait = null;
    target.mTvSendContent = null;
    target.mTvSendTime = null;
    target.mTvSendFail = null;
  }
}
