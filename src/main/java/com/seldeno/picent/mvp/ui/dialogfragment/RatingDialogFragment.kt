/*
 * Rating prompt whose display is gated by timestamps kept in SharedPreferences through DataHelper.
 * showDialog returns early on the install day, within 7 days after a previous show, after a rating
 * of 3 or less, or when a market-jump record blocks it. Otherwise it stores the show time and
 * opens the dialog. The OK button routes by star count to RatingDialogFragment2 with a satisfied
 * or dissatisfied type. KeepOpenAdDialog's flag is set when the dialog opens and cleared on every
 * dismiss.
 */
package com.seldeno.picent.mvp.ui.dialogfragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.fragment.app.FragmentActivity
import com.seldeno.picent.R
import com.seldeno.picent.app.base.albumbase.dialog.PhotoDialogBase
import com.seldeno.picent.app.utils.DateTimeUtils
import com.seldeno.picent.app.utils.UmengAnalyticsProxy
import com.seldeno.picent.app.view.showToastInFragment
import com.jess.arms.utils.DataHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import lib.log.core.Logger

/**
 *    desc   : 评分dialog
 *
 */
class RatingDialogFragment : PhotoDialogBase() {

    /**
     * Returns true, which blocks the prompt, when the activity is null or no first-run timestamp
     * is stored. Otherwise it compares now with DateTimeUtils.endOfDay of that timestamp.
     */
    private fun isInstallToday(activity: FragmentActivity?): Boolean {
        if (activity == null) {
            Logger.error("[Rating1DialogFragment:91-isInstallDay]:[错误]---> activity = null")
            return true
        }
        //首次打开应用的时间戳
        val firstRunLong = DataHelper.getStringSF(activity, "KEY_FIRST_RUN")
        if (firstRunLong.isNullOrBlank()) {
            Logger.error("[Rating1DialogFragment:96-isInstallDay]:[当天]---> 没有获取到首次安装打开app的时间戳")
            return true
        }

        val nowLong = System.currentTimeMillis()
        val firstRunDayEndsLong = DateTimeUtils.endOfDay(firstRunLong.toLong())
        return (nowLong < firstRunDayEndsLong) == true
    }

    override fun showDialog(activity: FragmentActivity?) {
        //当天安装的不显示
        //显示过之后过7天内不再显示
        //控制用户3星以内不再显示
        //跳转应用市场成功过的不再显示
        //跳转应用市场失败后7天内不再显示
        val showTime = DataHelper.getStringSF(activity, "KEY_RATING_DIALOG_SHOW_TIME")
        val goToMarketTime = DataHelper.getStringSF(activity, "KEY_RATING_DIALOG_GO_TO_MARKET_TIME")

        // The log recomputes the same five conditions as the checks that follow; keep the two in
        // step when changing either.
        Logger.debug("[Rating1DialogFragment:85-show]:[显示评分对话框]---> " +
                "是安装当天:${isInstallToday(activity)} | " +
                "是显示过的7天内:${showTime.isNullOrBlank().not() && System.currentTimeMillis() < DateTimeUtils.endOfDay(showTime!!.toLong()) + 604800000} | " +
                "控制了不再显示(3星以下):${DataHelper.getStringSF(activity, "KEY_RATING_DIALOG_CONTROL_DONT_SHOW").isNullOrBlank().not()} | " +
                "跳转到应用市场成功过:${goToMarketTime.isNullOrBlank().not() && goToMarketTime == "-1"} | " +
                "跳转到应用市场失败且在7日内:${goToMarketTime.isNullOrBlank().not() && goToMarketTime != "-1" && System.currentTimeMillis() < DateTimeUtils.endOfDay(goToMarketTime!!.toLong()) + 604800000}")
        // Each check returns before the show time is recorded, so a suppressed attempt does not
        // restart the 7-day window.
        if (isInstallToday(activity)) return
        // 604800000 ms is 7 × 24 × 60 × 60 × 1000, that is 7 days. A prompt shown on day D stays
        // blocked until 7 days after endOfDay of D.
        if (showTime.isNullOrBlank().not() && System.currentTimeMillis() < DateTimeUtils.endOfDay(showTime!!.toLong()) + 604800000) return
        //控制过的三星以下的用户，不显示评分弹框
        val dontShow = DataHelper.getStringSF(activity, "KEY_RATING_DIALOG_CONTROL_DONT_SHOW")
        if (dontShow.isNullOrBlank().not()) return
        // The stored value "-1", which the log labels as a successful market jump, blocks the
        // prompt permanently.
        if (goToMarketTime.isNullOrBlank().not() && goToMarketTime == "-1") return
        if (goToMarketTime.isNullOrBlank().not() && goToMarketTime != "-1" && System.currentTimeMillis() < DateTimeUtils.endOfDay(goToMarketTime!!.toLong()) + 604800000) return

        DataHelper.setStringSF(activity, "KEY_RATING_DIALOG_SHOW_TIME", System.currentTimeMillis().toString())
        UmengAnalyticsProxy.trackEvent(activity, "rate_dialog_show")

        super.showDialog(activity)
        // Set only after super.showDialog; dismiss resets it to false.
        KeepOpenAdDialog.setKeepOpen(true)
    }

