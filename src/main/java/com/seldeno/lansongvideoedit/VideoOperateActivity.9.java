package com.seldeno.lansongvideoedit;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.seldeno.lansongvideoedit.adapter.SpecialEffectsAdapter;
import com.seldeno.lansongvideoedit.adapter.VideoOperateAdapter;
import com.seldeno.lansongvideoedit.base.BaseActivity;
import com.seldeno.lansongvideoedit.bean.MediaEntityBean;
import com.seldeno.lansongvideoedit.bean.SpecialEffectsBean;
import com.seldeno.lansongvideoedit.bean.StickerBean;
import com.seldeno.lansongvideoedit.bean.VideoOperateBean;
import com.seldeno.lansongvideoedit.contract.EditVideoContract;
import com.seldeno.lansongvideoedit.dialog.BackgroundDialog;
import com.seldeno.lansongvideoedit.dialog.SpecialEffectsDialog;
import com.seldeno.lansongvideoedit.dialog.StickerDialog;
import com.seldeno.lansongvideoedit.dialog.VideoSizeRatioDialog;
import com.seldeno.lansongvideoedit.download.DownloadObserver;
import com.seldeno.lansongvideoedit.download.DownloadTask;
import com.seldeno.lansongvideoedit.download.DownloadUtil;
import com.seldeno.lansongvideoedit.manager.ConnectLayer;
import com.seldeno.lansongvideoedit.popup.MosaicPopupWindow;
import com.seldeno.lansongvideoedit.presenter.EditVideoPresenter;
import com.seldeno.lansongvideoedit.timeview.ThumbnailsManager;
import com.seldeno.lansongvideoedit.timeview.TimeLinesManager;
import com.seldeno.lansongvideoedit.util.DemoUtil;
import com.seldeno.lansongvideoedit.util.MeasureUtil;
import com.seldeno.lansongvideoedit.util.StatisticsProxy;
import com.seldeno.lansongvideoedit.util.VideoEditResourceUtil;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;
import com.seldeno.lansongvideoedit.view.MosaicView2;
import com.lansosdk.box.LSOAsset;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.LSOMosaicRect;
import com.lansosdk.box.LSORatioType;
import com.lansosdk.videoeditor.LSOEditPlayer;
import com.lansosdk.videoeditor.LSOLayerTouchView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * Editing screen: builds a player from the selected media, then wires the horizontal tool menu,
 * the play toggle and the add-material button to the presenter and to each tool's dialog.
 */
public class VideoOperateActivity extends BaseActivity<EditVideoPresenter> implements EditVideoContract.View {

    RecyclerView rvVideoOperate;
    ImageView vPlay;
    ImageView addVideoIcon;
    ImageView deleteFrame;
    MosaicView2 mosaicView;
    RelativeLayout rlClip;
    LSOLayerTouchView layerTouchView;
    LSOEditPlayer editPlayer;
    StickerDialog stickerDialog;
    SpecialEffectsDialog specialEffectsDialog;
    VideoSizeRatioDialog videoSizeRatioDialog;
    BackgroundDialog backgroundDialog;
    MosaicPopupWindow mosaicPopupWindow;
    LSOMosaicRect lsoMosaicRect;
    ThumbnailsManager thumbnailsManager;
    TimeLinesManager timeLinesManager;
    List<VideoOperateBean> mVideoOperateBeanList;
    VideoOperateAdapter mVideoOperateAdapter;
    VideoEditResourceUtil videoEditResourceUtil;
    private boolean isAddVideo;
    List<MediaEntityBean> mSelectedList = new ArrayList<>();
    private long addEffectTimeUs = 0L;

