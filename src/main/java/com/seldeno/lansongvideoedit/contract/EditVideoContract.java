/*
 * Declares the contract for the video editing screen as three nested interfaces: an empty Model, a
 * View that receives notifications about thumbnails, the added-layer timeline and key frames, and
 * a Presenter that exposes the composition and the edit operations on it. The Presenter keeps two
 * kinds of layer. ConnectLayer entries are addressed by index and carry clip-level edits such as
 * speed, reverse, transitions and cut times. TotalLayer entries are returned by the add methods
 * for audio, bitmap, text and GIF layers. Each kind has its own getters, lookups and delete
 * methods.
 */
package com.seldeno.lansongvideoedit.contract;

import com.seldeno.lansongvideoedit.base.BaseView;
import com.seldeno.lansongvideoedit.manager.TotalLayer;
import com.seldeno.lansongvideoedit.util.VideoCacheConfiguration;
import com.lansosdk.videoeditor.LSOEditPlayer;
import android.graphics.Bitmap;
import com.seldeno.lansongvideoedit.bean.MediaEntityBean;
import com.seldeno.lansongvideoedit.bean.TextInfo;
import com.seldeno.lansongvideoedit.manager.CompositionManager;
import com.seldeno.lansongvideoedit.manager.ConnectLayer;
import com.seldeno.lansongvideoedit.manager.RecordPlayerOperation;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.LSORatioType;
import java.util.List;

public interface EditVideoContract {

    /**
     * Has no members, so this contract gives the presenter no separate model type.
     */
    interface Model {
    }

    /**
     * Screen side of the contract: all members are void notifications except getLSOEditPlayer, the
     * only method here that returns an object to its caller.
     */
    interface View extends BaseView {

        void onStartPreview();

        void onThumbnailsViewClip(int index, long clippedStart, long clippedEnd, boolean shouldCalculateOffset);

        void onThumbnailsViewSetTransition(int index, int position, long timepoint);

        void onInsertVideoThumbnails(int index);

        void onDeleteVideoThumbnails(int index);

        void onThumbnailsViewReverse(int index);

        void onReverseVideoThumbnails(int index);

        void onReplaceVideoThumbnails(int index);

        void onExportSuccessSaveCache(VideoCacheConfiguration configuration);

        void onAddedLayerToTimeView(TotalLayer totalLayer, String path);

        LSOEditPlayer getLSOEditPlayer();

        void onDeleteAddedLayerInTimeView(TotalLayer layer);

        void onAddPIPAndSetStartX(TotalLayer layer);

        void onResetLayerTouchView();

        void onAsyncLoadVideoThumbnailBitmaps(int[] numbers);

        void onAddKeyFrame(int peopleIndex, long timePoint);

        void onDeleteKeyFrame(int peopleIndex);

        void onDeleteAllKeyFrame();

        void onPassKeyFrame(boolean append, int peopleIndex, int localIndex);

        void onCheckedAutoScroll(int peopleIndex, int seek, boolean fromUser);

        void onCancelCheckStatus();
    }

    /**
     * Methods that declare throws Exception (connectLayer, addVideoLayerAsync, replaceVideoLayer)
     * leave failure handling to whoever calls them.
     */
    interface Presenter {
        CompositionManager getCompositionManager();

        void initListener();

        void loadVideoCache(RecordPlayerOperation recordPlayerOperation);

        void updateVideoInfo();

        void connectLayer(List<MediaEntityBean> mediaEntityBeanList) throws Exception;

        void cancelLSOMvEffect();

        /**
         * Both effect families pair a preview method with a complete method and a cancel method,
         * declared in the lines that follow.
         */
        void addLSOMvEffectPreview(String filterName, String filterZipMaterialPath, long startTimeUs);

        void addLSOMvEffectComplete();

        int addLSOEffectPreview(String filterName, boolean checkedFilter);

        void addLSOEffectComplete();

        void cancelLSOEffect();

        /**
         * The overloads that take startTimeUs or endTimeUs place the layer explicitly, while the
         * shorter ones take no timing arguments.
         */
        TotalLayer addAudioLayer(String filePath, String audioName);

        TotalLayer addAudioLayer(String filePath, long startTimeUs, String audioName);

        void deleteAddedLayer(TotalLayer totalLayer);

        void setAddedLayerStartTimeOfComp(TotalLayer totalLayer, long startTimeUs);

