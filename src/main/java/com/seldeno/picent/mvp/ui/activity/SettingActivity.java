/*
 * Runs the settings screen, where the user can toggle personalized recommendation and the resident
 * notification, see and clear the cache size, open a tab chooser, log out, or cancel the account.
 * initData calls setupSwitches, which reads the stored flags through SpUtils, wires the switch
 * listeners, shows or hides the account buttons by login state, and finally calls the presenter's
 * onReset. The recommendation switch goes through the presenter: a tap disables it and calls
 * onFlagChanged, and the observer from getBooleanObserver enables it again and then either stores
 * the returned flag or restores recommendEnabled. Logout and account cancellation both remove
 * "key_user_info", hide the account buttons when that removal succeeds, post TAG_USER_INFO_REFRESH
 * and finish the screen.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.LoadingObserver;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.di.component.SettingComponent2;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.ad.QuickToolNotifier;
import com.seldeno.picent.contract.SettingContract.SettingView;
import com.seldeno.picent.mvp.model.entity.HomePageTabConfigEntity;
import com.seldeno.picent.mvp.presenter.SettingPresenter;
import com.seldeno.picent.mvp.ui.dialogfragment.CommonDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.LoadingDialogFragment;
import com.welbetro.album.ui.dialogfragment.ClearCacheDialog;
import com.welbetro.album.ui.dialogfragment.CustomTabChooserDialogFragment;
import com.jess.arms.di.component.AppComponent;
import lib.log.core.Logger;

import io.reactivex.Observer;

import org.simple.eventbus.EventBus;

/**
 * Acts as the presenter's SettingView, handing it observers that write results back into the bound
 * views.
 */
public class SettingActivity extends BaseAlbumActivity<SettingPresenter> implements SettingView {

    @BindView(R.id.switch_setting_recommend)
    Switch mSwitchRecommend;
    @BindView(R.id.switch_setting_notify)
    Switch mSwitchNotify;
    @BindView(R.id.tv_setting_logout)
    View mTvLogout;
    @BindView(R.id.tv_setting_unregister)
    TextView tvUnRegister;
    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;
    /**
     * Last recommendation state that storage or the server confirmed, used to roll the switch back
     * when a request fails or returns null; it changes only on a non-null onNext.
     */
    private boolean recommendEnabled;

    /**
     * 初始化开关状态及登录相关按钮
     */
    private void setupSwitches() {
        // Defaults to true when nothing is stored, so a fresh install shows the switch on.
        recommendEnabled = getPersonalizedRecommend();
        mSwitchRecommend.setChecked(recommendEnabled);
        // A Switch has already toggled itself before its click listener runs, so isChecked() here
        // is the newly requested state, not the old one.
        mSwitchRecommend.setOnClickListener(view -> {
            Logger.logMessage("[点击个性化推荐] [ykt ");
            mPresenter.onFlagChanged(mSwitchRecommend.isChecked());
            // Stays disabled until the observer's onNext or onError enables it again, so a second
            // tap cannot start another request while one is pending.
            mSwitchRecommend.setEnabled(false);
            // 开关状态改变记录追踪
            EventTracker.onEventInternal(
                    "设置页个性化推荐点击",
                    this,
                    "setting_page_recommend_click",
                    "state",
                    mSwitchRecommend.isChecked() ? "开启" : "关闭"
            );
        });

        //初始化常驻通知栏
        boolean showNotify = SpUtils.getInstance().getBooleanOrDefault("KEY_SHOW_NOTIFY", true);
        // Unlike the recommendation switch, this one has no server round trip: the preference is
        // written at once on each tap.
        mSwitchNotify.setChecked(showNotify);
        mSwitchNotify.setOnClickListener(view -> {
            SpUtils.getInstance().putBoolean("KEY_SHOW_NOTIFY", mSwitchNotify.isChecked());
            if (mSwitchNotify.isChecked()) {
                // The notification is shown only if the config loads; on failure only a log line
                // is written, while the preference stays true.
                AlbumUtils.loadNotificationConfig(this, new RequestCallback<HomePageTabConfigEntity>() {
                    @Override
                    public void onSuccess(HomePageTabConfigEntity data) {
                        Logger.logMessage("[常驻通知栏] [initNotification] onSuccess ");
                        QuickToolNotifier.getInstance().showNotification(SettingActivity.this, data);
                    }

                    @Override
                    public void onFailure(int errCode, Throwable errMsg) {
                        Logger.logMessage("[常驻通知栏] [initNotification] onFailure ");
                    }
                });
            } else {
                QuickToolNotifier.getInstance().cancelNotification();
            }
        });

        // Logout and account cancellation only make sense for a logged-in user, so both buttons
        // share this one visibility rule.
        if (AlbumUtils.isLoggedIn()) {
            ViewKt.setVisible(mTvLogout);
            ViewKt.setVisible(tvUnRegister);
        } else {
            ViewKt.makeGone(mTvLogout);
            ViewKt.makeGone(tvUnRegister);
        }

        // Called after the listeners and visibility are set up.
        mPresenter.onReset();
    }

