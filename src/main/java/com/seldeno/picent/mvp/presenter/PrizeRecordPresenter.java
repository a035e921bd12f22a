/*
 * Pages through prize records for an activity, with pageIndex as the one shared cursor.
 * loadNextPage requests the current page, refresh4 resets the cursor to 1 first, and each
 * delivered page moves it up by one. Both methods use the same page size, a 15-second timeout, the
 * io scheduler and the view's lifecycle, and they report to different view observers.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.PrizeRecordContract;
import com.seldeno.picent.mvp.model.entity.PrizeRecordEntity;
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
public class PrizeRecordPresenter extends BasePresenter<PrizeRecordContract.PrizeRecordContractModel, PrizeRecordContract.PrizeRecordContractView> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    /**
     * Records per request, passed unchanged to the model on every call.
     */
    int pageSize = 10;

    /**
     * One-based number of the next page to request. refresh4 resets it, and the doOnNext steps
     * raise it on the main thread.
     */
    int pageIndex = 1;

    @Inject
    public PrizeRecordPresenter(PrizeRecordContract.PrizeRecordContractModel model, PrizeRecordContract.PrizeRecordContractView rootView) {
        super(model, rootView);

    }

    public void loadNextPage() {
        // A failed or timed-out request skips doOnNext, so pageIndex stays put and the next call
        // asks for the same page again.
        mModel.getPrizeRecords(pageIndex, pageSize)
                .timeout(15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doOnNext(new Consumer<List<PrizeRecordEntity>>() {
                    @Override
                    public void accept(List<PrizeRecordEntity> prizeRecordEntities) throws Exception {
                        // Any delivered list counts here, empty ones included, so an empty page
                        // still moves the index on.
                        pageIndex++;
                    }
                })
                .subscribe(mRootView.getPrizeObserver());
    }

    @Override
    public void onDestroy() {
        // Runs the base teardown first, then clears the injected references.
        super.onDestroy();
        this.errorHandler = null;
        this.imageLoader = null;
        this.appManager = null;
        this.application = null;
    }

    public void refresh4() {
        // Reset before the request so that it asks for page 1. After it succeeds pageIndex is 2,
        // so the next loadNextPage continues from page 2.
        pageIndex = 1;
        mModel.getPrizeRecords(pageIndex, pageSize)
                .timeout(15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doOnNext(new Consumer<List<PrizeRecordEntity>>() {
                    @Override
                    public void accept(List<PrizeRecordEntity> prizeRecordEntities) throws Exception {
                        pageIndex++;
                    }
                })
                .subscribe(mRootView.refresh());
    }
}
