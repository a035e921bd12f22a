/*
 * The items observer receives whole photo lists, but the recommend observer receives single
 * RecommendImageEntity values, not the nested lists inside BaseJson that the model returns.
 */
package com.seldeno.picent.mvp.contract.toolkit;

import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.jess.arms.mvp.IView;

import io.reactivex.Observer;

import java.util.List;

/**
 * 工具箱页的 View：自拍照片与推荐美图
 */
public interface ToolkitView extends IView {

    Observer<List<PhotoEntity>> getItemsObserver();

    Observer<RecommendImageEntity> getRecommendImageObserver();
}
