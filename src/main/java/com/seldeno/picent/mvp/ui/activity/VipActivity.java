/*
 * Shows the VIP membership offer, lets the user pick a package and a payment channel, places an
 * order and hands it to WeChat Pay or Alipay, then confirms the order and refreshes the user's VIP
 * state. initData reads the launch extras, builds the two adapters and the Alipay result handler,
 * wires listeners and asks the presenter for VIP info; the presenter's results come back through
 * the observe* observers. paidPackages, selectedPosition, subscriptionId and payMode carry the
 * user's choice into startPayment, and pendingOrder holds the created order until a payment result
 * arrives. That result comes through the Alipay handler or the "tag_wx_pay_result" event, and
 * either one triggers an order status query whose success runs the forced user refresh. finish
 * adds a result Intent only when the page was opened through startPageForResult.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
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
import com.seldeno.picent.contract.PayContract.PayView;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.di.component.DaggerVipComponent;
import com.seldeno.picent.unlock.PayResultReporter;
import com.seldeno.picent.mvp.model.entity.AliPayResult;
import com.seldeno.picent.mvp.model.entity.OrderStatusEntity;
import com.seldeno.picent.mvp.model.entity.PayDetailEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.model.entity.VipEntity;
import com.seldeno.picent.mvp.model.entity.VipOrderEntity;
import com.seldeno.picent.mvp.presenter.VipPresenter;
import com.seldeno.picent.mvp.ui.adapter.MemberOrderAdapter;
import com.seldeno.picent.mvp.ui.adapter.PrivilegeAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.ContactDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.LoadingDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.PayCheckDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.PaySuccessDialogFragment;
import com.seldeno.picent.mvp.ui.widget.CheckBoxView;
import com.seldeno.picent.mvp.ui.widget.CursorMoveEffectButton;
import com.seldeno.picent.mvp.ui.widget.NiceImageView;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * VIP会员开通页面
 */
@Deprecated
public class VipActivity extends BaseAlbumActivity<VipPresenter> implements PayView {

    /**
     * Result extra key; setPaySuccessResult fills it with AlbumUtils.isVipOrSwitch() when the page
     * closes after a for-result launch.
     */
    public static final String KEY_PAY_SUCCESS = "KEY_PAY_SUCCESS";

