/*
 * Sends image and video files to other apps through ACTION_SEND or ACTION_SEND_MULTIPLE intents,
 * either through a system chooser or aimed at fixed share activities of one external app. On
 * Android N and above, files are exposed as content URIs. These come from the media store through
 * getImageContentUri or getVideoContentUri, or from the FileProvider authority given by
 * ActivityUtils. Below N, plain file URIs are used. The media store lookups may insert a row for a
 * file that has none, so sharing can add entries to the system media database.
 */
package com.seldeno.picent.app.utils

import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.FileProvider
import lib.log.core.Logger
import java.io.File
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 分享工具类
 */
@Deprecated(message = "WeixinShareUtil")
object ShareUtil
{
    private fun getImageContentUri(context: Context, imageFile: File): Uri?
    {
        val filePath = imageFile.absolutePath
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID),
            MediaStore.Images.Media.DATA + "=? ",
            arrayOf(filePath),
            null
        )

        val uri: Uri?

        if (cursor != null && cursor.moveToFirst())
        {
            val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            val baseUri = Uri.parse("content://media/external/images/media")
            uri = Uri.withAppendedPath(baseUri, "" + id)
        }
        else
        {
            if (imageFile.exists())
            {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATA, filePath)
                uri = context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )
            }
            else
            {
                uri = null
            }
        }

        // The cursor is closed whether or not a row was found.
        cursor?.close()

        return uri
    }

    // Tries three sources in order and keeps the first non-null one: an existing video row's URI,
    // then a newly inserted row's URI, then a FileProvider URI. A missing file returns null at
    // once, and a FileProvider exception is logged and leaves the result null.
    private fun getVideoContentUri(context: Context, imageFile: File): Uri?
    {
        if (!imageFile.exists())
        {
            Logger.error("[ShareUtil:147-getVideoContentUri]:[错误]---> file不存在")
            return null
        }

        val filePath = imageFile.absolutePath
        var uri: Uri? = null

        val cursor = context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Video.Media._ID),
            MediaStore.Video.Media.DATA + "=?",
            arrayOf(filePath),
            null
        )

        // The cursor is closed here whether or not a row was found.
        cursor?.let {
            if (it.moveToFirst())
            {
                val id = it.getInt(it.getColumnIndex(MediaStore.MediaColumns._ID))
                val baseUri = Uri.parse("content://media/external/video/media")
                uri = Uri.withAppendedPath(baseUri, "" + id)
            }
            it.close()
        }

        if (uri == null)
        {
            val values = ContentValues()
            values.put(MediaStore.Video.Media.DATA, filePath)
            uri = context.contentResolver.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                values
            )
        }

        if (uri == null)
        {
            try
            {
                uri = FileProvider.getUriForFile(
                    context,
                    ActivityUtils.getFileProviderAuthority(context),
                    imageFile
                )
            }
            catch (e: Exception)
            {
                Logger.error("[Sharetil:170-getVideoContentUri]:[错误]---> $e")
            }
        }

        return uri
    }

    /**
     * 分享文件
     */
    @JvmStatic
    @JvmOverloads
    fun shareFile(context: Context?, file: File, shareType: String = "", title: String = "分享到")
    {
        if (context == null)
        {
            return
        }

        if (!file.exists())
        {
            Logger.error("[ShareUtil:147-shareFile]:[错误]---> file不存在")
            return
        }

        val intent = Intent(Intent.ACTION_SEND)
        var uri: Uri? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            uri = if ("video/*" == shareType)
            {
                getVideoContentUri(context, file)
            }
            else
            {
                FileProvider.getUriForFile(
                    context,
                    ActivityUtils.getFileProviderAuthority(context),
                    file
                )
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        else
        {
            uri = Uri.fromFile(file)
        }

        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.type = shareType

        val chooser = Intent.createChooser(intent, title)

        // The chooser is started only when some activity can handle the intent; otherwise the
        // method returns silently.
        if (intent.resolveActivity(context.packageManager) != null)
        {
            context.startActivity(chooser)
        }
    }

    fun shareImage(context: Context, file: File, title: String)
    {
        shareFile(context, file, "image/*", title)
    }

    // Aims ACTION_SEND at one fixed activity of an external app. If the file is not an existing
    // regular file, the intent is still sent, but without EXTRA_STREAM. FLAG_ACTIVITY_NEW_TASK
    // lets a non-Activity context start it.
    fun shareImageToWeixinCircle(context: Context?, file: File)
    {
        if (context == null)
        {
            return
        }
        val intent = Intent()
        val comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
        intent.component = comp
        intent.action = Intent.ACTION_SEND
        intent.type = "image/*"

        if (file.isFile && file.exists())
        {
            val uri: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                uri = FileProvider.getUriForFile(
                    context,
                    ActivityUtils.getFileProviderAuthority(context),
                    file
                )
            }
            else
            {
                uri = Uri.fromFile(file)
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri)

        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * 分享多个图片到微信
     */
    fun shareImagesToWeixin(
        context: Context?,
        files: ArrayList<File>,
        weixinType: String? = null
    )
    {
        if (context == null)
        {
            return
        }

        val intent = Intent()

        val list = ArrayList<Uri>()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // Each file prefers its media store URI and falls back to FileProvider, so the list
            // holds one URI per file in input order.
            for (uri in files)
            {
                var contentUri: Uri? = getImageContentUri(context, uri)
                if (contentUri == null)
                {
                    contentUri = FileProvider.getUriForFile(
                        context,
                        ActivityUtils.getFileProviderAuthority(context),
                        uri
                    )
                }
                list.add(contentUri!!)
            }
        }
        else
        {
            for (uri in files)
            {
                list.add(Uri.fromFile(uri))
            }
        }
        // WEIXIN and WEIXIN_CIRCLE each pick a fixed target activity. Any other value, null
        // included, leaves the component unset.
        val compentName: ComponentName? =
            if ("WEIXIN" == weixinType)
            {
                ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
            }
            else if ("WEIXIN_CIRCLE" == weixinType)
            {
                ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
            }
            else
            {
                null
            }
        intent.component = compentName
        intent.action = Intent.ACTION_SEND_MULTIPLE
        intent.type = "image/*"
        // The read and write grants cover the content URIs in the EXTRA_STREAM list.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list)

        context.startActivity(Intent.createChooser(intent, "分享到"))

    }

    /**
     * 分享多个图片: no fixed target, so the chooser lists every app that takes several images.
     */
    fun shareImages(context: Context?, files: ArrayList<File>)
    {
        shareImagesToWeixin(context, files, null)
    }

    fun shareVideo(context: Context, file: File, title: String)
    {
        shareFile(context, file, "video/*", title)
    }

    // Returns at once on a null context or file. A path that is not an existing regular file is
    // sent without EXTRA_STREAM. Unlike shareImageToWeixinCircle, this method wraps its
    // fixed-target intent in a chooser.
    fun shareVideoToWeixin(context: Context?, videoFile: File?)
    {
        if (context == null || videoFile == null)
        {
            return
        }

        val intent = Intent()
        val comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
        intent.component = comp
        intent.action = Intent.ACTION_SEND
        intent.type = "video/*"

        if (videoFile.isFile && videoFile.exists())
        {
            val uri: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                uri = FileProvider.getUriForFile(
                    context,
                    ActivityUtils.getFileProviderAuthority(context),
                    videoFile
                )
            }
            else
            {
                uri = Uri.fromFile(videoFile)
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri)
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        val chooser = Intent.createChooser(intent, "分享到")
        context.startActivity(chooser)
    }
}
