/*
 * Shows a bottom-sheet dialog that shares either the user's selected media files or a
 * recommended-app web page to WeChat friends, WeChat Moments, Douyin or other apps. loadData reads
 * the arguments, sorts each selected entry into an image, GIF, video or other-file list, and sets
 * a flag when one list holds the whole selection. The button handlers in initView route on
 * contentType to shareMediaTo or shareWebPageTo, which pick a path from those flags and the
 * selection size, report analytics, call the caller's listener and dismiss. onAttach sets context
 * and shareController, and onDetach sets both back to null.
 */
package com.seldeno.picent.mvp.ui.dialogfragment

import android.content.Context
import android.os.Bundle
import android.view.View
import com.seldeno.picent.R
import com.seldeno.picent.ad.WeixinShareManager
import com.seldeno.picent.app.base.BaseDialogFragment
import com.seldeno.picent.app.utils.AppInstallUtils
import com.seldeno.picent.app.utils.DouyinShareUtils
import com.seldeno.picent.app.utils.EventTracker
import com.seldeno.picent.app.utils.JsonUtils
import com.seldeno.picent.app.utils.ShareIntents
import com.seldeno.picent.app.utils.ShareUtil
import com.seldeno.picent.app.utils.UmengAnalyticsProxy
import com.seldeno.picent.app.view.isIndexInRange
import com.seldeno.picent.app.view.isWeChatInstalled
import com.seldeno.picent.app.view.setVisibleOrGone
import com.seldeno.picent.app.view.showToastInFragment
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import com.seldeno.picent.mvp.model.entity.ShareWebPageData
import com.seldeno.picent.share.content.AdItemType2
import com.seldeno.picent.share.content.AdItemType5
import kotlinx.android.synthetic.main.dialog_share.view.*
import java.io.File
import kotlin.io.extension

/**
 * 分享弹框
 */
class ShareDialogFragment : BaseDialogFragment() {

    /**
     * Argument keys and content-type values read by loadData. SHARE_CONTENT_TYPE_KEY picks between
     * MEDIA_TYPE and RECOMMEND_APP_URL_TYPE, and only the keys that belong to the chosen type are
     * read.
     */
    companion object {
        const val SELECTED_LIST_KEY = "param_selected_list"
        const val ALBUM_NAME_KEY = "param_album_name"

        // 内容类型 key 及对应的值
        const val SHARE_CONTENT_TYPE_KEY = "param_share_content_type"
        const val RECOMMEND_APP_URL_TYPE = "CONTENT_TYPE_RECOMMEND_APP_URL"
        const val MEDIA_TYPE = "CONTENT_TYPE_MEDIA"

        // 网页分享内容传入的 key
        const val SHARE_WEB_PAGE_DATA_KEY = "PARAM_SHARE_WEB_PAGE_DATA"
    }

    /**
     * Set in onAttach and cleared in onDetach. While it is null, the WeChat install checks in
     * shareMediaTo and shareWebPageTo evaluate `null == true`, which is false, so they show no
     * toast and sharing carries on.
     */
    private var context: Context? = null
    /**
     * Filled only in RECOMMEND_APP_URL_TYPE mode. A non-null value also hides the Douyin button
     * through isTikTokShareable.
     */
    private var webPageData: ShareWebPageData? = null

    /**
     * 使用者设置的外层点击事件
     */
    private var clickListener: View.OnClickListener? = null
    /**
     * Taken from WeixinShareManager with the application context in onAttach. It is handed to
     * ShareIntents for the GIF, file and web-page shares and to AdItemType shares in the older
     * path.
     */
    private var shareController: WeixinShareManager? = null

    /**
     * 全是静态图片
     */
    private var allStaticImages = false
    /**
     * 全是Gif图片
     */
    private var allGifs = false
    /**
     * 全是视频
     */
    private var allVideos = false
    /**
     * 全是其他类型文件
     */
    private var allOtherFiles = false
    /**
     * 所有传递进来的选中的媒体
     */
    private var selectedPhotos: List<PhotoEntity> = ArrayList()
    /**
     * Only loadData fills these lists. Each selected entry goes into at most one of them, so a set
     * "all" flag means that single list holds the entire selection.
     */
    private var imageFiles: MutableList<File> = ArrayList()
    private var gifFiles: MutableList<File> = ArrayList()
    private var videoFiles: MutableList<File> = ArrayList()
    private var otherFiles: MutableList<File> = ArrayList()

