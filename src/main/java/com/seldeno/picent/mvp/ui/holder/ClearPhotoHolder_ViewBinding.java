/*
 * Connects ClearPhotoHolder's annotated fields to the views of an inflated row: the constructor
 * looks up each view by id in source and assigns it, and unbind sets every field back to null.
 * Each lookup throws if the id is missing or the view has another type, so the row layout must
 * contain all eight views.
 */
package com.seldeno.picent.mvp.ui.holder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class ClearPhotoHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value marks the bindings as already cleared.
   */
  private ClearPhotoHolder target;

  @UiThread
  public ClearPhotoHolder_ViewBinding(ClearPhotoHolder target, View source) {
    this.target = target;

    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPromptNumber = Utils.findRequiredViewAsType(source, R.id.tv_promt_clear_number, "field 'tvPromptNumber'", TextView.class);
    target.tv_item_clear_photo_clear = Utils.findRequiredViewAsType(source, R.id.tv_item_clear_photo_clear, "field 'tv_item_clear_photo_clear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClearPhotoHolder target = this.target;
    // A second call to unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.tvSize = null;
    target.tvTitle = null;
    target.tvPromptNumber = null;
    target.tv_item_clear_photo_clear = null;
  }
}