    /**
     * Only startPageForResult puts this extra (value 0), so its presence turns requestCode from
     * the default -1 into a value that makes finish set a result.
     */
    private static final String KEY_REQUEST_CODE = "KEY_REQUEST_CODE";
    private static final String KEY_PAGE_TITLE = "KEY_PAGE_TITLE";
    /**
     * Extra key for the template name, read into templateName by initData when present.
     */
    private static final String KEY_MOB_TEMPLATE_NAME = "KEY_MOB_TEMPLATE_NAME";

    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.rv_privilege)
    RecyclerView rvPrivilege;
    @BindView(R.id.tv_privilege_title)
    TextView tv_privilege_title;

    @BindView(R.id.iv_user_img)
    NiceImageView ivUserImg;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_member_end_time)
    TextView tvMemberEndTime;
    //会员优惠券相关
    @BindView(R.id.vg_vip_coupons)
    ViewGroup mVgCoupons;
    @BindView(R.id.tv_vip_coupons_h)
    TextView tv_vip_coupons_h;
    @BindView(R.id.tv_vip_coupons_m)
    TextView tv_vip_coupons_m;
    @BindView(R.id.tv_vip_coupons_s)
    TextView tv_vip_coupons_s;

    @BindView(R.id.btn_make_order)
    TextView btnMakeOrder;
    @BindView(R.id.cb_wx)
    CheckBoxView cbWeChat;
    @BindView(R.id.cb_zfb)
    CheckBoxView cbZFB;
    @BindView(R.id.cbv_vip_protocol)
    CheckBoxView mCheckBoxView;
    @BindView(R.id.cm_btn)
    CursorMoveEffectButton cm_btn;
    @BindView(R.id.state_view)
    StateView mStateView;
    @BindView(R.id.iv_contact)
    ImageView iv_contact;
    @BindView(R.id.tv_pay_final_price)
    TextView tv_pay_final_price;
    @BindView(R.id.tv_pay_lucky_bag)
    TextView tv_pay_lucky_bag;
    @BindView(R.id.tv_pay_price)
    TextView tv_pay_price;
    @BindView(R.id.layout_pay_detail)
    View layout_pay_detail;

    /**
     * Latest VIP configuration from observeVip; it stays null until the first successful load, and
     * the renew-button code then falls back to the literal "立即续费".
     */
    VipEntity vipInfo;
    // 模版名称
    private volatile String templateName = "";

    private MemberOrderAdapter orderAdapter;
    /**
     * Same list instance the order adapter was built with, so observeVip clears and refills it in
     * place and then notifies the adapter instead of replacing the reference.
     */
    private final List<VipEntity.PaidPackageList> paidPackages = new ArrayList<>();
    private PrivilegeAdapter privilegeAdapter;
    /**
     * Backing list of the privilege grid, refilled in place on each VIP info load for the same
     * reason as paidPackages.
     */
    private final List<VipEntity.PaidPrivilegeList> paidPrivileges = new ArrayList<>();
    /**
     * Order returned by the last submit that needed payment; its order number is what the Alipay
     * handler and onPayResult pass to the status query, and it is null until such an order exists.
     */
    private VipOrderEntity pendingOrder;
    /**
     * Receives Alipay results as what == 1 messages; onDestroy clears its queue and drops the
     * reference.
     */
    private Handler payHandler = null;    //支付宝支付结果回调
    /**
     * Empty until a default package matches or startPayment copies the selected package's id, and
     * startPayment creates no order while it is empty.
     */
    private String subscriptionId = "";  //会员包的Id
    private String subscriptionTitle = "";  //会员包的title
    private String customerServiceWechat = "";  //客服微信
    /**
     * Index into paidPackages, set by item clicks and by the default-package match; readers check
     * it against the list size before using it.
     */
    private int selectedPosition = 0;  //选择的会员包的位置
    //是否需要开启自动续期
    private boolean autoRenewEnabled = false;
    /**
     * Formatted expiry date, written by both refresh paths and passed to PaySuccessDialogFragment;
     * a formatting failure leaves the previous text in place.
     */
    private String expireDateText = "";

    // 请求码，-1表示非forResult启动
    private int requestCode = -1;
    // 页面标题
    private volatile String pageTitle = "其他";

    // 标记flag 用于只添加一次会员方案间距
    private boolean vipInfoLoaded = false;

    /**
     * Subscription of the one-second countdown timer, captured in onSubscribe so onDestroy can
     * dispose it.
     */
    private Disposable countdownDisposable = null;
    /**
     * "0" selects WeChat and "1" Alipay; the two checkbox listeners keep it in step and
     * startPayment sends it to submitOrder.
     */
    private String payMode = "0"; //默认微信支付

    /**
     * Reads the cached user from SpUtils and, for a VIP, applies renew styling, avatar, nickname
     * and expiry date, then records the request-result event; it returns true only for a cached
     * user whose isVip() holds.
     */
    private boolean refreshVipStatus() {
        UserInfoEntity userInfo = SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class);
        if (userInfo != null && userInfo.isVip()) {
            btnMakeOrder.setText(vipInfo == null ? "立即续费" : vipInfo.getRenewContent());
            btnMakeOrder.setTextColor(Color.parseColor("#824402"));
            cm_btn.setDstBmp(R.mipmap.btn_member_renew);
            cm_btn.setColorInt("#FFE7BB");
            Glide.with(this).load(userInfo.getProfilePhoto()).into(ivUserImg);
            tvUserName.setText(userInfo.getNickname());
            // A formatting failure is only printed, so the expiry label keeps whatever text it
            // had.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                // Expiry is stored in seconds; the 1000L factor makes the product long, so a value
                // of 2,000,000,000 becomes 2,000,000,000,000 ms with no int overflow.
                long expireTime = userInfo.getVipExpireTime() * 1000L;
                expireDateText = sdf.format(new Date(expireTime));
                tvMemberEndTime.setText("有效期至" + expireDateText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventTracker.onEvent(this, "paid_guide_page_vip_request_result", "result", "会员");
            // 会员状态已生效
            return true;
        }
        // A missing cached user is tracked as logged out ("未登录"), and a cached user who is not VIP
        // as "非会员".
        if (userInfo == null) {
            EventTracker.onEvent(this, "paid_guide_page_vip_request_result", "result", "未登录");
        } else {
            EventTracker.onEvent(this, "paid_guide_page_vip_request_result", "result", "非会员");
        }
        // 会员状态未生效
        return false;
    }

    /**
     * 拼接方案价格
     *
     * @return 拼接后的价格字符串
     */
    private String joinPackagePrices() {
        // Concatenates every package's show price with a leading '+' and then strips the first
        // character, so prices 18 and 30 give "+18+30" and then "18+30".
        String priceStr = "";
        if (vipInfo != null && !vipInfo.getPaidPackageList().isEmpty()) {
            for (VipEntity.PaidPackageList entity : vipInfo.getPaidPackageList()) {
                priceStr = priceStr.concat("+" + entity.getShowPrice());
            }
        }

        // The length check leaves an empty list as "", and a single price "6" goes from "+6" to
        // "6".
        if (priceStr.length() > 1) {
            priceStr = priceStr.substring(1);
        }
        return priceStr;
    }

    /**
     * Must run after initAdapters, because the item-click listener is only attached when
     * orderAdapter already exists.
     */
    private void initListeners() {
        //状态页按钮点击事件
        if (mStateView != null) {
            mStateView.setOnButtonClickListener(v -> {
                // The state view's button retries the VIP info request, so a failed load can be
                // reloaded without leaving the page.
                mPresenter.loadVipInfo();
            });
        }

        if (orderAdapter != null) {
            //会员方案点击事件
            orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The clicked index is stored and also posted under
                    // TAG_MEMBER_ORDER_SELECTED_POSITION, so every subscriber to that tag learns
                    // the new selection.
                    selectedPosition = position;
                    EventBus.getDefault().post(position, "TAG_MEMBER_ORDER_SELECTED_POSITION");
                    // The analytics price is read from vipInfo's package list at the clicked
                    // position, and "-1" is sent when no VIP info has loaded yet.
                    EventTracker.onEvent(VipActivity.this, "paid_guide_page_subscription_option_click", "subscription_option_price", vipInfo == null ? "-1" : vipInfo.getPaidPackageList().get(position).getShowPrice());

                    // The title is only refreshed when the index is inside paidPackages; otherwise
                    // the previous title is reported.
                    if (!paidPackages.isEmpty() && selectedPosition < paidPackages.size()) {
                        subscriptionTitle = paidPackages.get(selectedPosition).getPaidTitle();
                    }
                    EventTracker.onEvent(VipActivity.this, "payment_page_paid_option_click", "option_type", subscriptionTitle);
                }
            });
        }

        //微信支付方式选择点击事件
        cbWeChat.setOnCheckedListener(new CheckBoxView.OnCheckedListener() {
            @Override
            public void onCheck(boolean isChecked) {
                // Checking WeChat unchecks Alipay and the reverse, and payMode is set from this
                // box's new state, so both values follow the last box the user touched.
                cbZFB.setChecked(!isChecked);
                payMode = isChecked ? "0" : "1";
            }
        });
        // 阿里支付方式选择点击事件
        cbZFB.setOnCheckedListener(new CheckBoxView.OnCheckedListener() {
            @Override
            public void onCheck(boolean isChecked) {
                // Mirror of the WeChat listener: an Alipay check gives payMode "1", and an uncheck
                // falls back to "0".
                cbWeChat.setChecked(!isChecked);
                payMode = isChecked ? "1" : "0";
            }
        });
    }

    /**
     * 初始化数据或事件
     */
    @SuppressLint("HandlerLeak")
    private void initAdapters() {
        //初始化会员方案
        orderAdapter = new MemberOrderAdapter(paidPackages);
        // Packages scroll in one horizontal row, and their spacing is added later by an item
        // decoration in observeVip.
        LinearLayoutManager orderLayoutManager = new LinearLayoutManager(this);
        orderLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvOrder.setLayoutManager(orderLayoutManager);
        orderAdapter.bindToRecyclerView(rvOrder);

        //初始化会员特权
        privilegeAdapter = new PrivilegeAdapter(paidPrivileges);
        // Privileges are laid out in a grid of four columns.
        GridLayoutManager privilegeLayoutManager = new GridLayoutManager(this, 4);
        rvPrivilege.setLayoutManager(privilegeLayoutManager);
        privilegeAdapter.bindToRecyclerView(rvPrivilege);

        // Silent user fetch on start: it only restyles the page when the server reports VIP, and
        // it shows no dialogs.
        refreshUserInfo(false);

        //支付宝支付结果回调
        payHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only what == 1 is handled; msg.obj is cast to the Map of result fields that
                // AliPayResult parses.
                switch (msg.what) {
                    case 1: {
                        AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                        // 支付宝回传的支付结果
                        DebugLog.logInfo("支付", payResult.toString());
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // Every raw Alipay outcome is reported before the status branch, including
                        // cancellations and failures.
                        PayResultReporter.INSTANCE.handlePayResult("pay_alipay", resultStatus, resultInfo, payResult.getMemo());
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // On status "9000" the order is confirmed on the server by its number,
                            // and the user refresh then happens in observeOrderStatus; without a
                            // pending order a toast is shown and an error report is sent instead.
                            if (pendingOrder != null) {
                                mPresenter.onOrderStatusQueried(pendingOrder.getOrderNo());
                            } else {
                                ToastUtil.showToast(VipActivity.this, "出现错误");
                                UmengAnalyticsProxy.reportErrorWithTag(VipActivity.this, "VipActivity", "支付宝支付完成刷新订单出错(没有订单信息)");
                            }

                            EventTracker.onEvent(VipActivity.this, "paid_guide_page_pay_result",
                                    "subscription_ID", subscriptionId,
                                    "pay_result", "成功",
                                    "pay_mode", "支付宝");
                            EventTracker.onEvent(VipActivity.this, "payment_page_paid_result", "pay_result", "成功");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // Status "6001" is tracked as a user cancel, and every other status
                            // falls through to the failure branch below.
                            EventTracker.onEvent(VipActivity.this, "paid_guide_page_pay_result",
                                    "subscription_ID", subscriptionId,
                                    "pay_result", "用户取消",
                                    "pay_mode", "支付宝");
                            EventTracker.onEvent(VipActivity.this, "payment_page_paid_result", "pay_result", "失败");
                        } else {
                            // Any status other than "9000" and "6001" is logged and tracked as an
                            // exception with pay_mode Alipay.
                            DebugLog.logInfo("支付", "支付宝支付失败");
                            EventTracker.onEvent(VipActivity.this, "paid_guide_page_pay_result",
                                    "subscription_ID", subscriptionId,
                                    "pay_result", "异常",
                                    "pay_mode", "支付宝");
                            EventTracker.onEvent(VipActivity.this, "payment_page_paid_result", "pay_result", "失败");
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Sets autoRenewEnabled asynchronously: the callback's Boolean when logged in, false when
     * logged out or on failure. The flag is only read when the success dialog is built, so it
     * stays false if the callback has not returned by then.
     */
    private void loadAutoRenewFlag() {
        if (AlbumUtils.isLoggedIn()) {
            AlbumUtils.checkAndOpenVip(new RequestCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean vip) {
                    autoRenewEnabled = vip;
                }

                @Override
                public void onFailure(int code, Throwable throwable) {
                    autoRenewEnabled = false;
                }
            });
        } else {
            autoRenewEnabled = false;
        }
    }

    @SuppressLint("SetTextI18n")
    private void showPayDetail(PayDetailEntity entity) {
        if (entity != null) {
            ViewKt.setVisible(layout_pay_detail);
            tv_pay_price.setText("￥" + entity.getRealPrice());
            tv_pay_lucky_bag.setText("减￥" + entity.getVoucherPrice());
            tv_pay_final_price.setText("￥" + entity.getFinalPrice());
        } else {
            ViewKt.makeGone(layout_pay_detail);
        }

    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo(boolean isForce) {
        // The forced path wraps the fetch in a loading dialog and always ends in a dialog: the
        // success dialog for a VIP, and the pay-check dialog for a non-VIP or a failed request.
        if (isForce) {
            //手动刷新，带loding
            LoadingDialogFragment dialog = LoadingDialogFragment.newInstance("VIP会员状态刷新...", false);
            dialog.show(getSupportFragmentManager(), null);
            AlbumNetUtil.fetchUserInfo(new RequestCallback<UserInfoEntity>() {
                @Override
                public void onSuccess(UserInfoEntity entity) {
                    // The dialog is captured from the enclosing scope, and
                    // dismissAllowingStateLoss lets it close even if the activity state has
                    // already been saved.
                    if (dialog != null) {
                        dialog.dismissAllowingStateLoss();
                    }
                    if (entity.isVip()) {
                        // Posts the fresh user entity under "tag_being_vip" before restyling, so
                        // subscribers to that tag learn about the VIP state.
                        EventBus.getDefault().post(entity, "tag_being_vip");
                        //充值成功设置状态
                        btnMakeOrder.setText(vipInfo == null ? "立即续费" : vipInfo.getRenewContent());
                        btnMakeOrder.setTextColor(Color.parseColor("#824402"));
                        cm_btn.setDstBmp(R.mipmap.btn_member_renew);
                        cm_btn.setColorInt("#FFE7BB");
                        Glide.with(VipActivity.this).load(entity.getProfilePhoto()).into(ivUserImg);
                        tvUserName.setText(entity.getNickname());
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                            long expireTime = entity.getVipExpireTime() * 1000L;
                            expireDateText = sdf.format(new Date(expireTime));
                            tvMemberEndTime.setText("有效期至" + expireDateText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //刷新成功弹窗
                        PaySuccessDialogFragment paySuccessDialogFragment = PaySuccessDialogFragment.newInstance(autoRenewEnabled, expireDateText);
                        paySuccessDialogFragment.showInActivity(VipActivity.this);
                    } else {
                        //刷新失败弹窗
                        PayCheckDialogFragment payCheckDialogFragment = new PayCheckDialogFragment();
                        payCheckDialogFragment.showInActivity(VipActivity.this);
                    }

                }

                @Override
                public void onFailure(int code, final Throwable e) {
                    if (dialog != null) {
                        dialog.dismissAllowingStateLoss();
                    }
                    PayCheckDialogFragment payCheckDialogFragment = new PayCheckDialogFragment();
                    payCheckDialogFragment.showInActivity(VipActivity.this);
                }
            });
        } else {
            // The silent path only updates the page when the user is VIP and ignores non-VIP
            // results and failures.
            AlbumNetUtil.fetchUserInfo(new RequestCallback<UserInfoEntity>() {
                @Override
                public void onSuccess(UserInfoEntity entity) {
                    if (entity.isVip()) {
                        EventBus.getDefault().post(entity, "tag_being_vip");
                        //充值成功设置状态
                        btnMakeOrder.setText(vipInfo == null ? "立即续费" : vipInfo.getRenewContent());
                        btnMakeOrder.setTextColor(Color.parseColor("#824402"));
                        cm_btn.setDstBmp(R.mipmap.btn_member_renew);
                        cm_btn.setColorInt("#FFE7BB");
                        Glide.with(VipActivity.this).load(entity.getProfilePhoto()).into(ivUserImg);
                        tvUserName.setText(entity.getNickname());
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                            long expireTime = entity.getVipExpireTime() * 1000L;
                            expireDateText = sdf.format(new Date(expireTime));
                            tvMemberEndTime.setText("有效期至" + expireDateText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // 失败，不处理
                @Override
                public void onFailure(int code, Throwable e) {
                }
            });
        }
    }

    /**
     * 设置支付成功的Result
     */
    private void setPaySuccessResult() {
        // 支付成功标记
        if (requestCode != -1) {
            // Runs on every finish of a for-result launch; the flag comes from
            // AlbumUtils.isVipOrSwitch() at that moment, not from whether a payment finished on
            // this page.
            Intent intent = new Intent();
            intent.putExtra(KEY_PAY_SUCCESS, AlbumUtils.isVipOrSwitch());
            setResult(RESULT_OK, intent);
        }
    }

    private void showContactDialog() {
        ContactDialogFragment contactDialogFragment = new ContactDialogFragment();
        // A null customer service id is passed on as an empty string.
        contactDialogFragment.showContact(this, "添加客服微信", customerServiceWechat == null ? "" : customerServiceWechat);
    }

    //创建登陆弹
    private void showLoginDialog(String title, String subTitle) {
        // The login listener only records the button click event; the order is placed again
        // through loginSuccess in observeVipOrder.
        LoginDialogFragment loginDialogFragment = LoginDialogFragment.newInstance().withLoginListener(() -> EventTracker.onEvent(VipActivity.this, "paid_guide_page_login_dialog_btn_click"));
        loginDialogFragment.showDialog(this, title, subTitle);
        EventTracker.onEvent(VipActivity.this, "paid_guide_page_login_dialog_show");
    }

    /**
     * VIP弹窗开通
     *
     * @param context 入口处上下文
     */
    public static void startPage(Context context, String pageTitle) {
        // Plain launch with no request code extra, so requestCode stays -1 and finish sets no
        // result.
        Intent intent = new Intent(context, VipActivity.class);
        intent.putExtra(KEY_PAGE_TITLE, pageTitle);
        context.startActivity(intent);
    }

    /**
     * for result VIP弹窗开通
     *
     * @param launcher     activity result api 启动器
     * @param templateName 模版名称
     * @param pageTitle    标题
     */
    public static void startPageForResult(Context context, ActivityResultLauncher<Intent> launcher,
                                          String templateName, String pageTitle) {
        // A null launcher starts nothing and leaves no trace.
        if (launcher != null) {
            Intent intent = new Intent(context, VipActivity.class);
            // Any value here other than -1 marks a for-result launch, and this method always puts
            // 0.
            intent.putExtra(KEY_REQUEST_CODE, 0);
            intent.putExtra(KEY_MOB_TEMPLATE_NAME, templateName);
            intent.putExtra(KEY_PAGE_TITLE, pageTitle);
            launcher.launch(intent);
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_vip;
    }

    @Override
    protected boolean shouldRegisterNetworkReceiver() {
        // Opts into the base class's network receiver, which delivers onNetworkChanged below.
        return true;
    }

    @Override
    protected int getBarStyle() {
        return 2;
    }

    @Override
    public Observer<PayDetailEntity> observePayDetail() {
        // A pay-detail error hides the price panel through showPayDetail(null), the same as a null
        // entity.
        return new BaseObserver<PayDetailEntity>() {
            @Override
            public void onNext(PayDetailEntity payDetailEntity) {
                super.onNext(payDetailEntity);
                showPayDetail(payDetailEntity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showPayDetail(null);
            }
        };
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Extras are read first; pageTitle keeps "其他" and templateName keeps "" when their extras
        // are absent. The steps that follow rely on their order: the adapters need the bound
        // views, the listeners need the adapters, and the VIP load fills both lists.
        Intent intent = getIntent();
        if (intent != null) {
            requestCode = intent.getIntExtra(KEY_REQUEST_CODE, -1);
            if (intent.hasExtra(KEY_PAGE_TITLE)) {
                pageTitle = intent.getStringExtra(KEY_PAGE_TITLE);
            }
            if (intent.hasExtra(KEY_MOB_TEMPLATE_NAME)) {
                templateName = intent.getStringExtra(KEY_MOB_TEMPLATE_NAME);
            }
        }
        //初始化数据
        initAdapters();
        //初始化监听器
        initListeners();
        //加载会员信息
        mPresenter.loadVipInfo();
        //获取自动续期标记
        loadAutoRenewFlag();

        setTitle("VIP会员");
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component with this activity as the view, and
        // injects this activity's fields, among them the presenter used as mPresenter.
        DaggerVipComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public Observer<VipEntity> observeVip() {
        // The state view is set to 2 when the request is subscribed, to 1 on data and to 3 on
        // error.
        return new BaseObserver<VipEntity>() {
            @Override
            public void onNext(VipEntity vipEntity) {
                super.onNext(vipEntity);
                //显示会员信息
                vipInfo = vipEntity;
                if (mStateView != null) {
                    mStateView.setStateType(1);
                }
                //客服微信
                customerServiceWechat = vipEntity.getCustomerServiceWechat();
                //客服图片
                if (TextUtils.isEmpty(vipEntity.getCustomerServiceIcon())) {
                    //隐藏
                    ViewKt.makeGone(iv_contact);
                } else {
                    Glide.with(VipActivity.this).load(vipEntity.getCustomerServiceIcon()).into(iv_contact);
                }
                //会员方案
                paidPackages.clear();
                // Refilled in place because orderAdapter holds this same list, and a reload
                // replaces all of the earlier packages.
                paidPackages.addAll(vipEntity.getPaidPackageList());
                orderAdapter.notifyDataSetChanged();
                // The decoration is added only on the first load; each further addItemDecoration
                // would stack another set of offsets.
                if (!vipInfoLoaded) {
                    vipInfoLoaded = true;
                    //设置间距
                    rvOrder.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            int childAdapterPosition = parent.getChildAdapterPosition(view);
                            if (childAdapterPosition == 0) {
                                // Horizontal margins per item: the first gets 16dp left and 6dp
                                // right, the last 16dp right, and the others 6dp right. With three
                                // packages, positions 0, 1 and 2 get (16, 6), (0, 6) and (0, 16).
                                // A single package only gets the first rule.
                                outRect.set((int) getResources().getDimension(R.dimen.dp16), 0,
                                        (int) getResources().getDimension(R.dimen.dp6), 0);
                            } else if (childAdapterPosition == (vipEntity.getPaidPackageList().size() - 1)) {
                                outRect.set(0, 0, (int) getResources().getDimension(R.dimen.dp16), 0);
                            } else {
                                outRect.set(0, 0, (int) getResources().getDimension(R.dimen.dp6), 0);
                            }
                        }
                    });
                }
                //默认选中项
                if (!TextUtils.isEmpty(vipEntity.getDefaultPackageId())) {
                    // Ids are compared case-insensitively, and the loop does not stop at the first
                    // match, so if several ids match, the last one sets the id, title and
                    // position.
                    for (int i = 0; i < vipEntity.getPaidPackageList().size(); i++) {
                        //Id相等
                        if (vipEntity.getPaidPackageList().get(i).getId().equalsIgnoreCase(vipEntity.getDefaultPackageId())) {
                            subscriptionId = vipEntity.getDefaultPackageId();
                            subscriptionTitle = vipEntity.getPaidPackageList().get(i).getPaidTitle();
                            selectedPosition = i;
                            // The selection post is delayed 100 ms on a new main-thread Handler,
                            // and the runnable reads selectedPosition when it runs, not when it
                            // was scheduled.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(selectedPosition, "TAG_MEMBER_ORDER_SELECTED_POSITION");
                                }
                            }, 100);
                        }
                    }
                }
                //会员特权
                tv_privilege_title.setText(vipEntity.getPrivilegeTitle());
                // Privileges are replaced in place in the same way as packages before the grid is
                // notified.
                paidPrivileges.clear();
                paidPrivileges.addAll(vipEntity.getPaidPrivilegeList());
                privilegeAdapter.notifyDataSetChanged();

                //刷新会员状态
                if (refreshVipStatus()) {
                    // For a VIP the button shows this response's renew text and renew styling;
                    // otherwise it shows the response's purchase text.
                    btnMakeOrder.setText(vipEntity.getRenewContent());
                    btnMakeOrder.setTextColor(Color.parseColor("#824402"));
                    cm_btn.setDstBmp(R.mipmap.btn_member_renew);
                    cm_btn.setColorInt("#FFE7BB");
                } else {
                    btnMakeOrder.setText(vipEntity.getButtonContent());
                }

                //开启倒计时
                startCountdown(vipEntity.getOfferEndTime());
                // The countdown started just above does nothing when offerEndTime has already
                // passed; the show event sends the joined prices, for example "18+30".
                EventTracker.onEvent(VipActivity.this, "paid_guide_page_show_success", "price", joinPackagePrices());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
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

    /**
     * 开始支付
     */
    public void startPayment() {
        // The package currently selected overrides any default id, so the order uses the latest
        // click; an empty list keeps the id set by observeVip.
        if (!paidPackages.isEmpty() && selectedPosition < paidPackages.size()) {
            subscriptionId = paidPackages.get(selectedPosition).getId();
            subscriptionTitle = paidPackages.get(selectedPosition).getPaidTitle();
        }

        if (TextUtils.isEmpty(subscriptionId)) {
            //方案Id没有,那么不需要创建订单
            return;
        }

        //本地保存的用户信息,目前只获取token
        UserInfoEntity app_user_info = SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class);
        // The cached identifier is sent as the order token; with no cached user or an empty
        // identifier, the login dialog is shown instead of an order.
        if (app_user_info != null && !TextUtils.isEmpty(app_user_info.getIdentifier())) {
            String token = app_user_info.getIdentifier();
            //创建订单
            mPresenter.submitOrder(token, subscriptionId, payMode);
        } else {
            showLoginDialog("立即登录", "开通会员需要先登录");
        }
    }

    @Override
    public void finish() {
        // The result must be set before super.finish so that it is delivered with the closing
        // activity.
        setPaySuccessResult();
        super.finish();
    }

    @Override
    public Observer<VipOrderEntity> observeVipOrder() {
        // This observer is built with the activity and overrides checkLoginStatus to return true;
        // loginSuccess, called by BaseObserver, refreshes the cached VIP view and submits the
        // order again.
        return new BaseObserver<VipOrderEntity>(this) {
            @Override
            public void onNext(@NonNull VipOrderEntity vipOrderEntity) {
                super.onNext(vipOrderEntity);

                //不需要支付
                if (vipOrderEntity.isNoNeedPayment()) {
                    // An order that needs no payment goes straight to the forced user refresh and
                    // does not replace pendingOrder.
                    refreshUserInfo(true);
                    return;
                }

                //保存订单,支付完成后根据orderNo 刷新状态
                pendingOrder = vipOrderEntity;
                DebugLog.logInfo(getClass().getName(), vipOrderEntity.toString());
                // An empty orderInfo sends the order to WeChat Pay, whose result returns through
                // onPayResult. A non-empty orderInfo goes to Alipay, which posts its result to
                // payHandler.
                if (TextUtils.isEmpty(vipOrderEntity.getOrderInfo())) {
                    //微信支付
                    WxShareHelper.sendWxPay(VipActivity.this, vipOrderEntity);
                } else {
                    //支付宝支付
                    AlipayLauncher.pay(VipActivity.this, vipOrderEntity.getOrderInfo(), payHandler);
                }

                EventTracker.onEvent(VipActivity.this, "order_payment_source",
                        "order_number", vipOrderEntity.getOrderNo(),
                        "page_source", "非启动付费引导页");
            }

            /**
             * 登录成功
             */
            @Override
            protected void loginSuccess(UserInfoEntity loginResult) {
                super.loginSuccess(loginResult);
                //刷新用户信息
                refreshVipStatus();
                //重新下单
                startPayment();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showToast(VipActivity.this, "开通VIP失败，请稍后重试");
                DebugLog.logInfo(getClass().getName(), e);
            }

            @Override
            protected boolean checkLoginStatus() {
                // Returning true here is what lets BaseObserver run its login handling that ends
                // in loginSuccess.
                return true;
            }
        };
    }

    @Override
    public void onNetworkChanged(int type) {
        super.onNetworkChanged(type);
        // After a network change of any type other than 0, a logged-in user's VIP state is fetched
        // again silently.
        if (AlbumUtils.isLoggedIn() && type != 0) {
            refreshUserInfo(false);
        }
    }

    @Override
    public Observer<OrderStatusEntity> observeOrderStatus() {
        return new BaseObserver<OrderStatusEntity>() {
            @Override
            public void onNext(OrderStatusEntity orderStatusEntity) {
                super.onNext(orderStatusEntity);
                // A paid order runs the forced refresh with its dialogs; an unpaid one only sends
                // an error report naming the channel from payMode and the order number.
                if (orderStatusEntity.isSuccess()) {
                    refreshUserInfo(true);
                } else {
                    UmengAnalyticsProxy.reportErrorWithTag(VipActivity.this, "VipActivity", (TextUtils.equals("0", payMode) ? "微信" : "支付宝") + "支付完成刷新订单出错(查询到订单支付失败) 订单号:" + pendingOrder.getOrderNo());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showToast(VipActivity.this, "出现错误");
                UmengAnalyticsProxy.reportErrorWithTag(VipActivity.this, "VipActivity", e);
            }
        };
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.onEvent(VipActivity.this, "paid_guide_page_click", "btn_option", "返回");
    }

    /**
     * 开始倒计时
     *
     * @param expirationTime 结束时间（毫秒）
     */
    private void startCountdown(long expirationTime) {
        // An end time already in the past starts no timer, so the coupon group keeps its layout
        // visibility.
        if (System.currentTimeMillis() > expirationTime) {
            return;
        }

        // Emits once a second, starting one second after subscription; ticks are produced on the
        // io scheduler and handled on the main thread so the views can be updated.
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        countdownDisposable = d;
                    }

                    @Override
                    @SuppressLint("DefaultLocale")
                    public void onNext(@NonNull Long aLong) {
                        super.onNext(aLong);
                        //判断倒计时是否已结束
                        if ((expirationTime <= System.currentTimeMillis())) {
                            // Once the end time passes, each later tick only hides the coupon
                            // group.
                            ViewKt.makeGone(mVgCoupons);
                            return;
                        }

                        // Remaining whole seconds are split into hours, minutes and seconds: 3725
                        // s gives 1 h, 125 s left, then 2 min and 5 s, shown as "01", "02" and
                        // "05". Hours above 99 print with more digits, for example "100".
                        long timeDiff = (expirationTime - System.currentTimeMillis()) / 1000;

                        int hours = (int) (timeDiff / TimeUnit.HOURS.toSeconds(1));
                        long remainingSeconds = timeDiff - (hours * TimeUnit.HOURS.toSeconds(1));

                        int minutes = (int) (remainingSeconds / TimeUnit.MINUTES.toSeconds(1));
                        remainingSeconds = remainingSeconds - (minutes * TimeUnit.MINUTES.toSeconds(1));

                        int seconds = (int) remainingSeconds;

                        tv_vip_coupons_h.setText(String.format("%02d", hours));
                        tv_vip_coupons_m.setText(String.format("%02d", minutes));
                        tv_vip_coupons_s.setText(String.format("%02d", seconds));

                        ViewKt.setVisible(mVgCoupons);
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // VIP state is checked again on every resume, and both page-show events are tracked with
        // the page title from the launch extras.
        AlbumUtils.checkVip(true);
        EventTracker.onEvent(VipActivity.this, "paid_guide_page_show",
                "feature_name", pageTitle);

        EventTracker.onEvent(VipActivity.this, "payment_page_show", "feature_name", pageTitle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping every queued message and callback stops an Alipay result from reaching
        // handleMessage after the page is destroyed.
        if (payHandler != null) {
            // 移除所有消息
            payHandler.removeCallbacksAndMessages(null);
            payHandler = null;
        }

        if (countdownDisposable != null) {
            // Stops the countdown ticks that would otherwise keep updating views after destroy.
            countdownDisposable.dispose();
        }
    }

    @OnLongClick(R.id.vg_btn_make_order)
    public boolean debugVip() {
        // Returning true consumes the long click, so no other long-click handling runs for that
        // view.
        return true;
    }

    @OnClick({R.id.btn_make_order, R.id.tv_user_service_agreement,
            R.id.iv_contact, R.id.tv_service_agreement})
    public void onViewClicked(View view) {
        // Taps are throttled by RepeatClickUtils, and a rejected tap does nothing at all.
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_contact:
                showContactDialog();
                EventTracker.onEvent(VipActivity.this, "paid_guide_page_customer_service_click");
                break;
            case R.id.btn_make_order:
                // The protocol checkbox has to be ticked before any order; otherwise only a toast
                // is shown.
                if (!mCheckBoxView.isChecked()) {
                    ToastUtil.showToast(VipActivity.this, "请勾选《相册大师会员服务条款》");
                    return;
                }
                startPayment();
                // The button label event calls refreshVipStatus, which reads the cache again and
                // reapplies VIP styling while choosing between "立即续费" and "立即开通".
                EventTracker.onEvent(VipActivity.this, "paid_guide_page_click", "btn_option", refreshVipStatus() ? "立即续费" : "立即开通");
                EventTracker.onEvent(VipActivity.this, "payment_page_paid_btn_click");
                break;
            case R.id.tv_user_service_agreement:
                //开启原生webview
                startActivity(WebViewActivity.newIntentWithTitle(this, "https://agreement.example/newdoc/xcds/82/service.html", "用户服务协议"));
                break;
            case R.id.tv_service_agreement:
                //开启原生webview
                startActivity(WebViewActivity.newIntentWithTitle(this, "https://agreement.example/newdoc/xcds/133/service.html", "会员服务协议"));
                break;
        }
    }

    @Subscriber(tag = "TAG_VIP_INFO_REFRESH")
    public void onVipRefresh(int viewType) {
        // An event on "TAG_VIP_INFO_REFRESH" runs the forced refresh with its loading and result
        // dialogs, whatever viewType it carries.
        refreshUserInfo(true);
    }

    @Subscriber(tag = "tag_wx_pay_result")
    public void onPayResult(int payState) {
        // WeChat result codes: 0 queries the pending order and is tracked as success, -2 is
        // tracked as a user cancel, and any other code is tracked as an exception.
        switch (payState) {
            case 0:
                if (pendingOrder != null) {
                    mPresenter.onOrderStatusQueried(pendingOrder.getOrderNo());
                } else {
                    ToastUtil.showToast(this, "出现错误");
                    UmengAnalyticsProxy.reportErrorWithTag(this, "VipActivity", "微信支付完成刷新订单出错(没有订单信息)");
                }

                // 微信支付
                EventTracker.onEvent(VipActivity.this, "paid_guide_page_pay_result", "subscription_ID", subscriptionId, "pay_result", "成功",
                        "pay_mode", "微信");
                EventTracker.onEvent(VipActivity.this, "payment_page_paid_result", "pay_result", "成功");
                break;
            case -2:
                // 微信支付
                EventTracker.onEvent(VipActivity.this, "paid_guide_page_pay_result", "subscription_ID", subscriptionId, "pay_result", "用户取消",
                        "pay_mode", "微信");
                EventTracker.onEvent(VipActivity.this, "payment_page_paid_result", "pay_result", "失败");
                break;
            default:
                // 微信支付
                EventTracker.onEvent(VipActivity.this, "paid_guide_page_pay_result", "subscription_ID", subscriptionId, "pay_result", "异常",
                        "pay_mode", "微信");
                EventTracker.onEvent(VipActivity.this, "payment_page_paid_result", "pay_result", "失败");
                break;
        }
    }
}
