/*
 * Runs a task center screen for a logged-in user. It shows a marquee of member history, a sign-in
 * streak card with a coin balance, a horizontal list of rewards to exchange, and new-user and
 * daily task lists. initData builds the RecyclerViews over four activity-owned lists, then
 * refreshData makes four presenter requests whose results arrive through the observers this view
 * returns. Each observer replaces its list and notifies its adapter, or hides its section on empty
 * data or error. Item clicks route by task id to permission prompts, other screens or a rewarded
 * ad, and completions are reported through AlbumNetUtil.
 */
package com.welbetro.album.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tellerel.bean.SignTaskEntity;
import cn.tellerel.lib_widget.TaskStepView;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.listener.AdErrorListener;
import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.ad.XcAdHelper;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.push_message.handler.RecoverHandler;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.RomUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.HistoryMemberEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.ui.activity.ClearPhotoActivity;
import com.seldeno.picent.mvp.ui.activity.CoinDetailActivity;
import com.seldeno.picent.mvp.ui.activity.CutoutActivity;
import com.seldeno.picent.mvp.ui.activity.FrameActivity;
import com.seldeno.picent.mvp.ui.activity.LotteryActivity;
import com.seldeno.picent.mvp.ui.activity.MainActivity;
import com.seldeno.picent.mvp.ui.activity.Photo2VideoActivity;
import com.seldeno.picent.mvp.ui.activity.WebViewActivity;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.NotificationPermissionDialogFragment;
import com.seldeno.picent.mvp.ui.widget.AutoPollRecyclerView;
import com.seldeno.picent.mvp.ui.widget.LooperLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.welbetro.album.app.base.BaseAlbumActivity2;
import com.welbetro.album.app.base.BaseAlbumDialogFragment2;
import com.welbetro.album.app.base.BaseConfirmDialog;
import com.welbetro.album.entity.TaskActivityEntity;
import com.welbetro.album.entity.TaskAwardEntity;
import com.welbetro.album.presenter.TaskCenterPresenter;
import com.welbetro.album.ui.adapter.RewardListAdapter;
import com.welbetro.album.ui.adapter.TaskActivityAdapter;
import com.welbetro.album.ui.adapter.TaskMarqueeAdapter;
import com.welbetro.album.ui.dialogfragment.ConfirmDialog;
import com.welbetro.album.ui.dialogfragment.GoldCoinNotEnoughDialog;

import app.di.component.DaggerTaskCenterComponent;
import app.mvp.contract.SignInContract;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * mPresenter is injected in setupActivityComponent, and every call site checks it for null before
 * use, so a missing injection skips requests instead of crashing.
 */
public class TaskCenterActivity extends BaseAlbumActivity2<TaskCenterPresenter> implements SignInContract.SignInView {
    /**
     * The four lists are handed to their adapters once in initRecyclerViews; observers change them
     * in place with clear and addAll so the adapters keep pointing at the same list objects.
     */
    private final List<HistoryMemberEntity.HistoryMember> historyMembers = new ArrayList<>();
    private final List<TaskAwardEntity.RewardList> rewardList = new ArrayList<>();
    private final List<TaskActivityEntity.Task> newUserTasks = new ArrayList<>();
    private final List<TaskActivityEntity.Task> dailyTasks = new ArrayList<>();

    @BindView(R.id.rv_marquee)
    AutoPollRecyclerView rv_marquee;

    @BindView(R.id.cv_sign)
    CardView cv_sign;
    @BindView(R.id.step_view)
    TaskStepView step_view;
    @BindView(R.id.tv_sign_days)
    TextView tv_sign_days;
    @BindView(R.id.tv_account_balance)
    TextView tv_account_balance;

    @BindView(R.id.layout_exchange)
    View layout_exchange;
    @BindView(R.id.rv_exchange)
    RecyclerView rv_exchange;

