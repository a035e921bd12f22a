/*
 * Shows the daily check-in page for a logged-in user. It asks the presenter for the check-in
 * record, keeps the latest copy in signInfo, and redraws the check-in button, the weekly step view
 * and the reward entry from it. The presenter answers through two observers. One drives the state
 * view and, on success, starts a native ad under the content. The other opens the coupon dialog or
 * a success tip depending on the returned record. When today's reward can be claimed, tapping
 * check-in first plays a rewarded video, and only a completed video sends the check-in request.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import cn.tellerel.bean.SignInfoEntity;
import cn.tellerel.lib_widget.WeekStepView;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.listener.AdErrorListener;
import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.RomUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.contract.SignInContract;
import com.seldeno.picent.ad.XcAdHelper;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.di.component.DaggerSignInComponent;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.presenter.SignInPresenter;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.NotificationPermissionDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.SignCouponDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.TipsDialogFragment;
import com.seldeno.picent.mvp.ui.widget.StateView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SignInActivity extends BaseAlbumActivity<SignInPresenter> implements SignInContract.View {
    /**
     * Intent extra key for the feature name; launchWithFeature writes it and initData reads it
     * back.
     */
    private static final String FEATURE_NAME_KEY = "FEATURE_NAME";

    @BindView(R.id.state_view)
    StateView mStateView;
    @BindView(R.id.step_view)
    WeekStepView stepView;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_sign_text)
    TextView tvSignText;
    @BindView(R.id.btn_sign_award)
    LinearLayout btnSignAward;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.ly_sign_native_ad_container)
    FrameLayout lySignNativeAdContainer;

    /** 签到信息 */
    private SignInfoEntity signInfo = null;
    /**
     * Native ad slot under the check-in content; each successful loadSignAd replaces it, so only
     * the most recent slot is held here.
     */
    private AdSlot2 adSlot;
    /** 启动签到页时带入的功能名称，用于埋点 */
    private String featureName = "";

    /**
     * Maps the record to one of three looks. Already signed today dims and locks the button and
     * shows the done text. Not signed with a reward available shows the reward button. Not signed
     * without a reward shows the plain check-in text. A null record leaves every view untouched,
     * including the step view.
     */
    private void updateSignView(SignInfoEntity signInfo) {
        if (signInfo == null) {
            return;
        }

        if (signInfo.isTodaySigned()) {
            llSign.setAlpha(0.6f);
            llSign.setClickable(false);
            // 不显示领取状态
            tvSignText.setVisibility(View.VISIBLE);
            tvSignText.setText("今日已签到");
            btnSignAward.setVisibility(View.GONE);
        } else {
            llSign.setAlpha(1f);
            llSign.setClickable(true);
            if (signInfo.isTodayAwards()) {
                // 能领取
                btnSignAward.setVisibility(View.VISIBLE);
                tvSignText.setVisibility(View.GONE);
            } else {
                // 未达连续签到要求
                btnSignAward.setVisibility(View.GONE);
                tvSignText.setVisibility(View.VISIBLE);
                tvSignText.setText("签到");
            }
        }

        // The step view is refreshed in all three cases.
        stepView.updateData(signInfo);
    }

    private void setupStateView() {
        // The retry button repeats the same presenter request that initData makes, whatever state
        // type the view passes in.
        mStateView.setOnButtonClickListener(new StateView.OnButtonClickListener() {
            @Override
            public void onClick(int stateType) {
                mPresenter.signIn();
            }
        });
    }

    public static void launch(Activity context) {
        // Not-logged-in callers get the login dialog instead. That path casts context to
        // FragmentActivity, so such callers must pass one or a ClassCastException follows.
        if (AlbumUtils.isLoggedIn()) {
            context.startActivity(new Intent(context, SignInActivity.class));
        } else {
            LoginDialogFragment.newInstance().showDialog((FragmentActivity) context,
                    "立即登录", "签到需要先登录");
        }
    }

    /**
     * 带功能名称启动签到页
     *
     * @param context     上下文
     * @param featureName 功能名称
     */
    public static void launchWithFeature(Activity context, String featureName) {
        // Same login gate and cast as launch; the extra lets onResume tag the page-view event with
        // the calling feature.
        if (AlbumUtils.isLoggedIn()) {
            Intent intent = new Intent(context, SignInActivity.class);
            intent.putExtra(FEATURE_NAME_KEY, featureName);
            context.startActivity(intent);
        } else {
            LoginDialogFragment.newInstance().showDialog((FragmentActivity) context,
                    "立即登录", "签到需要先登录");
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_sign_in;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // 获取传递的功能名称
        Intent intent = getIntent();
        // Without the extra, featureName keeps its empty default, and the page-view event is still
        // sent with that empty value.
        if (intent != null && intent.hasExtra(FEATURE_NAME_KEY)) {
            featureName = intent.getStringExtra(FEATURE_NAME_KEY);
        }

        // The retry listener is set before the first request, so a failure shown by the state view
        // can be retried at once.
        setupStateView();
        // 加载签到信息
        mPresenter.signIn();
        setTitle("签到");

        if (AlbumUtils.isVipOrSwitch()) {
            // INVISIBLE rather than GONE hides the coupon entry for VIP users while keeping its
            // space in the layout.
            tvCoupon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getBarStyle() {
        return 2;
    }

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the Dagger sign-in component with this activity as the view and injects its
        // fields, which supplies the mPresenter used throughout.
        DaggerSignInComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    // 后台静默加载签到广告
    private void loadSignAd() {
        // Fetches ad configs for the sign-in placement codes, then builds a native ad slot that
        // renders into lySignNativeAdContainer. The slot uses element 0 of that code array, so the
        // array must not be empty.
        AdUtil.loadAdConfigs(this, AdPlacementIds.SIGN_IN_AD_CODES, 7000, new RequestCallback<List<AdConfigDbEntity>>() {
            @Override
            public void onSuccess(List<AdConfigDbEntity> adConfigDbEntities) {
                adSlot = new XcAdHelper.Builder(SignInActivity.this)
                        .setLayoutId(R.layout.ad_sign_in)
                        .setContainer(lySignNativeAdContainer)
                        .setAdCode(AdPlacementIds.SIGN_IN_AD_CODES[0])
                        // 拉取广告超时7s
                        .setTimeouts(7 * 1000, 7 * 1000)
                        .setDelayTimes(0, 3000)
                        .setAdConfigs(new ArrayList<>(adConfigDbEntities))
                        .setShowListener(new AdErrorListener() {
                            @Override
                            public void onAdReady(AbstractAdAdapter abstractAdAdapter) {
                                if (lySignNativeAdContainer != null) {
                                    lySignNativeAdContainer.setVisibility(View.VISIBLE);
                                    // Alpha starts at zero so the container fades in instead of
                                    // appearing at once.
                                    lySignNativeAdContainer.setAlpha(0);
                                    // 渐现
                                    new CountDownTimer(900, 50) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            if (lySignNativeAdContainer != null) {
                                                // Alpha follows elapsed time over 900 ms: with 450
                                                // ms left it is (900 - 450) / 900 = 0.5.
                                                lySignNativeAdContainer.setAlpha(((900 - millisUntilFinished) / 900f));
                                            }
                                        }

                                        @Override
                                        public void onFinish() {

                                        }
                                    }.start();
                                }
                                // The ad-shown event is sent even when the container has already
                                // been unbound.
                                EventTracker.onEvent(SignInActivity.this, "album_sign_in_ad");
                            }

                            @Override
                            public void onAdError(AbstractAdAdapter abstractAdAdapter, String message) {
                                // Load errors and closing the ad both hide the container the same
                                // way.
                                ViewKt.makeInvisible(lySignNativeAdContainer);
                            }
                        })
                        .setCloseListener(new AdStateListener() {
                            @Override
                            public void onStateChanged(AbstractAdAdapter abstractAdAdapter, boolean isComplete) {
                                ViewKt.makeInvisible(lySignNativeAdContainer);
                            }
                        }).build();

                // The slot starts loading and is then handed to the base class through addAd.
                adSlot.loadAdWithCheck();
                addAd(adSlot);
            }

            @Override
            public void onFailure(int code, Throwable throwable) {

            }
        });
    }

    @Override
    public Observer<SignInfoEntity> getSignInfoObserver() {
        // Handles a returned record. An expired login shows a toast and the login dialog, and
        // signInfo keeps its previous value. Otherwise the record replaces signInfo, tags the user
        // for analytics, and may open a dialog before the views are redrawn.
        return new BaseObserver<SignInfoEntity>() {
            @Override
            public void onNext(SignInfoEntity item) {
                super.onNext(item);
                if (item.isLoginStatusFail()) {
                    ToastUtil.showToast(SignInActivity.this, "登录过期了，请登录后重试");
                    LoginDialogFragment.newInstance()
                            .showDialog(SignInActivity.this,
                                    "登录过期了",
                                    "登录后可以恢复账号状态");
                } else {
                    signInfo = item;
                    UmengAnalyticsProxy.addUmengTags(SignInActivity.this, "使用了签到的用户");
                    int continueDays = signInfo.getContinueDays();
                    if (signInfo.isTodayAwards() && signInfo.isTodaySigned()) {
                        // The coupon dialog opens only when today is both signed and rewarded and
                        // the streak is exactly 3 or 7 days; a streak of 5 opens nothing.
                        if (continueDays == 3 || continueDays == 7) {
                            SignCouponDialogFragment.newInstance(continueDays).showInActivity(SignInActivity.this);
                        }
                    }

                    // 签到成功提示领取模板解锁权益
                    if (signInfo.isTodayAwards() == false && signInfo.isTodaySigned() == true) {
                        // Days left to the next milestone: a streak of 1 gives 3 - 1 = 2, a streak
                        // of 5 gives 7 - 5 = 2, and from 7 on the value stays 0.
                        int remainSignDays = 0;
                        if (continueDays < 3) {
                            remainSignDays = 3 - continueDays;
                        } else if (continueDays < 7) {
                            remainSignDays = 7 - continueDays;
                        }
                        StringBuilder sb = new StringBuilder();
                        sb.append("已签到");
                        sb.append(continueDays);
                        sb.append("天，再连续签到");
                        sb.append(remainSignDays);
                        sb.append("天\r\n即可领取模板解锁券");
                        String tips = sb.toString();
                        new TipsDialogFragment().showTips(SignInActivity.this, "签到成功",tips);
                    }
                }

                // Runs in both branches. After an expired login it redraws the previous record,
                // and returns early if no record was loaded yet.
                updateSignView(signInfo);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Redrawing the last known record on failure unlocks the check-in button that the
                // click handler locked, as long as today is still unsigned.
                if (signInfo != null) {
                    updateSignView(signInfo);
                }
                ToastUtil.showToast(SignInActivity.this, "签到错误，请检查网络");
                DebugLog.logException(getClass().getName(), throwable);
            }
        };
    }

    @Override
    public void onBackPressed() {
        // With notifications off, back shows the permission dialog and the page closes only when
        // that dialog is dismissed; the normal back handling is skipped.
        if (!RomUtils.isNotificationEnabled(this)) {
            NotificationPermissionDialogFragment fragment = NotificationPermissionDialogFragment.newInstance();
            fragment.show(getSupportFragmentManager(), "NotificationPermissionDialogFragment");
            fragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 记录签到页曝光事件，带入功能名称
        EventTracker.onEvent(this, "sign_in_page_show", "feature_name", featureName);
    }

    @OnClick({R.id.tv_coupon, R.id.ll_sign, R.id.tv_rule,
            R.id.toolbar_back,
            R.id.iv_doubt})
    @Optional
    public void onViewClicked(View view) {
        // Clicks that RepeatClickUtils rejects are dropped before any branch runs, including the
        // back button.
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.toolbar_back:
                // Toolbar back goes through onBackPressed so it gets the same notification check.
                onBackPressed();
                break;
            case R.id.iv_doubt:
                new TipsDialogFragment().showTips(this, "模板解锁券", "说明：模板解锁券可用于解锁\r\n相册大师任意高级模板");
                break;
            case R.id.tv_coupon:
                UnlockCouponActivity.launch(this);
                break;
            case R.id.ll_sign:
                // 满足领取条件时先看激励视频，否则直接签到
                if (signInfo != null
                        && signInfo.isTodayAwards()
                        && !signInfo.isTodaySigned()) {
                    loadRewardAd();
                } else {
                    mPresenter.loadSignInInfo();
                    // The button is locked before the response arrives so repeated taps cannot
                    // send another request; updateSignView unlocks it again while today stays
                    // unsigned.
                    llSign.setClickable(false);
                    llSign.setAlpha(0.6f);
                }
                // 记录签到按钮点击事件
                if (signInfo != null) {
                    // The event carries the streak from before this tap and is skipped while no
                    // record has been loaded.
                    EventTracker.onEvent(this, "sign_btn_click", "continuous_check", signInfo.getContinueDays());
                }
                break;
            case R.id.tv_rule:
                String url = "https://agreement.example/newdoc/xcds/155/service.html";
                // Opens the rules page in the in-app web view with its own title.
                startActivity(WebViewActivity.newIntentWithTitle(this, url, "活动规则"));
                break;
        }
    }

    private void resetSignState() {

    }

    private void loadRewardAd() {
        // A local slot for the rewarded video, separate from the adSlot field. Configs are always
        // requested from the server first. Config, load and show failures all end in the same
        // network toast and leave the button as it was.
        AdSlot2 adSlot = new XcAdHelper.Builder(this)
                // 每次都要从服务器请求广告配置数据
                .setRequestConfigFirst(true)
                .setTimeout(3000)
                .setConfigListener(new XcAdHelper.AdListener() {
                    @Override
                    public void onFailure(int errorCode, Throwable throwable) {
                        // 广告配置请求失败
                        showNetworkError();
                    }

                    @Override
                    public void onSuccess(List<AdConfigDbEntity> adConfigDbEntities) {
                        // 广告配置请求成功后调用此方法
                    }
                })
                // 签到页激励视频
                .setAdCodes(AdPlacementIds.SIGN_IN_REWARD_AD_CODES)
                .setTimeouts(7 * 1000, 7 * 1000)
                .setDelayTimes(0, 3 * 1000)
                .setListener(new AdSlot2.AdListener() {

                    @Override
                    public void onLoaded(AdSlot2 adSlot2, AbstractAdAdapter abstractAdAdapter) {
                    }

                    @Override
                    public void onError(int code, String msg, String adCode) {
                        showNetworkError();
                    }
                })

                .setShowListener(new AdErrorListener() {
                    @Override
                    public void onAdReady(AbstractAdAdapter abstractAdAdapter) {
                        // 埋点：广告拉取成功
                        if (signInfo != null) {
                            // Logs the day this reward would add: a streak of 2 is sent as 3.
                            EventTracker.onEvent(SignInActivity.this, "album_sign_reward_show", "days", signInfo.getContinueDays() + 1);
                        }
                    }

                    @Override
                    public void onAdError(AbstractAdAdapter abstractAdAdapter, String message) {
                        showNetworkError();
                    }
                })
                .setCloseListener(new AdStateListener() {
                    @Override
                    public void onStateChanged(AbstractAdAdapter abstractAdAdapter, boolean isCompleted) {
                        // Only a completed video sends the check-in request and locks the button;
                        // closing early shows a toast and unlocks it for another try.
                        if (isCompleted) {
                            //领取签到奖励
                            mPresenter.loadSignInInfo();
                            if (llSign != null) { // 视图可能已解绑
                                llSign.setClickable(false);
                                llSign.setAlpha(0.6f);
                            }
                        } else {
                            ToastUtil.showToast(SignInActivity.this, "激励未成功，签到失败");
                            if (llSign != null) { // 视图可能已解绑
                                llSign.setClickable(true);
                                llSign.setAlpha(1f);
                            }
                        }
                    }
                })
                .build();

        adSlot.loadAdWithCheck();
        addAd(adSlot);
    }


    private void showNetworkError() {
        ToastUtil.showToast(this, "噢，网络有异常，请检查后重试");
    }

    @Override
    public Observer<SignInfoEntity> getSignStatusObserver() {
        // Drives the state view through one request: type 2 when the subscription starts, type 1
        // with the record shown on success, and type 3 on error or an expired login. Each success
        // also calls loadSignAd, so a repeated request builds another native ad slot.
        return new BaseObserver<SignInfoEntity>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(SignInfoEntity item) {
                super.onNext(item);
                if (item.isLoginStatusFail()) {
                    // The null checks cover results that arrive after the views were unbound.
                    if (mStateView != null) {
                        mStateView.setStateType(3);
                    }
                    ToastUtil.showToast(SignInActivity.this, "登录过期了，请登录后重试");
                    LoginDialogFragment.newInstance()
                            .showDialog(SignInActivity.this,
                                    "登录过期了",
                                    "登录后可以恢复账号状态");
                } else {
                    if (mStateView != null) {
                        mStateView.setStateType(1);
                    }
                    signInfo = item;
                    updateSignView(signInfo);
                    loadSignAd();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (mStateView != null) {
                    mStateView.setStateType(3);
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                if (mStateView != null) {
                    mStateView.setStateType(2);
                }
            }
        };
    }
}
