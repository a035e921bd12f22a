/*
 * Builds photo display data and filters or prunes photo collections, wrapping each data operation
 * in an Observable.create that does its work on subscription, emits one result and completes. The
 * two transform methods copy the photos, sort them newest first, group them into a map keyed by a
 * day header, then flatten that map into a header list and a mixed header-and-photo list packed
 * into TransformData. listPhotoByMonth and getMonthHeaderList read the values and keys of such a
 * map back out. updateStaticList edits the given AlbumExt in place while holding a lock on that
 * object.
 */
package com.seldeno.picent.mvp.model

import android.app.Application
import com.seldeno.picent.app.AlbumApplication
import com.seldeno.picent.app.album.AlbumExt
import com.seldeno.picent.app.utils.DateTimeUtils
import com.seldeno.picent.app.utils.TraceTimeUtils
import com.seldeno.picent.mvp.contract.TransformContract
import com.seldeno.picent.mvp.model.entity.HeaderEntity
import com.seldeno.picent.mvp.model.entity.IHeader
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import com.seldeno.picent.mvp.model.entity.TransformData
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import java.io.File
import javax.inject.Inject

@FragmentScope
class TransformModel @Inject constructor(repositoryManager: IRepositoryManager?) :
    BaseModel(repositoryManager), TransformContract.Model {

    @Inject
    lateinit var mGson: Gson

    private lateinit var mApplication: Application

    init {
        mApplication = AlbumApplication.getInstance()
    }


    /**
     * Keeps only entries whose url is non-blank and names an existing file. It locks on the set so
     * other code that locks the same set cannot change it mid-iteration. Output order follows the
     * set's iteration order.
     */
    override fun removeIfNotExistFromList(photoList: MutableSet<PhotoEntity>): Observable<MutableList<PhotoEntity>> {
        return Observable.create<MutableList<PhotoEntity>> {

            // 先过滤掉无效数据
            val photosList = mutableListOf<PhotoEntity>()

            synchronized(photoList) {
                for (photoEntity in photoList) {
                    // isNullOrBlank short-circuits, so a File is never built from a null or blank
                    // url.
                    if (!photoEntity.url.isNullOrBlank() && File(photoEntity.url).exists()) {
                        photosList.add(photoEntity)
                    }
                }
            }

            it.onNext(photosList)
            it.onComplete()

        }
    }

    override fun getTransformData(photoList: MutableList<PhotoEntity>): Observable<TransformData> {
            return Observable.create<TransformData> {
                // 转换开始时间
                TraceTimeUtils.startTrace("[PhotoModel] [getTransformData] 开始转换 start")

                // 排序
                val sortPhotoList = mutableListOf<PhotoEntity>()
                // Sorting a copy leaves the caller's list order untouched.
                sortPhotoList.addAll(photoList)

                if (sortPhotoList.size > 1) {
                    // Descending by takenTimestamp, e.g. 100, 300, 200 becomes 300, 200, 100.
                    sortPhotoList.sortWith(kotlin.Comparator { o1, o2 ->
                        return@Comparator o2.takenTimestamp.compareTo(o1.takenTimestamp)
                    })
                }

                // 最终显示列表数据
                val keyValueMap = mutableMapOf<IHeader, MutableList<PhotoEntity>>()

                //对过滤完的数据进行分组,key：头部，value：下属的数据列表
                for (photoEntity in sortPhotoList) {
                    val date =
                            DateTimeUtils.formatDate(photoEntity.takenTimestamp, "yyyy年MM月dd日 EEEE")
                    val dateTimestamp = DateTimeUtils.endOfDay(photoEntity.takenTimestamp)
                    val headerEntity = HeaderEntity(date, dateTimestamp)

                    // mutableMapOf keeps insertion order, so keys come out newest day first. A
                    // photo joins an existing list only when an equal header is already a key.
                    keyValueMap.getOrPut(headerEntity) { mutableListOf() }
                            .add(photoEntity)
                }

                // 图片墙switch头部列表数据
                val photoHeaderList = mutableListOf<IHeader>()
                // 图片墙switch列表数据
                val photoList = mutableListOf<IMultiItemEntity>()

                // Flattening, e.g. day A with a1 and a2 and day B with b1, gives headers [A, B]
                // and items [A, a1, a2, B, b1].
                for (entry in keyValueMap.entries) {
                    photoHeaderList.add(entry.key)
                    photoList.add(entry.key)
                    photoList.addAll(entry.value)
                }

                val transformData = TransformData(keyValueMap, photoHeaderList, photoList)

                // 转换结束
                TraceTimeUtils.startTrace("[PhotoModel] [getTransformData] 转换完成 排序成功")
                TraceTimeUtils.endTrace()

                it.onNext(transformData)
                it.onComplete()
            }
    }

    /**
     * Returns the complement of removeIfNotExistFromList: entries with a blank or null url or a
     * missing file, in input order, without taking a lock.
     */
    override fun getNotExistList(photoList: MutableList<PhotoEntity>): Observable<MutableList<PhotoEntity>> {
        return  Observable.create<MutableList<PhotoEntity>> {

            val mPhotos = mutableListOf<PhotoEntity>()
            for (photoEntity in photoList) {
                if (photoEntity.url.isNullOrBlank() || !File(photoEntity.url).exists()) {
                    mPhotos.add(photoEntity)
                }
            }

            it.onNext(mPhotos)
            it.onComplete()

        }
    }

    /**
     * A null albumExt, groups or photos throws inside create, which RxJava delivers as onError.
     * Example: group [p1, p2, p3] with p2 and p3 selected shrinks to [p1]. It is then dropped, and
     * p1 is also removed from photos.
     */
    override fun updateStaticList(albumExt: AlbumExt?, selectedList: MutableList<PhotoEntity>): Observable<AlbumExt> {
        return  Observable.create<AlbumExt> {
            albumExt!!.run {
                // Locking albumExt keeps photos, groups and totalCount consistent against other
                // code that locks it.
                synchronized(this) {

                    // 移除已操作的数据
                    this.photos?.removeAll(selectedList)

                    // 图组列表
                    val newGroups = groups!!

                    // 嵌套循环先把已移除的数据置空
                    for (i in 0 until newGroups.size) {
                        val mList = newGroups[i]
                        for (j in mList.indices) {
                            for (k in selectedList.indices) {
                                // Matches use equals, so equal but distinct entity objects are
                                // also cleared.
                                if (mList[j] == selectedList[k]) {
                                    mList[j] = null
                                }
                            }
                        }
                    }

                    // 移除集合中已置空的数据
                    for (i in 0 until newGroups.size) {
                        val mList = newGroups[i]
                        // Removes every null left by the marking pass, not just the first.
                        mList.removeAll(mutableSetOf(null))
                        // 如果图组中的数据少于2，则直接置空
                        if (mList.size <= 1) {
                            // Marking with null keeps indices stable during this loop, and the
                            // null groups are removed together afterwards.
                            newGroups[i] = null
                            // 如果提取的数据还留在总集合里，则在数据集合中也移除
                            for (entity in mList) {
                                // A leftover single photo of a dissolved group is also taken out
                                // of photos, so it appears in neither place.
                                if (this.photos?.contains(entity) == true) {
                                    this.photos?.remove(entity)
                                }
                            }
                        }
                    }

                    // 移除已置空的子集合
                    newGroups.removeAll(mutableSetOf(null))

                    // 更新数量
                    this.totalCount = this.photos!!.size.toLong()

                    // 反馈数据
                    it.onNext(this)
                    it.onComplete()
                }
            }


        }
    }

    /**
     * Emits one list per map entry in map iteration order. Each is the map's own list object, so
     * later changes to either are shared.
     */
    override fun listPhotoByMonth(map: MutableMap<IHeader, MutableList<PhotoEntity>>): Observable<MutableList<MutableList<PhotoEntity>>> {
        return Observable.create<MutableList<MutableList<PhotoEntity>>> {
            val groups = mutableListOf<MutableList<PhotoEntity>>()
            map.forEach {
                groups.add(it.value)
            }

            it.onNext(groups)
            it.onComplete()
        }
    }

    /**
     * Emits the map keys in iteration order, so they line up index for index with
     * listPhotoByMonth.
     */
    override fun getMonthHeaderList(map: MutableMap<IHeader, MutableList<PhotoEntity>>): Observable<MutableList<IHeader>> {
        return Observable.create<MutableList<IHeader>> {
            val headers = mutableListOf<IHeader>()
            for (entry in map) {
                headers.add(entry.key)
            }
            it.onNext(headers)
            it.onComplete()
        }
    }

    /**
     * Follows the same sort, group and flatten steps as getTransformData, but reads photos from
     * albumExt. A null album or null photos yields empty data.
     */
    override fun getTransformDataWithProgress(albumExt: AlbumExt?): Observable<TransformData> {
        return Observable.create<TransformData> {

            // 数据源
            val photosList = albumExt?.photos ?: mutableListOf()

            // 排序
            val sortPhotoList = mutableListOf<PhotoEntity>()
            sortPhotoList.addAll(photosList)

            if (sortPhotoList.size > 1) {
                sortPhotoList.sortWith(kotlin.Comparator { o1, o2 ->
                    return@Comparator o2.takenTimestamp.compareTo(o1.takenTimestamp)
                })
            }

            // 最终显示列表数据
            val keyValueMap = mutableMapOf<IHeader, MutableList<PhotoEntity>>()

            //对过滤完的数据进行分组,key：头部，value：下属的数据列表
            for (photoEntity in sortPhotoList) {
                val date =
                    DateTimeUtils.formatDate(photoEntity.takenTimestamp, "yyyy年MM月dd日 EEEE")
                val dateTimestamp = DateTimeUtils.endOfDay(photoEntity.takenTimestamp)
                val headerEntity = HeaderEntity(date, dateTimestamp)

                keyValueMap.getOrPut(headerEntity) { mutableListOf() }
                    .add(photoEntity)
            }

            // 图片墙switch头部列表数据
            val photoHeaderList = mutableListOf<IHeader>()
            // 图片墙switch列表数据
            val photoList = mutableListOf<IMultiItemEntity>()

            for (entry in keyValueMap.entries) {
                photoHeaderList.add(entry.key)
                photoList.add(entry.key)
                photoList.addAll(entry.value)
            }

            // The ratio falls back to 0.0 when albumExt or its ratio is null.
            val transformData = TransformData(keyValueMap, photoHeaderList, photoList, albumExt?.ratio ?: 0.0)

            it.onNext(transformData)
            it.onComplete()
        }
    }

    /**
     * Only delegates to BaseModel; this class releases nothing of its own.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
