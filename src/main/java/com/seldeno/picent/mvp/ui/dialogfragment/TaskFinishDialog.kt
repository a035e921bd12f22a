package com.seldeno.picent.mvp.ui.dialogfragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.seldeno.picent.R
import com.seldeno.picent.app.utils.EventTracker
import com.welbetro.album.ui.activity.TaskCenterActivity

/**
 * 任务完成弹窗
 */
class TaskFinishDialog : BaseDialogFragment2() {

    companion object {
        private const val TAG = "TaskFinishDialog"

        /**
         * Shared by every instance. initViews reads it, so showWithGoldCoin must set it before the
         * view is created, and the most recent value is the one displayed. It is null in a new
         * process until showWithGoldCoin runs.
         */
        var goldCoin: String? = null

        /**
         * 展示弹窗窗口
         */
        fun showWithGoldCoin(manager: FragmentManager, goldCoinStr: String) {
            // Assigned before show so that the new dialog's initViews reads this value.
            goldCoin = goldCoinStr
            TaskFinishDialog().show(manager)
        }
    }

    // ------------------------------------------ override function start --------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_task_finish, container, false)
    }

    /**
     * This runs after onViewCreated, so the dialog and its window already exist when setupWindow
     * adjusts them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    // ------------------------------------------ override function end ----------------------------------------------

    // ------------------------------------------ private function start ---------------------------------------------

    private fun setupWindow() {
        // 获取弹窗的dialog对象
        val dialog = dialog ?: return

        // Outside taps do not dismiss it; the close icon and the obtain button call dismiss.
        dialog.setCanceledOnTouchOutside(false)

        // 获取弹窗的窗口对象
        val window = dialog.window ?: return

        // 获取弹窗窗口的布局属性对象
        val attributes = window.attributes

        // 设置属性宽高
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // 设置弹窗的显示位置，中心
        attributes.gravity = Gravity.CENTER

        // 利用属性，重新设置窗口布局
        window.attributes = attributes

        // 设置弹窗的背景颜色，透明
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun initViews() {
        // Rebuilt by the fragment manager after a process restore, nothing has set goldCoin yet,
        // so the dialog closes instead.
        if (goldCoin == null) {
            dismissAllowingStateLoss()
            return
        }
        view!!.findViewById<ImageView>(R.id.iv_close).setOnClickListener { onCloseClick(it) }

        view!!.findViewById<FrameLayout>(R.id.obtain_gold_coin_layout).setOnClickListener { onObtainGoldClick(it) }

        // The passed string is shown as is, with no formatting here.
        view!!.findViewById<TextView>(R.id.reward_gold_coin).text = goldCoin

        EventTracker.onEvent(getHostActivity(), "task_center_finish_popup_show")
    }

    /**
     * 点击关闭图标
     */
    private fun onCloseClick(v: View) {
        EventTracker.onEvent(getHostActivity(), "task_center_finish_popup_btn_click", "btn_name", "关闭")
        dismiss()
    }

    /**
     * 点击去领取按钮
     */
    private fun onObtainGoldClick(v: View) {
        EventTracker.onEvent(getHostActivity(), "task_center_finish_popup_btn_click", "btn_name", "去任务中心")
        // 跳转到任务中心列表
        TaskCenterActivity.launch(getHostActivity())

        // Dismissed after the launch call, so hostActivity() is still available to pass to
        // TaskCenterActivity.
        dismiss()
    }

    // ------------------------------------------ private function end ----------------------------------------------

    // ------------------------------------------ public function start --------------------------------------------

    /**
     * 展示窗口，以commitAllowingStateLoss提交，规避状态丢失异常
     */
    fun show(manager: FragmentManager) {
        // Added under TAG. A commit made after the host saved its state may be dropped on restore,
        // so the dialog can fail to reappear.
        manager.beginTransaction().run {
            add(this@TaskFinishDialog, TAG)
            commitAllowingStateLoss()
        }
    }

    fun onTaskFinishDismissed() {

    }

    // ------------------------------------------ public function end ----------------------------------------------
}
