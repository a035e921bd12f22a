/*
 * Runs the VIP membership purchase page: it loads the purchasable packages and a marquee of past
 * buyers through the presenter, lets the user pick a package and a pay method, submits an order
 * and then confirms payment. Package choice flows through the EventBus tag
 * TAG_MEMBER_ORDER_SELECTED_POSITION into onItemSelected, which sets the selected id, the price
 * difference and any stored direct coupon. Payment results arrive either through payHandler
 * (Alipay) or the tag_wx_pay_result subscriber, and both query the order kept in pendingOrder. A
 * cancelled payment fetches a retention coupon, stores it under a per-package preference key and
 * re-posts the selection so the pay detail is rebuilt with it. finish reports the VIP state to
 * callers that opened the page with a request code.
 */
package com.welbetro.album.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.AlipayLauncher;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.utils.WxShareHelper;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.pricing.PricePackage;
import com.seldeno.picent.unlock.PayResultReporter;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.mvp.model.entity.AliPayResult;
import com.seldeno.picent.mvp.model.entity.HistoryMemberEntity;
import com.seldeno.picent.mvp.model.entity.KeepStayEntity;
import com.seldeno.picent.mvp.model.entity.OrderStatusEntity;
import com.seldeno.picent.mvp.model.entity.PaidDifferPrice;
import com.seldeno.picent.mvp.model.entity.PayDetailEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.model.entity.VipEntity;
import com.seldeno.picent.mvp.model.entity.VipOrderEntity;
import com.seldeno.picent.mvp.model.entity.VipTypeCodeMapper;
import com.seldeno.picent.mvp.ui.activity.WebViewActivity;
import com.seldeno.picent.mvp.ui.dialogfragment.ContactDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.LoadingDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.PayCheckDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.PaySuccessDialogFragment;
import com.seldeno.picent.mvp.ui.widget.AutoPollRecyclerView;
import com.seldeno.picent.mvp.ui.widget.CheckBoxView;
import com.seldeno.picent.mvp.ui.widget.CursorMoveEffectButton;
import com.seldeno.picent.mvp.ui.widget.LooperLayoutManager;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.welbetro.album.app.base.BaseAlbumActivity2;
import com.welbetro.album.presenter.VipPresenter2;
import com.welbetro.album.ui.adapter.AutoMarqueeAdapter;
import com.welbetro.album.ui.adapter.MemberOrderAdapter2;
import com.welbetro.album.ui.dialogfragment.DirectCouponDialogFragment;

import app.mvp.contract.VipContract.VipView;
import app.di.component.DaggerVipActivity2Component;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 会员购买页
 */
public class VipActivity2 extends BaseAlbumActivity2<VipPresenter2> implements VipView {

    /**
     * Result extra key. setResultForCaller fills it with the current VIP state, but only when the
     * page was opened with a request code.
     */
    public static final String PAY_SUCCESS_KEY = "KEY_PAY_SUCCESS";

    /**
     * Extra key for the request code. initData reads it with a default of -1, and both result
     * launchers store 0, so only those launchers make finish send a result.
     */
    private static final String REQUEST_CODE_KEY = "KEY_REQUEST_CODE";

    private static final String PAGE_TITLE_KEY = "KEY_PAGE_TITLE";

    /**
     * Only launchForResult sets this extra. initData copies it into mobTemplateName.
     */
    private static final String MOB_TEMPLATE_NAME_KEY = "KEY_MOB_TEMPLATE_NAME";

    /**
     * Its button retries loadVipGoods. getVipObserver sets its state type to 2 when the request
     * starts, 3 on error and 1 when data arrives.
     */
    @BindView(R.id.state_view)
    StateView mStateView;

    @BindView(R.id.btn_make_order)
    TextView btnMakeOrder;

    /**
     * Must be checked before the order button does anything other than show a toast.
     */
    @BindView(R.id.cbv_vip_protocol)
    CheckBoxView mCheckBoxView;

    /**
     * Horizontal package list driven by orderAdapter. Its spacing comes from the decoration added
     * once in getVipObserver.
     */
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;

    /**
     * Looping marquee of past buyers, started only once getHistoryObserver receives a non-empty
     * list.
     */
    @BindView(R.id.rv_marquee)
    AutoPollRecyclerView rv_marquee;

    @BindView(R.id.iv_contact)
    ImageView iv_contact;

    /**
     * The hour, minute and second fields of the coupon countdown. startCountdown pads each one to
     * two digits.
     */
    @BindView(R.id.tv_vip_coupons_h)
    TextView tv_vip_coupons_h;

    @BindView(R.id.tv_vip_coupons_m)
    TextView tv_vip_coupons_m;

    @BindView(R.id.tv_vip_coupons_s)
    TextView tv_vip_coupons_s;

    @BindView(R.id.layout_lucky_bag)
    View layout_lucky_bag;

    @BindView(R.id.tv_pay_lucky_bag)
    TextView tv_pay_lucky_bag;

    @BindView(R.id.layout_direct_coupon)
    View layout_direct_coupon;

    @BindView(R.id.tv_pay_direct_coupon)
    TextView tv_pay_direct_coupon;

    /**
     * Shown only when updatePayDetail receives a pay-detail response for a stored direct coupon.
     * Hidden otherwise and by resetPayDetail.
     */
    @BindView(R.id.layout_pay_detail)
    View layout_pay_detail;

    @BindView(R.id.layout_coupon)
    ConstraintLayout layout_coupon;

    @BindView(R.id.layout_discount_price)
    View layout_discount_price;

    @BindView(R.id.tv_discount_price)
    TextView tv_discount_price;

    @BindView(R.id.tv_original_price)
    TextView tv_original_price;

    @BindView(R.id.tv_differ_title)
    TextView tv_differ_title;

    @BindView(R.id.tv_differ_price)
    TextView tv_differ_price;

    @BindView(R.id.tv_pay_price)
    TextView tv_pay_price;

    @BindView(R.id.tv_pay_final_price)
    TextView tv_pay_final_price;

