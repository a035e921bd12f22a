/*
 * Confirmation dialog for deleting photos. loadData resolves an album object and a photo list from
 * JsonUtils, using string keys taken from the fragment arguments, and also reads a loading flag
 * from them. The title shows how many photos are in that list. On OK, the presenter deletes that
 * list, and the result reaches the observer built by observePhotoSave. That observer forwards
 * every event to iObserver and shows a failure toast on error. onDestroyView removes both
 * JsonUtils entries, so the same key strings must still be readable from the arguments then.
 */
package com.seldeno.picent.mvp.ui.dialogfragment

import android.os.Bundle
import android.widget.TextView
import com.seldeno.picent.app.album.AlbumExt
import com.seldeno.picent.app.base.BaseObserver
import com.seldeno.picent.app.base.LoadingObserver
import com.seldeno.picent.app.base.albumbase.dialog.ConfirmDialog
import com.seldeno.picent.app.utils.JsonUtils
import com.seldeno.picent.app.view.showToastInFragment
import com.seldeno.picent.app.listener.ItemClickListener
import com.seldeno.picent.app.listener.RxObserver
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class DeleteConfirmDialogFragment : ConfirmDialog() {

    companion object {
        /**
         * 相册对应的Ex对象
         */
        const val keyAlbumExt = "key_album_ext"

        /**
         * 选中的照片
         */
        const val KEY_SELECTED_PHOTOS = "key_selected_photos"

        /**
         * 是否显示loading弹窗
         */
        const val paramShowLoadingDialog = "param_show_loading_dialog"
    }

    /**
     * Null callbacks mean the matching button only runs the base class's handling.
     */
    private var okCallback: ItemClickListener<Any>? = null
    private var cancelCallback: ItemClickListener<*>? = null

    /**
     * Returns "" when there are no arguments or the key is absent; the same value is passed to
     * JsonUtils.remove in onDestroyView.
     */
    private fun getSelectedPhotosJson(): String {
        return this.arguments?.getString(KEY_SELECTED_PHOTOS) ?: ""
    }

    /**
     * Resolved object and its lookup key; the key is kept so onDestroyView can remove the entry.
     */
    private var albumExt: AlbumExt? = null
    private var albumExtJson: String? = null
    private var showLoadingDialog = false

    /**
     * set callbacks
     *
     * @param okCallback     {null }---->{ no action }
     * @param cancelCallback {null }---->{ no action }
     */
    fun setCallbacks(okCallback: ItemClickListener<Any>? = null, cancelCallback: ItemClickListener<*>? = null) {
        this.okCallback = okCallback
        this.cancelCallback = cancelCallback
    }

    /**
     * Reads photoEntities as filled by loadData; with 3 photos this gives "确定删除这3项内容吗?", and
     * before loadData the count is 0.
     */
    override fun getTitleText(): String {
        return "确定删除这${photoEntities.size}项内容吗?"
    }

    override fun loadData(bundle: Bundle?) {
        if (this.arguments?.containsKey(keyAlbumExt) == true) {
            albumExtJson = this.arguments?.getString(keyAlbumExt)
            val any = JsonUtils.get(albumExtJson)
            // Only a null or AlbumExt result is assigned; any other type leaves albumExt at its
            // previous value, initially null.
            if (any == null || any is AlbumExt) {
                albumExt = any as AlbumExt?
            }
        }
        if (this.arguments?.containsKey(KEY_SELECTED_PHOTOS) == true) {
            val any = JsonUtils.get(getSelectedPhotosJson())
            // Anything other than a list is ignored, which leaves photoEntities unchanged.
            if (any is MutableList<*>) {
                val list = any as MutableList<PhotoEntity>
                // Clearing first makes a repeated loadData replace the list rather than append to
                // it.
                photoEntities.clear()
                photoEntities.addAll(list)
            }
        }

        showLoadingDialog = this.arguments?.getBoolean(paramShowLoadingDialog, false) ?: false
    }

    override fun clickCancel(btnCancel: TextView) {
        if (cancelCallback != null) {
            cancelCallback!!.onClick(-1)
        }
    }

    /**
     * The delete request is issued before the OK callback runs; albumExt may still be null here.
     */
    override fun clickOk(btnOk: TextView) {
        mPresenter.deleteFileList(albumExt, photoEntities)
        if (okCallback != null) {
            okCallback!!.onClick(-1)
        }
    }

    /**
     * Receives each of onSubscribe, onNext, onComplete and onError after the built-in observer
     * handles it.
     */
    private var iObserver: RxObserver<Boolean>? = null

    fun setIObserver(iObserver: RxObserver<Boolean>) {
        this.iObserver = iObserver
    }

    /**
     * Both branches forward the same events and differ only in the base class. The LoadingObserver
     * branch needs a non-null host activity, or the !! throws.
     */
    override fun observePhotoSave(photoEntityList: MutableList<PhotoEntity>): Observer<Boolean> {
        val observer = if (showLoadingDialog) {
            object : LoadingObserver<Boolean>(this.getHostActivity()!!, "正在删除") {
                override fun onNext(result: Boolean) {
                    super.onNext(result)
                    iObserver?.onNext(result)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    iObserver?.onSubscribe(d)
                }

                override fun onComplete() {
                    super.onComplete()
                    iObserver?.onComplete()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The toast is shown before the error is passed on, so it appears even when
                    // iObserver is null.
                    showToastInFragment(this@DeleteConfirmDialogFragment, "删除失败")
                    iObserver?.onError(e)
                }
            }
        } else {
            object : BaseObserver<Boolean>() {
                override fun onNext(result: Boolean) {
                    super.onNext(result)
                    iObserver?.onNext(result)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    iObserver?.onSubscribe(d)
                }

                override fun onComplete() {
                    super.onComplete()
                    iObserver?.onComplete()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showToastInFragment(this@DeleteConfirmDialogFragment, "删除失败")
                    iObserver?.onError(e)
                }
            }
        }
        return observer
    }

    /**
     * Left empty so the dialog keeps the style the base class provides.
     */
    override fun setDialogStyle() {

    }

    private var photoEntities = mutableListOf<PhotoEntity>()
    /**
     * Removing the entries here releases the stored objects once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        JsonUtils.remove(getSelectedPhotosJson())
        JsonUtils.remove(albumExtJson)
    }
}
