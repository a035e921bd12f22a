/*
 * Binds the views of an album screen layout onto an AlbumFragment's fields and routes clicks on
 * eighteen views to the fragment's handler methods, following the ButterKnife Unbinder contract.
 * The constructor looks up each view in the given root and casts those stored as specific widget
 * types before writing them into the fragment. For every clickable view it also keeps its own
 * reference, so that unbind can later detach the listener. Each listener is a
 * DebouncingOnClickListener, so rapid repeated clicks are filtered before they reach the fragment.
 * unbind is meant to run once, and it clears both the fragment's view fields and the kept click
 * views.
 */
package com.welbetro.album.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.BubbleView;
import com.seldeno.picent.mvp.ui.widget.SearchEditView;
import com.google.android.material.appbar.AppBarLayout;

public class AlbumFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private AlbumFragment target;

  /**
   * These clickable views are kept only so unbind can detach their listeners. Some have a matching
   * fragment field, which is cleared separately. Others, such as recover, clear, cancel select and
   * the resume buttons, are bound only for a click, so this class holds the only reference to
   * them.
   */
  private View dateView;

  private View folderView;

  private View typeView;

  private View searchView;

  private View aiErrorResumeView;

  private View aiCountView;

  private View locationCountView;

  private View activityView;

  private View taskCenterView;

  private View recoverView;

  private View clearView;

  private View clear2View;

  private View cancelSelectView;

  private View aiBgView;

  private View aiWifiResumeView;

  private View networkResumeView;

  private View aiVipContinueView;

  private View locationErrorResumeView;

  /**
   * Must run on the UI thread, with source as the inflated layout root. findRequiredView throws
   * IllegalStateException when an id is not found, and the description string in that message
   * names the field or method. The layout must therefore contain every id listed here.
   */
  @UiThread
  public AlbumFragment_ViewBinding(final AlbumFragment target, View source) {
    this.target = target;

    // view is reused for each lookup that needs both a typed field and a listener. The raw View is
    // cast separately, so the listener is set on the very instance stored in the fragment.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_album_date, "field 'mTvDate' and method 'onDateClick'");
    target.mTvDate = Utils.castView(view, R.id.tv_album_date, "field 'mTvDate'", TextView.class);
    dateView = view;
    // The listener reaches the fragment through the final constructor parameter rather than
    // this.target. It therefore does not depend on the field that unbind nulls; unbind removes the
    // listener itself instead.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_album_folder, "field 'mTvFolder' and method 'onFolderClick'");
    target.mTvFolder = Utils.castView(view, R.id.tv_album_folder, "field 'mTvFolder'", TextView.class);
    folderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFolderClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_album_type, "field 'mTvType' and method 'onTypeClick'");
    target.mTvType = Utils.castView(view, R.id.tv_album_type, "field 'mTvType'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTypeClick(v);
      }
    });
    // Views that have no click handler are found and cast in one step and not kept here. unbind
    // only needs to null the fragment field for them.
    target.mAblBar = Utils.findRequiredViewAsType(source, R.id.abl_album_bar, "field 'mAblBar'", AppBarLayout.class);
    target.mVgSelect = Utils.findRequiredViewAsType(source, R.id.vg_album_select, "field 'mVgSelect'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.sev_album_search, "field 'mSearchView' and method 'onSearchClick'");
    target.mSearchView = Utils.castView(view, R.id.sev_album_search, "field 'mSearchView'", SearchEditView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick(v);
      }
    });
    target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.tv_album_select, "field 'mTvSelect'", TextView.class);
    target.mTvSelectNumber = Utils.findRequiredViewAsType(source, R.id.tv_album_select_number, "field 'mTvSelectNumber'", TextView.class);
    target.mVgPhotosContainer = Utils.findRequiredViewAsType(source, R.id.vg_album_photos_container, "field 'mVgPhotosContainer'", ViewGroup.class);
    // These fragment fields are declared as plain View, so no widget cast is applied.
    target.mViewAIDefault = Utils.findRequiredView(source, R.id.view_ai_default, "field 'mViewAIDefault'");
    target.mViewAIProgress = Utils.findRequiredView(source, R.id.view_ai_progress, "field 'mViewAIProgress'");
    target.mViewAIVipContinue = Utils.findRequiredView(source, R.id.view_ai_vip_permission, "field 'mViewAIVipContinue'");
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mRvAI = Utils.findRequiredViewAsType(source, R.id.rv_ai, "field 'mRvAI'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_ai_error_resume, "field 'mTvAIErrorResume' and method 'onClickAIErrorResume'");
    target.mTvAIErrorResume = Utils.castView(view, R.id.tv_ai_error_resume, "field 'mTvAIErrorResume'", TextView.class);
    aiErrorResumeView = view;
    // onClickAIErrorResume takes no View argument, unlike the date, folder, type and search
    // handlers, so the clicked view v is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAIErrorResume();
      }
    });
    target.mTvAICount = Utils.findRequiredViewAsType(source, R.id.tv_ai_count, "field 'mTvAICount'", TextView.class);
    // mViewAICount is stored as a plain View and also kept as aiCountView, so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.view_ai_count, "field 'mViewAICount' and method 'onClickAICount'");
    target.mViewAICount = view;
    aiCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAICount();
      }
    });
    target.mViewAIRoot = Utils.findRequiredView(source, R.id.view_ai, "field 'mViewAIRoot'");
    target.mViewLocation = Utils.findRequiredView(source, R.id.view_location, "field 'mViewLocation'");
    target.mRvLocation = Utils.findRequiredViewAsType(source, R.id.rv_location, "field 'mRvLocation'", RecyclerView.class);
    target.mViewAIWifi = Utils.findRequiredView(source, R.id.view_ai_wifi, "field 'mViewAIWifi'");
    target.mTvAIWifi = Utils.findRequiredViewAsType(source, R.id.tv_ai_wifi, "field 'mTvAIWifi'", TextView.class);
    target.mViewAINetwork = Utils.findRequiredView(source, R.id.view_ai_network, "field 'mViewAINetwork'");
    target.mTvAINetwork = Utils.findRequiredViewAsType(source, R.id.tv_ai_network, "field 'mTvAINetwork'", TextView.class);
    target.mViewAINone = Utils.findRequiredView(source, R.id.view_ai_none, "field 'mViewAINone'");
    target.mViewAIError = Utils.findRequiredView(source, R.id.view_ai_error, "field 'mViewAIError'");
    target.mTvAIError = Utils.findRequiredViewAsType(source, R.id.tv_error_progress, "field 'mTvAIError'", TextView.class);
    target.mViewLocationProgress = Utils.findRequiredView(source, R.id.view_location_progress, "field 'mViewLocationProgress'");
    target.mViewLocationError = Utils.findRequiredView(source, R.id.view_location_error, "field 'mViewLocationError'");
    target.mViewLocationNone = Utils.findRequiredView(source, R.id.view_location_none, "field 'mViewLocationNone'");
    view = Utils.findRequiredView(source, R.id.view_location_count, "field 'mViewLocationCount' and method 'onClickLocationCount'");
    target.mViewLocationCount = view;
    locationCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLocationCount();
      }
    });
    target.mTvLocationCount = Utils.findRequiredViewAsType(source, R.id.tv_location_count, "field 'mTvLocationCount'", TextView.class);
    // This view also gets a listener that calls onActivityClick, so it is kept in activityView for
    // unbind even though the description names only the field.
    view = Utils.findRequiredView(source, R.id.iv_activity, "field 'mIvActivity'");
    target.mIvActivity = Utils.castView(view, R.id.iv_activity, "field 'mIvActivity'", ImageView.class);
    activityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActivityClick();
      }
    });
    target.mBubbleEditCutoutTip = Utils.findRequiredViewAsType(source, R.id.bubble_ce_edit_cutout, "field 'mBubbleEditCutoutTip'", BubbleView.class);
    view = Utils.findRequiredView(source, R.id.iv_task_center, "field 'mIvTaskCenter' and method 'onClickTaskCenter'");
    target.mIvTaskCenter = Utils.castView(view, R.id.iv_task_center, "field 'mIvTaskCenter'", ImageView.class);
    taskCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTaskCenter();
      }
    });
    target.mBubbleTaskCenter = Utils.findRequiredViewAsType(source, R.id.bubble_task_center, "field 'mBubbleTaskCenter'", BubbleView.class);
    target.mViewToolsHasRecover = Utils.findRequiredView(source, R.id.view_tools_has_recover, "field 'mViewToolsHasRecover'");
    target.mViewToolsNoRecover = Utils.findRequiredView(source, R.id.view_tools_no_recover, "field 'mViewToolsNoRecover'");
    // Bound only for its click handler. The fragment holds no field for this view, so recoverView
    // is the only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.iv_recover, "method 'onClickRecover'");
    recoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecover();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onClickClear'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClear();
      }
    });
    // iv_clear2 calls the same onClickClear as iv_clear, so both buttons behave identically. Each
    // still needs its own kept reference, because unbind removes listeners one view at a time.
    view = Utils.findRequiredView(source, R.id.iv_clear2, "method 'onClickClear'");
    clear2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClear();
      }
    });
    // The remaining views follow the same click-only pattern as iv_recover: no fragment field, one
    // kept reference and one no-argument handler each.
    view = Utils.findRequiredView(source, R.id.iv_album_cancel_select, "method 'onCancelSelectStatus'");
    cancelSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelSelectStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ai_bg, "method 'onClickAIBg'");
    aiBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAIBg();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ai_wifi_resume, "method 'onClickAIResume'");
    aiWifiResumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAIResume();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ai_network_resume, "method 'onClickNetworkResume'");
    networkResumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNetworkResume();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ai_vip_continue, "method 'onClickAIVipContinue'");
    aiVipContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAIVipContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location_error_resume, "method 'onClickLocationResume'");
    locationErrorResumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLocationResume();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumFragment target = this.target;
    // A null target means unbind already ran. Throwing here stops a second call from reaching the
    // kept click views below, which would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view references lets the old view hierarchy be released while the
    // fragment object itself stays alive. Any later use of these fields then fails with
    // NullPointerException instead of touching stale views.
    target.mTvDate = null;
    target.mTvFolder = null;
    target.mTvType = null;
    target.mAblBar = null;
    target.mVgSelect = null;
    target.mSearchView = null;
    target.mTvSelect = null;
    target.mTvSelectNumber = null;
    target.mVgPhotosContainer = null;
    target.mViewAIDefault = null;
    target.mViewAIProgress = null;
    target.mViewAIVipContinue = null;
    target.mTvProgress = null;
    target.mRvAI = null;
    target.mTvAIErrorResume = null;
    target.mTvAICount = null;
    target.mViewAICount = null;
    target.mViewAIRoot = null;
    target.mViewLocation = null;
    target.mRvLocation = null;
    target.mViewAIWifi = null;
    target.mTvAIWifi = null;
    target.mViewAINetwork = null;
    target.mTvAINetwork = null;
    target.mViewAINone = null;
    target.mViewAIError = null;
    target.mTvAIError = null;
    target.mViewLocationProgress = null;
    target.mViewLocationError = null;
    target.mViewLocationNone = null;
    target.mViewLocationCount = null;
    target.mTvLocationCount = null;
    target.mIvActivity = null;
    target.mBubbleEditCutoutTip = null;
    target.mIvTaskCenter = null;
    target.mBubbleTaskCenter = null;
    target.mViewToolsHasRecover = null;
    target.mViewToolsNoRecover = null;

    // Removing each listener drops the anonymous listener that captured the fragment. A view still
    // referenced elsewhere then no longer keeps the fragment reachable. After this, every kept
    // view field is null.
    dateView.setOnClickListener(null);
    dateView = null;
    folderView.setOnClickListener(null);
    folderView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    aiErrorResumeView.setOnClickListener(null);
    aiErrorResumeView = null;
    aiCountView.setOnClickListener(null);
    aiCountView = null;
    locationCountView.setOnClickListener(null);
    locationCountView = null;
    activityView.setOnClickListener(null);
    activityView = null;
    taskCenterView.setOnClickListener(null);
    taskCenterView = null;
    recoverView.setOnClickListener(null);
    recoverView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    clear2View.setOnClickListener(null);
    clear2View = null;
    cancelSelectView.setOnClickListener(null);
    cancelSelectView = null;
    aiBgView.setOnClickListener(null);
    aiBgView = null;
    aiWifiResumeView.setOnClickListener(null);
    aiWifiResumeView = null;
    networkResumeView.setOnClickListener(null);
    networkResumeView = null;
    aiVipContinueView.setOnClickListener(null);
    aiVipContinueView = null;
    locationErrorResumeView.setOnClickListener(null);
    locationErrorResumeView = null;
  }
}
