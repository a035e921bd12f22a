/*
 * Coupon unlock contract: the no-argument model call emits an UnlockCouponEntity that matches the
 * view's Observer, and the callback also takes no arguments.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.UnlockCouponEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface UnlockCouponContract {
    interface UnlockCouponView extends IView {
        Observer<UnlockCouponEntity> observeUnlockCoupon();
    }

    interface UnlockCouponModel2 extends IModel {
        Observable<UnlockCouponEntity> unlockCoupon();
    }

    interface UnlockCouponCallback {
        void onCouponUnlocked();
    }
}
