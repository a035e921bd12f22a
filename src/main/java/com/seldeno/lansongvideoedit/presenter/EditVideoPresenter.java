/*
 * Connects an editing view to a CompositionManager built around the LSOEditPlayer that the view
 * supplies, and turns the manager's events and progress into view updates. attachView must run
 * first: it takes the player from the view, reads the player's context and creates the manager,
 * and initListener then registers the callbacks that forward layer, key-frame and video-list
 * events to the view. Most public methods check the manager with inspectHasNull, return -1, null
 * or nothing when it is missing, and otherwise delegate to it. Long operations report progress
 * through showLoading and end with hideLoading. saveVideoCache writes the recorded operations, a
 * cover image and a configuration file on a background serial executor.
 */
package com.seldeno.lansongvideoedit.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.base.BasePresenter;
import com.seldeno.lansongvideoedit.bean.MediaEntityBean;
import com.seldeno.lansongvideoedit.bean.TextInfo;
import com.seldeno.lansongvideoedit.contract.EditVideoContract;
import com.seldeno.lansongvideoedit.manager.CommonLayer;
import com.seldeno.lansongvideoedit.manager.CompositionManager;
import com.seldeno.lansongvideoedit.manager.ConnectLayer;
import com.seldeno.lansongvideoedit.manager.RecordPlayerOperation;
import com.seldeno.lansongvideoedit.manager.TotalLayer;
import com.seldeno.lansongvideoedit.model.EditVideoModel;
import com.seldeno.lansongvideoedit.util.FileUtil;
import com.seldeno.lansongvideoedit.util.TimeUtil;
import com.seldeno.lansongvideoedit.util.VideoCacheConfiguration;
import com.google.gson.Gson;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.LSORatioType;
import com.lansosdk.box.OnCreateListener;
import com.lansosdk.videoeditor.LSOEditPlayer;

import java.io.File;
import java.util.List;

public class EditVideoPresenter extends BasePresenter<EditVideoContract.View> implements EditVideoContract.Presenter {
    private EditVideoContract.Model   model = new EditVideoModel();
    /**
     * Stays null until attachView finds a player. Nearly every method below checks it before use.
     */
    private CompositionManager        compositionManager;
    /**
     * The player taken from the view in attachView. It supplies the playhead time for
     * addAudioLayer, the seek after a trim and the context for the cache path.
     */
    private LSOEditPlayer             lsoEditPlayer;
    /**
     * The player's context, used to load string resources for progress messages. It stays null
     * when the view has no player.
     */
    private Context                   mContext;

    /**
     * Calls super first so the attachment check sees the new view. If the view or its player is
     * missing, the manager is never created and later calls stop at inspectHasNull.
     */
    @Override
    public void attachView(EditVideoContract.View view) {
        super.attachView(view);
        if (!isViewAttached()) {
            Log.e(" LanSongError ", "EditVideoPresenter.attachView()  view is null");
            return;
        }
        lsoEditPlayer = mView.getLSOEditPlayer();
        if (lsoEditPlayer != null) {
            mContext = lsoEditPlayer.getContext();
            //初始化CompositionManager
            compositionManager = new CompositionManager(lsoEditPlayer);
        }
    }

    @Override
    public CompositionManager getCompositionManager() {
        return compositionManager;
    }

    /**
     * 初始化一些监听器
     * 要先attachView
     */
    @Override
    public void initListener() {
        setOnCurrentLayerChangeListener();
        setOnAddedLayerListener();
        setOnConnectVideoEventListener();
        setOnKeyFrameListener();
        setOnPassKeyFrameListener();
    }

    /**
     * 当前层改变回调
     */
    private void setOnCurrentLayerChangeListener() {
        if (inspectHasNull()) return;
        compositionManager.setOnCurrentLayerChangeListener(new CompositionManager.OnCurrentLayerChangeListener() {
            @Override
            public void onCurrentLayerChange(int type, int position, boolean isVideo) {
                // Clears the previous check state before scrolling to the new current layer, so
                // the old selection does not stay highlighted.
                if (mView != null) {
                    mView.onCancelCheckStatus();
                    mView.onCheckedAutoScroll(type, position, isVideo);
                }
            }
        });
    }

