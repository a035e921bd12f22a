package com.seldeno.picent.unlock

import java.math.BigDecimal
import java.text.DecimalFormatSymbols

object NumberFormatUtils {
    fun formatDouble(number: Double): String =
        stripTrailingZeros2(NumberFormatter.formatFixed(number, 2, true))

    fun formatFloat(number: Float): String =
        stripTrailingZeros2(NumberFormatter.formatFixedFloat(number, 2, true))

    /**
     * "1.50" becomes "1.5" and "100.00" becomes "100", with no exponent form. The device's decimal
     * separator is read as a point, so NumberFormatter's "1,50" on a German device gives "1.5" too.
     * A string that is not a number throws NumberFormatException.
     */
    fun stripTrailingZeros2(str: String): String {
        return BigDecimal(str.replace(DecimalFormatSymbols.getInstance().decimalSeparator, '.')).stripTrailingZeros().toPlainString()
    }

    fun formatFloatPlain(number: Float): String =
        BigDecimal(NumberFormatter.formatFixedFloat(number, 2, true).replace(DecimalFormatSymbols.getInstance().decimalSeparator, '.')).stripTrailingZeros().toPlainString()
}
