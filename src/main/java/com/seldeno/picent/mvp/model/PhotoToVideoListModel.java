/*
 * Serves photo-to-video templates in three ways: paged template lists, keyword search and template
 * ads. requestAdTemplates returns a lazy Observable whose AdLoadSubscriber fetches ad configs.
 * AdLoadCallback then calls loadTemplateAdsBlocking, which starts one loadTemplateAd per ad. It
 * waits on a CountDownLatch until each ad has reported success or failure, and the whole batch is
 * returned as one list.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.ad.XcAdHelper;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.contract.TemplateContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

@FragmentScope
public class PhotoToVideoListModel extends BaseModel implements TemplateContract.Model {

    @Inject Gson gson;
    @Inject Application application;

    @Inject
    public PhotoToVideoListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references once the model is destroyed. Nothing in this class reads
        // them afterwards.
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<List<PhotoToVideoTemplateEntity>> requestTemplates(int categoryId, String pageAnchor, int pageSize, String keyword) {
        // Only a positive categoryId is sent, as text. For example 12 is sent as "12", while 0 or -3
        // is sent as null.
        String categoryIdText = null;
        if (categoryId > 0) {
            categoryIdText = categoryId + "";
        }
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).listNewTemplates(pageSize, pageAnchor, 0, categoryIdText, false,  keyword)
                .map(new Function<BaseJson<List<PhotoToVideoTemplateEntity>>, List<PhotoToVideoTemplateEntity>>() {
                  @Override public List<PhotoToVideoTemplateEntity> apply(BaseJson<List<PhotoToVideoTemplateEntity>> baseJson) throws Exception {
                // A non-success reply becomes an error for the subscriber. A success with null
                // data yields an empty list, because RxJava 2's map may not return null.
                if (!baseJson.isSuccess()) {
                      throw new Exception("PhotoToVideoListPresenter 加载失败");
                  }
                  // Copies the data into a new list, so the caller never holds the response's own
                  // list.
                  List<PhotoToVideoTemplateEntity> firstDataList = new ArrayList<>();
                if (baseJson.getData() == null) {
                      Logger.debug("[PhotoToVideoListPresenter] [loadMore] 没有更多数据了");
                      return firstDataList;
                  }
                firstDataList.addAll(baseJson.getData());
                return firstDataList;
              }});
    }

    /**
     * 请求广告配置后加载模板广告
     */
    @Override
    public Observable<List<PhotoToVideoTemplateAdEntity>> requestAdTemplates(Context context, int adCount) {
        // Nothing is requested until subscription. Each subscriber triggers its own config request
        // and its own set of ad loads.
        return Observable.create(new AdLoadSubscriber(this, context, adCount));
    }

    /**
     * Requests one ad for the first placement id in RESERVED_AD_SLOT_H, using the given configs.
     * new ArrayList<AdConfig>(adConfigList) only compiles because AdConfigDbEntity is an AdConfig
     * subtype.
     */
    private void loadTemplateAd(Context context, List<AdConfigDbEntity> adConfigList, RequestCallback<PhotoToVideoTemplateAdEntity> requestCallback) {
        AdSlot2 adHelper = new XcAdHelper.Builder(context)
                .setTimeouts(3000, 3000)
                .setDelayTimes(0, 1500)
                .setAdCode(AdPlacementIds.RESERVED_AD_SLOT_H[0])
                .setAdConfigs(new ArrayList<com.seldeno.ad.entity.AdConfig>(adConfigList))
                .setListener(new AdSlot2.AdListener() {
                    @Override
                    public void onLoaded(AdSlot2 helper, AbstractAdAdapter adapter) {
                        final PhotoToVideoTemplateAdEntity entity = new PhotoToVideoTemplateAdEntity();
                        entity.setAdHelper(helper);
                        // The entity records the first config when there is one. With an empty
                        // list it carries only the helper.
                        if (CollectionsKt.isIndexInRange(adConfigList, 0)) {
                            entity.setAdConfigDbEntity(adConfigList.get(0));
                        }

                        if (requestCallback != null) {
                            requestCallback.onSuccess(entity);
                        }
                    }

                    @Override
                    public void onError(int code, String adCode, String message) {
                        if (requestCallback != null) {
                            // Joins the message and ad code with a space. For example, message
                            // "timeout" and code "A1" give "timeout A1".
                            requestCallback.onFailure(code, new Throwable(message + " " + adCode));
                        }
                    }
                })
                .build();
        adHelper.requestAd();
    }

    /**
     * 同时请求 adCount 个模板广告，阻塞到全部回调后统一返回给上游
     */
    final List<PhotoToVideoTemplateAdEntity> loadTemplateAdsBlocking(Context context, List<AdConfigDbEntity> adConfigList, int adCount) {
        // A zero or negative count returns an empty list at once. This matters because
        // CountDownLatch rejects a negative count.
        if (adCount <= 0) {
            return new ArrayList<>();
        }

        // Results are added in the order the callbacks arrive, not the order of the requests. A
        // failure adds an empty entity instead of an ad. So 3 requests with one failure return two
        // loaded ads and one empty placeholder.
        final List<PhotoToVideoTemplateAdEntity> results = new ArrayList<>();
        final CountDownLatch latch = new CountDownLatch(adCount);
        for (int i = 0; i < adCount; i++) {
            loadTemplateAd(context, adConfigList, new RequestCallback<PhotoToVideoTemplateAdEntity>() {
                @Override
                public void onSuccess(final PhotoToVideoTemplateAdEntity entity) {
                    results.add(entity);
                    latch.countDown();
                }

                @Override
                public void onFailure(int code, Throwable throwable) {
                    // 失败时放入一个空的广告实体占位
                    results.add(new PhotoToVideoTemplateAdEntity());
                    latch.countDown();
                }
            });
        }

        try {
            // Has no timeout, so it returns only after all adCount callbacks have counted down. If
            // the thread is interrupted, the trace is printed and the results gathered so far are
            // returned.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * 根据输入词搜索模板
     */
    @Override public Observable<List<PhotoToVideoTemplateEntity>> requestSearchTemplates(String keyWord, int page) {
       return mRepositoryManager.obtainRetrofitService(PicentApiService.class).listVideoTemplates(page, keyWord)
          .map(new Function<BaseJson<List<PhotoToVideoTemplateEntity>>, List<PhotoToVideoTemplateEntity>>() {
               @Override public List<PhotoToVideoTemplateEntity> apply(@NonNull BaseJson<List<PhotoToVideoTemplateEntity>> response)
                  throws Exception {
                   // Unlike requestTemplates, this passes the data through unchanged, failures
                   // included. A success without data is an empty page; a failure without data
                   // returns null, which RxJava turns into an error.
                   if (response.getData() == null && response.isSuccess()) {
                       return new ArrayList<>();
                   }
                   return response.getData();
               }
           });
    }
}
