/*
 * Confirms the deletion of a custom album. loadData reads an empty-folder flag and a JSON-encoded
 * album from the arguments, and the flag selects the title. The non-empty title adds that photos
 * inside are not deleted. OK asks the presenter to delete the entity that the album wraps. When
 * the done observer receives a value, the dialog dismisses, finishes the host activity and shows a
 * success toast.
 */
package com.seldeno.picent.mvp.ui.dialogfragment

import android.os.Bundle
import android.widget.TextView

import com.seldeno.picent.app.album.AlbumExt
import com.seldeno.picent.app.album.CustomAlbum
import com.seldeno.picent.app.base.BaseObserver
import com.seldeno.picent.app.base.albumbase.dialog.ConfirmDialog
import com.seldeno.picent.app.utils.JsonUtils
import com.seldeno.picent.app.view.showToastInFragment

import io.reactivex.Observer

class DeleteFolderDialog : ConfirmDialog() {
    companion object {
        //相册对象
        const val PARAM_ALBUM_KEY = "param_album_key"
        /**
         * When this key is absent or the bundle is null, folderEmpty stays false.
         */
        const val PARAM_FOLDER_IS_EMPTY = "param_folder_is_empty"
    }

    private var folderEmpty = false //文件夹是否为空，默认不为空
    private var album: AlbumExt? = null

    override fun initDialog() {
        isCancelable = true
        setCanceledOnTouchOutside(false)
    }

    override fun setDialogStyle() {

    }

    override fun getTitleText(): String {
        return if (folderEmpty) {
            "确定删除此文件夹吗?"
        } else {
            "确定删除这个文件夹吗?\n文件夹内的照片不会被删除"
        }
    }

    override fun loadData(bundle: Bundle?) {
        folderEmpty = bundle?.getBoolean(PARAM_FOLDER_IS_EMPTY) ?: false
        // The safe cast turns anything that is not an AlbumExt into null.
        album = JsonUtils.fromJson(bundle?.getString(PARAM_ALBUM_KEY)) as? AlbumExt

    }

    override fun clickOk(btnOk: TextView) {
        // Requires album to be a CustomAlbum set by loadData; the wrapped entity is what gets
        // deleted.
        mPresenter.deleteAlbum((album as CustomAlbum).album)
    }

    override fun clickCancel(btnCancel: TextView) {

    }

    override fun observeDone(): Observer<Unit>? {
        return object : BaseObserver<Unit>(){
            override fun onNext(t: Unit) {
                super.onNext(t)
                dismiss()
                // The host activity closes too, and the toast is still shown through this fragment
                // afterwards.
                getHostActivity()?.finish();
                showToastInFragment(this@DeleteFolderDialog, "删除文件夹成功")
            }
        }
    }
}
