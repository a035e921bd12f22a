package com.seldeno.lansongvideoedit;
import android.app.Service;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import com.seldeno.lansongvideoedit.adapter.ClipAdapter;
import com.seldeno.lansongvideoedit.base.BaseActivity;
import com.seldeno.lansongvideoedit.contract.EditVideoContract;
import com.seldeno.lansongvideoedit.dialog.AbsCommonConfirmDialog2;
import com.seldeno.lansongvideoedit.dialog.ErrExitConfirmDialog;
import com.seldeno.lansongvideoedit.dialog.FilterDialog;
import com.seldeno.lansongvideoedit.manager.CommonLayer;
import com.seldeno.lansongvideoedit.manager.RecordPlayerOperation;
import com.seldeno.lansongvideoedit.manager.TotalLayer;
import com.seldeno.lansongvideoedit.popup.SubmenuPopupWindow;
import com.seldeno.lansongvideoedit.popup.TextStylePopupWindow;
import com.seldeno.lansongvideoedit.presenter.EditVideoPresenter;
import com.seldeno.lansongvideoedit.timeview.CustomHorizontalScrollView;
import com.seldeno.lansongvideoedit.timeview.ThumbnailsManager;
import com.seldeno.lansongvideoedit.timeview.TimeLinesManager;
import com.seldeno.lansongvideoedit.util.StatisticsProxy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansosdk.box.ILayerInterface;
import com.lansosdk.box.LSOAsset;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.OnCreateListener;
import com.lansosdk.box.OnLanSongSDKBeforeRenderFrameListener;
import com.lansosdk.box.OnLanSongSDKDurationChangedListener;
import com.lansosdk.box.OnLanSongSDKLayerTouchEventListener;
import com.lansosdk.videoeditor.LSOEditPlayer;
import com.lansosdk.videoeditor.LSOLayerTouchView;
import java.util.List;

public class VideoOperateActivity extends BaseActivity<EditVideoPresenter> implements EditVideoContract.View {
    /**
     * Static, so the value outlives this activity instance and is shared by all of them.
     */
    private static RecordPlayerOperation recordPlayerOperation;
    CustomHorizontalScrollView customHorizontalScrollView;
    TextView rotationAngle;
    RelativeLayout centerHorizontal;
    RelativeLayout centerVertical;
    TimeLinesManager timeLinesManager;
    FilterDialog filterDialog;
    ClipAdapter clipAdapter;
    ThumbnailsManager thumbnailsManager;
    LSOEditPlayer editPlayer;
    LSOLayerTouchView layerTouchView;
    boolean hasPropertyChange = false;
    RelativeLayout rlClip;
    SubmenuPopupWindow submenuPopupWindow;
    LinearLayout textStyleEditContainer;
    TextStylePopupWindow textStylePopupWindow;
    private boolean hasCenterVibrate = true;
    private boolean hasHorizontalVibrate = true;
    private boolean hasVibrate = true;

