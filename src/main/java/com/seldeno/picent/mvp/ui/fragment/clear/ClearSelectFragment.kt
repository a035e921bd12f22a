/*
 * Shows an album's photos in a grid for multi-selection and, after a confirm dialog, removes the
 * chosen ones from the album and opens the cleaning screen. The grid is a MonthPhotoFragment whose
 * view initParams places into a container. bindViewEvents registers the item-click and change
 * listeners on it, but only if photoFragment is already set, since every call on it is null-safe.
 * Selection lives in the inherited selectedPhotoSet. After each change, the title and the
 * right-hand 全选/取消 label are recomputed from its size compared with photoList.
 */
package com.seldeno.picent.mvp.ui.fragment.clear

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.seldeno.picent.R
import com.seldeno.picent.app.base.albumbase.PhotoFragment
import com.seldeno.picent.app.listener.ChangeListener
import com.seldeno.picent.app.listener.ItemClickListener
import com.seldeno.picent.app.listener.RxObserver
import com.seldeno.picent.app.utils.PermissionDialogs
import com.seldeno.picent.app.view.removeTransition
import com.seldeno.picent.app.view.setVisible
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import com.seldeno.picent.mvp.ui.activity.CleaningGarbageActivity
import com.seldeno.picent.mvp.ui.activity.CommonPhotoDetailActivity
import com.seldeno.picent.mvp.ui.fragment.photoviews.MonthPhotoFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

open class ClearSelectFragment : PhotoFragment() {

    /**
     * Starts as the key string itself and is replaced in onCreate only when the arguments carry
     * that key.
     */
    protected var clearType: String = CLEAR_DAY_KEY
    protected var photoFragment: MonthPhotoFragment? = null                       // 照片fragment
    protected var photoIndex: Int = 0                       // 记录点击的下标
    protected var firstVisiblePosition: Int = 0            // 可视范围第一个
    protected var lastVisiblePosition: Int = 0             // 可视范围最后一个

    /** 取照片数量 */
    protected open val photoCount: Int
        get() = this.photoList.size

    /** 布局id  */
    override fun getLayoutId(): Int
        = R.layout.fragment_clear_main_select

