/*
 * Task-center popup. show() adds a new instance under a fixed tag, onCreateView inflates the
 * layout, and onActivityCreated then sizes the dialog window to a centred 304 dp wide card with a
 * transparent background. The close icon only dismisses; the start icon opens TaskCenterActivity
 * and then dismisses.
 */
package com.seldeno.picent.mvp.ui.dialogfragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.seldeno.picent.R
import com.jess.arms.utils.DeviceUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.welbetro.album.ui.activity.TaskCenterActivity

/**
 *    desc   : 任务中心弹窗
 *
 */
class TaskCenterDialogFragment : BaseDialogFragment2() {

    private fun configureWindow() {
        // If there is no dialog or window yet, nothing is configured.
        val dialog = this.dialog ?: return
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window ?: return

        val wlp = window.attributes
        wlp.width = DeviceUtils.dpToPixel(this.context, 304f).toInt()
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        window.attributes = wlp
        // 背景透明
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * The dialog exists by this callback, which is why window sizing happens here rather than in
     * onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureWindow()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_global_task_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //监听dialog点击事件
        view.findViewById<ImageView>(R.id.close_task_center)
            .setOnClickListener {
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

        //跳转页面
        view.findViewById<ImageView>(R.id.task_center_start)
            .setOnClickListener {
                // The activity is launched before dismiss, while the host activity is still
                // attached.
                TaskCenterActivity.launch(this.getHostActivity())
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
    }

    companion object {
        private const val TAG = "GlobalTaskCenterDialog"

        /**
         * No existing fragment is looked up by TAG, so each call adds another instance.
         */
        fun show(fragmentManager: FragmentManager) {
            val fragment = TaskCenterDialogFragment()
            fragment.show(fragmentManager, TAG)
        }
    }
}
