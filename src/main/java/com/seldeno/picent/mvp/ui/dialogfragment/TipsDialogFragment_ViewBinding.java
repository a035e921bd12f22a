/*
 * Binds the three TextViews of TipsDialogFragment and routes tv_i_know to onIKnowClicked and
 * tv_close to onCloseClicked through debounced listeners; unbind clears the fields and listeners,
 * and may run only once.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class TipsDialogFragment_ViewBinding implements Unbinder {
  private TipsDialogFragment target;

  private View viewIKnow;

  private View viewClose;

  @UiThread
  public TipsDialogFragment_ViewBinding(final TipsDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'mTvContent'", TextView.class);
    // tv_i_know is both a field and a click target, so it is looked up once with findRequiredView
    // and then cast with castView, which throws IllegalStateException if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_i_know, "field 'mTvKnow' and method 'onIKnowClicked'");
    target.mTvKnow = Utils.castView(view, R.id.tv_i_know, "field 'mTvKnow'", TextView.class);
    viewIKnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIKnowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onCloseClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TipsDialogFragment target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvKnow = null;

    // Dropping the listeners releases their captured reference to the fragment.
    viewIKnow.setOnClickListener(null);
    viewIKnow = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
