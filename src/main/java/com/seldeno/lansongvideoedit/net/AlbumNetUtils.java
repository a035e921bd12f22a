/*
 * Fetches background, effect and sticker material from the network and hands the result to an
 * OnResultListener. Each method gets the AppComponent from the context, asks its repository
 * manager for the CommonService Retrofit interface, runs the request on the io scheduler and
 * delivers on the Android main thread. An ErrorHandleSubscriber bound to the app's rxErrorHandler
 * receives the response: onNext routes usable data to onSuccess, and bad data or errors go to
 * onFailure with code -1. No state is kept between calls, and a null listener means results are
 * silently dropped.
 */
package com.seldeno.lansongvideoedit.net;

import android.content.Context;

import com.seldeno.lansongvideoedit.net.entity.BackGroundEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.lansongvideoedit.net.entity.EffectEntity;
import com.seldeno.lansongvideoedit.net.entity.StickerEntity;
import com.jess.arms.di.component.AppComponent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class AlbumNetUtils {

    /**
     * 获取背景素材网路数据
     *
     * @param context
     * @param listener 结果回调接口
     */
    public static void getBackGroundInfo(Context context, final OnResultListener<BackGroundEntity> listener) {
        // The component supplies both the Retrofit service and the rxErrorHandler that the
        // subscriber below is built with.
        AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        //设置订阅
        appComponent.repositoryManager().obtainRetrofitService(CommonService.class).getBackGround()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<BackGroundEntity>>>(appComponent.rxErrorHandler()) {
            @Override
            public void onNext(BaseJson<List<BackGroundEntity>> json) {
                // Only the first background entry is passed on, so the list must be non-null,
                // non-empty and start with a non-null element; a list such as [null, x] is treated
                // as a failure.
                if (json != null && json.getData() != null && !json.getData().isEmpty()
                        && json.getData().get(0) != null) {
                    if (listener != null) {
                        listener.onSuccess(json.getData().get(0));
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(-1, new Throwable("接口返回数据错误"));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The shared rxErrorHandler sees the error first, and only then is the listener
                // told.
                super.onError(e);
                if (listener != null) {
                    listener.onFailure(-1, e);
                }
            }
        });
    }

    /**
     * 获取特效相关素材网路数据
     *
     * @param context
     * @param listener 结果回调接口
     */
    public static void getEffectInfo(Context context, final OnResultListener<List<EffectEntity>> listener) {
        AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        //设置订阅
        appComponent.repositoryManager().obtainRetrofitService(CommonService.class).getEffect()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<EffectEntity>>>(appComponent.rxErrorHandler()) {
            @Override
            public void onNext(BaseJson<List<EffectEntity>> json) {
                // Unlike the background call, the whole list is delivered and an empty list still
                // counts as success.
                if (json != null && json.getData() != null) {
                    if (listener != null) {
                        listener.onSuccess(json.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(-1, new Throwable("接口返回数据错误"));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (listener != null) {
                    listener.onFailure(-1, e);
                }
            }
        });
    }

    /**
     * 获取贴纸相关素材网路数据
     *
     * @param context
     * @param listener 结果回调接口
     */
    public static void getStickerInfo(Context context, final OnResultListener<List<StickerEntity>> listener) {
        AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        //设置订阅
        appComponent.repositoryManager().obtainRetrofitService(CommonService.class).getSticker()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<StickerEntity>>>(appComponent.rxErrorHandler()) {
            @Override
            public void onNext(BaseJson<List<StickerEntity>> json) {
                // As with effects, the full list goes to onSuccess even when it is empty.
                if (json != null && json.getData() != null) {
                    if (listener != null) {
                        listener.onSuccess(json.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(-1, new Throwable("接口返回数据错误"));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (listener != null) {
                    listener.onFailure(-1, e);
                }
            }
        });
    }

}
