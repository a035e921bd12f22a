/*
 * Defines the MVP contract for VIP purchase: the model loads price packages, member history and
 * VIP data, creates an order and queries its status, and the view has one observer for each of
 * those five result types.
 */
package app.mvp.contract;

import com.seldeno.picent.mvp.model.entity.HistoryMemberEntity;
import com.seldeno.picent.mvp.model.entity.OrderStatusEntity;
import com.seldeno.picent.mvp.model.entity.VipEntity;
import com.seldeno.picent.mvp.model.entity.VipOrderEntity;
import com.seldeno.picent.pricing.PricePackage;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;

public interface VipContract {

    interface VipView extends IView {
        Observer<ArrayList<PricePackage>> getTemplateObserver();

        Observer<HistoryMemberEntity> getHistoryObserver();

        Observer<VipEntity> getVipObserver();

        Observer<VipOrderEntity> getOrderObserver();

        Observer<OrderStatusEntity> getStatusObserver();

    }

    interface VipModel2 extends IModel {
        Observable<ArrayList<PricePackage>> loadTemplates();

        Observable<HistoryMemberEntity> loadHistory();

        Observable<VipEntity> loadVipList();

        /**
         * All five inputs are Strings, so the compiler cannot catch arguments passed in the wrong
         * order.
         */
        Observable<VipOrderEntity> createOrder(String userPhone, String targets, String orderType, String itemKey, String pepcode);

        /**
         * Emits a String, the type queryOrderStatus takes, and no view observer takes a bare
         * String.
         */
        Observable<String> loadOrderId();

        Observable<OrderStatusEntity> queryOrderStatus(String orderId);

    }

    interface VipCallback {
        void onHistoryLoaded();

        void onOrderQueried(String serverOrderId);

    }

}