    @BindView(R.id.tv_coupon_tips)
    TextView tv_coupon_tips;

    @BindView(R.id.wx_pay)
    ConstraintLayout wxPay;

    @BindView(R.id.ali_pay)
    ConstraintLayout aliPay;

    @BindView(R.id.wx_selected)
    ImageView wx_selected;

    @BindView(R.id.ali_selected)
    ImageView ali_selected;

    @BindView(R.id.cm_btn)
    CursorMoveEffectButton cm_btn;

    private AutoMarqueeAdapter marqueeAdapter;
    private MemberOrderAdapter2 orderAdapter;
    /**
     * The order waiting for payment. getOrderObserver sets it before launching a payment, and both
     * payment-result paths read its order number to query status. It stays null until the first
     * order that needs payment.
     */
    private VipOrderEntity pendingOrder;

    /**
     * Backing list handed to orderAdapter. getVipObserver refills it in place with clear and
     * addAll, so the adapter keeps the same list object.
     */
    private final List<VipEntity.PaidPackageList> paidPackages = new ArrayList<>();
    /**
     * Backing list of marqueeAdapter, refilled in place by getHistoryObserver.
     */
    private final List<HistoryMemberEntity.HistoryMember> historyMembers = new ArrayList<>();

    /**
     * Main-thread handler that receives the Alipay result. onDestroy clears its queue and nulls
     * it.
     */
    private Handler payHandler = null;

    /**
     * Empty until the default package or a tapped item is applied in onItemSelected. While it is
     * empty createOrder returns without doing anything. It also suffixes the stored coupon key.
     */
    private String selectedPackageId = "";
    private String selectedPackageTitle = "";
    private String customerServiceWechat = "";
    private int selectedPosition = 0;
    /**
     * Filled asynchronously by queryAutoRenewStatus and false whenever the user is logged out or
     * the check fails. It is passed to the pay-success dialog.
     */
    private boolean autoRenew = false;
    private String expireDateText = "";
    /**
     * -1 means no caller is waiting for a result. The result launchers set it to 0.
     */
    private int requestCode = -1;
    /**
     * Guards the package-list item decoration so reloading the goods does not stack a second set
     * of offsets.
     */
    private boolean decorationAdded = false;

    /**
     * Fallback page title for launches without one. It is sent with page-show and purchase events
     * and handed to the coupon dialog.
     */
    private volatile String pageTitle = "其他";

    private volatile String mobTemplateName = "";

    /**
     * Handle of the six-hour display countdown, disposed in onDestroy.
     */
    private Disposable countdownDisposable = null;
    /**
     * Handle of the voucher expiry timer. startVoucherCountdown replaces it and onDestroy disposes
     * it.
     */
    private Disposable voucherDisposable = null;

    private String payType = "0"; //支付方式 0微信，1支付宝
    private LooperLayoutManager looperManager = null;

    /**
     * Both voucher fields are sent with every order. They are empty when the selected package has
     * no stored coupon.
     */
    private String voucherType = ""; //优惠券类型
    private String voucherId = "";   //优惠券ID
    /**
     * Retention config stored for the selected package, read back in onItemSelected.
     * updatePayDetail reads its voucher discount when building the savings text.
     */
    private KeepStayEntity retainEntity;

    /**
     * Null until the goods load. Button texts fall back to fixed strings while it is null.
     */
    VipEntity vipEntity;
    /**
     * Type of the selected package. loadDirectCoupon maps it to a code before requesting the
     * retention config.
     */
    private int packageType = 0;
    /**
     * Original minus real price of the selected package as formatted text. It defaults to "0" and
     * feeds the lucky-bag line and the total-savings sum.
     */
    private String differPrice = "0";

    /**
     * Plain launch with no request code, so finish returns no result.
     */
    public static void launch(Context context, String title) {
        Intent intent = new Intent(context, VipActivity2.class);
        intent.putExtra(PAGE_TITLE_KEY, title);
        context.startActivity(intent);
    }

    /**
     * Does nothing when the launcher is null. Otherwise it sets request code 0 so the page reports
     * the VIP state back.
     */
    public static void launchForResult(Context context, ActivityResultLauncher<Intent> launcher, String name, String title) {
        if (launcher != null) {
            Intent intent = new Intent(context, VipActivity2.class);
            intent.putExtra(REQUEST_CODE_KEY, 0);
            intent.putExtra(MOB_TEMPLATE_NAME_KEY, name);
            intent.putExtra(PAGE_TITLE_KEY, title);
            launcher.launch(intent);
        }
    }

    /**
     * Uses request code 1 for startActivityForResult, while the extra is 0; that extra is what
     * setResultForCaller checks.
     */
    public static void startForResult(AppCompatActivity context, String title) {
        Intent intent = new Intent(context, VipActivity2.class);
        intent.putExtra(PAGE_TITLE_KEY, title);
        intent.putExtra(REQUEST_CODE_KEY, 0);
        context.startActivityForResult(intent, 1);
    }

