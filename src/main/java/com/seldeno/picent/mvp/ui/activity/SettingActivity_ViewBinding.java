/*
 * Binds SettingActivity's views the way Butter Knife does: the constructor finds each view under
 * the given root, stores it in the activity's field, and attaches debounced click listeners that
 * call the matching handlers. Each view is also kept in a field here so unbind can detach its
 * listener. unbind clears the activity's fields and these references and may be called only once.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View logoutView;
  private View unRegisterView;
  private View cacheSizeView;
  private View backView;

  private View customTabView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    target.mSwitchRecommend = Utils.findRequiredViewAsType(source, R.id.switch_setting_recommend, "field 'mSwitchRecommend'", Switch.class);
    target.mSwitchNotify = Utils.findRequiredViewAsType(source, R.id.switch_setting_notify, "field 'mSwitchNotify'", Switch.class);

    // Required lookups throw when the id is absent; mTvLogout is declared as a plain View, so no
    // cast is needed.
    logoutView = Utils.findRequiredView(source, R.id.tv_setting_logout, "field 'mTvLogout'");
    target.mTvLogout = logoutView;
    logoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogout();
      }
    });
    unRegisterView = Utils.findRequiredView(source, R.id.tv_setting_unregister, "field 'tvUnRegister'");
    target.tvUnRegister = Utils.castView(unRegisterView, R.id.tv_setting_unregister, "field 'tvUnRegister'", TextView.class);
    unRegisterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unRegister();
      }
    });
    // The description names both the field and the click method that rely on this view, so a
    // missing view reports both.
    cacheSizeView = Utils.findRequiredView(source, R.id.tv_cache_size, "field 'tv_cache_size' and method 'onClearCacheClicked'");
    target.tv_cache_size = Utils.castView(cacheSizeView, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
    cacheSizeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCacheClicked();
      }
    });

    backView = Utils.findRequiredView(source, R.id.iv_setting_back, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });

    // Looked up with plain findViewById because the handler is @Optional, and null means the
    // layout lacks this view.
    customTabView = source.findViewById(R.id.tv_setting_custom_tab);
    if (customTabView != null) {
      customTabView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.modifyCustomTab();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchRecommend = null;
    target.mSwitchNotify = null;
    target.mTvLogout = null;
    target.tv_cache_size = null;
    target.tvUnRegister = null;

    logoutView.setOnClickListener(null);
    logoutView = null;
    unRegisterView.setOnClickListener(null);
    unRegisterView = null;
    cacheSizeView.setOnClickListener(null);
    cacheSizeView = null;
    backView.setOnClickListener(null);
    backView = null;
    // Mirrors the optional lookup: the view is detached only if it was found.
    if (customTabView != null) {
      customTabView.setOnClickListener(null);
      customTabView = null;
    }
  }
}
