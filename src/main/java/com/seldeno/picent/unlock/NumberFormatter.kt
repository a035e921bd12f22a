/*
 * Formats numbers as strings with a fixed count of decimals, no grouping and at least one integer
 * digit, either rounding half up or truncating toward zero. NumberFormat.getInstance uses the
 * default locale, so the decimal separator follows it.
 */
package com.seldeno.picent.unlock

import java.math.RoundingMode
import java.text.NumberFormat

object NumberFormatter {

    private fun formatWithOptions(
        value: Double,
        grouping: Boolean,
        minIntegerDigits: Int,
        fractionDigits: Int,
        roundUp: Boolean
    ): String {
        val nf = NumberFormat.getInstance()
        nf.isGroupingUsed = grouping
        // Example with 2 digits: 2.567 gives 2.57 with roundUp and 2.56 without.
        nf.roundingMode = if (roundUp) RoundingMode.HALF_UP else RoundingMode.DOWN
        nf.minimumIntegerDigits = minIntegerDigits
        nf.minimumFractionDigits = fractionDigits
        nf.maximumFractionDigits = fractionDigits
        return nf.format(value)
    }

    /**
     * Formats a number to a fixed number of decimal places without thousands separators.
     * minIntegerDigits is 1.
     */
    fun formatFixed(value: Double, fractionDigits: Int, roundUp: Boolean): String {
        return formatWithOptions(value, false, 1, fractionDigits, roundUp)
    }

    /**
     * Float variant of [formatFixed].
     */
    fun formatFixedFloat(value: Float, fractionDigits: Int, roundUp: Boolean): String {
        // 2.3f widens to 2.2999999523..., so formatting it to one truncated digit gives 2.2.
        return formatFixed(value.toDouble(), fractionDigits, roundUp)
    }

}