    /**
     * 添加层、删除层的回调监听
     */
    private void setOnAddedLayerListener() {
        if (inspectHasNull()) return;
        compositionManager.setOnAddedLayerListener(new CompositionManager.OnAddedLayerListener() {
            @Override
            public void onAddLayer(TotalLayer totalLayer, String layerType) {
                // Passes the layer type string through unchanged so the time view can tell what
                // kind of track was added.
                if (mView != null) mView.onAddedLayerToTimeView(totalLayer, layerType);
            }

            @Override
            public void onDeleteAddedLayer(TotalLayer totalLayer) {
                if (mView != null) mView.onDeleteAddedLayerInTimeView(totalLayer);
            }
        });
    }

    /**
     * 关键帧通用监听器
     */
    private void setOnKeyFrameListener() {
        if (inspectHasNull()) return;
        compositionManager.setOnKeyFrameListener(new CommonLayer.OnKeyFrameListener() {
            @Override
            public void OnKeyFrameAdd(int type, int index, long timeUs) {
                if (mView != null) mView.onAddKeyFrame(index, timeUs);
            }

            @Override
            public void OnKeyFrameDelete(int type, int index, long timeUs) {
                if (mView != null) mView.onDeleteKeyFrame(index);
            }

            @Override
            public void OnKeyFrameDeleteAll() {
                if (mView != null) mView.onDeleteAllKeyFrame();
            }
        });
    }

    /**
     * 通过关键帧监听
     */
    private void setOnPassKeyFrameListener() {
        if (inspectHasNull()) return;
        compositionManager.setOnPassKeyFrameListener(new CommonLayer.OnPassKeyFrameListener() {
            @Override
            public void OnPassKeyFrame(boolean isPass, int type, int position) {
                if (mView != null) {
                    mView.onPassKeyFrame(isPass, type, position);
                }
            }
        });
    }

    /**
     * 连接视频事件监听，增加，删除，插入，替换
     */
    private void setOnConnectVideoEventListener() {
        if (inspectHasNull()) return;
        compositionManager.setOnConnectVideoEventListener(new CompositionManager.OnConnectVideoEventListener() {
            // Thumbnails are loaded for the new video indexes, and then all key frames are
            // cleared. Every change to the connected video list in this listener (add, delete,
            // insert, replace) follows the same pattern, because existing key frames would no
            // longer line up with the changed list.
            @Override
            public void onAddVideo(int[] indexs) {
                if (mView != null) mView.onAsyncLoadVideoThumbnailBitmaps(indexs);
                //清除所有关键帧
                removeAllKeyFrame();
            }

            @Override
            public void onDeleteVideo(int index) {
                if (mView != null) mView.onDeleteVideoThumbnails(index);
                //清除所有关键帧
                removeAllKeyFrame();
            }

            @Override
            public void onInsertVideo(int index) {
                if (mView != null) mView.onInsertVideoThumbnails(index);
                //清除所有关键帧
                removeAllKeyFrame();
            }

            @Override
            public void onReplaceVideo(int index) {
                if (mView != null) mView.onReplaceVideoThumbnails(index);
                //清除所有关键帧
                removeAllKeyFrame();
            }
        });
    }

