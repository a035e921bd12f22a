/*
 * Binds the title bar view of PhotoSelectActivity to its field when constructed and clears that
 * field on unbind.
 */
package com.seldeno.picent.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.TitleLayout;

public class PhotoSelectActivity_ViewBinding implements Unbinder {
  private PhotoSelectActivity target;

  @UiThread
  public PhotoSelectActivity_ViewBinding(PhotoSelectActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a TitleLayout.
    target.mCvPhotoSelectTitle = Utils.findRequiredViewAsType(source, R.id.cv_photo_select_title, "field 'mCvPhotoSelectTitle'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoSelectActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCvPhotoSelectTitle = null;
  }
}