    /**
     * Decides which share method the three WeChat and "more" buttons call. A value other than the
     * two constants makes those buttons do nothing.
     */
    private var contentType: String = MEDIA_TYPE
    /**
     * The string read from SELECTED_LIST_KEY. It is used as the lookup for JsonUtils.get and is
     * passed to JsonUtils.remove in onDestroyView.
     */
    private var selectedListJson: String = ""
    private var albumName: String = ""

    override fun initDialog() {
        super.initDialog()
        // The `!!` throws if the dialog exists but has no window. A null dialog simply skips the
        // call.
        dialog?.window!!.setWindowAnimations(R.style.ShareDialog)
    }

    override fun initView(view: View) {
        // Visibility is decided once, here, from whatever webPageData and selectedPhotos hold when
        // initView runs.
        view.btn_share_tiktok.setVisibleOrGone(isTikTokShareable)
        view.btn_share_tiktok.setOnClickListener {
            // Only an all-static-image or all-video selection shares, and only its first file. Any
            // other mix shares nothing, but the "抖音" share way is still tracked.
            when {
                allStaticImages -> {
                    //静态图片
                    if (isIndexInRange(imageFiles, 0)) {
                        DouyinShareUtils.getInstance(getHostActivity())
                                .shareImage(getHostActivity(), imageFiles[0].absolutePath)
                    }
                }
                allVideos -> {
                    //视频类文件
                    if (isIndexInRange(videoFiles, 0)) {
                        DouyinShareUtils.getInstance(getHostActivity())
                                .shareVideo(getHostActivity(), videoFiles[0].absolutePath)
                    }
                }
            }
            trackShareWay("抖音")
        }
        // Both WeChat buttons pass a ShareIntents scene constant, and the handler that runs
        // depends on contentType.
        view.btn_share_friends.setOnClickListener {
            //微信好友
            when(contentType) {
                MEDIA_TYPE -> shareMediaTo(ShareIntents.WEIXIN_FRIENDS)
                RECOMMEND_APP_URL_TYPE -> shareWebPageTo(ShareIntents.WEIXIN_FRIENDS)
            }
        }
        view.btn_share_moments.setOnClickListener {
            //微信朋友圈
            when(contentType) {
                MEDIA_TYPE -> shareMediaTo(ShareIntents.WEIXIN_MOMENTS)
                RECOMMEND_APP_URL_TYPE -> shareWebPageTo(ShareIntents.WEIXIN_MOMENTS)
            }
        }
        view.btn_share_more.setOnClickListener {
            //更多
            when(contentType) {
                // -1 is the "more" channel value that both shareMediaTo and shareWebPageTo
                // recognise.
                MEDIA_TYPE -> shareMediaTo(-1)
                RECOMMEND_APP_URL_TYPE -> shareWebPageTo(-1)
            }
        }
    }

    override fun loadData(bundle: Bundle?) {
        // A null bundle or a missing key falls back to MEDIA_TYPE.
        contentType = bundle?.getString(SHARE_CONTENT_TYPE_KEY) ?: MEDIA_TYPE
        if(contentType == MEDIA_TYPE) {
            if (bundle != null && bundle.containsKey(SELECTED_LIST_KEY)) {
                selectedListJson = bundle.getString(SELECTED_LIST_KEY) ?: ""
                // If the looked-up value is not a MutableList, or is null, the selection becomes
                // an empty list.
                selectedPhotos = JsonUtils.get(selectedListJson) as? MutableList<PhotoEntity> ?: ArrayList()

                for (entity in selectedPhotos) {
                    // Each entity's url is treated as a local file path, and the file name decides
                    // the list it goes into.
                    val file = File(entity.url)
                    when {
                        // 图片
                        entity.type == 273 -> {
                            if (!entity.isGif) {
                                if (file.extension == "") {
                                    //直接添加到其他文件里
                                    otherFiles.add(file)
                                } else {
                                    imageFiles.add(file)
                                }
                            } else {
                                gifFiles.add(file)
                            }
                        }
                        // 视频
                        entity.type == 546 -> {
                            // Entries of any type other than the two checked here join no list, so
                            // a selection containing them sets no "all" flag.
                            videoFiles.add(file)
                        }
                    }
                }

                // Each flag compares one list's size with the selection size. For example, 3
                // selected made of 3 images sets allStaticImages, while 2 images and 1 video sets
                // none. An empty selection makes all four flags true, so the static-image branch
                // that each share method checks first handles it.
                if (imageFiles.size == selectedPhotos.size) {
                    allStaticImages = true
                }

                if (videoFiles.size == selectedPhotos.size) {
                    allVideos = true
                }

                if (gifFiles.size == selectedPhotos.size) {
                    allGifs = true
                }

                if (otherFiles.size == selectedPhotos.size) {
                    allOtherFiles = true
                }
            }

            // The album name appears only in the toast for a multi-file other-type share to
            // friends.
            if (bundle != null && bundle.containsKey(ALBUM_NAME_KEY)) {
                albumName = bundle.getString(ALBUM_NAME_KEY) ?: ""
            }
        }else if(contentType == RECOMMEND_APP_URL_TYPE){
            //分享推荐应用网页
            if (bundle != null && bundle.containsKey(SHARE_WEB_PAGE_DATA_KEY)){
                // A value that is not a ShareWebPageData leaves webPageData null. The web-page
                // shares then send a null url, empty title and description, and a thumbResId of 0.
                webPageData = bundle.getSerializable(SHARE_WEB_PAGE_DATA_KEY) as? ShareWebPageData
            }
        }
    }

