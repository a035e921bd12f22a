/*
 * Pages through coin detail records. `pageNum` holds the next page to fetch and `pageSize` the
 * page length. `loadCoinDetails` fetches the current page for `observeCoinDetails`, and
 * `refreshCoinDetails` restarts at page 1 for the view's `refresh` observer. Both raise `pageNum`
 * once per emitted page, so two loads started before either returns request the same page. Each
 * request times out after 15 seconds.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.CoinDetailContract;
import com.seldeno.picent.mvp.model.entity.CoinDetailEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class CoinDetailPresenter extends BasePresenter<CoinDetailContract.CoinDetailModel2, CoinDetailContract.CoinDetailView> {

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    /**
     * `pageNum` is 1-based. For example, a refresh fetches page 1 and leaves `pageNum` at 2, and
     * the next `loadCoinDetails` fetches page 2 and leaves it at 3. An empty page still raises it.
     * `pageSize` stays 10.
     */
    int pageSize = 10, pageNum = 1;

    @Inject
    public CoinDetailPresenter(CoinDetailContract.CoinDetailModel2 model, CoinDetailContract.CoinDetailView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mImageLoader = null;
        this.mAppManager = null;
        this.mApplication = null;
    }


    public void loadCoinDetails() {
        // If no item arrives within 15 seconds, `timeout` turns the request into an error for the
        // view's observer. Because `doOnNext` comes after `observeOn`, `pageNum` is only written
        // on the main thread.
        mModel.loadCoinDetails(pageNum, pageSize)
                .timeout(15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doOnNext(new Consumer<List<CoinDetailEntity>>() {
                    @Override
                    public void accept(List<CoinDetailEntity> coinDetailEntities) throws Exception {
                        // advance to the next page once a page has arrived
                        pageNum++;
                    }
                })
                .subscribe(mRootView.observeCoinDetails());
    }

    public void refreshCoinDetails() {
        // The reset comes before the request, so a refresh always asks for page 1. If the refresh
        // fails, `pageNum` stays at 1 rather than 2.
        pageNum = 1;
        mModel.loadCoinDetails(pageNum, pageSize)
                .timeout(15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doOnNext(new Consumer<List<CoinDetailEntity>>() {
                    @Override
                    public void accept(List<CoinDetailEntity> coinDetailEntities) throws Exception {
                        // Without this step, the next `loadCoinDetails` would fetch page 1 again
                        // and duplicate what the refresh already showed.
                        pageNum++;
                    }
                })
                .subscribe(mRootView.refresh());
    }
}
