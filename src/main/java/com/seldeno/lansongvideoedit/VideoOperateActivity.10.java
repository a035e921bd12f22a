package com.seldeno.lansongvideoedit;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.seldeno.lansongvideoedit.base.BaseActivity;
import com.seldeno.lansongvideoedit.bean.Constant;
import com.seldeno.lansongvideoedit.bean.MediaEntityBean;
import com.seldeno.lansongvideoedit.contract.EditVideoContract;
import com.seldeno.lansongvideoedit.manager.CommonLayer;
import com.seldeno.lansongvideoedit.manager.ConnectLayer;
import com.seldeno.lansongvideoedit.manager.TotalLayer;
import com.seldeno.lansongvideoedit.popup.AnimationPopupwindow;
import com.seldeno.lansongvideoedit.popup.CoverPopupWindow;
import com.seldeno.lansongvideoedit.presenter.EditVideoPresenter;
import com.seldeno.lansongvideoedit.timeview.CustomHorizontalScrollView;
import com.seldeno.lansongvideoedit.timeview.ThumbnailStrip;
import com.seldeno.lansongvideoedit.timeview.ThumbnailsManager;
import com.seldeno.lansongvideoedit.timeview.ThumbnailsView;
import com.seldeno.lansongvideoedit.timeview.TimeLinesManager;
import com.seldeno.lansongvideoedit.util.FileUtil;
import com.seldeno.lansongvideoedit.util.MeasureUtil;
import com.seldeno.lansongvideoedit.util.VideoCacheConfiguration;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.OnLanSongSDKThumbnailBitmapListener;
import com.lansosdk.box.OnResumeListener;
import com.lansosdk.videoeditor.LSOEditPlayer;
import com.lansosdk.videoeditor.LSOLayerTouchView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoOperateActivity extends BaseActivity<EditVideoPresenter> implements EditVideoContract.View {

    private static VideoCacheConfiguration cacheConfiguration;

    LSOEditPlayer editPlayer;

    ImageView vPlay;
    RecyclerView rvVideoOperate;

    LSOLayerTouchView layerTouchView;

    RelativeLayout rlClip;
    ImageView deleteFrame;
    ImageView saveFrame;
    ThumbnailsView thumbnailsView;

    TimeLinesManager timeLinesManager;
    ThumbnailsManager thumbnailsManager;

    List<MediaEntityBean> mSelectedList = new ArrayList<>();

    private boolean isAddVideo; //判断是否需要添加视频
    AnimationPopupwindow animationPopupwindow;
    CoverPopupWindow coverPopupWindow;//封面的popupwindow
    CustomHorizontalScrollView customHorizontalScrollView;

    private void initSoundEffectsPopupWindow() {
    }


    /**
     * 添加入场出场动画
     *
     * @param title name
     */
    private void initAnimationPopupWindow(String title, final CommonLayer commonLayer) {
        int height = rvVideoOperate.getHeight();
        // The popup is built once and reused. Its height matches rvVideoOperate so it covers that
        // bar.
        if (animationPopupwindow == null) {
            animationPopupwindow = new AnimationPopupwindow(getLayoutInflater().
                    inflate(R.layout.popupwindow_animation, null), -1, height, this);
            animationPopupwindow.cancelEnable(true);
        }
        animationPopupwindow.setBottomPopup(rvVideoOperate);

        // Listeners are set again on each call so they capture the current title and layer.
        animationPopupwindow.animation_in.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                //入场动画
                initAnimationAddPopupWindow(title, 5000, commonLayer);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        animationPopupwindow.animation_out.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                //出场动画
                initAnimationAddPopupWindow(title, 5001, commonLayer);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        animationPopupwindow.animation_group.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                //组合动画
                initAnimationAddPopupWindow(title, 5002, commonLayer);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //视频，图片
        if (requestCode == 1666 && resultCode == 1998) {
            List<MediaEntityBean> mSelectedList = localMediaLoader.getSelects();
            if (mSelectedList != null && mSelectedList.size() > 0) {
                if (isAddVideo) {
                    //添加的是不是图片 是否可以添加图片
                    if (mSelectedList.get(0).type.equalsIgnoreCase("image")) {
                        insertPicture(mSelectedList);
                    } else {
                        addVideo(mSelectedList);
                    }
                } else {
                    // In replace mode only the first selected item is used and any others are
                    // ignored.
                    replaceVideo(mSelectedList.get(0));
                }
            }
        } else if (requestCode == 1666 && resultCode == 1999) {
            //画中画
            List<MediaEntityBean> mSelectedList = localMediaLoader.getSelects();
            if (mSelectedList.size() == 0) {
                return;
            }

            String path = mSelectedList.get(0).path;
            if (!FileUtil.dirIfNotExist(path)) { //判断文件是否存在
                onToast(" 选择的素材文件不存在 ", true);
            }
            try {
                if (inspectPresenterHasNull()) return;
                mPresenter.addVideoLayerAsync(path, editPlayer.getCurrentTimeUs());//添加本地画中画
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == 1666 && resultCode == 2000) {
            //水印
            List<MediaEntityBean> mSelectedList = localMediaLoader.getSelects();
            if (mSelectedList.size() == 0) return;
            String path = mSelectedList.get(0).path;
            //素材文件不存在
            if (!FileUtil.dirIfNotExist(path)) {
                onToast(" 选择的素材文件不存在 ", true);
            }

            inspectPresenterHasNull();
            CommonLayer commonLayer = mPresenter.addBitmapLayer(path, "water_mark", getResources().getString(R.string.jianying_popup_AdjustAttributePopupWindow_XML_waterMark));
            LSOLayer lsoLayer = commonLayer.getLsoConcatVideoLayer();  //这里如果是空的话, 说明是已经移动到最后的不能再加了的提示。
            if (lsoLayer == null) {
                onToast(" 添加失败 , 不能再结尾处直接添加哦 ", true);
                return;
            }
            selectLayer(lsoLayer);//选中图层
        } else if (requestCode == 1666 && resultCode == 2002) {
            //背景
            List<MediaEntityBean> mSelectedList = localMediaLoader.getSelects();
            if (mSelectedList.size() == 0) return;
            if (inspectPresenterHasNull()) return;
            ConnectLayer connectLayer = mPresenter.getCurrentConnectLayer();
            connectLayer.setBackgroundPath(mSelectedList.get(0).path);
        } else if (requestCode == 1666 && resultCode == 2004) {
            //添加单个视频的音频
            List<MediaEntityBean> mSelectedList = new ArrayList<>();
            // The selection is copied before cancelSelected, so the chosen items survive if
            // clearing the marks empties the list that getSelects returned.
            mSelectedList.addAll(localMediaLoader.getSelects());
            localMediaLoader.cancelSelected();//清除标记
            if (mSelectedList.size() == 0) return;
            addAudioByVideo(mSelectedList);
        } else if (requestCode == 1666 && resultCode == 2006) {
            //封面
            List<MediaEntityBean> mediaEntityBeans = new ArrayList<>();
            mediaEntityBeans.addAll(localMediaLoader.getSelects());
            localMediaLoader.cancelSelected();//清除标记
            if (mediaEntityBeans.size() == 0) return;
            if (coverPopupWindow != null) {
                coverPopupWindow.setCoverImageToView(mediaEntityBeans.get(0).path );
            }
        } else if (requestCode == 1666 && resultCode == 0) {
            // A result code of 0 means nothing was picked, so the cover popup goes back to its
            // first tab.
            if (coverPopupWindow != null) {
                coverPopupWindow.getTabLayout().z(0).select();
            }
        }
    }

    @Override
    public void onAddKeyFrame(int currentIndex, long currentTimeUs) {
        // Converts microseconds to a strip offset: 2,500,000 µs is 2.5 s, which gives 2.5 ×
        // PERBITMAP_SIZE.
        float currentTime = 1.0f * currentTimeUs / 1000 / 1000 * Constant.PERBITMAP_SIZE;
        thumbnailsManager.addKeyFrame(currentIndex, currentTime);
    }

    @Override
    public void onDeleteKeyFrame(final int currentIndex) {
        thumbnailsManager.deleteKeyFrame(currentIndex);
    }

    @Override
    public void onDeleteAllKeyFrame() {
        thumbnailsManager.deleteAllKeyFrame();
    }

    /**
     * 在时间编排视图上添加画中画
     */
    @Override
    public void onAddPIPAndSetStartX(TotalLayer commonLayer) {
        if (timeLinesManager != null && customHorizontalScrollView != null && commonLayer != null) {
            float x = 1.0f * commonLayer.getStartTime() / 1000 / 1000 * Constant.PERBITMAP_SIZE;
            float totalWidth = customHorizontalScrollView.getMinScrollDistance();//通过scroll去定位当前的位置。
            // The timeline origin sits at the screen centre. With a 1080 px screen and a 2 s
            // start, x is 540 + getMinScrollDistance() + 2 × PERBITMAP_SIZE.
            x = totalWidth + x + MeasureUtil.getScreenWidth(getApplicationContext())/2 ;
            timeLinesManager.addTimeLine(commonLayer, x, "pip");
        }
    }

    /**
     * 在时间编排视图上添加
     */
    @Override
    public void onAddedLayerToTimeView(TotalLayer commonLayer, String type) {
        // The int cast drops the fractional part of the time offset before the half-screen and
        // scroll offsets are added, unlike in onAddPIPAndSetStartX.
        float startX = (int) (1.0f * commonLayer.getStartTime() / 1000 / 1000 * Constant.PERBITMAP_SIZE);
        startX = MeasureUtil.getScreenWidth(this) / 2 + customHorizontalScrollView.getMinScrollDistance() + startX;
        timeLinesManager.addTimeLine(commonLayer, startX, type);
    }

    @Override
    public void onDeleteAddedLayerInTimeView(TotalLayer commonLayer) {
        // The rectangles drawn for the removed layer are cleared along with its time line.
        layerTouchView.clearAllLayers();
        timeLinesManager.deleteTimeLine(commonLayer);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (editPlayer != null) {
            editPlayer.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (editPlayer != null) {
            // Playback is paused before the asynchronous resume, and the listener pauses again if
            // the player came back playing.
            pause(); //先暂停，不要抢占资源
            editPlayer.onResumeAsync(new OnResumeListener() {
                @Override
                public void onResume() {

                    try {
                        if (editPlayer.isPlaying()) {
                            pause(); //如果在播放，先暂停，不要抢占资源
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onToast(getResources().getString(R.string.jianying_VideoOperateActivity_tips_errorMessage),true);
                        pause(); //先暂停，不要抢占资源
                    }

                }
            });
        }
    }

    /**
     * 倒放缩略图布局
     */
    @Override
    public void onReverseVideoThumbnails(int index) {
        thumbnailsManager.reverseThumbnails(index);
    }

    /**
     * 倒放缩略图布局
     */
    @Override
    public void onThumbnailsViewReverse(int index) {
        if (thumbnailsManager == null) return;
        thumbnailsManager.reverseThumbnails(index);
    }

    /**
     * 裁剪缩略图布局
     */
    @Override
    public void onThumbnailsViewClip(int index, long clipStartTimeUs, long clipEndTimeUs, boolean isLeft) {
        if (thumbnailsManager == null) return;

        // Both clip edges are set on every call: clipStartTimeUs moves the left edge and
        // clipEndTimeUs moves the right edge, each in the same seconds × PERBITMAP_SIZE units.
        float f = clipStartTimeUs * 1.0f / 1000 / 1000 * Constant.PERBITMAP_SIZE;
        thumbnailsManager.clipLeft(f, index);
        thumbnailsManager.stopClipLeft(isLeft);

        f = clipEndTimeUs * 1.0f / 1000 / 1000 * Constant.PERBITMAP_SIZE;
        thumbnailsManager.clipRight(f, index);
        thumbnailsManager.stopClipRight(isLeft);

        thumbnailsView.invalidate();
    }

    /**
     * 设置或去除此index的转场状态
     */
    @Override
    public void onThumbnailsViewSetTransition(int status, int index, long currentTimeUs) {
        // Any non-zero status marks a transition at this index, and only 0 removes it.
        if (status != 0) {
            thumbnailsManager.setTransitionStatus(index, currentTimeUs);
        } else {
            thumbnailsManager.removeTransitionStatus(index);
        }
    }

    @Override
    public void onCheckedAutoScroll(int curIndex, int lastIndex, boolean toCurrent) {
        // When the index moves forward, the content point under the screen centre becomes segment
        // start + 20 px, so the playhead lands just inside the new segment. Equal indices scroll
        // nothing.
        if (lastIndex < curIndex && toCurrent) {
            //滚动到当前片段的起始位置
            float f = thumbnailsManager.getScrollDistanceByIndex(curIndex);
            if (f != -1) {
                customHorizontalScrollView.setScrollX((int) f - (MeasureUtil.getScreenWidth(this) / 2 - 20));//少20
            }
        }

        // When the index moves backward, the centre lands 20 px before the segment's end, again
        // inside the segment rather than on its boundary.
        if (lastIndex > curIndex && toCurrent) {
            //滚动到当前片段的结束位置
            float f = thumbnailsManager.getScrollDistanceByIndex(curIndex);
            f = f + thumbnailsManager.getThumbnailStripByIndex(curIndex).getThumbnailDstRectF().width();
            if (f != -1) {
                customHorizontalScrollView.setScrollX((int) f - (MeasureUtil.getScreenWidth(this) / 2) - 20);//少20
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Player resources are released before the activity's own teardown runs.
        release();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // mSelectedList is always an ArrayList, which makes the Serializable cast hold.
        outState.putSerializable("mSelectedList", (Serializable) mSelectedList);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Super is not called, so the default back handling in Activity.onKeyUp does not finish
        // the screen. The quit popup decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // 按返回键时弹出退出编辑的提示
            initQuitEditPopupWindow();
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public void onCancelCheckStatus() {
        // This callback can arrive off the UI thread, so the view changes are posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlClip.setVisibility(View.GONE);
                saveFrame.setVisibility(View.GONE);
                deleteFrame.setVisibility(View.GONE);
                //如果已经裁剪，则取消裁剪效果
                thumbnailsManager.cancelCheck();
            }
        });
    }

    @Override
    public void onExportSuccessSaveCache(VideoCacheConfiguration cacheConfiguration) {
         // A static field keeps the export cache after this activity instance is destroyed, and a
         // later instance replaces it.
         VideoOperateActivity.cacheConfiguration = cacheConfiguration;
    }

    @Override
    public void onResetLayerTouchView() {
        resetLayerTouchView();
    }

    @Override
    public void onInsertVideoThumbnails(int index) {

        if (inspectPresenterHasNull()) return;
        refreshTime();

        // A clip inserted at index breaks the join between index - 1 and the old next clip, so
        // that transition is removed in both the presenter and the strip.
        mPresenter.removeTransition(index - 1);
        thumbnailsManager.removeTransitionStatus(index - 1);
    }

    @Override
    public void onAsyncLoadVideoThumbnailBitmaps(int[] indexes) {
        if (inspectPresenterHasNull()) return;
        refreshTime();

        //先为每个片段准备好缩略图条
        for (int index : indexes) {
            ConnectLayer connectLayer = mPresenter.getConnectLayerByIndex(index);
            thumbnailsManager.prepareAddThumbnailStrip(connectLayer.getThumbnailsWidth(), index);
        }

        for (final int index : indexes) {
            mPresenter.getConnectLayerByIndex(index).getLsoConcatVideoLayer().getThumbnailAsync(new OnLanSongSDKThumbnailBitmapListener() {
                @Override
                public void onCompleted(boolean isSuccess) {
                    // The time text, cover icon and cache loading run only when
                    // loadOverThumbnailsBitmap reports true for this index.
                    if (thumbnailsManager.loadOverThumbnailsBitmap(index)) {
                        customHorizontalScrollView.drawTimeText(((EditVideoPresenter) mPresenter).getAllVideoStartTime());
                        //用第一张缩略图作为封面按钮的图标
                        if (!thumbnailsManager.getThumbnailStrips().isEmpty()
                                && !((ThumbnailStrip) thumbnailsManager.getThumbnailStrips().get(0)).getThumbnail().isEmpty()) {
                            customHorizontalScrollView.setAddCoverViewIcon((Bitmap) ((ThumbnailStrip) thumbnailsManager.getThumbnailStrips().get(0)).getThumbnail().get(0));
                        }
                        loadingVideoCache();
                    }
                }

                @Override
                public void onThumbnailBitmap(Bitmap bitmap) {
                    thumbnailsManager.addBitmapToThumbnailStrip(bitmap, index);
                }
            });
        }
    }

    @Override
    public void onReplaceVideoThumbnails(final int index) {

        if (inspectPresenterHasNull()) return;

        refreshTime();

        ConnectLayer connectLayer = mPresenter.getConnectLayerByIndex(index);

        //布局设置缩略图平均值
        int averageWidth = connectLayer.getThumbnailsWidth();
        // The replacement strip takes the layer's thumbnail width and the full height of the
        // thumbnail view.
        int averageHeight = thumbnailsManager.getTotalHeight();
        thumbnailsManager.replaceThumbnailStrip(index, averageWidth, averageHeight);

        connectLayer.getLsoConcatVideoLayer().getThumbnailAsync(new OnLanSongSDKThumbnailBitmapListener() {
            @Override
            public void onCompleted(boolean isSuccess) {
                customHorizontalScrollView.drawTimeText(((EditVideoPresenter) mPresenter).getAllVideoStartTime());
            }

            @Override
            public void onThumbnailBitmap(Bitmap bitmap) {
                thumbnailsManager.addBitmapToThumbnailStrip(bitmap, index);
            }
        });

    }


    /**
     * 删除此index的缩略图
     */
    @Override
    public void onDeleteVideoThumbnails(int index) {
        if (inspectPresenterHasNull()) return;
        refreshTime();
        thumbnailsManager.deleteThumbnailStrip(index);
        customHorizontalScrollView.drawTimeText(((EditVideoPresenter) mPresenter).getAllVideoStartTime());
        layerTouchView.clearAllLayers(); //因为缩略图删除了，对lansongLayer进行了实际的删除。所以要清除原来绘制的矩形
    }

    @Override
    public void onPassKeyFrame(boolean isPass, final int keyFrameIndex, final int compIndex) {
        // The keyframe status is set on every call. The delete and save buttons change only while
        // the clip panel is visible.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                thumbnailsManager.setInKeyFrameStatus(compIndex, keyFrameIndex);//设置状态
                if (isPass) {
                    if (rlClip.getVisibility() == View.VISIBLE) {
                        // The listener is replaced on each pass, so delete always targets the
                        // keyframe most recently passed. After removal, values are re-applied at
                        // the current time.
                        deleteFrame.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                if (inspectPresenterHasNull()) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    return;
                                }
                                mPresenter.removeKeyFrame(keyFrameIndex);
                                mPresenter.setValueAtTimeUs(editPlayer.getCurrentTimeUs());
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                        saveFrame.setVisibility(View.GONE);
                    }
                } else {
                    if (rlClip.getVisibility() == View.VISIBLE) {
                        deleteFrame.setVisibility(View.GONE);
                        // An index of -1 clears the in-keyframe status for this segment.
                        thumbnailsManager.setInKeyFrameStatus(compIndex, -1);//设置状态
                    }
                }
            }
        });
    }

    @Override
    public void onStartPreview() {
        editPlayer.startPreview(true);
    }


    /*UI操作*/

    public void play() {
        rlClip.setVisibility(View.GONE);
        saveFrame.setVisibility(View.GONE);
        deleteFrame.setVisibility(View.GONE);
        // Any clip selection is cancelled before playback starts.
        thumbnailsManager.cancelCheck();
        if(editPlayer != null) {
            startPlayback();
        }
    }

    public void pause() {
        // Pausing needs both the player and the play button.
        if(editPlayer!=null && vPlay != null) {
            pausePlayback();
        }
    }

}
