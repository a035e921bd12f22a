/*
 * Shows one album's photos by hosting a photo-list fragment and driving its selection mode from
 * the title bar. The album arrives as a JsonUtils key in the intent. handleIntent resolves that
 * key, picks the custom or system variant, installs the fragment and then builds the title bar;
 * onNewIntent repeats the same path. The right text button steps through the companion tags, while
 * setAllUnselected, setAllSelected and setAllDefault each rewrite the title, right controls and
 * left icon together. Back leaves select mode before it closes the screen.
 */
package com.seldeno.picent.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.seldeno.picent.R
import com.seldeno.picent.app.album.AlbumExt
import com.seldeno.picent.app.album.CustomAlbum
import com.seldeno.picent.app.base.albumbase.BasePhotoActivity
import com.seldeno.picent.app.utils.JsonUtils
import com.seldeno.picent.app.utils.PermissionDialogs
import com.seldeno.picent.app.utils.UmengAnalyticsProxy
import com.seldeno.picent.app.view.dpIntToPx
import com.seldeno.picent.app.view.makeGone
import com.seldeno.picent.app.view.setVisible
import com.seldeno.picent.app.view.setVisibleOrGone
import com.seldeno.picent.mvp.ui.dialogfragment.DeleteFolderDialog
import com.seldeno.picent.mvp.ui.dialogfragment.RenameAlbumDialog
import com.seldeno.picent.mvp.ui.fragment.PhotoListFragment2

class AlbumPhotoActivity : BasePhotoActivity() {
    /**
     * Created in handleIntent and null until an album resolves; most calls on it use ?., so they
     * do nothing before then.
     */
    private var photoAlbumFragment: PhotoListFragment2? = null

    /**
     * Holds the JsonUtils key string taken from the intent, not the album itself.
     */
    private var staticKeyAlbum: String? = null
    private var albumExt: AlbumExt? = null
    /**
     * Assigned only in handleIntent after an album resolves; setAllDefault and the title bar read
     * it, so they rely on a successful handleIntent first.
     */
    private lateinit var fragmentType: String

    override fun getHostFragment(): Fragment {
        // Gives the base class an empty Fragment instead of null while no album has been loaded.
        return photoAlbumFragment ?: Fragment()
    }

    override fun initListener() {
    }

    override fun initData() {
    }

    fun initViews() {
    }

    override fun getLayoutId(bundle: Bundle?): Int = R.layout.activity_photos

    override fun initView() {
        // The title bar is built inside handleIntent, once the fragment and fragmentType exist.
        handleIntent(intent)
    }

    private fun initTitleBar() {
        findViewById<TextView>(R.id.tv_title3_title).maxEms = 10
        findViewById<TextView>(R.id.tv_title3_title).ellipsize = TextUtils.TruncateAt.END
        findViewById<TextView>(R.id.tv_title3_title).setSingleLine()
        findViewById<TextView>(R.id.tv_title3_title).gravity = Gravity.CENTER
        findViewById<TextView>(R.id.tv_title3_title).text = albumExt?.title ?: "照片"

        setLeftImage(TAG_BACK)
        findViewById<FrameLayout>(R.id.btn_title3_left1).setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tv_title3_right).setVisibleOrGone(
            (fragmentType == "系统相册分类详情")
                .and(photoAlbumFragment?.photoList?.isNotEmpty() == true)
        )
        findViewById<TextView>(R.id.tv_title3_right).text = "多选"
        findViewById<TextView>(R.id.tv_title3_right).setTag(TAG_DEFAULT)
        findViewById<TextView>(R.id.tv_title3_right).setOnClickListener {
            // The tag drives a cycle: TAG_DEFAULT calls setAllUnselected, which sets
            // TAG_SELECT_ALL; the next tap calls setAllSelected, which sets TAG_CANCEL_SELECT_ALL;
            // the tap after that goes back to TAG_SELECT_ALL.
            when (findViewById<TextView>(R.id.tv_title3_right).tag) {
                TAG_DEFAULT -> {
                    // Enters select mode with nothing chosen, then shows the permission prompt.
                    setAllUnselected()
                    PermissionDialogs.showSelectPhotoPrompt(this)
                }
                TAG_CANCEL_SELECT_ALL -> {
                    setAllUnselected()
                }
                TAG_SELECT_ALL -> {
                    setAllSelected()
                }
            }
        }

