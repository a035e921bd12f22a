/*
 * Connects PhotoDetailActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each of six views by id in source and fails with a message naming the field
 * if a view is missing or has the wrong type. It gives the favor and delete buttons a debounced
 * listener that forwards to onViewClicked. It keeps those two button views so that unbind can
 * detach their listeners and then null every field; unbind can run only once.
 */
package com.seldeno.picent.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.HackyViewPager;
import com.seldeno.picent.mvp.ui.widget.TitleLayout;

public class PhotoDetailActivity_ViewBinding implements Unbinder {
  private PhotoDetailActivity target;

  /**
   * Kept so that unbind can remove the favor button's listener; view2131230765 holds the delete
   * button for the same purpose.
   */
  private View view2131230774;

  private View view2131230765;

  @UiThread
  public PhotoDetailActivity_ViewBinding(final PhotoDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mVpDetailPhoto = Utils.findRequiredViewAsType(source, R.id.vp_detail_photo, "field 'mVpDetailPhoto'", HackyViewPager.class);
    target.mCvDetailTitle = Utils.findRequiredViewAsType(source, R.id.cv_detail_title, "field 'mCvDetailTitle'", TitleLayout.class);
    target.mIvFavor = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right_menu, "field 'mIvFavor'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_detail_favor, "field 'mBtnFavor' and method 'onViewClicked'");
    target.mBtnFavor = Utils.castView(view, R.id.btn_detail_favor, "field 'mBtnFavor'", FrameLayout.class);
    view2131230774 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_detail_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_detail_delete, "field 'mBtnDelete'", FrameLayout.class);
    view2131230765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLyDetailFavorDelete = Utils.findRequiredViewAsType(source, R.id.ly_detail_favor_delete, "field 'mLyDetailFavorDelete'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoDetailActivity target = this.target;
    // A second unbind throws here instead of touching references that have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpDetailPhoto = null;
    target.mCvDetailTitle = null;
    target.mIvFavor = null;
    target.mBtnFavor = null;
    target.mBtnDelete = null;
    target.mLyDetailFavorDelete = null;

    // Detaching the listeners means the button views no longer reach the activity through the
    // anonymous listener objects.
    view2131230774.setOnClickListener(null);
    view2131230774 = null;
    view2131230765.setOnClickListener(null);
    view2131230765 = null;
  }
}
