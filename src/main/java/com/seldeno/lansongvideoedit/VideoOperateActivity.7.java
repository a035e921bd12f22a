package com.seldeno.lansongvideoedit;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.seldeno.lansongvideoedit.adapter.ClipAdapter;
import com.seldeno.lansongvideoedit.base.BaseActivity;
import com.seldeno.lansongvideoedit.bean.ClipBean;
import com.seldeno.lansongvideoedit.bean.MediaEntityBean;
import com.seldeno.lansongvideoedit.bean.TextInfo;
import com.seldeno.lansongvideoedit.contract.EditVideoContract;
import com.seldeno.lansongvideoedit.dialog.VideoNoTransparentDialog;
import com.seldeno.lansongvideoedit.dialog.VolumeDialog;
import com.seldeno.lansongvideoedit.manager.CommonLayer;
import com.seldeno.lansongvideoedit.manager.RecordPlayerOperation;
import com.seldeno.lansongvideoedit.manager.TotalLayer;
import com.seldeno.lansongvideoedit.popup.SubmenuPopupWindow;
import com.seldeno.lansongvideoedit.popup.TextStylePopupWindow;
import com.seldeno.lansongvideoedit.popup.VoiceRecordingPopupWindow;
import com.seldeno.lansongvideoedit.presenter.EditVideoPresenter;
import com.seldeno.lansongvideoedit.timeview.CustomHorizontalScrollView;
import com.seldeno.lansongvideoedit.timeview.ThumbnailsManager;
import com.seldeno.lansongvideoedit.timeview.TimeLinesManager;
import com.seldeno.lansongvideoedit.util.FileUtil;
import com.seldeno.lansongvideoedit.util.TimeUtil;
import com.seldeno.lansongvideoedit.util.VideoCacheConfiguration;
import com.seldeno.lansongvideoedit.util.VideoEditResourceUtil;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;
import com.seldeno.lansongvideoedit.view.MosaicView2;
import com.alibaba.fastjson.JSON;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.LSOMosaicRect;
import com.lansosdk.box.LSORect;
import com.lansosdk.videoeditor.LSOEditPlayer;
import com.lansosdk.videoeditor.LSOLayerTouchView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.util.ArrayList;
import java.util.List;

public class VideoOperateActivity extends BaseActivity<EditVideoPresenter> implements EditVideoContract.View {

    RelativeLayout rlClip;

    VideoNoTransparentDialog videoNoTransparentDialog;
    VolumeDialog volumeDialog;
    TextStylePopupWindow textStylePopupWindow;
    SubmenuPopupWindow submenuPopupWindow;
    VoiceRecordingPopupWindow voiceRecordingPopupWindow;

    private static VideoCacheConfiguration cacheConfiguration;

    LSOEditPlayer editPlayer;

    private static RecordPlayerOperation recordPlayerOperation;

    ImageView vPlay;//播放按钮

    CustomHorizontalScrollView customHorizontalScrollView;

    TextView tvTimeCurrent;

    TextView tvTimeTotal;

    List<ClipBean>    clipList;
    ClipAdapter       clipAdapter;
    RecyclerView      rvVideoOperate;
    TimeLinesManager  timeLinesManager;
    ThumbnailsManager thumbnailsManager;
    List<MediaEntityBean> mSelectedList = new ArrayList<>();
    List<ClipBean>        pipList;
    ImageView   saveFrame;
    ImageView   deleteFrame;
    LSOLayerTouchView               layerTouchView;
    VideoEditResourceUtil           videoEditResourceUtil;
    ValueAnimator                   subtitleEditAnimatorInPop, subtitleEditAnimatorOutPop;
    MosaicView2                     mosaicView;
    LSOLayer                        textLayer;

