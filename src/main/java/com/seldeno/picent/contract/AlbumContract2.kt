/*
 * Declares the view, model and callback roles for album screens: each model method returns an
 * Observable whose element type matches an Observer a view may supply, and the callback receives
 * either a time range or photos to add.
 */
package com.seldeno.picent.contract

import com.seldeno.picent.app.album.AlbumExt
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable
import io.reactivex.Observer

interface AlbumContract2 {

    @JvmSuppressWildcards
    interface AlbumView : IView {
        /**
         * Defaults return null, so a view overrides only the observers it needs and any caller
         * must handle null.
         */
        fun albumsObserver(): Observer<List<AlbumExt>>? = null

        fun addPhotosObserver(photoEntityList: List<PhotoEntity>): Observer<Boolean>? = null

        fun albumsRefreshObserver(): Observer<List<AlbumExt>>? = null
    }

    @JvmSuppressWildcards
    interface AlbumModel2 : IModel {
        fun queryAlbums(start: Long, end: Long): Observable<List<AlbumExt>>

        fun loadAlbums(): Observable<List<AlbumExt>>

        fun addPhotos(photoList: List<PhotoEntity>): Observable<Boolean>
    }

    @JvmSuppressWildcards
    interface AlbumCallback {
        fun onRangeChanged(start: Long, end: Long)

        fun onPhotosAdded(photoList: List<PhotoEntity>)
    }
}