    /**
     * 开始倒计时
     */
    private void startCountdown(final long endTime) {
        // An end time already in the past starts no timer and leaves the fields as they are.
        if (System.currentTimeMillis() > endTime) {
            return;
        }
        // Emits once per second, with the first tick after one second, and is observed on the main
        // thread so the text views can be set directly.
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // Kept so onDestroy can stop the ticks.
                        countdownDisposable = d;
                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        super.onNext(aLong);
                        // Once the end passes, further ticks change nothing and the last shown
                        // values stay.
                        if (endTime <= System.currentTimeMillis()) {
                            return;
                        }
                        // Whole seconds left are split into parts. Example: 3725 seconds gives
                        // H=1, M=(3725-3600)/60=2 and S=3725-3600-120=5, shown as 01, 02, 05.
                        long remainTimes = (endTime - System.currentTimeMillis()) / 1000L;
                        int remainTimeH = (int) (remainTimes / 60L / 60L);
                        int remainTimeM = (int) (remainTimes - remainTimeH * 60L * 60L) / 60;
                        int remainTimeS = (int) (remainTimes - remainTimeH * 60L * 60L - remainTimeM * 60L);

                        tv_vip_coupons_h.setText(String.format("%02d", remainTimeH));
                        tv_vip_coupons_m.setText(String.format("%02d", remainTimeM));
                        tv_vip_coupons_s.setText(String.format("%02d", remainTimeS));
                    }
                });
    }

    /**
     * 开始倒计时，设置直降优惠券过期重置展示
     */
    private void startVoucherCountdown(KeepStayEntity retainEntity) {
        // The voucher end time comes from the stored retention config. If it has already passed,
        // the coupon is cleared at once and no timer is started.
        final long endTime = retainEntity.getRetain().getVoucherEndTime();
        if (System.currentTimeMillis() > endTime) {
            resetPayDetail();
            return;
        }
        // Disposes the previous voucher timer so that switching packages leaves only one timer
        // watching the current coupon.
        if (voucherDisposable != null) {
            voucherDisposable.dispose();
        }
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        voucherDisposable = d;
                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        super.onNext(aLong);
                        // After expiry every tick calls resetPayDetail, which drops the voucher
                        // and deletes the stored coupon for the selected package.
                        if (endTime <= System.currentTimeMillis()) {
                            resetPayDetail();
                        }
                    }
                });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // The default of -1 marks a launch with no caller waiting for a result.
            requestCode = intent.getIntExtra(REQUEST_CODE_KEY, -1);
            if (intent.hasExtra(PAGE_TITLE_KEY)) {
                pageTitle = intent.getStringExtra(PAGE_TITLE_KEY);
            }
            if (intent.hasExtra(MOB_TEMPLATE_NAME_KEY)) {
                mobTemplateName = intent.getStringExtra(MOB_TEMPLATE_NAME_KEY);
            }
        }
        // Adapters, lists and payHandler must exist first: bindItemClicks attaches listeners only
        // when orderAdapter is non-null, and the presenter results below fill the adapters' lists.
        initAdaptersAndHandler();
        bindItemClicks();
        // Both requests are delivered back through getHistoryObserver and getVipObserver.
        mPresenter.onHistoryLoaded();
        mPresenter.loadVipGoods();
        queryAutoRenewStatus();

        setTitle("VIP会员");
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_vip2;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerVipActivity2Component.builder()
                .setAppComponent(appComponent)
                .setView(this)
                .build()
                .inject(this);
    }

    /**
     * Wires the retry button and package taps. Taps only post the position; onItemSelected, which
     * subscribes to the same tag, applies the selection.
     */
    private void bindItemClicks() {
        if (mStateView != null) {
            mStateView.setOnButtonClickListener(view -> mPresenter.loadVipGoods());
        }

        if (orderAdapter != null) {
            orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item click itself does not set selectedPackageId. That happens when the
                    // posted position reaches onItemSelected.
                    selectedPosition = position;
                    EventBus.getDefault().post(position, "TAG_MEMBER_ORDER_SELECTED_POSITION");
                    EventTracker.onEvent(VipActivity2.this, "paid_guide_page_subscription_option_click", "subscription_option_price", vipEntity == null ? "-1" : vipEntity.getPaidPackageList().get(position).getRealPrice());
                    // Bounds check so a stale position cannot index past the refilled package
                    // list.
                    if (!paidPackages.isEmpty() && selectedPosition < paidPackages.size()) {
                        selectedPackageTitle = paidPackages.get(selectedPosition).getPaidTitle();
                        packageType = paidPackages.get(selectedPosition).getPackageType();
                    }
                    EventTracker.onEvent(VipActivity2.this, "payment_page_paid_option_click", "option_type", selectedPackageTitle);
                }
            });
        }
    }

    @SuppressLint("HandlerLeak")
    private void initAdaptersAndHandler() {
        // WeChat is the default pay method, so payType starts as "0".
        selectPayMethod(true);
        marqueeAdapter = new AutoMarqueeAdapter(historyMembers);
        looperManager = new LooperLayoutManager();
        // Looping layout manager lets the marquee scroll through the buyer list repeatedly.
        // onDestroy turns looping off.
        looperManager.setLooperEnable(true);
        rv_marquee.setLayoutManager(looperManager);
        rv_marquee.setAdapter(marqueeAdapter);

        orderAdapter = new MemberOrderAdapter2(paidPackages);
        LinearLayoutManager ll = new LinearLayoutManager(this);
        ll.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvOrder.setLayoutManager(ll);
        // Binding attaches the adapter to rvOrder so item clicks are dispatched to the listener
        // set in bindItemClicks.
        orderAdapter.bindToRecyclerView(rvOrder);

        // Silent refresh on open. It only changes the button when the server says the user is
        // already VIP.
        refreshUserVip(false);

        // Created on the main thread, so it handles messages on the main looper and can touch
        // views.
        payHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // what 1 carries the Alipay result map. This handler is passed to
                // AlipayLauncher.pay in getOrderObserver.
                if (msg.what == 1) {
                    @SuppressWarnings("unchecked")
                    AliPayResult aliPayResult = new AliPayResult((Map<String, String>) msg.obj);
                    DebugLog.logInfo("支付", aliPayResult.toString());
                    String resultInfo = aliPayResult.getResult();
                    String resultStatus = aliPayResult.getResultStatus();
                    // Every Alipay result is reported before branching, whatever its status.
                    PayResultReporter.INSTANCE.handlePayResult(
                            "pay_alipay",
                            resultStatus,
                            resultInfo,
                            aliPayResult.getMemo()
                    );
                    // The 9000 branch confirms the order by querying pendingOrder and logs
                    // success. 6001 is logged as a user cancel and triggers the retention coupon.
                    // Any other status is logged as an error.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (pendingOrder != null) {
                            mPresenter.onOrderQueried(pendingOrder.getOrderNo());
                        } else {
                            ToastUtil.showToast(VipActivity2.this, "出现错误");
                            UmengAnalyticsProxy.reportErrorWithTag(VipActivity2.this, "VipActivity", "支付宝支付完成刷新订单出错(没有订单信息)");
                        }
                        EventTracker.onEvent(VipActivity2.this, "paid_guide_page_pay_result", "subscription_ID", selectedPackageId, "pay_result", "成功", "pay_mode", "支付宝");
                        EventTracker.onEvent(VipActivity2.this, "payment_page_paid_result", "pay_result", "成功");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        loadDirectCoupon();//判断是否需要展示挽留直降优惠券
                        EventTracker.onEvent(VipActivity2.this, "paid_guide_page_pay_result", "subscription_ID", selectedPackageId, "pay_result", "用户取消", "pay_mode", "支付宝");
                        EventTracker.onEvent(VipActivity2.this, "payment_page_paid_result", "pay_result", "失败");
                    } else {
                        DebugLog.logInfo("支付", "支付宝支付失败");
                        EventTracker.onEvent(VipActivity2.this, "paid_guide_page_pay_result", "subscription_ID", selectedPackageId, "pay_result", "异常", "pay_mode", "支付宝");
                        EventTracker.onEvent(VipActivity2.this, "payment_page_paid_result", "pay_result", "失败");
                    }
                }
            }
        };
    }

    /**
     * Reads the cached user under key_user_info. It sets the renew button style and returns true
     * only for a VIP user. A missing user and a non-VIP user are logged as different results and
     * both return false.
     */
    private boolean applyVipState() {
        UserInfoEntity user = SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class);
        if (user != null && user.isVip()) {
            btnMakeOrder.setText(vipEntity == null ? "立即续费" : vipEntity.getRenewContent());
            cm_btn.setDstBmp(R.mipmap.btn_member_renew);
            cm_btn.setColorInt("#FFE7BB");
            EventTracker.onEvent(this, "paid_guide_page_vip_request_result", "result", "会员");
            return true;
        } else if (user == null) {
            EventTracker.onEvent(this, "paid_guide_page_vip_request_result", "result", "未登录");
        }else {
            EventTracker.onEvent(this, "paid_guide_page_vip_request_result", "result", "非会员");
        }
        return false;
    }

    /**
     * Logged-out users get false immediately. Otherwise the callback sets the flag later, so it
     * may still be false when a success dialog is shown.
     */
    private void queryAutoRenewStatus() {
        if (AlbumUtils.isLoggedIn()) {
            AlbumUtils.checkAndOpenVip(new RequestCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    autoRenew = data;
                }

                @Override
                public void onFailure(int error, Throwable t) {
                    autoRenew = false;
                }
            });
        } else {
            autoRenew = false;
        }
    }

    /**
     * Joins the real prices of every package with '+'. Example: prices 18 and 68 build "+18+68",
     * which becomes "18+68". A missing or empty list returns "".
     */
    private String buildPriceSummary() {
        String result = "";
        if (vipEntity != null && !vipEntity.getPaidPackageList().isEmpty()) {
            for (VipEntity.PaidPackageList item : vipEntity.getPaidPackageList()) {
                result += "+" + item.getRealPrice();
            }
        }
        return result.length() > 1 ? result.substring(1) : result;
    }

    /**
     * With useTip true it shows a loading dialog and always ends in a dialog: pay success for a
     * VIP user, otherwise a pay check dialog, including on failure. With useTip false it only
     * updates the button when the user is VIP and ignores failures.
     */
    private void refreshUserVip(boolean useTip) {
        if (useTip) {
            LoadingDialogFragment loadingFragment = LoadingDialogFragment.newInstance("VIP会员状态刷新...", false);
            loadingFragment.show(getSupportFragmentManager(), null);
            AlbumNetUtil.fetchUserInfo(new RequestCallback<UserInfoEntity>() {
                @Override
                public void onSuccess(UserInfoEntity data) {
                    if (loadingFragment != null) {
                        loadingFragment.dismissAllowingStateLoss();
                    }
                    if (data.isVip()) {
                        EventBus.getDefault().post(data, "tag_being_vip");
                        btnMakeOrder.setText(vipEntity == null ? "立即续费" : vipEntity.getRenewContent());
                        cm_btn.setDstBmp(R.mipmap.btn_member_renew);
                        cm_btn.setColorInt("#FFE7BB");
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                            // The expiry time is multiplied by 1000 to get milliseconds for Date.
                            // If formatting throws, expireDateText keeps its previous value, which
                            // starts as "".
                            expireDateText = sdf.format(new Date(data.getVipExpireTime() * 1000L));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        PaySuccessDialogFragment.newInstance(autoRenew, expireDateText).showInActivity(VipActivity2.this);
                    } else {
                        new PayCheckDialogFragment().showInActivity(VipActivity2.this);
                    }
                }

                @Override
                public void onFailure(int error, Throwable t) {
                    if (loadingFragment != null) {
                        loadingFragment.dismissAllowingStateLoss();
                    }
                    new PayCheckDialogFragment().showInActivity(VipActivity2.this);
                }
            });
            return;
        }
        // Quiet path: it posts tag_being_vip and restyles the button only for a VIP user, and does
        // nothing otherwise.
        AlbumNetUtil.fetchUserInfo(new RequestCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity data) {
                if (data.isVip()) {
                    EventBus.getDefault().post(data, "tag_being_vip");
                    btnMakeOrder.setText(vipEntity == null ? "立即续费" : vipEntity.getRenewContent());
                    cm_btn.setDstBmp(R.mipmap.btn_member_renew);
                    cm_btn.setColorInt("#FFE7BB");
                }
            }

            @Override
            public void onFailure(int error, Throwable t) {
            }
        });
    }

    /**
     * Drops the current voucher and deletes the stored coupon of the selected package, so
     * onItemSelected will not find it again. It hides the price breakdown and restores the plain
     * renew or open button text.
     */
    private void resetPayDetail() {
        voucherId = "";
        voucherType = "";
        if (SpUtils.getInstance().contains("SP_DIRECT_COUPON" + selectedPackageId)) {
            SpUtils.getInstance().remove("SP_DIRECT_COUPON" + selectedPackageId);
        }
        ViewKt.makeGone(layout_pay_detail);
        ViewKt.makeGone(layout_coupon);

        String btnText;
        if (AlbumUtils.isVipOrSwitch()) {
            btnText = vipEntity != null ? vipEntity.getRenewContent() : "立即续费";
        } else {
            btnText = vipEntity != null ? vipEntity.getButtonContent() : "立即开通";
        }
        btnMakeOrder.setText(btnText);
    }

    /**
     * Sends RESULT_OK with the VIP flag only when a request code was supplied. A plain launch
     * leaves the result unset.
     */
    private void setResultForCaller() {
        if (requestCode != -1) {
            Intent rt = new Intent();
            boolean isVip = AlbumUtils.isVipOrSwitch();
            rt.putExtra(PAY_SUCCESS_KEY, isVip);
            setResult(RESULT_OK, rt);
        }
    }

    private void showContactDialog() {
        ContactDialogFragment contactDialogFragment = new ContactDialogFragment();
        // A null customer-service account is passed on as an empty string.
        contactDialogFragment.showContact(this, "添加客服微信", customerServiceWechat == null ? "" : customerServiceWechat);
    }

    private void showLoginDialog(String title, String content) {
        LoginDialogFragment.newInstance().withLoginListener(new LoginDialogFragment.OnLoginListener() {
            @Override
            public void onLogin() {
                EventTracker.onEvent(VipActivity2.this, "paid_guide_page_login_dialog_btn_click");
            }
        }).showDialog(this, title, content);
        // The show event is logged right after the dialog is requested. The listener logs only the
        // login-button click.
        EventTracker.onEvent(this, "paid_guide_page_login_dialog_show");
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void selectPayMethod(boolean isWechat) {
        // "0" selects WeChat and "1" selects Alipay. The value is sent with the order and picks
        // the pay-method name in failure reports.
        payType = isWechat ? "0" : "1";
        if (isWechat) {
            ViewKt.setVisible(wx_selected);
            ViewKt.makeGone(ali_selected);
            wxPay.setBackground(getResources().getDrawable(R.drawable.shape_circle_pay_selected));
            aliPay.setBackground(getResources().getDrawable(R.drawable.shape_circle_pay_default));
        } else {
            ViewKt.makeGone(wx_selected);
            ViewKt.setVisible(ali_selected);
            wxPay.setBackground(getResources().getDrawable(R.drawable.shape_circle_pay_default));
            aliPay.setBackground(getResources().getDrawable(R.drawable.shape_circle_pay_selected));
        }
    }

    /**
     * Needs both a selected package and a cached user with a non-empty identifier. Without a
     * package it returns silently; without a user it shows the login dialog. The presenter result
     * arrives in getOrderObserver.
     */
    public void createOrder() {
        if (TextUtils.isEmpty(selectedPackageId)) {
            return;
        }
        UserInfoEntity user = SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class);
        if (user != null && !TextUtils.isEmpty(user.getIdentifier())) {
            String identifier = user.getIdentifier();
            mPresenter.submitVipOrderWithChannel(identifier, selectedPackageId, voucherType, voucherId, payType);
        } else {
            showLoginDialog("立即登录", "开通会员需要先登录");
        }
    }

    /**
     * Handles the contact icon, the order button and the two agreement links that open in the
     * in-app web view.
     */
    @OnClick({R.id.iv_contact, R.id.btn_make_order, R.id.tv_service_agreement, R.id.tv_user_service_agreement})
    public void onViewClicked(View view) {

        // Rapid repeat taps are dropped when RepeatClickUtils.canClick() returns false.
        if (!RepeatClickUtils.canClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_make_order:
                // The order is submitted only after the service-terms box is checked.
                if (!mCheckBoxView.isChecked()) {
                    ToastUtil.showToast(VipActivity2.this, "请勾选《相册大师会员服务条款》");
                } else {
                    createOrder();
                    // The logged button label follows the current VIP state, not the text shown on
                    // the button.
                    EventTracker.onEvent(VipActivity2.this, "paid_guide_page_click", "btn_option", AlbumUtils.isVipOrSwitch() ? "立即续费" : "立即开通");
                    EventTracker.onEvent(VipActivity2.this, "payment_page_paid_btn_click");
                }
                break;
            case R.id.iv_contact:
                showContactDialog();
                EventTracker.onEvent(this, "paid_guide_page_customer_service_click");
                break;
            case R.id.tv_service_agreement:
                startActivity(WebViewActivity.newIntentWithTitle(this, "https://docs.example/vip_service.html", "会员服务协议"));
                break;
            case R.id.tv_user_service_agreement:
                startActivity(WebViewActivity.newIntentWithTitle(this, "https://docs.example/user_service.html", "用户服务协议"));
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean shouldListenNetwork() {
        return true;
    }

    /**
     * A non-zero network type with a logged-in user triggers the silent VIP refresh.
     */
    @Override
    public void onNetworkChanged(int netType) {
        super.onNetworkChanged(netType);
        if (AlbumUtils.isLoggedIn() && netType != 0) {
            refreshUserVip(false);
        }
    }

    @Override
    protected int getStatusBarColor() {
        return 2;
    }

    /**
     * 挽留弹窗
     */
    private void loadDirectCoupon() {
        // Package types that map to -1 have no retention config and make no request.
        int vipTypeCode = VipTypeCodeMapper.mapVipTypeToPrimaryCode(packageType);
        if (vipTypeCode == -1) {
            return;
        }
        AlbumNetUtil.getKeepStayConfig(this, vipTypeCode, new RequestCallback<KeepStayEntity>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(KeepStayEntity data) {
                // The dialog appears only for direct-coupon configs, but the config is stored in
                // every success case.
                if (data.getRetain().isDirectCoupon()) {
                    DirectCouponDialogFragment.newInstance(data, pageTitle).showInActivity(VipActivity2.this);
                }
                // Stored under the prefix plus the id of the first package in the retention
                // config. onItemSelected and resetPayDetail use the same key form with
                // selectedPackageId.
                String directCouponKey = "SP_DIRECT_COUPON" + data.getRetain().getPaidPackageList().get(0).getId();
                SpUtils.getInstance().putObject(directCouponKey, data);
                // The shared key list gets each coupon key at most once. A null list is replaced
                // by a new one before the key is added.
                if (!SpUtils.getInstance().getStringList("SP_DIRECT_COUPON_KEY").contains(directCouponKey)) {
                    ArrayList<String> keys = SpUtils.getInstance().getStringList("SP_DIRECT_COUPON_KEY");
                    if (keys == null) {
                        keys = new ArrayList<>();
                    }
                    keys.add(directCouponKey);
                    SpUtils.getInstance().putStringList("SP_DIRECT_COUPON_KEY", keys);
                }
                // Re-posting the current position makes onItemSelected reload the just-stored
                // coupon and rebuild the pay detail.
                EventBus.getDefault().post(selectedPosition, "TAG_MEMBER_ORDER_SELECTED_POSITION");
            }

            @Override
            public void onFailure(int error, Throwable t) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.onEvent(VipActivity2.this, "paid_guide_page_click", "btn_option", "返回");
    }

    /**
     * Returning true consumes the long press on the protocol text.
     */
    @OnLongClick(R.id.tv_vip_protocol_content)
    public boolean debugVip() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Flags the VIP page as showing and logs a page-show event each time the page returns to
        // the foreground.
        AlbumUtils.setVipPageShowing(true);
        EventTracker.onEvent(this, "paid_guide_page_show", "feature_name", pageTitle);
        EventTracker.onEvent(this, "payment_page_show", "feature_name", pageTitle);
    }

    /**
     * Stops the marquee, drops queued payment messages and disposes both timers so no callbacks
     * touch views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (looperManager != null) {
            looperManager.setLooperEnable(false);
        }
        if (rv_marquee != null) {
            rv_marquee.stop();
        }
        if (payHandler != null) {
            payHandler.removeCallbacksAndMessages(null);
            payHandler = null;
        }
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        if (voucherDisposable != null) {
            voucherDisposable.dispose();
        }
    }

    @OnClick({R.id.wx_pay})
    public void OnWXPayClick(View view) {
        selectPayMethod(true);
    }

    @OnClick({R.id.ali_pay})
    public void OnAliPayClick(View view) {
        selectPayMethod(false);
    }

    /**
     * WeChat results come through EventBus. 0 is handled like a successful payment and queries
     * pendingOrder. -2 is treated as a cancel and loads the retention coupon. Any other code is
     * logged as an error.
     */
    @Subscriber(tag = "tag_wx_pay_result")
    public void onPayResult(int payResult) {
        switch (payResult) {
            case 0:
                if (pendingOrder != null) {
                    mPresenter.onOrderQueried(pendingOrder.getOrderNo());
                } else {
                    ToastUtil.showToast(this, "出现错误");
                    UmengAnalyticsProxy.reportErrorWithTag(this, "VipActivity", "微信支付完成刷新订单出错(没有订单信息)");
                }
                EventTracker.onEvent(this, "paid_guide_page_pay_result", "subscription_ID", selectedPackageId, "pay_result", "成功", "pay_mode", "微信");
                EventTracker.onEvent(this, "payment_page_paid_result", "pay_result", "成功");
                break;
            case -2:
                loadDirectCoupon();//判断是否需要展示挽留直降优惠券
                EventTracker.onEvent(this, "paid_guide_page_pay_result", "subscription_ID", selectedPackageId, "pay_result", "用户取消", "pay_mode", "微信");
                EventTracker.onEvent(this, "payment_page_paid_result", "pay_result", "失败");
                break;
            default:
                EventTracker.onEvent(this, "paid_guide_page_pay_result", "subscription_ID", selectedPackageId, "pay_result", "异常", "pay_mode", "微信");
                EventTracker.onEvent(this, "payment_page_paid_result", "pay_result", "失败");
                break;
        }
    }

    /**
     * The int payload is ignored. Every post refreshes the VIP state with the loading dialog.
     */
    @Subscriber(tag = "TAG_VIP_INFO_REFRESH")
    public void onVipRefresh(int payResult) {
        refreshUserVip(true);
    }

    /**
     * A true payload clears the voucher and the price breakdown.
     */
    @Subscriber(tag = "TAG_DIALOG_PAY_SUCCESS")
    public void onDialogPaid(boolean isPay) {
        if (isPay) {
            resetPayDetail();
        }
    }

    /**
     * Applies a package selection. It sets the id and title, computes the price difference, then
     * uses the coupon stored under SP_DIRECT_COUPON plus the id to decide between the plain button
     * and a priced breakdown.
     */
    @Subscriber(tag = "TAG_MEMBER_ORDER_SELECTED_POSITION")
    @SuppressLint("SetTextI18n")
    public void onItemSelected(int position) {
        selectedPosition = position;
        // Out-of-range positions keep the previous package id but still run the coupon lookup
        // below.
        if (!paidPackages.isEmpty() && selectedPosition < paidPackages.size()) {
            VipEntity.PaidPackageList paidPackageList = paidPackages.get(selectedPosition);
            selectedPackageId = paidPackageList.getId();
            selectedPackageTitle = paidPackageList.getPaidTitle();
            tv_differ_title.setText(selectedPackageTitle + "限时优惠券");
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            // Difference is original minus real price, formatted with "#.##". Example: 30 and 18
            // give "12"; 29.9 and 19.9 give "10".
            String resultDiffer = decimalFormat.format(Float.parseFloat(paidPackageList.getOriginalPrice()) - Float.parseFloat(paidPackageList.getRealPrice()));
            differPrice = resultDiffer;
            tv_differ_price.setText(resultDiffer);
            // Saves the raw difference together with the current time under SP_ITEM_DIFFER_PRICE.
            SpUtils.getInstance().putObject("SP_ITEM_DIFFER_PRICE", new PaidDifferPrice(Float.parseFloat(paidPackageList.getOriginalPrice()) - Float.parseFloat(paidPackageList.getRealPrice()), System.currentTimeMillis()));
        }
        // No stored coupon clears the voucher and shows the plain button. A stored one sets the
        // voucher, starts its expiry timer and requests the server price breakdown.
        retainEntity = SpUtils.getInstance().getObject("SP_DIRECT_COUPON" + selectedPackageId, KeepStayEntity.class);
        if (retainEntity == null) {
            voucherId = "";
            voucherType = "";
            updatePayDetail(null);
        } else {
            voucherId = retainEntity.getRetain().getVoucherId();
            voucherType = retainEntity.getRetain().getVoucherType();
            startVoucherCountdown(retainEntity);
            // The breakdown is requested only when both voucher id and type are present. Otherwise
            // and on failure the plain button is shown.
            if (!TextUtils.isEmpty(voucherId) && !TextUtils.isEmpty(voucherType)) {
                AlbumNetUtil.requestPayDetail(this, voucherId, voucherType, selectedPackageId, new RequestCallback<PayDetailEntity>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(PayDetailEntity data) {
                        updatePayDetail(data);
                    }

                    @Override
                    public void onFailure(int error, Throwable t) {
                        updatePayDetail(null);
                    }
                });
            } else {
                updatePayDetail(null);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void updatePayDetail(@Nullable PayDetailEntity detailEntity) {
        String btnText = "立即续费";
        if (detailEntity != null) {
            tv_original_price.setText("￥" + detailEntity.getOriginalPrice());
            tv_pay_price.setText("￥" + detailEntity.getShowPrice());
            tv_pay_lucky_bag.setText("减￥" + differPrice);
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            // The direct-coupon line appears only when shown price exceeds final price. Example:
            // 18 and 13 give "减￥5"; equal prices hide it.
            if (Float.parseFloat(detailEntity.getShowPrice()) - Float.parseFloat(detailEntity.getFinalPrice()) > 0) {
                ViewKt.setVisible(layout_direct_coupon);
                tv_pay_direct_coupon.setText("减￥" + decimalFormat.format(Float.parseFloat(detailEntity.getShowPrice()) - Float.parseFloat(detailEntity.getFinalPrice())));
            } else {
                ViewKt.makeGone(layout_direct_coupon);
            }
            tv_pay_final_price.setText("￥" + detailEntity.getFinalPrice());
            ViewKt.setVisible(layout_pay_detail);
            // Total savings adds the voucher discount divided by 100 to differPrice. Example: a
            // discount of 500 and differPrice "12" give 5+12, shown as "合计已优惠17元". A non-null
            // detail comes only from the request made after retainEntity was loaded.
            String differPrices = decimalFormat.format(retainEntity.getRetain().getVoucherDiscount() / 100.0F + Float.parseFloat(differPrice));
            tv_coupon_tips.setText("合计已优惠" + differPrices + "元");

            // Example: a final price of 13 makes the button read "立即开通 13元" for a non-VIP user.
            btnText = " " + detailEntity.getFinalPrice() + "元";
            if (AlbumUtils.isVipOrSwitch()) {
                btnText = "立即续费" + btnText;
            } else {
                btnText = "立即开通" + btnText;
            }
            btnMakeOrder.setText(btnText);

            ViewKt.setVisible(layout_coupon);
        } else {
            ViewKt.makeGone(layout_pay_detail);
            ViewKt.makeGone(layout_coupon);
            if (AlbumUtils.isVipOrSwitch()) {
                if (vipEntity != null) {
                    btnText = vipEntity.getRenewContent();
                }
            } else {
                btnText = vipEntity != null ? vipEntity.getButtonContent() : "立即开通";
            }
            btnMakeOrder.setText(btnText);
        }
    }

    @Override
    public void finish() {
        // The result is set before super.finish so the caller receives it.
        setResultForCaller();
        super.finish();
    }

    @Override
    public Observer<ArrayList<PricePackage>> getTemplateObserver() {
        return null;
    }

    /**
     * Consumer of the presenter's goods request. It fills the package list, adds spacing once,
     * selects the default package, styles the button for VIP state and starts the six-hour
     * countdown.
     */
    @Override
    public Observer<VipEntity> getVipObserver() {
        return new BaseObserver<VipEntity>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                if (mStateView != null) {
                    mStateView.setStateType(2);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mStateView != null) {
                    mStateView.setStateType(3);
                }
            }

            @Override
            public void onNext(VipEntity vipEntity) {
                super.onNext(vipEntity);
                VipActivity2.this.vipEntity = vipEntity;
                if (mStateView != null) {
                    mStateView.setStateType(1);
                }
                // The contact icon is hidden when the entity gives no icon URL. Otherwise Glide
                // loads it.
                customerServiceWechat = vipEntity.getCustomerServiceWechat();
                if (TextUtils.isEmpty(vipEntity.getCustomerServiceIcon())) {
                    ViewKt.makeGone(iv_contact);
                } else {
                    Glide.with(VipActivity2.this).load(vipEntity.getCustomerServiceIcon()).into(iv_contact);
                }
                paidPackages.clear();
                paidPackages.addAll(vipEntity.getPaidPackageList());
                orderAdapter.notifyDataSetChanged();
                if (!decorationAdded) {
                    decorationAdded = true;
                    rvOrder.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View vi, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            super.getItemOffsets(outRect, vi, parent, state);
                            int position = parent.getChildAdapterPosition(vi);
                            // The first item gets dp11 on the left and dp6 on the right, the last
                            // gets dp11 on the right, and the rest get dp6 on the right. With a
                            // single package only the first-item rule applies.
                            if (position == 0) {
                                outRect.set((int) getResources().getDimension(R.dimen.dp11), 0, (int) getResources().getDimension(R.dimen.dp6), 0);
                            } else if (position == vipEntity.getPaidPackageList().size() - 1) {
                                outRect.set(0, 0, (int) getResources().getDimension(R.dimen.dp11), 0);
                            } else {
                                outRect.set(0, 0, (int) getResources().getDimension(R.dimen.dp6), 0);
                            }
                        }
                    });
                }

                // The default id is matched case-insensitively. If none matches, selectedPackageId
                // stays as it was, and on first load it stays empty until the user taps a package.
                if (TextUtils.isEmpty(vipEntity.getDefaultPackageId()) == false) {
                    for (int i = 0; i < vipEntity.getPaidPackageList().size(); i++) {
                        if (vipEntity.getPaidPackageList().get(i).getId().equalsIgnoreCase(vipEntity.getDefaultPackageId())) {
                            selectedPackageId = vipEntity.getDefaultPackageId();
                            selectedPackageTitle = vipEntity.getPaidPackageList().get(i).getPaidTitle();
                            selectedPosition = i;
                            packageType = vipEntity.getPaidPackageList().get(i).getPackageType();
                            //延迟通知默认选中项
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(selectedPosition, "TAG_MEMBER_ORDER_SELECTED_POSITION");
                                }
                            }, 100);
                        }
                    }
                }
                // applyVipState logs the cached user's state. Both branches then take the button
                // text from the newly loaded entity.
                boolean isVip = applyVipState();
                if (isVip) {
                    btnMakeOrder.setText(vipEntity.getRenewContent());
                    cm_btn.setDstBmp(R.mipmap.btn_member_renew);
                    cm_btn.setColorInt("#FFE7BB");
                } else {
                    btnMakeOrder.setText(vipEntity.getButtonContent());
                }
                // The countdown end is six hours from now: 6*60*60*1000 = 21,600,000 ms.
                startCountdown(System.currentTimeMillis() + 6 * 60 * 60 * 1000);

                // Logs the joined real prices of all packages once the page has loaded.
                EventTracker.onEvent(VipActivity2.this, "paid_guide_page_show_success", "price", buildPriceSummary());
            }
        };
    }

    /**
     * Consumer of the order-status query. A paid order clears the voucher and refreshes the VIP
     * state with the success or check dialog. An unpaid status is only reported with the order
     * number and pay method.
     */
    @Override
    public Observer<OrderStatusEntity> getStatusObserver() {
        return new BaseObserver<OrderStatusEntity>() {
            @Override
            public void onNext(OrderStatusEntity orderStatus) {
                super.onNext(orderStatus);
                if (orderStatus.isSuccess()) {
                    ViewKt.makeGone(layout_pay_detail);
                    resetPayDetail();
                    refreshUserVip(true);
                    EventTracker.onEvent(VipActivity2.this, "vip_deal_all_function_click", "function_name", pageTitle);
                } else {
                    UmengAnalyticsProxy.reportErrorWithTag(VipActivity2.this, "VipActivity", ("0".equals(payType) ? "微信" : "支付宝") + "支付完成刷新订单出错(查询到订单支付失败) 订单号:" + pendingOrder.getOrderNo());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showToast(VipActivity2.this, "出现错误");
                UmengAnalyticsProxy.reportErrorWithTag(VipActivity2.this, "VipActivity", e);
            }
        };
    }

    /**
     * Consumer of order submission. Orders flagged as needing no payment just refresh the VIP
     * state. Other orders are kept in pendingOrder and sent to WeChat when there is no order info
     * string, otherwise to Alipay with payHandler.
     */
    @Override
    public Observer<VipOrderEntity> getOrderObserver() {
        return new BaseObserver<VipOrderEntity>(this) {

            @Override
            public void onNext(@NonNull VipOrderEntity orderEntity) {
                super.onNext(orderEntity);
                if (orderEntity.isNoNeedPayment()) {
                    refreshUserVip(true);
                    return;
                }
                pendingOrder = orderEntity;
                DebugLog.logInfo(getClass().getName(), orderEntity.toString());

                if (TextUtils.isEmpty(orderEntity.getOrderInfo())) {
                    WxShareHelper.sendWxPay(VipActivity2.this, orderEntity);
                } else {
                    AlipayLauncher.pay(VipActivity2.this, orderEntity.getOrderInfo(), payHandler);
                }
                EventTracker.onEvent(VipActivity2.this, "order_payment_source", "order_number", orderEntity.getOrderNo(), "page_source", "非启动付费引导页");
            }

            // Returning true opts into the base observer's login check for this request.
            @Override
            protected boolean checkLoginStatus() {
                return true;
            }

            // After a successful login it re-reads the cached VIP state and resubmits the order
            // with the same package, voucher and pay method.
            @Override
            protected void loginSuccess(UserInfoEntity userInfo) {
                super.loginSuccess(userInfo);
                applyVipState();
                createOrder();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Submission errors only show a toast and log. pendingOrder keeps any earlier
                // order.
                ToastUtil.showToast(VipActivity2.this, "开通VIP失败，请稍后重试");
                DebugLog.logError(getClass().getName(), e);
            }

        };
    }

    /**
     * Consumer of the buyer history. A null or empty list returns early, so the marquee keeps its
     * previous items and is not started.
     */
    @Override
    public Observer<HistoryMemberEntity> getHistoryObserver() {
        return new BaseObserver<HistoryMemberEntity>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onNext(HistoryMemberEntity historyMemberEntity) {
                super.onNext(historyMemberEntity);
                if (historyMemberEntity == null || historyMemberEntity.getHistoryMemberList() == null || historyMemberEntity.getHistoryMemberList().isEmpty()) {
                    return;
                }
                historyMembers.clear();
                historyMembers.addAll(historyMemberEntity.getHistoryMemberList());
                marqueeAdapter.notifyDataSetChanged();
                rv_marquee.start();
            }
        };
    }

}
