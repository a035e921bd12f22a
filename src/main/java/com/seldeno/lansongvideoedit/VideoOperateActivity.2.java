package com.seldeno.lansongvideoedit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.lansongvideoedit.base.BaseActivity;
import com.seldeno.lansongvideoedit.contract.EditVideoContract;
import com.seldeno.lansongvideoedit.dialog.ExportProgressDialog;
import com.seldeno.lansongvideoedit.manager.CommonLayer;
import com.seldeno.lansongvideoedit.popup.AnimationAddPopupWindow;
import com.seldeno.lansongvideoedit.popup.SubmenuPopupWindow;
import com.seldeno.lansongvideoedit.popup.TextStylePopupWindow;
import com.seldeno.lansongvideoedit.presenter.EditVideoPresenter;
import com.seldeno.lansongvideoedit.timeview.ThumbnailsManager;
import com.seldeno.lansongvideoedit.timeview.TimeLinesManager;
import com.seldeno.lansongvideoedit.util.DemoUtil;
import com.seldeno.lansongvideoedit.util.FileUtil;
import com.seldeno.lansongvideoedit.util.StatisticsProxy;
import com.seldeno.lansongvideoedit.util.VideoEditResourceUtil;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;
import com.jess.arms.utils.DeviceUtils;
import com.lansosdk.box.LSOExportType;
import com.lansosdk.box.OnLanSongSDKExportCompletedListener;
import com.lansosdk.box.OnLanSongSDKExportProgressListener;
import com.lansosdk.videoeditor.LSOEditPlayer;
import com.lansosdk.videoeditor.LSOLayerTouchView;
import com.lansosdk.videoeditor.archApi.LanSongFileUtil;

public class VideoOperateActivity extends BaseActivity<EditVideoPresenter> implements EditVideoContract.View {
    RecyclerView rvVideoOperate;

    //点击入口
    ImageView returnIv;
    ImageView finishIv;
    Button export;

    //功能界面
    ImageView deleteFrame;
    ImageView saveFrame;
    RelativeLayout rlClip;

    ImageView soundReturnIv;
    LinearLayout llSound;
    LinearLayout musicLL;
    LinearLayout soundEffectsLL;
    LinearLayout soundRecordingLL;
    AnimationAddPopupWindow animationAddPopupWindow;
    RelativeLayout rlContainer;

    //浮层
    LSOLayerTouchView layerTouchView;
    LSOEditPlayer editPlayer;

    //缩略图
    ThumbnailsManager thumbnailsManager;
    TimeLinesManager timeLinesManager;

    //弹出框
    SubmenuPopupWindow submenuPopupWindow;
    TextStylePopupWindow  textStylePopupWindow;

    String animationPath;//添加动画路径

    /**
     * Set when the user closes the export dialog. It is cleared by the next progress callback.
     */
    boolean isExportCanceled = false;//是否取消了导出


