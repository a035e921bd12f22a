/*
 * Declares the roles for a recommendation feed: the model pages image groups by page number and a
 * findBy string, then converts the groups into multi-type list items. The view supplies one
 * observer for a map keyed by String and one for the items.
 */
package com.seldeno.picent.contract

import com.seldeno.picent.app.base.BaseObserver
import com.seldeno.picent.mvp.model.entity.BaseJson
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable

interface RecommendContract {
    @JvmSuppressWildcards
    interface RecommendView : IView {
        /**
         * Unlike the album and photo list views, these observers are abstract and non-null, so
         * every view must provide both.
         */
        fun recommendMapResult(): BaseObserver<Map<String, List<List<RecommendImageEntity>>>>

        fun recommendItemsResult(): BaseObserver<List<IMultiItemEntity>>
    }

    @JvmSuppressWildcards
    interface RecommendModel : IModel {
        fun requestRecommendImages(
            page: Int, findBy: String
        ): Observable<BaseJson<List<List<RecommendImageEntity>>>>

        fun convertToItems(groups: List<List<RecommendImageEntity>>): Observable<List<IMultiItemEntity>>
    }

    @JvmSuppressWildcards
    interface RecommendCallback {
        fun convertToItems(groups: List<List<RecommendImageEntity>>)

        fun onImageSelected(tag: String, position: Int, imageId: String)
    }
}