    /**
     * The listener is called with the matching button view after most share attempts, including
     * several that only showed a failure toast. It is never called when WeChat is missing.
     */
    fun setShareClickListener(listener: View.OnClickListener) {
        clickListener = listener
    }

    /**
     * Left empty, so no style is applied through this hook.
     */
    override fun setDialogStyle() {}

    override fun getLayoutId() = R.layout.dialog_share

    /**
     * 分享到微信
     */
    @Deprecated("")
    private fun shareToWebPlatform(platform: String) {
        // Handles "WEIXIN" and "WEIXIN_CIRCLE". Any other platform string skips both branches and
        // only dismisses.
        val isWeixin = platform == "WEIXIN"
        if (isWeixin) {
            // The host activity is force-unwrapped, so this throws if it is null.
            if(!getHostActivity()!!.isWeChatInstalled()) {
                showToastInFragment(this, "微信未安装")
                return
            }
            if (allStaticImages) {//图片分享

                // When allStaticImages holds, the selection size equals imageFiles.size, so this
                // limits the share to at most 9 images.
                if (selectedPhotos.size > 9) {
                    showToastInFragment(this, "暂不支持分享超过9张图片给朋友")
                } else {
                    // The cast succeeds because imageFiles is only ever assigned an ArrayList.
                    ShareUtil.shareImagesToWeixin(getHostActivity()!!, imageFiles as ArrayList<File>, platform)
                    clickListener?.onClick(getContentView()?.findViewById(R.id.btn_share_friends))
                }
            } else if (allVideos) {//视频分享
                if (selectedPhotos.size > 1) {
                    showToastInFragment(this, "分享失败，仅支持分享一个视频")
                } else if (selectedPhotos.size == 1) {
                    ShareUtil.shareVideoToWeixin(getHostActivity(), if (videoFiles.isEmpty()) null else videoFiles[0])
                    clickListener?.onClick(getContentView()?.findViewById(R.id.btn_share_friends))
                }
            } else if (allGifs) {//gif分享
                if (selectedPhotos.size > 1) {
                    showToastInFragment(this, "分享失败，仅支持分享一个动图")
                } else if (selectedPhotos.size == 1) {
                    // 用adType 微信分享动图
                    val photoEntity = selectedPhotos[0]
                    val dataExample = AdItemType5(photoEntity.url)
                    shareController?.share(dataExample)
                    clickListener?.onClick(getContentView()?.findViewById(R.id.btn_share_friends))
                }
            } else if (allOtherFiles) {//只选中一个非照片格式的文件
                if (selectedPhotos.size > 1) {
                    showToastInFragment(this, "分享失败，仅支持分享一张缩略图")
                } else if (selectedPhotos.size == 1) {
                    // 用adType 微信分享缩略图
                    val photoEntity = selectedPhotos[0]
                    val dataExample = AdItemType2(photoEntity.url)
                    shareController?.share(dataExample)
                }
            } else {
                showToastInFragment(this, "分享失败，多文件分享仅支持照片格式")
            }

            UmengAnalyticsProxy.trackEventPair(
                    getHostActivity(),
                    "share_to_click",
                    "1")
        } else if ("WEIXIN_CIRCLE" == platform) {//朋友圈
            //判断微信是否安装
            if(getContext()?.isWeChatInstalled() == false){
                showToastInFragment(this, "微信未安装")
                return
            }
            // Moments accepts exactly one item. imageFiles is tried first, then gifFiles, and
            // anything else shows the video toast.
            if (selectedPhotos.size == 1) { //需要判断单选后微信朋友圈,需要单选一张图片.
                //重新判断选中文件的类型并区分分享
                if (imageFiles.isNotEmpty()) {
                    //静态图片
                    if (imageFiles.size > 0) {
                        ShareUtil.shareImageToWeixinCircle(getHostActivity(), imageFiles[0])
                    }
                } else if (gifFiles.isNotEmpty()) {
                    //动图
                    if (gifFiles.size > 0) {
                        ShareUtil.shareImageToWeixinCircle(getHostActivity(), gifFiles[0])
                    }
                } else {
                    //视频类
                    showToastInFragment(this, "分享失败，朋友圈不支持视频分享")
                }
                clickListener?.onClick(getContentView()?.findViewById(R.id.btn_share_moments))

            } else {
                showToastInFragment(this, "仅支持分享一张照片到朋友圈")
            }
            UmengAnalyticsProxy.trackEventPair(
                    getHostActivity(),
                    "share_to_click",
                    "2")
        }
        // The early returns for a missing WeChat leave the dialog open. Every other path ends
        // here.
        dismiss()
    }

