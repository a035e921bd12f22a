/*
 * Shows a countdown coupon dialog that stays open only until the expiry time passed to
 * newInstance23. initArguments stores that time, and initViews either starts a one-second timer or
 * dismisses at once if the time has already passed. Each tick rewrites the hour, minute and second
 * views and dismisses the dialog when time runs out. The close icon opens an abandon-discount
 * confirmation, where either choice closes both dialogs and cancel also opens VipActivity3. The
 * buy button opens VipActivity3 directly. The timer is disposed at expiry and in onDestroy.
 */
package com.welbetro.album.ui.dialogfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.mvp.ui.activity.MainActivity;
import com.welbetro.album.app.base.BaseAlbumDialogFragment2;
import com.welbetro.album.app.base.BaseConfirmDialog;
import com.welbetro.album.ui.activity.VipActivity3;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 假大额弹窗
 */
public class FakeBigCouponDialogFragment extends BaseAlbumDialogFragment2 {
    private static final String ARG_PARAM = "param1";
    /**
     * -1 marks "not provided"; it is always earlier than the current time, so initViews dismisses
     * right away.
     */
    private long expireTime = -1;
    @BindView(R.id.tv_vip_coupons_h)
    TextView tv_vip_coupons_h;

    @BindView(R.id.tv_vip_coupons_m)
    TextView tv_vip_coupons_m;

    @BindView(R.id.tv_vip_coupons_s)
    TextView tv_vip_coupons_s;

    /**
     * expireTime is epoch milliseconds, compared with System.currentTimeMillis.
     */
    public static FakeBigCouponDialogFragment newInstance23(long expireTime) {
        FakeBigCouponDialogFragment fragment = new FakeBigCouponDialogFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM, expireTime);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Skips the update while any of the three views is unbound.
     */
    private void setCountdownText(int h, int m, int s) {
        if (tv_vip_coupons_h == null || tv_vip_coupons_m == null || tv_vip_coupons_s == null) return;
        tv_vip_coupons_h.setText(String.format("%02d", h));
        tv_vip_coupons_m.setText(String.format("%02d", m));
        tv_vip_coupons_s.setText(String.format("%02d", s));
    }

    Disposable disposable;

    private void startCountdown() {
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        super.onNext(aLong);
                        // At expiry the timer stops itself before dismissing, so no further ticks
                        // follow.
                        if (expireTime <= System.currentTimeMillis()) {
                            if (disposable != null && !disposable.isDisposed()) disposable.dispose();
                            dismiss();
                            return;
                        }
                        // Example: 59 s left gives h=0 and m=0, shown as "00", "00" and "59".
                        long ts = (expireTime - System.currentTimeMillis()) / 1000;
                        int h = (int) (ts / 3600); // 时
                        ts -= h * 3600;
                        int m = (int) (ts / 60); // 分
                        ts -= m * 60;
                        int s = (int) ts; // 秒

                        setCountdownText(h, m, s);
                    }
                });
    }

    @Override
    protected void initViews(View view) {
        // Relies on initArguments having already set expireTime; an unset or past value dismisses
        // with dismissAllowingStateLoss instead of starting the timer.
        if (expireTime > System.currentTimeMillis())
            startCountdown();
        else dismissAllowingStateLoss();
    }

    /**
     * Back press and outside taps close the dialog directly, without the abandon confirmation that
     * the close icon shows.
     */
    @Override
    protected boolean isDialogCancelable() {
        return true;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_vip_fake_big_coupon;
    }

    @Override
    protected void initArguments(@NonNull Bundle bundle) {
        super.initArguments(bundle);
        expireTime = bundle.getLong(ARG_PARAM, -1);
    }

    /**
     * RepeatClickUtils.canClick gates both buttons against rapid repeats. When getHostActivity
     * returns null, the close icon does nothing.
     */
    @OnClick({R.id.iv_close, R.id.btn_vip})
    protected void onClick(View v) {
        if (!RepeatClickUtils.canClick()) return;
        switch (v.getId()) {
            case R.id.iv_close:
                if (getHostActivity() != null) {
                    MainActivity.AbandonDiscountDialog.newInstance2()
                            .setOnConfirmListener(new BaseConfirmDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm(BaseAlbumDialogFragment2<?> dialog, TextView tvConfirm) {
                                    dialog.dismiss();

                                    FakeBigCouponDialogFragment.this.dismiss();
                                }

                                @Override
                                public void onCancel(BaseAlbumDialogFragment2<?> dialog, TextView tvCancel) {
                                    VipActivity3.start(mContext, "专享弹窗");
                                    dialog.dismiss();
                                    FakeBigCouponDialogFragment.this.dismiss();
                                }
                            })
                            .showFragment(getHostActivity());
                }
                break;
            case R.id.btn_vip:
                VipActivity3.start(mContext, "专享弹窗");
                EventTracker.onEvent(mContext, "privilege_popup_open_im_click");
                dismiss();
                break;
        }
    }

    /**
     * Disposes the timer if it is still running, so ticks stop once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }
}
