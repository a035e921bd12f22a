/*
 * Adds the share button on top of the base template detail bindings. The superclass constructor
 * binds the shared views first. The share view is then required and its clicks go to the
 * activity's onClick. unbind removes this level's listener before handing over to the superclass.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class CutoutTemplateDetailActivity_ViewBinding extends BaseTemplateDetailActivity_ViewBinding {
  /**
   * This level keeps its own target reference so it can reject a repeated unbind before touching
   * the superclass.
   */
  private CutoutTemplateDetailActivity mTarget;

  private View viewShare;

  @UiThread
  public CutoutTemplateDetailActivity_ViewBinding(CutoutTemplateDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CutoutTemplateDetailActivity_ViewBinding(final CutoutTemplateDetailActivity target,
      View source) {
    super(target, source);

    this.mTarget = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_template_detail_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws here, before any listener or superclass state is touched.
    if (mTarget == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    viewShare.setOnClickListener(null);
    viewShare = null;

    // Runs last, after this level's share listener has been removed.
    super.unbind();
  }
}
