/*
 * Fetches the face sorts from the model and clears each sort's "updated today" mark when a stored
 * per-sort timestamp is at or after its update time. It then hands the list to the view's
 * observer. The fetch and mapping run on the IO scheduler, the result arrives on the Android main
 * thread, and the subscription is bound to the view's lifecycle. onDestroy releases the injected
 * helpers.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.app.utils.PreferenceUtils;
import com.seldeno.picent.contract.FaceSortContract;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.ChangeFaceSortEntity;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.FragmentScope
public class ChangeFacePresenter extends BasePresenter<FaceSortContract.FaceSortContractModel, FaceSortContract.FaceSortContractView> {
    @Inject
    RxErrorHandler rxErrorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;


    @Inject
    public ChangeFacePresenter(FaceSortContract.FaceSortContractModel model, FaceSortContract.FaceSortContractView rootView) {
        super(model, rootView);
    }

    public void loadChangeFaceSorts() {
        mModel.getFaceSorts()
                .map(new Function<BaseJson<List<ChangeFaceSortEntity>>, List<ChangeFaceSortEntity>>() {
                    @Override
                    public List<ChangeFaceSortEntity> apply(BaseJson<List<ChangeFaceSortEntity>> listBaseJson) throws Exception {
                        // A missing or unsuccessful response returns early, before getData() is
                        // read.
                        if (listBaseJson == null || !listBaseJson.isSuccess()) {
                            return null;
                        }

                        List<ChangeFaceSortEntity> changeSorts = listBaseJson.getData();
                        // Only sorts still marked as updated today are checked; the others pass
                        // through unchanged.
                        for (ChangeFaceSortEntity s : changeSorts) {
                            if (!s.isTodayUpdated()) {
                                continue;
                            }

                            // Clear the "updated today" flag once this sort was already opened after its update
                            String changeFaceTimeKey = "KEY_CHANGE_FACE_LAST_TIME_" + s.getId();
                            // The key is per sort, so for example id 7 reads
                            // "KEY_CHANGE_FACE_LAST_TIME_7".
                            long changeFaceTime = PreferenceUtils.getLong(application, changeFaceTimeKey);
                            // A stored value of 1000 with an update time of 900 clears the flag,
                            // while a stored value of 0 leaves the flag set.
                            if (changeFaceTime > 0 && changeFaceTime >= s.getUpdateTime()) {
                                s.setTodayUpdated(false);
                            }
                        }

                        return changeSorts;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getSortObserver());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These nulls run after super.onDestroy, so the released presenter keeps no references to
        // the injected helpers.
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;

    }
}