    @Override
    public void loadVideoCache(RecordPlayerOperation recordPlayerOperation) {
        // The manager's loadingVideoCache flag is set before loading starts, so a repeated request
        // during loading is ignored rather than loading the cache twice.
        if (compositionManager != null && recordPlayerOperation != null) {
            if (!compositionManager.loadingVideoCache) {
                compositionManager.loadingVideoCache = true;
                compositionManager.loadVideoCache(recordPlayerOperation, new CompositionManager.OnLoadVideoCacheListener() {
                    @Override
                    public void onLoadCacheEnd() {
                        if (mView != null) mView.hideLoading();
                    }

                    @Override
                    public void onVideoReverse(int index) {
                        if (mView != null) mView.onThumbnailsViewReverse(index);
                    }

                    @Override
                    public void onCutoffVideo(int index, long startTimeUs, long endTimeUs) {
                        // Forwards the restored clip range of the video at this index to the
                        // thumbnail view, with the last flag set to false.
                        if (mView != null) mView.onThumbnailsViewClip(index, startTimeUs, endTimeUs, false);
                    }

                    @Override
                    public void onSetTransition(int type, int index, long durationUs) {
                        if (mView != null) mView.onThumbnailsViewSetTransition(type, index, durationUs);
                    }

                    @Override
                    public void onAddedPIP(TotalLayer totalLayer) {
                        if (mView != null) mView.onAddPIPAndSetStartX(totalLayer);
                    }
                });
            }
        }
    }

    @Override
    public void updateVideoInfo() {
        if (inspectHasNull()) return;
        compositionManager.updateInfo();
    }

    //连接视频
    @Override
    public void connectLayer(List<MediaEntityBean> mediaEntityBeanList) throws Exception {
        if (inspectHasNull()) return;
        // Exceptions thrown by the manager reach the caller. Progress is ignored, and only
        // completion hides the loading indicator.
        compositionManager.connectLayer(mediaEntityBeanList, new CompositionManager.OnConnectVideoListener() {
            @Override
            public void onProgress(int type, int progress, int index) {

            }

            @Override
            public void onComplete(List<LSOLayer> lsoConcatVideoLayers) {
                if (mView != null) mView.hideLoading();
            }
        });
    }

    //取消MV特效
    @Override
    public void cancelLSOMvEffect() {
        if (inspectHasNull()) return;
        compositionManager.cancelLSOMvEffect();
    }

    @Override
    public void addLSOMvEffectPreview(String filterName, String filterZipMaterialPath, long startTimeUs) {
        if (inspectHasNull()) return;
        compositionManager.addLSOMvEffectPreview(filterName, filterZipMaterialPath, startTimeUs, new CompositionManager.OnAddedMvLayerProgressListener() {
            @Override
            public void onProgress(int index, int resultIndex, int size) {
                // Builds the text from a resource prefix followed by index and
                // "(resultIndex/size)". For example, index 2, resultIndex 3 and size 5 append
                // "2(3/5)". The update is skipped when the view or context is null.
                if (mView != null && mContext != null) mView.showLoading(mContext.getResources().getString(R.string.jianying_VideoOperateActivity_tips_addProgress) + index + "(" + resultIndex + "/" + size + ")");
            }

            @Override
            public void onComplete(List<LSOLayer> lsoLayers) {
                if (mView != null) mView.hideLoading();
            }
        });
    }

    @Override
    public void addLSOMvEffectComplete() {
        if (inspectHasNull()) return;
        compositionManager.addLSOMvEffectComplete();
    }

    /*预览LSOLayer类型特效*/
    @Override
    public int addLSOEffectPreview(String filterName, boolean checkedFilter) {
        // Returns -1 when there is no manager; otherwise returns the manager's result unchanged.
        if (inspectHasNull()) return -1;
        return compositionManager.addLSOEffectPreview(filterName, checkedFilter);
    }

    @Override
    public void addLSOEffectComplete() {
        if (inspectHasNull()) return;
        compositionManager.addLSOEffectComplete();
    }

    @Override
    public void cancelLSOEffect() {
        if (inspectHasNull()) return;
        compositionManager.cancelLSOEffect();
    }

    //增加音频层
    @Override
    public TotalLayer addAudioLayer(String filePath, String audioName) {
        if (inspectHasNull()) return null;
        // Starts the audio at the player's current playhead. A playhead at 2,000,000 µs places the
        // new audio 2 seconds into the composition.
        return addAudioLayer(filePath, lsoEditPlayer.getCurrentTimeUs(), audioName);
    }

