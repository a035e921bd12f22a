/*
 * Shows a vertically paged list of photo-to-video templates, mixed with ad entries, and turns a
 * chosen template into the start of video making. Swiping to a page runs onTemplateSelected, which
 * updates currentEntity, playback, the title, the lock badge and the buttons. Tapping make-same or
 * auto-select downloads the template archive when needed and unpacks it on an IO thread into
 * either a zip entity or a LanSong entity. The unpacked entity then either opens a photo picker or
 * is handed to the presenter as a photo count. templates (template entities only) and
 * displayEntities (the adapter's list, templates plus ads) grow together as templateDetailData
 * appends pages requested from the last template id.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.DownloadTaskListener;
import com.seldeno.picent.app.base.LoadingObserver;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DownloadUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.di.component.DaggerVideoTemplateDetailComponent2;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.listener.ResultCallback;
import com.seldeno.picent.ad.XcAdHelper;
import com.seldeno.picent.module.contract.PhotoToVideoContract;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BasePhotoVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.LanSongZipTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoZipTemplateEntity;
import com.seldeno.picent.mvp.model.entity.VideoTemplateDetailWrapper;
import com.seldeno.picent.mvp.presenter.VideoTemplateDetailPresenter;
import com.seldeno.picent.mvp.ui.adapter.BaseRvMultiAdapter;
import com.seldeno.picent.mvp.ui.adapter.VideoTemplateDetailAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.ConfirmDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.MobileDataConfirmDialog;
import com.seldeno.picent.mvp.ui.holder.VideoTemplateDetailHolder;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sprylab.android.widget.TextureVideoView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 视频模板详情页(视频模板主页)
 */
public class VideoTemplateDetailActivity extends BaseTemplateDetailActivity<VideoTemplateDetailPresenter> implements PhotoToVideoContract.PhotoToVideoView {