    /**
     * 初始化编辑播放器
     *
     * @param datas 待编辑的素材
     */
    private void initEditPlayer(List<LSOAsset> datas) {
        layerTouchView.setTouchPlayer(editPlayer);
        /**
         * 设置总长度改变回调
         */
        editPlayer.setOnDurationChangedListener(new OnLanSongSDKDurationChangedListener() {
            @Override
            public void onDurationChanged(long oldDuration) {
                // Player callbacks can arrive when no presenter is present; they then do nothing.
                if (inspectPresenterHasNull()) return;
                refreshTime();
                customHorizontalScrollView.drawTimeText(mPresenter.getAllVideoStartTime());
            }
        });
        /**
         * 设置播放进度改变回调
         */
        editPlayer.setOnBeforeRenderFrameListener(new OnLanSongSDKBeforeRenderFrameListener() {
            @Override
            public void onBeforeRenderFrame(long timeUS) {
                if (inspectPresenterHasNull()) return;
                // Runs before each rendered frame: position is updated first, then values at that
                // time, then the key frame lookup.
                mPresenter.autoChangeCurrentPosition(timeUS);
                mPresenter.setValueAtTimeUs(timeUS);
                mPresenter.findKeyFrame(timeUS);
            }
        });
        /**
         * 设置图层操作回调
         */
        editPlayer.setOnLayerTouchEventListener(new OnLanSongSDKLayerTouchEventListener() {
            @Override
            public void onLayerTouchUp() {
            }

            @Override
            public void onLayerTouchDown(LSOLayer lsoLayer) {
            }

            @Override
            public void onLayerTouchRotate(LSOLayer lsoLayer, float rotate) {

            }

            @Override
            public void onLayerTouchScale(LSOLayer lsoLayer, float scaleX, float scaleY) {
                // Marks an edit so onLayerTouchUp records a key frame at the current time.
                hasPropertyChange = true;
            }

            @Override
            public void onLayerTouchMove(LSOLayer lsoLayer, float dx, float dy) {
                hasPropertyChange = true;
            }

            @Override
            public void onLayerTouchRotate3D(LSOLayer lsoLayer, float rotateX, float rotateY,
                                             float rotateZ) {

            }
        });
        // The recorded size is used only when both width and height are non-zero. Otherwise the
        // overload without a size is used.
        if (recordPlayerOperation != null && recordPlayerOperation.getWidth() != 0 && recordPlayerOperation.getHeight() != 0) {
            editPlayer.onCreateAsync(datas, recordPlayerOperation.getWidth(), recordPlayerOperation.getHeight(), new OnCreateListener() {
                @Override
                public void onCreate() {
                    // Any exception from init is caught and shown as an error toast, so a failed
                    // setup does not crash the activity.
                    try {
                        init();
                    } catch (Exception e) {
                        e.printStackTrace();
                        onToast(getResources().getString(R.string
                                .jianying_VideoOperateActivity_tips_errorMessage), true);
                    }
                }
            });
        } else {
            editPlayer.onCreateAsync(datas, new OnCreateListener() {
                @Override
                public void onCreate() {
                    try {
                        init();
                    } catch (Exception e) {
                        e.printStackTrace();
                        onToast(getResources().getString(R.string
                                .jianying_VideoOperateActivity_tips_errorMessage), true);
                    }
                }
            });
        }
    }

