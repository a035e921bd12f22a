/*
 * Connects SearchActivity to its layout. The constructor finds six required views in the source
 * tree and stores them in the activity's fields. It then wires the search view's tap and long
 * press, and the back view's tap, to activity methods. unbind reverses this by nulling the fields
 * and detaching the listeners, so the views stop calling into the activity. A binding is meant to
 * be unbound once; a second call throws.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.SearchEditView;
import com.google.android.material.tabs.TabLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View viewSearch;

  private View viewBack;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSetInput = Utils.findRequiredViewAsType(source, R.id.et_search_input, "field 'mSetInput'", SearchEditView.class);
    target.mVgContent = Utils.findRequiredViewAsType(source, R.id.vg_search_content, "field 'mVgContent'", ViewGroup.class);
    target.mVgResult = Utils.findRequiredViewAsType(source, R.id.vg_search_result, "field 'mVgResult'", ViewGroup.class);
    target.mRvHot = Utils.findRequiredViewAsType(source, R.id.rv_search_hot, "field 'mRvHot'", RecyclerView.class);
    target.mTabResult = Utils.findRequiredViewAsType(source, R.id.tab_search_result, "field 'mTabResult'", TabLayout.class);
    target.mVpResult = Utils.findRequiredViewAsType(source, R.id.vp_search_result, "field 'mVpResult'", ViewPager.class);
    // The description string names what needed this view and shows in the error if
    // R.id.tv_search_search is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_search_search, "method 'onSearchClick' and method 'onDebugClick'");
    viewSearch = view;
    // The debouncing listener drops taps that come too soon after a previous one, so a quick
    // double tap starts only one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onDebugClick();
        // Returning true consumes the long press, so lifting the finger does not also fire
        // onSearchClick.
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // target is nulled before the fields are cleared, which is what lets a repeated unbind be
    // detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSetInput = null;
    target.mVgContent = null;
    target.mVgResult = null;
    target.mRvHot = null;
    target.mTabResult = null;
    target.mVpResult = null;

    // Removing both listeners drops the anonymous objects that hold a reference to the activity.
    viewSearch.setOnClickListener(null);
    viewSearch.setOnLongClickListener(null);
    viewSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
