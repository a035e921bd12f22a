package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.BlankContract;
import com.jess.arms.d.f_2;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 首页presenter
 *
 */
@com.jess.arms.b.c.b
public class HomePresenter extends BasePresenter<BlankContract.BlankContractModel, BlankContract.BlankContractView>
        implements BlankContract.BlankContractListener {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.c.e.c_2 appManager;
    @Inject
    f_2 imageLoader;

    @Inject
    public HomePresenter(BlankContract.BlankContractModel model, BlankContract.BlankContractView rootView) {
        super(model, rootView);
    }

    /**
     * Drops the injected references after the base cleanup. This presenter makes no model calls,
     * so there is no pending work that could still read them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.imageLoader = null;
        this.appManager = null;
        this.application = null;
    }
}
