/*
 * Binds the material dialog's cover image, video view and card container into the fragment's
 * fields. It also routes the close and try buttons to the fragment's onClick(View) through
 * debounced listeners. The fragment's initViews reads those fields, so it depends on this binding
 * having run first. unbind() nulls the fields and detaches the listeners.
 */
package com.welbetro.album.ui.dialogfragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.sprylab.android.widget.TextureVideoView;

import www.linwg.org.lib.LCardView;

public class MaterialSourceDialogFragment_ViewBinding implements Unbinder {
  private MaterialSourceDialogFragment target;

  private View viewClose;

  private View viewTry;

  @UiThread
  public MaterialSourceDialogFragment_ViewBinding(final MaterialSourceDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type. So
    // R.id.content_video must be a TextureVideoView and R.id.cardView an LCardView.
    target.contentImage = Utils.findRequiredViewAsType(source, R.id.content_image, "field 'contentImage'", ImageView.class);
    target.contentVideo = Utils.findRequiredViewAsType(source, R.id.content_video, "field 'contentVideo'", TextureVideoView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", LCardView.class);
    // Both buttons share one handler. The fragment switches on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_try, "method 'onClick'");
    viewTry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling this.target before clearing the fields means a second unbind() throws instead of
    // repeating the work.
    MaterialSourceDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, fragment code that touches these fields sees null, which is why the
    // fade-out code checks contentImage for null.
    target.contentImage = null;
    target.contentVideo = null;
    target.cardView = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewTry.setOnClickListener(null);
    viewTry = null;
  }
}
