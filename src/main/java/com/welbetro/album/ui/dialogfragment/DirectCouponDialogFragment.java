/*
 * Shows a non-cancelable retention dialog that offers a direct-reduction voucher on the first paid
 * package in the KeepStayEntity passed to newInstance. initViews validates the arguments, then
 * bindRetainData renders the discount, starts the voucher countdown and fetches the final price.
 * The voucher and package fields it stores are shared by the price lookup and by both
 * order-creation paths: the buy click, which requires the agreement box, and the login-result
 * event. The pay-result event then queries the order status. Only a successful query leads to
 * tracking, a user-info refresh, removal of a cached entry for the package, a pay-success
 * broadcast and dismissal.
 */
package com.welbetro.album.ui.dialogfragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.WxShareHelper;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.mvp.model.entity.KeepStayEntity;
import com.seldeno.picent.mvp.model.entity.OrderStatusEntity;
import com.seldeno.picent.mvp.model.entity.PayDetailEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.model.entity.VipOrderEntity;
import com.seldeno.picent.mvp.ui.activity.WebViewActivity;
import com.seldeno.picent.mvp.ui.widget.AnimatorImageView;
import com.seldeno.picent.mvp.ui.widget.CheckBoxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.Nullable;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 直减优惠券弹窗
 */
public class DirectCouponDialogFragment extends BaseAlbumDialogFragment{
    /**
     * Bundle keys written by newInstance and read back in initViews.
     */
    private static final String PARAMS_KEY = "PARAMS";
    private static final String FEATURE_NAME_KEY = "FEATURE_NAME";

    /**
     * Assigned only in showInActivity, so it stays null if the dialog is shown another way;
     * tracking and the agreement link check it, while the network and pay calls pass it as is.
     */
    private FragmentActivity activity;

    @BindView(com.seldeno.recover.R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_discount)
    TextView tv_discount;

    @BindView(R.id.btn_buy_vip)
    ConstraintLayout btn_buy_vip;

    @BindView(R.id.cbv_vip_protocol)
    CheckBoxView mCheckBoxView;

    @BindView(R.id.layout_validity)
    ConstraintLayout layout_validity;

    @BindView(R.id.tv_vip_coupons_h)
    TextView tv_vip_coupons_h;

    @BindView(R.id.tv_vip_coupons_m)
    TextView tv_vip_coupons_m;

    @BindView(R.id.tv_vip_coupons_s)
    TextView tv_vip_coupons_s;

    @BindView(R.id.anim_finger)
    AnimatorImageView anim_finger;

    @BindView(R.id.tv_buy_vip)
    TextView tv_buy_vip;

    /**
     * Set together in bindRetainData and reused by loadPayPrice and both createVipOrder calls;
     * they stay empty strings until binding has run.
     */
    private volatile String voucherType = "";
    private volatile String voucherId = "";
    private volatile String packageId = "";
    private volatile String packageTitle = "";

    private int selectedIndex = 0;
    /**
     * Countdown subscription captured in onSubscribe so onDestroy can stop the timer.
     */
    private Disposable disposable;

    /**
     * Order from the most recent successful createVipOrder; onPayResult needs its order number,
     * and while it is null a success code only shows an error toast.
     */
    private VipOrderEntity vipOrder;

    private String featureName;

