/*
 * Shows how many WeChat images, videos and emoji packs exist and how much storage they take, then
 * refreshes those figures and preview thumbnails. A caller may pass a JsonUtils cache key whose
 * WeixinData is rendered at once; without it every figure starts at zero. Each onResume hands the
 * cached or default albums to the presenter's getWeixinData. The observer from observeWeixinData
 * stores the image, video and emoji albums and redraws the texts and first-item previews. The
 * click handlers need those stored albums: they cache the album in JsonUtils and open
 * WeixinDetailActivity with the key and a tab number. onDestroy removes the entry passed in at
 * start.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.wechat.EmojiAlbum;
import com.seldeno.picent.app.album.wechat.PhotoAlbum;
import com.seldeno.picent.app.album.wechat.WXVideoAlbum;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.albumbase.BasePhotoActivity;
import com.seldeno.picent.app.helper.AppInitHelper;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.WeixinData;
import com.seldeno.picent.mvp.ui.dialogfragment.RatingDialogFragment;
import com.bumptech.glide.Glide;

import io.reactivex.Observer;

import org.simple.eventbus.Subscriber;

public class WeixinListActivity extends BasePhotoActivity {

    private final String themeColor = "#ffa228";

    /**
     * These stay null until the observer's first onNext; until then the click handlers log the
     * state and return without opening anything.
     */
    private PhotoAlbum imageAlbum;
    private WXVideoAlbum videoAlbum;
    private EmojiAlbum expressionAlbum;

    /**
     * Fallback albums given to the presenter in onResume when no WeixinData came with the intent;
     * the emoji one is whatever EmojiAlbum.getInstance returns.
     */
    private PhotoAlbum defaultImageAlbum = new PhotoAlbum();
    private WXVideoAlbum defaultVideoAlbum = new WXVideoAlbum();
    private EmojiAlbum defaultExpressionAlbum = EmojiAlbum.getInstance();
    /**
     * The extra carries a JsonUtils cache key, not serialized data; initData resolves it through
     * JsonUtils.get.
     */
    private static final String EXTRA_WEIXIN_DATA = "PARAM_STATIC_WEIXIN_DATA";
    private WeixinData weixinData;
    /**
     * Cache key taken from the intent, later passed to JsonUtils.remove in onDestroy; it stays
     * null when the activity was opened through start.
     */
    private String weixinDataJson;

    @BindView(R.id.fl_weixin_list_ad_container)
    LinearLayout mFlWeixinListAdContainer;
    @BindView(R.id.fl_weixin_list_ad_container_out)
    FrameLayout mFlWeixinListAdContainerOut;
    @BindView(R.id.tv_clear_weixin_image_number)
    TextView mTvClearWeixinImageNumber;
    @BindView(R.id.tv_clear_weixin_image_storage)
    TextView mTvClearWeixinImageStorage;
    @BindView(R.id.tv_weixin_chat_image_storage)
    TextView mTvWeixinChatImageStorage;
    @BindView(R.id.tv_weixin_thumbnail_storage)
    TextView mTvWeixinThumbnailStorage;
    @BindView(R.id.tv_weixin_saved_image_storage)
    TextView mTvWeixinSavedImageStorage;
    @BindView(R.id.tv_clear_weixin_video_number)
    TextView mTvClearWeixinVideoNumber;
    @BindView(R.id.tv_clear_weixin_video_storage)
    TextView mTvClearWeixinVideoStorage;
    @BindView(R.id.tv_weixin_chat_video_storage)
    TextView mTvWeixinChatVideoStorage;
    @BindView(R.id.tv_weixin_saved_video_storage)
    TextView mTvWeixinSavedVideoStorage;
    @BindView(R.id.tv_clear_weixin_expression_number)
    TextView mTvClearWeixinExpressionNumber;
    @BindView(R.id.tv_clear_weixin_expression_storage)
    TextView mTvClearWeixinExpressionStorage;

    @BindView(R.id.tv_title3_title)
    TextView mTvTitle3Title;
    @BindView(R.id.iv_title3_left1)
    ImageView mIvTitle3Left1;
    @BindView(R.id.iv_chat_image)
    ImageView mChatImage;
    @BindView(R.id.iv_saved_image)
    ImageView mIvSavedImage;
    @BindView(R.id.iv_chat_video)
    ImageView mIvChatVideo;
    @BindView(R.id.iv_thumbnail_image)
    ImageView mThumbnailImage;
    @BindView(R.id.iv_saved_video)
    ImageView mIvSavedVideo;

    /**
     * @param context
     * @param weixinData     通过 {@link JsonCacheUtils} 缓存的 WeixinData 的键，用于显示具体的存量信息
     */
    public static void startWithData(Context context, String weixinData) {
        // The key must already be registered with JsonUtils by the caller, and this activity
        // removes that entry in onDestroy.
        Intent intent = new Intent(context, WeixinListActivity.class);
        intent.putExtra(WeixinListActivity.EXTRA_WEIXIN_DATA, weixinData);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        // No key is attached, so initData finds no extra and every figure reads 0 until the
        // observer delivers live data.
        Intent intent = new Intent(context, WeixinListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AppInitHelper().init();
    }

    @Override
    protected void initView() {
        mTvTitle3Title.setText("微信图库助手");
        mIvTitle3Left1.setImageResource(R.mipmap.ic_back);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_weixin_list;
    }

    @Override
    protected void initData() {
        // Only a cached object that is a WeixinData is used; an absent key or an object of another
        // type leaves weixinData null, and the figures fall back to zero.
        if (getIntent().hasExtra(EXTRA_WEIXIN_DATA)) {
            weixinDataJson = getIntent().getStringExtra(EXTRA_WEIXIN_DATA);
            Object parseObj = JsonUtils.get(weixinDataJson);
            if (parseObj instanceof WeixinData) {
                weixinData = (WeixinData) parseObj;
            }
        }
        // Cached figures are drawn right away, before the refresh that onResume requests from the
        // presenter.
        showStorageStats();
    }

    /**
     * 显示存量信息
     */
    private void showStorageStats() {
        // Html.fromHtml applies the font colour to the count alone; for example, a count of 12
        // shows 使用微信至今产生了12张图片 with only 12 highlighted, and with no data the count is 0L.
        mTvClearWeixinImageNumber.setText(Html.fromHtml(String.format("使用微信至今产生了<font color='#24A0FF'>%s</font>张图片", weixinData == null ? 0L : weixinData.getWeixinImageAlbum().getTotalCount())));
        // Size texts come preformatted from each album's getTotalSizeText, and without data the
        // plain string "0" is shown.
        mTvClearWeixinImageStorage.setText(weixinData == null ? "0" : weixinData.getWeixinImageAlbum().getTotalSizeText());

        mTvWeixinChatImageStorage.setText(weixinData == null ? "0" : weixinData.getWeixinImageAlbum().getChatAlbum().getTotalSizeText());
        mTvWeixinThumbnailStorage.setText(weixinData == null ? "0" : weixinData.getWeixinImageAlbum().getThumbnailAlbum().getTotalSizeText());
        mTvWeixinSavedImageStorage.setText(weixinData == null ? "0" : weixinData.getWeixinImageAlbum().getSavedAlbum().getTotalSizeText());

        mTvClearWeixinVideoNumber.setText(Html.fromHtml(String.format("使用微信至今产生了<font color='#24A0FF'>%s</font>个视频", weixinData == null ? 0L : weixinData.getWeixinVideoAlbum().getTotalCount())));
        mTvClearWeixinVideoStorage.setText(weixinData == null ? "0" : weixinData.getWeixinVideoAlbum().getTotalSizeText());

        mTvWeixinChatVideoStorage.setText(weixinData == null ? "0" : weixinData.getWeixinVideoAlbum().getChatAlbum().getTotalSizeText());
        mTvWeixinSavedVideoStorage.setText(weixinData == null ? "0" : weixinData.getWeixinVideoAlbum().getSavedAlbum().getTotalSizeText());

        mTvClearWeixinExpressionNumber.setText(Html.fromHtml(String.format("使用微信至今产生了<font color='#24A0FF'>%s</font>个表情包", weixinData == null ? 0L : weixinData.getWeixinExpressionAlbum().getTotalCount())));
        mTvClearWeixinExpressionStorage.setText(weixinData == null ? "0" : weixinData.getWeixinExpressionAlbum().getTotalSizeText());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the cache entry supplied by the caller; when the activity was opened through
        // start, weixinDataJson is null here.
        JsonUtils.remove(weixinDataJson);
    }

    @Override
    public Observer<WeixinData> observeWeixinData() {
        // The returned observer is the only place the imageAlbum, videoAlbum and expressionAlbum
        // fields are assigned, which the three click handlers check before acting.
        return new BaseObserver<WeixinData>() {

            @Override
            public void onNext(WeixinData weixinData) {
                updateAlbums(weixinData);
            }

            private void updateAlbums(WeixinData weixinData) {
                // The albums are stored before any view update, so the click handlers can work
                // with them even if a later step fails.
                imageAlbum = weixinData.getWeixinImageAlbum();
                videoAlbum = weixinData.getWeixinVideoAlbum();
                expressionAlbum = weixinData.getWeixinExpressionAlbum();
                // Each view is checked before writing, so a result arriving while a field is
                // unbound skips that text instead of throwing.
                if (mTvClearWeixinImageStorage != null) {
                    mTvClearWeixinImageStorage.setText(imageAlbum.getTotalSizeText());
                }
                if (mTvClearWeixinImageNumber != null) {
                    String imageNumber = String.format("使用微信至今产生了<font color='#24A0FF'>%s</font>张图片", imageAlbum.getTotalCount());
                    mTvClearWeixinImageNumber.setText(Html.fromHtml(imageNumber));
                }

                if (mTvWeixinChatImageStorage != null) {
                    mTvWeixinChatImageStorage.setText(imageAlbum.getChatAlbum().getTotalSizeText());
                }
                if (mTvWeixinThumbnailStorage != null) {
                    mTvWeixinThumbnailStorage.setText(imageAlbum.getThumbnailAlbum().getTotalSizeText());
                }
                if (mTvWeixinChatImageStorage != null) {
                    mTvWeixinSavedImageStorage.setText(imageAlbum.getSavedAlbum().getTotalSizeText());
                }

                if (mTvClearWeixinVideoStorage != null) {
                    mTvClearWeixinVideoStorage.setText(videoAlbum.getTotalSizeText());
                }
                if (mTvClearWeixinVideoNumber != null) {
                    String videoNumber = String.format("使用微信至今产生了<font color='#24A0FF'>%s</font>个视频", videoAlbum.getTotalCount());
                    mTvClearWeixinVideoNumber.setText(Html.fromHtml(videoNumber));
                }
                if (mTvWeixinChatVideoStorage != null) {
                    mTvWeixinChatVideoStorage.setText(videoAlbum.getChatAlbum().getTotalSizeText());
                }
                if (mTvWeixinSavedVideoStorage != null) {
                    mTvWeixinSavedVideoStorage.setText(videoAlbum.getSavedAlbum().getTotalSizeText());
                }

                if (mTvClearWeixinExpressionStorage != null) {
                    mTvClearWeixinExpressionStorage.setText(expressionAlbum.getTotalSizeText());
                }
                if (mTvClearWeixinExpressionNumber != null) {
                    String expressionNumber = String.format("使用微信至今产生了<font color='#24A0FF'>%s</font>个表情包", expressionAlbum.getTotalCount());
                    mTvClearWeixinExpressionNumber.setText(Html.fromHtml(expressionNumber));
                }

                // 聊天图片
                if (imageAlbum != null && imageAlbum.getChatAlbum() != null && imageAlbum.getChatAlbum().getPhotos() != null && !imageAlbum.getChatAlbum().getPhotos().isEmpty()) {
                    PhotoEntity chatData = imageAlbum.getChatAlbum().getPhotos().get(0);
                    if (chatData != null && chatData.getUrl() != null) {
                        // Glide.with(WeixinListActivity.this) ties the load to this activity's
                        // lifecycle, and centerCrop fills the square preview by cropping the
                        // longer side.
                        Glide.with(WeixinListActivity.this).load(chatData.getUrl()).centerCrop().into(mChatImage);
                    }
                }

                // 缩略图
                if (imageAlbum != null && imageAlbum.getThumbnailAlbum() != null && imageAlbum.getThumbnailAlbum().getPhotos() != null && !imageAlbum.getThumbnailAlbum().getPhotos().isEmpty()) {
                    PhotoEntity thumbnail = imageAlbum.getThumbnailAlbum().getPhotos().get(0);
                    if (thumbnail != null && thumbnail.getUrl() != null) {
                        Glide.with(WeixinListActivity.this).load(thumbnail.getUrl()).centerCrop().into(mThumbnailImage);
                    }
                }

                // 保存图片
                if (imageAlbum != null && imageAlbum.getSavedAlbum() != null && imageAlbum.getSavedAlbum().getPhotos() != null  && !imageAlbum.getSavedAlbum().getPhotos().isEmpty()) {
                    PhotoEntity savedData = imageAlbum.getSavedAlbum().getPhotos().get(0);
                    if (savedData != null && savedData.getUrl() != null) {
                        Glide.with(WeixinListActivity.this).load(savedData.getUrl()).centerCrop().into(mIvSavedImage);
                    }
                }

                // 视频聊天
                if (videoAlbum != null && videoAlbum.getChatAlbum() != null && videoAlbum.getChatAlbum().getPhotos() != null && !videoAlbum.getChatAlbum().getPhotos().isEmpty()) {
                    PhotoEntity videoAlbumChatVideo = videoAlbum.getChatAlbum().getPhotos().get(0);
                    if (videoAlbumChatVideo != null && videoAlbumChatVideo.getUrl() != null) {
                        Glide.with(WeixinListActivity.this).load(videoAlbumChatVideo.getUrl()).centerCrop().into(mIvChatVideo);
                    }
                }

                // 保存视频
                if (videoAlbum != null && videoAlbum.getSavedAlbum() != null && videoAlbum.getSavedAlbum().getPhotos() != null && !videoAlbum.getSavedAlbum().getPhotos().isEmpty()) {
                    PhotoEntity videoAlbumSavedVideo = videoAlbum.getSavedAlbum().getPhotos().get(0);
                    if (videoAlbumSavedVideo != null && videoAlbumSavedVideo.getUrl() != null) {
                        Glide.with(WeixinListActivity.this).load(videoAlbumSavedVideo.getUrl()).centerCrop().into(mIvSavedVideo);
                    }
                }
            }

        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 加载新的相册监测数据
        if (weixinData != null) {
            mPresenter.getWeixinData(weixinData.getWeixinImageAlbum(), weixinData.getWeixinVideoAlbum(), weixinData.getWeixinExpressionAlbum());
        } else {
            mPresenter.getWeixinData(defaultImageAlbum, defaultVideoAlbum, defaultExpressionAlbum);
        }

        // The page-show event is sent on every resume, not only on first creation.
        EventTracker.onEvent(this, "wechat_option_page_show");
    }


    /**
     * 内容容器是否存在广告
     */
    private boolean hasAdContainerChild() {
        // A container that is not bound counts as having no child, and otherwise any child view
        // counts.
        if (mFlWeixinListAdContainer == null) {
            return false;
        }
        return mFlWeixinListAdContainer.getChildCount() > 0;
    }

    @OnClick({R.id.ly_clear_weixin_image, R.id.ly_weixin_chat_image, R.id.ly_weixin_thumbnail, R.id.ly_weixin_saved_image})
    public void onImageClick(View view) {
        // A tap that comes before the observer's first result is logged and ignored, because no
        // album exists yet to hand over.
        if (imageAlbum == null) {
            com.elvishew.xlog.XLog.e("[WeixinListActivity:217-onImageClick]:[微信图片相册对象为空]---> " + imageAlbum);
            return;
        }
        // tag is passed to WeixinDetailActivity.start: 0 for the total and chat-image rows, 1 for
        // thumbnails, 2 for saved images, so the total and chat rows open the detail screen with
        // the same arguments.
        int tag = 0;
        // The whole image album, not just the tapped sub-album, is cached under a fresh key on
        // each tap, and the key is what the detail screen receives.
        String exchangeJson = JsonUtils.add(imageAlbum);
        switch (view.getId()) {
            case R.id.ly_clear_weixin_image:
                // 微信存量总数点击
                EventTracker.onEventValue(this, "wechat_option_click", imageAlbum.getTitle());
                break;
            case R.id.ly_weixin_chat_image:
                // 微信聊天图片点击
                EventTracker.onEventValue(this, "wechat_option_click" , imageAlbum.getChatAlbum().getTitle());
                break;
            case R.id.ly_weixin_thumbnail:
                // 微信缩略图点击
                EventTracker.onEventValue(this, "wechat_option_click" , imageAlbum.getThumbnailAlbum().getTitle());
                tag = 1;
                break;
            case R.id.ly_weixin_saved_image:
                // 微信保存图片点击
                EventTracker.onEventValue(this, "wechat_option_click", imageAlbum.getSavedAlbum().getTitle());
                tag = 2;
                break;
            default:
                break;
        }
        WeixinDetailActivity.start(this, "type_weixin_image", exchangeJson, tag);
    }

    @OnClick({R.id.ly_clear_weixin_video, R.id.ly_weixin_chat_video, R.id.ly_weixin_saved_video})
    public void onVideoClick(View view) {
        if (videoAlbum == null) {
            com.elvishew.xlog.XLog.e("[WeixinListActivity:217-onVideoClick]:[微信视频相册对象为空]---> " + videoAlbum);
            return;
        }
        // For videos, tag 0 covers both the total and chat rows, and saved videos get 1.
        int tag = 0;
        // As with images, the full video album is cached under a new key per tap.
        String exchangeJson = JsonUtils.add(videoAlbum);
        switch (view.getId()) {
            case R.id.ly_clear_weixin_video:
                // 微信视频存量点击
                EventTracker.onEventValue(this, "wechat_option_click",videoAlbum.getTitle());
                break;
            case R.id.ly_weixin_chat_video:
                EventTracker.onEventValue(this, "wechat_option_click" ,  videoAlbum.getChatAlbum().getTitle());
                break;
            case R.id.ly_weixin_saved_video:
                EventTracker.onEventValue(this, "wechat_option_click" , videoAlbum.getSavedAlbum().getTitle());
                tag = 1;
                break;
            default:
                break;
        }
        WeixinDetailActivity.start(this, "type_weixin_video", exchangeJson, tag);
    }

    @OnClick({R.id.ly_clear_weixin_expression})
    public void onExpressionClick(View view) {
        if (videoAlbum == null) {
            com.elvishew.xlog.XLog.e("[WeixinListActivity:217-onExpressionClick]:[微信表情相册对象为空]---> " + expressionAlbum);
            return;
        }
        // The emoji album has a single row, so the detail screen is always opened with tag 0.
        String exchangeJson = JsonUtils.add(expressionAlbum);
        switch (view.getId()) {
            case R.id.ly_clear_weixin_expression:
                WeixinDetailActivity.start(this, "type_weixin_expression", exchangeJson, 0);
                EventTracker.onEventValue(this, "wechat_option_click" , expressionAlbum.getTitle());
                break;
            default:
                break;
        }
    }


    @OnClick({R.id.ly_main_title_bar})
    public void onTitleClick(View view) {
        switch (view.getId()) {
            case R.id.ly_main_title_bar:
                // Tapping the title bar closes this screen and returns to the previous one.
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Receives events posted with the tag tag_show_rating_dialog; with fromHome false the rating
     * dialog is shown, and with true the event is only logged.
     */
    @Subscriber(tag = "tag_show_rating_dialog")
    public void showRatingDialog(boolean fromHome) {
        com.elvishew.xlog.XLog.i("[WeixinListActivity:302-showRatingDialog]:[显示评分框]---> " + "在首页展示: " + fromHome);

        if (!fromHome) {
            new RatingDialogFragment().showDialog(this);
        }
    }

}
