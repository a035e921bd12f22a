/*
 * Shows the user's unlock coupons in a list driven by the presenter. initView sets up an adapter
 * over a list field and asks the presenter to load. The presenter pushes results into the observer
 * from observeUnlockCoupon, which moves the state view through loading, empty, ok and error. The
 * state view's retry and sign-in buttons and the login text lead either back to loading or to
 * sign-in.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.di.component.DaggerUnlockCouponComponent;
import com.seldeno.picent.contract.UnlockCouponContract;
import com.seldeno.picent.mvp.model.entity.UnlockCouponEntity;
import com.seldeno.picent.mvp.presenter.UnlockCouponPresenter;
import com.seldeno.picent.mvp.ui.adapter.UnlockCouponAdapter;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.jess.arms.di.component.AppComponent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class UnlockCouponActivity extends BaseAlbumActivity<UnlockCouponPresenter> implements UnlockCouponContract.UnlockCouponView {
    @BindView(R.id.state_view_uc)
    StateView mStateView;
    @BindView(R.id.rv_uc_coupons)
    RecyclerView mRvCoupons;

    /**
     * Backing list shared with the adapter; it is refilled in place so the adapter keeps seeing
     * the same instance.
     */
    private List<UnlockCouponEntity.VoucherListBean> coupons = new ArrayList<>();
    private UnlockCouponAdapter couponAdapter;

    public static void launch(Context context) {
        if (context != null)
            context.startActivity(new Intent(context, UnlockCouponActivity.class));
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_unlock_coupon;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this view and injects the presenter used as mPresenter.
        DaggerUnlockCouponComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public Observer<UnlockCouponEntity> observeUnlockCoupon() {
        // State changes follow the subscription order: loading on subscribe, then empty or ok for
        // each result, or error on failure.
        return new BaseObserver<UnlockCouponEntity>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onNext(@NonNull UnlockCouponEntity uc) {
                super.onNext(uc);

                // An empty voucher list only switches the state view to empty.
                if (uc.getVoucherList().isEmpty()) {
                    mStateView.setStateEmpty();
                } else {
                    mStateView.setStateOk();
                    // Clearing and then calling addAll replaces the contents, and
                    // notifyDataSetChanged redraws the whole list.
                    coupons.clear();
                    coupons.addAll(uc.getVoucherList());
                    couponAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);

                mStateView.setStateLoading();
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                super.onError(throwable);

                mStateView.setStateError();
            }
        };
    }

    private void initView() {
        // The adapter wraps the coupons field itself, which is why updates change that list rather
        // than replace it.
        couponAdapter = new UnlockCouponAdapter(coupons);
        mRvCoupons.setLayoutManager(new LinearLayoutManager(this));
        couponAdapter.bindToRecyclerView(mRvCoupons);

        // Starts the first load once the adapter is bound, so results have a list to land in.
        mPresenter.onCouponUnlocked();

        mStateView.setOnButtonClickListener(new StateView.OnButtonClickListener() {
            @Override
            public void onClick(int i) {
                // Button code 3 retries the load and 4 opens sign-in; other codes are ignored.
                switch (i) {
                    case 3:    // 重试
                        mPresenter.onCouponUnlocked();
                        break;
                    case 4:    // 登录
                        goToSignIn();
                        break;
                }
            }
        });
    }

    @OnClick(R.id.iv_toolbar_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.tv_uc_login)
    public void onSignInClick() {
        goToSignIn();
    }

    private void goToSignIn() {
        SignInActivity.launch(this);
    }
}