    /**
     * 根据条件分享文件
     * @param wayInt 分享方式:
     *               - ShareIntents.WEIXIN_FRIENDS 微信好友
     *               - ShareIntents.WEIXIN_MOMENTS 微信朋友圈
     *               - -1 更多
     */
    private fun shareMediaTo(wayInt:Int){
        // Chooses a path from wayInt first, then from the "all" flags and the selection size. Any
        // wayInt other than the three handled values only dismisses.
        when{
            wayInt == ShareIntents.WEIXIN_FRIENDS -> {
                //判断微信是否安装
                if(context?.run { !isWeChatInstalled() } == true){
                    showToastInFragment(this, "微信未安装")
                    return
                }
                // 分享到微信好友
                if (allStaticImages) {//静态图片分享
                    // Over 9 images only shows a toast, but the listener below is still called.
                    if (selectedPhotos.size > 9) {
                        showToastInFragment(this, "暂不支持分享超过9张图片给朋友")
                    } else {
                        ShareIntents.shareImagesToWeixinFriends(context, imageFiles)
                    }
                    clickListener?.onClick(getContentView()?.findViewById(R.id.btn_share_friends))
                } else if (allVideos) {//视频分享
                    if (selectedPhotos.size > 1) {
                        showToastInFragment(this, "分享失败，仅支持分享一个视频")
                    } else if (selectedPhotos.size == 1) {
                        if (isIndexInRange(videoFiles, 0)) {
                            ShareIntents.shareVideoToWeixinFriends(context, videoFiles[0])
                        }
                    }
                    clickListener?.onClick(getContentView()?.findViewById(R.id.btn_share_friends))
                } else if (allGifs) {//gif分享
                    if (selectedPhotos.size > 1) {
                        showToastInFragment(this, "分享失败，仅支持分享一个动图")
                    } else if (selectedPhotos.size == 1) {
                        if (isIndexInRange(gifFiles, 0)) {
                            // GIFs to friends go through shareController rather than a file
                            // intent.
                            ShareIntents.shareGifToWeixin(shareController, gifFiles[0])
                        }
                    }
                    clickListener?.onClick(getContentView()?.findViewById(R.id.btn_share_friends))
                } else if (allOtherFiles) {//只选中一个非照片格式的文件
                    if (selectedPhotos.size > 1) {
                        showToastInFragment(this, "分享失败，${albumName}暂不支持多图分享")
                    } else if (selectedPhotos.size == 1) {
                        // If otherFiles is empty, a null file is passed to shareFileToWeixin with
                        // the session scene.
                        val otherFile = if (isIndexInRange(otherFiles, 0)) otherFiles[0] else null
                        ShareIntents.shareFileToWeixin(shareController, otherFile, WeixinShareManager.SCENE_SESSION)
                    }
                    clickListener?.onClick(getContentView()?.findViewById(R.id.btn_share_friends))
                } else {
                    showToastInFragment(this, "分享失败，多文件分享仅支持照片格式")
                }

                // The analytics pair value is "1" for friends, "2" for Moments and "3" for more,
                // and each is sent whatever branch ran above.
                UmengAnalyticsProxy.trackEventPair(context, "share_to_click", "1")
                trackShareWay("微信好友")
            }
            wayInt == ShareIntents.WEIXIN_MOMENTS -> {
                //判断微信是否安装
                if(context?.run { !isWeChatInstalled() } == true){
                    showToastInFragment(this, "微信未安装")
                    return
                }
                //分享到微信朋友圈
                if (selectedPhotos.size == 1) { //需要判断单选后微信朋友圈,需要单选一张图片.
                    //重新判断选中文件的类型并区分分享
                    when {
                        // With one item, at most one list is non-empty, so the order only matters
                        // for where the item landed. A video, or an entry of an unlisted type,
                        // reaches the else branch.
                        imageFiles.isNotEmpty() -> {
                            //静态图片
                            ShareIntents.shareImageToWeixinMoments(context, imageFiles[0])
                        }
                        gifFiles.isNotEmpty() -> {
                            //动图
                            ShareIntents.shareFileToWeixin(shareController, gifFiles[0], WeixinShareManager.SCENE_TIMELINE)
                        }
                        otherFiles.isNotEmpty() -> {
                            //其它类型文件
                            ShareIntents.shareFileToWeixin(shareController, otherFiles[0], WeixinShareManager.SCENE_TIMELINE)
                        }
                        else -> {
                            //视频类
                            showToastInFragment(this, "分享失败，朋友圈不支持视频分享")
                        }
                    }
                    clickListener?.onClick(getContentView()?.findViewById(R.id.btn_share_moments))

                } else {
                    showToastInFragment(this, "仅支持分享一张照片到朋友圈")
                }
                UmengAnalyticsProxy.trackEventPair(context, "share_to_click", "2")
                trackShareWay("朋友圈")
            }
            // Static images can be any number here, while GIFs and videos must be a single item. A
            // mix or other files only shows a toast.
            wayInt == -1 -> {
                //分享更多
                if (allStaticImages) {
                    //静态图
                    ShareIntents.shareImagesToMore(context,imageFiles)
                    clickListener?.onClick(getContentView()?.findViewById(R.id.btn_share_more))
                } else if (allGifs) {
                    //gif类文件
                    if (selectedPhotos.size > 1) {
                        showToastInFragment(this, "分享失败，仅支持分享一个动图")
                    } else if (selectedPhotos.size == 1) {
                        val selected = selectedPhotos[0]
                        val gifFile = File(selected.url)
                        ShareUtil.shareFile(getHostActivity(), gifFile, "gif/*")
                    }
                    clickListener?.onClick(getContentView()?.findViewById(R.id.btn_share_more))
                } else if (allVideos) {
                    //视频类文件
                    if (selectedPhotos.size > 1) {
                        showToastInFragment(this, "分享失败，仅支持分享一个视频")
                    } else if (selectedPhotos.size == 1) {
                        val selected = selectedPhotos[0]
                        val videoFile = File(selected.url)
                        ShareUtil.shareFile(getHostActivity(), videoFile, "video/*")
                    }
                    clickListener?.onClick(getContentView()?.findViewById(R.id.btn_share_more))
                }
                else {
                    showToastInFragment(this, "分享失败，多文件分享仅支持照片格式")
                }
                dismiss()
                UmengAnalyticsProxy.trackEventPair(getHostActivity(), "share_to_click", "3")
            }
        }
        // Runs after every handled wayInt unless a missing-WeChat return skipped it.
        dismiss()
    }

