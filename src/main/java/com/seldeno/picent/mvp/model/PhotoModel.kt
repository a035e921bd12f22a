/*
 * Exposes album and photo operations as RxJava Observables built with Observable.create, so
 * nothing runs until a caller subscribes, and it runs on whatever scheduler that caller picks.
 * Most methods do their work, emit one value and complete. getSimilarPhotos and getWeixinData
 * instead forward sampled progress from loadAsync streams that run on other schedulers, and they
 * serialize those emissions. All loading uses mApplication as the context. Deletion, getPhotoData
 * and scrollbar building lock the AlbumExt they touch, so these mutations and reads of the same
 * album do not interleave.
 */
package com.seldeno.picent.mvp.model

import android.app.Application
import android.content.Context
import com.seldeno.picent.app.AlbumApplication
import com.seldeno.picent.app.album.AlbumExt
import com.seldeno.picent.app.album.AllPhotoAlbum
import com.seldeno.picent.app.album.CollectAlbum
import com.seldeno.picent.app.album.CustomAlbum
import com.seldeno.picent.app.album.DCIMAlbum
import com.seldeno.picent.app.album.FolderGroupAlbum
import com.seldeno.picent.app.album.LocationAlbum
import com.seldeno.picent.app.album.MeiTuAlbum
import com.seldeno.picent.app.album.PuzzleAlbum
import com.seldeno.picent.app.album.ScreenshotsAlbum
import com.seldeno.picent.app.album.Similarity.SimilarityAlbum
import com.seldeno.picent.app.album.wechat.EmojiAlbum
import com.seldeno.picent.app.album.wechat.PhotoAlbum
import com.seldeno.picent.app.album.wechat.WXVideoAlbum
import com.seldeno.picent.app.utils.AlbumUtils
import com.seldeno.picent.app.utils.DateTimeUtils
import com.seldeno.picent.app.utils.FileUtil
import com.seldeno.picent.app.utils.TraceTimeUtils
import com.seldeno.picent.mvp.contract.PhotoContract
import com.seldeno.picent.mvp.model.entity.AlbumEntity
import com.seldeno.picent.mvp.model.entity.HeaderEntity
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity
import com.seldeno.picent.mvp.model.entity.MediaData
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import com.seldeno.picent.mvp.model.entity.ScrollbarData
import com.seldeno.picent.mvp.model.entity.WeixinData
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import lib.log.core.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * 图集管理的数据层
 */
@FragmentScope
class PhotoModel @Inject constructor(repositoryManager: IRepositoryManager?) : BaseModel(repositoryManager), PhotoContract.Model {

    @Inject
    lateinit var mGson: Gson
    private var mApplication: Application

    init {
        // Taken once at construction from AlbumApplication and used as the context for every album
        // load, delete, collect and export call below.
        mApplication = AlbumApplication.getApplication()
    }

    override fun getScreenshotPhoto(): Observable<AlbumExt> {

        // Sets both stamps to 0 before loading, then loads the cached photos followed by the fresh
        // ones, and emits the same album object once.
        return Observable.create { emitter ->
            val ext = ScreenshotsAlbum()
            ext.minStamp = 0L
            ext.maxStamp = 0L
            ext.loadCachedPhotos(mApplication)
            ext.loadPhotos(mApplication)
            emitter.onNext(ext)
            emitter.onComplete()
        }

    }

    override fun deleteFileList(ext: AlbumExt?, photoEntityList: MutableList<PhotoEntity>): Observable<Boolean> {

        // apply returns ext itself, so the run branch executes only when ext is null; in that case
        // files are deleted without a lock and no album has photos removed.
        return Observable.create { emitter ->
            ext?.apply {
                synchronized(this) {
                    deleteData(this, photoEntityList)
                }
            } ?: run {
                deleteData(ext, photoEntityList)
            }
            // Emits true whatever the individual deletes did.
            emitter.onNext(true)
            emitter.onComplete()
        }

    }

    override fun snippetLoadPhotoList(ext: AlbumExt?): Observable<AlbumExt>? {
        // Returns null when ext is null; sample passes on at most the latest album update per
        // 1.6-second window, and with this overload a value still waiting when the source
        // completes is dropped.
        return ext?.loadAsync(mApplication)
                ?.run {
                    sample(1600,TimeUnit.MILLISECONDS)
                }
    }

