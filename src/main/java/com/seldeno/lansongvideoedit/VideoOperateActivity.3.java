package com.seldeno.lansongvideoedit;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.seldeno.lansongvideoedit.adapter.ClipAdapter;
import com.seldeno.lansongvideoedit.base.BaseActivity;
import com.seldeno.lansongvideoedit.bean.ClipBean;
import com.seldeno.lansongvideoedit.contract.EditVideoContract;
import com.seldeno.lansongvideoedit.dialog.VideoNoTransparentDialog;
import com.seldeno.lansongvideoedit.manager.CommonLayer;
import com.seldeno.lansongvideoedit.popup.CoverPopupWindow;
import com.seldeno.lansongvideoedit.popup.CropPopupWindow;
import com.seldeno.lansongvideoedit.popup.VariableSpeedAdjustPopupWindow;
import com.seldeno.lansongvideoedit.presenter.EditVideoPresenter;
import com.seldeno.lansongvideoedit.timeview.CustomHorizontalScrollView;
import com.seldeno.lansongvideoedit.timeview.ThumbnailsManager;
import com.seldeno.lansongvideoedit.timeview.TimeLinesManager;
import com.seldeno.lansongvideoedit.util.MeasureUtil;
import com.seldeno.lansongvideoedit.util.StatisticsProxy;
import com.seldeno.lansongvideoedit.util.ToastUtil;
import com.seldeno.lansongvideoedit.util.VideoEditResourceUtil;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansosdk.videoeditor.LSOEditPlayer;
import com.lansosdk.videoeditor.LSOLayerTouchView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.util.ArrayList;
import java.util.List;

public class VideoOperateActivity extends BaseActivity<EditVideoPresenter> implements EditVideoContract.View {

    RecyclerView rvClip;
    RelativeLayout rlClip;
    RecyclerView rvVideoOperate;
    RelativeLayout rlTime;
    ImageView saveFrame;
    RelativeLayout container_all;
    CustomHorizontalScrollView customHorizontalScrollView;
    LSOLayerTouchView layerTouchView;
    ClipAdapter clipAdapter;
    List<ClipBean> clipList;
    List<ClipBean> pipList;
    VariableSpeedAdjustPopupWindow variableSpeedAdjustPopupWindow;
    CropPopupWindow cropPopupWindow;
    CoverPopupWindow coverPopupWindow;
    VideoNoTransparentDialog videoNoTransparentDialog;
    private boolean isAddVideo; //true:连接 false:替换
    // 视频编辑sdk核心播放器
    LSOEditPlayer editPlayer;
    ThumbnailsManager thumbnailsManager;
    VideoEditResourceUtil videoEditResourceUtil;
    /**
     * 最后选择时间戳
     */
    long lastCurrentTimeUs;
    /**
     * 时间控件
     */
    TimeLinesManager timeLinesManager;

