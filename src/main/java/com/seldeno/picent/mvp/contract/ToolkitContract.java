/*
 * Lets a toolkit model be written with the method names loadSelfPhotos and fetchRecommendImages.
 * The nested interface extends the toolkit package's model contract, and its default methods pass
 * that contract's two calls on, unchanged, to those names.
 */
package com.seldeno.picent.mvp.contract;

import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * 工具箱页：模型以自己的方法名实现，toolkit 包中的同名动作转到这些方法
 */
public interface ToolkitContract {

    interface ToolkitModelContract extends com.seldeno.picent.mvp.contract.toolkit.ToolkitModelContract {
        Observable<List<PhotoEntity>> loadSelfPhotos(int minNum, int numLimit);

        Observable<BaseJson<List<List<RecommendImageEntity>>>> fetchRecommendImages();

        @Override
        default Observable<List<PhotoEntity>> loadItems(int itemType, int pageSize) {
            // itemType is passed on as minNum and pageSize as numLimit, so loadItems(3, 20) runs
            // loadSelfPhotos(3, 20).
            return loadSelfPhotos(itemType, pageSize);
        }

        @Override
        default Observable<BaseJson<List<List<RecommendImageEntity>>>> loadRecommendImage() {
            return fetchRecommendImages();
        }
    }
}
