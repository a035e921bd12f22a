/*
 * Loads a template's detail and pages of face-swap templates for the view. Requests run on the io
 * scheduler and results arrive on the main thread, tied to the view's lifecycle. Each template
 * page passes through TemplateDispatcher, which may fetch ads and splice them in before the view's
 * detail observer gets a ChangeFaceTemplateDetailWrapper. A cursor guard drops a repeat request
 * for the same cursor unless that request has failed.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;
import android.content.Context;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.contract.FaceTemplateDetailContract;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateDetailWrapper;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class ChangeFaceTemplateDetailPresenter extends BasePresenter<FaceTemplateDetailContract.FaceTemplateDetailContractModel, FaceTemplateDetailContract.FaceTemplateDetailView> implements FaceTemplateDetailContract.FaceTemplateDetailListener {


    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;

    /**
     * Page size sent with each request; the emitters' hard-coded 10 in setLoadedAll matches it.
     */
    private final int pageSize = 10;

    /**
     * Cursor of the latest page request; null lets the next request through.
     */
    private String lastQuery;


    @Inject
    public ChangeFaceTemplateDetailPresenter(FaceTemplateDetailContract.FaceTemplateDetailContractModel model, FaceTemplateDetailContract.FaceTemplateDetailView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDetailLoaded(String templateId) {
        mModel.getTemplateDetail(templateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getTemplateObserver());
    }

    @Override
    public void onTemplatesLoaded(Context context, final String cursor,int total,String cid) {
        // 避免相邻请求 重复请求相同的search
        if (cursor != null && cursor.equals(lastQuery)) return;
        // A null cursor always passes the guard above and resets lastQuery to null.
        lastQuery = cursor;
        // The fourth argument tells the model whether no category id was given.
        Observable<List<ChangeFaceTemplateEntity>> source = mModel
                .getTemplates(pageSize,cursor,total,cid == null,cid)
                .map(new Function<BaseJson<List<ChangeFaceTemplateEntity>>, List<ChangeFaceTemplateEntity>>() {
                    @Override
                    public List<ChangeFaceTemplateEntity> apply(BaseJson<List<ChangeFaceTemplateEntity>> baseJson) throws Exception {
                        DebugLog.logInfo("[ChangeFaceTemplateDetailPresenter:117]:[apply]---> 模板",baseJson.getData());
                        return baseJson.getData();
                    }
                });

        // subscribeOn(io) runs the request and the dispatcher's branching off the main thread, and
        // observeOn moves delivery back to it.
        loadTemplates(context,source).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed page may be requested again with the same cursor.
                        if (cursor != null && cursor.equals(lastQuery)) lastQuery = null;
                    }
                })
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getDetailObserver());

    }

    /**
     *
     * 加载换脸模板和广告
     *
     * @param context 上下文详情
     * @param source 数据源
     *
     * @return 换脸模板 和 换脸广告
     */
    private Observable<ChangeFaceTemplateDetailWrapper> loadTemplates(Context context,Observable<List<ChangeFaceTemplateEntity>> source) {

        // TemplateDispatcher and the emitters read this list by index. With 3, 3 and 4 at indexes
        // 1 to 3, pages of 3 to 5 templates request one ad and pages of 6 to 10 request two.
        List<Integer> list=new ArrayList<>();
        list.add(2);
        list.add(3);
        list.add(3);
        list.add(4);

        // source is passed as well, so the dispatcher can subscribe to it again for pages under
        // the second threshold.
        return source.flatMap(new TemplateDispatcher(this,list,source,context));

    }

    /**
     * Exposes mModel to this package's helper classes, which use it to request ads.
     */
    FaceTemplateDetailContract.FaceTemplateDetailContractModel getTemplateModel() {
        return mModel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references once the presenter is destroyed.
        this.errorHandler=null;
        this.appManager=null;
        this.imageLoader=null;
        this.application=null;
    }

}