    // type: 5000 = in animation, 5001 = out animation, 5002 = group animation
    @SuppressLint("SetTextI18n")
    private void initAnimationAddPopupWindow(String title,int type,CommonLayer commonLayer) {
        // The popup is built once and reused. Later calls only reconfigure it for the given type
        // and layer.
        if(animationAddPopupWindow == null){
            int height = (int) d_2.c(this, 230);
            View view = getLayoutInflater().inflate(R.layout.popupwindow_animation_add, null);
            animationAddPopupWindow = new AnimationAddPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height,this);
            animationAddPopupWindow.cancelEnable(true);
        }
        // Without a presenter there is no duration for the slider range, so the popup is not
        // configured or shown.
        if (inspectPresenterHasNull()) {
            return;
        }
        animationAddPopupWindow.setType(type);
        // The seek bar works in seconds while durations are kept in microseconds, so the value is
        // divided by one million. For example, a duration of 15,000,000 gives a range of 0.1 to
        // 15.0 seconds.
        animationAddPopupWindow.animation_time.setRangeValue(0.1f, ((float) mPresenter.getDuration() )/1000/1000);
        // The counter always shows the number of group animations, whatever the type.
        animationAddPopupWindow.times_current.setText("" + commonLayer.getLsoAnimationGroup().size());
        if (type == 5000 && commonLayer.getLsoAnimationIn() != null) {
            animationAddPopupWindow.animation_time.setProgressValue(((float) commonLayer.getAnimationInDuration() )/1000/1000);
            // The adapter's item is highlighted on the handler 200 ms later, not at once.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationAddPopupWindow.animationAddAdapter.refreshItem(commonLayer.getAnimationInIndex());
                }
            },200);
            animationAddPopupWindow.animation_time_ll.setVisibility(View.VISIBLE);
        } else if (type == 5001 && commonLayer.getLsoAnimationOut() != null) {
            animationAddPopupWindow.animation_time.setProgressValue(((float) commonLayer.getAnimationOutDuration() )/1000/1000);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationAddPopupWindow.animationAddAdapter.refreshItem(commonLayer.getAnimationOutIndex());
                }
            },200);
            animationAddPopupWindow.animation_time_ll.setVisibility(View.VISIBLE);
        } else if (type == 5002 && commonLayer.getLsoAnimationGroup().size() != 0) {
            animationAddPopupWindow.animation_time.setProgressValue(((float) commonLayer.getAnimationGroupDuration() )/1000/1000);
            animationAddPopupWindow.animation_time_ll.setVisibility(View.VISIBLE);
        } else {
            // With no existing animation of this type, the time row is hidden and the duration
            // defaults to 1,000,000 microseconds. This matches the seek bar's value of 1 second.
            animationAddPopupWindow.animation_time_ll.setVisibility(View.INVISIBLE);
            animationAddPopupWindow.animation_time.setProgressValue(1);
            switch (type) {
                case 5000:
                    commonLayer.setAnimationInDuration(1000000L, true);
                    break;
                case 5001:
                    commonLayer.setAnimationOutDuration(1000000L, true);
                    break;
                case 5002:
                    commonLayer.setAnimationGroupDuration(1000000L, true);
                    break;
            }
        }
        // Any previous selection is cleared, so only the delayed refresh above marks the current
        // item.
        if (animationAddPopupWindow.animationAddAdapter != null)
            animationAddPopupWindow.animationAddAdapter.cancelSelect();

        animationAddPopupWindow.setBottomPopup(rvVideoOperate);
        animationAddPopupWindow.setOnAddAnimationListener(new AnimationAddPopupWindow.OnAddAnimationListener() {
            @Override
            public void OnAddAnimation(int index) {
                // Index 0 removes the animation of the current type instead of adding one. For
                // group animations, all of them are removed.
                if (index == 0) {
                    animationAddPopupWindow.times_current.setText("0");
                    switch (type) {
                        case 5000:
                            commonLayer.removeAnimationIn();
                            break;
                        case 5001:
                            commonLayer.removeAnimationOut();
                            break;
                        case 5002:
                            commonLayer.removeAllGroupAnimation();
                            break;
                    }
                    animationAddPopupWindow.animation_time_ll.setVisibility(View.INVISIBLE);
                    return;
                }
                switch (type) {
                    case 5000:
                        long animationInDuration = commonLayer.getAnimationInDuration();
                        // The current in-animation duration is read before the swap and re-applied
                        // after it, so the length the user chose carries over to the newly picked
                        // animation.
                        commonLayer.setLsoAnimationIn(animationPath = VideoEditResourceUtil.getAnimationIn(VideoOperateActivity.this, index), index,false );
                        commonLayer.setAnimationInDuration(animationInDuration, true);
                        commonLayer.setAnimationInIndex(index);
                        break;
                    case 5001:
                        long animationOutDuration = commonLayer.getAnimationOutDuration();
                        commonLayer.setLsoAnimationOut(animationPath = VideoEditResourceUtil.getAnimationOut(VideoOperateActivity.this, index ),index, false);
                        commonLayer.setAnimationOutDuration(animationOutDuration, true);
                        commonLayer.setAnimationOutIndex( index);
                        break;
                    case 5002:
                        long animationGroupDuration = commonLayer.getAnimationGroupDuration();
                        // A group duration of zero falls back to the seek bar value, converted
                        // from seconds to microseconds. For example, 1.5 becomes 1,500,000.
                        if (animationGroupDuration == 0) {
                            animationGroupDuration = (long) (animationAddPopupWindow.animation_time.getProgressValue() * 1000.0 * 1000.0);
                        }
                        // No more than 20 group animations are added per layer. At 20, a toast is
                        // shown and nothing is added.
                        if (commonLayer.getLsoAnimationGroup().size() < 20) {
                            commonLayer.setLsoAnimationGroup(animationPath = VideoEditResourceUtil.getAnimationGroup(VideoOperateActivity.this, index),index,editPlayer.getCurrentTimeUs(),  false);
                            animationAddPopupWindow.times_current.setText("" + commonLayer.getLsoAnimationGroup().size());
                            // When the layer already has both an in and an out animation with
                            // positive durations, a group count of 19 ends here with a toast, and
                            // the group duration is not applied.
                            if (commonLayer.getAnimationIn() != null && commonLayer.getAnimationIn().getDuration() > 0
                                    && commonLayer.getAnimationOut() != null && commonLayer.getAnimationOut().getDuration() > 0
                                    && commonLayer.getLsoAnimationGroup().size() == 19) {
                                if (toastUtil != null) {
                                    toastUtil.toastLongShow( getString(R.string.jianying_VideoOperateActivity_animation_group_max_has_in_out));
                                }
                                return;
                            }
                            commonLayer.setAnimationGroupDuration(animationGroupDuration, true);
                        } else {
                            if (toastUtil != null) {
                                toastUtil.toastLongShow(getResources().getString(R.string.jianying_VideoOperateActivity_animation_group_max));
                            }
                            return;
                        }
                        break;
                }
            }
        });
        // Only the end of a drag writes the duration back. The value is converted from seconds to
        // microseconds, so 0.5 becomes 500,000.
        animationAddPopupWindow.animation_time.setOnProgressListener(new CustomSeekBar.OnProgressListener() {
            @Override
            public void onChangeStart(float value) {

            }

            @Override
            public void onProgressChange(float value) {

            }

            @Override
            public void onChangeEnd(float value) {
                switch (type) {
                    case 5000:
                        commonLayer.setAnimationInDuration((long) (value * 1000 * 1000), true);
                        break;
                    case 5001:
                        commonLayer.setAnimationOutDuration((long) (value * 1000 * 1000), true);
                        break;
                    case 5002:
                        commonLayer.setAnimationGroupDuration((long) (value * 1000 * 1000), true);
                        break;
                }
            }
        });
    }

    /**
     * Opens the animation popup with an empty title.
     */
    private void initAnimationPopupWindow(CommonLayer commonLayer) {
        initAnimationPopupWindow("", commonLayer);
    }

    /**
     * Wires the toolbar, sound panel and background clicks. All the views must already be bound.
     */
    private void initClickEvent() {
        returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving clip editing hides its controls, shows the operation list again and
                // clears selections in the thumbnails, the timelines and the layer touch view.
                rlClip.setVisibility(View.GONE);
                saveFrame.setVisibility(View.GONE);
                deleteFrame.setVisibility(View.GONE);
                rvVideoOperate.setVisibility(View.VISIBLE);
                thumbnailsManager.cancelCheck();
                timeLinesManager.clearCheck();
                layerTouchView.clearAllLayers();
            }
        });
        finishIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is paused before the quit dialog appears.
                pause();
                initQuitEditPopupWindow();
            }
        });
        export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The material count is the number of concat layers, or 0 when the list is null.
                StatisticsProxy.eventOuAndNu(VideoOperateActivity.this, "video_edit_export_click", "material_num", editPlayer.getAllConcatLayers() != null ? editPlayer.getAllConcatLayers().size() : 0);
                // Export is always 720P.
                editPlayer.startExport(LSOExportType.TYPE_720P);

                final ExportProgressDialog exportProgressDialog = new ExportProgressDialog(VideoOperateActivity.this);
                exportProgressDialog.setOnClickCloseListener(new ExportProgressDialog.OnClickCloseListener() {
                    @Override
                    public void onClose() {
                        editPlayer.cancelExport();
                        isExportCanceled = true;
                    }
                });
                editPlayer.setOnExportProgressListener(new OnLanSongSDKExportProgressListener() {
                    @Override
                    public void onLanSongSDKExportProgress(long currentTimeUs, int percent) {
                        // After the close button cancels an export, the next progress callback is
                        // swallowed and resets the flag. Later exports then show their progress
                        // again.
                        if (!isExportCanceled)
                            exportProgressDialog.setMessage("  " + percent + "%  " + getResources().getString(R.string.jianying_VideoOperateActivity_tips_loading) );
                        else
                            isExportCanceled = false;
                    }
                });
                editPlayer.setOnExportCompletedListener(new OnLanSongSDKExportCompletedListener() {
                    @Override
                    public void onLanSongSDKExportCompleted(String exportVideoPath) {
                        // Success is judged only by whether the output file exists. The progress
                        // dialog is dismissed in both cases.
                        if (LanSongFileUtil.fileExist(exportVideoPath)) {
                            Intent intent = new Intent();
                            intent.putExtra("param_music_video_path", exportVideoPath);
                            intent.putExtra("param_page_source", "做视频");
                            // The result page is opened by an implicit intent with this action
                            // string and the default category.
                            intent.setAction("com.seldeno.picent.mvp.ui.activity.PhotoToVideoDoneActivity");
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            startActivity(intent);
                            FileUtil.scanFile(VideoOperateActivity.this, exportVideoPath);
                        } else {
                            DemoUtil.showDialog(VideoOperateActivity.this, getResources().getString(R.string.jianying_VideoOperateActivity_tips_importFail));
                        }
                        exportProgressDialog.dismiss();
                    }
                });
                StatisticsProxy.addTag(VideoOperateActivity.this, "完成了视频剪辑的用户");
            }
        });
        soundReturnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSound.setVisibility(View.GONE);
                rvVideoOperate.setVisibility(View.VISIBLE);
            }
        });
        musicLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        soundEffectsLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSoundEffectsPopupWindow();
            }
        });
        soundRecordingLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initVoiceRecordingPopupWindow();
            }
        });
        // A tap on the empty container clears the layer selection, closes any open submenu or text
        // style popup and leaves clip editing.
        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(layerTouchView != null)
                    layerTouchView.clearAllLayers();
                if(submenuPopupWindow != null)
                    submenuPopupWindow.dismiss();
                if(textStylePopupWindow != null)
                    textStylePopupWindow.dismiss();
                rlClip.setVisibility(View.GONE);
                thumbnailsManager.cancelCheck();
                timeLinesManager.clearCheck();
            }
        });
    }
}