        void setAddedLayerDuration(TotalLayer totalLayer, long startTimeUs, long endTimeUs, long startTimeOfComp, long durationOfComp,
                                   boolean findKeyFrame);

        List<TotalLayer> getAddedLayers();

        List<ConnectLayer> getConnectLayers();

        int getConnectLayersSize();

        int findAddedLSOLayerPosition(LSOLayer lsoLayer);

        int findConnectLSOLayer(LSOLayer lsoLayer);

        int findTotalLayerPosition(TotalLayer totalLayer);

        void deleteAddedLayer(LSOLayer lsoLayer);

        TotalLayer findAddedLSOLayer(LSOLayer lsoLayer);

        /**
         * BackgroundDialog passes its apply-all toggle as the isReset argument of
         * setColorBackground and setBitmapBackground, and calls setVideoBackgroundApplyAll when
         * that toggle is switched on.
         */
        void setVirtualBackground(float angle, boolean isReset);

        void setColorBackground(int backgroundColor, boolean isReset);

        void setBitmapBackground(String bitmapPath, boolean isReset);

        void setVideoBackgroundApplyAll();

        void setVideoSpeed(int index, float speed);

        void setKeyFrameAuto(long timeUs);

        void setKeyFrameManual(long timeUs);

        void setValueAtTimeUs(long timeUs);

        void removeKeyFrame(int index);

        void removeAllKeyFrame();

        void removeVideoAllKeyFrame(int index);

        void findKeyFrame(long timeUs);

        void autoChangeCurrentPosition(long seekTimeUs);

        /**
         * BackgroundDialog calls this for list position 0, for its none row and from its close
         * button, so closing that panel reverts the background.
         */
        void cancelVideoBackground();

        void setChangeTransitionDuration(int position, long transitionDurationUs, boolean applyAll);

        void setMute();

        void cancelMute();

        void resumeVideoBackground();

        ConnectLayer getConnectLayerByIndex(int position);

        TotalLayer getAddedLayersByIndex(int position);

        void setCheckLayer(int currentKeyFrameIndex);

        void addVideoLayerAsync(String filePath, long timeUs) throws Exception;

        TotalLayer addBitmapLayer(String bitmapPath, String filterName, String tag);

        TotalLayer addBitmapLayer(String bitmapPath, long startTimeUs, long endTimeUs, String filterName, String tag);

        TotalLayer addBitmapLayerById(String resBitmap, String filterName, String tag);

        TotalLayer addTextLayer(Bitmap textBitmap, TextInfo textInfo, boolean isAddToTimeView);

        TotalLayer addTextLayer(Bitmap textBitmap, long startTimeUs, long endTimeUs, TextInfo textInfo, boolean isAddToTimeView);

        TotalLayer addGifLayer(String gifPath, String filterName, String tag);

        void setVideoSizeRatio(LSORatioType ratioType);

        void reverseVideo(int position, boolean isReset);

        void reverseVideo(boolean isReset);

        void setVideoSpeed(float speed);

        void removeTransition(int position);

        int deleteConnectLayer(int replaceIndex);

        int deleteConnectLayer();

        void replaceVideoLayer(MediaEntityBean replaceVideoBean) throws Exception;

        /**
         * Takes the cache settings together with a first-frame Bitmap supplied by the caller.
         */
        void saveVideoCache(VideoCacheConfiguration cacheConfiguration, Bitmap firstFrame);

        /**
         * Sits beside getCurrentVideoIndex, getCurrentLayer and getCurrentConnectLayer, which read
         * back the current-clip state.
         */
        void setCurrentVideoIndex(int currentVideoIndex);

        LSOLayer getCurrentLayer();

        int getCurrentVideoIndex();

        ConnectLayer getCurrentConnectLayer();

        List<Integer> getAllVideoStartTime();

        void setCutoffLayerDuration(long startTime, long endTime, long remainingDuration);

        void setCutoffLayerDuration(ConnectLayer connectLayer, long startTime, long endTime, long remainingDuration);

        long getDuration(int index);

        long getCutEndTimeUs(int index);

        long getCutStarTimeUs(int index);

        long getCutStarTimeUs();

        long getCutEndTimeUs();

        long getDuration();

        int getConnectLayerAnimationCount();

        LSOLayer getLayerByIndex(int index);

        void unLockAllLayer();

        void lockAllLayer();

        long getTotalDurationUs();

        boolean inspectHasNull();
    }

}
