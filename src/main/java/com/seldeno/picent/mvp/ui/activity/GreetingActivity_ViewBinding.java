/*
 * Butter Knife binding for GreetingActivity. It assigns the search view field and attaches
 * debounced click listeners that call onSearchClick and onBackClick. It keeps references to both
 * views so unbind can detach the listeners and clear the field.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.SearchEditView;

public class GreetingActivity_ViewBinding implements Unbinder {
  private GreetingActivity target;

  private View searchClickView;
  private View backClickView;

  @UiThread
  public GreetingActivity_ViewBinding(GreetingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GreetingActivity_ViewBinding(final GreetingActivity target, View source) {
    this.target = target;

    View view;
    // The search view is both a bound field and a click target, so a single lookup feeds the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.sev_greeting_search, "field 'mSevSearch' and method 'onSearchClick'");
    target.mSevSearch = Utils.castView(view, R.id.sev_greeting_search, "field 'mSevSearch'", SearchEditView.class);
    searchClickView = view;
    // The debouncing listener ignores further clicks until the first has been handled, so a quick
    // double tap does not open two search pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    // The back icon is bound to a method only, with no field, so it is found but not cast.
    view = Utils.findRequiredView(source, R.id.iv_greeting_back, "method 'onBackClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GreetingActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSevSearch = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the unbound activity.
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
