/*
 * Removes entries from the system media database by file path, and deletes plain files from disk.
 * The batch methods split the path list with chunk(100) and pass each batch to buildDataSelection,
 * which turns it into one OR-joined _data selection for ContentResolver.delete. A batch that fails
 * is logged and the next batch still runs. No state is kept between calls.
 */
package com.seldeno.picent.app.utils

import android.content.Context
import android.provider.MediaStore
import com.seldeno.picent.app.view.chunk
import lib.log.core.Logger
import java.io.File
import kotlin.jvm.JvmStatic

object FileUtil
{
    /**
     * 删除媒体数据库文件
     *
     * @param paths 路径集合(多数路径)
     */
    @JvmStatic
    fun updateImage(context: Context?, paths: List<String>)
    {
        // A null context or an empty list only logs and returns, so nothing is deleted.
        if(context == null)
        {
            Logger.error("[FileUtil:59-updateImage]:[context为null]")
            return
        }

        if(paths.isEmpty())
        {
            Logger.error("[FileUtil:59-updateImage]:[路径集合为null或为空]")
            return
        }

        // 每次最多处理 100 条路径
        for (temp in paths.chunk(100))
        {
            try
            {
                // Deletes every image row whose _data equals one of the batch's paths; the values
                // are written into the selection itself, so the selection args are null.
                context.contentResolver.delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    buildDataSelection(temp),
                    null
                )
            }
            catch (e: Exception)
            {
                Logger.error("更新系统数据库图片失败", e)
            }
        }
    }

    // Joins one _data = '...' term per path with or; for the paths a and b'c it yields _data = 'a'
    // or _data = 'b''c'. A null list returns null.
    private fun buildDataSelection(path: List<String>?): String?
    {
        if(path == null)
        {
            return null
        }

        val sb = StringBuilder()

        for(i in 0..(path.size-1))
        {

            // The separator goes only before terms after the first, so the clause never starts or
            // ends with or.
            if(i>0)
            {
                sb.append(String.format(" or "))
            }
            // 路径中的单引号需转义
            sb.append(String.format("_data = '%s'", path[i].replace("'", "''")))
        }
        return sb.toString()
    }

    /**
     * 更新数据库视频
     *
     * @param paths 路径集合
     */
    @JvmStatic
    fun updateVideo(context: Context?, paths: List<String>)
    {
        if(context == null)
        {
            Logger.error("[FileUtil:59-updateVideo]:[context为null]")
            return
        }

        if(paths.isEmpty())
        {
            Logger.error("[FileUtil:59-updateVideo]:[路径集合为null或为空]")
            return
        }

        // 每次最多处理 100 条路径
        for (temp in paths.chunk(100))
        {
            try
            {
                // The same batch delete as for images, against the video collection.
                context.contentResolver.delete(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    buildDataSelection(temp),
                    null
                )
            }
            catch (e: Exception)
            {
                Logger.error("更新系统数据库视频失败", e)
            }
        }
    }

    /**
     * 从媒体数据库删除单个文件
     *
     * @param mediaType 273: 图片, 546: 视频
     */
    @JvmStatic
    fun deleteFromMediaStore(context: Context?, path: String, mediaType: Int = AlbumUtils.PHOTO_TYPE_IMAGE)
    {
        // If mediaType matches neither AlbumUtils constant, the when falls through and nothing is
        // deleted.
        if(context == null) return
        when(mediaType)
        {
            AlbumUtils.PHOTO_TYPE_IMAGE ->
            {
                try
                {
                    // Here the path is a bound argument, so unlike buildDataSelection no quote
                    // escaping is needed.
                    context.contentResolver.delete(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "${MediaStore.Images.Media.DATA}=?",
                        arrayOf(path)
                    )
                }
                catch(e: Exception)
                {
                    Logger.error("更新系统数据库图片失败", e)
                }
            }

            AlbumUtils.PHOTO_TYPE_VIDEO ->
            {
                try
                {
                    context.contentResolver.delete(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        "${MediaStore.Video.Media.DATA}=?",
                        arrayOf(path)
                    )
                }
                catch(e: Exception)
                {
                    Logger.error("更新系统数据库视频失败", e)
                }
            }
        }
    }

    /**
     * 删除本地文件
     *
     * @param filePath 路径
     * @return 是否删除成功
     */
    @JvmStatic
    fun deleteFile(filePath: String): Boolean
    {
        // Stays false when the file is missing, when delete fails, or when an exception is thrown;
        // the exception is logged without its cause.
        var mRet = false
        try
        {
            val file = File(filePath)
            if (file.exists())
            {
                mRet = file.delete()
            }
        }
        catch (e: Exception)
        {
            Logger.error("删除文件失败")
        }
        return mRet
    }
}