    @BindView(R.id.layout_new_user_task)
    View layout_new_user_task;
    @BindView(R.id.rv_new_task)
    RecyclerView rv_new_task;

    @BindView(R.id.layout_daily_task)
    View layout_daily_task;
    @BindView(R.id.rv_daily_task)
    RecyclerView rv_daily_task;

    /**
     * Kept as a field so onDestroy can switch looping off.
     */
    private LooperLayoutManager looperLayoutManager;
    private TaskMarqueeAdapter marqueeAdapter;
    private RewardListAdapter rewardListAdapter;
    private TaskActivityAdapter newTaskAdapter;
    private TaskActivityAdapter dailyTaskAdapter;
    /**
     * Loaded from SpUtils in initData and replaced in onLoginSuccess; within this class only its
     * presence is checked.
     */
    private UserInfoEntity userInfo;

    /**
     * Opens the screen only when logged in; otherwise it shows a login dialog, which needs the
     * caller to be a FragmentActivity or the cast throws.
     */
    public static void launch(Activity activity) {
        if (AlbumUtils.isLoggedIn()) {
            activity.startActivity(new Intent(activity, TaskCenterActivity.class));
        } else {
            LoginDialogFragment.newInstance().showDialog((FragmentActivity) activity, "立即登录", "进入任务中心需要先登录~");
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_task_center;
    }

    @Override
    protected void setupStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Adapters must exist before any observer callback can call notifyDataSetChanged, so the
        // lists are wired before the stored user is checked and the requests start.
        initRecyclerViews();
        userInfo = SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class);
        if (null == userInfo) {
            // Without a stored user the screen closes and refreshData is never called, so no
            // request is made.
            finish();
            return;
        }
        refreshData();

