/*
 * Binds SecondSortActivity's list, back icon and title text from the layout and routes taps on the
 * iv_title_3_left view to onViewClicked. unbind clears those fields and that listener, and refuses
 * to run twice.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class SecondSortActivity_ViewBinding implements Unbinder {
  private SecondSortActivity target;

  private View viewBack;

  @UiThread
  public SecondSortActivity_ViewBinding(SecondSortActivity target) {
    // With the decor view as the root, the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondSortActivity_ViewBinding(final SecondSortActivity target, View source) {
    this.target = target;

    View view;
    target.mRvPeopleLocationTitle = Utils.findRequiredViewAsType(source, R.id.rv_people_location_title, "field 'mRvPeopleLocationTitle'", RecyclerView.class);
    target.mIvTitle3Left1 = Utils.findRequiredViewAsType(source, R.id.iv_title_3_left_1, "field 'mIvTitle3Left1'", ImageView.class);
    target.mTvTitle3Title = Utils.findRequiredViewAsType(source, R.id.tv_title_3_title, "field 'mTvTitle3Title'", TextView.class);
    // This id differs from iv_title_3_left_1 above; both must exist in the layout, or the
    // constructor throws.
    view = Utils.findRequiredView(source, R.id.iv_title_3_left, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SecondSortActivity target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPeopleLocationTitle = null;
    target.mIvTitle3Left1 = null;
    target.mTvTitle3Title = null;

    // Detaching the listener drops its reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
