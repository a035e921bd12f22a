/*
 * Runs the membership purchase screen: it loads price packages, a scrolling list of past buyers
 * and customer-service text through the presenter, lets the user pick a package and a pay option,
 * and submits an order. The order reply either skips payment, goes to WxShareHelper.sendWxPay, or
 * goes to AlipayLauncher.pay, whose result comes back as a message on payHandler; the wx result
 * comes back as an EventBus event tagged tag_wx_pay_result. After a reported success the order
 * status is queried, then user info is fetched again and a success or check dialog is shown. A
 * cancelled payment fetches a retention coupon and caches it in SpUtils under SP_DIRECT_COUPON
 * plus a package id, and onItemSelected later reads that cache to attach the voucher to the order
 * and show the discounted price. Shared fields such as packageId, voucherId, voucherType and
 * payType carry the current choice from the click handlers to submitOrder.
 */
package com.welbetro.album.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.AlipayLauncher;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.utils.WxShareHelper;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.pricing.PricePackage;
import com.seldeno.picent.unlock.ClickableTextUtils;
import com.seldeno.picent.unlock.PayResultReporter;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.kt.ext.ViewExtKt;
import com.seldeno.picent.kt.ext.DimensionExtKt;
import com.seldeno.picent.kt.ui.vip.VipPackageAdapter;
import com.seldeno.picent.kt.widget.AnimButton;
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
import com.seldeno.picent.mvp.ui.activity.MainActivity;
import com.seldeno.picent.mvp.ui.activity.WebViewActivity;
import com.seldeno.picent.mvp.ui.dialogfragment.ContactDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.LoadingDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.PayCheckDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.PaySuccessDialogFragment;
import com.seldeno.picent.mvp.ui.widget.AutoPollRecyclerView;
import com.seldeno.picent.mvp.ui.widget.LooperLayoutManager;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.welbetro.album.app.base.BaseAlbumActivity2;
import com.welbetro.album.presenter.VipPresenter2;
import com.welbetro.album.ui.adapter.AutoMarqueeAdapter;
import com.welbetro.album.ui.dialogfragment.DirectCouponDialogFragment;

import app.mvp.contract.VipContract;
import app.di.component.DaggerVipActivity3Component;
import lib.log.core.Logger;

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

