/*
 * Connects PublishMomentActivity's bound fields to views in its layout and sends toolbar_publish
 * clicks to onViewClicked. The constructor does the lookups and fails if a required view is
 * missing or has the wrong type. unbind nulls those fields and detaches the click listener, and it
 * can succeed only once.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.NineGridImageView;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;

public class PublishMomentActivity_ViewBinding implements Unbinder {
  private PublishMomentActivity target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View clickView;

  @UiThread
  public PublishMomentActivity_ViewBinding(PublishMomentActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishMomentActivity_ViewBinding(final PublishMomentActivity target, View source) {
    this.target = target;

    View view;
    target.nineGridImageView = Utils.findRequiredViewAsType(source, R.id.nine_grid_image_view, "field 'nineGridImageView'", NineGridImageView.class);
    target.textureVideo = Utils.findRequiredViewAsType(source, R.id.tt_video, "field 'textureVideo'", TextureVideoView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_moment_add_content, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toolbar_publish, "field 'toolbarPublish' and method 'onViewClicked'");
    target.toolbarPublish = Utils.castView(view, R.id.toolbar_publish, "field 'toolbarPublish'", TextView.class);
    clickView = view;
    // Clicks pass through a debouncing listener before reaching onViewClicked, which also applies
    // its own repeat-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishMomentActivity target = this.target;
    // A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nineGridImageView = null;
    target.textureVideo = null;
    target.frameLayout = null;
    target.editText = null;
    target.toolbarPublish = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
