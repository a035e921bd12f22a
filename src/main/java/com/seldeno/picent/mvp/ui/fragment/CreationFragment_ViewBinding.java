/*
 * Wires CreationFragment to its inflated layout. The constructor looks up each required view in
 * source and stores the typed ones in the fragment's fields. It also attaches click listeners that
 * forward to the fragment's handler methods. Every clickable view is also kept in a field of this
 * object, so unbind can detach its listener even where the fragment holds no reference to it.
 * unbind reverses both steps and may succeed only once per binding; a second call throws.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.google.android.material.tabs.TabLayout;

public class CreationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private CreationFragment target;

  /**
   * Each View field keeps the view a listener was attached to, because unbind needs it later to
   * remove that listener.
   */
  private View viewTaskCenter;

  private View viewFaceMerga;

  private View viewPhotoToVideo;

  private View viewActivity;

  private View viewCutout;

  private View viewFrame;

  private View viewPuzzle;

  private View viewAlbumRecovery;

  /**
   * Must run on the UI thread with source already inflated. A missing id makes findRequiredView
   * throw, and a view of the wrong class makes castView throw. So a layout change that drops or
   * retypes any of these ids fails here, at bind time, rather than later.
   */
  @UiThread
  public CreationFragment_ViewBinding(final CreationFragment target, View source) {
    this.target = target;

    target.mTabTemplate = Utils.findRequiredViewAsType(source, R.id.tab_template, "field 'mTabTemplate'", TabLayout.class);
    target.mVpTemplate = Utils.findRequiredViewAsType(source, R.id.vp_template, "field 'mVpTemplate'", ViewPager2.class);
    viewTaskCenter = Utils.findRequiredView(source, R.id.iv_task_center, "field 'taskCenterView' and method 'onClickTaskCenter'");
    target.taskCenterView = Utils.castView(viewTaskCenter, R.id.iv_task_center, "field 'taskCenterView'", ImageView.class);
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread, which keeps one burst of taps from starting a handler more than once.
    viewTaskCenter.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTaskCenter();
      }
    });
    viewFaceMerga = Utils.findRequiredView(source, R.id.face_merga_lay, "field 'face_merga_lay' and method 'onClickFaceMerga'");
    target.face_merga_lay = Utils.castView(viewFaceMerga, R.id.face_merga_lay, "field 'face_merga_lay'", ImageView.class);
    viewFaceMerga.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFaceMerga();
      }
    });
    viewPhotoToVideo = Utils.findRequiredView(source, R.id.iv_photo_to_video, "field 'iv_photo_to_video' and method 'onClickPhotoToVideo'");
    target.iv_photo_to_video = Utils.castView(viewPhotoToVideo, R.id.iv_photo_to_video, "field 'iv_photo_to_video'", ImageView.class);
    viewPhotoToVideo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPhotoToVideo();
      }
    });
    // hot1 is bound as a plain View, with no cast and no click listener.
    target.hot1 = Utils.findRequiredView(source, R.id.hot1, "field 'hot1'");
    target.mRecommendStateView = Utils.findRequiredViewAsType(source, R.id.recommendStateView, "field 'mRecommendStateView'", StateView.class);
    viewActivity = Utils.findRequiredView(source, R.id.iv_activity, "field 'mIvActivity'");
    target.mIvActivity = Utils.castView(viewActivity, R.id.iv_activity, "field 'mIvActivity'", ImageView.class);
    viewActivity.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActivityClick();
      }
    });
    // From here on the views are only click targets. The fragment gets no field for them, so these
    // four bindings exist solely to route clicks and to be unhooked in unbind.
    viewCutout = Utils.findRequiredView(source, R.id.iv_cutout, "method 'onClickCutout'");
    viewCutout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCutout();
      }
    });
    viewFrame = Utils.findRequiredView(source, R.id.iv_frame, "method 'onClickFrame'");
    viewFrame.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFrame();
      }
    });
    viewPuzzle = Utils.findRequiredView(source, R.id.iv_puzzle, "method 'onClickPuzzle'");
    viewPuzzle.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPuzzle();
      }
    });
    viewAlbumRecovery = Utils.findRequiredView(source, R.id.album_recovery_lay, "method 'onClickAlbumRecovery'");
    viewAlbumRecovery.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAlbumRecovery();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is nulled, so the rest of the method can
    // still clear the fragment's fields.
    CreationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from holding on to the view hierarchy after its view
    // is gone.
    target.mTabTemplate = null;
    target.mVpTemplate = null;
    target.taskCenterView = null;
    target.face_merga_lay = null;
    target.iv_photo_to_video = null;
    target.hot1 = null;
    target.mRecommendStateView = null;
    target.mIvActivity = null;

    // Removing each listener breaks the link from the view back to the fragment that the anonymous
    // listeners hold through target. The view fields are nulled only after their listener is
    // cleared, since the field is the only handle to that view here.
    viewTaskCenter.setOnClickListener(null);
    viewTaskCenter = null;
    viewFaceMerga.setOnClickListener(null);
    viewFaceMerga = null;
    viewPhotoToVideo.setOnClickListener(null);
    viewPhotoToVideo = null;
    viewActivity.setOnClickListener(null);
    viewActivity = null;
    viewCutout.setOnClickListener(null);
    viewCutout = null;
    viewFrame.setOnClickListener(null);
    viewFrame = null;
    viewPuzzle.setOnClickListener(null);
    viewPuzzle = null;
    viewAlbumRecovery.setOnClickListener(null);
    viewAlbumRecovery = null;
  }
}