    private boolean getPersonalizedRecommend() {
        return SpUtils.getInstance().getBooleanOrDefault("key_personalized_recommend", true);
    }

    /**
     * value值只保存关闭或开启状态
     *
     * @param recommendEnabled 是否开启个性化推荐
     */
    private void setPersonalizedRecommend(boolean recommendEnabled) {
        SpUtils.getInstance().putBoolean("key_personalized_recommend", recommendEnabled);
    }


    /**
     * 启动设置页
     */
    public static void start(Context context) {
        // A null context is ignored silently and nothing is started.
        if (context != null) {
            Intent intent = new Intent(context, SettingActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupSwitches();    //初始化开关状态
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // This injection supplies mPresenter, which setupSwitches and the switch listener call.
        SettingComponent2
                .builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }

    @Override
    public Observer<Boolean> getBooleanObserver() {
        return new LoadingObserver<Boolean>(this, null) {
            @Override
            public void onNext(Boolean data) {
                super.onNext(data);
                mSwitchRecommend.setEnabled(true);
                // A null result counts as failure: the switch returns to recommendEnabled. For
                // example, stored true, user taps to off, server yields null, so the switch shows
                // checked again.
                if (null == data) {
                    ToastUtil.showToast(SettingActivity.this, "网络错误");
                    mSwitchRecommend.setChecked(recommendEnabled);
                } else {
                    // On a real value, the field, the switch and storage all take the server's
                    // answer, which can differ from what the user tapped.
                    recommendEnabled = data;
                    DebugLog.logInfo("[SettingActivity:99]:[onNext]---> 推荐状态", data);
                    mSwitchRecommend.setChecked(data);
                    setPersonalizedRecommend(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Same rollback as the null case, so a failed request never leaves the switch
                // disabled or showing an unconfirmed state.
                super.onError(e);
                ToastUtil.showToast(SettingActivity.this, "网络错误");
                mSwitchRecommend.setEnabled(true);
                mSwitchRecommend.setChecked(recommendEnabled);
            }
        };
    }

    @Override
    public Observer<Double> getDoubleObserver() {
        return new BaseObserver<Double>() {
            @Override
            public void onNext(Double size) {
                super.onNext(size);
                // Uses Double's default text with no rounding, so 12.5 shows as "12.5M" and 0.0 as
                // "0.0M".
                String sizeStr = size + "M";
                tv_cache_size.setText(sizeStr);
            }
        };
    }

    @OnClick({R.id.tv_setting_custom_tab})
    @Optional
    public void modifyCustomTab() {
        CustomTabChooserDialogFragment.newInstance().showFragment(this);
    }

    @OnClick(R.id.tv_cache_size)
    public void onClearCacheClicked() {
        // Ignores taps that RepeatClickUtils rejects, so rapid taps cannot stack several
        // clear-cache dialogs.
        if (!RepeatClickUtils.canClick()) return;
        ClearCacheDialog dialog = new ClearCacheDialog();
        dialog.showFragment(this);
        // Whenever the dialog reports dismissal, the label is set straight to "0.0M" and the size
        // is not read again.
        dialog.setDismissListener(new ClearCacheDialog.DismissListener() {
            @Override
            public void onDismissed(DialogFragment dialog) {
                tv_cache_size.setText("0.0M");
            }
        });
    }

    @OnClick(R.id.tv_setting_logout)
    @Optional
    public void onLogout() {
        EventTracker.onEventInternal("设置页退出登录按钮点击统计", this, "exit_login_btn_click");
        new LogoutDialog()
                .setButtonListener(new CommonDialogFragment.ButtonClickListener() {
                    @Override
                    public void onOkClick(@NonNull DialogFragment dialog, View v) {
                        dialog.dismiss();
                        // The buttons are hidden and the refresh event is posted only when remove
                        // reports success; the tracking event and finish run either way.
                        boolean result = SpUtils.getInstance().remove("key_user_info");
                        if (result) {
                            ViewKt.makeGone(mTvLogout);
                            ViewKt.makeGone(tvUnRegister);
                            EventBus.getDefault().post(new Object(), "TAG_USER_INFO_REFRESH");
                        }
                        EventTracker.onEventInternal("设置页退出登录登录弹窗点击退出", SettingActivity.this, "exit_login_resure_click");
                        finish();
                    }

                    @Override
                    public void onCancelClick(@NonNull DialogFragment dialog, View v) {
                        dialog.dismiss();
                    }
                })
                .showInActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The logout button's visibility serves as the login indicator sent with the page-show
        // event.
        EventTracker.onEventInternal("设置页展示统计", this, "setting_page_show", "exit_login_btn", ViewKt.isVisible(mTvLogout) ? "有" : "无");
        if (ViewKt.isVisible(mTvLogout)) {
            EventTracker.onEventInternal("设置页退出登录按钮展示统计", this, "exit_login_btn_show");
        }
    }

    @OnClick(R.id.iv_setting_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * Fixed texts for the logout confirmation; back press and outside touch both dismiss it.
     */
    public static class LogoutDialog extends CommonDialogFragment {
        @Override
        protected String getTitle() {
            return "确认退出登录？";
        }

        @Override
        protected String getCancelText() {
            return "暂不";
        }

        @Override
        protected String getContent() {
            return "退出登录后个人信息将不可见，\r\nVIP权益也不可用噢";
        }

        @Override
        protected boolean isCancelableByUser() {
            return true;
        }

        @Override
        protected boolean isCanceledOnTouchOutside() {
            return true;
        }

        @Override
        protected String getOkText() {
            return "退出";
        }
    }

    @OnClick(R.id.tv_setting_unregister)
    @Optional
    public void unRegister() {
        EventTracker.onEvent(this, "setting_cancel_account_click");
        new CancelAccountDialog()
                .setButtonListener(new CommonDialogFragment.ButtonClickListener() {
                    @Override
                    public void onOkClick(@NonNull DialogFragment dialog, View v) {
                        EventTracker.onEvent(SettingActivity.this, "cancel_account_resure_click");
                        dialog.dismiss();
                        // Shown before the network call and dismissed in both callbacks with
                        // dismissAllowingStateLoss, which still works if the result arrives after
                        // the activity saved its state.
                        LoadingDialogFragment loadingDialogFragment = LoadingDialogFragment.newInstance("正在注销账户...");
                        loadingDialogFragment.show(getSupportFragmentManager(), null);
                        AlbumNetUtil.unregister(SettingActivity.this, new RequestCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                EventTracker.onEvent(SettingActivity.this, "cancel_account_result", "result", "成功");
                                loadingDialogFragment.dismissAllowingStateLoss();
                                ViewKt.makeGone(tvUnRegister);
                                boolean result = SpUtils.getInstance().remove("key_user_info");
                                if (result) {
                                    ViewKt.makeGone(mTvLogout);
                                    EventBus.getDefault().post(new Object(), "TAG_USER_INFO_REFRESH");
                                }
                                finish();
                            }

                            @Override
                            public void onFailure(int errCode, Throwable errMsg) {
                                loadingDialogFragment.dismissAllowingStateLoss();
                                String reason = "网络异常";
                                // A 401 is treated as an expired login: local user info is cleared
                                // as on success and the screen closes. Reasons map as 401 to
                                // "登录失效", 1 to "服务器异常", and any other code stays "网络异常"; for code
                                // 1 the network toast still shows.
                                if (errCode == 401) {
                                    ViewKt.makeGone(tvUnRegister);
                                    boolean result = SpUtils.getInstance().remove("key_user_info");
                                    if (result) {
                                        ViewKt.makeGone(mTvLogout);
                                        EventBus.getDefault().post(new Object(), "TAG_USER_INFO_REFRESH");
                                    }
                                    ToastUtil.showToast(SettingActivity.this, "登录过期了，请登录后重试");
                                    finish();
                                    reason = "登录失效";
                                } else {
                                    ToastUtil.showToast(SettingActivity.this, "网络出错了，请检查后重试");
                                }
                                if (errCode == 1) {
                                    reason = "服务器异常";
                                }
                                EventTracker.onEvent(SettingActivity.this, "cancel_account_result", "result", "失败", "reason", reason);
                            }
                        });

                    }

                    @Override
                    public void onCancelClick(@NonNull DialogFragment dialog, View v) {
                        dialog.dismiss();
                    }
                })
                .showInActivity(this);
    }

    /**
     * Logs its show event when its views are set up, and only the content text varies.
     */
    public static class CancelAccountDialog extends CommonDialogFragment {
        @Override
        protected void initViews(View view) {
            super.initViews(view);
            EventTracker.onEvent(getHostActivity(), "cancel_account_dialog_show");
        }

        @Override
        protected String getTitle() {
            return "确认注销账户？";
        }

        @Override
        protected String getCancelText() {
            return "暂不";
        }

        @Override
        protected String getContent() {
            // VIP users, or those passing isVipOrSwitch, are also warned that VIP benefits end.
            if (AlbumUtils.isVipOrSwitch()) {
                return "注销账户后，将彻底删除账户数据，同\r\n时VIP权益也会失效，且此操作不可逆";
            }
            return "注销账户后，将彻底删除账户数据，\r\n且此操作不可逆";
        }

        @Override
        protected boolean isCancelableByUser() {
            return true;
        }

        @Override
        protected boolean isCanceledOnTouchOutside() {
            return true;
        }

        @Override
        protected String getOkText() {
            return "注销";
        }
    }

}
