/*
 * Sends content from the app to WeChat through its open SDK: files, GIF emoji, images from disk or
 * memory, music, mini programs, music videos, web pages, text and video, plus a payment request
 * built from an order entity. Callers get the singleton from getInstance, which also creates the
 * static IWXAPI that every share method sends through, so it must run before any share call. Each
 * share method first checks that WeChat is installed, wraps its payload in a WXMediaMessage inside
 * a SendMessageToWX.Req tagged by buildTransaction, and sends it. A local file is handed over as a
 * FileProvider content URI, with read permission granted to the WeChat package, when
 * isWxFileShareSupported and isNougatOrAbove both hold, and otherwise as an absolute path. Image
 * shares also attach a thumbnail whose longer side is scaled to thumbSize.
 */
package com.seldeno.picent.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.view.ContextKt;
import com.seldeno.picent.mvp.model.entity.VipOrderEntity;
import com.seldeno.picent.mvp.model.entity.WxShareMusicVideoEntity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WxShareHelper {

    /**
     * Target length in pixels of a thumbnail's longer side; the shorter side is scaled in
     * proportion using integer division, so it rounds down.
     */
    private static final int thumbSize = 150;

    public static final String downloadShareToFriends = "download_share_to_friends";
    public static final String downloadShareToMoment = "download_share_to_moment";
    public static final String downloadShareMore = "download_share_more";
    public static final String justDownload = "just_download";

    /**
     * SDK handle used by every share method; it is assigned only on the first getInstance call, so
     * later calls with a different Context keep the first handle.
     */
    private static IWXAPI api;

    private static volatile WxShareHelper instance;

    private WxShareHelper() {
    }

    /**
     * Creates the instance and api together under the class lock, so api is non-null whenever an
     * instance exists; only the Context passed on the first call reaches WXAPIFactory.
     */
    public static synchronized WxShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WxShareHelper();
            // The third argument is the SDK's checkSignature flag, passed as false.
            api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        }
        return instance;
    }

    /**
     * Encodes the bitmap as PNG for use as message thumbData; with needRecycle the source is
     * recycled right after compression, so callers must not touch it afterwards.
     */
    private byte[] bitmapToPngBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Produces square JPEG bytes by drawing the top-left min(width, height) square of bmp,
     * unscaled, into a new RGB_565 bitmap and compressing that. For a 112x150 thumbnail the side
     * is 112, so the bottom 38 rows are dropped and a 112x112 JPEG results.
     */
    public static byte[] bitmapToJpegBytes(Bitmap bmp, boolean needRecycle) {
        int desWith = (bmp.getHeight() > bmp.getWidth()) ? bmp.getWidth() : bmp.getHeight();
        int desHeight = desWith;
        Bitmap backgroundBmp = Bitmap.createBitmap(desWith, desHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(backgroundBmp);

        // Source and destination rects are identical, so pixels are copied one to one and anything
        // outside the square is cut off rather than scaled.
        canvas.drawBitmap(bmp, new Rect(0, 0, desWith, desHeight), new Rect(0, 0, desWith, desHeight), null);
        if (needRecycle) {
            bmp.recycle();
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();

        backgroundBmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // The intermediate square bitmap serves only the compression step, so it is released here
        // whatever needRecycle says.
        backgroundBmp.recycle();

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the type followed by the current time in milliseconds, or the time alone when type
     * is null; two calls with the same type in the same millisecond give the same string.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

    /**
     * True on API level 24 and above, the level from which local files are sent as content URIs
     * instead of paths.
     */
    private static boolean isNougatOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * 微信版本是否支持文件分享
     */
    private static boolean isWxFileShareSupported(Context context){
        // Builds a separate IWXAPI on every call instead of using the shared one, then compares
        // the API level the installed WeChat reports against a fixed threshold.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        int wxSdkVersion = api.getWXAppSupportAPI();
        if (wxSdkVersion >= 654314752) {
            return true;
        }
        return false;
    }

    /**
     * Sends a WeChat Pay request; a null entity does nothing. It creates and registers its own
     * IWXAPI, so it does not depend on getInstance having run.
     */
    public static void sendWxPay(Context context, VipOrderEntity entity) {
        if (entity == null) {
            return;
        }

        // IWXAPI 是第三方app和微信通信的openapi接口
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);

        // 将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");

        // packageValue is a fixed string and appId the app id; every other field is copied
        // unchanged from the entity.
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = entity.getPartnerId();
        request.prepayId = entity.getPrepayId();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = entity.getNonceStr();
        request.timeStamp = entity.getTimeStamp();
        request.sign = entity.getSign();
        api.sendReq(request);
    }

    /**
     * 分享文件
     */
    public void shareFile(Context context, File file, int scene) {
        // Shares a file to the given scene. Installation is checked twice, once through the
        // application context and once through the shared api after registration; either failing
        // shows a toast and stops.
        if (!ContextKt.isWeChatInstalled(AlbumApplication.getInstance())) {
            ToastUtil.showToast(AlbumApplication.getInstance(), "微信未安装");
            return;
        }

        // A missing file returns silently, with no toast or log.
        if (!file.exists()) {
            return;
        }
        // Of the share methods, only this one registers the app id on the shared api before
        // sending.
        api.registerApp("YOUR_WX_APP_ID");
        if(!api.isWXAppInstalled()){
            ToastUtil.showToast(context, "未安装微信");
            return;
        }

        // The limit is 10 * 1024 * 1024 bytes and inclusive: a file of exactly 10485760 bytes
        // passes, one byte more is rejected.
        if(file.length() > 10485760L){
            ToastUtil.showToast(context, "文件超过10M");
            return;
        }
        String pathUri;
        // The content URI comes from the app's FileProvider authority, and the grant lets the
        // WeChat package read it; without both conditions the raw absolute path is sent instead.
        if(isWxFileShareSupported(context) && isNougatOrAbove()){
            Uri apkUri = FileProvider.getUriForFile(context,
                    "com.seldeno.picent.fileprovider", file);
            //授权
            context.grantUriPermission("com.tencent.mm", apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pathUri = apkUri.toString();
        }else {
            pathUri = file.getAbsolutePath();
        }
        WXFileObject fileObject = new WXFileObject();
        fileObject.filePath = pathUri;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = fileObject;
        // File messages built here carry an empty description and no title or thumbnail.
        msg.description = "";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("file");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Shares a GIF or emoji file, always to scene 0, which this class's docs call the chat
     * session, since there is no scene parameter. A missing file only logs a warning; a file over
     * 10485760 bytes shows a toast and stops.
     */
    public void shareEmoji(Context context, String emojiPath) {
        if (!ContextKt.isWeChatInstalled(context)) {
            ToastUtil.showToast(context, "微信未安装");
            return;
        }

        File file = new File(emojiPath);

        if(!file.exists()){
            DebugLog.logWarning("微信分享：", "文件不存在：" + emojiPath);
            return;
        }

        if(file.length() > 10485760L){
            ToastUtil.showToast(context, "gif图片超过10M不能分享到微信");
            return;
        }
        String pathUri;
        if(isWxFileShareSupported(context) && isNougatOrAbove()){
            Uri apkUri = FileProvider.getUriForFile(context,
                    "com.seldeno.picent.fileprovider", file);
            //授权
            context.grantUriPermission("com.tencent.mm", apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pathUri = apkUri.toString();
        }else {
            pathUri = file.getAbsolutePath();
        }
        WXEmojiObject emoji = new WXEmojiObject();
        emoji.emojiPath =pathUri;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = emoji;

        // The thumbnail is decoded from the original path, not from pathUri; if decoding fails or
        // yields a zero dimension, the message is sent without thumbData.
        Bitmap thumbBmp = BitmapFactory.decodeFile(emojiPath);
        if (thumbBmp != null && thumbBmp.getHeight() != 0 && thumbBmp.getWidth() != 0) {
            Bitmap desBitamp = null;
            // The longer side becomes thumbSize. Example: a 300x600 image has the greater height,
            // so the width is 300*150/600 = 75 and the thumbnail is 75x150; a square image takes
            // the else branch and becomes 150x150.
            boolean isHeightBigger = (thumbBmp.getHeight() > thumbBmp.getWidth()) ? true : false;
            if (isHeightBigger) {
                int newSclaeWidth = thumbBmp.getWidth() * thumbSize / thumbBmp.getHeight();
                desBitamp = Bitmap.createScaledBitmap(thumbBmp, newSclaeWidth, thumbSize, true);
            } else {
                int newSclaeHeight = thumbBmp.getHeight() * thumbSize / thumbBmp.getWidth();
                desBitamp = Bitmap.createScaledBitmap(thumbBmp, thumbSize, newSclaeHeight, true);
            }
            // createScaledBitmap can return the same object when the size already matches;
            // recycling it then would break the encode below, so only a distinct source is
            // recycled.
            if (desBitamp != thumbBmp) {
                thumbBmp.recycle();
            }

            // bitmapToPngBytes recycles the thumbnail once it is encoded.
            msg.thumbData = bitmapToPngBytes(desBitamp, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("emoji");
        req.message = msg;
        req.scene = 0;
        api.sendReq(req);
    }

    /**
     * 分享图片
     *
     * @param imgPth 图片路径
     * @param scene  目标场景
     */
    public void shareImage(Context context, String imgPth, int scene) {
        // Shares an image file to the given scene with a JPEG thumbnail; unlike shareFile and
        // shareEmoji, no size limit is applied to the file, and a missing file only logs a
        // warning.
        if (!ContextKt.isWeChatInstalled(context)) {
            ToastUtil.showToast(context, "微信未安装");
            return;
        }

        File file = new File(imgPth);

        if(!file.exists()){
            DebugLog.logWarning("微信分享：", "文件不存在：" + imgPth);
            return;
        }

        String pathUri;
        if(isWxFileShareSupported(context) && isNougatOrAbove()){
            Uri apkUri = FileProvider.getUriForFile(context,
                    "com.seldeno.picent.fileprovider", file);
            //授权
            context.grantUriPermission("com.tencent.mm", apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pathUri = apkUri.toString();
        }else {
            pathUri = file.getAbsolutePath();
        }
        WXImageObject img = new WXImageObject();
        img.imagePath = pathUri;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = img;

        //设置缩略图

        Bitmap thumbBmp = BitmapFactory.decodeFile(imgPth);
        // Same scaling as shareEmoji, but bitmapToJpegBytes then crops to a square: a 4000x3000
        // photo scales to 150x112 (3000*150/4000 = 112.5, rounded down) and is cut to its top-left
        // 112x112.
        if (thumbBmp != null && thumbBmp.getHeight() != 0 && thumbBmp.getWidth() != 0) {
            Bitmap desBitamp = null;
            boolean isHeightBigger = (thumbBmp.getHeight() > thumbBmp.getWidth()) ? true : false;
            if (isHeightBigger) {
                int newSclaeWidth = thumbBmp.getWidth() * thumbSize / thumbBmp.getHeight();
                desBitamp = Bitmap.createScaledBitmap(thumbBmp, newSclaeWidth, thumbSize, true);
            } else {
                int newSclaeHeight = thumbBmp.getHeight() * thumbSize / thumbBmp.getWidth();
                desBitamp = Bitmap.createScaledBitmap(thumbBmp, thumbSize, newSclaeHeight, true);
            }
            if (desBitamp != thumbBmp) {
                thumbBmp.recycle();
            }

            msg.thumbData = bitmapToJpegBytes(desBitamp, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 分享图片
     *
     * @param bitmap 图片
     * @param scene  目标场景
     */
    public void shareBitmap(Bitmap bitmap, int scene) {
        // Shares an in-memory bitmap; a null bitmap, or one whose width times height is at least
        // 10485760, is logged and dropped. The check counts pixels, not bytes: 4000x3000 =
        // 12,000,000 is rejected while 3000x3000 = 9,000,000 is sent.
        if (!ContextKt.isWeChatInstalled(AlbumApplication.getInstance())) {
            ToastUtil.showToast(AlbumApplication.getInstance(), "微信未安装");
            return;
        }

        if(bitmap == null){
            DebugLog.logWarning("微信分享：","shareIMG()  bmp为null");
            return;
        }

        if(bitmap.getHeight() * bitmap.getWidth() >= 10485760){
            DebugLog.logWarning("微信分享：","bmp超过10M");
            return;
        }

        // The image object is built from the bitmap before that bitmap is recycled further down.
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        //设置缩略图
        Bitmap desBitamp = null;
        // Scaling matches the file-based methods: a 1080x1920 bitmap becomes 84x150, since
        // 1080*150/1920 = 84.375 rounds down to 84.
        boolean isHeightBigger = (bitmap.getHeight() > bitmap.getWidth()) ? true : false;
        if (isHeightBigger) {
            int newSclaeWidth = bitmap.getWidth() * thumbSize / bitmap.getHeight();
            desBitamp = Bitmap.createScaledBitmap(bitmap, newSclaeWidth, thumbSize, true);
        } else {
            int newSclaeHeight = bitmap.getHeight() * thumbSize / bitmap.getWidth();
            desBitamp = Bitmap.createScaledBitmap(bitmap, thumbSize, newSclaeHeight, true);

        }
        // The caller's bitmap is recycled here (or in bitmapToPngBytes when it is the thumbnail
        // itself), so the caller must not draw or reuse it after this call.
        if (desBitamp != bitmap) {
            bitmap.recycle();
        }

        msg.thumbData = bitmapToPngBytes(desBitamp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;

        api.sendReq(req);
    }

    /**
     * 分享音频
     *
     * @param musicUrl    音频 url 地址
     * @param title       图文消息标题
     * @param description 图文消息描述
     * @param thumbData   缩略图
     * @param scene       0-分享会话 或 1-分享朋友圈
     */
    public void shareMusic(String musicUrl, String title, String description, byte[] thumbData, int scene) {
        // Builds a music message; the URL, title, description and thumbnail bytes pass through
        // unchecked, so the caller must supply the thumbnail already encoded.
        if (!ContextKt.isWeChatInstalled(AlbumApplication.getInstance())) {
            ToastUtil.showToast(AlbumApplication.getInstance(), "微信未安装");
            return;
        }
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = musicUrl;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("music");
        req.message = msg;
        req.scene = scene;

        api.sendReq(req);
    }

    /**
     * 分享小程序
     *
     * @param webPageUrl  兼容低版本的网页链接
     * @param appId       小程序原始Id
     * @param path        小程序页面路径
     * @param title       小程序消息title
     * @param description 小程序消息desc
     * @param thumbData   小程序消息封面图片
     */
    public void shareMiniProgram(String webPageUrl, String appId, String path, String title, String description, byte[] thumbData) {
        // Always sends to WXSceneSession as a release-type mini program, with appId stored in
        // userName; the caller's thumbnail bytes are passed through as they are.
        if (!ContextKt.isWeChatInstalled(AlbumApplication.getInstance())) {
            ToastUtil.showToast(AlbumApplication.getInstance(), "微信未安装");
            return;
        }
        WXMiniProgramObject mp = new WXMiniProgramObject();
        mp.webpageUrl = webPageUrl;
        mp.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        mp.userName = appId;
        mp.path = path;

        WXMediaMessage msg = new WXMediaMessage(mp);
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 分享音乐视频
     *
     * @param wxShareMusicVideo 音乐视频
     * @param title             图文消息标题
     * @param description       图文消息描述
     * @param thumbFile         缩略图
     * @param scene             0-分享会话 或 1-分享朋友圈
     * */
    public void shareMusicVideo(WxShareMusicVideoEntity wxShareMusicVideo, String title, String description, String mediaMessageExt, byte[] thumbFile, int scene) {
        // wxShareMusicVideo must be non-null, because its getters run right after the install
        // check; mediaMessageExt is stored as the message's messageExt.
        if (!ContextKt.isWeChatInstalled(AlbumApplication.getInstance())) {
            ToastUtil.showToast(AlbumApplication.getInstance(), "微信未安装");
            return;
        }
        WXMusicVideoObject musicVideo = new WXMusicVideoObject();
        musicVideo.musicUrl = wxShareMusicVideo.getMusicUrl();
        musicVideo.musicDataUrl = wxShareMusicVideo.getMusicDataUrl();
        musicVideo.songLyric = wxShareMusicVideo.getSongLyric();
        musicVideo.hdAlbumThumbFilePath = wxShareMusicVideo.getHdAlbumThumbFilePath();
        musicVideo.singerName = wxShareMusicVideo.getSingerName();
        musicVideo.albumName = wxShareMusicVideo.getAlbumName();
        musicVideo.musicGenre = wxShareMusicVideo.getMusicGenre();
        musicVideo.issueDate = wxShareMusicVideo.getIssueDate();
        musicVideo.identification = wxShareMusicVideo.getIdentification();
        musicVideo.duration = wxShareMusicVideo.getDuration();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = musicVideo;
        msg.title = title;
        msg.description = description;
        msg.messageExt = mediaMessageExt;
        msg.thumbData = thumbFile;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("musicVideo");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 分享网页
     *
     * @param webPageUrl  网页链接地址
     * @param title       图文消息标题
     * @param description 图文消息描述
     * @param thumbData   缩略图byte
     * @param scene       0-分享会话 或 1-分享朋友圈
     */
    public void shareWebpage(String webPageUrl, String title, String description, byte[] thumbData, int scene) {
        // Wraps the URL in a web page message; no thumbnail is generated here, so thumbData must
        // arrive already encoded.
        if (!ContextKt.isWeChatInstalled(AlbumApplication.getInstance())) {
            ToastUtil.showToast(AlbumApplication.getInstance(), "微信未安装");
            return;
        }
        WXWebpageObject mWebpageObject = new WXWebpageObject();
        mWebpageObject.webpageUrl = webPageUrl;

        WXMediaMessage msg = new WXMediaMessage(mWebpageObject);
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 分享文本
     *
     * @param text  分享的文本
     * @param scene 0-分享会话 或 1-分享朋友圈
     */
    public void shareText(String text, int scene) {
        // The same text fills both the text object and the message description.
        if (!ContextKt.isWeChatInstalled(AlbumApplication.getInstance())) {
            ToastUtil.showToast(AlbumApplication.getInstance(), "微信未安装");
            return;
        }
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 分享视频
     *
     * @param videoPath   视频 url 地址或本地路径
     * @param title       图文消息标题
     * @param description 图文消息描述
     * @param scene       0-分享会话 或 1-分享朋友圈
     */
    public void shareVideo(Context context, String videoPath, String title, String description, int scene) {
        // Treats any path containing "http" anywhere as a link and passes it unchanged. Any other
        // path is a local file: if missing it returns silently, otherwise it is converted like
        // shareFile. The install check uses the application, while context serves only the
        // FileProvider step.
        if (!ContextKt.isWeChatInstalled(AlbumApplication.getInstance())) {
            ToastUtil.showToast(AlbumApplication.getInstance(), "微信未安装");
            return;
        }

        WXVideoObject video = new WXVideoObject();

        if(!videoPath.contains("http")){
            File file = new File(videoPath);
            if(!file.exists()){
                return;
            }
            if(isWxFileShareSupported(context) && isNougatOrAbove()){
                Uri apkUri = FileProvider.getUriForFile(context,
                        "com.seldeno.picent.fileprovider", file);
                //授权
                context.grantUriPermission("com.tencent.mm", apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // videoPath is reassigned, so both the log line and the request carry the
                // converted form.
                videoPath = apkUri.toString();
            }else {
                videoPath = file.getAbsolutePath();
            }
        }

        //videoUrl 既可以是本地视频的路径，也可以是视频链接
        video.videoUrl = videoPath;

        DebugLog.logInfo("微信分享", "分享视频uri路径：" + videoPath);

        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = description;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