    override fun collectPhotoList(photoEntityList: MutableList<PhotoEntity>): Observable<Boolean> {
        return Observable.create { emitter ->
            photoEntityList.forEach {
                // Each photo is collected by its URL; an empty list simply emits true.
                AlbumUtils.collectByPath(mApplication, it.getUrl())
            }
            emitter.onNext(true)
            emitter.onComplete()
        }
    }

    override fun cancelCollectPhotoList(photoEntityList: MutableList<PhotoEntity>): Observable<Boolean> {
        return Observable.create { emitter ->
            photoEntityList.forEach {

                run {
                    // 273: image
                    if (it.type == AlbumUtils.PHOTO_TYPE_IMAGE) {
                        // Only the image type goes through cancelCollectPhoto; every other type,
                        // not just video, goes through cancelCollectVideo.
                        AlbumUtils.cancelCollectPhoto(mApplication, it.getUrl())
                    } else {
                        AlbumUtils.cancelCollectVideo(mApplication, it.getUrl())
                    }
                }

            }
            emitter.onNext(true)
            emitter.onComplete()
        }

    }

    override fun deleteAlbum(entity: AlbumEntity): Observable<Unit> {

        return Observable.create { emitter ->
            AlbumUtils.deleteAlbum(entity)
            emitter.onNext(Unit)
            emitter.onComplete()
        }
    }

    override fun changeAlbumName(entity: AlbumEntity): Observable<Boolean> {

        return Observable.create { emitter ->

            emitter.onNext(AlbumUtils.insertOrReplaceAlbumEntity(entity) > 0)
            emitter.onComplete()
        }

    }



    override fun savePhotosToAlbum(photoEntityList: MutableList<PhotoEntity>, albumId: Long): Observable<Boolean>? {

        return Observable.create { emitter ->
            photoEntityList.forEach {
                // Failures are caught per photo, logged and skipped, so one bad item does not stop
                // the remaining links and the stream still emits true.
                try {
                    // saveOrGetPhoto supplies the stored photo's id, which is then linked to
                    // albumId.
                    val photoId = AlbumUtils.saveOrGetPhoto(it).id

                    AlbumUtils.insertLinkAlbumPhoto(photoId, albumId)
                } catch (e: Exception) {
                    Logger.error("${this.javaClass.simpleName}-savePhotosToAlbum $e")
                }
            }
            emitter.onNext(true)
            emitter.onComplete()
        }

    }

    override fun getPhotoData(context: Context, albumExt: AlbumExt): Observable<MediaData>? {
        return Observable.create { emitter ->
            synchronized(albumExt) {
                TraceTimeUtils.startTrace("[PhotoModel] [getPhotoData] 获取系统照片 start")
                albumExt.clear()
                albumExt.loadPhotos(context)

                val photosList = java.util.ArrayList<PhotoEntity>()
                val dayGroupMap = albumExt.getDayMap()
                val dayHeaderList: MutableList<HeaderEntity> = java.util.ArrayList()
                val dayMultiList = ArrayList<IMultiItemEntity>()
                // Flattens the day map in its iteration order: for {D1:[p1,p2], D2:[p3]} the multi
                // list becomes [D1,p1,p2,D2,p3] and photosList becomes [p1,p2,p3].
                for ((key, value) in dayGroupMap) {
                    dayHeaderList.add(key)
                    dayMultiList.add(key)
                    dayMultiList.addAll(value)
                    photosList.addAll(value)
                }

                val monthGroupMap = albumExt.monthMap
                val monthHeaderList = java.util.ArrayList<HeaderEntity>()
                val monthMultiList = ArrayList<IMultiItemEntity>()
                // Builds the month lists the same way as the day lists but adds no separate photo
                // list.
                for ((key, value) in monthGroupMap) {
                    monthHeaderList.add(key)
                    monthMultiList.add(key)
                    monthMultiList.addAll(value)
                }

                // The same photosList instance is passed for both photo arguments.
                val mediaData = MediaData(dayGroupMap, dayHeaderList, dayMultiList, monthGroupMap, monthHeaderList, monthMultiList, photosList, photosList)
                TraceTimeUtils.startTrace("[PhotoModel] [getPhotoData] 获取数据 成功")
                TraceTimeUtils.endTrace()

                emitter.onNext(mediaData)
                emitter.onComplete()
            }
        }
    }

