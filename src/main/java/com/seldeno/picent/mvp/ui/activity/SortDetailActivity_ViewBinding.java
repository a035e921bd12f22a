/*
 * Binds the title bar, root layout and fragment container of SortDetailActivity to its fields when
 * constructed, and clears all three on unbind.
 */
package com.seldeno.picent.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.TitleLayout;

public class SortDetailActivity_ViewBinding implements Unbinder {
  private SortDetailActivity target;

  @UiThread
  public SortDetailActivity_ViewBinding(SortDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or names a view of another type, so
    // construction fails instead of leaving a field null.
    target.mCvSortDetailTitle = Utils.findRequiredViewAsType(source, R.id.cv_sort_detail_title, "field 'mCvSortDetailTitle'", TitleLayout.class);
    target.mLyMain = Utils.findRequiredViewAsType(source, R.id.ly_main, "field 'mLyMain'", ConstraintLayout.class);
    target.mFlSortDetailContainer = Utils.findRequiredViewAsType(source, R.id.fl_sort_detail_container, "field 'mFlSortDetailContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortDetailActivity target = this.target;
    // A second unbind throws. Clearing target first drops the binding's reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so any later use of the views by the activity gets null.
    target.mCvSortDetailTitle = null;
    target.mLyMain = null;
    target.mFlSortDetailContainer = null;
  }
}
