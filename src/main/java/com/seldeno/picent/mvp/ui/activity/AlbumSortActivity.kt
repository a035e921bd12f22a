/*
 * Shows the detail screen for one album category. start puts an AlbumExt into the intent as a
 * serializable extra, and initData reads it back under the same key. initData sorts it as a system
 * or custom album to pick a title, then places a SortDetailFragment built from both in the layout
 * container. Back presses go to that fragment first, and a result for request code 69 with
 * RESULT_OK closes the screen.
 */
package com.seldeno.picent.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.seldeno.picent.R
import com.seldeno.picent.app.base.BaseActivity
import com.seldeno.picent.app.album.AlbumExt
import com.seldeno.picent.app.album.CityAlbum
import com.seldeno.picent.app.album.CollectAlbum
import com.seldeno.picent.app.album.DCIMAlbum
import com.seldeno.picent.app.album.OtherAlbum
import com.seldeno.picent.app.album.RecentlyAlbum
import com.seldeno.picent.app.album.ScreenshotsAlbum
import com.seldeno.picent.app.album.VideoAlbum
import com.seldeno.picent.mvp.ui.fragment.SortDetailFragment
import com.jess.arms.di.component.AppComponent

class AlbumSortActivity : BaseActivity<com.jess.arms.mvp.IPresenter>() {

    companion object {
        /**
         * 跳转到相册分类
         */
        fun start(context: Context, albumExt: AlbumExt) {
            val intent = Intent(context, AlbumSortActivity::class.java)
            intent.putExtra("param_album_data_from_outside", albumExt)
            context.startActivity(intent)
        }
    }

    private lateinit var albumExt: AlbumExt
    private var title = ""
    private var sortDetailFragment: SortDetailFragment? = null

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_album_sort
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The cast is non-nullable, so this activity must be opened through start or with the same
        // extra; without it this line throws.
        albumExt = intent?.getSerializableExtra("param_album_data_from_outside") as AlbumExt


        // The seven listed album types get the system title; any other AlbumExt subtype gets the
        // custom title.
        title = when(albumExt) {
            is CityAlbum, is RecentlyAlbum,
            is CollectAlbum, is DCIMAlbum,
            is VideoAlbum, is OtherAlbum,
            is ScreenshotsAlbum -> "系统相册分类详情"

            else -> "自定义相册分类详情"
        }

        // The fragment is kept in a field so onBackPressed can ask it about back presses.
        sortDetailFragment = SortDetailFragment.newInstance(title, albumExt)
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_album_sort_container, sortDetailFragment!!)
                .commit()

    }

    override fun setupActivityComponent(appComponent: AppComponent) {

    }

    fun initWidget() {

    }

    fun onPermissionGranted(permission: MutableList<String>?) {

    }

    fun onPermissionDenied(permission: MutableList<String>?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 69 with RESULT_OK closes this screen; every other result is passed to
        // super and otherwise ignored.
        if (requestCode == 69 && resultCode == RESULT_OK) {
            finish()
        }
    }

    override fun onBackPressed() {
        // If the fragment reports that it consumes the press, it handles it and the activity stays
        // open. sortDetailFragment must already be set by initData when this runs.
        if (sortDetailFragment?.consumeBackPress()!!) sortDetailFragment?.handleBackPress()
        else super.onBackPressed()
    }
}
