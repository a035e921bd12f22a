/*
 * Lottery contract: the model loads a record list and a config, each matching one of the view's
 * two Observers, and a lottery result wrapped in BaseJson. The view also exposes loading, empty
 * and error hooks and returns its Activity.
 */
package com.seldeno.picent.contract;

import android.app.Activity;

import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.LotteryConfigEntity;
import com.seldeno.picent.mvp.model.entity.LotteryRecordEntity;
import com.seldeno.picent.mvp.model.entity.LotteryResultEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface LotteryContract {

    interface LotteryView extends IView {
        void showLotteryLoading();
        void hideLotteryLoading();
        void showLotteryEmpty();
        void error(Throwable throwable);
        Observer<List<LotteryRecordEntity>> observeLotteryRecords();
        Observer<LotteryConfigEntity> observeLotteryConfig();
        /**
         * Unlike the records and config, the result reaches the view through a direct call that
         * takes the bare entity, while loadLotteryResult emits it wrapped in BaseJson.
         */
        void showLotteryResult(LotteryResultEntity lotteryResultEntity);

        Activity getActivity();
    }

    interface LotteryModel2 extends IModel {
        Observable<List<LotteryRecordEntity>> loadLotteryRecords();
        Observable<LotteryConfigEntity> loadLotteryConfig();
        Observable<BaseJson<LotteryResultEntity>> loadLotteryResult();
    }
}