    /**
     * 输入资源错误时，提示用户退出
     */
    private void initErrExitDialog() {
        ErrExitConfirmDialog confirmDialog = new ErrExitConfirmDialog();
        confirmDialog.show(this);
        confirmDialog.setOnClickListener(new AbsCommonConfirmDialog2.OnClickListener() {
            @Override
            public void onOkClick(DialogFragment baseCommonConfirmDialog,
                                  TextView okTv) {
                // Both buttons dismiss and close the activity, so the user cannot stay on this
                // screen after a bad input.
                baseCommonConfirmDialog.dismiss();
                finish();
            }

            @Override
            public void onCancelClick(DialogFragment baseCommonConfirmDialog,
                                      TextView cancelTv) {
                baseCommonConfirmDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * 打开滤镜面板
     */
    private void initFilterDialog(CommonLayer commonLayer) {
        // Created once and reused; each opening rebinds it to the given layer.
        if (filterDialog == null)
            filterDialog = new FilterDialog(this, true, R.layout.dialog_filter);
        filterDialog.setLayer(commonLayer);
        filterDialog.setBottom();
        filterDialog.show();
    }

    /**
     * 初始化图层配置
     */
    private void initLayerTouchView() {
        if (layerTouchView != null) {
            layerTouchView.setDisableSelectLine(false);
            layerTouchView.setOnLayerTouchListener(new LSOLayerTouchView.OnLayerTouchListener() {
                @Override
                public void onLayerSelected(ILayerInterface layer) {
                    LSOLayer lsoLayer = (LSOLayer) layer;
                    // Layers tagged "effect" (any case) cannot be selected from the preview.
                    if ("effect".equalsIgnoreCase(lsoLayer.getTag())) {
                        return;
                    } else {
                        selectLayer(lsoLayer);
                    }
                }

                @Override
                public void onLayerDeleted(ILayerInterface layer) {
                    LSOLayer lsoLayer = (LSOLayer) layer;
                    // An empty tag marks a connected layer. Any other tag is looked up among the
                    // added layers.
                    if ("".equalsIgnoreCase(lsoLayer.getTag())) {
                        if (inspectPresenterHasNull()) return;
                        // The last remaining connected layer is never deleted; the user gets a
                        // toast instead.
                        if (mPresenter.getConnectLayersSize() != 1) {
                            int index = mPresenter.findConnectLSOLayer(lsoLayer);
                            if (index != -1) {
                                mPresenter.deleteConnectLayer(index);
                            }
                        } else {
                            onToast(" 最后一段视频不能删除哦~ ", true);
                        }
                    } else {
                        TotalLayer totalLayer = mPresenter.findAddedLSOLayer(lsoLayer);
                        if (totalLayer != null) {
                            mPresenter.deleteAddedLayer(totalLayer);
                        }
                    }
                    // Selection, popups and the clip panel are cleared even when the deletion was
                    // refused.
                    thumbnailsManager.cancelCheck();
                    timeLinesManager.clearCheck();
                    if (submenuPopupWindow != null) {
                        submenuPopupWindow.dismiss();
                    }
                    if (textStylePopupWindow != null) {
                        textStylePopupWindow.dismiss();
                    }
                    if (rlClip.getVisibility() == View.VISIBLE) {
                        rlClip.setVisibility(View.GONE);
                    }
                    if (textStyleEditContainer != null) {
                        hideSubtitleEditPopup();
                    }
                    // Drops every layer from the touch view, so no selection box remains after a
                    // delete.
                    layerTouchView.clearAllLayers();
                }

                @Override
                public void onTouchOutSide() {
                    thumbnailsManager.cancelCheck();
                    timeLinesManager.clearCheck();
                    if (submenuPopupWindow != null) {
                        submenuPopupWindow.dismiss();
                    }
                    if (textStylePopupWindow != null) {
                        textStylePopupWindow.dismiss();
                    }
                    if (rlClip.getVisibility() == View.VISIBLE) {
                        rlClip.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLayerMove(ILayerInterface clip, float x, float y) {
                    hasPropertyChange = true;
                    float dx = editPlayer.getWidth() / 2 - x;
                    float dy = editPlayer.getHeight() / 2 - y;
                    // Snap zone is 5 px either side of the player's center.
                    if (Math.abs(dx) < 5) {
                        // 靠近水平中心时吸附并震动提示一次
                        if (!hasHorizontalVibrate) {
                            Vibrator vibrator = (Vibrator) getSystemService(Service
                                    .VIBRATOR_SERVICE);
                            if (null != vibrator) {
                                vibrator.vibrate(200);
                                hasHorizontalVibrate = true;
                            }
                        }
                        // Moves the layer by the remaining offset so its center lands exactly on
                        // the horizontal center.
                        layerTouchView.updatePos(dx, 0);
                        if (centerHorizontal.getVisibility() == View.GONE) {
                            centerHorizontal.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (centerHorizontal.getVisibility() == View.VISIBLE) {
                            centerHorizontal.setVisibility(View.GONE);
                        }
                        if (hasHorizontalVibrate) {
                            hasHorizontalVibrate = false;
                        }
                    }
                    if (Math.abs(dy) < 5) {
                        if (!hasCenterVibrate) {
                            Vibrator vibrator = (Vibrator) getSystemService(Service
                                    .VIBRATOR_SERVICE);
                            if (null != vibrator) {
                                vibrator.vibrate(200);
                                hasCenterVibrate = true;
                            }
                        }
                        layerTouchView.updatePos(0, dy);
                        if (centerVertical.getVisibility() == View.GONE) {
                            centerVertical.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (centerVertical.getVisibility() == View.VISIBLE) {
                            centerVertical.setVisibility(View.GONE);
                        }
                        if (hasCenterVibrate) {
                            hasCenterVibrate = false;
                        }
                    }
                }

                @Override
                public void onLayerScaleRotate(ILayerInterface clip, float scale, float
                        preRotate, float rotate) {
                    hasPropertyChange = true;
                    if (rotationAngle.getVisibility() == View.GONE) {
                        rotationAngle.setVisibility(View.VISIBLE);
                    }
                    float angle = Math.abs(rotate % 360);
                    // Truncates the shown angle to one decimal, not rounds. 45.67 becomes 456.7,
                    // floors to 456 and shows 45.6°. The abs above makes -30 show as 30°.
                    float temp = (float) (Math.floor(angle * 10.0F) * 1.0 / 10);
                    rotationAngle.setText(temp + "°");
                    int num = (int) Math.abs(rotate / 90);
                    float minus;
                    if (rotate < 0) {
                        // Distance in degrees to the nearest multiple of 90. For rotate = 179.4,
                        // num = 1 and minus = min(89.4, 0.6) = 0.6. For rotate = -179.4, minus =
                        // max(-89.4, -0.6) = -0.6, so the sign follows the rotation's sign.
                        minus = Math.max(rotate - num * 90, (num + 1) * (-90) - rotate);
                    } else {
                        minus = Math.min(rotate - num * 90, (num + 1) * 90 - rotate);
                    }
                    // 接近 90 度整数倍时吸附
                    if (Math.abs(minus) < 1) {
                        if (!hasVibrate) {
                            Vibrator vibrator = (Vibrator) getSystemService(Service
                                    .VIBRATOR_SERVICE);
                            if (null != vibrator) {
                                vibrator.vibrate(200);
                                hasVibrate = true;
                            }
                        }

                        // Chooses the direction that lands on the multiple of 90. For 179.4 + 0.6
                        // = 180 it rotates by +0.6. For rotate = 90.5 (minus 0.5) only 90.5 - 0.5
                        // = 90 fits, so it rotates by -0.5. This is an exact float equality test
                        // on the sums.
                        if ((rotate + minus + 90) % 90 == 0) {
                            layerTouchView.updateRotate(minus);
                        } else if ((rotate - minus + 90) % 90 == 0) {
                            layerTouchView.updateRotate(-minus);
                        }
                    } else {
                        if (hasVibrate) {
                            hasVibrate = false;
                        }
                    }
                    // Guide lines appear here only on an exact match between the layer center and
                    // the player center.
                    if (editPlayer.getWidth() / 2 == clip.getCenterPositionInView().x) {
                        if (centerHorizontal.getVisibility() == View.GONE) {
                            centerHorizontal.setVisibility(View.VISIBLE);
                        }
                    }
                    if (editPlayer.getHeight() / 2 == clip.getCenterPositionInView().y) {
                        if (centerVertical.getVisibility() == View.GONE) {
                            centerVertical.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onLayerTouchUp() {
                    if (hasPropertyChange) {
                        StatisticsProxy.eventOuAndNu(VideoOperateActivity.this, "video_edit_play_area_touch");
                        // Returning here leaves hasPropertyChange true and the guide lines
                        // visible.
                        if (inspectPresenterHasNull()) return;
                        mPresenter.setKeyFrameAuto(editPlayer.getCurrentTimeUs());
                        hasPropertyChange = false;
                        if (rotationAngle.getVisibility() == View.VISIBLE) {
                            // The angle label stays for 2000 ms after release before it is hidden.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rotationAngle.setVisibility(View.GONE);
                                }
                            }, 2000);
                        }
                        if (centerHorizontal.getVisibility() == View.VISIBLE) {
                            centerHorizontal.setVisibility(View.GONE);
                        }
                        if (centerVertical.getVisibility() == View.VISIBLE) {
                            centerVertical.setVisibility(View.GONE);
                        }
                        // Set true on release, so a new gesture that starts already within 1
                        // degree of a multiple of 90 does not vibrate until it leaves that zone.
                        hasVibrate = true;
                    }
                }

                @Override
                public void onLayerMirror(ILayerInterface lsoLayer) {
                    //点击翻转按钮时无效
                }
            });
        }
    }

    /**
     * 画中画视频的编辑界面
     *
     * @param pipLayer 资源
     */
    private void initPipClipAdapter(TotalLayer pipLayer) {
        clipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // angle and edit_option are fields of this anonymous listener, so they keep their
            // values across clicks until a new listener replaces it.
            int angle = 90;
            String edit_option = "default";

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        edit_option = "滤镜";
                        initFilterDialog(pipLayer);
                        break;
                    case 1:
                        edit_option = "调节";
                        initVideoAdjustDialog(pipLayer);
                        break;
                    case 2:
                        edit_option = "音量";
                        initVolumeDialog(pipLayer);
                        break;
                    case 3:
                        edit_option = "不透明度";
                        initVideoNoTransparentDialog(pipLayer);
                        break;
                    case 4:
                        edit_option = "删除";
                        if (inspectPresenterHasNull()) return;
                        // The index must be looked up before deleteAddedLayer, because the path on
                        // the next line is read from getAddedLayers at that index.
                        int num = mPresenter.findTotalLayerPosition(pipLayer);
                        if (num == -1) {
                            toastUtil.toastLongShow(getResources().getString(R.string.delete_fail));
                            // Returning here, or on the presenter check above, skips the
                            // statistics event at the end of onItemClick.
                            return;
                        }
                        localMediaLoader.cancelSelected(mPresenter.getAddedLayers().get(num).getPath());
                        mPresenter.deleteAddedLayer(pipLayer);
                        timeLinesManager.deleteTimeLine(pipLayer);
                        rlClip.setVisibility(View.GONE);
                        break;
                    case 5:
                        edit_option = "裁剪";
                        initCropPopupWindow(pipLayer);
                        break;
                    case 6:
                        edit_option = "动画";
                        initAnimationPopupWindow(pipLayer);
                        break;
                    case 7:
                        edit_option = "旋转";
                        // Sets an absolute rotation from this listener's counter, not from the
                        // layer's current rotation. Successive clicks give 90, 180, 270, 360, then
                        // 90 again.
                        pipLayer.getLsoLayer().setRotation(angle);
                        angle = angle == 360 ? 0 : angle;
                        angle += 90;
                        layerTouchView.setLayer(editPlayer, pipLayer.getLsoLayer());
                        break;
                    case 8:
                        edit_option = "左右翻转";
                        // Each flip checks only its own axis. If that axis is mirrored, all
                        // mirroring is cancelled; otherwise only that axis is set.
                        if (pipLayer.getLsoLayer().isMirrorX()) {
                            pipLayer.getLsoLayer().cancelLayerMirror();
                        } else {
                            pipLayer.getLsoLayer().setLayerMirror(true, false);
                        }
                        break;
                    case 9:
                        edit_option = "垂直翻转";
                        if (pipLayer.getLsoLayer().isMirrorY()) {
                            pipLayer.getLsoLayer().cancelLayerMirror();
                        } else {
                            pipLayer.getLsoLayer().setLayerMirror(false, true);
                        }
                        break;
                    default:
                        edit_option = "default";
                        break;
                }
                // Sent for every click, including unknown positions, which report "default".
                StatisticsProxy.eventOuAndNu(VideoOperateActivity.this, "video_edit_editing_option_click", "edit_option", edit_option);
            }
        });
    }

}
