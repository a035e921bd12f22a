/*
 * Builds WeChat share requests from AdItem values and sends them through the Open SDK's IWXAPI.
 * Callers get the shared instance from getInstance, get an item from one of the create methods,
 * and pass it to share with a scene. share picks a private send method by the item's getType
 * value. Each send method fills a WXMediaMessage with the matching media object, and sometimes a
 * PNG thumbnail from toPngBytes. It then wraps the message in a SendMessageToWX.Req with a
 * time-based transaction id. The api field is created and registered in the constructor, before
 * any send can run.
 */
package com.seldeno.picent.ad

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.Toast
import com.seldeno.picent.R
import com.seldeno.picent.share.content.AdItem
import com.seldeno.picent.share.content.AdItemType1
import com.seldeno.picent.share.content.AdItemType2
import com.seldeno.picent.share.content.AdItemType3
import com.seldeno.picent.share.content.AdItemType4
import com.seldeno.picent.share.content.AdItemType5
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import lib.log.core.Logger
import java.io.ByteArrayOutputStream

/**
 * The constructor is private, so only getInstance can build this class. The context from the first
 * call with a non-null context is kept and loads resources for all later shares.
 */
class WeixinShareManager private constructor(context: Context) {

    private val context: Context

    /**
     * Each cache holds the item its create method built last; a call with other values builds a
     * new one.
     */
    private var textShareContent: AdItem? = null
    private var emojiShareContent: AdItem? = null
    private var webpageShareContent: AdItem? = null
    private var videoShareContent: AdItem? = null
    private var imageShareContent: AdItem? = null

    /**
     * initApi sets this during construction. Every send method dereferences it with !!, so it must
     * stay non-null once the instance exists.
     */
    @JvmField
    var api: IWXAPI? = null

    /**
     * The context is stored before initApi runs, so the api is registered by the time getInstance
     * returns the instance.
     */
    init {
        this.context = context
        initApi(context)
    }

    companion object {

        private val APP_ID = "YOUR_WECHAT_APP_ID"//应用id
        /**
         * Edge length in pixels of the square thumbnails made in sendVideo and sendImage. A source
         * of any aspect ratio is stretched to 150 by 150.
         */
        private val THUMB_SIZE = 150

        /**
         * Created on the first getInstance call with a non-null context and returned unchanged
         * afterwards.
         */
        private var instance: WeixinShareManager? = null

        @JvmStatic
        fun getInstance(ctx: Context?): WeixinShareManager? {
            // A null context yields null even after an instance exists, because this check runs
            // before the instance is looked at.
            if (ctx == null) {
                return null
            }
            if (instance == null) {
                instance = WeixinShareManager(ctx)
            }
            return instance
        }

        //分享类型
        const val TYPE_TEXT = 0x0001//文本
        const val TYPE_IMAGE = 0x0002//图片
        const val TYPE_WEBPAGE = 0x0003//网页
        const val TYPE_VIDEO = 0x0004//视频
        const val TYPE_EMOJI = 0x0005//表情

        /** 发送给好友。 */
        @JvmField
        val SCENE_SESSION = 0x0000
        /** 发送给朋友圈。 */
        @JvmField
        val SCENE_TIMELINE = 0x0001
    }

    /**
     * 方法功能描述 : 创建分享标识
     *
     * @param type : 标识类型
     * @return : 返回一个string
     */
    private fun createTransactionId(type: String?): String {
        // Appends the current time in milliseconds to the prefix. For example, "img" at 123 ms
        // gives "img123". Two requests with the same prefix in the same millisecond get equal ids.
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    private fun initApi(context: Context) {
        // The api is created only if absent, but registerApp below runs on every call.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, APP_ID, true)
        }
        // 将app注册到微信
        api!!.registerApp(APP_ID)
    }

    /**
     * A call with the url of the cached item returns that item; any other url builds a new one.
     */
    fun createEmojiContent(url: String): AdItem? {
        // With nothing cached, ?. yields null, which never equals the non-null url, so the first
        // call always builds an item.
        if (emojiShareContent?.content != url) {
            emojiShareContent = AdItemType5(url)
        }
        return emojiShareContent
    }

    /**
     * The same caching rule applies: the cached item is returned only for the same title, content,
     * url and drawableResId. The item holds url as its content, as sendWebpage reads it.
     */
    fun createWebpageContent(title: String, content: String, url: String, drawableResId: Int): AdItem? {
        // let returns the comparison only when a cache exists. != true treats both false and the
        // null from an empty cache as a miss.
        if (webpageShareContent?.let { it.content == url && it.title == title && it.description == content && it.count == drawableResId } != true) {
            webpageShareContent = AdItemType3(url, title, content, drawableResId)
        }
        return webpageShareContent
    }

    fun createTextContent(content: String): AdItem? {
        // Text items are compared by description, not content, because sendText reads description.
        if (textShareContent?.description != content) {
            textShareContent = AdItemType1(content)
        }
        return textShareContent
    }

    /**
     * Uses the same content-keyed caching as createEmojiContent; createImageContent below follows
     * it too.
     */
    fun createVideoContent(url: String): AdItem? {
        if (videoShareContent?.content != url) {
            videoShareContent = AdItemType4(url)
        }
        return videoShareContent
    }

    fun createImageContent(url: String): AdItem? {
        if (imageShareContent?.content != url) {
            imageShareContent = AdItemType2(url)
        }
        return imageShareContent
    }

