/*
 * Coin-detail list contract: the model loads List<CoinDetailEntity> by page and pageSize. The view
 * exposes two Observers of that list type, observeCoinDetails and refresh, and also returns its
 * Activity.
 */
package com.seldeno.picent.contract;

import android.app.Activity;

import com.seldeno.picent.mvp.model.entity.CoinDetailEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface CoinDetailContract {
    interface CoinDetailView extends IView {
        Observer<List<CoinDetailEntity>> observeCoinDetails();

        Activity getActivity();

        Observer<List<CoinDetailEntity>> refresh();
    }

    interface CoinDetailModel2 extends IModel {
        Observable<List<CoinDetailEntity>> loadCoinDetails(int page, int pageSize);
    }
}
