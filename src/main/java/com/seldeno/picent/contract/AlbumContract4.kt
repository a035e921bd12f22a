/*
 * Declares the model, view and presenter contract for an album screen, built on the com.jess.arms
 * MVP interfaces and RxJava. The model returns Observables for album, photo, media-scan, WeChat
 * and scrollbar operations. The view supplies Observers that receive such results. Presenter
 * methods return nothing, and each shares its name with a model method. Every view getter has a
 * default body returning null, so a view overrides only the observers it needs.
 */
package com.seldeno.picent.contract

import android.content.Context
import com.seldeno.picent.app.album.AlbumExt
import com.seldeno.picent.app.album.wechat.EmojiAlbum
import com.seldeno.picent.app.album.wechat.PhotoAlbum
import com.seldeno.picent.app.album.wechat.WXVideoAlbum
import com.seldeno.picent.mvp.model.entity.AlbumEntity
import com.seldeno.picent.mvp.model.entity.HeaderEntity
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity
import com.seldeno.picent.mvp.model.entity.MediaData
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import com.seldeno.picent.mvp.model.entity.ScrollbarData
import com.seldeno.picent.mvp.model.entity.WeixinData
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IPresenter
import com.jess.arms.mvp.IView
import io.reactivex.Observable
import io.reactivex.Observer

/**
 * 相册界面碎片单元
 */
interface AlbumContract4 {
    @JvmSuppressWildcards
    interface AlbumModel2 : IModel {
        /** 创建新相册。*/
        fun createAlbum(): Observable<AlbumExt>

        /** 向相册中添加照片。*/
        fun addPhotosToAlbum(album: AlbumExt?, photos: List<PhotoEntity>): Observable<Boolean>

        /**
         * 刷新相册
         */
        fun refreshAlbum(album: AlbumExt?): Observable<AlbumExt>?
        /** 删除图片。*/
        fun deletePhotos(photos: List<PhotoEntity>): Observable<Boolean>
        /** 删除相册。*/
        fun deleteAlbum(album: AlbumEntity): Observable<Unit>
        /** 检查相册名称。*/
        fun checkAlbumName(album: AlbumEntity): Observable<Boolean>

        /** 搬移照片到指定相册。*/
        fun movePhotos(selectedPhotos: List<PhotoEntity>, albumId: Long): Observable<Boolean>?

        /** 扫描媒体库媒体项。*/
        fun scanAlbumMedia(context: Context, albumExt: AlbumExt): Observable<MediaData>?

        /** 加载相册列表。*/
        fun loadAlbumList(): Observable<List<AlbumExt>>

        /** 收藏图片。*/
        fun favoritePhotos(photoEntities: List<PhotoEntity>): Observable<Boolean>

        /**
         * Takes three nullable WeChat album sources and combines them into one WeixinData stream.
         * Like refreshAlbum and scanAlbumMedia, it may return null instead of an Observable, so
         * callers must check before subscribing.
         */
        fun loadWeixinData(photoAlbum: PhotoAlbum?, videoAlbum: WXVideoAlbum?, emojiAlbum: EmojiAlbum?): Observable<WeixinData>?

        fun loadAlbumById(albumId: Long, coverPhotoId: Long): Observable<AlbumExt>

        /**
         * Unlike the other model methods, this takes a MutableList rather than a List. It may also
         * return null.
         */
        fun exportPhotos(photoEntities: MutableList<PhotoEntity>): Observable<Boolean>?

        fun findAlbumByName(name: String): Observable<AlbumExt>

        /** 生成滚动条数据。*/
        fun loadScrollbarData(album: AlbumExt?, items: List<IMultiItemEntity>, map: Map<HeaderEntity, List<PhotoEntity>>): Observable<ScrollbarData>?
    }

    /**
     * A null from any getter here means the view does not consume that result, so callers must
     * handle null before subscribing.
     */
    @JvmSuppressWildcards
    interface AlbumView : IView {
        /** 新建相册观察者。*/
        fun observeAlbum(): Observer<AlbumExt>? = null

        /**
         * Receives the Boolean outcome of an operation that only reports success or failure.
         */
        fun observeSuccess(): Observer<Boolean>? = null

        /** 删除照片。*/
        fun observeDelete(photoEntityList: List<PhotoEntity>): Observer<Boolean>? = null

        fun observeAlbumSelected(): Observer<AlbumExt>? = null

        fun observeCurrentAlbum(): Observer<AlbumExt>? = null

        /** 检查相册名称合法性。*/
        fun observeAlbumCheck(entity: AlbumEntity): Observer<Boolean>? = null

        /**
         * Receives an album after it changes; observeAlbumSelected and observeCurrentAlbum deliver
         * AlbumExt in the same way.
         */
        fun observeAlbumChange(): Observer<AlbumExt>? = null

        /** 滚动条数据。*/
        fun observeScrollbar(): Observer<ScrollbarData>? = null

        /** 相册列表数据准备完成。*/
        fun observeAlbumList(): Observer<List<AlbumExt>>? = null

        /** 通知处理完毕。*/
        fun observeDone(): Observer<Unit>? = null

        /** 设置进度条。*/
        fun observeProgress(progress: Int): Observer<Boolean>? = null

        /** 媒体库数据准备完成。*/
        fun observeMediaData(): Observer<MediaData>? = null

        fun observeWeixinData(): Observer<WeixinData>? = null

        /**
         * Carries a Boolean result that has no more specific observer.
         */
        fun observeFlag(): Observer<Boolean>? = null

        fun observePhotoSave(photoEntityList: MutableList<PhotoEntity>): Observer<Boolean>? = null
    }

    @JvmSuppressWildcards
    interface AlbumPresenter2 : IPresenter {
        fun createAlbum()

        fun addPhotosToAlbum(album: AlbumExt?, photos: List<PhotoEntity>)

        fun refreshAlbum(album: AlbumExt?)

        fun deletePhotos(photos: List<PhotoEntity>)

        fun deleteAlbum(album: AlbumEntity)

        fun checkAlbumName(album: AlbumEntity)

        /**
         * Takes a MutableList while the model's movePhotos takes List, so the list can be passed
         * to the model unchanged.
         */
        fun movePhotos(selectedPhotos: MutableList<PhotoEntity>, albumId: Long)

        /**
         * Both arguments are nullable here but non-null in the model's scanAlbumMedia, so a null
         * must be handled before that call.
         */
        fun scanAlbumMedia(context: Context?, albumExt: AlbumExt?)

        fun loadAlbumList()

        fun favoritePhotos(photoEntities: List<PhotoEntity>)

        fun loadWeixinData(photoAlbum: PhotoAlbum?, videoAlbum: WXVideoAlbum?, emojiAlbum: EmojiAlbum?)

        fun loadAlbumById(albumId: Long, coverPhotoId: Long)

        fun exportPhotos(photoEntities: MutableList<PhotoEntity>)

        fun findAlbumByName(name: String)

        /**
         * Matches the model's loadScrollbarData, which builds ScrollbarData from the item list and
         * the header-to-photos map.
         */
        fun loadScrollbarData(album: AlbumExt?, items: List<IMultiItemEntity>, map: Map<HeaderEntity, List<PhotoEntity>>)
    }
}