        findViewById<ImageView>(R.id.iv_title3_right).setImageResource(R.mipmap.customize_folder_operate_more)
        findViewById<FrameLayout>(R.id.btn_title3_right)
            .setVisibleOrGone(
                (fragmentType == "自定义相册分类详情")
            )
        findViewById<FrameLayout>(R.id.btn_title3_right).setOnClickListener {
            showPopupMenu(it)
        }
    }

    private fun setAllSelected() {
        photoAlbumFragment?.selectAll()
        photoAlbumFragment?.photoExtraView.setVisible()
        // Counts selectedPhotoSet after selectAll, so an album of 12 photos shows 12; the count is
        // 0 when there is no fragment.
        findViewById<TextView>(R.id.tv_title3_title).text = "已选择${photoAlbumFragment?.selectedPhotoSet?.size ?: 0}项"
        // Text and tag get the same constant, so the next tap takes the TAG_CANCEL_SELECT_ALL
        // branch.
        findViewById<TextView>(R.id.tv_title3_right).text = TAG_CANCEL_SELECT_ALL
        findViewById<TextView>(R.id.tv_title3_right).setTag(TAG_CANCEL_SELECT_ALL)
        setLeftImage(TAG_CANCEL)
    }

    private fun handleIntent(intent: Intent?) {
        staticKeyAlbum = intent?.getStringExtra(EXTRA_ALBUM_DATA)
        // The as? cast leaves albumExt null when the key resolves to nothing or to another type,
        // and the method then stops without touching the screen.
        albumExt = JsonUtils.get(staticKeyAlbum) as? AlbumExt
        if (albumExt == null) {
            return
        }
        // Any AlbumExt that is not a CustomAlbum counts as a system album. This string goes to the
        // fragment and is compared with the same literals later, so all copies must match.
        fragmentType = if (albumExt is CustomAlbum) {
            "自定义相册分类详情"
        } else {
            "系统相册分类详情"
        }
        photoAlbumFragment = PhotoListFragment2.newInstance(
            fragmentType,
            JsonUtils.add(albumExt)
        )

        // replace swaps out any fragment from an earlier intent rather than stacking a second one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_photos_container, photoAlbumFragment ?: Fragment())
            .commit()

        // Must come after the fragment and fragmentType are assigned, because both are read here.
        initTitleBar()
    }

    fun getTitleView(): View {
        return findViewById(R.id.view_photos_title)
    }


    private fun showPopupMenu(view: View) {
        val popup = PopupMenu(this, view)
        val menu = popup.menu
        menu.add("添加照片")
        // Multi-select is offered only outside the year view and when the album has photos
        if (photoAlbumFragment?.viewType != "年" && photoAlbumFragment?.photoList?.isNotEmpty() == true) {
            menu.add("多选")
        }
        menu.add("修改相册名")
        menu.add("删除相册")
        popup.setOnMenuItemClickListener {
            // Items are matched by their title text, so these labels must equal the ones added
            // above.
            when (it.title) {
                "添加照片" -> {
                    // Each item sends the same analytics event with values "1" to "4" to mark
                    // which item was chosen.
                    SelectPhotosActivity.start(this, albumExt)
                    UmengAnalyticsProxy.trackEventPair(
                        this,
                        "customize_folder_operate",
                        "1"
                    )
                }
                "多选" -> {
                    UmengAnalyticsProxy.trackEventPair(
                        this,
                        "customize_folder_operate",
                        "2"
                    )
                    // Shows the prompt before resetting to an empty selection; the title-bar path
                    // does these in the reverse order.
                    PermissionDialogs.showSelectPhotoPrompt(this)
                    setAllUnselected()
                }
                "修改相册名" -> {
                    UmengAnalyticsProxy.trackEventPair(
                        this,
                        "customize_folder_operate",
                        "3"
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        "param_album_key",
                        JsonUtils.add(albumExt)
                    )
                    RenameAlbumDialog().showDialogWithBundle(
                        this, bundle,
                        ""
                    )
                }
                "删除相册" -> {
                    UmengAnalyticsProxy.trackEventPair(
                        this,
                        "customize_folder_operate",
                        "4"
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        "param_album_key",
                        JsonUtils.add(albumExt)
                    )
                    // A null photo list is reported to the dialog as an empty folder.
                    bundle.putBoolean(
                        "param_folder_is_empty",
                        photoAlbumFragment?.photoList.isNullOrEmpty()
                    )
                    DeleteFolderDialog().showDialogWithBundle(
                        this, bundle,
                        ""
                    )
                }
            }
            // Returning false reports the click as not consumed.
            return@setOnMenuItemClickListener false
        }
        popup.show()
    }


    /**
     * Leaves select mode and restores the album title. System albums get the text button back and
     * custom albums get the menu button back. The left icon becomes cancel, which onBackPressed
     * then replaces with back.
     */
    fun setAllDefault() {
        photoAlbumFragment?.exitSelectMode()
        photoAlbumFragment?.photoExtraView.makeGone()
        findViewById<TextView>(R.id.tv_title3_title).text = albumExt?.title ?: "照片"
        if (fragmentType == "系统相册分类详情") {
            findViewById<TextView>(R.id.tv_title3_right).setVisible()
            findViewById<TextView>(R.id.tv_title3_right).text = "多选"
            findViewById<TextView>(R.id.tv_title3_right).setTag(TAG_DEFAULT)
            findViewById<FrameLayout>(R.id.btn_title3_right).makeGone()
        } else {
            findViewById<FrameLayout>(R.id.btn_title3_right).setVisible()
            findViewById<TextView>(R.id.tv_title3_right).makeGone()
            findViewById<TextView>(R.id.tv_title3_right).setTag(TAG_DEFAULT)
        }
        setLeftImage(TAG_CANCEL)
    }

    /**
     * Puts the fragment into select mode with nothing chosen and offers select-all. The menu
     * button is hidden for both album types while selecting.
     */
    fun setAllUnselected() {
        photoAlbumFragment?.resetViewState()
        photoAlbumFragment?.photoExtraView.setVisible()
        findViewById<TextView>(R.id.tv_title3_title).text = "请选择"
        findViewById<TextView>(R.id.tv_title3_right).setVisible()
        findViewById<TextView>(R.id.tv_title3_right).text = TAG_SELECT_ALL
        findViewById<TextView>(R.id.tv_title3_right).setTag(TAG_SELECT_ALL)
        findViewById<FrameLayout>(R.id.btn_title3_right).makeGone()
        setLeftImage(TAG_CANCEL)
    }

    /**
     * Only TAG_BACK (9x17 dp back icon) and TAG_CANCEL (15x15 dp close icon) change anything; any
     * other tag is ignored.
     */
    fun setLeftImage(tag: String) {
        when (tag) {
            TAG_BACK -> {
                findViewById<ImageView>(R.id.iv_title3_left1).setImageResource(R.mipmap.ic_back)
                val layoutParams = FrameLayout.LayoutParams(
                    dpIntToPx(9),
                    dpIntToPx(17)
                )
                layoutParams.gravity = Gravity.CENTER
                findViewById<ImageView>(R.id.iv_title3_left1).layoutParams =
                    layoutParams
                // The tag only records which icon is shown; the left button's listener calls
                // onBackPressed whatever the tag is.
                findViewById<ImageView>(R.id.iv_title3_left1).setTag(TAG_BACK)
            }
            TAG_CANCEL -> {
                findViewById<ImageView>(R.id.iv_title3_left1).setImageResource(R.mipmap.ic_close)
                val layoutParams = FrameLayout.LayoutParams(
                    dpIntToPx(15),
                    dpIntToPx(15)
                )
                layoutParams.gravity = Gravity.CENTER
                findViewById<ImageView>(R.id.iv_title3_left1).layoutParams =
                    layoutParams
                findViewById<ImageView>(R.id.iv_title3_left1).setTag(TAG_CANCEL)
            }
        }
    }

    override fun onBackPressed() {
        // While selecting, back only leaves select mode and keeps the screen open.
        if (photoAlbumFragment?.isSelectMode == true) {
            setAllDefault()
            findViewById<TextView>(R.id.tv_title3_right).text = "多选"
            findViewById<TextView>(R.id.tv_title3_right).setTag(TAG_DEFAULT)
            // Needed because setAllDefault leaves the cancel icon in place.
            setLeftImage(TAG_BACK)
        } else {
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // staticKeyAlbum and albumExt are overwritten before the null check, so an intent without
        // a valid album clears them while the earlier fragment stays.
        handleIntent(intent)
    }

    companion object {
        /**
         * TAG_SELECT_ALL and TAG_CANCEL_SELECT_ALL are also written as the right button's visible
         * text.
         */
        const val TAG_DEFAULT = "默认"
        const val TAG_SELECT_ALL = "全选"
        const val TAG_CANCEL_SELECT_ALL = "取消全选"
        private const val TAG_CANCEL = "cancel"
        const val TAG_BACK = "back"

        private const val EXTRA_ALBUM_DATA = "param_album_data_from_outside"

        @JvmStatic
        fun start(context: Context, albumExt: AlbumExt) {
            val intent = Intent(context, AlbumPhotoActivity::class.java)
            intent.putExtra(EXTRA_ALBUM_DATA, JsonUtils.add(albumExt))
            context.startActivity(intent)
        }
    }
}