    @Override
    public TotalLayer addAudioLayer(String filePath, long startTimeUs, String audioName) {
        if (inspectHasNull()) return null;
        return compositionManager.addAudioLayer(filePath, startTimeUs, audioName);
    }

    //删除一个已添加层
    @Override
    public void deleteAddedLayer(TotalLayer totalLayer) {
        if (inspectHasNull()) return;
        compositionManager.deleteAddedLayer(totalLayer);
    }

    @Override
    public void setAddedLayerStartTimeOfComp(TotalLayer totalLayer, long startTimeUs) {
        if (inspectHasNull()) return;
        // The start time within the composition is applied through the manager's
        // setOffsetStartTime.
        compositionManager.setOffsetStartTime(totalLayer, startTimeUs);
    }

    @Override
    public void setAddedLayerDuration(TotalLayer totalLayer, long startTimeUs, long endTimeUs, long startTimeOfComp, long durationOfComp,
                                      boolean findKeyFrame) {
        if (inspectHasNull()) return;
        // All trim and composition-time values, and the findKeyFrame flag, are passed to the
        // manager without change.
        compositionManager.setDuration(totalLayer, startTimeUs, endTimeUs, startTimeOfComp, durationOfComp, findKeyFrame);
    }

    @Override
    public List<TotalLayer> getAddedLayers() {
        if (inspectHasNull()) return null;
        return compositionManager.getAddedLayers();
    }

    @Override
    public List<ConnectLayer> getConnectLayers() {
        if (inspectHasNull()) return null;
        return compositionManager.getConnectLayers();
    }

    @Override
    public int getConnectLayersSize() {
        // Checks the manager directly, so no toast is shown. The -1 result tells a missing manager
        // apart from an empty list, which gives 0.
        if (compositionManager == null) return -1;
        return compositionManager.getConnectLayers().size();
    }

    @Override
    public int findAddedLSOLayerPosition(LSOLayer lsoLayer) {
        if (inspectHasNull()) return -1;
        return compositionManager.findAddedLSOLayerPosition(lsoLayer);
    }

    @Override
    public int findConnectLSOLayer(LSOLayer lsoLayer) {
        // Plain null check with no toast, unlike findAddedLSOLayerPosition above.
        if (compositionManager == null) return -1;
        return compositionManager.findConnectLSOLayer(lsoLayer);
    }

    @Override
    public int findTotalLayerPosition(TotalLayer totalLayer) {
        if (inspectHasNull()) return -1;
        return compositionManager.findTotalLayerPosition(totalLayer);
    }

    @Override
    public void deleteAddedLayer(LSOLayer lsoLayer) {
        if (inspectHasNull()) return;
        compositionManager.deleteAddedLayer(lsoLayer);
    }

    @Override
    public TotalLayer findAddedLSOLayer(LSOLayer lsoLayer) {
        if (inspectHasNull()) return null;
        return compositionManager.findAddedLSOLayer(lsoLayer);
    }

    @Override
    public void setVirtualBackground(float angle, boolean isReset) {
        if (inspectHasNull()) return;
        compositionManager.setVirtualBackground(angle, isReset);
    }

    @Override
    public void setColorBackground(int backgroundColor, boolean isReset) {
        if (inspectHasNull()) return;
        compositionManager.setColorBackground(backgroundColor, isReset);
    }

    @Override
    public void setBitmapBackground(String bitmapPath, boolean isReset) {
        if (inspectHasNull()) return;
        compositionManager.setBitmapBackground(bitmapPath, isReset);
    }

    @Override
    public void setVideoBackgroundApplyAll() {
        if (inspectHasNull()) return;
        compositionManager.setVideoBackgroundApplyAll();
    }

    @Override
    public void setVideoSpeed(int index, float speed) {
        if (inspectHasNull()) return;
        compositionManager.setVideoSpeed(index, speed);
    }


    //设置视频层关键帧
    @Override
    public void setKeyFrameAuto(long timeUs) {
        if (inspectHasNull()) return;
        compositionManager.setKeyFrameAuto(timeUs);
    }

