/*
 * ToolkitContract.ToolkitModelContract extends this interface and fills in both calls with default
 * methods that forward to its own method names.
 */
package com.seldeno.picent.mvp.contract.toolkit;

import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * 工具箱页的 Model：自拍照片与推荐美图
 */
public interface ToolkitModelContract extends IModel {

    Observable<List<PhotoEntity>> loadItems(int itemType, int pageSize);

    Observable<BaseJson<List<List<RecommendImageEntity>>>> loadRecommendImage();
}