    /** Fragment初始化参数  */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 获取清理的类型
        if (arguments?.containsKey(CLEAR_DAY_KEY) == true)
            // If the key is present but maps to null, clearType becomes an empty string rather
            // than keeping its default.
            this.clearType = arguments?.getString(CLEAR_DAY_KEY) ?: ""
    }

    /** 初始化视图  */
    override fun setupViews(view: View) {
        // Placeholder title, shown until the change listener or onSelectionCommitted writes the
        // 请选择/已选择 text.
        this.rootView.findViewById<TextView>(R.id.tv_title3_title).setText("加载中...")
        this.rootView.findViewById<ImageView>(R.id.iv_title3_left1).setImageResource(R.mipmap.ic_back)

        val tv_right = this.rootView.findViewById<TextView>(R.id.tv_title3_right)
        setVisible(tv_right)
        tv_right.setText("全选")
    }

    /** 绑定事件  */
    override fun bindViewEvents(view: View) {
        // The right title button is a toggle whose state is stored only in its label text, which
        // switches between 全选 and 取消.
        this.rootView.findViewById<TextView>(R.id.tv_title3_right).setOnClickListener(View.OnClickListener { v -> onSelectAllClick(v) })
        this.rootView.findViewById<FrameLayout>(R.id.btn_title3_left1).setOnClickListener(View.OnClickListener { v -> onBackClick(v) })
        this.rootView.findViewById<TextView>(R.id.btn_clear_photo_others).setOnClickListener(View.OnClickListener { v -> onClearClick(v) })

        // 注册回调函数
        photoFragment?.setPhotoCallback(itemClickListener)

        photoFragment?.setChangeListener(selectionListener)
    }

    /** 点击全选  */
    @SensorsDataInstrumented
    private fun onSelectAllClick(v: View) {
        PermissionDialogs.showSelectPhotoPrompt(activity)
        // The branch is chosen by reading the label back. These literals must match the texts set
        // elsewhere, or neither branch runs and only the title is refreshed.
        if (this.rootView.findViewById<TextView>(R.id.tv_title3_right).getText() == "全选") {
            this.rootView.findViewById<TextView>(R.id.tv_title3_right).setText("取消")

            photoFragment?.selectAll()
        } else if (this.rootView.findViewById<TextView>(R.id.tv_title3_right).getText() == "取消")  {
            this.rootView.findViewById<TextView>(R.id.tv_title3_right).setText("全选")
            photoFragment?.clearSelection()
        }

        // 更新title的标题
        this.rootView.findViewById<TextView>(R.id.tv_title3_title).text = if (selectedPhotoSet.size == 0) "请选择" else "已选择" + selectedPhotoSet.size + "项"
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /** 点击返回  */
    @SensorsDataInstrumented
    private fun onBackClick(v: View) {
        activity?.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /** 点击清理图片  */
    @SensorsDataInstrumented
    private fun onClearClick(v: View) {
        // A list snapshot of the selection is handed to the dialog and used for the album removal.
        val selected = selectedPhotoSet.toList()

        // When createDeleteDialog returns null, no observer is attached and nothing is removed.
        val dialog = createDeleteDialog(selected)
        dialog?.setIObserver(object : RxObserver<Boolean> {
            // The dialog must emit a Boolean, or the call throws ClassCastException.
            override fun onNext(confirmed: Boolean) = onConfirm(confirmed)

            private fun onConfirm(confirm: Boolean) {
                dialog.dismiss()

                // 统计所有照片大小
                var totalSize: Long = 0

                // ---------- 删除相册数据 ----------
                album?.let {
                    // Locks on the album object so the removal and the recount happen together.
                    // For example, an album of 120 photos with 5 removed ends with totalCount 115.
                    synchronized(it) {
                        album?.photos?.removeAll(selected)
                        album?.totalCount = (album?.photos?.size ?: 0).toLong()
                    }
                }

                // Adds up the size of every entity still in selectedPhotoSet. For example, 2000000
                // + 3000000 gives 5000000, which is passed to the cleaning activity.
                for (photoEntity in selectedPhotoSet){
                    totalSize += photoEntity.size
                }

                // ---------- 跳转清理页面 ----------
                CleaningGarbageActivity.startWithCleanedSize(activity, totalSize)

                // ---------- 关闭当前页面 ----------
                activity?.finish()
            }
        })
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /** 刷新数据  */
    override fun onRefresh() {}

    /**
     * The label reads 取消 only when the counts are equal, for example 30 of 30 selected. With 29 of
     * 30 it reads 全选. Counts are compared, not the elements themselves.
     */
    override fun onSelectionCommitted() {
        if (this.photoList.size == this.selectedPhotoSet.size ) {
            this.rootView.findViewById<TextView>(R.id.tv_title3_right).setText("取消")
        } else {
            this.rootView.findViewById<TextView>(R.id.tv_title3_right).setText("全选")
        }
        this.rootView.findViewById<TextView>(R.id.tv_title3_title).text = if (selectedPhotoSet.size == 0) "请选择" else "已选择" + selectedPhotoSet.size + "项"
    }

    /**
     * Delegates to MonthPhotoFragment.selectRange with the argument 1.
     */
    override fun refreshSelection() { photoFragment?.selectRange(1) }

    /** 改变数据监听  */
    private val selectionListener = object : ChangeListener { override fun onChange() = this@ClearSelectFragment.run {
        val tvTitle = this.rootView.findViewById<TextView>(R.id.tv_title3_title)

        // 更新title的已选择/请选择
        tvTitle.setText(if (selectedPhotoSet.isEmpty()) "请选择" else "已选择" + selectedPhotoSet.size + "项")
        if (this.photoList.size == this.selectedPhotoSet.size ) {
            this.rootView.findViewById<TextView>(R.id.tv_title3_right).setText("取消")
        } else {
            this.rootView.findViewById<TextView>(R.id.tv_title3_right).setText("全选")
        }
    } }

    /** 点击监听  */
    protected val itemClickListener = object : ItemClickListener<PhotoEntity> { override fun onClick(position: Int, photoEntity: PhotoEntity?) = this@ClearSelectFragment.run {
        // 记住点击的图片的下标
        this.photoIndex = this.photoList.indexOf(photoEntity)
        // photoIndex comes from indexOf, so it is -1 when the entity is null or not in photoList.
        // The selection is copied to a list before being passed on.
        val iterator = this.selectedPhotoSet.toList()

        // Opens the detail screen on the full photoList at photoIndex, with the current selection
        // and the album title, under request code 2133.
        startActivityForResult(
                CommonPhotoDetailActivity
                        .buildDetailIntent(
                                this.context, this.photoList, this.photoIndex,
                                1, iterator, this.album?.title, Int.MAX_VALUE),
                2133
        )

        this.activity?.let { it.removeTransition() }

        // 进入单张图片页时，记录当前列表可视范围的 position
        val layoutManager = this.photoFragment?.recyclerView?.layoutManager
        // The is-check already excludes null. Any layout manager that is not a GridLayoutManager
        // yields null, so both positions fall back to 0.
        val gridManager =
                if (layoutManager != null && layoutManager is GridLayoutManager) layoutManager
                else null
        // Stores the grid's visible range at the moment the detail screen is opened.
        this.firstVisiblePosition = gridManager?.let { it.findFirstVisibleItemPosition() } ?: 0
        this.lastVisiblePosition = gridManager?.let { it.findLastVisibleItemPosition() } ?: 0
    } }

    override fun initParams() {
        // activity!! throws if the fragment is not attached when this runs.
        photoFragment = MonthPhotoFragment(activity!!)

        // The child's view is added straight into the container, and setupGrid is called after
        // that.
        this.rootView.findViewById<FrameLayout>(R.id.fl_clear_photo_others_container).addView(photoFragment?.view)
        photoFragment?.setupGrid()

    }

    /**
     * Refreshes the header status of the embedded grid.
     */
    override fun updateSelectionUI() {
        photoFragment?.checkHeaderStatus()
    }

    companion object {

        /**
         * Serves both as the argument key and as the default value of clearType.
         */
        private const val CLEAR_DAY_KEY = "clear_day"

        /**
         * clearType is stored under CLEAR_DAY_KEY, which onCreate reads back. The album key is
         * stored under param_album_key.
         */
        fun newInstance(mapAlbumKey: String, clearType: String): ClearSelectFragment {
            val fragment = ClearSelectFragment()
            val args = Bundle()
            args.putString("param_album_key", mapAlbumKey)
            args.putString(CLEAR_DAY_KEY, clearType)
            fragment.setArguments(args)
            return fragment
        }
    }
}
