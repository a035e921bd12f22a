/*
 * VIP order contract: the model loads VIP info, an order from a vipConfigId and payPatternCode,
 * and an order status by orderNumber. Each emits exactly the type that one of the view's three
 * Observers takes.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.OrderStatusEntity;
import com.seldeno.picent.mvp.model.entity.VipEntity;
import com.seldeno.picent.mvp.model.entity.VipOrderEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface VipOrderContract {
    interface VipOrderView extends IView {
        Observer<VipEntity> observeVip();

        Observer<VipOrderEntity> observeVipOrder();

        Observer<OrderStatusEntity> observeOrderStatus();
    }

    interface VipOrderModel extends IModel {
        Observable<VipEntity> loadVip();

        Observable<VipOrderEntity> loadVipOrder(String vipConfigId, String payPatternCode);

        Observable<OrderStatusEntity> loadOrderStatus(String orderNumber);
    }
}