    /**
     * 分享多媒体
     */
    @Deprecated("")
    private fun shareMoreMedia(){
        // Matches the "more" branch of shareMediaTo, except that images go through
        // ShareUtil.shareImages with an ArrayList cast.
        if (allStaticImages) {
            ShareUtil.shareImages(getHostActivity(), imageFiles as ArrayList<File>)
            clickListener?.onClick(getContentView()?.findViewById(R.id.btn_share_more))
        } else if (allGifs) {
            if (selectedPhotos.size > 1) {
                showToastInFragment(this, "分享失败，仅支持分享一个动图")
            } else if (selectedPhotos.size == 1) {
                val selected = selectedPhotos[0]
                val gifFile = File(selected.url)
                ShareUtil.shareFile(getHostActivity(), gifFile, "gif/*")
            }
            clickListener?.onClick(getContentView()?.findViewById(R.id.btn_share_more))
        } else if (allVideos) {
            if (selectedPhotos.size > 1) {
                showToastInFragment(this, "分享失败，仅支持分享一个视频")
            } else if (selectedPhotos.size == 1) {
                val selected = selectedPhotos[0]
                val videoFile = File(selected.url)
                ShareUtil.shareFile(getHostActivity(), videoFile, "video/*")
            }
            clickListener?.onClick(getContentView()?.findViewById(R.id.btn_share_more))
        } else {
            showToastInFragment(this, "分享失败，多文件分享仅支持照片格式")
        }
        dismiss()
        UmengAnalyticsProxy.trackEventPair(getHostActivity(), "share_to_click", "3")
    }

