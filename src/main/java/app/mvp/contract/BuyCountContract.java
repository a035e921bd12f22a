/*
 * Defines the MVP contract for a purchase count: loadCount, clearCount and updateCount each emit
 * an Integer and loadBuyCount emits a BuyCountEntity, matching the view's Integer and entity
 * observers.
 */
package app.mvp.contract;

import com.seldeno.picent.mvp.model.entity.BuyCountEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface BuyCountContract {
    interface BuyCountView extends IView {
        Observer<Integer> getCountObserver();

        Observer<BuyCountEntity> getBuyCountObserver();

        Observer<Integer> getIncrementObserver();

        Observer<Integer> getDecrementObserver();

    }

    interface BuyCountModel extends IModel {
        Observable<Integer> loadCount();

        /**
         * Emits an Integer rather than a completion-only result.
         */
        Observable<Integer> clearCount();

        Observable<BuyCountEntity> loadBuyCount();

        Observable<Integer> updateCount();

    }

    interface BuyCountCallback {

        void onCountLoaded();

        void onCountCleared();

        void onCountFailed();

        void loadPersonalData();
    }
}
