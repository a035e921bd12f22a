/*
 * Contract for the discovery page, adding presenter actions on top of the recommend contract. Its
 * View and Model add nothing to RecommendView and RecommendModel.
 */
package com.seldeno.picent.mvp.contract;

import com.seldeno.picent.contract.RecommendContract;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;

import java.util.List;

/**
 * 推荐美图（发现）页：即 RecommendContract，加上 DiscoveryPresenter 的两个动作
 */
public interface DiscoveryContract extends RecommendContract {

    interface View extends RecommendView {
    }

    interface Model extends RecommendModel {
    }

    /**
     * Presenter methods return nothing; their results reach the page through the RecommendView it
     * implements.
     */
    interface Presenter {
        void getRecommendImage(String action, int pageSize, String pageAnchor);

        /**
         * The argument is a list of pages, each page holding a list of recommended images.
         */
        void getMultiDataForList(List<List<RecommendImageEntity>> recommendImageEntitiesList);
    }
}
