/*
 * Wires SelectTabActivity's view fields and its done-button click through ButterKnife's Unbinder
 * contract. The constructor looks up each required view under the source root and assigns it to
 * the target's public fields. It then puts a debouncing click listener on tv_done that calls
 * onClickDone. unbind reverses this by nulling the fields and the listener, and it may run only
 * once.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class SelectTabActivity_ViewBinding implements Unbinder {
  private SelectTabActivity target;

  private View doneView;

  @UiThread
  public SelectTabActivity_ViewBinding(SelectTabActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTabActivity_ViewBinding(final SelectTabActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field if the id is not in
    // the layout.
    target.mClChangeFace = Utils.findRequiredView(source, R.id.cl_change_face, "field 'mClChangeFace'");
    target.mCheckboxChangeFace = Utils.findRequiredView(source, R.id.checkbox_change_face, "field 'mCheckboxChangeFace'");
    target.mClCutout = Utils.findRequiredView(source, R.id.cl_cutout, "field 'mClCutout'");
    target.mCheckboxCutout = Utils.findRequiredView(source, R.id.checkbox_cutout, "field 'mCheckboxCutout'");
    target.mClFrame = Utils.findRequiredView(source, R.id.cl_frame, "field 'mClFrame'");
    target.mCheckboxFrame = Utils.findRequiredView(source, R.id.checkbox_frame, "field 'mCheckboxFrame'");
    target.mClPhotoToVideo = Utils.findRequiredView(source, R.id.cl_photo_to_video, "field 'mClPhotoToVideo'");
    target.mCheckboxPhotoToVideo = Utils.findRequiredView(source, R.id.checkbox_photo_to_video, "field 'mCheckboxPhotoToVideo'");
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onClickDone'");
    doneView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a burst of taps on
    // done calls onClickDone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTabActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClChangeFace = null;
    target.mCheckboxChangeFace = null;
    target.mClCutout = null;
    target.mCheckboxCutout = null;
    target.mClFrame = null;
    target.mCheckboxFrame = null;
    target.mClPhotoToVideo = null;
    target.mCheckboxPhotoToVideo = null;

    // Removing the listener drops its anonymous-class reference to the activity along with the
    // view.
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