    @Override
    public void setKeyFrameManual(long timeUs) {
        if (inspectHasNull()) return;
        compositionManager.setKeyFrameManual(timeUs);
    }

    @Override
    public void setValueAtTimeUs(long timeUs) {
        if (inspectHasNull()) return;
        compositionManager.setValueAtTimeUs(timeUs);
    }

    //删除一帧
    @Override
    public void removeKeyFrame(int index) {
        if (inspectHasNull()) return;
        compositionManager.removeKeyFrame(index);
    }

    //删除所有关键帧，总层
    @Override
    public void removeAllKeyFrame() {
        if (inspectHasNull()) return;
        compositionManager.removeAllKeyFrame();
    }

    //删除所有关键帧，指定视频索引
    @Override
    public void removeVideoAllKeyFrame(int index) {
        if (inspectHasNull()) return;
        compositionManager.removeVideoAllKeyFrame(index);
    }

    @Override
    public void findKeyFrame(long timeUs) {
        if (inspectHasNull()) return;
        compositionManager.findKeyFrame(timeUs);
    }

    @Override
    public void autoChangeCurrentPosition(long seekTimeUs) {
        if (inspectHasNull()) return;
        compositionManager.autoChangeCurrentPosition(seekTimeUs);
    }

    @Override
    public void cancelVideoBackground() {
        if (inspectHasNull()) return;
        compositionManager.cancelVideoBackground();
    }

    @Override
    public void setChangeTransitionDuration(int position, long transitionDurationUs, boolean applyAll) {
        if (inspectHasNull()) return;
        // The position must address an existing connect layer, because the manager's
        // getConnectLayer result is used without a null check.
        compositionManager.getConnectLayer(position).changeTransitionDuration(transitionDurationUs, applyAll);
    }

    @Override
    public void setMute() {
        if (inspectHasNull()) return;
        compositionManager.setMute();
    }

    @Override
    public void cancelMute() {
        if (inspectHasNull()) return;
        compositionManager.cancelMute();
    }

    @Override
    public void resumeVideoBackground() {
        if (inspectHasNull()) return;
        compositionManager.resumeVideoBackground();
    }

    @Override
    public ConnectLayer getConnectLayerByIndex(int position) {
        // Returns null silently when there is no manager, with no toast.
        if (compositionManager == null) return null;
        return compositionManager.getConnectLayer(position);
    }

    @Override
    public TotalLayer getAddedLayersByIndex(int position) {
        // Each call to getAddedLayers runs its own manager check, so the list is fetched twice
        // when present. The position must be inside the list, or List.get throws
        // IndexOutOfBoundsException.
        return getAddedLayers() != null ? getAddedLayers().get(position) : null;
    }

    @Override
    public void setCheckLayer(int currentKeyFrameIndex) {
        if (inspectHasNull()) return;
        compositionManager.checkLayer(currentKeyFrameIndex);
    }

    @Override
    public void addVideoLayerAsync(String filePath, long timeUs) throws Exception {
        if (inspectHasNull()) return;
        compositionManager.addVideoLayerAsync(filePath, timeUs, new CompositionManager.OnAddedLayerAsyncListener() {
            @Override
            public void onProgress(int type, int progress, int index) {
                // The message is the resource prefix, then type, then "(progress/index)". For
                // example, type 1, progress 40 and index 2 append "1(40/2)".
                if (mView != null) mView.showLoading(mContext.getResources().getString(R.string.jianying_VideoOperateActivity_tips_addProgress) + type + "(" + progress + "/" + index + ")");
            }

            @Override
            public void onAddComplete(List<TotalLayer> totalLayers) {
                if (mView != null) {
                    mView.hideLoading();
                    // Only the first layer in the completed list is added to the time view, tagged
                    // "pip", so the list must not be empty.
                    mView.onAddedLayerToTimeView(totalLayers.get(0), "pip");
                }
            }
        });
    }

    @Override
    public TotalLayer addBitmapLayer(String bitmapPath, String filterName, String tag) {
        if (inspectHasNull()) return null;
        return compositionManager.addBitmapLayer(bitmapPath, filterName, tag);
    }

