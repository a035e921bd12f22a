/*
 * Binds WallPaperActivity's six view fields from a root view and clears them on unbind. No
 * listeners are attached here; the activity sets its own listeners in setupListeners.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

import uk.co.senab2.photoview2.PhotoView;

public class WallPaperActivity_ViewBinding implements Unbinder {
  private WallPaperActivity target;

  @UiThread
  public WallPaperActivity_ViewBinding(WallPaperActivity target) {
    // The window's decor view is the search root, so setContentView must have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WallPaperActivity_ViewBinding(WallPaperActivity target, View source) {
    this.target = target;

    // This lookup has no cast because the field is declared as a plain View. A missing id throws,
    // which is why the activity's null checks never see null after a successful bind.
    target.mViewFakeBottomMenu = Utils.findRequiredView(source, R.id.view_fake_bottom_menu, "field 'mViewFakeBottomMenu'");
    target.mLLCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'mLLCancel'", LinearLayout.class);
    target.mLLOk = Utils.findRequiredViewAsType(source, R.id.ll_ok, "field 'mLLOk'", LinearLayout.class);
    target.mLLBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLLBottom'", LinearLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", PhotoView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallPaperActivity target = this.target;
    // A second call fails here, because the first call cleared target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewFakeBottomMenu = null;
    target.mLLCancel = null;
    target.mLLOk = null;
    target.mLLBottom = null;
    target.mImageView = null;
    target.mRootView = null;
  }
}