    override fun getAllAlbumFolder(): Observable<List<AlbumExt>> {

        return Observable.create<List<AlbumExt>> { emitter ->
            val list = ArrayList<AlbumExt>()
            // Fixed order: all photos, then the stored custom albums, then the built-in albums,
            // then the folder and location children.
            list.add(AllPhotoAlbum())

            val albums = AlbumUtils.getAllAlbumEntity()
            for (entity in albums) {
                list.add(CustomAlbum(entity))
            }

            list.add(DCIMAlbum())
            list.add(ScreenshotsAlbum())

            list.add(CollectAlbum(false))
            list.add(PuzzleAlbum())
            list.add(MeiTuAlbum())

            // Only the children of the folder and location groups are listed, never the group
            // objects; a null or empty children list adds nothing.
            val folderGroupAlbum = FolderGroupAlbum(mApplication)
            folderGroupAlbum.loadChildren(mApplication)

            folderGroupAlbum.children?.let {
                if (it.isNotEmpty()) {
                    list.addAll(it)
                }
            }

            val locationGroupAlbum = LocationAlbum()
            locationGroupAlbum.loadChildren(mApplication)
            locationGroupAlbum.children?.let {
                if (it.isNotEmpty()) {
                    list.addAll(it)
                }
            }

            val results = ArrayList<AlbumExt>()

            list.forEach {
                // Both loads run for every candidate before filtering, so the filter below sees
                // the freshly cached photos.
                it.loadCachedPhotos(mApplication)
                it.loadTotalCount(mApplication)
                // Checkable albums are always listed. Others appear only when
                // loadCachedPhotos found at least one photo.
                if (it.isCheckable) {
                    results.add(it)
                } else {
                    //APP相册固定入口,作为主推相册
                    //其余相册需要有内容才展示
                    if (it.cachedPhotos != null && it.cachedPhotos.size > 0) {
                        results.add(it)
                    }
                }
            }

            emitter.onNext(results)

            emitter.onComplete()
        }

    }

    override fun getSimilarPhotos(queryStartTime: Long, queryEndTime: Long): Observable<AlbumExt> {
        // The first emission at the end of this block hands over the album right away; later
        // emissions come from the computation thread at most every 500 ms while loadAsync
        // progresses. Each emission is the same ext object in a more loaded state.
        return Observable.create<AlbumExt> { emitter ->

            val ext = SimilarityAlbum()
            with(ext) {
                // Fast mode and the two stamps are set before loadAsync so the load uses them.
                setFastMode(true)
                this.minStamp = queryStartTime
                this.maxStamp = queryEndTime
                loadAsync(mApplication)
                        .sample(500,TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.computation())
                        .subscribe {
                            emitter.onNext(ext)
                        }
            }

            // The nested subscription and this direct call can emit at the same moment, which is
            // why the whole stream is serialized.
            emitter.onNext(ext)

        }.serialize()
    }

