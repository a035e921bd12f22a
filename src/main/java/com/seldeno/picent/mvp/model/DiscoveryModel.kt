/*
 * Requests recommended images as a list of per-day groups and flattens those groups into one list,
 * where each day's images follow a header item. requestRecommendImages forwards its two arguments
 * to the API service obtained from the repository manager. convertToItems takes groups of the same
 * shape.
 */
package com.seldeno.picent.mvp.model

import android.app.Application
import com.seldeno.picent.mvp.contract.DiscoveryContract
import com.seldeno.picent.mvp.model.api2.PicentApiService
import com.seldeno.picent.mvp.model.entity.BaseJson
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity
import com.seldeno.picent.mvp.model.entity.RecommendHeaderEntity
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

/**
 * 推荐美图（发现）的数据层：分页请求美图，并把按日分组的美图转成“日期头 + 美图”的列表
 */
@FragmentScope
class DiscoveryModel @Inject constructor(repositoryManager: IRepositoryManager?) : BaseModel(repositoryManager), DiscoveryContract.Model {

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application

    override fun requestRecommendImages(page: Int, findBy: String): Observable<BaseJson<List<List<RecommendImageEntity>>>> {
        // page is the page size and findBy the anchor (id of the last image loaded).
        return mRepositoryManager.obtainRetrofitService(PicentApiService::class.java).listPicInfo(page, findBy)
    }

    override fun convertToItems(groups: List<List<RecommendImageEntity>>): Observable<List<IMultiItemEntity>> {
        // Runs once per subscription, building a new list each time; an exception thrown here
        // reaches the subscriber through onError.
        return Observable.create { emitter ->
            val items = ArrayList<IMultiItemEntity>()
            // Each group is one day: its header carries the first image's publish time.
            for (group in groups) {
                // Empty groups are skipped because they have no first image. [[a, b], [], [c]]
                // becomes [header(a.publishTime), a, b, header(c.publishTime), c], and no groups
                // at all gives one empty list.
                if (group.isEmpty()) continue
                items.add(RecommendHeaderEntity(group[0].publishTime))
                items.addAll(group)
            }
            emitter.onNext(items)
            emitter.onComplete()
        }
    }
}