    override fun loadData(bundle: Bundle?) {

    }

    override fun initView(view: View) {
        val ivClose = view.findViewById<ImageView>(R.id.btn_rating1_close)
        val rbBar = view.findViewById<AppCompatRatingBar>(R.id.rb_rating1_bar)

        view.findViewById<TextView>(R.id.btn_rating1_ok).setOnClickListener {

            // Below one star the dialog stays open and only a toast is shown.
            if (rbBar.rating < 1) {
                showToastInFragment(this, "至少选择一颗星哦！")
            } else if (rbBar.rating <= 3) {
                val bundle = Bundle()
                bundle.putString(paramRatingType, ratingTypeDissatisfied)
                val dialog = RatingDialogFragment2()
                dialog.showDialogWithBundle(this.getHostActivity()!!, bundle, "")
                DataHelper.setStringSF(this.getHostActivity(), "KEY_RATING_DIALOG_CONTROL_DONT_SHOW", System.currentTimeMillis().toString())
                dismiss()
            } else {
                val bundle = Bundle()
                bundle.putString(paramRatingType, ratingTypeSatisfied)
                val dialog = RatingDialogFragment2()
                dialog.showDialogWithBundle(this.getHostActivity()!!, bundle, "")
                dismiss()
            }
            // Tracked on every OK click, including the under-one-star case where nothing else
            // happens.
            UmengAnalyticsProxy.trackEventPair(this.getHostActivity(), "rate_dialog_submit_click", rbBar.rating.toString())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        view.findViewById<TextView>(R.id.btn_rating1_cancel).setOnClickListener {
            dismiss()
            UmengAnalyticsProxy.trackEvent(this.getHostActivity(), "rate_dialog_cancel_click")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Unlike cancel, the close button also reports the current rating.
        ivClose.setOnClickListener {
            dismiss()
            UmengAnalyticsProxy.trackEventPair(this.getHostActivity(), "rate_dialog_close_click", rbBar.rating.toString())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Back presses and outside touches are disabled, so only the three buttons can close the
     * dialog.
     */
    override fun initDialog() {
        this.isCancelable = false
        this.setCanceledOnTouchOutside(false)
    }

    override fun setDialogStyle() { //Not need to set style for RatingDialogFragment.
    }

    /**
     * Every close path goes through here, so the keep-open flag is cleared whichever button is
     * used.
     */
    override fun dismiss() {
        super.dismiss()
        KeepOpenAdDialog.setKeepOpen(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_rating1
    }

    companion object {
        /**
         * Bundle key and values read by RatingDialogFragment2 to choose its satisfied or
         * dissatisfied variant.
         */
        const val paramRatingType = "PARAM_RATING_TYPE"
        const val ratingTypeSatisfied = "RATING_TYPE_SATISFIED"
        const val ratingTypeDissatisfied = "RATING_TYPE_DISSATISFIED"
    }
}
