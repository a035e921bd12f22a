/*
 * Presenter for the toolkit fragment that loads a list of items and one recommended image from the
 * model for the view. Both requests work on IO threads and deliver on the main thread. loadItems
 * hands the model stream straight to the view's observer. loadRecommendImage unwraps a nested list
 * envelope down to a single entity. onDestroy releases the injected helpers.
 */
package com.seldeno.picent.mvp.presenter;

import android.app.Application;

import com.seldeno.picent.app.base.DefaultObserver;
import com.seldeno.picent.mvp.contract.toolkit.ToolkitModelContract;
import com.seldeno.picent.mvp.contract.toolkit.ToolkitPresenterContract;
import com.seldeno.picent.mvp.contract.toolkit.ToolkitView;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class ToolkitPresenter extends BasePresenter<ToolkitModelContract, ToolkitView>
        implements ToolkitPresenterContract {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    com.jess.arms.integration.AppManager mAppManager;

    @Inject
    public ToolkitPresenter(ToolkitModelContract model, ToolkitView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 获取栏目列表数据
     *
     * @param itemType 栏目类型
     */
    @Override
    public void loadItems(int itemType, int pageSize) {
        // This chain has no bindToLifecycle, so the subscription is not tied to the view's
        // lifecycle; items and errors go directly to the view's observer.
        mModel.loadItems(itemType, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mRootView.getItemsObserver());
    }

    /**
     * 获取推荐美图
     */
    @Override
    public void loadRecommendImage() {
        mModel.loadRecommendImage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new DefaultObserver() {

                    // Captured once when the adapter is created; this adapter forwards onNext and
                    // onError to it, but not onSubscribe or onComplete.
                    Observer<RecommendImageEntity> entityObserver = mRootView.getRecommendImageObserver();

                    @Override
                    public void onNext(Object o) {
                        // The raw Object is cast to the nested-list envelope; a different type
                        // throws ClassCastException.
                        handleRecommend((BaseJson<List<List<RecommendImageEntity>>>) o);

                    }

                    /**
                     * 请求结果处理
                     * @param json 服务器请求结果
                     */
                    public void handleRecommend(BaseJson<List<List<RecommendImageEntity>>> json) {
                        // A failed envelope becomes a fixed "服务器错误" error, so the server's own
                        // code and message are dropped.
                        if (json.isSuccess()) {
                            List<List<RecommendImageEntity>> result = json.getData();
                            // A null or empty outer list yields the same "没有推荐美图" error as an
                            // empty inner list.
                            if (result == null || result.isEmpty()) {
                                entityObserver.onError(new Throwable("没有推荐美图"));
                                return;
                            }
                            // Only the first inner list is used. Example: data [[a, b], [c]] picks
                            // [a, b] here and a below; b and c are ignored.
                            List<RecommendImageEntity> data = result.get(0);
                            if (data == null || data.isEmpty()) {
                                entityObserver.onError(new Throwable("没有推荐美图"));
                                return;
                            }
                            RecommendImageEntity entity = data.get(0);
                            entityObserver.onNext(entity);

                        } else {
                            entityObserver.onError(new Throwable("服务器错误"));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport errors run the base handling first, then go to the view's
                        // observer with the original Throwable.
                        super.onError(t);
                        entityObserver.onError(t);

                    }
                });
    }

}
