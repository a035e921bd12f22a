/*
 * Connects LotteryActivity's fields and click handlers to its layout. The constructor finds each
 * required view by id under a root view, assigns the activity's fields and attaches debounced
 * listeners that call the matching click method. unbind clears those fields and listeners and can
 * run only once per binder.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.AutoPollRecyclerView;
import com.seldeno.picent.mvp.ui.widget.luckymonkeypanel.LuckyMonkeyPanelView;

public class LotteryActivity_ViewBinding implements Unbinder {
  private LotteryActivity target;

  /**
   * Kept only so that unbind can remove the listeners attached in the constructor.
   */
  private View startButtonView;

  private View backButtonView;

  private View ruleButtonView;

  private View recordButtonView;

  @UiThread
  public LotteryActivity_ViewBinding(LotteryActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LotteryActivity_ViewBinding(final LotteryActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not of the given type; the quoted text names the
    // field in that error.
    target.mLuckView = Utils.findRequiredViewAsType(source, R.id.luckView, "field 'mLuckView'", LuckyMonkeyPanelView.class);
    // iv_start is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'mIvStart' and method 'onClickStart'");
    target.mIvStart = Utils.castView(view, R.id.iv_start, "field 'mIvStart'", ImageView.class);
    startButtonView = view;
    // The debouncing listener filters rapid repeated clicks before onClickStart, which also checks
    // whether a game is running.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStart();
      }
    });
    target.mRvNameList = Utils.findRequiredViewAsType(source, R.id.rv_name_list, "field 'mRvNameList'", AutoPollRecyclerView.class);
    target.mIVCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'mIVCoin'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rule, "method 'onClickRole'");
    ruleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRole();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record, "method 'onClickRecord'");
    recordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled fields are what the activity's own null checks on mLuckView and mRvNameList detect
    // after unbinding.
    target.mLuckView = null;
    target.mIvStart = null;
    target.mRvNameList = null;
    target.mIVCoin = null;
    target.mScrollView = null;

    // Each listener is removed from its view before the reference is dropped, so the views no
    // longer call into the activity.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    ruleButtonView.setOnClickListener(null);
    ruleButtonView = null;
    recordButtonView.setOnClickListener(null);
    recordButtonView = null;
  }
}