    /**
     * The description goes into the text object and is repeated as the message description.
     */
    private fun sendText(shareContent: AdItem, scene: Int) {
        val text = shareContent.description

        val textObj = WXTextObject()
        textObj.text = text

        val msg = WXMediaMessage()
        msg.mediaObject = textObj
        msg.description = text

        val req = SendMessageToWX.Req()
        req.transaction = createTransactionId("textshare")
        req.message = msg
        req.scene = scene
        api!!.sendReq(req)
    }

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality value of 100 is ignored. When
     * recycle is true, the caller must not touch the bitmap afterwards.
     */
    private fun toPngBytes(b: Bitmap, recycle: Boolean): ByteArray {
        //PNG 格式，质量 100
        val baos = ByteArrayOutputStream()
        b.compress(Bitmap.CompressFormat.PNG, 100, baos)
        // Recycling here is possible because compress has already written every byte into baos.
        if (recycle) {
            b.recycle()
        }
        // toByteArray returns its own copy of the buffer, so closing the stream afterwards leaves
        // result intact.
        val result = baos.toByteArray()
        try {
            baos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * The item's count field is used as a drawable resource id for the thumbnail. The decoded
     * bitmap is encoded at full size, not scaled to THUMB_SIZE.
     */
    private fun sendWebpage(shareContent: AdItem, scene: Int) {
        val url = shareContent.content
        val body = WXWebpageObject()
        body.webpageUrl = url

        val msg = WXMediaMessage(body)

        msg.title = shareContent.title
        msg.description = shareContent.description

        val thumbBmp = BitmapFactory.decodeResource(context.resources, shareContent.count)
        // When the resource cannot be decoded, the user sees a toast, but the request below is
        // still sent without thumbData.
        if (thumbBmp == null) {
            Toast.makeText(context, "图片不能为空", Toast.LENGTH_SHORT).show()
        } else {
            msg.thumbData = toPngBytes(thumbBmp, true)
        }

        val req = SendMessageToWX.Req()
        req.transaction = createTransactionId("webpage")
        req.message = msg
        req.scene = scene
        api!!.sendReq(req)
    }

    private fun sendVideo(shareContent: AdItem, scene: Int) {
        val body = WXVideoObject()
        val url = shareContent.content
        body.videoUrl = url

        val msg = WXMediaMessage(body)
        msg.title = shareContent.title
        msg.description = shareContent.description

        //设置缩略图
        val thumbBmp = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_album_launcher)
        // The thumbnail always comes from the app's launcher mipmap, whatever the video url is.
        val thumbBitmap = Bitmap.createScaledBitmap(thumbBmp, THUMB_SIZE, THUMB_SIZE, true)
        thumbBmp.recycle()
        msg.thumbData = toPngBytes(thumbBitmap, true)

        val req = SendMessageToWX.Req()
        req.transaction = createTransactionId("video")
        req.message = msg
        req.scene = scene
        api!!.sendReq(req)
    }

    private fun sendImage(shareContent: AdItem, scene: Int) {
        // A null content is logged and the share stops before any request is built.
        if (shareContent.content == null) {
            Logger.error("[WeixinShareManager:180-shareImage]:[错误]---> shareContent.url = null")
            return
        }
        // content is read as a local file path and decoded at full size.
        val bmp = BitmapFactory.decodeFile(shareContent.content)
        val imgObj = WXImageObject(bmp)
        imgObj.setImagePath(shareContent.content)

        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        msg.title = shareContent.title
        // An undecodable file stops here, after the image object is built but before any request
        // is sent.
        if (bmp == null) {
            Logger.error("[WeixinShareManager:187-shareImage]:[错误]---> bitmap = null")
            return
        }
        //设置缩略图
        val thumbBitmap = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true)
        // createScaledBitmap can return the source itself when it already has the target size.
        // Recycling it then would break the encode below, hence the identity check.
        if (thumbBitmap !== bmp) {
            bmp.recycle()
        }
        msg.thumbData = toPngBytes(thumbBitmap, true)

        val req = SendMessageToWX.Req()
        req.transaction = createTransactionId("img")
        req.message = msg
        req.scene = scene
        api!!.sendReq(req)
    }

    private fun sendEmoji(shareContent: AdItem, scene: Int) {
        // Only the session scene sends a real emoji. Any other scene routes the item through
        // sendImage, which treats content as an image file.
        if (scene == SCENE_SESSION) {
            val filePath = shareContent.content

            val emoji = WXEmojiObject()
            emoji.emojiPath = filePath

            val msg = WXMediaMessage()
            msg.mediaObject = emoji

            // The thumbnail is a platform drawable, not derived from the emoji file.
            val bitmap = BitmapFactory.decodeResource(context.resources, android.R.drawable.ic_input_add)
            msg.thumbData = toPngBytes(bitmap, true)

            val req = SendMessageToWX.Req()
            req.transaction = createTransactionId("emoji")
            req.message = msg
            req.scene = SCENE_SESSION
            api!!.sendReq(req)
        } else {
            sendImage(shareContent, scene)
        }
    }

    /**
     * 分享到微信
     */
    fun share(shareContent: AdItem?, scene: Int = SCENE_SESSION) {
        // A null item is logged and nothing is sent.
        if (shareContent == null) {
            Logger.error("[WeixinShareManager:90-share]:[错误]---> shareContent = null")
            return
        }
        // Dispatches on getType. A value outside the five TYPE constants matches no branch, so
        // nothing is sent and nothing is logged.
        when (shareContent.getType()) {
            TYPE_TEXT//文本
            -> sendText(shareContent, scene)
            TYPE_EMOJI//表情
            -> sendEmoji(shareContent, scene)
            TYPE_IMAGE//图片
            -> sendImage(shareContent, scene)
            TYPE_VIDEO//视频
            -> sendVideo(shareContent, scene)
            TYPE_WEBPAGE//网页
            -> sendWebpage(shareContent, scene)
        }
    }

}
