/*
 * Base fragment for photo list pages that loads an album, tracks which photos are selected and
 * opens the delete-confirmation flow. In onCreate it reads an album key from the arguments and
 * looks the album up through JsonUtils, and in onDestroyView it removes that key again. initData
 * builds both presenters first, then calls the overridable hooks in a fixed order on the root
 * view. Deleting goes straight to DeleteConfirmDialogFragment for VIP users or when the ad switch
 * is off; otherwise an unlock dialog must succeed first. A REQUEST_SELECT_PHOTOS result replaces
 * selectedPhotoSet and then runs the selection hooks.
 */
package com.seldeno.picent.app.base.albumbase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.seldeno.picent.R
import com.seldeno.picent.app.album.AlbumExt
import com.seldeno.picent.app.album.VideoAlbum
import com.seldeno.picent.app.album.wechat.ChatVideoAlbum
import com.seldeno.picent.app.album.wechat.SavedVideoAlbum
import com.seldeno.picent.app.base.BaseAlbumFragment
import com.seldeno.picent.app.AdPlacementIds
import com.seldeno.picent.app.utils.AlbumUtils
import com.seldeno.picent.app.utils.JsonUtils
import com.seldeno.picent.app.utils.EventTracker
import com.seldeno.picent.app.utils.ToastUtil
import com.seldeno.picent.app.utils.AdUtil
import com.seldeno.picent.app.view.showToastInFragment
import com.seldeno.picent.contract.AlbumContract4
import com.seldeno.picent.contract.PhotoListContract
import com.seldeno.picent.mvp.contract.PhotoContract
import com.seldeno.picent.mvp.contract.TransformContract
import com.seldeno.picent.mvp.model.PhotoModel
import com.seldeno.picent.mvp.model.TransformModel
import com.seldeno.picent.mvp.model.entity.IHeader
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import com.seldeno.picent.mvp.presenter.PhotoPresenter
import com.seldeno.picent.mvp.presenter.TransformPresenter
import com.seldeno.picent.mvp.ui.dialogfragment.DeleteConfirmDialogFragment
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment

open class PhotoFragment : BaseAlbumFragment<PhotoPresenter>(), AlbumContract4.AlbumView, PhotoListContract.PhotoListView, PhotoContract.View, TransformContract.View {

    companion object {
        /**
         * 跳转到选择(弹窗)页面对应的 requestCode
         */
        const val REQUEST_SELECT_PHOTOS: Int = 0x855

        /**
         * 已选照片的 key
         */
        const val KEY_SELECTED_PHOTOS = "selectedPhotos"

        /**
         * 传递相册的参数 key
         */
        const val ARG_ALBUM_KEY = "param_album_key"
    }

    /**
     * Filled in onCreate from the arguments or by setAlbum; it picks the video or photo wording of
     * the empty-selection toast and is serialized into the delete dialog's arguments.
     */
    @JvmField
    protected var album: AlbumExt? = null
    protected lateinit var mTransformPresenter: TransformPresenter
    /**
     * Stays null when the arguments have no ARG_ALBUM_KEY, and becomes "" when that key maps to
     * null; onDestroyView passes it to JsonUtils.remove.
     */
    @JvmField
    protected var albumKey: String? = null

    // 所有已选择的图片, 使用 Set 保证 Photo 不重复
    @JvmField
    var selectedPhotoSet: MutableSet<PhotoEntity> = mutableSetOf()

    // 已选择的分组头
    @JvmField
    var selectedHeaders: MutableSet<IHeader> = mutableSetOf()

    // 图片列表
    @JvmField
    var photoList: MutableList<PhotoEntity> = mutableListOf()

    //子类实现
    open fun bindViewEvents(view: View) {}
    open fun setupViews(view: View) {}

    //供子类重写
    open fun initParams() {}
    open fun initListeners() {}
    open fun updateSelectionUI(){}
    open fun refreshSelection(){}

    //供子类重写
    open fun onSelectionCommitted(){}

    /**
     * 开始一次刷新
     */
    open fun onRefresh() {}

    /**
     * 一次加载结束, 供子类重写
     */
    open fun onLoadFinished() {}

    /**
     * 设置要展示的相册, 供子类重写
     */
    open fun setAlbum(any: Any?) {
        // Any value that is not an AlbumExt, null included, is ignored and the current album is
        // kept.
        if (any is AlbumExt) {
            album = any
        }
    }

    /**
     * 根据传入的数据(key)恢复页面数据, 供子类重写
     */
    open fun restoreData(data: Any?) {}


    override fun setupFragmentComponent(appComponent: com.jess.arms.di.component.AppComponent) {
    }

    /**
     * 初始化presenter
     */
    /** The fragment's root view (the base's rootView), under the name the photo pages use. */
    protected val mView: View get() = rootView

    /**
     * mTransformPresenter is lateinit, so reading it before this runs throws; initData therefore
     * calls this before any hook.
     */
    private fun initPresenters() {
        mPresenter = PhotoPresenter(PhotoModel(null), this)
        mTransformPresenter = TransformPresenter(TransformModel(null), this)
    }

