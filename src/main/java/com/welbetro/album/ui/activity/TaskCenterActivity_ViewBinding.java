/*
 * Binds the task-center screen's views to fields of a TaskCenterActivity and sends taps on four
 * views to its handlers; unbind() later reverses both steps. Each lookup is required and fails on
 * a missing id or a wrong type, so the constructor must run on the UI thread after the layout
 * exists. Listeners are detached through the stored view fields, which unbind() relies on.
 */
package com.welbetro.album.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellerel.lib_widget.TaskStepView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.AutoPollRecyclerView;

public class TaskCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null here is how a second unbind() call is
   * detected.
   */
  private TaskCenterActivity target;

  /**
   * The coin image has no field on the activity, so this reference is the only handle unbind() has
   * to remove its listener.
   */
  private View viewIvCoin;

  private View viewTvAccountBalance;

  private View viewIvRule;

  private View viewIvLottery;

  @UiThread
  public TaskCenterActivity_ViewBinding(TaskCenterActivity target) {
    // The window's decor view is the search root, so setContentView must already have run or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskCenterActivity_ViewBinding(final TaskCenterActivity target, View source) {
    this.target = target;

    View view;
    target.rv_marquee = Utils.findRequiredViewAsType(source, R.id.rv_marquee, "field 'rv_marquee'", AutoPollRecyclerView.class);
    target.cv_sign = Utils.findRequiredViewAsType(source, R.id.cv_sign, "field 'cv_sign'", CardView.class);
    target.step_view = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'step_view'", TaskStepView.class);
    target.tv_sign_days = Utils.findRequiredViewAsType(source, R.id.tv_sign_days, "field 'tv_sign_days'", TextView.class);
    // One lookup serves both the field and the click binding, and the quoted text names both uses
    // so a failure message points at each.
    view = Utils.findRequiredView(source, R.id.tv_account_balance, "field 'tv_account_balance' and method 'goTaskDetailPage'");
    target.tv_account_balance = Utils.castView(view, R.id.tv_account_balance, "field 'tv_account_balance'", TextView.class);
    viewTvAccountBalance = view;
    // Debouncing listener: a click arriving before the re-enable posted by an earlier click is
    // dropped, so a fast double tap calls goTaskDetailPage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goTaskDetailPage(v);
      }
    });
    target.layout_exchange = Utils.findRequiredView(source, R.id.layout_exchange, "field 'layout_exchange'");
    target.rv_exchange = Utils.findRequiredViewAsType(source, R.id.rv_exchange, "field 'rv_exchange'", RecyclerView.class);
    target.layout_new_user_task = Utils.findRequiredView(source, R.id.layout_new_user_task, "field 'layout_new_user_task'");
    target.rv_new_task = Utils.findRequiredViewAsType(source, R.id.rv_new_task, "field 'rv_new_task'", RecyclerView.class);
    target.layout_daily_task = Utils.findRequiredView(source, R.id.layout_daily_task, "field 'layout_daily_task'");
    target.rv_daily_task = Utils.findRequiredViewAsType(source, R.id.rv_daily_task, "field 'rv_daily_task'", RecyclerView.class);
    // The balance text and the coin image both send taps to goTaskDetailPage, which receives the
    // tapped view as its argument.
    view = Utils.findRequiredView(source, R.id.iv_coin, "method 'goTaskDetailPage'");
    viewIvCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goTaskDetailPage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rule, "method 'goActivityRulePage'");
    viewIvRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goActivityRulePage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lottery, "method 'goLotteryPage'");
    viewIvLottery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goLotteryPage(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCenterActivity target = this.target;
    // A second call throws instead of passing silently, since the fields below would already be
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_marquee = null;
    target.cv_sign = null;
    target.step_view = null;
    target.tv_sign_days = null;
    target.tv_account_balance = null;
    target.layout_exchange = null;
    target.rv_exchange = null;
    target.layout_new_user_task = null;
    target.rv_new_task = null;
    target.layout_daily_task = null;
    target.rv_daily_task = null;

    // The listeners are anonymous classes holding the activity; removing them stops these views
    // from keeping it reachable after unbind.
    viewTvAccountBalance.setOnClickListener(null);
    viewTvAccountBalance = null;
    viewIvCoin.setOnClickListener(null);
    viewIvCoin = null;
    viewIvRule.setOnClickListener(null);
    viewIvRule = null;
    viewIvLottery.setOnClickListener(null);
    viewIvLottery = null;
  }
}