    override fun savePhotosToDisk(photoEntityList: MutableList<PhotoEntity>): Observable<Boolean>? {

        return Observable.create { emitter ->
            val size = photoEntityList.size
            if (size > 0) {
                // Each item is exported in list order through exportToWechat; an empty list
                // exports nothing and still emits true.
                for (i in 0 until size) {
                    var item = photoEntityList[i]
                    AlbumUtils.exportToWechat(mApplication, item)
                }
            }
            emitter.onNext(true)
            emitter.onComplete()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun createAlbum(albumName: String): Observable<AlbumExt> {

        // Emits the new CustomAlbum and completes only when the insert returns a positive id.
        return Observable.create<AlbumExt> { emitter ->

            val entity = AlbumEntity().apply {
                name = albumName
            }
            val id = AlbumUtils.insertOrReplaceAlbumEntity(entity)
            if (id > 0) {
                val customAlbum = CustomAlbum(entity)
                emitter.onNext(customAlbum)
                emitter.onComplete()
            }
        }

    }

    override fun getWeixinData(weixinImageAlbum: PhotoAlbum?, weixinVideoAlbum: WXVideoAlbum?,weixinExpressionAlbum : EmojiAlbum?): Observable<WeixinData>? {
        return Observable.create<WeixinData> { emitter ->
            TraceTimeUtils.startTrace("weixinStart")
            // The !! operators throw if any album is null, and RxJava's create routes that
            // exception to onError.
            val weixinData = WeixinData(weixinImageAlbum!!, weixinVideoAlbum!!, weixinExpressionAlbum!!)
            // The three albums load in parallel on io threads. Each sampled update re-emits the
            // same WeixinData wrapper, so subscribers should re-read it every time rather than
            // expect a new object.
            weixinImageAlbum.loadAsync(mApplication)
                    .sample(800,TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe {
                        emitter.onNext(weixinData)
                    }
            weixinVideoAlbum.loadAsync(mApplication)
                    .sample(800,TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe {
                        emitter.onNext(weixinData)
                    }
            weixinExpressionAlbum.loadAsync(mApplication)
                    .sample(800,TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe {
                        emitter.onNext(weixinData)
                    }
            // Emits the wrapper immediately, before any load has reported, so the UI can show
            // whatever is already there.
            emitter.onNext(weixinData)
        }.serialize()
    }

    /**
     * This annotation locks the model only while the Observable is created; the synchronized block
     * on ext is what guards the actual work when it runs.
     */
    @Synchronized
    override fun getScrollbarData(ext: AlbumExt?, multiList: MutableList<IMultiItemEntity>, map: MutableMap<HeaderEntity, MutableList<PhotoEntity>>): Observable<ScrollbarData>? {
        return Observable.create { emitter ->
            ext?.apply {
                synchronized(this) {
                    getScrollData(emitter, multiList, map)
                }
            }
            emitter.onComplete()
        }
    }

    private fun deleteData(ext: AlbumExt?, list: MutableList<PhotoEntity>) {
        val updateImagesArray = mutableListOf<String>()
        val updateVideosArray = mutableListOf<String>()
        val size = list.size
        // An empty list still triggers both update calls, with empty arrays.
        if (size == 0) {
            FileUtil.updateImage(mApplication, updateImagesArray)
            FileUtil.updateVideo(mApplication, updateVideosArray)
            return
        }
        // Images and videos are deleted from the store and queued for the batch update. Items of
        // any other type skip both steps but are still removed from ext and deleted from disk.
        list.forEach {
            // 273: image, 546: video
            if (it.type == AlbumUtils.PHOTO_TYPE_IMAGE) {
                AlbumUtils.deletePhotoByUrl(mApplication, it.url)
                updateImagesArray.add(it.url)
            } else if (it.type == AlbumUtils.PHOTO_TYPE_VIDEO) {
                AlbumUtils.deleteByPath(mApplication, it.url)
                updateVideosArray.add(it.url)
            }
            ext?.apply {
                removePhoto(it)
            }
            FileUtil.deleteFile(it.url)
        }
        // The updates run once after the loop, with every path collected. For [image a, video b]
        // they receive [a] and [b].
        FileUtil.updateImage(mApplication, updateImagesArray)
        FileUtil.updateVideo(mApplication, updateVideosArray)
    }

    private fun getScrollData(emitter: ObservableEmitter<ScrollbarData>, multiList: MutableList<IMultiItemEntity>, map: MutableMap<HeaderEntity, MutableList<PhotoEntity>>){
        // valueList stays empty and is passed to ScrollbarData as it is.
        val valueList: MutableList<String> = ArrayList()
        val titleList: MutableList<String> = ArrayList()
        val percentList: MutableList<Float> = ArrayList()

        var count = 0f
        // Each percent is the number of list items before that header divided by multiList.size,
        // and each group adds one header plus its photos. With groups of 3 and 2 photos and a
        // 7-item list, the percents are 0 and 4/7 ≈ 0.571. Callers must pass a multiList that
        // matches the map's layout and order; an empty multiList makes every percent NaN.
        for ((key, value) in map) {
            titleList.add(DateTimeUtils.formatDate(key.timestamp,"yyyy年MM月"))
            percentList.add(count / multiList.size)
            count += (value.size + 1).toFloat()
        }
        val scrollbarData = ScrollbarData(valueList, titleList, percentList)
        Logger.debug("[滚动轴数据]:[日期]  ${scrollbarData.titles}")
        Logger.debug("[滚动轴数据]:[时间轴]  ${scrollbarData.timeLines}")
        Logger.debug("[滚动轴数据]:[百分比]  ${scrollbarData.percents}")

        emitter.onNext(scrollbarData)
    }

}
