/*
 * Looks up the preview holder's image view and card view from its item view, and nulls both again
 * on unbind.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

import www.linwg.org.lib.LCardView;

public class PhotoToVideoPreviewHolder_ViewBinding implements Unbinder {
  private PhotoToVideoPreviewHolder target;

  @UiThread
  public PhotoToVideoPreviewHolder_ViewBinding(PhotoToVideoPreviewHolder target, View source) {
    this.target = target;

    // Required lookups throw at bind time if either id is missing or of another type, so these
    // fields are never null while bound.
    target.mIvPreView = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'mIvPreView'", ImageView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", LCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoToVideoPreviewHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPreView = null;
    target.mCardView = null;
  }
}