    private void initClipAdapter() {
        clipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // This angle lives in the listener, so it is shared by every layer and survives
            // between clicks. Rotations are absolute and cycle 90, 180, 270, 360, then back to 90.
            int angle = 90;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClipBean clipBean = clipAdapter.getItem(position);
                String editType = "default";
                // Positions follow the full menu order from getClipMenuTitle, not the order of
                // pipList.
                switch (position) {
                    // 替换
                    case 0:
                        isAddVideo = false;
                        // isAddVideo false makes the selector result replace the clip.
                        jumpToSelectorAc(1, 1998);
                        editType = "替换";
                        break;
                    // 删除
                    case 1:
                        // A single remaining segment is never deleted. The click is still logged
                        // as a delete below.
                        if (thumbnailsManager.getThumbnailStrips().size() > 1) {
                            rlClip.setVisibility(View.GONE);
                            //删除当前正在编辑的连接片段
                            if (inspectPresenterHasNull()) return;
                            int currentVideoIndex = mPresenter.deleteConnectLayer();
                            // If the returned index is past the end of the remaining layers, it is
                            // clamped to the new last one. For example, index 2 with 2 layers left
                            // becomes 1.
                            if (currentVideoIndex >= mPresenter.getConnectLayersSize()) {
                                currentVideoIndex = mPresenter.getConnectLayersSize() - 1;
                            }
                            //移动时间滚动条至相邻的下一个视频
                            int moveScrollX = (int) thumbnailsManager.getScrollDistanceByIndex(currentVideoIndex);
                            // This places the segment start 20 px left of screen centre. For
                            // example, with a 1080 px screen and a distance of 1500, scrollX is
                            // 1500 - 520 = 980.
                            customHorizontalScrollView.setScrollX(moveScrollX - (MeasureUtil.getScreenWidth(VideoOperateActivity.this) / 2 - 20));
                            //更置时间控件的开始结束
                            mPresenter.setCurrentVideoIndex(currentVideoIndex);
                            //刷新UI
                            refreshClipAdapterItem(false);
                        }
                        editType = "删除";
                        break;
                    // 滤镜
                    case 2:
                        if (inspectPresenterHasNull()) return;
                        initFilterDialog(mPresenter.getCurrentConnectLayer());
                        editType = "滤镜";
                        break;
                    // 调色
                    case 3:
                        if (inspectPresenterHasNull()) return;
                        initVideoAdjustDialog(mPresenter.getCurrentConnectLayer());
                        editType = "调节";
                        break;
                    // 音量
                    case 4:
                        if (inspectPresenterHasNull()) return;
                        initVolumeDialog(mPresenter.getCurrentConnectLayer());
                        editType = "音量";
                        break;
                    // 动画
                    case 5:
                        if (inspectPresenterHasNull()) return;
                        initAnimationPopupWindow(mPresenter.getCurrentConnectLayer());
                        editType = "动画";
                        break;
                    // 变速
                    case 6:
                        // The popup is built once and reused on later clicks.
                        if (variableSpeedAdjustPopupWindow == null) {
                            variableSpeedAdjustPopupWindow = new VariableSpeedAdjustPopupWindow(activity.getLayoutInflater().inflate(R.layout.popupwindow_variable_speed_adjust, null), ViewGroup.LayoutParams.MATCH_PARENT, MeasureUtil.dip2px(activity, 120.0F), activity);
                        }
                        variableSpeedAdjustPopupWindow.cancelEnable(true);
                        variableSpeedAdjustPopupWindow.setType(1);
                        variableSpeedAdjustPopupWindow.setBottomPopup(((VideoOperateActivity) activity).getRvVideoOperate());
                        editType = "变速";
                        break;
                    // 透明
                    case 7:
                        if (inspectPresenterHasNull()) return;
                        initVideoNoTransparentDialog(mPresenter.getCurrentConnectLayer());
                        // The listener is replaced each time the dialog opens. Opacity follows the
                        // drag live on the current layer.
                        videoNoTransparentDialog.seekBarSpeed.setOnProgressListener(new CustomSeekBar.OnProgressListener() {
                            @Override
                            public void onChangeStart(float progress) {

                            }

                            @Override
                            public void onProgressChange(float progress) {
                                mPresenter.getCurrentLayer().setOpacityPercent(progress);

                            }

                            @Override
                            public void onChangeEnd(float progress) {
                                // One keyframe is recorded per drag, at the player's current time
                                // when the drag ends.
                                mPresenter.setKeyFrameAuto(editPlayer.getCurrentTimeUs());
                            }
                        });
                        editType = "不透明度";
                        break;
                    // 倒放
                    case 8:
                        if (inspectPresenterHasNull()) return;
                        // Layers built from images cannot be reversed. This returns before pausing
                        // or logging.
                        if (mPresenter.getCurrentLayer().isConcatBitmapLayer())
                            return;
                        boolean isVideoReverse = mPresenter.getCurrentLayer().isVideoReverse();
                        // The toast is chosen from the state before the toggle.
                        if (isVideoReverse) {
                            ToastUtil.toastShortShow(VideoOperateActivity.this, "取消倒放");
                        } else {
                            ToastUtil.toastShortShow(VideoOperateActivity.this, "倒放完成");
                        }
                        mPresenter.reverseVideo(!isVideoReverse);
                        pause();
                        editType = "倒放";
                        break;
                    // 裁剪
                    case 9:
                        if (inspectPresenterHasNull()) return;
                        initCropPopupWindow(mPresenter.getCurrentConnectLayer());
                        editType = "裁剪";
                        break;
                    // 旋转
                    case 10:
                        if (inspectPresenterHasNull()) return;
                        mPresenter.getCurrentLayer().setRotation(angle);
                        // At 360 the counter drops to 0 before the step, so the next click sets 90
                        // again rather than 450.
                        if (angle == 360) {
                            angle = 0;
                        }
                        angle += 90;
                        // The layer is rebound so the touch frame follows the new rotation.
                        layerTouchView.setLayer(editPlayer, mPresenter.getCurrentLayer());
                        editType = "旋转";
                        break;
                    case 11:
                        // 左右翻转
                        if (inspectPresenterHasNull()) return;
                        // cancelLayerMirror is the only undo path, and both flip cases use it.
                        if (mPresenter.getCurrentLayer().isMirrorX()) {
                            mPresenter.getCurrentLayer().cancelLayerMirror();
                        } else {
                            mPresenter.getCurrentLayer().setLayerMirror(true, false);
                        }
                        editType = "左右翻转";
                        break;
                    case 12:
                        // 上下翻转
                        if (inspectPresenterHasNull()) return;
                        if (mPresenter.getCurrentLayer().isMirrorY()) {
                            mPresenter.getCurrentLayer().cancelLayerMirror();
                        } else {
                            mPresenter.getCurrentLayer().setLayerMirror(false, true);
                        }
                        editType = "垂直翻转";
                        break;
                }
                // This runs for every handled position, including a delete that did nothing. It is
                // skipped by the early returns above.
                StatisticsProxy.eventOuAndNu(VideoOperateActivity.this,"video_edit_editing_option_click","edit_option",editType);
            }
        });
    }

    private void initClipRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvClip.setLayoutManager(layoutManager);
        rvClip.setNestedScrollingEnabled(false);
        clipAdapter = new ClipAdapter(R.layout.dialog_clip_item, clipList);
        rvClip.setAdapter(clipAdapter);
        initClipRvData();
        initClipAdapter();
    }

    private void initClipRvData() {
        // Both lists are rebuilt from scratch on each call.
        clipList = new ArrayList<>();
        pipList = new ArrayList<>();
        // The icon array must be at least as long as the title array.
        for (int i = 0; i < videoEditResourceUtil.getClipMenuTitle().length; i++) {
            clipList.add(new ClipBean(videoEditResourceUtil.getClipMenuIcon()[i], videoEditResourceUtil.getClipMenuTitle()[i], true));
        }
        // 画中画可用的编辑菜单
        pipList.add(new ClipBean(videoEditResourceUtil.getClipMenuIcon()[2], videoEditResourceUtil.getClipMenuTitle()[2], true));
        pipList.add(new ClipBean(videoEditResourceUtil.getClipMenuIcon()[3], videoEditResourceUtil.getClipMenuTitle()[3], true));
        pipList.add(new ClipBean(videoEditResourceUtil.getClipMenuIcon()[4], videoEditResourceUtil.getClipMenuTitle()[4], true));
        pipList.add(new ClipBean(videoEditResourceUtil.getClipMenuIcon()[7], videoEditResourceUtil.getClipMenuTitle()[7], true));
        pipList.add(new ClipBean(videoEditResourceUtil.getClipMenuIcon()[1], videoEditResourceUtil.getClipMenuTitle()[1], true));
        pipList.add(new ClipBean(videoEditResourceUtil.getClipMenuIcon()[9], videoEditResourceUtil.getClipMenuTitle()[9], true));
        pipList.add(new ClipBean(videoEditResourceUtil.getClipMenuIcon()[5], videoEditResourceUtil.getClipMenuTitle()[5], true));
        pipList.add(new ClipBean(videoEditResourceUtil.getClipMenuIcon()[10], videoEditResourceUtil.getClipMenuTitle()[10], true));
        pipList.add(new ClipBean(videoEditResourceUtil.getClipMenuIcon()[11], videoEditResourceUtil.getClipMenuTitle()[11], true));
        pipList.add(new ClipBean(videoEditResourceUtil.getClipMenuIcon()[12], videoEditResourceUtil.getClipMenuTitle()[12], true));
    }

    //设置预览区域的编辑操作
    private void initCompositionManager() {
        if (inspectPresenterHasNull()) return;
        mPresenter.initListener();
        saveFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The click is tracked on both paths.
                if (inspectPresenterHasNull()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A manual keyframe is set at the player's current time.
                mPresenter.setKeyFrameManual(editPlayer.getCurrentTimeUs());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initCustomHorizontalScrollView() {
        // View.OnScrollChangeListener exists only from API 23. Below that, scrolling does not seek
        // through this listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //支持滑动监听的滚动视图控件
            customHorizontalScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    distanceTransTimeAndSeekTo(scrollX);
                }
            });
        }
        customHorizontalScrollView.setOnTouchScrollListener(new CustomHorizontalScrollView.OnTouchScrollListener() {
            @Override
            public void onTouchScroll() {
                //时间控件开始滑动 如果视频是播放状态 停止播放
                if (editPlayer.isPlaying()) {
                    // Playback is paused on drag so it does not move the position while the scroll
                    // drives seeking.
                    pause();
                }
                StatisticsProxy.eventOuAndNu(VideoOperateActivity.this,"video_edit_frame_scroll_bar_drag");
            }
        });
        //开始与结束限制变化监听
        customHorizontalScrollView.setOnLimitChangeListener(new CustomHorizontalScrollView.OnLimitChangeListener() {
            @Override
            public void onMaxLimitChange(float distance) {
                // Half the screen width is added because limits are measured from the screen
                // centre. For example, a distance of 800 on a 1080 px screen gives 1340.
                timeLinesManager.setEntiretyRightLimit((int) (distance + MeasureUtil.getScreenWidth(VideoOperateActivity.this) / 2));
            }

            @Override
            public void onMinLimitChange(float distance, boolean showAddCoverIM) {
                // The same half-screen offset applies to the left limit.
                timeLinesManager.setEntiretyLeftLimit((int) (distance + MeasureUtil.getScreenWidth(VideoOperateActivity.this) / 2), showAddCoverIM);
            }
        });
        customHorizontalScrollView.hideAddCoverView();
    }

    private void initCoverPopupWindow() {
        if (coverPopupWindow == null) {
            // getHeight is 0 before layout, so this must run after the views are laid out. The
            // height is fixed when the popup is first created.
            int popupHeight = rvVideoOperate.getHeight() + customHorizontalScrollView.getHeight() + rlTime.getHeight();
            coverPopupWindow = new CoverPopupWindow(getLayoutInflater().inflate(R.layout.popupwindow_cover, null),
                    ViewGroup.LayoutParams.MATCH_PARENT, popupHeight, this);
            coverPopupWindow.cancelEnable(false);
        }
        // The time is saved so it can be restored after the cover popup closes.
        lastCurrentTimeUs = editPlayer.getCurrentTimeUs();
        // Layer touch is disabled and layers are cleared while a cover is chosen. Only touch is
        // re-enabled on dismiss.
        layerTouchView.setTouchEnable(false);
        layerTouchView.clearAllLayers();
        thumbnailsManager.cancelCheck();
        coverPopupWindow.setVideoSize(editPlayer.getCompWidth(), editPlayer.getCompHeight());
        coverPopupWindow.setThumbnailManager(thumbnailsManager);
        coverPopupWindow.setTrulyCustomHorizontalScrollView(customHorizontalScrollView);
        coverPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layerTouchView.setTouchEnable(true);
                //最后选择时间戳大于=0
                if (lastCurrentTimeUs >= 0) {
                    editPlayer.seekToTimeUs(lastCurrentTimeUs);
                }
            }
        });
        coverPopupWindow.setBottomPopup(rvVideoOperate);
    }

    private void initCropPopupWindow(CommonLayer commonLayer) {
        // Unlike the cover and speed popups, a new crop popup is built on every open.
        cropPopupWindow = new CropPopupWindow(getLayoutInflater().inflate(R.layout.popupwindow_crop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, this);
        cropPopupWindow.setCommonLayer(commonLayer);
        cropPopupWindow.cancelEnable(false);
        cropPopupWindow.setClippingBottomPopup(rvVideoOperate);
        // The editing container stays hidden until dismiss. Dismiss returns before restoring it
        // when the presenter is missing.
        container_all.setVisibility(View.GONE);
        cropPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (inspectPresenterHasNull())
                    return;
                // Background playback resumes before the cropped layer is selected again.
                mPresenter.resumeVideoBackground();
                container_all.setVisibility(View.VISIBLE);
                selectLayer(commonLayer.getLsoConcatVideoLayer());
            }
        });
    }
}