    /**
     * Read in readIntentParams with a default of -1, and only when a current template extra is
     * present. loadMoreTemplates passes it on to the presenter.
     */
    public static final String KEY_CATEGORY_ID = "category_id";
    /**
     * String extra. guideToVideoTemplate becomes true only when the extra's value equals this key
     * text itself, ignoring case.
     */
    public static final String KEY_GUIDE_TO_VIDEO_TEMPLATE = "param_guide_to_video_template";
    /**
     * Boolean extra that defaults to true. When it is false, readIntentParams sets pageSize to the
     * list size and allLoaded to true, so no further pages are requested.
     */
    public static final String KEY_REQUEST_DATA = "param_request_data";
    @BindView(R.id.iv_item_detail_content_audio)
    @Nullable
    public ImageView mBtnAudio;
    /**
     * Set by updateTitle for template pages: the free icon for free templates, an empty bitmap
     * when the pass switch is on, and the VIP icon otherwise.
     */
    @BindView(R.id.iv_template_detail_lock)
    ImageView mIvLock;
    /**
     * showGuide shows it unless the preference flag is set. hideGuide sets the flag on the first
     * touch and hides it. onTemplatesLoaded hides it without touching the flag.
     */
    @BindView(R.id.ly_template_detail_guide)
    ViewGroup mLyGuide;
    /**
     * Holds only template entities, in paging order. The starting index is looked up here, and the
     * id of its last element is the cursor for the next page request.
     */
    private List<PhotoToVideoTemplateEntity> templates;
    /**
     * Template list taken from the intent; its items are appended to both templates and
     * displayEntities.
     */
    private List<PhotoToVideoTemplateEntity> preTemplates;
    /**
     * createAdapter hands this list to the adapter. Pager positions index into it. Code adds or
     * removes entries here and then calls notifyDataSetChanged.
     */
    private List<BasePhotoVideoTemplateEntity> displayEntities;
    /**
     * Set from wrapper.hasLoadedAll, reset to false when a page request fails, and forced to true
     * when requestData is false. While it is true, no further pages are requested.
     */
    private boolean allLoaded;
    /**
     * It may hold an ad entity as well as a template, so most actions check instanceof
     * PhotoToVideoTemplateEntity first. It is set from the intent, on page selection and when a
     * single template loads.
     */
    private BasePhotoVideoTemplateEntity currentEntity;//当前显示的模板
    /**
     * Static, so it keeps its value across instances. readIntentParams overwrites it only when the
     * intent carries the guide extra.
     */
    public static boolean guideToVideoTemplate;
    /**
     * Set by the unpack result. An unpack of one kind clears the other field, so after an unpack
     * at most one of the two is non-null.
     */
    private PhotoToVideoZipTemplateEntity zipTemplate;
    private LanSongZipTemplateEntity lanSongTemplate;
    /**
     * Flipped both by onClickMute and by the audio view inside an item. The first posts the value
     * on the EventBus and swaps the icon; the second applies it to the clicked holder. initViews
     * resets it to false.
     */
    private boolean muted;
    /**
     * 自动选图还是手选图片
     */
    private boolean autoSelect;
    /**
     * Used as the request page size. It becomes the full list size when paging is turned off.
     */
    private int pageSize = 10;
    private int categoryId;
    private boolean requestData = true;
    /**
     * Stored from the task in the download listener. cancelDownload disposes it only while it is
     * still live.
     */
    private Disposable downloadDisposable;
    /**
     * Player of the most recently selected template page. onPause, onResume, onStart and onDestroy
     * pause, start or stop this view.
     */
    private TextureVideoView videoView;
    /**
     * Filled asynchronously by initData. It can still be null when loadMoreTemplates passes it to
     * the presenter, for example if the config request failed.
     */
    private List<AdConfigDbEntity> adConfigs;
    @OnClick({R.id.tv_template_detail_share})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // When throttled, the click is still reported to the auto-track helper before returning,
        // so every exit path reports it exactly once.
        if (!RepeatClickUtils.canClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Base of the share address. The query parameters built below are appended after a
        // question mark.
        String pathPrefix = "https://activity.sample-share.example/share";
        // Only template pages build a share. On an ad page the method only reports the click.
        if (currentEntity instanceof PhotoToVideoTemplateEntity) {
            String configIdParam = "configId=" + ((PhotoToVideoTemplateEntity) currentEntity).getTemplateId();
            String configTypeParam = "configType=0";
            // inviteCode is the Base64 of a small JSON object holding the user id, without the line
            // break that Base64.DEFAULT ends with, which has no place in a link.
            String inviteCodeParam = "inviteCode=" + Base64.encodeToString(("{\"userId\":" + AlbumUtils.getUserId() + "}").getBytes(), Base64.NO_WRAP);
            // Parameters are joined in a fixed order. For a template id of 42, the query reads
            // configId=42&configType=0&inviteCode= followed by the encoded text.
            String shareUrl = pathPrefix + "?" + configIdParam + "&" + configTypeParam + "&" + inviteCodeParam;
            // The title is wrapped in corner brackets and followed by a fixed suffix. The
            // description is fixed text, and the template cover is the share image.
            showWxShareDialog(shareUrl, "【" + ((PhotoToVideoTemplateEntity) currentEntity).getTitle() + "】" + "精美视频模板", "这个视频模板也太好看了，你也快点击制作吧！",
                    ((PhotoToVideoTemplateEntity) currentEntity).getCoverPic());
            EventTracker.onEvent(this, "video_detail_page_share_click", "template_name", ((PhotoToVideoTemplateEntity) currentEntity).getTitle(), "template_ID", ((PhotoToVideoTemplateEntity) currentEntity).getTemplateId());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Bound by resource id. It flips muted, swaps the icon to match, and posts the new boolean
     * under the tag TAG_VIDEO_MUTE.
     */
    @OnClick(2131297210)
    public void onClickMute(View view) {
        if (!RepeatClickUtils.canClick()) return;
        // When the audio button is absent, the state is not flipped at all, so muted and the icon
        // stay in step.
        if (mBtnAudio != null) {
            muted = !muted;
            if (muted) {
                mBtnAudio.setImageResource(R.mipmap.ic_sound_off2);
            } else {
                mBtnAudio.setImageResource(R.mipmap.ic_sound_on2);
            }
            EventBus.getDefault().post(muted, "TAG_VIDEO_MUTE");
        }
    }

    /**
     * Acts only when the current page is an ad. removeADEntity first shows the VIP dialog, and the
     * ad is removed only from that dialog's callback.
     */
    @OnClick(2131299343)
    public void onCloseItemAd(View view) {
        if (!RepeatClickUtils.canClick()) return;
        if (currentEntity instanceof PhotoToVideoTemplateAdEntity) {
            removeADEntity((PhotoToVideoTemplateAdEntity) currentEntity);
        }
    }

    /**
     * 解压视频模板(同时给出解压后的文件)
     */
    private void unzipTemplate(PhotoToVideoTemplateEntity template) {
        // The downloaded file path is read on the calling thread. The unpacked entity is built on
        // the IO scheduler and delivered on the main thread through a loading observer, which
        // reports errors with a toast and an event.
        String templatePath = template.getDownloadedFile().getAbsolutePath();
        // Type 0 builds a zip entity and type 1 builds a LanSong entity. Any other type emits
        // nothing and just completes, so onNext never runs and no picker opens.
        Observable.create(emitter -> {
            if (template.getTemplateType() == 0) {
                emitter.onNext(PhotoToVideoZipTemplateEntity.create(templatePath));
            } else if (template.getTemplateType() == 1) {
                emitter.onNext(LanSongZipTemplateEntity.create(templatePath));
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<Object>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast(VideoTemplateDetailActivity.this, "解压失败,请使用其他模板!");
                        UmengAnalyticsProxy.trackEvent(VideoTemplateDetailActivity.this, "template_upzip_fail");
                    }

                    @Override
                    public void onNext(Object object) {
                        // The unpack can finish after the page has closed, so the result is
                        // dropped in that case.
                        if (isFinishing()) return;
                        if (isDestroyed()) return;
                        if (object == null) return;
                        // Each unpacked template replaces the one of the other kind made before
                        // on this page, so goToSelectPhoto and the photo result use this one.
                        if (object instanceof PhotoToVideoZipTemplateEntity) {
                            zipTemplate = (PhotoToVideoZipTemplateEntity) object;
                            lanSongTemplate = null;
                            if (autoSelect) {
                                // For a zip template the photo count is the template data's count,
                                // or 0 when the data is missing. The count goes to the presenter
                                // instead of opening the picker.
                                int photoCount = zipTemplate.getTemplateData() != null ? zipTemplate.getTemplateData().getCount() : 0;
                                mPresenter.onPhotosLoaded(photoCount);
                            } else {
                                goToSelectPhoto();
                            }
                        } else if (object instanceof LanSongZipTemplateEntity) {
                            lanSongTemplate = (LanSongZipTemplateEntity) object;
                            zipTemplate = null;
                            if (autoSelect) {
                                // For a LanSong template the count is the current template's
                                // maximum photos, or 0 when the current page is not a template.
                                int photoCount = currentEntity instanceof PhotoToVideoTemplateEntity ? ((PhotoToVideoTemplateEntity) currentEntity).getMaxPhotos() : 0;
                                mPresenter.onPhotosLoaded(photoCount);
                            } else {
                                goToSelectPhoto();
                            }
                        } else {
                            // Any other result type is handled like an unpack failure, with the
                            // same toast and event as onError.
                            ToastUtil.showToast(VideoTemplateDetailActivity.this, "解压失败,请使用其他模板!");
                            UmengAnalyticsProxy.trackEvent(VideoTemplateDetailActivity.this, "template_upzip_fail");
                        }
                    }
                });
    }

    /**
     * 取消下载
     */
    private void cancelDownload() {
        // Acts only on a live disposable. Calling it twice, or with no download running, does
        // nothing and records no cancel event.
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
            // A disposed download reports neither failure nor completion.
            isBusy = false;
            // The event is recorded only when the current page is a template, because
            // trackTemplateEvent checks this.
            trackTemplateEvent("模板详情页下载取消", "template_detail_download_cancel");
        }
    }

    /**
     * 统计当前模板的名称与加锁状态
     */
    private void trackTemplateEvent(String title, String eventId) {
        // Ad pages produce no event. An unlock type of 0 is reported as free, and any other value
        // as locked.
        if (currentEntity instanceof PhotoToVideoTemplateEntity) {
            PhotoToVideoTemplateEntity template = (PhotoToVideoTemplateEntity) currentEntity;
            HashMap<String, String> params = new HashMap<>();
            params.put("template", template.getTitle());
            params.put("lock", template.getUnlockType() != 0 ? "加锁" : "免费");
            UmengAnalyticsProxy.trackCategoryEventMap(title, this, eventId, params);
        }
    }

    @Override
    public void finish() {
        // The page closes first and then any running download is disposed. This also covers the
        // finish call in removeADEntity.
        super.finish();
        cancelDownload();
    }

    @Override
    public void onBackPressed() {
        // While isBusy is true the back key does nothing. cancelDownload, onTaskPause and
        // onTaskStart clear it.
        if (!isBusy) {
            super.onBackPressed();
        }
    }

    /**
     * 下载视频模板
     */
    private void downloadTemplate(PhotoToVideoTemplateEntity template, int position) {
        // The holder is looked up once, before the download starts, and every progress update goes
        // to it. It is null when no holder of that type is laid out at the position, and then no
        // progress is shown.
        RecyclerView.ViewHolder viewHolder = adapter.findViewHolderAtPosition(position);
        VideoTemplateDetailHolder holder = viewHolder instanceof VideoTemplateDetailHolder ? (VideoTemplateDetailHolder) viewHolder : null;
        //下载
        DownloadUtils.downloadPhotoToVideoTemplate(this, template, new DownloadTaskListener<PhotoToVideoTemplateEntity>() {
            @Override
            public void onTaskFail(@NonNull DownloadTask<PhotoToVideoTemplateEntity> task) {
                // isBusy stays true from start until fail, complete or cancel. While it is
                // set, onBackPressed ignores the back key.
                isBusy = true;
                // cancelDownload disposes the disposable kept here. Until this callback has run,
                // cancelDownload finds nothing to cancel.
                downloadDisposable = task.getDisposable();
                if (holder != null) {
                    holder.updateDownloadProgress(0);
                }
            }

            @Override
            public void onTaskPause(@NonNull DownloadTask<PhotoToVideoTemplateEntity> task) {
                // This callback clears the busy flag, passes -1 to the holder and shows the
                // failure toast.
                isBusy = false;
                if (holder != null) {
                    holder.updateDownloadProgress(-1);
                }
                ToastUtil.showToast(VideoTemplateDetailActivity.this, "下载失败");
            }

            @Override
            public void onTaskComplete(@NonNull DownloadTask<PhotoToVideoTemplateEntity> task) {
                if (holder != null) {
                    // The percent is truncated to an int, so 57.9 becomes 57.
                    holder.updateDownloadProgress((int) task.getProgress().getPercent());
                }
            }

            @Override
            public void onTaskStart(@NonNull DownloadTask<PhotoToVideoTemplateEntity> task) {
                // This callback clears the busy flag and shows 100, then unpacks the file. That
                // continues to the picker or the presenter, depending on autoSelect.
                isBusy = false;
                if (holder != null) {
                    holder.updateDownloadProgress(100);
                }

                //自动解压
                unzipTemplate(template);
                //埋点相关
                AlbumUtils.reportDownloadAbtestUnion(VideoTemplateDetailActivity.this, template.getTemplateId());
                // is_handpicked is true for any template whose unlock type is not 0.
                SensorsProxy.logInfo("下载视频模板", "videoTemplateDownload", "video_template_name", template.getTitle(), "video_template_desc", template.getDescription(), "template_channel", template.getCategoryName(), "video_template_type", template.getTitle(), "position_num", template.getLocation(), "is_handpicked", template.getUnlockType() != 0, "page_title", "视频模板频道页");
                trackTemplateEvent("模板详情页下载完成", "template_detail_download_finish");
            }
        });
    }

    /**
     * Returns null for a null context, so callers must check the result. The list is cast to
     * Serializable, so it must be a serializable list type at runtime, such as ArrayList.
     */
    public static Intent newCategoryIntent(Context context, int categoryId, PhotoToVideoTemplateEntity currentTemplate, List<PhotoToVideoTemplateEntity> templateEntities, String guideToVideoTemplate, String keyword) {
        if (context != null) {
            Intent intent = new Intent(context, VideoTemplateDetailActivity.class);
            intent.putExtra(KEY_CATEGORY_ID, categoryId);
            intent.putExtra("param_current_template", currentTemplate);
            intent.putExtra("param_pre_template_list", (Serializable) templateEntities);
            intent.putExtra(KEY_GUIDE_TO_VIDEO_TEMPLATE, guideToVideoTemplate);
            intent.putExtra("param_keyword", keyword);
            return intent;
        }
        return null;
    }

    /**
     * 打开推荐视频模板列表
     */
    public static Intent newRecommendIntent(Context context, PhotoToVideoTemplateEntity entity, List<PhotoToVideoTemplateEntity> recommendList) {
        // Its list goes under param_templates, which replaces everything else in readIntentParams.
        // No request flag is set, so paging stays on. No category is set, so categoryId reads -1.
        if (context != null) {
            Intent intent = new Intent(context, VideoTemplateDetailActivity.class);
            intent.putExtra("param_current_template", entity);
            intent.putExtra("param_templates", (Serializable) recommendList);
            // This page-source extra is not read anywhere in this class.
            intent.putExtra("param_page_source", "source_recommend");
            return intent;
        }
        return null;
    }

    /**
     * fromRecommend is stored under the request-data key. Passing false turns paging off and marks
     * the list as fully loaded.
     */
    public static Intent newRequestIntent(Context context, PhotoToVideoTemplateEntity entity, List<PhotoToVideoTemplateEntity> recommendList, boolean fromRecommend) {
        if (context != null) {
            Intent intent = new Intent(context, VideoTemplateDetailActivity.class);
            intent.putExtra("param_current_template", entity);
            intent.putExtra("param_pre_template_list", (Serializable) recommendList);
            intent.putExtra(KEY_REQUEST_DATA, fromRecommend);
            return intent;
        }
        return null;
    }

    @Override
    protected void loadTemplates() {
        // Hands templateId to the presenter for a single template, for pages opened from a
        // template id.
        mPresenter.onVideoTemplateLoaded(templateId);
    }

    /**
     * Indexes the currently attached children, not adapter positions. refreshItemButtons passes 0,
     * which means the first attached child.
     */
    private View getItemView(int pos) {
        if (mRvContent == null) return null;
        return mRvContent.getChildAt(pos);
    }

    /**
     * 前往相册选图
     */
    private void goToSelectPhoto() {
        // Does nothing on an ad page.
        if (!(currentEntity instanceof PhotoToVideoTemplateEntity)) return;
        // Branches are tried in order. A zip with person locations opens the single picker with
        // the zip. A LanSong template marked new opens the single picker for LanSong. Any other
        // zip opens the multi-photo picker. Everything else opens the multi-photo LanSong picker.
        PhotoToVideoTemplateEntity templateEntity = (PhotoToVideoTemplateEntity) currentEntity;
        // When the page was opened from a template id, the template is marked as specified before
        // it is passed on.
        if (hasTemplateId) templateEntity.setSpecified(true);
        //进入相册选图模式,分ZIP模板与普通模板
        if ((zipTemplate != null) && (!zipTemplate.getTemplateData().getPersonLocation().isEmpty())) {
            SelectPhotoForVideoActivity.startWithZip(this, zipTemplate, templateEntity);
        } else if ((lanSongTemplate != null) && (currentEntity != null) && (templateEntity.getIsNew() == 1)) {
            //新模板
            SelectPhotoForVideoActivity.startWithLanSong(this, lanSongTemplate, templateEntity);
        } else if (zipTemplate != null) {
            // Reached for a zip template with an empty list of person locations.
            SelectMultiPhotoForVideoActivity.startForNormal(this, templateEntity, zipTemplate);
        } else {
            // Reached for a LanSong template whose isNew value is not 1.
            SelectMultiPhotoForVideoActivity.startForLanSong(this, templateEntity, lanSongTemplate);
        }
    }

    private void hideGuide() {
        // This runs on every touch of the list, but once the persistent flag is set every later
        // call returns at once. The write and the hide therefore happen only on the first touch
        // after install.
        boolean close = SpUtils.getInstance().getBooleanOrDefault("key_template_detail_guide_close", false);
        if (close) return;
        SpUtils.getInstance().putBoolean("key_template_detail_guide_close", true);
        ViewKt.makeGone(mLyGuide);
    }

    private void initData() {
        // The ad config list is loaded only when the page was not opened from a template id and
        // paging is on. A failure shows only a debug toast and leaves adConfigs null.
        if (!hasTemplateId && requestData) {
            //请求广告配置列表
            AdUtil.loadAdConfigListOnMainThread(this, new String[]{"", ""}, false, new RequestCallback<List<AdConfigDbEntity>>() {
                @Override
                public void onSuccess(List<AdConfigDbEntity> list) {
                    adConfigs = list;
                }

                @Override
                public void onFailure(int code, Throwable t) {
                    ToastUtil.showDebugToast(VideoTemplateDetailActivity.this, "获取广告配置失败 " + code + " " + t);
                }
            });
        }

        // Runs in every case, unlike the request above. It loads configs for the detail placements
        // and refreshes the title when any come back.
        requestPermissions(AdPlacementIds.TEMPLATE_DETAIL_AD_IDS);
    }

    private void setupListeners() {
        // Returning false leaves the touch to the RecyclerView, so scrolling still works while the
        // guide is dismissed.
        mRvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideGuide();
                return false;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // autoSelect must be set before this is called, because the unpack result reads it. A
            // downloaded template is unpacked at once. Otherwise the network is checked and the
            // download's callback unpacks it.
            private void handleMakeSame(PhotoToVideoTemplateEntity template, int position) {
                //友盟:视频模板详情页做同款按钮点击
                EventTracker.onEvent(VideoTemplateDetailActivity.this, "template_detail_make_same_btn_click", "template_id", template.getTemplateId());
                if (template.isDownloaded()) {
                    //已下载则解压
                    unzipTemplate(template);
                } else {
                    //有网络下载,无网络提示
                    checkNetworkAndDownload(template, position);
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ToastUtil.showDebugToast(VideoTemplateDetailActivity.this, "点击了");
                // The position is checked against displayEntities before anything else runs.
                if (position < 0 || position >= displayEntities.size()) {
                    return;
                }
                if (!RepeatClickUtils.canClick()) {
                    return;
                }
                //点击图标，隐藏引导
                hideGuide();

                // The actions use currentEntity, not the entity at the clicked position. The
                // position is only used to find the holder during a download.
                if (!(currentEntity instanceof PhotoToVideoTemplateEntity)) return;
                PhotoToVideoTemplateEntity template = (PhotoToVideoTemplateEntity) currentEntity;

                int id = view.getId();
                switch (id) {
                    case R.id.anim_finger:
                    case R.id.cv_item_detail_content_create:
                        EventBus.getDefault().post(1, "TAG_CLOSE_VIDEO_TEMPLATE_FINGER");
                        // With autoSelect false, a finished unpack opens the manual picker.
                        autoSelect = false;
                        handleMakeSame(template, position);
                        if (currentEntity instanceof PhotoToVideoTemplateEntity) {
                            PhotoToVideoTemplateEntity currentTemplate = (PhotoToVideoTemplateEntity) currentEntity;
                            //做同款
                            EventTracker.onEvent(VideoTemplateDetailActivity.this, "template_detail_make_same_click", "video_template", currentTemplate.getTitle(),
                                    "video_type", currentTemplate.getIsNewDisplayText(),
                                    "lock", currentTemplate.getUnlockType() != 0 ? "加锁" : "免费",
                                    "video_ability_version", currentTemplate.getTemplateTypeString()
                            );
                            if (currentTemplate.getTemplateType() == 1) {
                                EventTracker.onEvent(VideoTemplateDetailActivity.this, "ls_template_detail_make_same_click", "video_template", currentTemplate.getTitle(), "video_type", currentTemplate.getIsNewDisplayText());
                                EventTracker.onEvent(VideoTemplateDetailActivity.this, "ls_template_detail_btn_click", "btn_name", "做同款");
                            } else if (currentTemplate.getTemplateType() == 0) {
                                //点击做同款按钮
                                EventTracker.onEvent(VideoTemplateDetailActivity.this, "template_detail_btn_click", "btn_name", "做同款");
                            }
                        }
                        //友盟-点击做同款
                        if (AlbumUtils.isAppFirstRun()) {
                            // Here template and currentEntity are the same object, so on the first
                            // run this make-same event is sent twice.
                            EventTracker.onEvent(VideoTemplateDetailActivity.this, "template_detail_make_same_click", "video_template", template.getTitle(),
                                    "video_type", template.getIsNewDisplayText(),
                                    "lock", template.getUnlockType() != 0 ? "加锁" : "免费",
                                    "video_ability_version", template.getTemplateTypeString()
                            );
                        }

                        SensorsProxy.logInfo("照片变视频点击做同款", "videoSameStyleClick", "video_template_name", template.getTitle(), "video_template_desc", template.getDescription(), "is_handpicked", template.getUnlockType() != 0);

                        // The jump-in event is sent only for pages opened from a template id.
                        if (hasTemplateId) {
                            EventTracker.onEventInternal("跳转的视频模板详情页按钮点击", VideoTemplateDetailActivity.this, "jump_in_video_detail_btn_click", "template_name", (currentEntity instanceof PhotoToVideoTemplateEntity ? ((PhotoToVideoTemplateEntity) currentEntity).getTitle() : null));
                        }

                        break;
                    case R.id.cv_item_detail_content_auto_create:
                        EventBus.getDefault().post(1, "TAG_CLOSE_VIDEO_TEMPLATE_FINGER");
                        // With autoSelect true, a finished unpack hands a photo count to the
                        // presenter instead of opening the picker.
                        autoSelect = true;
                        handleMakeSame(template, position);

                        if (currentEntity instanceof PhotoToVideoTemplateEntity) {
                            PhotoToVideoTemplateEntity currentTemplate = (PhotoToVideoTemplateEntity) currentEntity;
                            //照片变视频-点击帮我选
                            EventTracker.onEvent(VideoTemplateDetailActivity.this, "template_detail_auto_select_click", "template", currentTemplate.getTitle(),
                                    "lock", currentTemplate.getUnlockType() != 0 ? "加锁" : "免费",
                                    "video_ability_version", currentTemplate.getTemplateTypeString()
                            );

                            if (currentTemplate.getTemplateType() == 1) {
                                EventTracker.onEvent(VideoTemplateDetailActivity.this, "ls_template_detail_auto_select_click", "video_template", currentTemplate.getTitle(), "video_type", currentTemplate.getIsNewDisplayText());
                                EventTracker.onEvent(VideoTemplateDetailActivity.this, "ls_template_detail_btn_click", "btn_name", "帮我选");
                            } else if (currentTemplate.getTemplateType() == 0) {
                                EventTracker.onEvent(VideoTemplateDetailActivity.this, "template_detail_btn_click", "btn_name", "帮我选");
                            }
                        }

                        SensorsProxy.logInfo("点击帮我选照片", "picSelectClick", "video_template_name", template.getTitle(), "video_template_desc", template.getDescription(), "is_handpicked", template.getUnlockType() != 0);
                        break;
                    case R.id.iv_item_detail_content_audio:
                        // This flips the same muted field as onClickMute, but only sets the holder
                        // at the clicked position. It neither swaps the icon nor posts on the
                        // EventBus.
                        muted = !muted;
                        RecyclerView.ViewHolder viewHolder = layoutManager.getViewHolder(position);
                        if (viewHolder instanceof VideoTemplateDetailHolder) {
                            ((VideoTemplateDetailHolder) viewHolder).setMute(muted);
                        }
                        break;
                }
            }
        });

    }

