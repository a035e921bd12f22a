/*
 * Loads cutout templates in cursor pages of `PAGE_SIZE` items. `refreshTemplates` passes a fixed
 * empty cursor and `loadMoreTemplates` passes `lastTemplateId`. Both store the id of the last
 * template of each non-empty page in `lastTemplateId` for the next load-more. A null or empty page
 * becomes an empty list and leaves the cursor unchanged. Refresh results go to the view's
 * `refresh` observer and load-more results to `observeCutoutTemplateList`.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.contract.CutoutTemplateListContract;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class CollectListPresenter extends BasePresenter<CutoutTemplateListContract.CutoutTemplateListModel, CutoutTemplateListContract.CutoutTemplateListView> {

    /**
     * Every request in both methods uses this page length.
     */
    public static final int PAGE_SIZE = 16;


    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    /**
     * This field is written only inside the `map` steps, on the main thread. A refresh that
     * returns nothing leaves it holding the cursor from earlier paging, because refresh never
     * resets it directly.
     */
    protected String lastTemplateId = "0";

    @Inject
    public CollectListPresenter(CutoutTemplateListContract.CutoutTemplateListModel model, CutoutTemplateListContract.CutoutTemplateListView rootView) {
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

    public void refreshTemplates() {
        // The cursor here is a literal rather than `lastTemplateId`, so a refresh request does not
        // depend on how far earlier paging went.
        mModel.loadCutoutTemplateList("", PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .map(new Function<List<CutoutTemplateEntity>, List<CutoutTemplateEntity>>() {
                    @Override
                    public List<CutoutTemplateEntity> apply (List<CutoutTemplateEntity> entities) throws Exception{
                        // The `map` step runs after `observeOn`, so on the main thread. A null or
                        // empty page becomes a new empty list, which means the view never receives
                        // null and the cursor stays put.
                        if (entities == null || entities.isEmpty())
                            return new ArrayList<>();

                        // the last template's id is the cursor for the next page
                        CutoutTemplateEntity lastTemplate = entities.get(entities.size() - 1);
                        // For example, a page ending in a template with id `"a16"` sets the cursor
                        // to `"a16"`, and the next `loadMoreTemplates` sends `"a16"`. A null last
                        // element leaves the cursor unchanged, but that element is still passed to
                        // the view.
                        if (lastTemplate != null)
                            lastTemplateId = lastTemplate.getTemplateId();
                        return entities;
                    }
                })
                .subscribe(mRootView.refresh());
    }

    public void loadMoreTemplates() {
        // Two calls made before the first response arrives both send the same cursor and so ask
        // for the same page.
        mModel.loadCutoutTemplateList(lastTemplateId, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .map(new Function<List<CutoutTemplateEntity>, List<CutoutTemplateEntity>>() {
                    @Override
                    public List<CutoutTemplateEntity> apply (List<CutoutTemplateEntity> entities) throws Exception{
                        // This is the same guard as in the refresh: an empty result keeps the
                        // cursor, so a later load-more retries from the same point.
                        if (entities == null || entities.isEmpty())
                            return new ArrayList<>();

                        CutoutTemplateEntity lastTemplate = entities.get(entities.size() - 1);
                        if (lastTemplate != null)
                            lastTemplateId = lastTemplate.getTemplateId();
                        return entities;
                    }
                })
                .subscribe(mRootView.observeCutoutTemplateList());
    }
}
