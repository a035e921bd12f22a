package com.seldeno.picent.mvp.ui.dialogfragment

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.seldeno.picent.R
import com.seldeno.picent.app.album.CollectAlbum
import com.seldeno.picent.app.base.albumbase.dialog.ConfirmDialog
import com.seldeno.picent.app.utils.UmengAnalyticsProxy
import com.seldeno.picent.app.view.fragmentDpIntToPx
import com.jess.arms.utils.DataHelper
import com.welbetro.album.ui.activity.FolderPhotoActivity

/**
 * Des: 首次向「个人收藏文件夹」添加照片提示框
 */
class FirstCollectDialog : ConfirmDialog() {

    companion object {
        const val PARAM_SELECTED_SIZE = "param_selected_size"
    }

    private var selectedSize: Int = 0
    private var onCloseListener: View.OnClickListener? = null


    override fun getLayoutId(): Int = R.layout.dialog_first_collect

    override fun initDialog() {
        // Back presses and outside touches do nothing, so the user has to use one of the dialog's
        // controls.
        isCancelable = false
        setCanceledOnTouchOutside(false)

        // A null attributes result leaves the position unchanged; otherwise the window sits at the
        // bottom, raised by 53dp converted to pixels.
        val params = attributesProvider.invoke()
        params?.gravity = Gravity.BOTTOM
        params?.y = fragmentDpIntToPx(53)
    }

    override fun initView(view: View) {
        super.initView(view)

        // Close dismisses first and then passes the close image view to the listener.
        view.findViewById<ImageView>(R.id.btn_dialog_close).setOnClickListener {
            dismiss()
            onCloseListener?.onClick(view.findViewById<ImageView>(R.id.btn_dialog_close))
            UmengAnalyticsProxy.trackEvent(getHostActivity(), "first_collect_close_click")
        }
    }

    override fun loadData(bundle: Bundle?) {
        // Reads the fragment arguments, not the bundle parameter. The arguments must be set, and a
        // missing key yields 0.
        selectedSize = arguments?.getInt(PARAM_SELECTED_SIZE)!!
    }

    /**
     * Left empty because bindTitle replaces the text with the HTML version.
     */
    override fun getTitleText(): String = ""

    override fun bindTitle(view: TextView?) {
        super.bindTitle(view)
        // For example, a selectedSize of 3 shows "3" in blue, followed by the rest of the
        // sentence.
        view?.text = Html.fromHtml(
            "<font color='#24A0FF'>$selectedSize</font>项已添加到" +
                    "个人收藏文件夹"
        )
    }

    override fun getOkText(): String = "去看看"

    override fun clickOk(btnOk: TextView) {
        UmengAnalyticsProxy.trackEvent(getHostActivity(), "first_collect_go_see_click")

        // 跳转到个人收藏文件夹
        FolderPhotoActivity.start(getHostActivity(), CollectAlbum())
        // Unlike the close icon, this path does not call dismiss itself; it hands the clicked
        // button to the listener.
        onCloseListener?.onClick(btnOk)

    }

    override fun getCancelText(): String = "我知道了"

    override fun clickCancel(btnCancel: TextView) {
        UmengAnalyticsProxy.trackEvent(getHostActivity(), "first_collect_I_know_click")

        onCloseListener?.onClick(btnCancel)
    }

    override fun setDialogStyle() {
    }

    /**
     * 保存首次向「个人收藏文件夹」添加照片标记，并返回
     * @return 说明是否是第一次添加
     */
    fun saveFirstCollectFlag(): Boolean {
        // Any stored string counts as already set; the value "true" only serves as the marker.
        val isFirst = DataHelper.getStringSF(getHostActivity(), "key_first_collect_photos") == null
        if (isFirst) {
            DataHelper.setStringSF(getHostActivity(), "key_first_collect_photos", "true")
        }
        return isFirst
    }

    /**
     * Only one listener is held, and a later call replaces it.
     */
    fun setOnCloseListener(onCloseListener: View.OnClickListener) {
        this.onCloseListener = onCloseListener
    }
}
