/*
 * Gives photo dialogs a PhotoPresenter and lets the dialog act as both the album view and the
 * photo view. The presenter is created in onCreate with this dialog as its view. showMessage and
 * setDialogStyle do nothing. Every other view and observer method forwards to the default body in
 * AlbumContract4.AlbumView through a qualified super call, so subclasses override only what they
 * need.
 */
package com.seldeno.picent.app.base.albumbase.dialog

import android.content.Intent
import android.os.Bundle
import com.seldeno.picent.app.album.AlbumExt
import com.seldeno.picent.app.base.BaseDialogFragment
import com.seldeno.picent.contract.AlbumContract4
import com.seldeno.picent.mvp.contract.PhotoContract
import com.seldeno.picent.mvp.model.PhotoModel
import com.seldeno.picent.mvp.model.entity.AlbumEntity
import com.seldeno.picent.mvp.model.entity.MediaData
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import com.seldeno.picent.mvp.model.entity.ScrollbarData
import com.seldeno.picent.mvp.model.entity.WeixinData
import com.seldeno.picent.mvp.presenter.PhotoPresenter
import io.reactivex.Observer

abstract class PhotoDialogBase : BaseDialogFragment(), AlbumContract4.AlbumView, PhotoContract.View {

//    组件信息

    protected lateinit var mPresenter: PhotoPresenter

//    View实现

    override fun showMessage(message: String) {}

    /**
     * The qualified super call runs the default body declared in AlbumContract4.AlbumView
     * specifically, and every forwarding method below uses the same form.
     */
    override fun launchActivity(intent: Intent) {
        super<AlbumContract4.AlbumView>.launchActivity(intent)
    }

    override fun showLoading() {
        super<AlbumContract4.AlbumView>.showLoading()
    }

    override fun hideLoading() {
        super<AlbumContract4.AlbumView>.hideLoading()
    }

    override fun killMyself() {
        super<AlbumContract4.AlbumView>.killMyself()
    }

    override fun setDialogStyle() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter receives this dialog as its view. mPresenter is lateinit, so reading it
        // before this line throws UninitializedPropertyAccessException.
        mPresenter = PhotoPresenter(PhotoModel(null),this)
    }

//    观察者实现

    override fun observeAlbum(): Observer<AlbumExt>? {
        // Each observer getter returns whatever the AlbumView default gives, which may be null as
        // its type allows. A subclass that needs a working observer must override that method
        // itself.
        return super<AlbumContract4.AlbumView>.observeAlbum()
    }

    override fun observeSuccess(): Observer<Boolean>? {
        return super<AlbumContract4.AlbumView>.observeSuccess()
    }

    override fun observeDelete(photoList: List<PhotoEntity>): Observer<Boolean>? {
        return super<AlbumContract4.AlbumView>.observeDelete(photoList)
    }

    override fun observeAlbumSelected(): Observer<AlbumExt>? {
        return super<AlbumContract4.AlbumView>.observeAlbumSelected()
    }

    override fun observeCurrentAlbum(): Observer<AlbumExt>? {
        return super<AlbumContract4.AlbumView>.observeCurrentAlbum()
    }

    override fun observeAlbumCheck(albumEntity: AlbumEntity): Observer<Boolean>? {
        return super<AlbumContract4.AlbumView>.observeAlbumCheck(albumEntity)
    }

    override fun observeAlbumChange(): Observer<AlbumExt>? {
        return super<AlbumContract4.AlbumView>.observeAlbumChange()
    }

    override fun observeScrollbar(): Observer<ScrollbarData>? {
        return super<AlbumContract4.AlbumView>.observeScrollbar()
    }

    override fun observeAlbumList(): Observer<List<AlbumExt>>? {
        return super<AlbumContract4.AlbumView>.observeAlbumList()
    }

    override fun observeDone(): Observer<Unit>? {
        return super<AlbumContract4.AlbumView>.observeDone()
    }

    override fun observeProgress(progress: Int): Observer<Boolean>? {
        return super<AlbumContract4.AlbumView>.observeProgress(progress)
    }

    override fun observeMediaData(): Observer<MediaData>? {
       return super<AlbumContract4.AlbumView>.observeMediaData()
    }

    override fun observeWeixinData(): Observer<WeixinData>? {
        return super<AlbumContract4.AlbumView>.observeWeixinData()
    }

    override fun observeFlag(): Observer<Boolean>? {
        return super<AlbumContract4.AlbumView>.observeFlag()
    }

    override fun observePhotoSave(photoList: MutableList<PhotoEntity>): Observer<Boolean>? {
        // Like observeDelete, observeAlbumCheck and observeProgress, this passes its argument
        // unchanged to the AlbumView default.
        return super<AlbumContract4.AlbumView>.observePhotoSave(photoList)
    }

}
