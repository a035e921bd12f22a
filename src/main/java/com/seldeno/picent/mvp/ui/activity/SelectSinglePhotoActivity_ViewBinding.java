/*
 * Binds six view fields of SelectSinglePhotoActivity and three click handlers. The title and
 * subtitle share onViewClicked(View), while the back button, which has no field, calls
 * onBackClicked(View). unbind nulls the fields and detaches the three listeners through the views
 * saved here.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.adlibrary.GdtAdContainer;

public class SelectSinglePhotoActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, so a second unbind throws.
   */
  private SelectSinglePhotoActivity target;

  private View viewBtnSpBack;

  private View viewTvSpSubtitle;

  private View viewTvSpTitle;

  @UiThread
  public SelectSinglePhotoActivity_ViewBinding(SelectSinglePhotoActivity target) {
    // Using the decor view as the root covers the whole window, including the title bar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSinglePhotoActivity_ViewBinding(final SelectSinglePhotoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at construction, naming the field, if the id is missing or the view has
    // another class, so the ad container ids must stay in the layout.
    target.mFlAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_image_choose_ad_container, "field 'mFlAdContainer'", FrameLayout.class);
    target.mGdtAdContainer = Utils.findRequiredViewAsType(source, R.id.gdt_container_image_choose_ad, "field 'mGdtAdContainer'", GdtAdContainer.class);
    target.mIvAdShadow = Utils.findRequiredViewAsType(source, R.id.iv_image_choose_ad_shadow, "field 'mIvAdShadow'", ImageView.class);
    target.mLyTitleBar = Utils.findRequiredViewAsType(source, R.id.ly_sp_title_bar, "field 'mLyTitleBar'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sp_title, "field 'mTvTitle' and method 'onViewClicked'");
    target.mTvTitle = Utils.castView(view, R.id.tv_sp_title, "field 'mTvTitle'", TextView.class);
    viewTvSpTitle = view;
    // Debounced, so a second tap that comes while an earlier debounced click is pending is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The title and subtitle both land here with the tapped view, so the activity tells them
        // apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sp_subtitle, "field 'mTvSubtitle' and method 'onViewClicked'");
    target.mTvSubtitle = Utils.castView(view, R.id.tv_sp_subtitle, "field 'mTvSubtitle'", TextView.class);
    viewTvSpSubtitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No field is declared for the back button; viewBtnSpBack holds it only for unbind.
    view = Utils.findRequiredView(source, R.id.btn_sp_back, "method 'onBackClicked'");
    viewBtnSpBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSinglePhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlAdContainer = null;
    target.mGdtAdContainer = null;
    target.mIvAdShadow = null;
    target.mLyTitleBar = null;
    target.mTvTitle = null;
    target.mTvSubtitle = null;

    // The listeners are removed so the views stop holding the activity.
    viewBtnSpBack.setOnClickListener(null);
    viewBtnSpBack = null;
    viewTvSpSubtitle.setOnClickListener(null);
    viewTvSpSubtitle = null;
    viewTvSpTitle.setOnClickListener(null);
    viewTvSpTitle = null;
  }
}
