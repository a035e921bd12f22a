/*
 * Looks up four required views of MainActivity2 by id under a root view and assigns them to its
 * fields; unbind clears those fields and may be called only once.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.ScrollableViewPager;

public class MainActivity2_ViewBinding implements Unbinder {
  private MainActivity2 target;

  @UiThread
  public MainActivity2_ViewBinding(MainActivity2 target) {
    // Root is the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity2_ViewBinding(MainActivity2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mViewPager'", ScrollableViewPager.class);
    target.mVgNavigationBar = Utils.findRequiredViewAsType(source, R.id.vg_main_navigation, "field 'mVgNavigationBar'", ViewGroup.class);
    target.tab_above_line = Utils.findRequiredViewAsType(source, R.id.tab_above_line, "field 'tab_above_line'", ImageView.class);
    target.mIvChangeFaceRedDot = Utils.findRequiredViewAsType(source, R.id.iv_change_face_red_dot, "field 'mIvChangeFaceRedDot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity2 target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mVgNavigationBar = null;
    target.tab_above_line = null;
    target.mIvChangeFaceRedDot = null;
  }
}