        // Sent once per creation with empty and null arguments, after the four load requests are
        // queued.
        AlbumNetUtil.postTaskDoneRequest(this, "", null);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The component is built with this activity as the module argument and injects mPresenter.
        DaggerTaskCenterComponent.builder().appComponent(appComponent).module(this).build().inject(this);
    }
    
    /**
     * Each call builds a new observer. A non-empty member list replaces historyMembers and
     * restarts the marquee, while null, empty or an error hides the marquee; nothing here makes it
     * visible again.
     */
    @Override
    public Observer<HistoryMemberEntity> getMemberObserver() {
        return new BaseObserver<HistoryMemberEntity>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onNext(HistoryMemberEntity historyMemberEntity) {
                super.onNext(historyMemberEntity);
                if (null == historyMemberEntity || historyMemberEntity.getHistoryMemberList() == null || historyMemberEntity.getHistoryMemberList().isEmpty()) {
                    ViewKt.makeGone(rv_marquee);
                } else {
                    historyMembers.clear();
                    historyMembers.addAll(historyMemberEntity.getHistoryMemberList());
                    // The adapter is notified before start so the marquee scrolls over the new
                    // items rather than stale ones.
                    marqueeAdapter.notifyDataSetChanged();
                    rv_marquee.start();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ViewKt.makeGone(rv_marquee);
            }
        };
    }

    /**
     * Same pattern as the member observer: a non-empty reward list replaces rewardList, while
     * null, empty or an error hides the whole exchange section for the rest of the screen's life.
     */
    @Override
    public Observer<TaskAwardEntity> getAwardObserver() {
        return new BaseObserver<TaskAwardEntity>() {
            @Override
            public void onNext(TaskAwardEntity taskAwardEntity) {
                super.onNext(taskAwardEntity);
                if (null == taskAwardEntity || taskAwardEntity.getRewardList() == null || taskAwardEntity.getRewardList().isEmpty()) {
                    ViewKt.makeGone(layout_exchange);
                } else {
                    rewardList.clear();
                    rewardList.addAll(taskAwardEntity.getRewardList());
                    rewardListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ViewKt.makeGone(layout_exchange);
            }
        };
    }

    /**
     * Fills the step view, the streak day count and the coin total from one entity. A null entity
     * or an error hides the sign card. checkLoginStatus returns true here, whereas the other
     * observers keep the BaseObserver default.
     */
    @Override
    public Observer<SignTaskEntity> getSignObserver() {
        return new BaseObserver<SignTaskEntity>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(SignTaskEntity signTaskEntity) {
                super.onNext(signTaskEntity);
                if (null == signTaskEntity) {
                    ViewKt.makeGone(cv_sign);
                } else {
                    step_view.updateData(signTaskEntity);
                    tv_sign_days.setText("已连续签到" + signTaskEntity.getContinueDays() + "天");
                    tv_account_balance.setText("我的金币 " + signTaskEntity.getTotalAmount() + " >");
                    // Paint.setFlags replaces the paint's whole flag set with the underline flag
                    // rather than adding to it.
                    tv_account_balance.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                }
            }

            @Override
            protected boolean checkLoginStatus() {
                return true;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ViewKt.makeGone(cv_sign);
            }
        };
    }

    /**
     * A null entity returns early and leaves both task sections as they were. Otherwise the novice
     * and daily lists are handled independently, so one can be hidden while the other refreshes;
     * an error hides both.
     */
    @Override
    public Observer<TaskActivityEntity> getTaskObserver() {
        return new BaseObserver<TaskActivityEntity>() {
            @Override
            public void onNext(TaskActivityEntity taskActivityEntity) {
                super.onNext(taskActivityEntity);
                if (null == taskActivityEntity) {
                    return;
                }
                List<TaskActivityEntity.Task> noviceTaskList = taskActivityEntity.getNoviceTaskList();
                List<TaskActivityEntity.Task> dailyTaskList = taskActivityEntity.getDailyTaskList();
                if (noviceTaskList == null || noviceTaskList.isEmpty()) {
                    ViewKt.makeGone(layout_new_user_task);
                } else {
                    newUserTasks.clear();
                    // The last task is flagged before copying, so only the final row drops its
                    // line; with four tasks, index 3 gets setGoneLine(true). The flag is set on
                    // the incoming task object itself, which is the same object added to
                    // newUserTasks.
                    noviceTaskList.get(noviceTaskList.size() - 1).setGoneLine(true);
                    newUserTasks.addAll(noviceTaskList);
                    newTaskAdapter.notifyDataSetChanged();
                }
                if (dailyTaskList == null || dailyTaskList.isEmpty()) {
                    ViewKt.makeGone(layout_daily_task);
                } else {
                    dailyTasks.clear();
                    // Same last-row flag for the daily list; for example, a list of two flags
                    // index 1.
                    dailyTaskList.get(dailyTaskList.size() - 1).setGoneLine(true);
                    dailyTasks.addAll(dailyTaskList);
                    dailyTaskAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ViewKt.makeGone(layout_new_user_task);
                ViewKt.makeGone(layout_daily_task);
            }
        };
    }

    /**
     * Handles the exchange result. The Boolean is unboxed in the if, so it must be non-null. On
     * true it toasts, re-requests sign data so the coin balance updates, and refreshes user info.
     * On false it shows the not-enough-coins dialog. A network error only toasts.
     */
    @Override
    public Observer<Boolean> getCheckObserver() {
        return new BaseObserver<Boolean>() {
            @Override
            public void onNext(Boolean success) {
                super.onNext(success);
                if (success) {
                    ToastUtil.showToast(TaskCenterActivity.this, "兑换成功!");
                    if (null != mPresenter) {
                        mPresenter.onSignClicked(TaskCenterActivity.this);
                    }
                    AlbumNetUtil.fetchUserInfo(null);
                } else {
                    GoldCoinNotEnoughDialog.newInstance().showFragment(TaskCenterActivity.this);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showToast(TaskCenterActivity.this, "网络异常，兑换失败!");
            }
        };
    }

    @OnClick(R.id.phone_call_red_package)
    public void goActivityRulePage(View view){
        // The repeat-click guard runs before any navigation, so a rejected tap does nothing at
        // all.
        if (!RepeatClickUtils.canClick()) return;
        startActivity(WebViewActivity.newIntentWithTitle(TaskCenterActivity.this,"https://agreement.example/newdoc/app/251/service.html", "活动规则"));
    }

    @OnClick(R.id.iv_to_lotter)
    public void goLotteryPage(View view) {
        if (!RepeatClickUtils.canClick()) return;
        startActivity(new Intent(this, LotteryActivity.class));
        // The tracking event is sent after the lottery screen is started.
        EventTracker.onEvent(TaskCenterActivity.this,"taskcenter_raffleicon_click");
    }

    /**
     * Both the underlined balance text and the coin-details label lead to the same screen through
     * launchActivity.
     */
    @OnClick({R.id.tv_account_balance, R.id.tv_coin_details})
    public void goTaskDetailPage(View view) {
        if (!RepeatClickUtils.canClick()) return;
        launchActivity(CoinDetailActivity.createIntent(this));
    }

    private void initRecyclerViews() {
        marqueeAdapter = new TaskMarqueeAdapter(historyMembers);
        looperLayoutManager = new LooperLayoutManager();
        looperLayoutManager.setLooperEnable(true);
        rv_marquee.setLayoutManager(looperLayoutManager);
        rv_marquee.setAdapter(marqueeAdapter);

        // Rewards scroll horizontally, while both task lists use separate vertical managers,
        // because a LayoutManager can serve only one RecyclerView.
        rewardListAdapter = new RewardListAdapter(rewardList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_exchange.setLayoutManager(linearLayoutManager);
        // bindToRecyclerView attaches the adapter and lets it keep the RecyclerView reference,
        // instead of calling setAdapter directly.
        rewardListAdapter.bindToRecyclerView(rv_exchange);

        newTaskAdapter = new TaskActivityAdapter(newUserTasks);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rv_new_task.setLayoutManager(linearLayoutManager2);
        newTaskAdapter.bindToRecyclerView(rv_new_task);

        dailyTaskAdapter = new TaskActivityAdapter(dailyTasks);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        rv_daily_task.setLayoutManager(linearLayoutManager3);
        dailyTaskAdapter.bindToRecyclerView(rv_daily_task);

        bindItemClickListeners();

        // The daily section starts hidden when the ad switch is off. The task observer can hide it
        // later but never shows it, so with the switch off it stays gone even when daily tasks
        // arrive.
        layout_daily_task.setVisibility(AdUtil.isAdSwitchOn() ? View.VISIBLE : View.GONE);
    }

    /**
     * All three listeners first pass the repeat-click guard, then a bounds check against their own
     * list, then act only when the clicked view has the expected id.
     */
    private void bindItemClickListeners() {
        rewardListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!RepeatClickUtils.canClick()) return;
                // Drops positions that no longer fall inside rewardList, for example after a
                // refresh shrank it.
                if (position < 0 || position >= rewardList.size()) return;
                if (view.getId() == R.id.btn_exchange) {
                    EventTracker.onEvent(TaskCenterActivity.this,"task_center_exchange_click","title",rewardList.get(position).getTitle());
                    // The reward title is read at click time for the tracking event and the
                    // prompt. The confirm listener is attached right after showing the dialog.
                    ConfirmDialog confirmDialog = ConfirmDialog.newWithContent(String.format("确认兑换%s权益嘛？", rewardList.get(position).getTitle()));
                    confirmDialog.showFragment(TaskCenterActivity.this);
                    confirmDialog.setOnConfirmListener(new BaseConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(BaseAlbumDialogFragment2<?> dialog, TextView tvConfirm) {
                            if (dialog != null && dialog.isDialogShowing()) {
                                dialog.dismissAllowingStateLoss();
                            }
                            if (null != mPresenter) {
                                // The reward id is read again when Confirm is tapped, so it
                                // reflects whatever rewardList holds at that position by then.
                                mPresenter.onSignChecked(rewardList.get(position).getId());
                            }
                        }

                        @Override
                        public void onCancel(BaseAlbumDialogFragment2<?> dialog, TextView tvCancle) {
                            if (dialog != null && dialog.isDialogShowing()) {
                                dialog.dismissAllowingStateLoss();
                            }
                        }
                    });
                }
            }
        });

        newTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!RepeatClickUtils.canClick()) return;
                if (position < 0 || position >= newUserTasks.size()) return;
                if (view.getId() == R.id.tv_to_do) {
                    // The task id picks the action: 1 opens the notification permission dialog, 2
                    // asks for calendar permission, 3 follows the VIP path, and 4 runs
                    // RecoverHandler with a null message. Any other id does nothing.
                    int type = newUserTasks.get(position).getId();
                    switch (type) {
                        case 1:
                            NotificationPermissionDialogFragment.newInstance().show(getSupportFragmentManager(), "NotificationPermissionDialogFragment");
                            break;
                        case 2:
                            AlbumUtils.requestCalendarPermission(TaskCenterActivity.this);
                            break;
                        case 3:
                            // When isVipOrSwitch is true, task 3 is reported done at once.
                            // Otherwise the main screen is started, asked to show the
                            // limited-discount offer if an instance exists, and this screen
                            // finishes.
                            if (AlbumUtils.isVipOrSwitch()) {
                                AlbumNetUtil.reportTaskDone(TaskCenterActivity.this, 3);
                            } else {
                                MainActivity.start(TaskCenterActivity.this);
                                if (MainActivity.getInstance() != null) {
                                    MainActivity.getInstance().showLimitedDiscountVip();
                                }
                                finish();
                            }
                            break;
                        case 4:
                            new RecoverHandler().handleMessage(TaskCenterActivity.this, null);
                            break;
                    }
                }
            }
        });

        dailyTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!RepeatClickUtils.canClick()) return;
                if (position < 0 || position >= dailyTasks.size()) return;
                if (view.getId() == R.id.tv_to_do) {
                    // Daily task ids map to actions: 5 runs the rewarded ad, 6 opens photo
                    // clearing in its clear-all mode, and 7 to 9 open the cutout, frame and
                    // photo-to-video screens. Unknown ids are ignored.
                    int type = dailyTasks.get(position).getId();
                    switch (type) {
                        case 5:
                            showRewardAd();
                            break;
                        case 6:
                            ClearPhotoActivity.start(TaskCenterActivity.this, "clear_all", "智能清理", 0L, 0L);
                            break;
                        case 7:
                            CutoutActivity.start(TaskCenterActivity.this);
                            break;
                        case 8:
                            FrameActivity.start(TaskCenterActivity.this);
                            break;
                        case 9:
                            Photo2VideoActivity.start(TaskCenterActivity.this);
                            break;
                    }
                }
            }
        });
    }

    // Loads and shows the reward ad for the daily ad task; task 5 is reported when the reward is granted
    private void showRewardAd() {
        String[] adCodes = AdPlacementIds.TASK_REWARD_VIDEO;
        // A null or empty placement list stops here with the network toast, so no slot is built.
        if (adCodes == null || adCodes.length == 0) {
            showNetworkError();
            return;
        }

        // The builder asks for config first with a 3000 ms limit. setListener is used twice with
        // different listener types: the XcAdHelper one handles config failure, and the AdSlot2 one
        // handles slot load errors. The three timeouts and three delays are passed positionally,
        // with no delay for the first and 2000 and 3000 ms for the later ones.
        AdSlot2 adSlot = new XcAdHelper.Builder(this)
                .setRequestConfigFirst(true)
                .setTimeout(3000)
                .setListener(new XcAdHelper.AdListener() {
                    @Override
                    public void onSuccess(List<AdConfigDbEntity> list) {

                    }

                    @Override
                    public void onFailure(int code, Throwable e) {
                        // Failure code -11 closes the screen with RESULT_OK; every other code only
                        // shows the network toast.
                        if (code == -11) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showNetworkError();
                        }
                    }
                })
                .setAdCodes(AdPlacementIds.TASK_REWARD_VIDEO)
                .setTimeouts(7000, 7000, 7000)
                .setDelayTimes(0, 2000, 3000)
                .setListener(new AdSlot2.AdListener() {
                    @Override
                    public void onLoaded(AdSlot2 adSlot2, AbstractAdAdapter abstractAdAdapter) {
                    }

                    @Override
                    public void onError(int platform, String ecpm, String errorInfo) {
                        showNetworkError();
                    }
                })
                .setShowListener(new AdErrorListener() {
                    @Override
                    public void onAdReady(AbstractAdAdapter adapter) {

                    }

                    @Override
                    public void onAdError(AbstractAdAdapter adapter, String error) {
                        showNetworkError();
                    }
                })
                .setCloseListener(new AdStateListener() {
                    @Override
                    public void onStateChanged(AbstractAdAdapter adapter, boolean b) {
                        // When the flag is false, no task is reported and only a failure toast is
                        // shown.
                        if (b) {
                            AlbumNetUtil.reportTaskDone(TaskCenterActivity.this, 5);
                        } else {
                            ToastUtil.showToast(TaskCenterActivity.this, "激励未成功!");
                        }
                    }
                })
                .setSkipGlobalSwitch(true)
                .build();
        // The slot is loaded first and then handed to the base class through addAd.
        adSlot.loadAdWithCheck();
        addAd(adSlot);
    }

    private void showNetworkError() {
        ToastUtil.showToast(this, "噢，网络有异常，请检查后重试");
    }

    /**
     * Runs the four loads in a fixed order: history marquee, sign data, rewards, then tasks. It is
     * a no-op without a presenter and is reused by initData, the event-bus handler and
     * onLoginSuccess.
     */
    private void refreshData() {
        if (null == mPresenter) return;
        mPresenter.onHistoryChecked();
        mPresenter.onSignClicked(this);
        mPresenter.onAwardChecked();
        mPresenter.onTaskFinished();
    }

    /**
     * Reloads every section when an event with this tag arrives. The message argument is not read.
     */
    @Subscriber(tag = "TAG_AWARD_TASK_SUCCESS")
    public void locationLabelCountChange(String MsgId) {
        // Skipped once the activity is finishing or destroyed, since the observers would then
        // touch views of a dead screen.
        if (isDestroyed()) return;
        if (isFinishing()) return;

        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Looping is turned off and the marquee stopped so it does not keep scrolling after
        // destroy; both are null-checked.
        if (null != looperLayoutManager) {
            looperLayoutManager.setLooperEnable(false);
        }
        if (null != rv_marquee) {
            rv_marquee.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports task 1 whenever notifications are enabled and the stored flag is still false;
        // this class never writes that flag.
        if (RomUtils.isNotificationEnabled(this)
                && !SpUtils.getInstance().getBooleanOrDefault("SP_DONE_REPORT_TASK_NOTIFICATION_PERMISSION", false)) {
            AlbumNetUtil.reportTaskDone(TaskCenterActivity.this, 1);
        }

        EventTracker.onEvent(TaskCenterActivity.this,"task_center_page_show");

        if (null != mPresenter) {
            // Sign data is requested on every resume, so the streak and coin balance refresh after
            // returning from the exchange, lottery or tool screens.
            mPresenter.onSignClicked(TaskCenterActivity.this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onLoginSuccess(UserInfoEntity userInfoEntity) {
        super.onLoginSuccess(userInfoEntity);
        // Stores the new user and reloads all four sections, unlike onResume, which refreshes only
        // the sign data.
        userInfo = userInfoEntity;
        refreshData();
    }
}