    /**
     * Order is presenters, initParams, initListeners, setupViews, then bindViewEvents, so views
     * are set up before their events are bound.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initPresenters()
        initParams()
        initListeners()


        setupViews(mView)
        bindViewEvents(mView)

    }

    /**
     * 创建删除图片的DeleteConfirmDialogFragment
     */
    protected fun createDeleteDialog(selectedPhotoList: List<PhotoEntity>): DeleteConfirmDialogFragment? {
        // With an empty list no dialog is created: the user gets a toast that says "video" for the
        // three video album types and "photo" otherwise, and callers receive null.
        if (selectedPhotoList.size == 0) {
            if (album is VideoAlbum
                || album is ChatVideoAlbum
                || album is SavedVideoAlbum
            ) {
                showToastInFragment(this, "当前没有选择视频")
            } else {
                showToastInFragment(this, "当前没有选择照片")
            }
            return null
        }
        val deletePhotosDialog = DeleteConfirmDialogFragment()
        // VIP or switch users skip the unlock step; everyone else goes through
        // showDeleteDialogWithUnlock.
        return if (AlbumUtils.isVipOrSwitch()) {
            showDeletePhotosDialog(selectedPhotoList, deletePhotosDialog)
        } else {
            showDeleteDialogWithUnlock(selectedPhotoList, deletePhotosDialog)
        }
    }

    //显示删除图片弹窗
    private fun showDeletePhotosDialog(selectedPhotoList: List<PhotoEntity>, deletePhotosDialog: DeleteConfirmDialogFragment): DeleteConfirmDialogFragment {
        // Both the selected list and the current album go to the dialog as strings produced by
        // JsonUtils.add, under the keys the dialog reads.
        val args = Bundle().apply {
            putString("key_selected_photos", JsonUtils.add(selectedPhotoList))
            putString("key_album_ext", JsonUtils.add(album))
        }
        // The !! throws if the fragment has no host activity when this runs.
        deletePhotosDialog.showDialogWithBundle(getHostActivity()!!, args, "")
        return deletePhotosDialog
    }

    //显示带解锁的删除图片弹窗
    private fun showDeleteDialogWithUnlock(selectedPhotoList: List<PhotoEntity>, deletePhotosDialog: DeleteConfirmDialogFragment): DeleteConfirmDialogFragment {
        // With ads switched off there is nothing to unlock with, so the delete dialog opens at
        // once.
        if (!AdUtil.isAdSwitchOn()) {
            return showDeletePhotosDialog(selectedPhotoList, deletePhotosDialog)
        }
        // The delete dialog opens only from the unlock listener when result is true; a false
        // result shows a failure toast instead.
        UnlockDialogFragment.newInstance()
                .setAdCodes(AdPlacementIds.SMART_CLEAN_REWARD_IDS)
                .setTitle("开通VIP会员,享受多重特权")
                .setShowVip(true)
                .setShowAd(true)
                .setVipUnlockArgs("智能清理", "智能清理")
                .setActionListener(object : UnlockDialogFragment.UnlockActionListener {
                    override fun onAdUnlock() {
                    }

                    override fun onResumed() {
                        // Records a payment-popup event each time the unlock dialog resumes.
                        EventTracker.onEvent(getHostActivity(), "payment_popup_show", "feature_name", "智能清理")
                    }
                })
                .setUnlockListener { result ->
                    if (result) {
                        showDeletePhotosDialog(selectedPhotoList, deletePhotosDialog)
                    } else {
                        ToastUtil.showToast(getHostActivity(), "解锁失败")
                    }
                }
                .showSafely(getHostActivity())
        // Logged right after showSafely is called, whether or not the user goes on to unlock.
        EventTracker.onEventInternal("智能清理激励弹窗展示", getHostActivity(), "photo_recovery_reward_dialog_show")
        // The same dialog instance is returned even though it is shown only after a later
        // successful unlock, so callers cannot assume it is visible yet.
        return deletePhotosDialog
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_photo
    }

    override fun launchActivity(intent: Intent) {
        com.jess.arms.utils.ArmsUtils.startActivity(intent)
    }

    override fun showMessage(message: String) {
        com.jess.arms.utils.ArmsUtils.snackbarText(message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 处理合集中的弹窗选择返回结果
        if (requestCode == REQUEST_SELECT_PHOTOS && resultCode == Activity.RESULT_OK) {
            // Clearing first makes the returned selection replace the old one instead of merging
            // with it.
            selectedPhotoSet.clear()
            // 1. 获取到返回数据 selectedList(弹窗界面选择结果), 记录在当前选择数据集合 selectedPhotoSet 中
            val deserialized =
                JsonUtils.get(data?.getStringExtra("KEY_SELECTED_LIST"))
            // Only a Collection result is copied in; any other or missing result leaves the set
            // empty, and the Set drops duplicate entries.
            if (deserialized is Collection<*>) {
                selectedPhotoSet.addAll(deserialized as Collection<PhotoEntity>)
            }
            // Selection state is refreshed first, then the UI, then onSelectionCommitted, so each
            // hook sees the updated selectedPhotoSet.
            refreshSelection()
            // 2. 更新界面
            updateSelectionUI()
            //3.联动即时更新选择内容
            onSelectionCommitted()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments?.containsKey(ARG_ALBUM_KEY) == true) {
            albumKey = arguments?.getString(ARG_ALBUM_KEY) ?: ""
            val deserialized = JsonUtils.get(albumKey)
            // If the lookup does not return an AlbumExt, album stays as it was, which is null on
            // first creation.
            if (deserialized is AlbumExt) {
                album = deserialized
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
       // Any exception from removing the key is printed rather than thrown, so tearing down the
       // view is never interrupted.
       try {
           JsonUtils.remove(albumKey)
       }catch (e: Exception){
           e.printStackTrace()
       }
    }

}
