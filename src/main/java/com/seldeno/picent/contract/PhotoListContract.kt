/*
 * Declares the view, model and presenter-callback roles for a photo list screen. Each model method
 * returns an Observable whose type matches a view Observer: TransformData for
 * transformDataObserver, AlbumExt for albumObserver, and photo lists for photosObserver or
 * selectedPhotosObserver. Every view observer is nullable with a null default, so a view supplies
 * only the streams it shows.
 */
package com.seldeno.picent.contract

import com.seldeno.picent.app.album.AlbumExt
import com.seldeno.picent.mvp.model.entity.IHeader
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import com.seldeno.picent.mvp.model.entity.TransformData
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IPresenter
import com.jess.arms.mvp.IView
import io.reactivex.Observable
import io.reactivex.Observer

interface PhotoListContract {

    @JvmSuppressWildcards
    interface PhotoListView : IView {

        fun transformDataObserver(): Observer<TransformData>? = null

        /**
         * The deprecated members have empty messages and stay in the interface, so code that uses
         * them still compiles, with a warning.
         */
        @Deprecated("")
        fun transformResultObserver(): Observer<TransformData>? = null

        @Deprecated("")
        fun groupedPhotosObserver(): Observer<List<List<PhotoEntity>>>? = null

        @Deprecated("")
        fun headersObserver(): Observer<List<IHeader>>? = null

        fun albumObserver(): Observer<AlbumExt>? = null

        fun photosObserver(): Observer<List<PhotoEntity>>? {
            return null
        }

        fun selectedPhotosObserver(): Observer<List<PhotoEntity>>? {
            return null
        }
    }


    @JvmSuppressWildcards
    interface PhotoListModel2 : IModel {
        /**
         * Takes a Set, so photos that are equal are already collapsed, and returns them as an
         * ordered List.
         */
        fun loadPhotoSet(photoList: Set<PhotoEntity>): Observable<List<PhotoEntity>>

        fun transformPhotos(raw: List<PhotoEntity>): Observable<TransformData>

        fun filterPhotos(transform: List<PhotoEntity>): Observable<List<PhotoEntity>>

        /**
         * The target album may be null, but the stream emits a non-null AlbumExt.
         */
        fun moveToAlbum(album: AlbumExt?, photos: List<PhotoEntity>): Observable<AlbumExt>

        /**
         * Both this method and getHeaders take the same header-keyed map.
         */
        fun groupPhotos(
            transform: Map<IHeader, List<PhotoEntity>>
        ): Observable<List<List<PhotoEntity>>>

        fun getHeaders(transform: Map<IHeader, List<PhotoEntity>>): Observable<List<IHeader>>

        fun transformAlbum(album: AlbumExt?): Observable<TransformData>

    }

    @JvmSuppressWildcards
    interface PhotoListCallback : IPresenter {
        fun onPhotoSetLoaded(photoSet: Set<PhotoEntity>)

        fun onTransformed(photos: List<PhotoEntity>)

        @Deprecated(message = "")
        fun onPhotosGrouped(groupedMap: Map<IHeader, List<PhotoEntity>>)

        @Deprecated(message = "")
        fun onHeadersLoaded(groupedMap: Map<IHeader, List<PhotoEntity>>)

        fun onPhotosFiltered(photoList: List<PhotoEntity>)

        fun onAlbumMoved(album: AlbumExt?, selectedPhotos: List<PhotoEntity>)

        @Deprecated(message = "")
        fun onAlbumTransformed(albumExt: AlbumExt?)
    }


}
