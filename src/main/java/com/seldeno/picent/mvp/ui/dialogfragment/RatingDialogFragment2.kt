/*
 * Shows a rating prompt that cannot be cancelled, in one of two variants chosen by the
 * "PARAM_RATING_TYPE" argument: a satisfied variant that sends the user to the app market, and a
 * dissatisfied variant that opens the feedback screen. loadData stores the variant in ratingType,
 * and initView then picks the image, the texts and the OK handler from it. The close, cancel and
 * OK handlers each log an analytics event for the current variant and then dismiss the dialog.
 */
package com.seldeno.picent.mvp.ui.dialogfragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.seldeno.picent.R
import com.seldeno.picent.app.base.albumbase.dialog.PhotoDialogBase
import com.seldeno.picent.app.utils.UmengAnalyticsProxy
import com.seldeno.picent.app.view.goToMarket
import com.seldeno.picent.mvp.ui.activity.FeedbackActivity
import com.jess.arms.utils.DataHelper

class RatingDialogFragment2 : PhotoDialogBase() {
    companion object {
        /**
         * Stored under the go-to-market time key in place of a timestamp when the market opened
         * successfully.
         */
        const val NO_TIME_VALUE = "-1"
    }

    /**
     * Defaults to the satisfied variant. Any value other than the two handled strings leaves the
     * image, texts and OK listener unset, and makes close and cancel dismiss without logging.
     */
    private var ratingType = "RATING_TYPE_SATISFIED"

    override fun setDialogStyle() {

    }

    override fun initDialog() {
        // The back key and outside taps cannot dismiss the dialog, so only the buttons close it.
        isCancelable = false
        setCanceledOnTouchOutside(false)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        val ivImage = view.findViewById<ImageView>(R.id.iv_rating2_image)
        val btnClose = view.findViewById<ImageView>(R.id.btn_rating2_close)
        val tvText1 = view.findViewById<TextView>(R.id.tv_rating2_text1)
        val tvText2 = view.findViewById<TextView>(R.id.tv_rating2_text2)
        val btnCancel = view.findViewById<TextView>(R.id.btn_rating2_cancel)
        val btnOk = view.findViewById<TextView>(R.id.btn_rating2_ok)

        // Reads ratingType, so loadData has to have run before this; otherwise the satisfied
        // default is shown.
        when (ratingType) {
            "RATING_TYPE_SATISFIED" -> {
                //非常满意
                ivImage.setImageResource(R.mipmap.img_rating_satisfied)
                tvText1.text = "喜欢就给个评价吧"
                tvText2.text = "去应用市场给${getString(R.string.app_name)}给个好评吧！"
                btnOk.text = "给好评"
                btnOk.setOnClickListener(::onGoodRateClicked)

                //打点
                UmengAnalyticsProxy.trackEvent(getActivity(), "go_market_dialog_show")
            }

            "RATING_TYPE_DISSATISFIED" -> {
                //不满意
                ivImage.setImageResource(R.mipmap.img_rating_dissatisfied)
                tvText1.text = "我们会继续努力"
                tvText2.text = "给我们一些建议，让我们变得更好！"
                btnOk.text = "写建议"
                btnOk.setOnClickListener(::onWriteSuggestionClicked)

                UmengAnalyticsProxy.trackEvent(getActivity(), "suggest_dialog_show")
            }
        }

        btnCancel.setOnClickListener(::onCancelClicked)
        btnClose.setOnClickListener(::onCloseClicked)
    }

    override fun loadData(arguments: Bundle?) {
        // A null bundle and a missing key both fall back to the satisfied variant.
        ratingType = arguments?.getString("PARAM_RATING_TYPE")
                ?: "RATING_TYPE_SATISFIED"
    }

    private fun onCloseClicked(view: View) {
        when (ratingType) {
            "RATING_TYPE_SATISFIED" -> {
                //非常满意
                UmengAnalyticsProxy.trackEvent(getActivity(), "go_market_dialog_close_click")
            }

            "RATING_TYPE_DISSATISFIED" -> {
                //不满意
                UmengAnalyticsProxy.trackEvent(getActivity(), "suggest_dialog_close_click")
            }
        }
        dismiss()
    }

    /**
     * 写建议
     */
    private fun onWriteSuggestionClicked(view: View) {
        // The dialog is dismissed first; the host activity is still used afterwards to log the
        // click and launch the feedback screen.
        dismiss()

        UmengAnalyticsProxy.trackEvent(getActivity(), "suggest_dialog_write_click")
        FeedbackActivity.start(getActivity())
    }

    /**
     * 给好评
     */
    private fun onGoodRateClicked(view: View) {
        // goToMarket reports whether the market could be opened. On success the "-1" marker is
        // stored; on failure the current epoch milliseconds are stored as a string. The second
        // value of the event records which outcome happened.
        if (getActivity().goToMarket()) {
            DataHelper.setStringSF(getActivity(), "KEY_RATING_DIALOG_GO_TO_MARKET_TIME", NO_TIME_VALUE)
            UmengAnalyticsProxy.trackEventPair(getActivity(), "go_market_dialog_good_rate_click", "成功")
        } else {
            DataHelper.setStringSF(getActivity(), "KEY_RATING_DIALOG_GO_TO_MARKET_TIME", System.currentTimeMillis().toString())
            UmengAnalyticsProxy.trackEventPair(getActivity(), "go_market_dialog_good_rate_click", "失败")
        }
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        when (ratingType) {
            "RATING_TYPE_SATISFIED" -> {
                //非常满意
                UmengAnalyticsProxy.trackEvent(getActivity(), "go_market_dialog_cancel_click")
            }
            "RATING_TYPE_DISSATISFIED" -> {
                //不满意
                UmengAnalyticsProxy.trackEvent(getActivity(), "suggest_dialog_cancel_click")
            }
        }
        dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_rating2
    }
}
