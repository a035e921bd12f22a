package com.seldeno.picent.app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.seldeno.picent.ad.WeixinShareManager
import java.io.File
import java.util.ArrayList

/**
 * The share actions of the result and share screens: WeChat through [WeixinShareManager] or
 * WeChat's share screens ([ShareUtil]), other apps through the system share sheet.
 */
object ShareIntents {

    /** Share target: a WeChat chat. */
    const val WEIXIN_FRIENDS = 0

    /** Share target: WeChat moments. */
    const val WEIXIN_MOMENTS = 1

    private fun mimeOf(file: File): String = when {
        AlbumUtils.isVideoFile(file.absolutePath) -> "video/*"
        AlbumUtils.isImageFile(file.absolutePath) -> "image/*"
        else -> "*/*"
    }

    private fun sceneOf(target: Int): Int =
        if (target == WEIXIN_MOMENTS) WeixinShareManager.SCENE_TIMELINE else WeixinShareManager.SCENE_SESSION

    /** Shares the file through the system share sheet. */
    @JvmStatic
    fun shareFile(context: Context?, path: String?) {
        if (path.isNullOrEmpty()) return
        val file = File(path)
        ShareUtil.shareFile(context, file, mimeOf(file))
    }

    @JvmStatic
    fun shareImage(context: Context?, path: String?) {
        if (path.isNullOrEmpty()) return
        ShareUtil.shareFile(context, File(path), "image/*")
    }

    @JvmStatic
    fun shareMore(context: Context?, path: String?) = shareFile(context, path)

    @JvmStatic
    fun shareFileToFriend(context: Context?, file: File) {
        ShareUtil.shareFile(context, file, mimeOf(file))
    }

    @JvmStatic
    fun shareVideoToWechat(context: Context?, file: File?) {
        ShareUtil.shareVideoToWeixin(context, file)
    }

    @JvmStatic
    fun shareVideoToWeixinFriends(context: Context?, file: File?) {
        ShareUtil.shareVideoToWeixin(context, file)
    }

    @JvmStatic
    fun shareImagesToWeixinFriends(context: Context?, files: List<File>) {
        ShareUtil.shareImagesToWeixin(context, ArrayList(files))
    }

    @JvmStatic
    fun shareImageToWeixinMoments(context: Context?, file: File) {
        ShareUtil.shareImageToWeixinCircle(context, file)
    }

    /** A GIF goes to a WeChat chat as an emoji. */
    @JvmStatic
    fun shareGifToWeixin(controller: WeixinShareManager?, file: File) {
        if (controller == null) return
        controller.share(controller.createEmojiContent(file.absolutePath), WeixinShareManager.SCENE_SESSION)
    }

    /** An image file to WeChat, [scene] being WeixinShareManager.SCENE_SESSION or SCENE_TIMELINE. */
    @JvmStatic
    fun shareFileToWeixin(controller: WeixinShareManager?, file: File?, scene: Int) {
        if (controller == null || file == null) return
        controller.share(controller.createImageContent(file.absolutePath), scene)
    }

    /** Shares several images through the system share sheet. */
    @JvmStatic
    fun shareImagesToMore(context: Context?, files: List<File>) {
        if (context == null || files.isEmpty()) return
        val uris = ArrayList<Uri>()
        for (file in files) {
            if (file.exists()) {
                uris.add(FileProvider.getUriForFile(context, ActivityUtils.getFileProviderAuthority(context), file))
            }
        }
        if (uris.isEmpty()) return
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.type = "image/*"
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(Intent.createChooser(intent, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** A web page to a WeChat chat or moments ([target] WEIXIN_FRIENDS / WEIXIN_MOMENTS). */
    @JvmStatic
    fun shareWebPage(
        controller: WeixinShareManager?,
        target: Int,
        url: String?,
        title: String,
        description: String,
        thumbResId: Int
    ) {
        if (controller == null || url.isNullOrEmpty()) return
        controller.share(controller.createWebpageContent(title, description, url, thumbResId), sceneOf(target))
    }

    /** Shares the link as text through the system share sheet. */
    @JvmStatic
    fun shareToOtherApps(context: Context?, url: String?) {
        if (context == null || url.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, url)
        context.startActivity(Intent.createChooser(intent, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
