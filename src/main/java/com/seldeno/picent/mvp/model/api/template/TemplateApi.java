/*
 * Declares RxCache providers that wrap a network observable for cutout template categories and
 * photo-to-video sorts and keep each result for three days. The dynamic key keeps a separate cache
 * entry for each key value. The evict provider lets a caller drop the cached entry and subscribe
 * to the source again.
 */
package com.seldeno.picent.mvp.model.api.template;

import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateCategoryEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoSortEntity;

import io.reactivex.Observable;
import io.rx_cache2.LifeCache;
import io.rx_cache2.ProviderKey;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * <p>描述：模板相关数据api</p>
 */
public interface TemplateApi {

    /**
     * The provider key names this cache store; each method has its own key, so category and sort
     * entries never share storage.
     */
    @LifeCache(duration = 3L, timeUnit = TimeUnit.DAYS)
    @ProviderKey("getCutoutTemplateCategory")
    Observable<BaseJson<List<CutoutTemplateCategoryEntity>>> loadCutoutTemplateCategories(
            Observable<BaseJson<List<CutoutTemplateCategoryEntity>>> source,
            DynamicKey dynamicKey, EvictProvider evictProvider
    );

    @LifeCache(duration = 3L, timeUnit = TimeUnit.DAYS)
    @ProviderKey("getPhotoToVideoSorts")
    Observable<BaseJson<List<PhotoToVideoSortEntity>>> loadPhotoToVideoSorts(
            Observable<BaseJson<List<PhotoToVideoSortEntity>>> source,
            DynamicKey dynamicKey, EvictProvider evictProvider
    );
}
