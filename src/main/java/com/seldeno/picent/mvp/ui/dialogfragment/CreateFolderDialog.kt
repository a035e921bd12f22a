/*
 * An input dialog for naming a new personal album. Confirming passes the typed name to the
 * presenter's createAlbum and records a "1" result event, and cancelling records "0". The observer
 * built by observeAlbum handles each AlbumExt it receives: if the host activity is gone it only
 * dismisses, and for a CustomAlbum it opens SelectPhotosActivity with that album and then
 * dismisses. A key listener installed after the base view setup intercepts the back key.
 */
package com.seldeno.picent.mvp.ui.dialogfragment

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View

import com.seldeno.picent.app.album.AlbumExt
import com.seldeno.picent.app.album.CustomAlbum
import com.seldeno.picent.app.base.BaseObserver
import com.seldeno.picent.app.base.albumbase.dialog.InputDialog
import com.seldeno.picent.app.utils.UmengAnalyticsProxy
import com.seldeno.picent.mvp.ui.activity.SelectPhotosActivity

import io.reactivex.Observer

/**
 * Des: 新建文件夹输入窗口
 */
class CreateFolderDialog : InputDialog() {
    override fun getTitleText(): String {
        return "新建个人相册"
    }

    override fun getHintText(): String {
        return "请输入相册名称"
    }

    override fun setDialogStyle() {

    }

    /**
     * Back can cancel the dialog, but touches outside it cannot.
     */
    override val isDefaultCancelable: Boolean get() = true

    override val isCanceledOnTouchOutsideByDefault: Boolean get() = false

    /**
     * An empty string makes the input field start blank.
     */
    override fun getContentText(): String {
        return ""
    }


    override fun initView(view: View) {
        super.initView(view)
        // The listener is set after super.initView, and only on a dialog that exists; returning
        // true from it consumes the key.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                return onKeyBack(dialog, keyCode, event)
            }
        })
    }

    override fun observeAlbum(): Observer<AlbumExt>? {
        return object : BaseObserver<AlbumExt>() {
            override fun onNext(albumExt: AlbumExt) {
                // With no host activity there is nothing to navigate from, so the dialog just
                // closes.
                if (null == getHostActivity()) {
                    dismiss()
                    return
                }
                // Album types other than CustomAlbum leave the dialog open.
                if (albumExt is CustomAlbum) {
                    SelectPhotosActivity.start(getHostActivity()!!, albumExt)
                    dismiss()
                }
            }
        }
    }

    override fun onCancel() {

        UmengAnalyticsProxy.trackEventPair(getHostActivity(),"create_folder_result", "0")

    }

    override fun onInputConfirmed(content: String) {
        mPresenter.createAlbum(content)
        // The success event is recorded as soon as the request is made, before any album arrives
        // in observeAlbum.
        UmengAnalyticsProxy.trackEventPair(getHostActivity(),"create_folder_result", "1")

    }

    private fun onKeyBack(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // The back key records its own event and closes the dialog, and the true result stops
        // further handling; every other key returns false and is left to the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UmengAnalyticsProxy.trackEvent(getHostActivity(), "create_folder_press_back")

            dismiss()
            return true
        }
        return false
    }
}