    /**
     * 上报分享方式
     *
     * @param way 分享途径
     */
    private fun trackShareWay(way: String) {
        // Sends one "photo_detail_share_way" event with the channel name under the "way"
        // parameter.
        EventTracker.onEvent(getHostActivity(), "photo_detail_share_way", "way", way)
    }

    /**
     * 分享推荐App网页
     * @param wayInt 分享方式 {@link ShareIntents}, -1 为更多
     */
    private fun shareWebPageTo(wayInt:Int){
        when{
            wayInt == ShareIntents.WEIXIN_FRIENDS -> {
            //判断微信是否安装
                if(context?.run { !isWeChatInstalled() } == true){
                    showToastInFragment(this, "微信未安装")
                    return
                }
                // Missing page data becomes a null url, empty title and description, and a
                // thumbResId of 0.
                ShareIntents.shareWebPage(shareController,ShareIntents.WEIXIN_FRIENDS,url = webPageData?.url,title = webPageData?.title?:"",description = webPageData?.content?:"",thumbResId = webPageData?.iconRes?:0)
                UmengAnalyticsProxy.trackEventPair(getHostActivity(), "recommend_option_way_click", "微信好友")

                clickListener?.onClick(getContentView()?.findViewById(R.id.btn_share_friends))
            }
            wayInt == ShareIntents.WEIXIN_MOMENTS -> {
                //判断微信是否安装
                if(context?.run { !isWeChatInstalled() } == true){
                    showToastInFragment(this, "微信未安装")
                    return
                }

                ShareIntents.shareWebPage(shareController,ShareIntents.WEIXIN_MOMENTS,url = webPageData?.url,title = webPageData?.title?:"",description = webPageData?.content?:"",thumbResId = webPageData?.iconRes?:0)
                UmengAnalyticsProxy.trackEventPair(getHostActivity(), "recommend_option_way_click", "朋友圈")
                clickListener?.onClick(getContentView()?.findViewById(R.id.btn_share_moments))
            }
            wayInt == -1 -> {
                //更多
                ShareIntents.shareToOtherApps(context,webPageData?.url)
                UmengAnalyticsProxy.trackEventPair(getHostActivity(), "recommend_option_way_click", "更多应用")
                clickListener?.onClick(getContentView()?.findViewById(R.id.btn_share_more))
            }
        }
        dismiss()
    }

    /**
     * 抖音是否可以分享
     */
    private val isTikTokShareable: Boolean
        get() {
            // Web-page sharing never offers Douyin.
            if(webPageData != null) return false //推荐应用的网页分享不支持抖音
            // Needs the app installed and a first selected item that is not a GIF. An empty
            // selection counts as shareable when the app is installed.
            return AppInstallUtils.isAppInstalled(getHostActivity(), "com.ss.android.ugc.aweme")
                    && (!isIndexInRange(selectedPhotos, 0) || !selectedPhotos[0].isGif)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        // The share manager is fetched once per attach, with the application context of the
        // fragment's context.
        shareController = WeixinShareManager.getInstance(getContext()?.applicationContext)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the entry that loadData looked up, using the same string.
        JsonUtils.remove(selectedListJson)
    }

    override fun onDetach() {
        super.onDetach()
        // After detach, the install checks see a null context and the share calls receive a null
        // controller.
        context = null
        shareController = null
    }

    /**
     * Makes the base class show this dialog as a bottom sheet.
     */
    override fun isBottomSheetDialog() = true
}
