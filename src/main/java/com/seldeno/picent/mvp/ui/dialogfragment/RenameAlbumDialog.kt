/*
 * An input dialog for renaming a custom album. loadData decodes the album from JSON in the
 * arguments, and the input is prefilled with the album's current name. Confirming writes the new
 * name into the wrapped entity before asking the presenter to change it, so the local object keeps
 * the new name whatever the outcome. The observer from observeAlbumCheck dismisses on every
 * result. A true result updates the title bar of the host AlbumPhotoActivity with the entity's
 * name. A false result or an error shows a failure toast.
 */
package com.seldeno.picent.mvp.ui.dialogfragment

import android.os.Bundle
import android.widget.TextView

import com.seldeno.picent.R
import com.seldeno.picent.app.album.AlbumExt
import com.seldeno.picent.app.album.CustomAlbum
import com.seldeno.picent.app.base.BaseObserver
import com.seldeno.picent.app.base.albumbase.dialog.InputDialog
import com.seldeno.picent.app.utils.JsonUtils
import com.seldeno.picent.app.view.showToastInFragment
import com.seldeno.picent.mvp.model.entity.AlbumEntity
import com.seldeno.picent.mvp.ui.activity.AlbumPhotoActivity

import io.reactivex.Observer

class RenameAlbumDialog : InputDialog() {
    companion object {
        //相册对象
        const val PARAM_ALBUM_KEY = "param_album_key"
    }

    private var album: AlbumExt? = null

    override fun setDialogStyle() {

    }

    override val isDefaultCancelable: Boolean get() {
        return true
    }

    override val isCanceledOnTouchOutsideByDefault: Boolean get() {
        return false
    }

    override fun getTitleText(): String {
        return "修改相册"
    }

    override fun getHintText(): String {
        return "请输入相册名称"
    }

    override fun getContentText(): String {

        // A missing album, or an album of another type, gives an empty field.
        if (album != null && album is CustomAlbum) return (album as CustomAlbum).album.name
        return ""
    }

    override fun loadData(bundle: Bundle?) {
        // The safe cast turns anything that is not an AlbumExt into null.
        album = JsonUtils.fromJson(bundle?.getString(PARAM_ALBUM_KEY)) as? AlbumExt
    }

    override fun onCancel() {

    }


    override fun onInputConfirmed(content: String) {
        (album as CustomAlbum).album.name = content
        // The presenter receives the same entity whose name was just overwritten, so the entity
        // holds the new name before any result is known.
        mPresenter.changeAlbumName((album as CustomAlbum).album)

    }

    /**
     * The entity passed in supplies the name shown in the title bar after a successful rename.
     */
    override fun observeAlbumCheck(entity: AlbumEntity): Observer<Boolean>? {
        return object : BaseObserver<Boolean>() {
            override fun onNext(renamed: Boolean) {
                onResult(renamed)
            }

            /**
             * 这是回调处理结果
             */
            fun onResult(renamed: Boolean) {
                // onNext routes here, and the base onNext runs before the dialog closes.
                super.onNext(renamed)
                dismiss()
                if (renamed) {
                    //修改成功
                    (getHostActivity() as AlbumPhotoActivity).run {
                        getTitleView().findViewById<TextView>(R.id.tv_title3_title).text = entity.name
                    }
                } else {
                    showToastInFragment(this@RenameAlbumDialog, "修改失败")
                }
            }

            /**
             * An error ends the same way as a false result: the dialog dismisses and the failure
             * toast appears.
             */
            override fun onError(e: Throwable) {
                super.onError(e)
                dismiss()
                showToastInFragment(this@RenameAlbumDialog, "修改失败")
            }
        }
    }
}