    private void checkNetworkAndDownload(PhotoToVideoTemplateEntity entity, int position) {
        //判断网络连接否?
        int netType = DeviceUtils.getNetworkType(this);
        // A network type of 0 is treated as no connection, and nothing is downloaded.
        if (netType == 0) {
            //当无网络时提示网络出错
            ToastUtil.showToast(this, "网络出错了，请检查网络连接");
            return;
        }

        //判断是否为流量环境,在流量环境下弹窗提示,用户确认后开始下载
        if (MobileDataConfirmDialog.shouldShowTrafficTip()) {
            new MobileDataConfirmDialog().setListener(new MobileDataConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm(MobileDataConfirmDialog dialog, TextView view) {
                    //开始下载
                    if (entity.getTemplateFile() == null) {
                        ToastUtil.showToast(VideoTemplateDetailActivity.this, "下载错误!");
                        dialog.dismiss();
                        return;
                    }
                    downloadTemplate(entity, position);
                    dialog.dismiss();
                }

                @Override
                public void onCancel(MobileDataConfirmDialog dialog, TextView view) {
                    dialog.dismiss();
                }
            }).showDialog(VideoTemplateDetailActivity.this);
        } else {
            if (entity.getTemplateFile() == null) {
                ToastUtil.showToast(VideoTemplateDetailActivity.this, "下载错误!");
                return;
            }
            downloadTemplate(entity, position);
        }
    }

    @Override
    protected BaseRvMultiAdapter<?, ?> createAdapter() {
        // The adapter shares displayEntities, so it must be built after readIntentParams has
        // created the list.
        return new VideoTemplateDetailAdapter(displayEntities);
    }

    @Override
    protected void onTemplateReleased(int position, boolean scrollToBottom) {
        DebugLog.logInfo("[VideoTemplateDetailActivity:142]:[onPageRelease]---> 滑动", "释放位置:" + position, scrollToBottom ? "下滑" : "上滑");
        // Positions out of range are ignored. Only type-0 items, the ones handled as templates in
        // onTemplateSelected, cancel a running download and reset the buttons when they leave the
        // screen.
        if (!CollectionsKt.isIndexInRange(displayEntities, position)) return;
        BasePhotoVideoTemplateEntity entity = displayEntities.get(position);
        //视频模板滑出后取消下载
        if (entity.getItemType() == 0) {
            cancelDownload();
            refreshItemButtons();
        }

    }

    @Override
    public void onTemplateSelected(int position, boolean scrollToBottom) {
        //选中的position
        initialPosition = position;

        // This runs before currentEntity is updated below. The switch event and the debug toast
        // therefore describe the page being left, not the one selected.
        if (currentEntity instanceof PhotoToVideoTemplateEntity) {
            PhotoToVideoTemplateEntity templateEntity = (PhotoToVideoTemplateEntity) currentEntity;
            //统计-视频模板详情页切换页面
            EventTracker.onEvent(this, "template_detail_switch_page", "video_template", templateEntity.getTitle(),
                    "video_type", templateEntity.getIsNewDisplayText(),
                    "video_ability_version", currentEntity.getItemType());

            ToastUtil.showDebugToast(this, ((PhotoToVideoTemplateEntity) currentEntity).getTemplateType() == 1 ? "蓝松" : "普通");
        }
        DebugLog.logInfo("[VideoTemplateDetailActivity:155]:[onPageSelected]---> 滑动", "选中位置:" + position, "是否是滑动到底部:" + scrollToBottom, "数据是否加载完成:" + allLoaded);
        //当前选中模板
        if (CollectionsKt.isIndexInRange(displayEntities, position)) {
            // For an index out of range, the previous currentEntity is kept.
            currentEntity = displayEntities.get(position);
        }
        // A type-0 page starts its video, applies muted and shows the share and audio buttons
        // while hiding the ad close button. A type-1 page does the opposite.
        if (currentEntity != null && currentEntity.getItemType() == 0) {
            RecyclerView.ViewHolder holder = layoutManager.getViewHolder(position);
            if (holder instanceof VideoTemplateDetailHolder) {
                VideoTemplateDetailHolder viewHolder = (VideoTemplateDetailHolder) holder;
                // videoView is replaced by the new page's player. The previous player is not
                // stopped here.
                videoView = viewHolder.getVideoView();
                if (videoView != null) videoView.start();
                viewHolder.setMute(muted);
            }
            ViewKt.setVisible(mTvTemplateDetailShare);
            ViewKt.setVisible(mBtnAudio);
            ViewKt.makeGone(mTvTemplateDetailAdClose);
        } else if (currentEntity != null && currentEntity.getItemType() == 1) {
            ViewKt.makeGone(mTvTemplateDetailShare);
            ViewKt.makeGone(mBtnAudio);
            ViewKt.setVisible(mTvTemplateDetailAdClose);
        }
        refreshItemButtons();
        //更新标题
        updateTitle(currentEntity);
        //滑动到底部
        if (scrollToBottom) {
            // Paging happens only when requestData is on and not everything is loaded.
            // loadMoreTemplates adds further guards of its own.
            if (requestData && !allLoaded) {
                //请求更多模板
                loadMoreTemplates();
            }
        }
    }

    /**
     * 加载更多模板
     */
    private void loadMoreTemplates() {
        // Pages opened from a template id, a fully loaded list and an empty template list all skip
        // the request.
        if (hasTemplateId) return; //跳转的模板详情页不需要请求更多
        if (allLoaded) return;
        if (templates == null || templates.isEmpty()) return;
        PhotoToVideoTemplateEntity last = CollectionsKt.getLastOrNull(templates);
        // The cursor is the id of the last template, not of the last display entry, so ads never
        // act as the cursor. If the last id is "873", the next page holds up to pageSize templates
        // after it.
        String lastId = last != null ? last.getTemplateId() : "0";//获取列表最后一个值的id
        DebugLog.logInfo("[VideoTemplateDetailActivity:562]:[requestMoreTemplate]---> 请求更多模板", "");
        mPresenter.onTemplatesLoaded(this, adConfigs, pageSize, lastId, 0, categoryId, keyword);
    }

    /**
     * 视频模板成功加载后
     */
    @Override
    protected void onTemplatesLoaded(Object object) {
        // Only a single template object is handled. It goes into both lists, with its footer
        // turned off, and becomes the current page.
        if (!(object instanceof PhotoToVideoTemplateEntity)) return;
        PhotoToVideoTemplateEntity single = (PhotoToVideoTemplateEntity) object;
        //单个的不需要加尾布局！
        displayEntities.add(single);
        //记录数据
        templates.add(single);
        single.setShowFooter(false);
        if (adapter != null) adapter.notifyDataSetChanged();
        currentEntity = single;
        updateTitle(single);
        //数据加载好后,隐藏引导
        ViewKt.makeGone(mLyGuide);
    }

    @Override
    protected void readIntentParams() {
        super.readIntentParams();
        //记录所有模板
        templates = new ArrayList<>();
        displayEntities = new ArrayList<>();
        //是否由引导进入视频模板
        if (getIntent().hasExtra(KEY_GUIDE_TO_VIDEO_TEMPLATE))
            guideToVideoTemplate = KEY_GUIDE_TO_VIDEO_TEMPLATE.equalsIgnoreCase(getIntent().getStringExtra(KEY_GUIDE_TO_VIDEO_TEMPLATE));
        //得到当前模板
        if (getIntent().hasExtra("param_current_template")) {
            PhotoToVideoTemplateEntity entity = (PhotoToVideoTemplateEntity) getIntent().getSerializableExtra("param_current_template");
            currentEntity = entity;
            // Read only in this branch. Without a current template, categoryId keeps its default
            // of 0.
            categoryId = getIntent().getIntExtra(KEY_CATEGORY_ID, -1);

            SensorsProxy.logInfo("浏览视频模板", "videoTemplateView", "video_template_name", entity.getTitle(), "video_template_desc", entity.getDescription(), "is_handpicked", entity.getUnlockType() != 0);
        }
        //是否请求新数据
        requestData = getIntent().getBooleanExtra(KEY_REQUEST_DATA, true);
        // The preloaded list is appended to both lists, so at this point the two lists match index
        // for index.
        if (getIntent().hasExtra("param_pre_template_list")) {
            preTemplates = (List<PhotoToVideoTemplateEntity>) getIntent().getSerializableExtra("param_pre_template_list");
            templates.addAll(preTemplates);
            displayEntities.addAll(preTemplates);
        }
        // This list replaces both lists entirely, discarding any preloaded list read above.
        if (getIntent().hasExtra("param_templates")) {
            Object object = getIntent().getSerializableExtra("param_templates");
            if (object instanceof List) {
                templates.clear();
                displayEntities.clear();
                templates.addAll((List<PhotoToVideoTemplateEntity>) object);
                displayEntities.addAll((List<PhotoToVideoTemplateEntity>) object);
                markLastItem(new ArrayList<>(displayEntities));
            }
        }

        //计算起始位置
        initialPosition = templates.indexOf(currentEntity);
        // With paging off, the page size equals what is already shown, and allLoaded stops any
        // request.
        if (requestData) {
            pageSize = 10;
        } else {
            //不用请求更多数据
            pageSize = displayEntities.size();
            allLoaded = true;
        }
        // markLastItem receives a copy of the list each time it is called.
        markLastItem(new ArrayList<>(displayEntities));
    }

    @Override
    protected void initViews() {
        // Runs super first, then the guide, the title and the mute reset.
        super.initViews();
        //显示引导
        showGuide();
        //标题
        updateTitle(currentEntity);
        //默认不静音
        muted = false;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Runs super first, then the ad configs, then the listeners on mRvContent and the adapter,
        // which setupListeners uses directly.
        super.initData(savedInstanceState);
        //初始化数据
        initData();
        //设置监听器
        setupListeners();
    }

    /**
     * Works on the first attached child only. It hides the download area and shows the auto-select
     * and make-same buttons.
     */
    private void refreshItemButtons() {
        if (mRvContent == null) return;
        View itemView = getItemView(0);
        if (itemView == null) return;
        ConstraintLayout content = itemView.findViewById(R.id.ly_item_detail_content_download);
        TextView auto = itemView.findViewById(R.id.cv_item_detail_content_auto_create);
        TextView create = itemView.findViewById(R.id.cv_item_detail_content_create);

        //隐藏下载按钮
        ViewKt.makeInvisible(content);
        //显示一键按钮
        ViewKt.setVisible(auto);
        // New templates (isNew 1) hide auto-select, so only manual selection is offered for them.
        if (currentEntity != null && currentEntity instanceof PhotoToVideoTemplateEntity && ((PhotoToVideoTemplateEntity) currentEntity).getIsNew() == 1) {
            //新模板不显示
            ViewKt.makeGone(auto);
        }
        //显示做同款按钮
        ViewKt.setVisible(create);

    }

    /*
     * 显示引导
     */
    private void showGuide() {
        //没关闭指导手势的话,显示手势
        boolean close = SpUtils.getInstance().getBooleanOrDefault("key_template_detail_guide_close", false);
        // The guide is shown until hideGuide has stored the closed flag.
        if (!close) {
            ViewKt.setVisible(mLyGuide);
        }

    }

    @Override
    public Observer<List<PhotoEntity>> observePhotos() {
        // With photos, the observer marks the template as specified for pages opened from a
        // template id. It then opens the zip preview in auto mode when a zip template is set, and
        // the LanSong preview otherwise. An empty list, or an error, shows the no-match dialog.
        return new LoadingObserver<List<PhotoEntity>>(VideoTemplateDetailActivity.this, "正在筛选最优照片") {
            @Override
            public void onNext(List<PhotoEntity> photos) {
                super.onNext(photos);
                if (photos != null && !photos.isEmpty()) {
                    lib.log.core.Logger.debug("[providerSelfPhotoVideoDataObserver] onPhotoPick");
                    if (hasTemplateId && currentEntity != null) currentEntity.setSpecified(true);
                    //ZIP模板
                    Intent intent;
                    // zipTemplate takes priority here, and the LanSong path is used whenever it is
                    // null.
                    if (zipTemplate != null) {
                        intent = PhotoToVideoPreviewActivity.newIntent(VideoTemplateDetailActivity.this, "page_type_auto", photos, zipTemplate, (PhotoToVideoTemplateEntity) currentEntity);
                    } else {
                        intent = LanSongPreviewActivity.createIntentWithTemplate(
                                VideoTemplateDetailActivity.this,
                                photos,
                                lanSongTemplate,
                                (PhotoToVideoTemplateEntity) currentEntity,
                                0
                        );
                    }
                    startActivity(intent);

                    UmengAnalyticsProxy.trackCategoryEventPair("模板详情页筛选照片结果", VideoTemplateDetailActivity.this, "template_detail_select_photo_result", "成功");
                } else {
                    //没有合适的照片
                    lib.log.core.Logger.debug("[providerSelfPhotoVideoDataObserver] 无符合条件的数据");
                    // The dialog lets the user fall back to picking photos by hand.
                    showNoMatchDialog();

                    UmengAnalyticsProxy.trackCategoryEventPair("模板详情页筛选照片结果", VideoTemplateDetailActivity.this, "template_detail_select_photo_result", "失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                //没有合适的照片
                showNoMatchDialog();

                UmengAnalyticsProxy.trackCategoryEventPair("模板详情页筛选照片结果", VideoTemplateDetailActivity.this, "template_detail_select_photo_result", "失败");
            }
        };
    }

    private void showNoMatchDialog() {
        // Confirm opens goToSelectPhoto with the most recently unpacked template. The dialog
        // itself cannot be dismissed from outside.
        new SelectPhotoHintDialog().setListener(new ConfirmDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm(BaseDialogFragment dialog, TextView view) {
                dialog.dismiss();
                goToSelectPhoto();

            }

            @Override
            public void onCancel(BaseDialogFragment dialog, TextView view) {
                dialog.dismiss();
            }
        }).showDialog(VideoTemplateDetailActivity.this);
    }

    @Override
    public Observer<PhotoToVideoTemplateEntity> observeVideoTemplate() {
        // Returns loadSubscriber, the observer supplied by the base class.
        return loadSubscriber;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this activity as the view and injects the presenter.
        DaggerVideoTemplateDetailComponent2.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_video_template_detail;
    }

    @Override
    protected int getBarStyle() {
        return 2;
    }

    @Override
    public BaseObserver<VideoTemplateDetailWrapper> templateDetailData() {
        // onNext appends only the templates to templates, and the templates with their ads to
        // displayEntities. It then updates allLoaded, re-marks the last item and refreshes the
        // adapter. onError sets allLoaded to false, so reaching the bottom again retries the
        // request.
        return new BaseObserver<VideoTemplateDetailWrapper>() {
            @Override
            public void onNext(VideoTemplateDetailWrapper wrapper) {
                DebugLog.logInfo("[VideoTemplateDetailActivity:548]:[getTemplateWithAdListResult]---> 请求模板和广告成功", wrapper);
                List<PhotoToVideoTemplateEntity> newTemplates = wrapper.getTemplateEntities();
                templates.addAll(newTemplates);
                //新模板+广告
                displayEntities.addAll(wrapper.getTotalEntityList());
                //是否已经加载完毕
                allLoaded = wrapper.hasLoadedAll();
                markLastItem(new ArrayList<>(displayEntities));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                allLoaded = false;
                DebugLog.logWarning("[VideoTemplateDetailActivity:721]:[getTemplateWithAdListResult]---> 请求模板与广告列表失败", e);
            }
        };
    }

    //加载广告配置,成功后刷新标题
    private void requestPermissions(String[] placementIds) {
        // The title is refreshed only when at least one config came back. A failure is ignored.
        AdUtil.loadAdConfigListToMemory(this, placementIds, 3000, true, new RequestCallback<List<AdConfigDbEntity>>() {
            @Override
            public void onSuccess(List<AdConfigDbEntity> configs) {
                if (CollectionsKt.isIndexInRange(configs, 0)) {
                    //更新标题
                    updateTitle(currentEntity);
                }
            }

            @Override
            public void onFailure(int code, Throwable t) {
            }
        });
    }

    /**
     * Reached both through an EventBus post with this tag and directly from onCloseItemAd. Nothing
     * is removed unless the VIP dialog calls back.
     */
    @Subscriber(tag = "tag_video_template_close_ad")
    public void removeADEntity(PhotoToVideoTemplateAdEntity entity) {
        //广告关闭按钮
        XcAdHelper.showVipDialog(this, "", new ResultCallback<Void>() {
            @Override
            public void onResult(Void aVoid) {
                //隐藏广告关闭按钮
                ViewKt.makeGone(mTvTemplateDetailAdClose);
                //显示声音按钮
                ViewKt.setVisible(mBtnAudio);
                //显示分享按钮
                ViewKt.setVisible(mTvTemplateDetailShare);
                // The index is taken before removal. It is -1 when the entity is absent; then
                // remove returns false and only the button changes and markLastItem run.
                int index = displayEntities.indexOf(entity);
                //移除当前广告项
                if (displayEntities.remove(entity)) {
                    // The display index is used as the layout manager's child index to remove the
                    // view.
                    layoutManager.removeViewAt(index);
                    adapter.notifyDataSetChanged();
                    // The checks below use the size after removal. With 6 entries and the ad at 2,
                    // size is 5 and 2 < 3, so the title comes from the entry now at 2. With the ad
                    // at 4, 4 == 4, so it comes from index 3. Index 3 matches neither, and the
                    // title stays as it was. Index 0 closes the page.
                    if (index > 0) {
                        //是中间的
                        if (index < displayEntities.size() - 2) {
                            //还有
                            updateTitle(displayEntities.get(index));
                        } else if (index == displayEntities.size() - 1) {
                            //末尾
                            updateTitle(displayEntities.get(index - 1));
                        }
                    } else if (index == 0) {
                        //第一个
                        finish();
                    }
                }
                // Runs even when nothing was removed.
                markLastItem(new ArrayList<>(displayEntities));
            }
        });
    }

    /**
     * A null entity matches neither branch, and nothing changes. For an ad whose data matches none
     * of the known types, the title becomes the empty string. KsNativeAd uses its app name,
     * falling back to its description when the name is null.
     */
    public void updateTitle(BasePhotoVideoTemplateEntity entity) {
        //更新标题
        String title = "";
        if (entity instanceof PhotoToVideoTemplateEntity) {
            title = ((PhotoToVideoTemplateEntity) entity).getTitle();
            if (mTvTitle != null && title != null) mTvTitle.setText(title);
            // mIvLock is used without a null check, unlike mTvTitle and the share button.
            mIvLock.setVisibility(View.VISIBLE);
            if (entity.isFree()) {
                //免费
                mIvLock.setImageResource(R.mipmap.ic_free);
            } else if (AlbumUtils.isPassOnSwitchOn()) {
                mIvLock.setImageBitmap(null);
            } else {
                mIvLock.setImageResource(R.mipmap.ic_vip);
            }
            //当前是视频,显示分享按钮
            if (mTvTemplateDetailShare != null) mTvTemplateDetailShare.setVisibility(View.VISIBLE);
        } else if (entity instanceof PhotoToVideoTemplateAdEntity) {
            if (mTvTemplateDetailShare != null) mTvTemplateDetailShare.setVisibility(View.GONE);
            Object adData = ((PhotoToVideoTemplateAdEntity) entity).getAdData();
            if (adData instanceof TTDrawFeedAd) {
                title = ((TTDrawFeedAd) adData).getTitle();
            } else if (adData instanceof TTFeedAd) {
                title = ((TTFeedAd) adData).getTitle();
            } else if (adData instanceof NativeUnifiedADData) {
                title = ((NativeUnifiedADData) adData).getTitle();
            } else if (adData instanceof KsNativeAd) {
                title = ((KsNativeAd) adData).getAppName();
                if (title == null) {
                    title = ((KsNativeAd) adData).getAdDescription();
                }
            }
            if (mTvTitle != null && title != null) mTvTitle.setText(title);
        }

    }

    @Override
    protected void onDestroy() {
        // The pager listener is cleared so no page callbacks arrive after destroy. Only the ad on
        // the current page is stopped and released here.
        super.onDestroy();
        if (layoutManager != null) layoutManager.setOnViewPagerListener(null);
        //退出当前页时停止播放广告视频，释放广告
        if (currentEntity instanceof PhotoToVideoTemplateAdEntity) {
            Object adData = ((PhotoToVideoTemplateAdEntity) currentEntity).getAdData();
            if (adData instanceof NativeUnifiedADData) {
                NativeUnifiedADData nativeAD = (NativeUnifiedADData) adData;
                nativeAD.stopVideo();
                nativeAD.destroy();
            }
        }
        if (videoView != null) videoView.stopPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused only when it reports that it can pause.
        if (videoView != null && videoView.canPause()) videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the player and the current native ad. The show events are recorded on every
        // resume, including a return from the picker.
        if (videoView != null) videoView.start();
        if (currentEntity instanceof PhotoToVideoTemplateAdEntity) {
            Object adData = ((PhotoToVideoTemplateAdEntity) currentEntity).getAdData();
            if (adData instanceof NativeUnifiedADData) {
                NativeUnifiedADData nativeAD = (NativeUnifiedADData) adData;
                nativeAD.resume();
                nativeAD.resumeVideo();
            }
        }
        //统计-视频模板详情页展示
        if (currentEntity instanceof PhotoToVideoTemplateEntity) {
            PhotoToVideoTemplateEntity content = (PhotoToVideoTemplateEntity) currentEntity;
            EventTracker.onEvent(this, "template_detail_page_show", "video_template", content.getTitle(),
                    "video_type", content.getIsNewDisplayText(),
                    "video_ability_version", content.getTemplateTypeString()
            );

            if (content.getTemplateType() == 1) {
                EventTracker.onEvent(this, "ls_template_detail_page_show", "video_template", content.getTitle(), "video_type", content.getIsNewDisplayText());
            }
        }

        //友盟：跳转的视频模板详情页展示次数
        if (hasTemplateId) {
            // templateTitle and hasTemplateId come from the base class.
            EventTracker.onEventInternal("跳转的视频模板详情页展示", this, "jump_in_video_detail_page_show", "template_name", templateTitle);
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart starts the player only if it is not already playing, and onResume then calls
        // start again.
        if (videoView != null && !videoView.isPlaying()) videoView.start();
    }

    /**
     * Hint shown when no suitable photos are found. It can be closed neither by touching outside
     * nor by the back key, so only its two buttons dismiss it.
     */
    public static class SelectPhotoHintDialog extends ConfirmDialogFragment {
        @Override
        protected boolean isCanceledOnTouchOutsideByDefault() {
            return false;
        }

        @Override
        protected boolean isDefaultCancelable() {
            return false;
        }

        @Override
        protected String getCancelText() {
            return "算了";
        }

        @Override
        protected String getConfirmText() {
            return "选照片";
        }

        @Override
        protected String getMessage() {
            return "噢！没有选到合适的照片,\n自己动手选？";
        }
    }

}
