/*
 * Binds CutoutFragment2's view fields and click handlers to views looked up by ID in the
 * fragment's inflated layout, and later detaches them. The constructor does every lookup at once
 * and throws if any required view is missing. Views that have a listener are also stored in this
 * class's own fields, so unbind() can remove those listeners. unbind() may be called only once,
 * and after it the fragment's bound fields are null.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;

public class CutoutFragment2_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a second unbind() is detected.
   */
  private CutoutFragment2 target;

  /**
   * Kept so unbind() can clear the listener even where the fragment holds no field for this view.
   */
  private View ivActivityView;

  private View ivTaskCenterView;

  private View ivCutoutBgView;

  private View ivBackView;

  private View ivSearchView;

  private View ivPhotoToVideoView;

  private View ivFrameView;

  private View ivPhotoToVideo2View;

  private View ivFrame2View;

  private View ivChangeFace2View;

  /**
   * Must run on the UI thread once the layout is inflated; each lookup fails fast instead of
   * leaving a field null.
   */
  @UiThread
  public CutoutFragment2_ViewBinding(CutoutFragment2 target, View source) {
    this.target = target;

    // The quoted description only appears in the exception thrown when the ID is absent or the
    // view has another type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_activity, "field 'mIvActivity'");
    // Found as a plain View first so the same reference can be cast into the field and also given
    // the listener.
    target.mIvActivity = Utils.castView(view, R.id.iv_activity, "field 'mIvActivity'", ImageView.class);
    ivActivityView = view;
    // The debouncing listener drops a repeated click that arrives before it re-enables itself on
    // the main thread, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the fragment, so the fragment stays reachable from the
        // view until unbind() removes it.
        target.onActivityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_task_center, "field 'mIvTaskCenter' and method 'jumpTaskCenter'");
    target.mIvTaskCenter = Utils.castView(view, R.id.iv_task_center, "field 'mIvTaskCenter'", ImageView.class);
    ivTaskCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpTaskCenter();
      }
    });
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    // A second local holds later views; both locals are only scratch references and are never kept
    // once the reference is stored in a field.
    View view2;
    view2 = Utils.findRequiredView(source, R.id.iv_cutout_bg, "field 'iv_cutout_bg' and method 'onCustomCutoutClicked'");
    target.iv_cutout_bg = Utils.castView(view2, R.id.iv_cutout_bg, "field 'iv_cutout_bg'", ImageView.class);
    ivCutoutBgView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCustomCutoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    // Stored untyped, so the fragment field needs no cast.
    target.mIvBack = view;
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    // These four views get no listener, so only the fragment field holds them and unbind() just
    // nulls that field.
    view = Utils.findRequiredView(source, R.id.viewHeaderNoChangeFace, "field 'mViewHeaderNoChangeFace'");
    target.mViewHeaderNoChangeFace = view;
    view = Utils.findRequiredView(source, R.id.viewHeaderHasChangeFace, "field 'mViewHeaderHasChangeFace'");
    target.mViewHeaderHasChangeFace = view;
    view = Utils.findRequiredView(source, R.id.iv_change_face2_lay, "field 'iv_change_face2_lay'");
    target.iv_change_face2_lay = view;
    view = Utils.findRequiredView(source, R.id.iv_change_face2_view, "field 'iv_change_face2_view'");
    target.iv_change_face2_view = view;
    // From here on the views are bound only for their click handlers: the fragment has no field
    // for them, so this class's fields are the only way to reach them again in unbind().
    view2 = Utils.findRequiredView(source, R.id.iv_search, "method 'search'");
    ivSearchView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.iv_photo_to_video, "method 'onClickPhotoToVideo'");
    ivPhotoToVideoView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPhotoToVideo();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.iv_frame, "method 'onClickFrame'");
    ivFrameView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFrame();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.iv_photo_to_video2, "method 'onClickPhotoToVideo2'");
    ivPhotoToVideo2View = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPhotoToVideo2();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.iv_frame2, "method 'onClickFrame2'");
    ivFrame2View = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFrame2();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.iv_change_face2, "method 'onClickChangeFace2'");
    ivChangeFace2View = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeFace2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's fields are reset.
    CutoutFragment2 target = this.target;
    // A second call fails here instead of dereferencing the listener fields, which are already
    // null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mStateView = null;
    target.mIvActivity = null;
    target.mIvTaskCenter = null;
    target.mAppBarLayout = null;
    target.iv_cutout_bg = null;
    target.mIvBack = null;
    target.mViewHeaderNoChangeFace = null;
    target.mViewHeaderHasChangeFace = null;
    target.iv_change_face2_lay = null;
    target.iv_change_face2_view = null;

    // Removing each listener breaks the link from the view back to the fragment. This relies on
    // the constructor having finished, since every one of these fields is set there.
    ivActivityView.setOnClickListener(null);
    ivActivityView = null;
    ivTaskCenterView.setOnClickListener(null);
    ivTaskCenterView = null;
    ivCutoutBgView.setOnClickListener(null);
    ivCutoutBgView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivPhotoToVideoView.setOnClickListener(null);
    ivPhotoToVideoView = null;
    ivFrameView.setOnClickListener(null);
    ivFrameView = null;
    ivPhotoToVideo2View.setOnClickListener(null);
    ivPhotoToVideo2View = null;
    ivFrame2View.setOnClickListener(null);
    ivFrame2View = null;
    ivChangeFace2View.setOnClickListener(null);
    ivChangeFace2View = null;
  }
}
