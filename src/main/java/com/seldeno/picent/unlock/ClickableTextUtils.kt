/*
 * Builds styled, clickable text by finding each given substring and attaching a span that
 * recolours it, sets or clears its underline, and forwards taps to that substring's listener and
 * to Sensors Data click tracking.
 */
package com.seldeno.picent.unlock

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 可变点击字体
 */

object ClickableTextUtils {

    fun buildClickableText(
        text: String,
        color: Int,
        matchText: List<Pair<String, View.OnClickListener>>,
        underline: Boolean = false
    ): SpannableStringBuilder {
        // 可变点击字体
        val builder = SpannableStringBuilder(text)
        matchText.forEach {
            // Only the first occurrence is linked. In "Read the Terms", the match "Terms" gives
            // start 9 and end 14; text that is not found is skipped.
            val start = builder.indexOf(it.first)
            if (start >= 0) {
                // INCLUSIVE_INCLUSIVE lets the span grow over text later inserted at either edge.
                builder.setSpan(
                    ClickSpan(it, color, underline),
                    start,
                    start + it.first.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
        return builder
    }

    private class ClickSpan(
        val pair: Pair<String, View.OnClickListener>,
        val color: Int,
        val underline: Boolean
    ) :
        ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            pair.second?.onClick(widget)
            // 神策无埋点
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            // The super call runs first so that the colour and underline set next override the
            // link style it applies.
            super.updateDrawState(ds)
            ds.color = color
            ds.isUnderlineText = underline
        }
    }
}