    @Override
    public TotalLayer addBitmapLayer(String bitmapPath, long startTimeUs, long endTimeUs, String filterName, String tag) {
        if (inspectHasNull()) return null;
        return compositionManager.addBitmapLayer(bitmapPath, startTimeUs, endTimeUs, filterName, tag);
    }

    @Override
    public TotalLayer addBitmapLayerById(String resBitmap, String filterName, String tag) {
        if (inspectHasNull()) return null;
        return compositionManager.addBitmapLayerById(resBitmap, filterName, tag);
    }

    @Override
    public TotalLayer addTextLayer(Bitmap textBitmap, TextInfo textInfo, boolean isAddToTimeView) {
        if (inspectHasNull()) return null;
        return compositionManager.addTextLayer(textBitmap, textInfo, isAddToTimeView);
    }

    @Override
    public TotalLayer addTextLayer(Bitmap textBitmap, long startTimeUs, long endTimeUs, TextInfo textInfo, boolean isAddToTimeView) {
        if (inspectHasNull()) return null;
        return compositionManager.addTextLayer(textBitmap, startTimeUs, endTimeUs, textInfo, isAddToTimeView);
    }

    @Override
    public TotalLayer addGifLayer(String gifPath, String filterName, String tag) {
        // Uses a plain null check, so a missing manager returns null without a toast.
        if (compositionManager == null) return null;
        return compositionManager.addGIFLayer(gifPath, filterName, tag);
    }

    @Override
    public void setVideoSizeRatio(LSORatioType ratioType) {
        if (inspectHasNull()) return;
        compositionManager.setVideoSizeRatio(ratioType, new OnCreateListener() {
            @Override
            public void onCreate() {
                // Once the new ratio's composition is created, the touch overlay is reset and the
                // video background is reapplied, because both depend on the new frame size.
                if (mView != null) mView.onResetLayerTouchView();
                resumeVideoBackground();
            }
        });
    }

    //倒放连接视频
    @Override
    public void reverseVideo(int position, boolean isReset) {
        if (inspectHasNull()) return;
        compositionManager.reverseVideo(position, isReset, new CompositionManager.OnReverseVideoProgressListener() {

            @Override
            public void onProgress(int progress) {
                // Shows the percentage from the reverse task, for example "倒序中,35%".
                if (mView != null) mView.showLoading(" 倒序中," + progress + "%");
            }

            @Override
            public void onCompleted(boolean ok) {
                if (mView != null) {
                    mView.hideLoading();
                    // Refreshes thumbnails for the index that is current when reversing finishes,
                    // not for the position argument. The two are the same when this is reached
                    // through the no-argument overload and the selection has not changed.
                    mView.onReverseVideoThumbnails(getCurrentVideoIndex());
                }
            }
        });
    }

    //倒放当前视频
    @Override
    public void reverseVideo(boolean isReset) {
        // Without a manager the index is -1, and the inner call then stops at inspectHasNull.
        reverseVideo(getCurrentVideoIndex(), isReset);
    }

    //倍速播放
    @Override
    public void setVideoSpeed(float speed) {
        setVideoSpeed(getCurrentVideoIndex(), speed);
    }

    //移除转场
    @Override
    public void removeTransition(int position) {
        if (inspectHasNull()) return;
        compositionManager.removeTransition(position);
    }

    @Override
    public int deleteConnectLayer(int replaceIndex) {
        if (inspectHasNull()) return -1;
        // Returns the manager's result for the deleted index, or -1 when there is no manager.
        return compositionManager.deleteConnectLayer(replaceIndex);
    }

    @Override
    public int deleteConnectLayer() {
        return deleteConnectLayer(getCurrentVideoIndex());
    }