    /**
     * 显示不透明度设置框
     *
     * @param layer 添加到画面中的视频
     */
    private void initVideoNoTransparentDialog(CommonLayer layer) {
        // One dialog instance serves every layer. Only its values and listener are refreshed per
        // call.
        if (videoNoTransparentDialog == null) {
            videoNoTransparentDialog = new VideoNoTransparentDialog(this, true, R.layout.dialog_video_no_transparent);
        }
        // Opacity changes are written straight to the layer while dragging. Nothing in this dialog
        // restores the previous percent.
        videoNoTransparentDialog.percent = layer.getLsoConcatVideoLayer().getOpacityPercent();
        videoNoTransparentDialog.setBottom();
        videoNoTransparentDialog.show();
        // The dialog is reused, so the listener is replaced on each call. That binds it to the
        // layer passed this time rather than to an earlier one.
        videoNoTransparentDialog.seekBarSpeed.setOnProgressListener(new CustomSeekBar.OnProgressListener() {
            @Override
            public void onProgressChange(float value) {
                layer.getLsoConcatVideoLayer().setOpacityPercent(value);
            }

            @Override
            public void onChangeStart(float startValue) {

            }

            @Override
            public void onChangeEnd(float endValue) {
            }
        });
    }

    /**
     * 录音弹窗
     */
    private void initVoiceRecordingPopupWindow() {
        int height = customHorizontalScrollView.getHeight();
        // A new popup is built on every call. Its height matches the timeline scroll view, so it
        // covers that area.
        voiceRecordingPopupWindow = new VoiceRecordingPopupWindow(getLayoutInflater().inflate(R.layout.popupwindow_voice_recording, null), ViewGroup.LayoutParams.MATCH_PARENT, height, this);
        voiceRecordingPopupWindow.cancelEnable(true);
        if (inspectPresenterHasNull()) return;
        voiceRecordingPopupWindow.setOnVideoRecordingAddedListener(new VoiceRecordingPopupWindow.onVideoRecordingAddedListener() {
            @Override
            public void onAudioAdded(String audioPath, long start) {
                // Missing files and unsupported formats are rejected before the presenter is
                // called, each with its own message.
                if (!FileUtil.dirIfNotExist(audioPath)) {
                    onToast(getResources().getString(R.string.add_audio_file_no_found), true);
                    return;
                }
                if (!FileUtil.supportAudioFormat(audioPath)) {
                    onToast(getResources().getString(R.string.add_audio_error), true);
                    return;
                }
                // A null audio layer from the presenter means the layer was not added. The message
                // tells the user it cannot be added right at the end.
                if (mPresenter.addAudioLayer(audioPath, voiceRecordingPopupWindow.getStartTime(), getResources().getString(R.string.jianying_dialog_VideoOperateActivity_XML_recording)).getLsoAudioLayer() == null) {
                    onToast(" 添加失败 , 不能再结尾处直接添加哦 ", false);
                }
            }
        });
        voiceRecordingPopupWindow.setBottomPopup(rvVideoOperate);

    }

