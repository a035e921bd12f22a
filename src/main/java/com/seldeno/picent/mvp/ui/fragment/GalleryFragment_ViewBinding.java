/*
 * Binds GalleryFragment's annotated fields to views found under the given root and wires the back
 * view's click to onViewClicked, and unbind undoes both. The constructor needs the inflated
 * layout, and unbind works once: a second call throws IllegalStateException.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GalleryFragment_ViewBinding implements Unbinder {
  private GalleryFragment fragment;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View backView;

  @UiThread
  public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
    this.fragment = target;

    // Each lookup throws if its view is missing or of another type, and the message names the
    // field.
    target.mIvTitle3Left1 = Utils.findRequiredViewAsType(source, R.id.iv_title3_left1, "field 'mIvTitle3Left1'", ImageView.class);
    target.mTvTitle3Title = Utils.findRequiredViewAsType(source, R.id.tv_title3_title, "field 'mTvTitle3Title'", TextView.class);
    target.mGroupDiscoveryNetworkError = Utils.findRequiredViewAsType(source, R.id.group_discovery_network_error, "field 'mGroupDiscoveryNetworkError'", Group.class);
    target.mSrlDiscovery = Utils.findRequiredViewAsType(source, R.id.srl_discovery, "field 'mSrlDiscovery'", SmartRefreshLayout.class);
    target.mRvDiscoveryImages = Utils.findRequiredViewAsType(source, R.id.rv_discovery_images, "field 'mRvDiscoveryImages'", RecyclerView.class);
    target.mViewStateDiscovery = Utils.findRequiredViewAsType(source, R.id.view_state_discovery, "field 'mViewStateDiscovery'", StateView2.class);
    View view;
    view = Utils.findRequiredView(source, 2131296524, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener ignores repeated clicks that arrive together before forwarding to
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryFragment target = fragment;
    // Clearing fragment first is what makes a repeated unbind fail.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    // After this the fragment no longer holds these views, so its methods must not use them
    // afterwards.
    target.mIvTitle3Left1 = null;
    target.mTvTitle3Title = null;
    target.mGroupDiscoveryNetworkError = null;
    target.mSrlDiscovery = null;
    target.mRvDiscoveryImages = null;
    target.mViewStateDiscovery = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