    @Override
    public void replaceVideoLayer(MediaEntityBean replaceVideoBean) throws Exception {
        if (inspectHasNull()) return;
        compositionManager.replaceVideoLayer(replaceVideoBean, new CompositionManager.OnConnectVideoListener() {
            @Override
            public void onProgress(int progress, int index, int size) {
                // The message is the resource prefix, a space, then "progress% (index/size)". For
                // example, 50, 1 and 3 give "... 50% (1/3)".
                if (mView != null) mView.showLoading(mContext.getResources().getString(R.string.jianying_VideoOperateActivity_to_replace) + " " + progress + "% (" + index + "/" + size + ")");
            }

            @Override
            public void onComplete(List<LSOLayer> lsoConcatVideoLayers) {
                if (mView != null) mView.hideLoading();
            }
        });
    }

    /**
     * 保存视频缓存
     *
     * @param cacheConfiguration 上一次缓存的配置
     * @param firstFrame         封面帧
     */
    @Override
    public void saveVideoCache(VideoCacheConfiguration cacheConfiguration, Bitmap firstFrame) {
        // Work runs on AsyncTask.SERIAL_EXECUTOR, so saves run one after another off the caller's
        // thread. The final view callback is also made from that background thread.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Nothing is written when there is no manager or no connected video.
                if (compositionManager == null || compositionManager.getConnectLayers().size() == 0) {
                    return;
                }
                long saveTime = System.currentTimeMillis();
                //获取当前时间  用作文件名
                String currentTime = TimeUtil.formatCurrentTime(saveTime);
                String videoName = currentTime;
                //保存json 路径
                String savePath;
                //保存文件名字
                String saveFileName;
                //封面缩略图路径
                String thumbnailPath;
                // When resaving, the old folder's contents are deleted through FileUtil.deleteDir
                // with false, and the folder path and custom name are kept. New files are then
                // written into that same folder.
                if (cacheConfiguration != null) {
                    //删除之前的文件夹
                    FileUtil.deleteDir(cacheConfiguration.getJsonFileDir(), false);
                    //沿用之前的自定义名字
                    videoName = cacheConfiguration.getCustomName();
                    savePath = cacheConfiguration.getJsonFileDir();
                    saveFileName = currentTime + ".json";
                } else {//增加一个时间戳文件夹，避免文件名重复命名引起的冲突
                    // A new cache gets its own timestamp folder under the app's video cache path,
                    // so two saves cannot overwrite each other's files.
                    savePath = FileUtil.getVideoCachePath(lsoEditPlayer.getContext()) + "/" + currentTime;
                    saveFileName = currentTime + ".json";
                }
                //保存json到文件
                File file = FileUtil.saveJson(savePath, saveFileName, compositionManager.recordAllOperation());
                //保存封面
                thumbnailPath = FileUtil.saveBitmapToDir(firstFrame, savePath, currentTime);

                // The configuration records where everything was saved, the total duration, the
                // name and the formatted save time, so a later resave can find and replace this
                // folder.
                VideoCacheConfiguration configuration = new VideoCacheConfiguration();
                configuration.setJsonPath(file.getAbsolutePath());
                configuration.setJsonFileDir(savePath);
                configuration.setVideoDuration(compositionManager.getTotalDurationUs());
                configuration.setCustomName(videoName);
                configuration.setThumbnailPath(thumbnailPath);
                configuration.setUpdateTime(TimeUtil.formatTime(saveTime));
                //保存配置信息到json
                String configurationStr = new Gson().toJson(configuration);
                if (!"".equalsIgnoreCase(configurationStr)) {
                    // configuration.json is written in the same folder as the operations file.
                    FileUtil.writeFile(savePath + "/configuration.json", configurationStr);
                }
                // The view is only told about the save if it is still attached when the background
                // work finishes.
                if (isViewAttached()) {
                    // 将配置信息回调给页面
                    mView.onExportSuccessSaveCache(configuration);
                }
            }
        });
    }

    @Override
    public void setCurrentVideoIndex(int currentVideoIndex) {
        // Ignored silently when there is no manager.
        if (compositionManager != null) compositionManager.setCurrentPosition(currentVideoIndex);
    }

    @Override
    public LSOLayer getCurrentLayer() {
        if (compositionManager == null) return null;
        return compositionManager.getCurrentLayer();
    }

    @Override
    public int getCurrentVideoIndex() {
        // -1 stands for no manager. The index-based getters below check bounds, so this value
        // makes them return -1.
        if (compositionManager != null) return compositionManager.getCurrentPosition();
        return -1;
    }

    @Override
    public ConnectLayer getCurrentConnectLayer() {
        if (compositionManager == null) return null;
        return compositionManager.getCurrentConnectLayer();
    }

    @Override
    public List<Integer> getAllVideoStartTime() {
        if (inspectHasNull()) return null;
        return compositionManager.getAllVideoStartTime();
    }

    @Override
    public void setCutoffLayerDuration(long startTime, long endTime, long remainingDuration) {
        // Uses the currently selected connect layer. A null layer is skipped in the overload
        // below.
        setCutoffLayerDuration(getCurrentConnectLayer(), startTime, endTime, remainingDuration);
    }

    @Override
    public void setCutoffLayerDuration(ConnectLayer connectLayer, long startTime, long endTime, long remainingDuration) {
        if (inspectHasNull()) return;
        if (connectLayer != null) {
            // After the trim, the player seeks to 1 µs, which is next to the start of the
            // composition, so the preview continues from the beginning.
            compositionManager.cutoffLayerDuration(connectLayer, startTime, endTime, remainingDuration);
            lsoEditPlayer.seekToTimeUs(1L);
        }
    }

    @Override
    public long getDuration(int index) {
        if (inspectHasNull()) return -1;
        // The index must be in [0, size). With 3 connected videos, index 3 or -1 returns -1.
        if (index < 0 || index >= getConnectLayersSize()) return -1;
        return compositionManager.getConnectLayer(index).getDuration();
    }

    @Override
    public long getCutEndTimeUs(int index) {
        if (inspectHasNull()) return -1;
        // Same bounds rule as getDuration. Once the index passes, the getConnectLayerByIndex
        // result is used directly.
        if (index < 0 || index >= compositionManager.getConnectLayers().size()) return -1;
        return getConnectLayerByIndex(index).getCutEndTimeUs();
    }

    @Override
    public long getCutStarTimeUs(int index) {
        if (inspectHasNull()) return -1;
        if (index < 0 || index >= compositionManager.getConnectLayers().size()) return -1;
        return getConnectLayerByIndex(index).getCutStarTimeUs();
    }

    @Override
    public long getCutStarTimeUs() {
        // When there is no current index (-1), the bounds check makes this return -1.
        return getCutStarTimeUs(getCurrentVideoIndex());
    }

    @Override
    public long getCutEndTimeUs() {
        return getCutEndTimeUs(getCurrentVideoIndex());
    }

    @Override
    public long getDuration() {
        return getDuration(getCurrentVideoIndex());
    }

    @Override
    public int getConnectLayerAnimationCount() {
        if (inspectHasNull()) return -1;
        return compositionManager.getConnectLayerAnimationCount();
    }

    @Override
    public LSOLayer getLayerByIndex(int index) {
        if (compositionManager == null) return null;
        // Only the manager is null-checked. The index must address an existing connect layer,
        // because the layer returned is used directly.
        return getConnectLayerByIndex(index).getLsoConcatVideoLayer();
    }

    @Override
    public void unLockAllLayer() {
        if (inspectHasNull()) return;
        compositionManager.unLockAllLayer();
    }

    @Override
    public void lockAllLayer() {
        if (inspectHasNull()) return;
        compositionManager.lockAllLayer();
    }

    @Override
    public long getTotalDurationUs() {
        if (inspectHasNull()) return -1;
        return compositionManager.getTotalDurationUs();
    }

    /**
     * @return compositionManager 为空时返回 true，并提示无法操作
     */
    @Override
    public boolean inspectHasNull() {
        if (compositionManager == null) {
            if (isViewAttached()) {
                mView.onToast(" 当前无法进行操作 ", false);
            }
            return true;
        }
        return false;
    }

}
