/*
 * Turns byte counts into readable text with a unit from B to PB. The unit index is log base 1024
 * of the size, truncated, so 1536 gives 1 (KB) and 5000000 gives 2 (MB); the index picks both the
 * divisor and the unit name. splitFileSize returns the number and the unit separately.
 */
package com.seldeno.picent.app.utils

import kotlin.math.pow

object FileSizeUtils {
    @JvmStatic
    fun formatFileSize(size: Long): String{
        // Zero returns "0" with no unit, since the log of zero gives no valid index.
        if(size == 0L){
            return size.toString()
        }
        val units = arrayOf("B", "KB", "MB", "GB", "TB", "PB")
        val digitGroups = (Math.log(size.toDouble()) / Math.log(1024.0)).toInt()
        val sizeDouble = if (size > 1024) size / 1024.0.pow(digitGroups.toDouble()) else size / 1024.0
        // Sizes below 1024 print raw bytes, such as 512B; from 1024 up, formatBytes uses two
        // decimals, so 1536 gives 1.50KB.
        return if (units[digitGroups] == "B") "${size}B" else formatBytes(size, showUnit = true, 2)
    }

    @JvmStatic
    fun formatBytes(
        size: Long, showUnit: Boolean, precision: Int
    ): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB", "PB")
        val digitGroups = (Math.log(size.toDouble()) / Math.log(1024.0)).toInt()
        // Below 1024 the value is not divided; above it, 5000000 with precision 2 gives 4.77MB in
        // the locale's decimal style.
        val sizeDouble = if (size >= 1024) size / 1024.0.pow(digitGroups.toDouble()) else size.toDouble()
        return if(showUnit){
            String.format("%.${precision}f", sizeDouble) + units[digitGroups]
        }else{
            String.format("%.${precision}f", sizeDouble)
        }
    }

    /**
     * 拆分大小单位
     * @return 0=大小 1=单位
     */
    @JvmStatic
    fun splitFileSize(size: Float): Array<String> {
        // Zero returns "0.0" with an empty unit, because the log of zero yields no unit index.
        if(size == 0f){
            return arrayOf(size.toString(), "")
        }
        val digitGroups = (Math.log(size.toDouble()) / Math.log(1024.0)).toInt()
        return splitFileSizeWithPrecision(size, 2)
    }

    @JvmStatic
    fun splitFileSizeWithPrecision(
        size: Float, precision: Int
    ): Array<String> {
        val units = arrayOf("B", "KB", "MB", "GB", "TB", "PB")
        val digitGroups = (Math.log(size.toDouble()) / Math.log(1024.0)).toInt()
        val sizeDouble = if (size >= 1024) size / 1024.0.pow(digitGroups.toDouble()) else size.toDouble()
        // B and KB round to whole numbers: 1536f gives "2" and "KB", while 5000000f with precision
        // 2 gives "4.77" and "MB".
        return if (digitGroups == 1 || digitGroups == 0) {
            arrayOf(String.format("%.0f", sizeDouble), units[digitGroups])
        } else {
            arrayOf(String.format("%.${precision}f", sizeDouble), units[digitGroups])
        }
    }
}