import kotlin.Pair;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class VipActivity3 extends BaseAlbumActivity2<VipPresenter2> implements VipContract.VipView {
    /**
     * Compared with pageTitle in onBackPressed; a page opened with this title also starts
     * MainActivity when the user backs out of it.
     */
    public static final String startupPageValue = "启动页显示会员";
    /**
     * Result extra written by setResultForCaller, holding the value of AlbumUtils.isVipOrSwitch()
     * at finish time.
     */
    public static final String paySuccessExtraKey = "KEY_PAY_SUCCESS";
    /**
     * Any value other than the default -1 read in initData makes finish return a result; both
     * result-launching starters put 0 here, and start() puts nothing.
     */
    private static final String REQUEST_CODE_KEY = "KEY_REQUEST_CODE";
    private static final String PAGE_TITLE_KEY = "KEY_PAGE_TITLE";
    private static final String MOB_TEMPLATE_NAME_KEY = "KEY_MOB_TEMPLATE_NAME";

    // 本地缓存的优惠券配置
    private KeepStayEntity keepStay;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.rv_marquee)
    AutoPollRecyclerView rv_marquee;
    @BindView(R.id.btn_make_order)
    AnimButton btnMakeOrder;
    @BindView(R.id.vip_server_url)
    TextView vipServerUrl;
    @BindView(R.id.pay_lay)
    LinearLayout payLay;
    @BindView(R.id.ali_pay)
    ConstraintLayout aliPay;
    @BindView(R.id.wx_pay)
    ConstraintLayout wxPay;
    @BindView(R.id.wx_selected)
    ImageView wx_selected;
    @BindView(R.id.ali_selected)
    ImageView ali_selected;
    @BindView(R.id.tv_vip_coupons_h)
    TextView tv_vip_coupons_h;
    @BindView(R.id.tv_vip_coupons_m)
    TextView tv_vip_coupons_m;
    @BindView(R.id.tv_vip_coupons_s)
    TextView tv_vip_coupons_s;
    @BindView(R.id.tv_differ_price)
    TextView tv_differ_price;
    @BindView(R.id.tv_differ_title)
    TextView tv_differ_title;
    @BindView(R.id.iv_contact)
    ImageView iv_contact;
    @BindView(R.id.state_view)
    StateView mStateView;

    /**
     * Created in setupViews over packageList itself, so refilling that list in place and calling
     * notifyDataSetChanged is enough to update the cards.
     */
    private VipPackageAdapter packageAdapter;
    /**
     * Wraps historyMembers, which getHistoryObserver refills in place before notifying.
     */
    private AutoMarqueeAdapter marqueeAdapter;

    /**
     * Final so the adapter keeps pointing at the same list; each package load replaces its whole
     * contents.
     */
    private final List<PricePackage> packageList = new ArrayList<>();
    private final List<HistoryMemberEntity.HistoryMember> historyMembers = new ArrayList<>();
    /**
     * Last order that needed payment; both payment-result paths query its order number. It stays
     * null until the first such order, and a success result then only shows a toast and reports an
     * error.
     */
    private VipOrderEntity orderEntity;
    /**
     * Receives the Alipay launcher's result message; onDestroy removes its pending messages and
     * nulls it.
     */
    private Handler payHandler = null;
    /**
     * -1 until a package is chosen; submitOrder returns early while it is -1, and the value also
     * forms the SP_DIRECT_COUPON cache key.
     */
    private int packageId = -1;
    private String packageName = "";
    private String customerServiceInfo = "";
    private int selectedPosition = 0;//当前选中会员
    /**
     * Result of queryAutoRenewal, only passed on to PaySuccessDialogFragment; false when logged
     * out or when the check fails.
     */
    private boolean directCouponFlag = false;
    /**
     * Formatted during the forced refresh and handed to the success dialog; it keeps its previous
     * value if formatting throws.
     */
    private String expireTimeText = "";
    private boolean checkedFlag = false;
    /**
     * Sent as the feature name with analytics events, passed to DirectCouponDialogFragment and
     * compared in onBackPressed.
     */
    private volatile String pageTitle = "";
    private volatile String mobTemplateName = "";

    /**
     * Handle of the six-hour display timer, kept so a reload or onDestroy can stop the previous
     * interval.
     */
    private Disposable countdownDisposable = null;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_vip3;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

        // Builds the generated component with this activity as the contract view and injects this
        // activity's fields.
        DaggerVipActivity3Component.builder()
                .setAppComponent(appComponent)
                .setView(this)
                .build()
                .inject(this);
    }

    /**
     * Handle of the per-second voucher expiry check that startVoucherCountdown starts.
     */
    private Disposable voucherDisposable = null;
    private String payType = "0"; // 0 微信支付 1 支付宝
    /**
     * Kept as a field so onDestroy can switch its looping off.
     */
    private LooperLayoutManager looperManager = null;

    /**
     * voucherType and voucherId go with every order; empty strings mean no voucher, and
     * clearDirectCoupon resets both.
     */
    private String voucherType = "";
    private String voucherId = "";
    /**
     * Type of the chosen package; fetchDirectCoupon maps it to the code that the retention-config
     * request needs.
     */
    private int packageType = 0;
    /**
     * Last formatted difference shown in tv_differ_price, set by onItemSelected.
     */
    private String differPriceText = "0";

    /**
     * Runs after a payment is cancelled on either channel.
     */
    private void fetchDirectCoupon() {
        // 获取直接优惠券的接口
        int vipTypeCode = VipTypeCodeMapper.mapVipTypeToPrimaryCode(packageType);
        // A mapped code of -1 means no retention config is requested for this package type.
        if (vipTypeCode == -1) {
            return;
        }
        AlbumNetUtil.getKeepStayConfig(this, vipTypeCode, new RequestCallback<KeepStayEntity>() {
            @SuppressLint("")
            @Override
            public void onSuccess(KeepStayEntity t1) {
                // The dialog only appears when the config asks for a direct coupon, but the entity
                // is cached in both cases.
                if (t1.getRetain().isDirectCoupon()) {
                    DirectCouponDialogFragment.newInstance(t1, pageTitle).showInActivity(VipActivity3.this);
                }

                // 缓存优惠券信息;
                String key = "SP_DIRECT_COUPON" + t1.getRetain().getPaidPackageList().get(0).getId();
                // The key uses the id of the first paid package in the response, and
                // onItemSelected reads the same key built from packageId, so the cached coupon
                // applies only when those ids match.
                SpUtils.getInstance().putObject(key, t1);
                // 保存每个优惠券的ID
                if (!SpUtils.getInstance().getStringList("SP_DIRECT_COUPON_KEY").contains(key)) {
                    // SP_DIRECT_COUPON_KEY indexes every coupon key written; the contains check
                    // above stops the same key being appended twice.
                    ArrayList<String> keys = SpUtils.getInstance().getStringList("SP_DIRECT_COUPON_KEY");
                    if (keys == null) {
                        keys = new ArrayList<>();
                    }
                    keys.add(key);
                    SpUtils.getInstance().putStringList("SP_DIRECT_COUPON_KEY", keys);
                }

                // 重新拉取当前会员的优惠价格，与显示;
                reselectPackage();
            }

            @Override
            public void onFailure(int code, Throwable msg) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Marks the purchase page as visible in AlbumUtils each time the activity returns to the
        // foreground.
        AlbumUtils.setVipPageVisible(true);

        // 上报进入付费提示界面;
        EventTracker.onEvent(this, "paid_guide_page_show", "feature_name", pageTitle);
        EventTracker.onEvent(this, "payment_page_show", "feature_name", pageTitle);
    }

    /**
     * Reads the cached user under key_user_info instead of asking the network; it returns true and
     * resets the button label only for a cached VIP user, and it reports the result event in every
     * branch.
     */
    private boolean checkVipStatus() {
        boolean result = false;
        // 从本地获取用户信息，判断是否开通VIP;
        UserInfoEntity userInfoEntity = SpUtils.getInstance().getObject(
                "key_user_info", UserInfoEntity.class
        );
        if (userInfoEntity != null && userInfoEntity.isVip()) {
            result = true;
            btnMakeOrder.setBtnText("");
            EventTracker.onEvent(VipActivity3.this, "paid_guide_page_vip_request_result", "result", "");
        } else {
            if (userInfoEntity == null) {
                EventTracker.onEvent(VipActivity3.this, "paid_guide_page_vip_request_result", "result", "");
            } else {
                EventTracker.onEvent(VipActivity3.this, "paid_guide_page_vip_request_result", "result", "");
            }
        }
        return result;
    }

    /**
     * Builds the price parameter for paid_guide_page_show_success by putting '+' before each real
     * price and then dropping the first character; three prices that print as 68, 98 and 128 give
     * 68+98+128, and an empty list gives an empty string.
     */
    private String joinRealPrices() {
        if (packageList != null && !packageList.isEmpty()) {
            String result = "";
            for (PricePackage p : packageList) {
                result += "+" + p.getRealPrice();
            }
            return result.length() > 1 ? result.substring(1) : result;
        }
        return "";
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // 解析启动参数
        Intent startIntent = getIntent();
        if (startIntent != null) {
            // -1 marks a launch that wants no result; start() never sets this extra.
            requestCode = startIntent.getIntExtra(REQUEST_CODE_KEY, -1);
            if (startIntent.hasExtra(PAGE_TITLE_KEY)) {
                pageTitle = startIntent.getStringExtra(PAGE_TITLE_KEY);
            }

            if (startIntent.hasExtra(MOB_TEMPLATE_NAME_KEY)) {
                mobTemplateName = startIntent.getStringExtra(MOB_TEMPLATE_NAME_KEY);
            }
        }

        // setupViews must run before bindListeners, because bindListeners attaches the item click
        // listener only when packageAdapter, created in setupViews, is non-null.
        setupViews();
        bindListeners();

        // 获取历史订单数据
        mPresenter.onHistoryLoaded();
        // 请求服务器获取VIP开通套餐;
        mPresenter.loadVipProducts();

        // 加载客服信息;
        loadContactInfo();

        // Fills directCouponFlag before any later success dialog needs it.
        queryAutoRenewal();

        this.setTitle("");
    }

    /**
     * Loaded once in setupViews and used by onItemSelected both as a format argument and as the
     * clickable text, so the link text matches the displayed words.
     */
    private String memberAgreementText = "";

    private void bindListeners() {
        if (mStateView != null) {
            // The state view's button retries the package load after an error.
            mStateView.setOnButtonClickListener(v -> {
                ((VipPresenter2) mPresenter).loadVipProducts();
            });
        }

        if (packageAdapter != null) {
            packageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // reselectPackage runs onItemSelected for the tapped index, which updates
                    // packageId, the price texts and the voucher; packageType is updated
                    // afterwards in this handler.
                    selectedPosition = position;
                    reselectPackage();

                    // The bounds check skips the analytics and field updates when the index lies
                    // outside packageList.
                    if (!packageList.isEmpty() && selectedPosition < packageList.size()) {
                        PricePackage pricePackage = packageList.get(selectedPosition); // 选中的商品
                        EventTracker.onEvent(
                                VipActivity3.this,
                                "paid_guide_page_subscription_option_click",
                                "subscription_option_price", pricePackage.getRealPrice()
                        );

                        packageName = pricePackage.getName();

                        // fetchDirectCoupon reads this value after a cancelled payment.
                        packageType = pricePackage.getPackageType();
                    }

                    EventTracker.onEvent(VipActivity3.this, "payment_page_paid_option_click", "option_type", packageName);
                }
            });
        }
    }

    @SuppressLint("HandlerLeak")
    private void setupViews() {
        memberAgreementText = getString(R.string.member_agreement_txt);
        vipServerUrl.setMovementMethod(LinkMovementMethod.getInstance()); // 跳转网页必须设置的
        vipServerUrl.setHighlightColor(Color.TRANSPARENT);


        // Starts with payType "0" and the wxPay option highlighted.
        selectPayMethod(true);

        marqueeAdapter = new AutoMarqueeAdapter(historyMembers);
        // Looping is enabled here for the marquee and disabled again in onDestroy.
        looperManager = new LooperLayoutManager();
        looperManager.setLooperEnable(true);
        rv_marquee.setLayoutManager(looperManager);
        rv_marquee.setAdapter(marqueeAdapter);

        // 开通会员RecyclerView +++++++++++++++++++++++++++++
        packageAdapter = new VipPackageAdapter();
        packageAdapter.setNewData(packageList);
        LinearLayoutManager orderManager = new LinearLayoutManager(this);
        orderManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvOrder.setLayoutManager(orderManager);
        packageAdapter.bindToRecyclerView(rvOrder);

        // Posted so the width is read after layout; with a 1080px list, 30px left padding and 20dp
        // equal to 60px, each card gets (1080 - 30 - 60) / 3 = 330px.
        rvOrder.post(() -> {
            // 三个 item 均分 rvOrder 的宽度
            int itemWidth = (rvOrder.getMeasuredWidth() - rvOrder.getPaddingLeft() - DimensionExtKt.dpToPx(20)) / 3;
            packageAdapter.setItemWidth(itemWidth);
        });
        // 开通会员RecyclerView 结束 -----------------------


        refreshVipStatus(false);


        // Handler on the looper of the thread running setupViews; it acts only on messages with
        // what == 1 and ignores any other value.
        payHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        // msg.obj is cast to a string map and wrapped in AliPayResult to read the
                        // status, result and memo.
                        AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);

                        DebugLog.logInfo("", payResult.toString());
                        String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();
                        // Every outcome goes to PayResultReporter before the status is checked.
                        PayResultReporter.INSTANCE.handlePayResult("pay_alipay", resultStatus, resultInfo, payResult.getMemo());
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 支付成功，查询订单状态
                            if (orderEntity != null) {
                                // Queries the stored order number; the answer arrives in
                                // getStatusObserver.
                                mPresenter.onOrderQueried(orderEntity.getOrderNo());
                            } else {
                                ToastUtil.showToast(VipActivity3.this, "");
                                UmengAnalyticsProxy.reportErrorWithTag(
                                        VipActivity3.this,
                                        "VipActivity",
                                        "支付宝支付完成刷新订单出错(没有订单信息)"
                                );
                            }
                            EventTracker.onEvent(
                                    VipActivity3.this,
                                    "paid_guide_page_pay_result",
                                    "subscription_ID", packageId,
                                    "pay_result", "",
                                    "pay_mode", ""
                            );
                            EventTracker.onEvent(VipActivity3.this, "payment_page_paid_result", "pay_result", "");

                        } else if (TextUtils.equals(resultStatus, "6001")) {// 用户中途取消支付操作
                            // 从服务器请求优惠券信息;
                            fetchDirectCoupon();
                            EventTracker.onEvent(
                                    VipActivity3.this,
                                    "paid_guide_page_pay_result",
                                    "subscription_ID", packageId,
                                    "pay_result", "",
                                    "pay_mode", ""
                            );
                            EventTracker.onEvent(VipActivity3.this, "payment_page_paid_result", "pay_result", "");

                        } else {
                            // 支付失败;
                            DebugLog.logInfo("", "");
                            EventTracker.onEvent(
                                    VipActivity3.this,
                                    "paid_guide_page_pay_result",
                                    "subscription_ID", packageId,
                                    "pay_result", "",
                                    "pay_mode", ""
                            );
                            EventTracker.onEvent(VipActivity3.this, "payment_page_paid_result", "pay_result", "");
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        payLay.post(() -> {
            // Same post-layout pattern for the two pay options: each gets (width - start padding -
            // end padding - 20dp) / 2, so a 1000px row with 20px padding on each side and 20dp as
            // 60px gives 450px per option.
            int payWidth = (payLay.getMeasuredWidth() - payLay.getPaddingStart() - payLay.getPaddingEnd() - DimensionExtKt.dpToPx(20)) / 2;
            ViewExtKt.setWidth(wxPay, payWidth);
            ViewExtKt.setWidth(aliPay, payWidth);
        });

        // The button animation loops until onDestroy calls stopLoop.
        btnMakeOrder.startLoop();
    }

    private void queryAutoRenewal() {
        // Only logged-in users are checked; the callback writes directCouponFlag whenever its
        // answer arrives.
        if (AlbumUtils.isLoggedIn()) {
            AlbumUtils.checkAndOpenVip(new RequestCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    directCouponFlag = result;
                }

                @Override
                public void onFailure(int code, Throwable msg) {
                    directCouponFlag = false;
                }
            });
        } else {
            directCouponFlag = false;
        }
    }


    private void loadContactInfo() {
        // The observer only stores the string; showContactDialog reads it and substitutes an empty
        // string if it was set to null.
        mPresenter.fetchVipInfo(new BaseObserver<String>() {
            @Override
            public void onNext(String result) {
                super.onNext(result);

                // 保存客服信息，拉起客服弹窗时使用;
                customerServiceInfo = result;
            }
        });
    }

    @SuppressLint("")
    private void showPayPrice(PayDetailEntity entity) {
        if (entity != null) {
            // The final price is turned into text by string concatenation and becomes the whole
            // button label.
            String payPrice = entity.getFinalPrice() + "";
            StringBuilder sb;
            if (AlbumUtils.isVipOrSwitch()) {
                sb = new StringBuilder();
                sb.append(payPrice);
            } else {
                sb = new StringBuilder();
                sb.append(payPrice);
            }
            btnMakeOrder.setBtnText(sb.toString());
        } else {
            // Without a price detail, as when there is no voucher or the price request failed, the
            // button falls back to the label chosen by isVipOrSwitch.
            btnMakeOrder.setBtnText(AlbumUtils.isVipOrSwitch() ? "" : "");
        }
    }

    /**
     * 重新选中会员位置
     */
    private void reselectPackage() {
        // Goes through onItemSelected so the voucher cache is read again for the current position,
        // which is how a newly cached coupon reaches the displayed price.
        onItemSelected(selectedPosition);
    }

    /**
     * Always reloads the package list; forceFetch decides whether the user fetch shows a loading
     * dialog and ends with a success or check dialog, or runs silently and only reacts to a VIP
     * answer.
     */
    private void refreshVipStatus(boolean forceFetch) {
        // 刷新会员列表;
        mPresenter.loadVipProducts();

        if (forceFetch) {// 强制刷新用户信息，需要显示弹窗
            LoadingDialogFragment fragment = LoadingDialogFragment.newInstance("VIP会员状态刷新...", false);
            fragment.show(getSupportFragmentManager(), null);
            // 从服务器获取最新的用户信息;
            AlbumNetUtil.fetchUserInfo(new RequestCallback<UserInfoEntity>() {
                @Override
                public void onSuccess(UserInfoEntity t1) {
                    if (fragment != null) {
                        fragment.dismissAllowingStateLoss();
                    }
                    if (t1.isVip()) { // 付款成功，提示付款成功

                        // Posting tag_being_vip passes the new VIP user to other subscribers of
                        // that tag.
                        EventBus.getDefault().post(t1, "tag_being_vip");
                        btnMakeOrder.setBtnText("");


                        // 拼接出过期时间
                        try {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("");
                            // The expiry is treated as seconds and multiplied by 1000L, so the
                            // product is computed as a long number of milliseconds for Date; an
                            // exception leaves expireTimeText unchanged.
                            expireTimeText = simpleDateFormat.format(new Date(t1.getVipExpireTime() * 1000L));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // directCouponFlag from queryAutoRenewal is handed to the success dialog
                        // together with the expiry text.
                        PaySuccessDialogFragment.newInstance(directCouponFlag, expireTimeText).showInActivity(VipActivity3.this);
                    } else {// 付款失败，提示尝试联系客服
                        // A user who is still not VIP after a reported payment gets
                        // PayCheckDialogFragment, and so does any failure to fetch the user.
                        PayCheckDialogFragment fragment = new PayCheckDialogFragment();
                        fragment.showInActivity(VipActivity3.this);
                    }
                }

                @Override
                public void onFailure(int code, Throwable msg) {
                    if (fragment != null) {
                        fragment.dismissAllowingStateLoss();
                    }
                    PayCheckDialogFragment fragment = new PayCheckDialogFragment();
                    fragment.showInActivity(VipActivity3.this);
                }
            });
        } else {//静默刷新会员信息，不需要显示弹窗
            AlbumNetUtil.fetchUserInfo(new RequestCallback<UserInfoEntity>() {
                @Override
                public void onSuccess(UserInfoEntity t1) {
                    if (t1.isVip()) {
                        // The silent path only reacts to a VIP answer, by posting tag_being_vip
                        // and resetting the button label; a failed silent fetch changes nothing on
                        // screen.
                        EventBus.getDefault().post(t1, "tag_being_vip");
                        btnMakeOrder.setBtnText("");
                    }
                }

                @Override
                public void onFailure(int code, Throwable msg) {

                }
            });
        }
    }

    @Override
    public Observer<ArrayList<PricePackage>> getTemplateObserver() {
        // The state view goes to 2 on subscribe, 1 on data and 3 on error, and the retry button
        // set in bindListeners calls loadVipProducts again.
        return new BaseObserver<ArrayList<PricePackage>>() {
            @Override
            public void onNext(ArrayList<PricePackage> packages) {
                super.onNext(packages);
                if (mStateView != null) {
                    mStateView.setStateType(1);
                }
                // Cleared and refilled in place because packageAdapter holds this same list.
                packageList.clear();

                packageList.addAll(packages);
                packageAdapter.notifyDataSetChanged();

                // Only the first package with defaultSelected == 1 is taken; if none is flagged,
                // packageId keeps its previous value, which is -1 on a first load, and submitOrder
                // does nothing until a card is tapped.
                for (int i = 0; i < packageList.size(); i++) {
                    PricePackage pricePackage = packageList.get(i);
                    // 获取推荐的会员位置
                    if (pricePackage.getDefaultSelected() == 1) {
                        packageId = pricePackage.getId();
                        packageName = pricePackage.getName();
                        selectedPosition = i;
                        packageType = pricePackage.getPackageType();

                        // The Handler binds to the looper of the thread running onNext, and the
                        // 100 ms delay runs reselectPackage and the scroll only after the
                        // notifyDataSetChanged call above has been made.
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                reselectPackage();
                                rvOrder.scrollToPosition(selectedPosition);
                            }
                        };

                        handler.postDelayed(runnable, 100);

                        break;
                    }
                }

                // 六小时倒计时
                startCountdown(System.currentTimeMillis() + 21600000);
                // Each successful load restarts the countdown from a full six hours just before
                // this event, which sends the prices joined by joinRealPrices.
                EventTracker.onEvent(VipActivity3.this, "paid_guide_page_show_success", "price", joinRealPrices());
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (mStateView != null) {
                    mStateView.setStateType(3);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                if (mStateView != null) {
                    mStateView.setStateType(2);
                }
            }
        };
    }

    @Override
    public io.reactivex.Observer<HistoryMemberEntity> getHistoryObserver() {
        return new BaseObserver<HistoryMemberEntity>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onNext(HistoryMemberEntity historyMemberEntity) {
                super.onNext(historyMemberEntity);
                // An empty or missing history keeps the list already showing and does not start
                // the marquee.
                if (historyMemberEntity != null && historyMemberEntity.getHistoryMemberList() != null && !historyMemberEntity.getHistoryMemberList().isEmpty()) {
                    historyMembers.clear();
                    historyMembers.addAll(historyMemberEntity.getHistoryMemberList());
                    marqueeAdapter.notifyDataSetChanged();
                    // 开始滚动
                    rv_marquee.start();
                }
            }
        };
    }


    @Override
    public Observer<VipEntity> getVipObserver() {
        return null;
    }

    /**
     * Ordering entry point, called by the buy button and again by the order observer after a
     * login.
     */
    public void submitOrder() {
        if (packageId == -1) {
            // 套餐信息未加载成功;
            return;
        }

        // 从本地读取用户信息
        UserInfoEntity userInfo = SpUtils.getInstance().getObject(
                "key_user_info", UserInfoEntity.class
        );
        // 检测到此时没有登录，弹出登录框
        if (userInfo == null || TextUtils.isEmpty(userInfo.getIdentifier())) {
            // A missing cached user or an empty identifier opens the login dialog instead of
            // placing an order.
            showLoginDialog("", "开通会员需要先登录");
            return;
        }
        String userId = userInfo.getIdentifier();
        // payType is sent to the server; which payment path opens is decided later by whether the
        // reply carries orderInfo.
        mPresenter.submitVipOrderWithChannel(userId, String.valueOf(packageId), voucherType, voucherId, payType);
    }

    /**
     * Only launches that set REQUEST_CODE_KEY get a result; RESULT_OK is returned whether or not
     * the user became VIP, with the VIP flag in the extra.
     */
    private void setResultForCaller() {
        if (requestCode != -1) {
            Intent intent = new Intent();
            intent.putExtra(paySuccessExtraKey, AlbumUtils.isVipOrSwitch());
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public void finish() {
        // The result has to be set before super.finish() so that the caller receives it.
        setResultForCaller();
        super.finish();
    }

    private int requestCode = -1;

    @Override
    public Observer<VipOrderEntity> getOrderObserver() {
        // This observer receives the activity and answers true in checkLoginStatus; after a login,
        // loginSuccess below checks the cached VIP state and submits the order again.
        return new BaseObserver<VipOrderEntity>(this) {
            @Override
            public void onNext(@NonNull VipOrderEntity vipOrder) {
                super.onNext(vipOrder);
                // 支持零元支付;
                if (vipOrder.isNoNeedPayment()) {

                    // A zero-amount order skips payment and goes straight to the forced user
                    // refresh.
                    refreshVipStatus(true);

                } else {

                    // Stored so that the payment-result handlers can query this order number.
                    orderEntity = vipOrder;
                    DebugLog.logInfo(getClass().getName(), vipOrder.toString());
                    // 支付渠道
                    if (TextUtils.isEmpty(vipOrder.getOrderInfo())) {
                        // An empty orderInfo selects WxShareHelper.sendWxPay; otherwise the
                        // orderInfo string goes to AlipayLauncher.pay, which reports back through
                        // payHandler.
                        WxShareHelper.sendWxPay(VipActivity3.this, vipOrder);
                    } else {
                        AlipayLauncher.pay(VipActivity3.this, vipOrder.getOrderInfo(), payHandler);
                    }

                    EventTracker.onEvent(
                            VipActivity3.this,
                            "order_payment_source",
                            "order_number", vipOrder.getOrderNo(),
                            "page_source", "非启动付费引导页"
                    );
                }
            }


            @Override
            protected boolean checkLoginStatus() {
                return true;
            }

            @Override
            protected void loginSuccess(UserInfoEntity userInfo) {
                super.loginSuccess(userInfo);
                // The retried order uses the identifier of the user who just logged in.
                checkVipStatus();
                submitOrder();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showToast(VipActivity3.this, "开通VIP失败，请稍后重试");
                DebugLog.logInfo(getClass().getName(), e);
            }
        };
    }


    @Override
    public Observer<OrderStatusEntity> getStatusObserver() {
        return new BaseObserver<OrderStatusEntity>() {
            @Override
            public void onNext(OrderStatusEntity statusEntity) {
                super.onNext(statusEntity);
                // A confirmed order clears the cached coupon for packageId before the forced
                // refresh shows the result dialog.
                if (statusEntity.isSuccess()) {
                    // 支付成功，移除本地保存的优惠券
                    clearDirectCoupon();

                    // 直接刷新用户信息;
                    refreshVipStatus(true);
                    // 上报付费成功;
                    EventTracker.onEvent(VipActivity3.this, "vip_deal_all_function_click", "function_name", pageTitle);
                } else {
                    // For payType "0" the error tag is empty; for any other payType it is the
                    // order number read from orderEntity.
                    String payFailTag = "0".equals(payType) ? "" : "" + orderEntity.getOrderNo();

                    UmengAnalyticsProxy.reportErrorWithTag(
                            VipActivity3.this,
                            "VipActivity",
                            payFailTag
                    );

                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtil.showToast(VipActivity3.this, "");
                UmengAnalyticsProxy.reportErrorWithTag(
                        VipActivity3.this,
                        "VipActivity",
                        t
                );
            }
        };
    }

    /**
     * 网络状态发生了变化
     */
    @Override
    public void onNetworkChanged(int networkType) {
        super.onNetworkChanged(networkType);
        // Only logged-in users are refreshed, and only when the new network type is non-zero.
        if (AlbumUtils.isLoggedIn()) {
            if (networkType != 0) { // 有网络时静默刷新用户信息
                refreshVipStatus(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Pages opened with startupPageValue also start MainActivity after the normal back
        // handling has run.
        if (startupPageValue.equals(pageTitle)) {
            super.onBackPressed();
            MainActivity.start(this);
        } else {
            super.onBackPressed();
        }
        EventTracker.onEvent(this, "paid_guide_page_click", "btn_option", "");
    }

    /**
     * 收到会员信息刷新通知，直接刷新用户信息
     */
    @Subscriber(tag = "TAG_VIP_INFO_REFRESH")
    public void onVipRefresh(int result) {
        // Events tagged TAG_VIP_INFO_REFRESH always take the forced path with its loading and
        // result dialogs; the int payload is ignored.
        refreshVipStatus(true);
    }

    @Subscriber(tag = "tag_wx_pay_result")
    public void onPayResult(int code) {// 获取微信支付的结果
        // The wx result code arrives here over EventBus and follows the same branches as
        // payHandler: an order query on success, a retention-coupon fetch on cancel, and analytics
        // only in every other case.
        switch (code) {
            case 0:// 支付成功
                // orderEntity is null if this activity has created no paid order, so only a toast
                // and an error report happen.
                if (orderEntity != null) {
                    mPresenter.onOrderQueried(orderEntity.getOrderNo());
                } else {
                    ToastUtil.showToast(VipActivity3.this, "");
                    UmengAnalyticsProxy.reportErrorWithTag(
                            VipActivity3.this,
                            "VipActivity",
                            "微信支付完成刷新订单出错(没有订单信息)"
                    );
                }

                EventTracker.onEvent(
                        this,
                        "paid_guide_page_pay_result",
                        "subscription_ID", packageId,
                        "pay_result", "",
                        "pay_mode", ""
                );
                EventTracker.onEvent(this, "payment_page_paid_result", "pay_result", "");
                break;

            case -2:// 用户中途取消支付操作
                // 从服务器请求优惠券信息;
                fetchDirectCoupon();
                EventTracker.onEvent(
                        this,
                        "paid_guide_page_pay_result",
                        "subscription_ID", packageId,
                        "pay_result", "",
                        "pay_mode", ""
                );
                EventTracker.onEvent(this, "payment_page_paid_result", "pay_result", "");
                break;
            default:
                // 支付失败
                EventTracker.onEvent(
                        this,
                        "paid_guide_page_pay_result",
                        "subscription_ID", packageId,
                        "pay_result", "",
                        "pay_mode", ""
                );
                EventTracker.onEvent(this, "payment_page_paid_result", "pay_result", "");
                break;
        }
    }

    /**
     * 用户信息刷新回调
     *
     * @param u_info 用户信息
     */
    @Subscriber(tag = "TAG_USER_INFO_REFRESH")
    public void userStateUpdate(Object u_info) {
        // Only UserInfoEntity payloads reload the package list; the instanceof test already
        // rejects null.
        if (u_info != null && u_info instanceof UserInfoEntity) {
            mPresenter.loadVipProducts();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 界面移除后，停止按钮动画;
        if (btnMakeOrder != null) {
            btnMakeOrder.stopLoop();
        }

        if (looperManager != null) {
            looperManager.setLooperEnable(false);
        }

        if (rv_marquee != null) {
            rv_marquee.stop();
        }

        // Pending payment messages are removed and the field is cleared as the screen goes away.
        if (payHandler != null) {
            payHandler.removeCallbacksAndMessages(null);
            payHandler = null;
        }

        // Both interval subscriptions are disposed here; otherwise their per-second callbacks
        // would go on touching the views of a destroyed activity.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }

        if (voucherDisposable != null) {
            voucherDisposable.dispose();
        }
    }

    public static void start(Context context, String pageTitle) {
        // When AlbumUtils.isPassOnSwitchOn() is true, each of the three starters logs and returns
        // without opening the page.
        if (AlbumUtils.isPassOnSwitchOn()) {
            Logger.log("album_passon_switch 开启审核模式不跳转到VIP界面");
            return;
        }

        Intent intent = new Intent(context, VipActivity3.class);
        intent.putExtra(PAGE_TITLE_KEY, pageTitle);
        context.startActivity(intent);
    }

    /**
     * Launches through the given ActivityResultLauncher; REQUEST_CODE_KEY 0 makes finish set the
     * pay-success result, and a null launcher opens nothing.
     */
    public static void startForResult(Context context, ActivityResultLauncher<Intent> launcher, String templateName, String pageTitle) {
        if (AlbumUtils.isPassOnSwitchOn()) {
            Logger.log("album_passon_switch 开启审核模式不跳转到VIP界面");
            return;
        }
        if (launcher == null) {
            return;
        }
        Intent intent = new Intent(context, VipActivity3.class);
        intent.putExtra(REQUEST_CODE_KEY, 0);
        intent.putExtra(MOB_TEMPLATE_NAME_KEY, templateName);
        intent.putExtra(PAGE_TITLE_KEY, pageTitle);
        launcher.launch(intent);
    }

    /**
     * Uses startActivityForResult with request code 1; the intent extra 0 is what enables
     * setResultForCaller.
     */
    public static void startFromActivity(AppCompatActivity context, String pageTitle) {
        if (AlbumUtils.isPassOnSwitchOn()) {
            Logger.log("album_passon_switch 开启审核模式不跳转到VIP界面");
            return;
        }

        Intent intent = new Intent(context, VipActivity3.class);
        intent.putExtra(PAGE_TITLE_KEY, pageTitle);
        intent.putExtra(REQUEST_CODE_KEY, 0);
        context.startActivityForResult(intent, 1);
    }


    @OnClick({R.id.btn_make_order, R.id.tv_service_agreement, R.id.tv_user_service_agreement, R.id.iv_contact})

    public void onViewClicked(View v) {

        // RepeatClickUtils gates all four click targets, so a quick second tap is dropped.
        if (!RepeatClickUtils.canClick()) {
            return;
        }

        switch (v.getId()) {

            case R.id.btn_make_order:
                // Users for whom isLongVip is true are sent back instead of placing an order.
                if (AlbumUtils.isLongVip()) {
                    onBackPressed();
                    return;
                }
                submitOrder();
                EventTracker.onEvent(
                        this,
                        "paid_guide_page_click",
                        "btn_option",
                        AlbumUtils.isVipOrSwitch() ? "" : ""
                );
                EventTracker.onEvent(this, "payment_page_paid_btn_click");

                break;

            case R.id.tv_service_agreement:
                startActivity(WebViewActivity.newIntentWithTitle(this, "https://agreement.example/newdoc/xcds/133/service.html", "会员服务协议"));
                break;

            case R.id.tv_user_service_agreement:
                startActivity(WebViewActivity.newIntentWithTitle(this, "https://agreement.example/newdoc/xcds/82/service.html", "用户服务协议"));
                break;

            case R.id.iv_contact:
                showContactDialog();
                EventTracker.onEvent(this, "paid_guide_page_customer_service_click");
                break;
            default:
                break;
        }
    }

    /**
     * Removes the voucher from the next order and deletes the cached coupon for the current
     * packageId only; it runs after a confirmed order, a pay-success dialog event and voucher
     * expiry.
     */
    private void clearDirectCoupon() {
        voucherId = "";
        voucherType = "";
        // 删除本地缓存的当前套餐优惠券
        boolean mm = SpUtils.getInstance().contains("SP_DIRECT_COUPON" + packageId);
        if (mm) {
            SpUtils.getInstance().remove("SP_DIRECT_COUPON" + packageId);
        }
        btnMakeOrder.setBtnText(AlbumUtils.isVipOrSwitch() ? "" : "");
    }

    private void showContactDialog() {
        ContactDialogFragment fragment = new ContactDialogFragment();
        fragment.showContact(this, "", customerServiceInfo != null ? customerServiceInfo : "");
    }

    /**
     * Shows the login dialog with the given title and message and records both its display and a
     * tap on its login button.
     */
    private void showLoginDialog(String title, String message) {
        LoginDialogFragment.newInstance().withLoginListener(new LoginDialogFragment.OnLoginListener() {
            @Override
            public void onLogin() {
                EventTracker.onEvent(VipActivity3.this, "paid_guide_page_login_dialog_btn_click");
            }
        }).showDialog(this, title, message);

        EventTracker.onEvent(this, "paid_guide_page_login_dialog_show");
    }

    @OnClick(R.id.wx_pay)
    public void OnWXPayClick(View view) {
        selectPayMethod(true);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void selectPayMethod(boolean wxPayCheck) {
        // Only payType affects the order; the check icons and backgrounds just reflect the same
        // choice.
        payType = wxPayCheck ? "0" : "1";

        if (wxPayCheck) {
            ViewKt.setVisible(wx_selected);
            ViewKt.makeGone(ali_selected);
            wxPay.setBackground(getResources().getDrawable(R.drawable.shape_circle_pay_selected_blue));
            aliPay.setBackground(getResources().getDrawable(R.drawable.shape_circle_pay_default_new));
        } else {
            ViewKt.makeGone(wx_selected);
            ViewKt.setVisible(ali_selected);
            wxPay.setBackground(getResources().getDrawable(R.drawable.shape_circle_pay_default_new));
            aliPay.setBackground(getResources().getDrawable(R.drawable.shape_circle_pay_selected_blue));
        }
    }

    @OnClick(R.id.ali_pay)
    public void OnAliPayClick(View view) {
        selectPayMethod(false);
    }

    /**
     * Consumes the long press by returning true and does nothing else.
     */
    @OnLongClick(2131298823)
    public boolean debugVip() {
        return true;
    }

    /**
     * Answers true to the base class hook; network changes are handled in onNetworkChanged.
     */
    @Override
    protected boolean shouldListenNetwork() {
        return true;
    }

    @Override
    protected int getStatusBarColor() {
        return 2;
    }

    @Subscriber(tag = "TAG_DIALOG_PAY_SUCCESS")
    public void onDialogPaid(boolean isVip) {
        // A pay-success dialog that reports a VIP user clears the cached coupon, the same as a
        // confirmed order status.
        if (isVip) {
            clearDirectCoupon();
        }

    }


    // 如果点击 item 切换会员，更新 选中的会员位置
    @Subscriber(tag = "TAG_MEMBER_ORDER_SELECTED_POSITION")
    @SuppressLint({"", "StringFormatInvalid"})
    public void onItemSelected(int position) {
        // Reached both from reselectPackage and from TAG_MEMBER_ORDER_SELECTED_POSITION events; an
        // out-of-range position skips the display updates but still reads the voucher cache for
        // the current packageId.
        selectedPosition = position;
        if (!packageList.isEmpty() && selectedPosition < packageList.size()) {
            packageAdapter.setSelectPosi(selectedPosition);
            PricePackage pricePackage = packageList.get(selectedPosition);
            packageId = pricePackage.getId();
            packageName = pricePackage.getName();
            StringBuilder sb = new StringBuilder();
            sb.append(packageName);
            sb.append("");
            tv_differ_title.setText(sb.toString());
            // 更新底部差价;
            DecimalFormat df = new DecimalFormat("#.##");
            double diff = 0;
            // The bottom figure is the real price for type 20 and the saving for every other type:
            // original 98 and real 68 give 30, shown as 30 by the #.## pattern, while 10.5 would
            // show as 10.5.
            if (pricePackage.getPackageType() == 20) {
                diff = pricePackage.getRealPrice();
            } else {
                diff = pricePackage.getOriginalPrice() - pricePackage.getRealPrice();
            }
            differPriceText = df.format(diff);

            tv_differ_price.setText(differPriceText);

            // The difference is also cached as a float, together with the current time, under
            // SP_ITEM_DIFFER_PRICE.
            SpUtils.getInstance().putObject("SP_ITEM_DIFFER_PRICE", new PaidDifferPrice((float) diff, System.currentTimeMillis()));

            if (pricePackage != null) {
                String autoRenewalsText = getString(R.string.auto_renewal_txt);
                String renewTips = "";
                // 套餐类型 20 时隐藏微信支付，只能使用支付宝
                if (pricePackage.getPackageType() == 20) {
                    // Calling OnAliPayClick also switches payType to "1"; other types show wxPay
                    // again but keep whichever payType was last chosen.
                    ViewExtKt.gone(wxPay);
                    OnAliPayClick(aliPay);
                    // The extra %3$s places the package remark, the third format argument, after
                    // the resource text.
                    renewTips = getString(R.string.member_agreement_content) + "%3$s";
                } else {
                    ViewExtKt.visible(wxPay);
                    renewTips = getString(R.string.member_agreement_content2);
                }

                String userServiceUrl = "https://agreement.example/newdoc/xcds/369/privacy.html";
                String userServiceTitle = "自动续费协议";
                String memberServiceUrl = "https://agreement.example/newdoc/xcds/133/service.html";
                String memberServiceTitle = "会员服务协议";
                // Each pair maps a piece of text to the page it opens; the texts are the same
                // strings passed as format arguments, so they appear in the formatted string.
                List<Pair<String, View.OnClickListener>> actions = new ArrayList<>();
                actions.add(new Pair<>(autoRenewalsText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(WebViewActivity.newIntentWithTitle(VipActivity3.this, userServiceUrl, userServiceTitle));
                    }
                }));
                actions.add(new Pair<>(memberAgreementText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(WebViewActivity.newIntentWithTitle(VipActivity3.this, memberServiceUrl, memberServiceTitle));
                    }
                }));

                vipServerUrl.setText(ClickableTextUtils.INSTANCE.buildClickableText(
                        String.format(renewTips, autoRenewalsText, memberAgreementText, pricePackage.getRemark()),
                        ContextCompat.getColor(this, R.color.color_333333),
                        actions,
                        true
                ));
            }
        }

        // 读取当前套餐本地缓存的优惠券;
        keepStay = SpUtils.getInstance().getObject("SP_DIRECT_COUPON" + packageId, KeepStayEntity.class);
        // A cached KeepStayEntity for this packageId means a retention coupon is available.
        boolean existVoucher = keepStay == null ? false : true;
        if (!existVoucher) {
            voucherId = "";
            voucherType = "";
            showPayPrice(null);
        } else {
            // The voucher fields are set before startVoucherCountdown, which clears them again if
            // the coupon has already expired; the empty check below then shows the plain price
            // instead of requesting a discounted one.
            voucherId = keepStay.getRetain().getVoucherId();
            voucherType = keepStay.getRetain().getVoucherType();

            // 优惠券倒计时，到时结束移除优惠券信息;
            startVoucherCountdown(keepStay);

            // 从服务器查询实际支付价格
            if (TextUtils.isEmpty(voucherId) || TextUtils.isEmpty(voucherType)) {
                showPayPrice(null);
            } else {
                // Asks the server for the price with this voucher and package; on success the
                // final price goes on the button, and on failure the button falls back to the
                // no-voucher label.
                AlbumNetUtil.requestPayDetail(this, voucherId, voucherType, String.valueOf(packageId), new RequestCallback<PayDetailEntity>() {
                    @SuppressLint("")
                    @Override
                    public void onSuccess(PayDetailEntity t1) {
                        showPayPrice(t1);
                    }

                    @Override
                    public void onFailure(int code, Throwable msg) {
                        showPayPrice(null);
                    }
                });

            }
        }
    }

    /**
     * Drives the hour, minute and second display toward targetTime once per second; a target
     * already in the past starts nothing.
     */
    private void startCountdown(long targetTime) {
        if (System.currentTimeMillis() > targetTime) return;
        // Disposes the previous interval so that repeated package loads do not stack timers.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);

                        // The disposable is captured in onSubscribe so the next call or onDestroy
                        // can stop this interval.
                        countdownDisposable = d;
                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        super.onNext(aLong);
                        // Once the target passes, ticks keep arriving but the digits stay as they
                        // were last shown.
                        if (targetTime <= System.currentTimeMillis()) return;
                        // Remaining seconds are split into parts: 3725 s gives h = 1, then 3725 -
                        // 3600 = 125 s gives m = 2, and s = 125 - 120 = 5, shown as 01, 02 and 05.
                        long restTime = (targetTime - System.currentTimeMillis()) / 1000;
                        int h = (int) (restTime / 60 / 60);
                        int m = (int) (restTime - (h * 60 * 60));
                        m = (int) (m / 60);
                        int s = (int) (restTime - (h * 60 * 60) - (m * 60));
                        // %02d pads each part to two digits, so 5 shows as 05.
                        tv_vip_coupons_h.setText(String.format("%02d", h));
                        tv_vip_coupons_m.setText(String.format("%02d", m));
                        tv_vip_coupons_s.setText(String.format("%02d", s));
                    }
                });
    }

    /**
     * Expiry is compared with System.currentTimeMillis, so getVoucherEndTime is read as epoch
     * milliseconds; a coupon that has already expired is cleared at once.
     */
    private void startVoucherCountdown(KeepStayEntity keepStay) {
        long targetTime = keepStay.getRetain().getVoucherEndTime();
        if (System.currentTimeMillis() > targetTime) {// 优惠券已过期
            clearDirectCoupon();
            return;
        }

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
                        // When the end time is reached, clearDirectCoupon removes the voucher from
                        // the next order and deletes its cache entry.
                        if (targetTime <= System.currentTimeMillis()) {
                            clearDirectCoupon();
                        }
                    }
                });
    }
}
