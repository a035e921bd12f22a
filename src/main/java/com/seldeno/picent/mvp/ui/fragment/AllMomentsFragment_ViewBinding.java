/*
 * Binds AllMomentsFragment's annotated view fields and click handlers to a root view, and undoes
 * them again. The constructor looks up each required view, assigns the fragment's fields, and
 * wraps the five click handlers in debouncing listeners, keeping each clicked view in its own
 * field. unbind must run after the constructor, and only once: it clears the fragment's fields and
 * removes the listeners through the kept views.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.BubbleView;

public class AllMomentsFragment_ViewBinding implements Unbinder {

  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private AllMomentsFragment target;

  /**
   * Clicked views are kept separately from the fragment's fields so unbind can remove their
   * listeners even for views with no matching field.
   */
  private View viewPublish;

  private View viewBack;

  private View viewDelete;

  private View viewCancel;

  private View viewRetry;

  @UiThread
  public AllMomentsFragment_ViewBinding(final AllMomentsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_am_publish, "field 'mBtnPublish' and method 'onPublishClicked'");
    target.mBtnPublish = view;
    viewPublish = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // finished being handled; onPublishClicked adds its own RepeatClickUtils check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_am_back, "field 'iv_am_back' and method 'onBackClick'");
    // castView checks that the found view is an ImageView, so a layout with another view type
    // under this id fails here with a clear message.
    target.iv_am_back = Utils.castView(view, R.id.iv_am_back, "field 'iv_am_back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.mBubbleView = Utils.findRequiredViewAsType(source, R.id.bubble_am_publish, "field 'mBubbleView'", BubbleView.class);
    target.mVgPublishProcess = Utils.findRequiredViewAsType(source, R.id.vg_am_publish_process, "field 'mVgPublishProcess'", ViewGroup.class);
    target.mIvProcessImage = Utils.findRequiredViewAsType(source, R.id.iv_am_process_image, "field 'mIvProcessImage'", ImageView.class);
    target.mVgPublishProgress = Utils.findRequiredViewAsType(source, R.id.vg_am_publish_progress, "field 'mVgPublishProgress'", ViewGroup.class);
    target.mTvProcessProgressText = Utils.findRequiredViewAsType(source, R.id.iv_am_process_progress_text, "field 'mTvProcessProgressText'", TextView.class);
    target.mPbProcessProgress = Utils.findRequiredViewAsType(source, R.id.pb_am_process_progress, "field 'mPbProcessProgress'", ProgressBar.class);
    target.mVgPublishFail = Utils.findRequiredViewAsType(source, R.id.vg_am_publish_fail, "field 'mVgPublishFail'", ViewGroup.class);
    target.mTvProcessFailText = Utils.findRequiredViewAsType(source, R.id.iv_am_process_fail_text, "field 'mTvProcessFailText'", TextView.class);
    target.fake_status_bar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fake_status_bar'");
    // Cancel, delete and retry have only click methods and no field, so only the view reference is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_am_process_progress_cancel, "method 'onPublishCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_am_process_fail_delete, "method 'onPublishDelete'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_am_process_fail_retry, "method 'onPublishRetry'");
    viewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishRetry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllMomentsFragment target = this.target;
    // A second unbind call fails here instead of dereferencing already-cleared view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnPublish = null;
    target.iv_am_back = null;
    target.mBubbleView = null;
    target.mVgPublishProcess = null;
    target.mIvProcessImage = null;
    target.mVgPublishProgress = null;
    target.mTvProcessProgressText = null;
    target.mPbProcessProgress = null;
    target.mVgPublishFail = null;
    target.mTvProcessFailText = null;
    target.fake_status_bar = null;

    // Listeners are removed through the kept views because the fragment's own fields were just set
    // to null.
    viewPublish.setOnClickListener(null);
    viewPublish = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
  }
}