    /**
     * One-way switch used by the countdown: the false branch overwrites the button text and sets
     * couponExpired, which makes loadPayPrice skip its request, and nothing in this class sets the
     * flag back to false.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateBuyState(boolean clickable) {
        btn_buy_vip.setClickable(clickable);
        anim_finger.setClickable(clickable);
        if (clickable) {
            btn_buy_vip.setBackground(getResources().getDrawable(R.mipmap.btn_cash_coupon_selected));
            tv_buy_vip.setTextColor(Color.parseColor("#FFFFFFFF"));
        }
        else {
            btn_buy_vip.setBackground(getResources().getDrawable(R.mipmap.btn_cash_coupon_default));
            tv_buy_vip.setTextColor(Color.parseColor("#FF666666"));
            tv_buy_vip.setText("优惠券已失效");
            couponExpired = true;
        }
    }

    /**
     * The entity goes in with putSerializable, and initViews dismisses the dialog if it does not
     * come back as a KeepStayEntity.
     */
    public static DirectCouponDialogFragment newInstance(KeepStayEntity params, String featureName) {
        DirectCouponDialogFragment fragment = new DirectCouponDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAMS_KEY, params);
        args.putString(FEATURE_NAME_KEY, featureName);
        fragment.setArguments(args);
        return fragment;
    }

    KeepStayEntity keepStayEntity;

    /**
     * startCountdown runs before loadPayPrice on purpose: an already expired voucher sets
     * couponExpired first, so no price is requested and the button keeps its expired text.
     */
    @SuppressLint("SetTextI18n")
    private void bindRetainData(KeepStayEntity entity) {
        //设置优惠券倒计时
        startCountdown(entity.getRetain().getVoucherEndTime());

        //设置价格
        if (entity.getRetain().getVoucherDiscount() % 100 == 0) {
            tv_discount.setText(entity.getRetain().getVoucherDiscount() / 100 + "元");
        } else {
            tv_discount.setText(String.format("%.1f元",entity.getRetain().getVoucherDiscount() / 100.0F));
        }

        //需默认选择第一个套餐
        selectedIndex = 0;
        // get(0) is reached only after initViews has rejected a null or empty package list.
        packageId = entity.getRetain().getPaidPackageList().get(0).getId();
        voucherType = entity.getRetain().getVoucherType();
        voucherId = entity.getRetain().getVoucherId();
        packageTitle = entity.getRetain().getPaidPackageList().get(0).getPaidTitle();

        loadPayPrice(voucherType, voucherId, packageId, packageTitle);
    }

    /**
     * The parameters shadow the fields of the same names. On success the label is the renew or
     * open verb (chosen by isVipOrSwitch) plus the package title and final price; on failure it is
     * the verb alone.
     */
    private void loadPayPrice(String voucherType, String voucherId,String packageId,String packageTitle) {
        if (!couponExpired)
            AlbumNetUtil.requestPayDetail(activity, voucherId, voucherType, packageId, new RequestCallback<PayDetailEntity>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(PayDetailEntity data) {
                    String text = AlbumUtils.isVipOrSwitch() ? "立即续费" : "立即开通";
                    tv_buy_vip.setText(text + " " + packageTitle + data.getFinalPrice() + "元");
                }

                @Override
                public void onFailure(int errorCode, Throwable t) {
                    String text = AlbumUtils.isVipOrSwitch() ? "立即续费" : "立即开通";
                    tv_buy_vip.setText(text);
                }
            });
    }

    // 优惠券是否已失效
    private boolean couponExpired = false;
    /**
     * endTime is compared with System.currentTimeMillis, so it is epoch milliseconds. A past time
     * disables buying and returns without starting the timer; otherwise buying is enabled and a
     * one-second tick is delivered on the main thread.
     */
    private void startCountdown(long endTime) {
        if (System.currentTimeMillis() > endTime) {
            updateBuyState(false);
            return;
        } else updateBuyState(true);
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        super.onNext(aLong);
                        // At expiry this returns before the digits are rewritten, so they keep the
                        // last value shown.
                        if (endTime <= System.currentTimeMillis()) {
                            updateBuyState(false);
                            return;
                        } else {
                            // The validity row is shown only on the first live tick, about a
                            // second after the dialog opens.
                            ViewKt.setVisible(layout_validity);
                        }
                        // Example: 3725 s left gives h=1, leaving 125; m=2, leaving 5; s=5, shown
                        // as "01", "02" and "05". Hours are not capped at 24, so 100 hours shows
                        // "100".
                        long ts = (endTime - System.currentTimeMillis()) / 1000;
                        int h = (int) (ts / 3600); // 时
                        ts -= h * 3600;
                        int m = (int) (ts / 60); // 分
                        ts -= m * 60;
                        int s = (int) ts; // 秒

                        tv_vip_coupons_h.setText(String.format("%02d", h));
                        tv_vip_coupons_m.setText(String.format("%02d", m));
                        tv_vip_coupons_s.setText(String.format("%02d", s));
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                    }
                });

    }

    /**
     * Back press and outside taps cannot close the dialog, so the close button, a confirmed
     * payment or a failed argument check dismiss it.
     */
    @Override
    protected boolean isCancelableByUser() {
        return false;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_direct_coupon;
    }

    /**
     * The dialog dismisses itself when the arguments are missing, are not a KeepStayEntity, have a
     * null retain block, or have a null or empty package list. featureName falls back to a default
     * label that is later sent with the payment tracking event.
     */
    @Override
    protected void initViews(View view) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            dismiss();
            return;
        }

        Serializable dataSerializable = arguments.getSerializable(PARAMS_KEY);
        if (dataSerializable instanceof KeepStayEntity) {
            keepStayEntity = (KeepStayEntity) dataSerializable;
        }
        featureName = arguments.getString(FEATURE_NAME_KEY, "直减挽留弹窗");

        if (keepStayEntity == null || keepStayEntity.getRetain() == null || keepStayEntity.getRetain().getPaidPackageList() == null ||
                keepStayEntity.getRetain().getPaidPackageList().isEmpty()) {
            dismiss();
            return;
        }

        bindRetainData(keepStayEntity);

        if (activity != null) {
            EventTracker.onEvent(activity, "direct_reduction_retain_popup_show");
        }
    }

    /**
     * The activity is stored before the dialog is shown so that later callbacks can use it.
     */
    @Override
    public void showInActivity(@Nullable FragmentActivity activity) {
        this.activity = activity;
        super.showInActivity(activity);
    }

    /**
     * A UserInfoEntity payload means login succeeded, and the same voucher and package are ordered
     * and paid as in the buy click, without the agreement check. An Integer or Throwable payload
     * shows a login-failure toast.
     */
    @Override
    @Subscriber(tag = "tag_weixin_login_result")
    public void loginResult(Object object) {
        if (object instanceof UserInfoEntity) {
            AlbumNetUtil.createVipOrder(activity, voucherType, voucherId, packageId, new RequestCallback<VipOrderEntity>() {
                @Override
                public void onSuccess(VipOrderEntity data) {
                    vipOrder = data;
                    WxShareHelper.sendWxPay(activity, data);
                }

                @Override
                public void onFailure(int errorCode, Throwable t) {
                    // A 401 failure returns without any toast.
                    if (errorCode == 401) return;
                    ToastUtil.showToast(activity, "下单失败！");
                }
            });
        } else if (object instanceof Integer) {
            Integer errCode = (Integer) object;
            ToastUtil.showFragmentToast(this,"登录失败，请重新登录");
        } else if (object instanceof Throwable) {
            ToastUtil.showFragmentToast(this,"登录失败，请重新登录");
        }
    }

    /**
     * Disposing stops further ticks from calling updateBuyState or writing to the countdown views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) disposable.dispose();
    }

    /**
     * Only code 0 is handled, and any other value is ignored silently.
     */
    @Subscriber(tag = "tag_wx_pay_result")
    public void onPayResult(int code) {
        if (code == 0) {
            // 支付成功
            if (vipOrder != null) {
                // Tracking, the toast, cache removal and dismiss run only after the status query
                // succeeds; a failed query shows a message and leaves the dialog open.
                AlbumNetUtil.queryOrderStatus(activity, vipOrder.getOrderNo(), new RequestCallback<OrderStatusEntity>() {
                    @Override
                    public void onSuccess(OrderStatusEntity data) {
                        EventTracker.onEvent(activity, "vip_deal_all_function_click", "function_name", featureName);
                        ToastUtil.showToast(activity, "支付成功");
                        AlbumNetUtil.fetchUserInfo(null);

                        // 删除本地缓存数据
                        String key = "SP_DIRECT_COUPON" + packageId;
                        if (SpUtils.getInstance().contains(key)) {
                            SpUtils.getInstance().remove("SP_DIRECT_COUPON" + packageId);
                        }

                        // 通知已支付
                        EventBus.getDefault().post(true, "TAG_DIALOG_PAY_SUCCESS");

                        dismiss();
                    }

                    @Override
                    public void onFailure(int errorCode, Throwable t) {
                        ToastUtil.showToast(activity, "支付结果查询失败，请稍后查看会员状态");
                    }
                });
            } else {
                ToastUtil.showToast(activity, "出现错误");
            }
        }
    }

    /**
     * The button and the finger animation share one path. The click is tracked before the
     * agreement check, so blocked taps are still counted.
     */
    @OnClick({R.id.btn_buy_vip, R.id.anim_finger, R.id.iv_close, R.id.tv_service_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_buy_vip:
            case R.id.anim_finger:
                if (activity != null) {
                    EventTracker.onEvent(activity, "direct_reduction_retain_popup_btn_click", "btn_name", "立即开通");
                }

                if(!mCheckBoxView.isChecked()){
                    ToastUtil.showFragmentToast(this,"请勾选《相册大师会员服务条款》");
                    return;
                }

                AlbumNetUtil.createVipOrder(activity, voucherType, voucherId, packageId, new RequestCallback<VipOrderEntity>() {
                    @Override
                    public void onSuccess(VipOrderEntity data) {
                        vipOrder = data;
                        WxShareHelper.sendWxPay(activity, data);
                    }

                    @Override
                    public void onFailure(int errorCode, Throwable t) {
                        // A 401 failure gets no toast here either.
                        if (errorCode == 401) return;
                        ToastUtil.showToast(activity, "下单失败!");
                    }
                });
                break;
            case R.id.iv_close:
                if (activity != null) {
                    EventTracker.onEvent(activity, "direct_reduction_retain_popup_btn_click", "btn_name", "关闭");
                }
                dismiss();
                break;
            case R.id.tv_service_agreement:
                if (activity != null) {
                    // Opens the service agreement in a WebViewActivity with a fixed title; nothing
                    // happens while activity is null.
                    startActivity(WebViewActivity.newIntentWithTitle(activity,"https://agreement.vendor.example/newdoc/album/133/service.html","会员服务协议"));
                }
                break;
        }
    }
}
