/*
 * Shows a dialog that offers ways to unlock a template: watching a reward video ad, opening a VIP
 * membership, or paying for that one template through an order created on the server and paid with
 * WeChat Pay. The caller sets it up with chained setters before showing it, and initViews then
 * reads the title, template, showAd and showVip to decide which options appear. Each path ends by
 * reporting to UnlockResultListener and dismissing, while UnlockActionListener hears which button
 * was pressed. A template purchase spans several callbacks: buyTemplateClick stores the created
 * order in vipOrder, and the later pay-result event checks that order's status with the server
 * before unlocking.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.ad.XcAdHelper;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.WxShareHelper;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.contract.FavoriteContract;
import com.seldeno.picent.di.component.DaggerUnlockComponent;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.OrderStatusEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.UnlockCouponEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.model.entity.VipOrderEntity;
import com.seldeno.picent.mvp.presenter.UnlockPresenter;
import com.seldeno.picent.mvp.ui.activity.DebugSwitchActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.welbetro.album.ui.activity.VipActivity3;
import com.welbetro.album.ui.dialogfragment.BuyTemplateSuccessDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class UnlockDialogFragment extends BaseAlbumDialogFragment<UnlockPresenter> implements FavoriteContract.FavoriteView {

    /**
     * Receives the outcome of an unlock path: true after a VIP result, a paid or free order, or a
     * coupon success, and for the reward video the ad's completion flag when it closes.
     */
    public interface UnlockResultListener {
        void onUnlocked(boolean isUnlocked);
    }

    /**
     * Hooks for button presses and for the dialog resuming; every method has an empty default, so
     * callers override only the ones they need.
     */
    public interface UnlockActionListener {
        default void onReset() {
        }

        default void onClose() {

        }

        /**
         * 点击vip解锁按钮触发
         */
        default void onVipUnlock() {
        }

        /**
         * 点击广告解锁按钮触发
         */
        default void onAdUnlock() {
        }

        /**
         * 点击取消按钮触发
         */
        default void onCancel() {
        }

        /**
         * 付费购买按钮点击触发
         */
        default void onBuy() {
        }

        /**
         * 弹窗弹出触发
         */
        default void onResumed() {
        }
    }

    @BindView(R.id.iv_rv_banner)
    ImageView mIvBanner;
    @BindView(R.id.iv_rv_progress)
    ImageView mIvAdProgress;
    @BindView(R.id.tv_rv_title)
    TextView mTvTitle;
    /** 广告解锁容器 **/
    @BindView(R.id.vg_rv_ad_unlock)
    ViewGroup mVgAdUnlock;
    /** 会员解锁容器 **/
    @BindView(R.id.vg_rv_vip_unlock)
    ViewGroup mVgVipUnlock;
    /** 广告解锁按钮的描述内容 **/
    @BindView(R.id.tv_rv_ad_description)
    TextView mTvAdButtonDescription;
    /** 会员解锁按钮的描述内容 **/
    @BindView(R.id.tv_rv_vip_description)
    TextView mTvVipButtonDescription;

    @BindView(R.id.vg_template_unlock)
    ViewGroup vg_template_unlock;

    @BindView(R.id.tv_template_title)
    TextView tv_template_title;

    /** 使用其他方式，取消解锁 **/
    @BindView(R.id.tv_rv_cancel)
    View mTvCancel;

    private final boolean enabled = true;
    private UnlockActionListener actionListener;
    /**
     * Set through setTitle and shown in initViews; changing it after the views are set up has no
     * effect.
     */
    private String title = "";
    private UnlockResultListener unlockListener;
    @IdRes
    private int targetId;
    private String sourceTag = "";
    private String extraInfo = "";
    /**
     * Ad codes for the reward video. canShowAd checks only the first code against the stored ad
     * config, while every code is passed to the ad builder.
     */
    private String[] adCodes;
    private boolean showVip = true;
    private boolean showAd = true;
    /**
     * Order created by the last buyTemplateClick that needed payment. onPayResult queries its
     * status, so a pay-result event that arrives while it is null only shows an error toast.
     */
    private VipOrderEntity vipOrder;

    /**
     * templateId, templateName and templateType are filled by updateUnlockViews from the
     * template's concrete type and sent when a template order is created. They keep their defaults
     * ("" and 0) when the template matches none of the three types.
     */
    private String templateId = "";
    private String templateName = "";
    private int templateType;

    private UnlockCouponEntity couponEntity;

    /**
     * Optional arguments for the VIP screen: index 0 is the channel and index 1 the label, each
     * read only if that index exists.
     */
    private String[] vipArgs;

    /**
     * Registered in onAttach because registerForActivityResult must be called before the fragment
     * is created; it is null until then.
     */
    private ActivityResultLauncher<Intent> vipLauncher;

    private BaseTemplateEntity template;

    /**
     * 是否需要展示激励视频广告
     */
    private boolean canShowAd() {
        // Decides whether the reward video path runs; false makes onAdClick unlock at once without
        // an ad. Checks run in this order: debug skip switch, global ad switch, presence of ad
        // codes, then the first code's stored config. With no ad codes it returns true, so
        // showRewardAd runs and shows the network toast.
        if(DebugSwitchActivity.isSkipRewardVideo()){
            ToastUtil.showDebugFragmentToast(this,"调试开关,跳过激励视频观看");
            return false;
        }
        // 开关管控
        if (!AdUtil.isAdSwitchOn()) {
            ToastUtil.showDebugFragmentToast(this,"通用开关关闭");
            return false;
        }
        if (adCodes == null || adCodes.length <= 0) {
            ToastUtil.showDebugFragmentToast(this,"没有广告code");
            return true;
        }
        AdConfigDbEntity adConfig = AdUtil.getFirstAdConfig(adCodes[0]);
        // A missing config counts as open; only a config that exists and reports closed returns
        // false.
        boolean hasOpen = adConfig == null || adConfig.isAdOpen();
        if (!hasOpen){
            ToastUtil.showDebugFragmentToast(this,"广告开关关闭");
        }
        return hasOpen;
    }

    private void showRewardAd() {
        // Without ad codes it only shows the network toast and hides the spinner, and no unlock
        // result is reported.
        if (adCodes == null || adCodes.length <= 0) {
            showNetworkError();
            ViewKt.makeGone(mIvAdProgress);
            return;
        }
        // Config is requested before the ad, with 7 second timeouts, delays of 0 and 3000 ms and
        // caching off. Config failures and ad errors both end with the network toast and a hidden
        // spinner.
        XcAdHelper.Builder builder = new XcAdHelper.Builder(getHostActivity())
                .setRequestConfigFirst(true)
                .setAdCodes(adCodes)
                .setConfigListener(new XcAdHelper.AdListener() {
                    @Override
                    public void onSuccess(List<AdConfigDbEntity> configs) {

                    }

                    @Override
                    public void onFailure(int code, Throwable msg) {
                        DebugLog.logWarning("[UnlockDialogFragment:211]:[onFailure]---> 激励视频广告配置错误", code, msg);
                        showNetworkError();
                        ViewKt.makeGone(mIvAdProgress);
                    }
                })
                .setTimeouts(7 * 1000, 7 * 1000)
                .setDelayTimes(0, 3000)
                .setCacheEnabled(false)
                .setAdListener(new AdSlot2.AdListener() {
                    @Override
                    public void onLoaded(AdSlot2 adSlot, AbstractAdAdapter adapter) {
                        ViewKt.makeGone(mIvAdProgress);
                        // The dialog is dismissed once the ad has loaded; the close listener below
                        // still reports the result after the video closes.
                        dismiss();
                    }

                    @Override
                    public void onError(int errorAdapterCode, String adapterCode, String errorMsg) {
                        showNetworkError();
                        ViewKt.makeGone(mIvAdProgress);
                    }
                })
                .setCloseListener(new AdStateListener() {
                    @Override
                    public void onStateChanged(AbstractAdAdapter adapter, boolean isComplete) {
                        // Passes the ad's completion flag through as the unlock result, so an
                        // incomplete ad reports false.
                        if (unlockListener != null) {
                            unlockListener.onUnlocked(isComplete);
                        }
                    }
                });
        AdSlot2 adSlot = builder.build();
        adSlot.loadAdWithCheck();
        // The slot is handed to the host activity through addAd only when that host is a
        // BaseAlbumActivity.
        if (getHostActivity() instanceof BaseAlbumActivity) {
            ((BaseAlbumActivity) getHostActivity()).addAd(adSlot);
        }
    }

    private void updateUnlockViews() {
        String unlockTip = "";
        // Maps the template's concrete type to the type code, id, name and price label used for
        // the order. For example, a CutoutTemplateEntity gives type 0 and the ￥2 label, and a
        // FrameTemplateEntity gives type 2 and the ￥1 label; any other type, or null, leaves
        // unlockTip empty.
        if (template instanceof FrameTemplateEntity) {
            templateType = 2;
            templateId = String.valueOf(((FrameTemplateEntity) template).getTemplateId());
            templateName = String.valueOf(((FrameTemplateEntity) template).getTitle());
            unlockTip = "购买当前模板 ￥1";
        } else if (template instanceof CutoutTemplateEntity) {
            templateType = 0;
            templateId = String.valueOf(((CutoutTemplateEntity) template).getTemplateId());
            templateName = String.valueOf(((CutoutTemplateEntity) template).getTitle());
            unlockTip = "购买当前模板 ￥2";
        } else if (template instanceof PhotoToVideoTemplateEntity) {
            templateType = 1;
            templateId = String.valueOf(((PhotoToVideoTemplateEntity) template).getTemplateId());
            templateName = String.valueOf(((PhotoToVideoTemplateEntity) template).getTitle());
            unlockTip = "购买当前模板 ￥2";
        }

        // Users stored as VIP members never see the purchase option; for others it shows only when
        // a price label was chosen above.
        if (SpUtils.getInstance().getBooleanOrDefault("album_membervip", false)) {
            ViewKt.makeGone(vg_template_unlock);
        } else {
            if (!TextUtils.isEmpty(unlockTip)) {
                tv_template_title.setText(unlockTip);
                ViewKt.setVisible(vg_template_unlock);
            } else {
                ViewKt.makeGone(vg_template_unlock);
            }
        }

        if (!showVip) {
            ViewKt.makeGone(mVgVipUnlock);
        }
        // Hiding the ad option also makes the cancel text visible.
        if (!showAd) {
            ViewKt.makeGone(mVgAdUnlock);
            mTvCancel.setVisibility(View.VISIBLE);
        }
        List<ViewGroup> visibleViews = new ArrayList<>();
        if (ViewKt.isVisible(mVgAdUnlock)) {
            visibleViews.add(mVgAdUnlock);
        }
        if (ViewKt.isVisible(mVgVipUnlock)) {
            visibleViews.add(mVgVipUnlock);
        }

    }

    public static UnlockDialogFragment newInstance() {
        return new UnlockDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_unlock;
    }

    @Override
    protected void initViews(View container) {
        // Reads the title and the unlock flags when the views are set up. Setters do not touch the
        // views themselves, so they must be called before this runs.
        mTvTitle.setText(title);
        updateUnlockViews();
    }

    private void showNetworkError() {
        // Uses the top activity from AppManager instead of this fragment, because the ad callbacks
        // that call this run after onAdClick has already dismissed the dialog.
        ToastUtil.showToast(AppManager.getAppManager().getTopActivity(),"噢，网络有异常，请检查后重试");
    }

    private void showCouponError() {
        ToastUtil.showFragmentToast(this,"使用解锁券出现错误，请使用其他方式解锁");
    }

    @Override
    public Observer<Boolean> observeFavoriteToggle() {
        return new BaseObserver<Boolean>(getHostActivity()) {
            @Override
            protected boolean checkLoginStatus() {
                return true;
            }

            @Override
            public void onNext(@NonNull Boolean aBoolean) {
                super.onNext(aBoolean);
                if (aBoolean) {
                    if (unlockListener != null) {
                        unlockListener.onUnlocked(true);
                    }
                } else {
                    showCouponError();
                }
                dismiss();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismiss();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                showCouponError();
                dismiss();
            }
        };
    }

    public ActivityResultLauncher<Intent> getVipLauncher() {
        // Returns the launcher registered in onAttach, or null before the fragment is attached.
        return vipLauncher;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent component) {
        DaggerUnlockComponent.builder()
                .setAppComponent(component)
                .setView(this)
                .build()
                .inject(this);
    }

    @Override
    protected void onLoginSuccess(UserInfoEntity userInfoEntity) {
        super.onLoginSuccess(userInfoEntity);
        // Only the invite operation tag starts an invite share for the logged-in user; every other
        // tag is ignored here.
        String operation = userInfoEntity.getOperation();
        if (!"消耗解锁券589".equals(operation) && "邀请好友393".equals(operation)) {
            AlbumUtils.shareInvite(userInfoEntity.getUserId(), getHostActivity());
        }
    }

    @Deprecated
    public UnlockDialogFragment setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
        return this;
    }

    public UnlockDialogFragment setAdCodes(String[] adCodes) {
        this.adCodes = adCodes;
        return this;
    }

    @Override
    @Subscriber(tag = "tag_weixin_login_result")
    public void loginResult(Object object) {
        // Event-bus handler for WeChat login results that acts only on a login started by the
        // purchase prompt, with the tag matched case-insensitively. A VIP user is unlocked and the
        // dialog dismissed; any other user re-enters buyTemplateClick to carry on with the
        // purchase.
        if (object instanceof UserInfoEntity) {
            UserInfoEntity userInfoEntity = (UserInfoEntity) object;
            if ("登录后购买模板".equalsIgnoreCase(userInfoEntity.getOperation())) {
                if (userInfoEntity.isVip()) {
                    if (unlockListener != null) {
                        unlockListener.onUnlocked(true);
                    }
                    dismiss();
                } else {
                    buyTemplateClick();
                }
            }
        }
    }


    @Deprecated
    public UnlockDialogFragment setTargetId(@IdRes int targetId) {
        this.targetId = targetId;
        return this;
    }

    public UnlockDialogFragment setShowAd(boolean showAd) {
        // Read in updateUnlockViews, where false hides the ad option and shows the cancel text.
        this.showAd = showAd;
        return this;
    }

    public UnlockDialogFragment setShowVip(boolean showVip) {
        // Read in updateUnlockViews, where false hides the VIP option.
        this.showVip = showVip;
        return this;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A RESULT_OK return carrying KEY_PAY_SUCCESS set to true unlocks. Any return from the VIP
        // screen dismisses the dialog, including one without payment.
        vipLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent data = result.getData();
                if (result.getResultCode() == Activity.RESULT_OK && data != null && data.getBooleanExtra("KEY_PAY_SUCCESS", false)) {
                    if (unlockListener != null) {
                        unlockListener.onUnlocked(true);
                    }
                }
                dismiss();
            }
        });
    }

    // region 监听事件 点击
    @OnLongClick(R.id.vg_rv_ad_unlock)
    public boolean onAdLongClick() {
        // 拦截长按事件
        return true;
    }

    @OnClick(R.id.vg_rv_ad_unlock)
    public void onAdClick() {
        // Shows the spinner and then takes one of two paths. If canShowAd says no ad is needed, it
        // dismisses and unlocks at once. Otherwise it dismisses, notifies onAdUnlock and starts
        // the reward ad, whose result arrives later through the close listener.
        EventTracker.onEventWithFragment("解锁弹窗点击解锁方式", this,
                "function_Unlock_window_click_mode","unlock_mode","看视频");
        ViewKt.setVisible(mIvAdProgress);
        if (!canShowAd()) {
            ViewKt.makeInvisible(mIvAdProgress);
            dismiss();
            if (unlockListener != null) {
                unlockListener.onUnlocked(true);
            }
            return;
        }
        dismiss();
        if (actionListener != null) {
            actionListener.onAdUnlock();
        }
        showRewardAd();
    }

    @OnClick(R.id.vg_rv_vip_unlock)
    public void onVipClick() {
        // The channel stays null and the label falls back to a default when vipArgs is missing or
        // too short. The dialog stays open until the VIP screen returns through vipLauncher.
        String channel = null;
        if (CollectionsKt.isIndexInRange(vipArgs, 0)) {
            channel = vipArgs[0];
        }
        String label = CollectionsKt.isIndexInRange(vipArgs, 1) ? vipArgs[1] : "广告弹窗";
        // 开通vip
        EventTracker.onEventWithFragment("解锁弹窗点击解锁方式", this,
                "function_Unlock_window_click_mode","unlock_mode","开通vip");
        VipActivity3.startForResult(getHostActivity(), vipLauncher, channel, label);
        if (actionListener != null) {
            actionListener.onVipUnlock();
        }

    }

    /**
     * 取消按钮
     */
    @OnClick(R.id.tv_rv_cancel)
    public void onCancelClick() {
        // Dismisses before notifying onCancel, whereas onCloseClick notifies onClose first and
        // then dismisses.
        dismiss();
        if (actionListener != null) {
            actionListener.onCancel();
        }
        EventTracker.onEventWithFragment("解锁弹窗点击关闭", this,
                "function_Unlock_window_click_close","close_mode","点击放弃按钮");
    }

    @OnClick(R.id.view_rv_close)
    public void onCloseClick() {
        if (actionListener != null) {
            actionListener.onClose();
        }
        dismiss();
        EventTracker.onEventWithFragment("解锁弹窗点击关闭", this,
                "function_Unlock_window_click_close","close_mode","点击关闭按钮");
    }
    // endregion

    @Subscriber(tag = "tag_wx_pay_result")
    public void onPayResult(int payStatus) {
        // Event-bus handler for the WeChat pay result. Only status 0 is acted on; any other status
        // is ignored and the dialog stays open. The event alone does not unlock: the stored order
        // is queried and must report success.
        if (payStatus == 0) {
            if (vipOrder != null) {
                AlbumNetUtil.queryOrderStatus(getHostActivity(), vipOrder.getOrderNo(), new RequestCallback<OrderStatusEntity>() {
                    @Override
                    public void onSuccess(OrderStatusEntity entity) {
                        // An order the server does not report as paid unlocks nothing.
                        if (!entity.isSuccess()) {
                            ToastUtil.showToast(getHostActivity(), "支付失败");
                            return;
                        }
                        // The refresh event is posted before the host-activity check, so it is
                        // sent even when the activity is gone and the rest is skipped.
                        EventBus.getDefault().post(template, "TAG_REFRESH_TEMPLATE_BUY");
                        if (getHostActivity() == null) {
                            return;
                        }
                        ToastUtil.showToast(getHostActivity(), "支付成功");
                        // Marks as bought the same template object that was passed to setTemplate.
                        template.setBuyed(1);
                        if (unlockListener != null) {
                            unlockListener.onUnlocked(true);
                        }
                        new BuyTemplateSuccessDialog().showFragment(getHostActivity());

                        dismiss();
                    }

                    @Override
                    public void onFailure(int code, Throwable t) {
                        ToastUtil.showToast(getHostActivity(), "出现错误");
                    }
                });
            } else {
                ToastUtil.showToast(getHostActivity(), "出现错误");
            }
        }
    }

    /**
     * 购买模板
     */
    @OnClick(R.id.vg_template_unlock)
    public void buyTemplateClick() {
        // Repeated calls within the RepeatClickUtils window are dropped, and this also applies
        // when loginResult calls in directly.
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        // Asks for login only when the user has never logged in before, is not logged in now, and
        // a host activity exists. The login dialog carries the operation tag that loginResult
        // matches to resume the purchase.
        if (!SpUtils.getInstance().getBooleanOrDefault("KEY_HAS_LOGIN_SUCCESS_BEFORE", false) && !AlbumUtils.isLoggedIn()
                && getHostActivity() != null) {
            LoginDialogFragment.newInstanceWithParam("登录后购买模板").showDialog(getHostActivity(), "立即登录", "购买模板需要先登录~");
            return;
        }
        // A free order unlocks at once. Otherwise the order is kept in vipOrder and WeChat Pay is
        // started, and the unlock waits for onPayResult.
        AlbumNetUtil.createTemplateOrder(getHostActivity(), templateType, templateId, templateName, new RequestCallback<VipOrderEntity>() {
            @Override
            public void onSuccess(@NonNull VipOrderEntity entity) {
                if (entity.isNoNeedPayment()) {
                    EventBus.getDefault().post(template, "TAG_REFRESH_TEMPLATE_BUY");
                    if (unlockListener != null) {
                        unlockListener.onUnlocked(true);
                    }
                    dismiss();
                    return;
                }
                vipOrder = entity;
                WxShareHelper.sendWxPay(getHostActivity(), entity);
            }

            @Override
            public void onFailure(int code, Throwable t) {
                // A 401 failure shows no toast; every other code shows the generic error.
                if (code != 401) {
                    ToastUtil.showToast(getHostActivity(), "出现错误");
                }
            }
        });
        // onBuy and the tracking event fire as soon as the order request is sent, before its
        // result arrives and also when the request fails.
        if (actionListener != null) {
            actionListener.onBuy();
        }

        EventTracker.onEvent(getHostActivity(), "payment_page_buy_btn_click");

    }

    // region getter setter
    public UnlockDialogFragment setActionListener(UnlockActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public UnlockDialogFragment setVipUnlockArgs(String... vipArgs) {
        this.vipArgs = vipArgs;
        return this;
    }

    public UnlockDialogFragment setUnlockListener(UnlockResultListener unlockListener) {
        this.unlockListener = unlockListener;
        return this;
    }

    public UnlockDialogFragment setTemplate(BaseTemplateEntity template) {
        // Must be set before initViews for the purchase option to appear. It is also the object
        // posted in the refresh event and marked as bought after payment.
        this.template = template;
        return this;
    }

    public UnlockDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    @Deprecated
    public UnlockDialogFragment setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    // endregion

    @Override
    public void onResume() {
        // Runs on every resume, so onResumed can fire again after returning from another screen,
        // such as the VIP screen.
        super.onResume();
        if (actionListener != null) {
            actionListener.onResumed();
        }
    }
}
