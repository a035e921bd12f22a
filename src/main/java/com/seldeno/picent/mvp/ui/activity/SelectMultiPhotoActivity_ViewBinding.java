/*
 * Extends the SelectPhotoActivity binding. The superclass binds its views first. This class then
 * adds the chosen-photo group, strip, count text and confirm button, and the button's tap calls
 * onChosenOk. unbind clears these before handing over to the superclass's unbind.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class SelectMultiPhotoActivity_ViewBinding extends SelectPhotoActivity_ViewBinding {
  /**
   * This level's own reference, so it can detect a repeated unbind on its own.
   */
  private SelectMultiPhotoActivity target4;

  private View viewChosenOk;

  @UiThread
  public SelectMultiPhotoActivity_ViewBinding(SelectMultiPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMultiPhotoActivity_ViewBinding(final SelectMultiPhotoActivity target,
      View source) {
    // The superclass's bindings come first, before this level's lookups run.
    super(target, source);

    target4 = target;

    View view;
    target.mGroupChosen = Utils.findRequiredViewAsType(source, R.id.group_sp_chosen, "field 'mGroupChosen'", Group.class);
    target.mRvChosenImage = Utils.findRequiredViewAsType(source, R.id.rv_chosen_image, "field 'mRvChosenImage'", RecyclerView.class);
    target.mTvChosenNumber = Utils.findRequiredViewAsType(source, R.id.tv_sp_chosen_number, "field 'mTvChosenNumber'", TextView.class);
    // One lookup serves both the mBtnChosenOk field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_sp_ok, "field 'mBtnChosenOk' and method 'onChosenOk'");
    target.mBtnChosenOk = Utils.castView(view, R.id.tv_sp_ok, "field 'mBtnChosenOk'", TextView.class);
    viewChosenOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChosenOk();
      }
    });
  }

  @Override
  public void unbind() {
    SelectMultiPhotoActivity target = target4;
    // A second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target4 = null;

    target.mGroupChosen = null;
    target.mRvChosenImage = null;
    target.mTvChosenNumber = null;
    target.mBtnChosenOk = null;

    viewChosenOk.setOnClickListener(null);
    viewChosenOk = null;

    // This level's fields and listener are cleared first, then the superclass's.
    super.unbind();
  }
}
