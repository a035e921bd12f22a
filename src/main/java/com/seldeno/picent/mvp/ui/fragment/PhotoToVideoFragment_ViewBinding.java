/*
 * Wires a fragment's inflated layout to that fragment: views under `source` are looked up by id
 * and stored in the fragment's fields, and ten of them get click listeners that call the
 * fragment's handler methods. The constructor does all the binding at once. `unbind` reverses it
 * by clearing the fragment's fields and removing every listener it set. Construct it on the UI
 * thread after the layout exists, and call `unbind` at most once, because a second call throws.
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
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.flyco.tablayout.SlidingTabLayout;

public class PhotoToVideoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by `unbind`, so null here means the bindings are already
   * gone.
   */
  private PhotoToVideoFragment target;

  /**
   * This and the nine View fields below keep each view that got a listener, so `unbind` can detach
   * it later; for search, cutout, frame, cutout2, frame2 and changeFace2, this is the only
   * reference kept.
   */
  private View videoEditView;

  private View backView;

  private View activityView;

  private View taskCenterView;

  private View searchView;

  private View cutoutView;

  private View frameView;

  private View cutout2View;

  private View frame2View;

  private View changeFace2View;

  @UiThread
  public PhotoToVideoFragment_ViewBinding(final PhotoToVideoFragment target, View source) {
    this.target = target;

    // The call throws if `source` has no view with this id or the view is of another type; the
    // quoted text names the field in that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView2.class);
    // This one local is reused for every clickable lookup, so each result is copied into its own
    // field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_video_edit, "field 'ivVideoEdit'");
    target.ivVideoEdit = Utils.castView(view, R.id.iv_video_edit, "field 'ivVideoEdit'", ImageView.class);
    videoEditView = view;
    // ButterKnife's debouncing listener forwards a tap to `doClick` and drops rapid repeat taps,
    // so a double tap reaches `onViewClicked` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    // Stored as a plain View without a cast, so the layout may use any view type for `iv_back`.
    target.mIvBack = view;
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activity, "field 'mIvActivity'");
    target.mIvActivity = Utils.castView(view, R.id.iv_activity, "field 'mIvActivity'", ImageView.class);
    activityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActivityClick();
      }
    });
    // These five views get no listener and are not kept here, so `unbind` only nulls the
    // fragment's field for them.
    target.mViewHeaderNoChangeFace = Utils.findRequiredView(source, R.id.viewHeaderNoChangeFace, "field 'mViewHeaderNoChangeFace'");
    target.mViewHeaderHasChangeFace = Utils.findRequiredView(source, R.id.viewHeaderHasChangeFace, "field 'mViewHeaderHasChangeFace'");
    target.iv_recommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend_logo, "field 'iv_recommend'", ImageView.class);
    target.iv_change_face2_lay = Utils.findRequiredView(source, R.id.iv_change_face2_lay, "field 'iv_change_face2_lay'");
    target.iv_change_face2_view = Utils.findRequiredView(source, R.id.iv_change_face2_view, "field 'iv_change_face2_view'");
    // The error text names both a field and a method because this one view is stored in the
    // fragment and also drives `jumpTaskCenter`.
    view = Utils.findRequiredView(source, R.id.iv_task_center, "field 'mIvTaskCenter' and method 'jumpTaskCenter'");
    target.mIvTaskCenter = Utils.castView(view, R.id.iv_task_center, "field 'mIvTaskCenter'", ImageView.class);
    taskCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpTaskCenter();
      }
    });
    // Bound only for its click: the fragment gets no field, and the same holds for the four
    // lookups that follow.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'search'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cutout, "method 'onClickCutout'");
    cutoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCutout();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_frame, "method 'onClickFrame'");
    frameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFrame();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cutout2, "method 'onClickCutout2'");
    cutout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCutout2();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_frame2, "method 'onClickFrame2'");
    frame2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFrame2();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_face2, "method 'onClickChangeFace2'");
    changeFace2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeFace2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoToVideoFragment target = this.target;
    // The first call nulls `target`, so a repeated unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields means it no longer holds views from the bound layout.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mStateView = null;
    target.ivVideoEdit = null;
    target.mIvBack = null;
    target.mIvActivity = null;
    target.mViewHeaderNoChangeFace = null;
    target.mViewHeaderHasChangeFace = null;
    target.iv_recommend = null;
    target.iv_change_face2_lay = null;
    target.iv_change_face2_view = null;
    target.mIvTaskCenter = null;

    // Each anonymous listener captures `target`, so removing it stops a view that is still alive
    // from calling into the fragment.
    videoEditView.setOnClickListener(null);
    videoEditView = null;
    backView.setOnClickListener(null);
    backView = null;
    activityView.setOnClickListener(null);
    activityView = null;
    taskCenterView.setOnClickListener(null);
    taskCenterView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    cutoutView.setOnClickListener(null);
    cutoutView = null;
    frameView.setOnClickListener(null);
    frameView = null;
    cutout2View.setOnClickListener(null);
    cutout2View = null;
    frame2View.setOnClickListener(null);
    frame2View = null;
    changeFace2View.setOnClickListener(null);
    changeFace2View = null;
  }
}