    /**
     * If the selected media cannot be turned into assets, this returns early, so the tool menu,
     * the play button and the clip list are never set up.
     */
    @Override
    public void initView() {
        // Views are looked up first because every listener and init step below reads them.
        findViews();
        mPresenter = new EditVideoPresenter();
        // The presenter is attached before any menu callback can reach it; callbacks still guard
        // with inspectPresenterHasNull.
        mPresenter.attachView(this);

        initClickEvent();
        initLayerTouchView();
        initSubtitleEditPopupView();

        videoEditResourceUtil = VideoEditResourceUtil.getInstance(getApplicationContext());
        List<LSOAsset> assets = new ArrayList<>();
        try {
            // Any exception from one path drops the whole selection rather than skipping that
            // file.
            for (int i = 0; i < mSelectedList.size(); i++) {
                assets.add(new LSOAsset(mSelectedList.get(i).path));
            }
        } catch (Exception e) {
            e.printStackTrace();
            DemoUtil.showDialog(this, getString(R.string.jianying_VideoOperateActivity_preview_tips_fail));
            return;
        }
        // An empty selection gets the same failure dialog as a bad path.
        if (assets.isEmpty()) {
            DemoUtil.showDialog(this, getString(R.string.jianying_VideoOperateActivity_preview_tips_fail));
            return;
        }

        // isAddVideo is only ever set to true here; the picture-in-picture entry calls the same
        // selector without setting it.
        addVideoIcon.setOnClickListener(v -> {
            isAddVideo = true;
            jumpToSelectorAc(-1, -1);

            StatisticsProxy.eventOuAndNu(this, "video_edit_add_material_btn_click",
                    "material_num", editPlayer.getAllConcatLayers() == null ? 0 : editPlayer.getAllConcatLayers().size());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The player is built only from a non-empty asset list; the add-video listener above reads
        // editPlayer only when clicked.
        initEditPlayer(assets);

        //第一级菜单
        mVideoOperateBeanList = new ArrayList<>();
        // Titles drive the loop and the icon array is read at the same index, so the icon array
        // must be at least as long as the titles.
        for (int i = 0; i < videoEditResourceUtil.getVideoMenuTitle().length; i++) {
            VideoOperateBean videoOperateBean = new VideoOperateBean(videoEditResourceUtil.getVideoMenuIcon()[i]
                    , videoEditResourceUtil.getVideoMenuTitle()[i]);
            mVideoOperateBeanList.add(videoOperateBean);
        }
        mVideoOperateAdapter = new VideoOperateAdapter(mVideoOperateBeanList, this);
        rvVideoOperate.setAdapter(mVideoOperateAdapter);
        LinearLayoutManager linearLayoutManagerOperate = new LinearLayoutManager(this);
        linearLayoutManagerOperate.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVideoOperate.setLayoutManager(linearLayoutManagerOperate);
        mVideoOperateAdapter.setOnClickListener(new VideoOperateAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position, String title) {
                String opreate = "default";
                // Touch handles from the previous tool are cleared before any option opens.
                if (null != layerTouchView) {
                    layerTouchView.clearAllLayers();
                }
                // Positions follow the order of getVideoMenuTitle; changing that order remaps
                // every case here.
                switch (position) {
                    //剪辑
                    case 0:
                        opreate = "剪辑";
                        timeLinesManager.clearCheck();
                        refreshClipAdapterItem(true);
                        rlClip.setVisibility(View.VISIBLE);
                        deleteFrame.setVisibility(View.GONE);
                        // Any early return inside this switch also skips the analytics event at
                        // the end.
                        int index = inspectPresenterHasNull() ? -1 : mPresenter.getCurrentVideoIndex();
                        if (index == -1) {
                            onToast(" 选中主轴视频传入索引不正确 ", false);
                            return;
                        }
                        thumbnailsManager.checkThumbnailsStrip(index);
                        break;
                    //文字
                    case 1:
                        opreate = "文字";
                        initSubtitlePopupWindow();
                        break;
                    //贴纸
                    case 2:
                        opreate = "贴纸";
                        // The sticker dialog is built once and reused, but its select listener is
                        // replaced on every open.
                        if (stickerDialog == null) {
                            stickerDialog = new StickerDialog(VideoOperateActivity.this, true, R.layout.dialog_sticker, true);
                        }
                        stickerDialog.stickerAdapter.setOnStickerSelectListener((holder, position1, stickerBean) -> {
                            DownloadUtil.startDownloadSticker(VideoOperateActivity.this, stickerBean, new DownloadObserver<StickerBean>() {
                                @Override
                                public void onSubscribe(DownloadTask<StickerBean> task) {

                                }

                                @Override
                                public void onNext(DownloadTask<StickerBean> task) {
                                    // position1 was captured at selection time, so it is checked
                                    // against the list's current size before use.
                                    if (stickerDialog != null && stickerDialog.stickerAdapter != null && position1 < stickerDialog.currentStickerList.size()) {
                                        // The cast drops any fractional part of the progress.
                                        stickerDialog.currentStickerList.get(position1).percent = (int) task.getProgress().e();
                                        stickerDialog.stickerAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onComplete(DownloadTask<StickerBean> task) {
                                    if (stickerDialog != null && stickerDialog.stickerAdapter != null && position1 < stickerDialog.currentStickerList.size()) {
                                        stickerDialog.currentStickerList.get(position1).percent = (int) task.getProgress().e();
                                        stickerDialog.stickerAdapter.notifyDataSetChanged();
                                    }
                                    // bitmapLayer stays null when the presenter is gone, which
                                    // leads to the failure toast.
                                    LSOLayer bitmapLayer = null;
                                    if (!stickerBean.isGif) {
                                        if (!inspectPresenterHasNull())
                                            bitmapLayer = mPresenter.addBitmapLayerById(task.getFile().getAbsolutePath(),
                                                    "sticker", getResources().getString(R.string.jianying_dialog_StickerDialog_XML_textView_sticker)).getLsoConcatVideoLayer();
                                    } else {
                                        if (!inspectPresenterHasNull())
                                            bitmapLayer = mPresenter.addGifLayer(task.getFile().getAbsolutePath(), "sticker", getResources().getString(R.string.jianying_dialog_StickerDialog_XML_textView_sticker)).getLsoConcatVideoLayer();
                                    }
                                    if (bitmapLayer != null) {
                                        // The inner listener needs an effectively final copy of
                                        // the layer.
                                        LSOLayer finalBitmapLayer = bitmapLayer;
                                        // the new layer is selected once the sticker dialog closes
                                        stickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                if (finalBitmapLayer != null) {
                                                    selectLayer(finalBitmapLayer);
                                                }
                                            }
                                        });
                                    } else {
                                        onToast(getResources().getString(R.string.jianying_VideoOperateActivity_add_sticker_fail), true);
                                    }
                                }

                                @Override
                                public void onError(DownloadTask<StickerBean> task) {

                                }
                            });
                        });

                        stickerDialog.setBottom();
                        stickerDialog.show();
                        break;
                    //特效
                    case 3:
                        opreate = "特效";
                        if (specialEffectsDialog == null) {
                            specialEffectsDialog = new SpecialEffectsDialog(VideoOperateActivity.this, false, R.layout.dialog_specialeffects);
                        }
                        addEffectTimeUs = editPlayer.getCurrentTimeUs();
                        specialEffectsDialog.setOnSpecialEffectsAddListener(new SpecialEffectsDialog.OnSpecialEffectsAddListener() {
                            @Override
                            public void OnCancel(boolean isMv) {
                                if (inspectPresenterHasNull()) return;
                                if (isMv) {
                                    mPresenter.cancelLSOMvEffect();
                                } else {
                                    mPresenter.cancelLSOEffect();
                                }
                            }

                            @Override
                            public void OnConfirm(boolean isMv) {
                                if (inspectPresenterHasNull()) return;
                                if (isMv) {
                                    mPresenter.addLSOMvEffectComplete();
                                } else {
                                    mPresenter.addLSOEffectComplete();
                                }
                            }

                            @Override
                            public void OnSpecialEffectsAdd(int position1, SpecialEffectsBean specialCoverBean, SpecialEffectsAdapter.ViewHolder holder) {
                                DownloadUtil.startDownloadEffect(VideoOperateActivity.this, specialCoverBean, new DownloadObserver<SpecialEffectsBean>() {
                                    @Override
                                    public void onSubscribe(DownloadTask<SpecialEffectsBean> task) {

                                    }

                                    @Override
                                    public void onNext(DownloadTask<SpecialEffectsBean> task) {
                                        if (specialEffectsDialog != null && specialEffectsDialog.specialEffectsAdapter != null && position1 < specialEffectsDialog.currentEffectList.size()) {
                                            specialEffectsDialog.currentEffectList.get(position1).percent = (int) task.getProgress().e();
                                            specialEffectsDialog.specialEffectsAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onComplete(DownloadTask<SpecialEffectsBean> task) {
                                        if (specialEffectsDialog != null && specialEffectsDialog.specialEffectsAdapter != null && position1 < specialEffectsDialog.currentEffectList.size()) {
                                            specialEffectsDialog.currentEffectList.get(position1).percent = (int) task.getProgress().e();
                                            specialEffectsDialog.specialEffectsAdapter.notifyDataSetChanged();
                                        }
                                        if (inspectPresenterHasNull()) return;
                                        // Only -1 is treated as failure; any other code counts as
                                        // a successful preview.
                                        int resultCode = mPresenter.addLSOEffectPreview(task.getFile().getAbsolutePath(), true);
                                        if (resultCode == -1) {
                                            onToast(getResources().getString(R.string.add_fail), false);
                                        }
                                    }

                                    @Override
                                    public void onError(DownloadTask<SpecialEffectsBean> task) {
                                        onToast(getResources().getString(R.string.add_fail), false);
                                    }
                                });
                            }

                        });

                        specialEffectsDialog.setBottom();
                        specialEffectsDialog.show();
                        break;
                    //比例
                    case 4:
                        opreate = "比例";
                        // Unlike the other dialogs, the ratio dialog is rebuilt on every open.
                        videoSizeRatioDialog = new VideoSizeRatioDialog(VideoOperateActivity.this, true, R.layout.dialog_proportion);
                        videoSizeRatioDialog.setBottom();
                        videoSizeRatioDialog.show();
                        // Setting the listener right after show() still happens before any tap can
                        // be handled, since both run on the main thread.
                        videoSizeRatioDialog.setOnCheckVideoRatioListener(new VideoSizeRatioDialog.OnCheckVideoRatioListener() {
                            @Override
                            public void onCheckRatio(float sizeRatio, float ratio, LSORatioType ratioType) {
                                if (inspectPresenterHasNull()) return;
                                mPresenter.setVideoSizeRatio(ratioType);
                            }

                        });
                        break;
                    //背景
                    case 5:
                        opreate = "背景";
                        // The background dialog is created even if the presenter check below then
                        // returns.
                        if (backgroundDialog == null) {
                            backgroundDialog = new BackgroundDialog(VideoOperateActivity.this, true, R.layout.dialog_background);
                        }
                        if (inspectPresenterHasNull()) return;
                        ConnectLayer currentConnectLayer = mPresenter.getCurrentConnectLayer();
                        if (currentConnectLayer == null) return;
                        // The seek bar opens at the current layer's blur level, not at a fixed
                        // default.
                        backgroundDialog.indicatorSeekBar.setProgressValue(currentConnectLayer.getBackgroundBlurLevel());
                        backgroundDialog.indicatorSeekBar.setOnProgressListener(new CustomSeekBar.OnProgressListener() {
                            @Override
                            public void onChangeStart(float progress) {

                            }

                            @Override
                            public void onProgressChange(float progress) {
                                // Blur is applied live on every change, and the apply-to-all
                                // choice is read at each change.
                                mPresenter.setVirtualBackground(progress, backgroundDialog.isApplyAll());
                            }

                            @Override
                            public void onChangeEnd(float progress) {

                            }
                        });
                        backgroundDialog.setBottom();
                        backgroundDialog.show();
                        break;
                    //马赛克
                    case 6:
                        opreate = "马赛克";
                        LSOLayer layer = null;
                        // The mosaic popup is created once with a fixed 180 dp height, converted
                        // to pixels for the current screen.
                        if (mosaicPopupWindow == null) {
                            View mosaicLayout = getLayoutInflater().inflate(R.layout.popupwindow_mosaic, null);
                            int mosaicHeight = MeasureUtil.dip2px(VideoOperateActivity.this, 180.0F);
                            mosaicPopupWindow = new MosaicPopupWindow(mosaicLayout, ViewGroup.LayoutParams.MATCH_PARENT, mosaicHeight, VideoOperateActivity.this);
                            mosaicPopupWindow.cancelEnable(false);

                        }
                        if (!inspectPresenterHasNull()) {
                            layer = mPresenter.getCurrentLayer();
                        }
                        // With no current layer the popup is never shown and nothing is locked.
                        if (layer == null)
                            return;

                        mosaicPopupWindow.setBottomPopup(rvVideoOperate);
                        // Type 1 is the value the listener below treats as adding and sizing a
                        // rect.
                        mosaicPopupWindow.setType(1);
                        // Each open of this tool adds a new rect to the layer and makes it the one
                        // being edited.
                        lsoMosaicRect = layer.addMosaicRect();
                        lsoMosaicRect.setPixelWidth(10);
                        // The seek bar shows the pixel width multiplied by 100.
                        mosaicPopupWindow.seekBarMosaic.setProgressValue(lsoMosaicRect.getPixelWidth() * 100);
                        lsoMosaicRect.setEnable(true);
                        setMosaicViewSize(lsoMosaicRect);

                        // The inner listener needs an effectively final copy of the layer.
                        LSOLayer finalLayer = layer;
                        mosaicPopupWindow.setOnMosaicClickListener(new MosaicPopupWindow.OnMosaicClickListener() {
                            @Override
                            public void onTypeChange(int type) {
                                if (type == 1) {
                                    // lsoMosaicRect always points at the newest rect, so
                                    // pixel-width changes only affect that one.
                                    lsoMosaicRect = finalLayer.addMosaicRect();
                                    mosaicPopupWindow.seekBarMosaic.setProgressValue(lsoMosaicRect.getPixelWidth() * 100);
                                    lsoMosaicRect.setEnable(true);
                                    setMosaicViewSize(lsoMosaicRect);
                                } else {
                                    // Only the most recent rect is removed; earlier ones stay on
                                    // the layer.
                                    finalLayer.removeMosaicRect(lsoMosaicRect);
                                }
                            }

                            @Override
                            public void onMosaicClick(int type, float value) {
                                if (type == 1) {
                                    if (lsoMosaicRect != null)
                                        lsoMosaicRect.setPixelWidth(value);
                                }
                            }

                            @Override
                            public void onCancel() {
                                // Cancel removes every mosaic rect on the layer, including ones
                                // kept from earlier sessions.
                                if (lsoMosaicRect != null)
                                    finalLayer.removeAllMosaicRect();
                            }
                        });

                        // The dismiss listener is set before locking, so every way of closing the
                        // popup unlocks the layers and hides the mosaic overlay.
                        mosaicPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                mPresenter.unLockAllLayer();
                                mosaicView.setVisibility(View.GONE);
                            }
                        });
                        // Layers stay locked while the mosaic popup is open.
                        mPresenter.lockAllLayer();

                        break;
                    //画中画
                    case 7:
                        opreate = "画中画";
                        // Picture-in-picture reuses the media selector with its own arguments
                        // instead of the add button's (-1, -1).
                        jumpToSelectorAc(1, 1999);
                        break;
                    default:
                        break;
                }

                // Reached only when the chosen case did not return early.
                StatisticsProxy.eventOuAndNu(VideoOperateActivity.this, "video_edit_first_level_option_click",
                        "edit_option", opreate);

            }
        });

        vPlay.setOnClickListener(v -> {
            StatisticsProxy.eventOuAndNu(this, "video_edit_play_btn_click");
            // One button toggles, choosing by the player's current state.
            if (editPlayer.isPlaying()) {
                pause();
            } else {
                play();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The clip list is set up last, after the player and the menu exist.
        initClipRv();

        StatisticsProxy.addTag(this, "使用了视频剪辑的用户");
    }

}
