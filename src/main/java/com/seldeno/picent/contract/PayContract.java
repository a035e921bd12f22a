/*
 * Payment contract: the model loads VIP info, a pay detail and an order status, and it creates a
 * VIP order. Each of these emits exactly the entity that one of the view's four Observers takes.
 * loadPayDetail and createVipOrder share configId, ticketCode and channelPayType, and
 * createVipOrder also takes paySource.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.OrderStatusEntity;
import com.seldeno.picent.mvp.model.entity.PayDetailEntity;
import com.seldeno.picent.mvp.model.entity.VipEntity;
import com.seldeno.picent.mvp.model.entity.VipOrderEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface PayContract {
    interface PayView extends IView {
        Observer<PayDetailEntity> observePayDetail();

        Observer<VipEntity> observeVip();

        Observer<VipOrderEntity> observeVipOrder();

        Observer<OrderStatusEntity> observeOrderStatus();
    }

    interface PayModel extends IModel {
        Observable<OrderStatusEntity> loadOrderStatus(String payToken);

        Observable<VipEntity> loadVip();

        Observable<PayDetailEntity> loadPayDetail(String configId, String ticketCode, String channelPayType);

        Observable<VipOrderEntity> createVipOrder(String configId, String ticketCode, String channelPayType, String paySource);
    }

    interface PayCallback {
        /**
         * Takes the three arguments loadPayDetail needs, in the same order; onOrderStatusQueried
         * takes the payToken that loadOrderStatus needs.
         */
        void onPayRequested(String configId, String ticketCode, String channelPayType);

        void onOrderStatusQueried(String payToken);
    }
}