    /**
     * 音量弹窗
     *
     * @param layer 添加到画面中的视频
     */
    private void initVolumeDialog(CommonLayer layer) {

        if (volumeDialog == null) {
            volumeDialog = new VolumeDialog(this, true, R.layout.dialog_volume);
        }
        volumeDialog.setBottom();
        volumeDialog.show();
        // Read once per opening, before the listener is attached, so a later close reverts to this
        // value and not to an intermediate one.
        float former = layer.getLsoConcatVideoLayer().getAudioVolume();
        volumeDialog.seekBarSpeed.setProgressValue(former);
        volumeDialog.seekBarSpeed.setOnProgressListener(new CustomSeekBar.OnProgressListener() {

            @Override
            public void onProgressChange(float percent) {

            }

            @Override
            public void onChangeStart(float startValue) {

            }

            // Volume is applied only when the drag ends, unlike opacity, which follows every
            // progress change.
            @Override
            public void onChangeEnd(float value) {
                layer.getLsoConcatVideoLayer().setAudioVolume(value);
            }
        });
        volumeDialog.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                volumeDialog.dismiss();
                // Cancelling restores the volume read when the dialog opened. Drags only apply on
                // release, so this undoes every change made while this dialog was shown.
                layer.getLsoConcatVideoLayer().setAudioVolume(former);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        volumeDialog.iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                volumeDialog.dismiss();
                play();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * 插入图片
     */
    private void insertPicture(List<MediaEntityBean> list) {
        try {
            if (inspectPresenterHasNull()) return;
            mPresenter.connectLayer(list);
        } catch (Exception e) {
            e.printStackTrace();
            onToast(getResources().getString(R.string.jianying_VideoOperateActivity_to_add_picture_fail), false);
        }

    }

    /**
     * 跳转到选择图片和视频页面
     */
    private void jumpToSelectorAc(int maxCount, int code) {
        Intent intent = new Intent(this, VideoEditSelectorResActivity.class);
        // Zero or negative limits fall back to 20 items. For example, maxCount 0 gives 20 and
        // maxCount 5 gives 5.
        if (maxCount <= 0) {
            intent.putExtra("max_count", 20);
        } else {
            intent.putExtra("max_count", maxCount);
        }
        // Zero or negative codes fall back to 1998. This is an extra for the selector and is
        // separate from the request code below.
        if (code <= 0) {
            intent.putExtra("result_code", 1998);
        } else {
            intent.putExtra("result_code", code);
        }
        // Rebuilds the list of paths already in the project: every concatenated clip plus
        // watermark and picture-in-picture layers. Stickers and subtitles are not included, and
        // added layers without an LSOLayer are skipped.
        if (localMediaLoader.getAddedPathList()!=null&&!inspectPresenterHasNull()){
            localMediaLoader.getAddedPathList().clear();
            for (int i = 0; i < mPresenter.getConnectLayersSize(); i++) {
                localMediaLoader.getAddedPathList().add(mPresenter.getConnectLayerByIndex(i).getPath());
            }
            for (int i = 0; i < mPresenter.getAddedLayers().size(); i++) {
                if (mPresenter.getAddedLayersByIndex(i).getLsoLayer()==null){
                    continue;
                }
                if(mPresenter.getAddedLayersByIndex(i).getLsoLayer().getTag().equalsIgnoreCase("water_mark")||mPresenter.getAddedLayersByIndex(i).getLsoLayer().getTag().equalsIgnoreCase("pip")){
                    localMediaLoader.getAddedPathList().add(mPresenter.getAddedLayersByIndex(i).getPath());
                }
            }
        }
        // The request code is always 1666, whatever result_code was put in the extras.
        startActivityForResult(intent, 1666);
    }

    /**
     * The configuration and parsed operation are kept in static fields so the new activity can
     * read them after startActivity. Nothing is started if either is null.
     */
    public static void loadRecordedVideo(Context context, VideoCacheConfiguration cacheConfiguration) {
        if (cacheConfiguration != null) {
            VideoOperateActivity.cacheConfiguration = cacheConfiguration;
            recordPlayerOperation = JSON.parseObject(FileUtil.readFile(cacheConfiguration.getJsonPath()),
                    RecordPlayerOperation.class);
            if (recordPlayerOperation != null) {
                Intent intent = new Intent(context, VideoOperateActivity.class);
                // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
                // that is not an Activity.
                if (!(context instanceof Activity)) {
                    intent.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                    );
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * 加载视频缓存
     */
    private void loadingVideoCache() {
        if (inspectPresenterHasNull()) return;
        mPresenter.loadVideoCache(recordPlayerOperation);
    }

    /**
     * 暂停播放
     */
    private void pausePlayback() {
        editPlayer.pause();
        vPlay.setImageResource(R.drawable.ic_video_play);
    }

    private void refreshClipAdapterItem(boolean refreshAll) {
        if (inspectPresenterHasNull()) return;
        // Assumes clipList has at least 10 entries. Entry 1 is enabled only when more than one
        // clip is concatenated.
        clipList.get(1).setEdit(mPresenter.getConnectLayersSize() > 1);
        // Entries 4, 6, 8 and 9 are disabled while the current layer is a concatenated bitmap and
        // enabled otherwise.
        if (mPresenter.getCurrentLayer().isConcatBitmapLayer()) {
            clipList.get(4).setEdit(false);
            clipList.get(6).setEdit(false);
            clipList.get(8).setEdit(false);
            clipList.get(9).setEdit(false);
        } else {
            clipList.get(4).setEdit(true);
            clipList.get(6).setEdit(true);
            clipList.get(8).setEdit(true);
            clipList.get(9).setEdit(true);
        }
        // A full refresh swaps the picture-in-picture menu back to the clip menu before
        // re-initialising its handlers.
        if (refreshAll) {
            clipAdapter.replaceData(clipList);
            initClipAdapter();
        }
        clipAdapter.notifyDataSetChanged();
    }

    private void refreshPipClipAdapterItem(TotalLayer totalLayer) {
        // Shows the picture-in-picture menu in the same adapter. The clip menu comes back only
        // through refreshClipAdapterItem(true).
        clipAdapter.replaceData(pipList);
        initPipClipAdapter(totalLayer);
        clipAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新时间
     */
    private void refreshTime() {
        if (inspectPresenterHasNull()) return;
        mPresenter.updateVideoInfo();
        tvTimeTotal.setText(" / " + TimeUtil.generateTime(mPresenter.getTotalDurationUs()));
        tvTimeCurrent.setText(TimeUtil.generateTime(editPlayer.getCurrentTimeUs()));
    }

    private void release() {
        if (!mSelectedList.isEmpty()) {
            mSelectedList.clear();
        }
        if (editPlayer != null) {
            editPlayer.onDestroy();
        }
        // Cleared because the field is static and would otherwise outlive this activity.
        if (recordPlayerOperation != null) {
            recordPlayerOperation = null;
        }
        if (mPresenter != null) {
            // The view is detached before the composition is cleaned, so cleanup callbacks do not
            // reach this activity.
            mPresenter.detachView();
            mPresenter.getCompositionManager().clean();
        }
        if (subtitleEditAnimatorInPop != null) {
            subtitleEditAnimatorInPop.cancel();
            subtitleEditAnimatorInPop = null;
        }
        if (subtitleEditAnimatorOutPop != null) {
            subtitleEditAnimatorOutPop.cancel();
            subtitleEditAnimatorOutPop = null;
        }
        if (videoEditResourceUtil != null) {
            videoEditResourceUtil.release();
        }
    }

    private void replaceVideo(MediaEntityBean mediaEntityBean) {
        try {
            if (inspectPresenterHasNull()) return;
            mPresenter.replaceVideoLayer(mediaEntityBean);
            rlClip.setVisibility(View.GONE);
            saveFrame.setVisibility(View.GONE);
            deleteFrame.setVisibility(View.GONE);
            thumbnailsManager.cancelCheck();
        } catch (Exception e) {
            e.printStackTrace();
            onToast(getResources().getString(R.string.jianying_popup_AeReplaceResPopupWindow_XML_replace_fail), true);
        }
    }

    private void resetLayerTouchView() {
        ViewGroup.LayoutParams layoutParams = layerTouchView.getLayoutParams();
        // Layout params are reset only when the size differs, so the player size is copied over
        // only when it has changed.
        if (layoutParams.height != editPlayer.getViewHeight() || layoutParams.width != editPlayer.getViewWidth()) {
            layoutParams.height = editPlayer.getViewHeight();
            layoutParams.width = editPlayer.getViewWidth();
            layerTouchView.setLayoutParams(layoutParams);
        }
    }

    private void saveVideoCache() {
        if (inspectPresenterHasNull()) return;
        // The cover image is the first thumbnail of the first strip. Nothing is saved while that
        // strip has no thumbnails.
        if (thumbnailsManager.getThumbnailStripByIndex(0).getThumbnail() == null || thumbnailsManager.getThumbnailStripByIndex(0).getThumbnail().size() == 0)
            return;
        mPresenter.saveVideoCache(cacheConfiguration, (Bitmap) thumbnailsManager.getThumbnailStripByIndex(0).getThumbnail().get(0));
    }

    private void scrollToTime(long timeUs, int action) {
        int scrollLengthByTime = getScrollLengthByTime(timeUs);
        // The scroll position is the time's length plus the view's minimum scroll distance, so
        // time 0 maps to that offset rather than to 0.
        customHorizontalScrollView.setScrollX((int) (scrollLengthByTime + customHorizontalScrollView.getMinScrollDistance()));
        // Action 100 also pauses playback and any recording in progress.
        if (action == 100) {
            pause();
            if (voiceRecordingPopupWindow != null && voiceRecordingPopupWindow.isShowing()) {
                voiceRecordingPopupWindow.pauseRecord();
            }
        }
    }

    private void selectLayer(LSOLayer layer) {
        // A null layer or a layer with an empty tag is treated as a concatenated clip. Tagged
        // layers go to the added-layer branch.
        if (layer == null || layer.getTag().isEmpty()) {
            int indexOf = mPresenter.findConnectLSOLayer(layer);
            if (indexOf == -1) {
                onToast(getResources().getString(R.string.jianying_VideoOperateActivity_check_no_add_video), true);
                return;
            }
            layerTouchView.setLayer(editPlayer, layer);
            // Re-selecting the strip that is already checked only rebinds the touch view and skips
            // the menu refresh.
            if (thumbnailsManager.getCheckedIndex() == indexOf) return;
            thumbnailsManager.checkThumbnailsStrip(indexOf);
            refreshClipAdapterItem(true);
            rlClip.setVisibility(View.VISIBLE);
            if (submenuPopupWindow != null) {
                submenuPopupWindow.dismiss();
            }
            if (textStylePopupWindow != null) {
                textStylePopupWindow.dismiss();
            }
        } else {
            if (inspectPresenterHasNull()) return;
            TotalLayer totalLayer = mPresenter.findAddedLSOLayer(layer);
            if (totalLayer == null) {
                onToast(getResources().getString(R.string.jianying_VideoOperateActivity_check_no_add), true);
                return;
            }
            // The layer must be both known to the presenter and placed on a timeline row, or
            // selection stops with a message.
            int indexAdd = mPresenter.findAddedLSOLayerPosition(layer);
            if (indexAdd == -1) {
                onToast(getResources().getString(R.string.jianying_VideoOperateActivity_check_no_timer_shaft), true);
                return;
            }
            thumbnailsManager.cancelCheck();
            timeLinesManager.setCheckBodyByIndex(indexAdd, true);
            // Tags other than the four below only highlight the timeline row and do not bind the
            // touch view.
            if (layer.getTag().equals("sticker")) {
                initSettingPopupWindow(getResources().getString(R.string.jianying_dialog_StickerDialog_XML_textView_sticker), "sticker", totalLayer);
                layerTouchView.setLayer(editPlayer, layer);
            } else if (layer.getTag().equals("water_mark")) {
                initSettingPopupWindow(getString(R.string.jianying_popup_AdjustAttributePopupWindow_XML_waterMark), "water_mark", totalLayer);
                layerTouchView.setLayer(editPlayer, layer);
            } else if (layer.getTag().equals("subtitle")) {
                // Kept in a field so later subtitle edits target this layer. Its user object must
                // be a TextInfo.
                textLayer = totalLayer.getLsoLayer();
                showSubtitleEditPopup((TextInfo) textLayer.getUserObject());
                layerTouchView.setLayer(editPlayer, layer);
            } else if (layer.getTag().equals("pip")) {
                if (submenuPopupWindow != null) {
                    submenuPopupWindow.dismiss();
                }
                if (textStylePopupWindow != null) {
                    textStylePopupWindow.dismiss();
                }
                refreshPipClipAdapterItem(totalLayer);
                rlClip.setVisibility(View.VISIBLE);
                layerTouchView.setLayer(editPlayer, layer);
            }
        }

    }

    /**
     * The mosaic overlay takes the player's size and limits dragging to the current layer's
     * rectangle in view coordinates.
     */
    private void setMosaicViewSize(LSOMosaicRect mosaicRect) {
        mosaicRect.setEnable(true);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mosaicView.getLayoutParams();
        layoutParams.width = this.editPlayer.getWidth();
        layoutParams.height = this.editPlayer.getHeight();
        mosaicView.setLayoutParams(layoutParams);
        mosaicView.setVisibility(View.VISIBLE);
        RectF rectF1 = new RectF();
        LSORect rect = mPresenter.getCurrentLayer().getCurrentRectInView();
        // Converts x, y, width and height into edges. For example, x 20, y 40, width 300 and
        // height 200 give left 20, top 40, right 320 and bottom 240.
        rectF1.left = rect.x;
        rectF1.top = rect.y;
        rectF1.right = rectF1.left + rect.width;
        rectF1.bottom = rectF1.top + rect.height;
        mosaicView.setLimitRectF(rectF1);
        mosaicView.setOnMoveListener(new MosaicView2.onMoveListener() {
            // One rectangle is reused for every move event, so no new rectangle is created per
            // move.
            final LSORect lsoRect = new LSORect(0, 0, 0, 0);

            @Override
            public void onMove(float x, float y, float width, float height) {
                lsoRect.x = x;
                lsoRect.y = y;
                lsoRect.width = width;
                lsoRect.height = height;
                if (mosaicRect != null)
                    mosaicRect.setMosaicRect2(lsoRect, rectF1.width(), rectF1.height());
            }
        });
    }

}
