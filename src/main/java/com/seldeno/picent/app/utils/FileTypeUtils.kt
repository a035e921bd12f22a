/*
 * Identifies images by their leading bytes and videos by their extension. getFileType reads the
 * first ten bytes through getFileHeader and turns them into hex with bytesToHex. It then returns
 * the type of the first signature entry that matches that hex, or an empty string. isImage and
 * isGif build on getFileType, while isVideo never opens the file.
 */
package com.seldeno.picent.app.utils

import android.webkit.MimeTypeMap
import lib.log.core.Logger
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale

/**
 *  描述： 判断文件类型的工具
 */
object FileTypeUtils {
    // 负字节转十六进制时会扩展成 ffffffxx，签名按这种形式书写
    private val FILE_SIGNATURES = mapOf(
        "ffffffffffffffd8ffffff" to "jpg", // JPG 文件签名
        "ffffff89504e470d0a1a0a0000" to "png", // PNG 文件签名
        "47494638" to "gif", // GIF 文件签名
        "424D" to "bmp" // BMP 文件签名
    )
    private fun bytesToHex(bytes: ByteArray?): String? {
        val sb = StringBuilder()
        if (bytes == null || bytes.isEmpty()) {
            Logger.error("[FileType:93-bytesToHexString]:[错误]---> ${bytes!!}")
            return null
        }
        for (b in bytes) {
            // Bytes 0 to 15 give one digit and are padded to two below, while negative bytes give
            // eight digits and are kept whole.
            var hex = Integer.toHexString(b.toInt())
            hex = hex.lowercase(Locale.getDefault())
            if (hex.length < 2) {
                sb.append(0)
            }
            sb.append(hex)
        }
        return sb.toString()
    }
    private fun getFileHeader(filePath: String): String? {
        var fileHeader: String? = null
        var inputStream: FileInputStream? = null
        try {
            inputStream = FileInputStream(filePath)
            // A single read fills at most ten bytes; for a shorter file the remaining zeros are
            // still encoded, and any exception, such as a missing file, is logged and leaves null.
            val headerBytes = ByteArray(10)
            inputStream.read(headerBytes, 0, headerBytes.size)
            fileHeader = bytesToHex(headerBytes)
        } catch (e: Exception) {
            Logger.error("[FileType:72-getFileHeader]:[错误]---> $e")
        } finally {
            // Close errors are logged on their own and do not discard a header already read.
            try {
                inputStream?.close()
            } catch (e: IOException) {
                Logger.error("[FileType:80-getFileHeader]:[错误]---> $e")
            }
        }
        return fileHeader
    }

    @JvmStatic
    fun getFileType(filePath: String): String {
        val fileHeader = getFileHeader(filePath)
        // A signature matches when it starts with the header hex or the header hex starts with it.
        // The first match in declaration order wins, and a null header matches nothing.
        return FILE_SIGNATURES.entries.find {
            fileHeader != null && (it.key.lowercase(Locale.getDefault()).startsWith(fileHeader, ignoreCase = true) || fileHeader.lowercase(Locale.getDefault()).startsWith(
                it.key,
                ignoreCase = true
            ))
        }?.let {
            FILE_SIGNATURES.get(it.key)
        } ?: ""
    }

    @JvmStatic
    fun isImage(filePath: String): Boolean {
        // Only jpg, png and bmp count here; gif is reported by isGif.
        val fileType = getFileType(filePath)
        return fileType.equals("jpg", true) || fileType.equals("png", true) || fileType.equals("bmp", true)
    }

    @JvmStatic
    fun isGif(filePath: String?): Boolean{
        // A null path becomes an empty string, which cannot be opened, so the header is null and
        // the result is false.
        val fileType = getFileType(filePath ?: "")
        return "gif".equals(fileType, true)
    }
    @JvmStatic
    fun isVideo(filePath: String?): Boolean{
        // Decides from the extension text alone. An unknown extension gives a null MIME type and
        // false, while any MIME type containing "video", such as video/mp4, gives true.
        val ext = MimeTypeMap.getFileExtensionFromUrl(filePath ?: "")
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
        return mime?.contains("video") == true
    }
}
