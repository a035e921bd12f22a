/*
 * Keeps an ordered model of an LSOEditPlayer composition in step with the player. The model has
 * two lists: ConnectLayer wrappers for the concatenated main clips, and TotalLayer wrappers for
 * everything laid over them, such as stickers, watermarks, text, picture-in-picture, audio and
 * effects. Most edits call the player first, then update these lists in its completion callbacks,
 * recompute the cached totals and notify the registered listeners. currentPosition is the index of
 * the selected main clip, and many per-clip methods read it, so set it through checkLayer,
 * autoChangeCurrentPosition or setCurrentPosition first. recordAllOperation writes both lists to
 * JSON. loadVideoCache replays such a record in three stages: synchronous clip settings and
 * overlays, then clip reversals one at a time, then effects and picture-in-picture one at a time.
 */
package com.seldeno.lansongvideoedit.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.bean.MediaEntityBean;
import com.seldeno.lansongvideoedit.bean.TextInfo;
import com.seldeno.lansongvideoedit.util.FileUtil;
import com.seldeno.lansongvideoedit.util.LocalMediaLoader;
import com.seldeno.lansongvideoedit.util.VideoEditResourceUtil;
import com.seldeno.lansongvideoedit.view.CustomText;
import com.alibaba.fastjson.JSON;
import com.lansosdk.box.LSOAsset;
import com.lansosdk.box.LSOAudioLayer;
import com.lansosdk.box.LSOEffect;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.LSORatioType;
import com.lansosdk.box.OnAddAssetProgressListener;
import com.lansosdk.box.OnCreateListener;
import com.lansosdk.box.OnVideoReverseListener;
import com.lansosdk.videoeditor.LSOEditPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 图层编辑管理：管理连接的视频图层和后加的图层（贴纸、水印、字幕、画中画、音频、特效）
 */
public class CompositionManager {

    /**
     * 视频连接图层集合
     */
    private List<ConnectLayer> connectLayers;
    /**
     * 画中画，水印、贴纸、字幕、音频、 视频特效
     */
    private List<TotalLayer> addedLayers;

    /**
     * Told when the selected main clip changes. checkLayer calls it for a user choice with the
     * flag true, and autoChangeCurrentPosition calls it while following the playhead with the flag
     * false.
     */
    private OnCurrentLayerChangeListener onCurrentLayerChangeListener;

    /**
     * Notified when an overlay wrapper is created or removed. addTextLayer only calls it, and only
     * stores the wrapper, when this listener is set and needAdd is true.
     */
    private OnAddedLayerListener onAddedLayerListener;

    /**
     * Receives the list indexes of main clips that were appended, inserted, replaced or deleted,
     * and onReplaceVideo also after a speed change. Timeline views can then update just those
     * clips.
     */
    private OnConnectVideoEventListener onConnectVideoEventListener;

    /**
     * Sum of getDuration() over all main clips, rebuilt by updateInfo after clips are appended,
     * inserted or replaced. The add-at-playhead methods clamp overlay lengths against this value
     * rather than asking the player.
     */
    private long mTotalDurationUs = 0;

    private int mVideoThumbnailsCount;

    /**
     * Sum of every main clip's thumbnail strip width, rebuilt from zero in updateInfo together
     * with the total duration.
     */
    private float mVideoThumbnailsWidth;

    /**
     * Taken from the player in the constructor. Used for string resources and for the
     * VideoEditResourceUtil lookups of filters, animations and transitions during draft loading.
     */
    private Context context;

    /**
     * Every render operation goes through this player. clean() cancels it and sets it to null, so
     * nothing that touches the player may run after clean().
     */
    private LSOEditPlayer editPlayer;

    /**
     * Index into connectLayers of the clip that per-clip operations act on. getCurrentConnectLayer
     * and getCurrentLayer return null when it is out of range. setVideoSpeed and getCutDurationUs
     * treat -1 as no selection.
     */
    private int currentPosition = 0;   //　当前图层为第一层

    /**
     * Passed to each ConnectLayer this class creates, including replacements. Setting a new
     * listener does not reach wrappers that already exist.
     */
    private CommonLayer.OnKeyFrameListener onKeyFrameListener;

    /**
     * Passed to new ConnectLayer wrappers in the same way as the key-frame listener above, and
     * only to wrappers created after it is set.
     */
    private CommonLayer.OnPassKeyFrameListener onPassKeyFrameListener;

    private boolean isCutoffVideo = false;  //  暂时未用

    /**
     * Last ratio passed to setVideoSizeRatio; it starts as RATIO_NONE.
     */
    private LSORatioType lsoRatioType = LSORatioType.RATIO_NONE;

    /**
     * Colour file of the alpha effect pending in mvEffect. It is copied into the TotalLayer on
     * commit and reset to empty whenever the pending effect is committed or cancelled.
     */
    private String mvColorPath = "";

    /**
     * Mask file paired with mvColorPath, kept and cleared together with it.
     */
    private String mvMaskPath = "";

    /**
     * An alpha-channel effect that the player already shows for preview but that is not yet in
     * addedLayers. At most one is pending: a new preview or cancelLSOMvEffect removes it from the
     * player, and addLSOMvEffectComplete commits it and nulls this field.
     */
    private LSOLayer mvEffect;

    /**
     * Set by loadVideoCache and read by all three loading stages for per-item events and the final
     * onLoadCacheEnd.
     */
    private OnLoadVideoCacheListener onLoadVideoCacheListener;

    /**
     * True on Android 10 (API level 29) and later, as read from Build.VERSION.SDK_INT in the
     * constructor.
     */
    public boolean isQ;

    //=======================　读取草稿  ============================

    public boolean loadingVideoCache = false;

    /**
     * Cursor into asyncPlayerOperationIndexes for the third loading stage. Each finished or failed
     * element advances it by one before the next element starts.
     */
    private int asyncPlayerOperationIndex = 0;

    /**
     * Record indexes of pip and effect elements. They need asynchronous player calls, so
     * loadVideoPlayerOperation defers them to loadAsyncPlayerOperation.
     */
    private List<Integer> asyncPlayerOperationIndexes = new ArrayList<>();

    /**
     * Cursor into asyncOperationIndexes for the reversal stage. No method in this class resets
     * either cursor or either index list, so a second draft load on the same instance starts from
     * the values left by the first.
     */
    private int asyncOperationIndex = 0;

    private List<Integer> asyncOperationIndexes = new ArrayList<>();   //  有需要视频倒序的则放入

    /**
     * Binds the manager to one player. Both layer lists start empty, and the context is the
     * player's own.
     */
    public CompositionManager(LSOEditPlayer editPlayer) {
        connectLayers = new ArrayList<>();
        addedLayers = new ArrayList<>();
        this.editPlayer = editPlayer;
        this.context = editPlayer.getContext();
        isQ = Build.VERSION.SDK_INT >= 29;
    }


    // ================================== 对连接图层操作 ==================================

    /**
     * 导入视频源，全部更改之后在这里一次性完成显示变化
     *
     * @param mediaEntityBeans    视频集合
     * @param onConnectVideoListener 加载回调
     */
    public void connectLayer(List<MediaEntityBean> mediaEntityBeans, final OnConnectVideoListener onConnectVideoListener) throws Exception {
        // A null or empty list is rejected before any player call, so neither onProgress nor
        // onComplete fires.
        if (mediaEntityBeans == null || mediaEntityBeans.size() == 0) {
            throw new Exception("resource path is null");
        }
        // Paths are collected up front because the completion handlers attach the i-th path to the
        // i-th returned layer. The player's result list and the input list are therefore paired by
        // position.
        final List<String> paths = new ArrayList<>();
        for (MediaEntityBean mediaEntityBean : mediaEntityBeans) {
            paths.add(mediaEntityBean.path);
        }
        // With no clips yet, the batch goes to prepareConcatAssets, which receives only the
        // listener. Otherwise new assets are built here and inserted into the player at the
        // current playhead time.
        if (connectLayers.size() == 0) {  //  第一次添加

            editPlayer.prepareConcatAssets(new OnAddAssetProgressListener() {
                @Override
                public void onAddAssetProgress(int where, int frameIndex, int totalFrame) {
                    if (onConnectVideoListener != null) {
                        onConnectVideoListener.onProgress(where, frameIndex, totalFrame);
                    }
                }

                @Override
                public void onAddAssetCompleted(List<LSOLayer> layers, boolean needUpdate) {

                    // First load: clips are appended in callback order, so they take positions 0
                    // to n-1 and one onAddVideo call reports all of them.
                    CompositionManager.this.addToConnectLayers(layers, paths);
                    if (onConnectVideoListener != null) {
                        onConnectVideoListener.onComplete(layers);
                    }
                }
            });
        } else { //  后续添加或插入

            List<LSOAsset> assets = new ArrayList<>();
            for (MediaEntityBean mediaEntityBean : mediaEntityBeans) {
                assets.add(new LSOAsset(mediaEntityBean.path));
            }
            // The player inserts at its current time. The completion handler reads the current
            // time again and, together with currentPosition, works out where the new wrappers go
            // in connectLayers. The list slot is therefore derived from the playhead, not from the
            // player's result.
            editPlayer.insertConcatAssetWithTime(assets, editPlayer.getCurrentTimeUs(), new OnAddAssetProgressListener() {
                @Override
                public void onAddAssetProgress(int where, int frameIndex, int totalFrame) {
                    if (onConnectVideoListener != null) {
                        onConnectVideoListener.onProgress(where, frameIndex, totalFrame);
                    }
                }

                @Override
                public void onAddAssetCompleted(List<LSOLayer> layers, boolean needUpdate) {

                    // calculateInsertIndex decides whether the clips land before or after the
                    // current clip, based on which half of it the playhead is in. A negative
                    // result ends the handler before the lists or listeners are touched.
                    int insertPosition = calculateInsertIndex(editPlayer.getCurrentTimeUs());  //  获取插入视频的位置
                    if (insertPosition < 0)
                        return;

                    // An index at or past the end appends. Any smaller index splices the new clips
                    // in front of the clip currently at that index.
                    if (insertPosition >= connectLayers.size()) {
                        CompositionManager.this.addToConnectLayers(layers, paths);
                    } else {
                        CompositionManager.this.addToConnectLayers(layers, insertPosition, paths);
                    }
                    if (onConnectVideoListener != null) {
                        onConnectVideoListener.onComplete(layers);
                    }
                }
            });
        }
    }

    /**
     * Appends one wrapper per returned player layer, wires both key-frame listeners and the source
     * path, then reports all new indexes in one onAddVideo call and refreshes the totals. Each
     * wrapper is built with the list size at that moment, which is its index. For example, two
     * clips added to a list of three get positions 3 and 4.
     */
    private void addToConnectLayers(List<LSOLayer> layers, List<String> paths) {
        int[] indexes = new int[layers.size()];
        for (int i = 0; i < layers.size(); i++) {
            ConnectLayer layer = new ConnectLayer(layers.get(i), connectLayers.size());
            layer.setOnPassKeyFrameListener(onPassKeyFrameListener);
            layer.setOnKeyFrameListener(onKeyFrameListener);
            layer.setPath(paths.get(i));
            connectLayers.add(layer);
            indexes[i] = connectLayers.size() - 1;
        }
        if (onConnectVideoEventListener != null)
            onConnectVideoEventListener.onAddVideo(indexes);
        updateInfo();
    }

    /**
     * Splices the new clips in starting at position. onInsertVideo fires once before the list
     * changes, and onAddVideo fires afterwards with the filled slots. For example, inserting X and
     * Y at 1 into [A, B, C] gives [A, X, Y, B, C] and reports {1, 2}. Totals are refreshed last.
     */
    private void addToConnectLayers(List<LSOLayer> layers, int position, List<String> paths) {
        int[] indexes = new int[layers.size()];
        if (onConnectVideoEventListener != null)
            onConnectVideoEventListener.onInsertVideo(position);
        for (int i = 0; i < layers.size(); i++) {
            ConnectLayer layer = new ConnectLayer(layers.get(i), connectLayers.size());
            layer.setOnPassKeyFrameListener(onPassKeyFrameListener);
            layer.setOnKeyFrameListener(onKeyFrameListener);
            layer.setPath(paths.get(i));
            connectLayers.add(i + position, layer);
            indexes[i] = i + position;
        }
        if (onConnectVideoEventListener != null)
            onConnectVideoEventListener.onAddVideo(indexes);
        updateInfo();
    }

    /**
     * 获取插入位置
     *
     * @param includeTransitionTime 当前播放时间
     * @return
     */

    private int calculateInsertIndex(long includeTransitionTime) {
        // At time zero on the first clip, the new clips go in front of everything.
        if (includeTransitionTime == 0 && currentPosition == 0) {  //　时间为０且当前层是第一层
            return 0;
        }
        long transitionDuration = 0;      //  前一视频转场重叠的时间
        // For a clip after the first, the playhead is turned into an offset inside the current
        // clip by subtracting the thumbnail durations of all earlier clips. The previous clip's
        // transition overlap is added back, so time shared with the previous clip through its
        // transition counts towards the current one.
        if (currentPosition >= 1) {
            //  设置了转场，获取图层重叠时间
            long currentLayerDuration = getLayerByIndex(currentPosition - 1).getThumbnailDurationUs();
            // The overlap is the previous clip's thumbnail duration minus its
            // getTransitionStartTimeOfComp(). It is used only when that start is nonzero and the
            // difference is at most 3,000,000 µs in magnitude; otherwise it stays 0.
            if (getLayerByIndex(currentPosition - 1).getTransitionStartTimeOfComp() != 0) {
                long durationValue = currentLayerDuration - getLayerByIndex(currentPosition - 1).getTransitionStartTimeOfComp();
                if (Math.abs(durationValue) <= 3000000)
                    transitionDuration = Math.abs(durationValue);
            }
            // The loop leaves i equal to currentPosition, so the comparison below reads the
            // current clip's duration.
            int i;
            for (i = 0; i < currentPosition; i++) {
                if (i == currentPosition - 1)
                    includeTransitionTime += transitionDuration;
                includeTransitionTime -= getLayerByIndex(i).getThumbnailDurationUs();
            }
            // The offset is compared with half of the current clip's duration plus the overlap.
            // Example: clips of 4 s and 6 s, currentPosition 1, overlap 0.5 s, playhead 6 s. The
            // offset is 6 + 0.5 - 4 = 2.5 s, the threshold is (6 + 0.5) / 2 = 3.25 s, so the
            // result is 1 (before the clip). At a playhead of 8 s the offset is 4.5 s, so the
            // result is 2 (after the clip).
            if (includeTransitionTime <= (getLayerByIndex(i).getThumbnailDurationUs() + transitionDuration) / 2) { //　未超过当前视频的一半则插在当前位置
                return currentPosition;
            } else {
                return currentPosition + 1;
            }
        } else {
            // On the first clip, the raw time is compared with half its duration. For a 4 s clip,
            // a playhead at 1.5 s gives 0 and a playhead at 2.5 s gives 1.
            if (includeTransitionTime <= getLayerByIndex(currentPosition).getThumbnailDurationUs() / 2) { //　未超过当前视频的一半则插在当前位置
                return currentPosition;
            } else {
                return currentPosition + 1;
            }
        }
    }

    /**
     * 根据时间获取所在的连接图层位置
     */
    private int calculatePositionByTime(long timeUs) {
        // Subtracts each clip's getDuration() until the remaining time fits inside one clip. A
        // time exactly at a clip's end belongs to that clip. Example: durations 3 s and 5 s, time
        // 4 s: 4 - 3 = 1 > 0, then 1 - 5 <= 0, so index 1. Times past the total map to the last
        // index, and an empty list gives -1.
        for (int i = 0; i < connectLayers.size(); i++) {
            if (timeUs - connectLayers.get(i).getDuration() <= 0) {
                return i;
            }
            timeUs -= connectLayers.get(i).getDuration();
        }
        return connectLayers.size() - 1;
    }

    /**
     * 替换图层内容
     *
     * @param localMedia            ｜　替换资源Localmedia
     * @param onConnectVideoListener 　视频加载回调
     * @throws Exception
     */
    public void replaceVideoLayer(final MediaEntityBean localMedia, final OnConnectVideoListener onConnectVideoListener) throws Exception {
        if (localMedia == null) {
            throw new Exception(" resource path is null ");
        }
        LSOAsset asset = null;
        // Only types starting with "video" or "image" produce an asset, and both build the same
        // single-path LSOAsset. Any other type reaches the exception below before the player or
        // the media picker is touched.
        if (localMedia.type.startsWith("video")) {
            asset = new LSOAsset(localMedia.path);
        } else if (localMedia.type.startsWith("image")) {
            asset = new LSOAsset(localMedia.path);
        }
        if (asset == null) {
            throw new Exception(" resource error ");
        }
        //------------------------- 本地多选时取消选中其他相同的资源 -------------------------
        if (!LocalMediaLoader.getInstance(editPlayer.getContext().getApplicationContext()).cancelSelected(getCurrentConnectLayer().getPath())) {
            Log.e("Error ---------------", " 取消选中状态失败  ");
        }
        // The player replaces the layer at currentPosition. The completion handler writes the
        // result back at currentPosition as read when the callback runs, so the selection must not
        // change while the replacement is in flight.
        editPlayer.replaceConcatLayerAsync(asset, getCurrentLayer(), new OnAddAssetProgressListener() {
            @Override
            public void onAddAssetProgress(int where, int frameIndex, int totalFrame) {
                if (onConnectVideoListener != null)
                    onConnectVideoListener.onProgress(where, frameIndex, totalFrame);

            }

            @Override
            public void onAddAssetCompleted(List<LSOLayer> layers, boolean needUpdate) {
                // Only the first returned layer is used. It replaces the wrapper in place, so the
                // indexes of the other clips stay the same.
                CompositionManager.this.replaceConnectLayer(layers.get(0), currentPosition, localMedia.path);
                if (onConnectVideoListener != null)
                    onConnectVideoListener.onComplete(layers);


            }
        });
    }

    /**
     * 删除当前图层
     *
     * @return
     */
    public int deleteCurrentLayer() {
        // Returns the index that was removed and leaves currentPosition unchanged; the caller
        // chooses the new current clip.
        return deleteConnectLayer(currentPosition);

    }

    /**
     * Removes one main clip from the media picker selection, the player and the list, then
     * renumbers every remaining wrapper so stored positions match list indexes again. position
     * must be a valid index, because connectLayers.get throws otherwise.
     */
    public int deleteConnectLayer(int position) {
        // ------------------ 删除连接图层时取消选中 --------------------------
        LocalMediaLoader.getInstance(editPlayer.getContext().getApplicationContext()).cancelSelected(connectLayers.get(position).getPath());
        //删除连接图层前取消他的转场
        if (position - 1 >= 0)
            getLayerByIndex(position - 1).cancelTransition();
        else
            getLayerByIndex(position).cancelTransition();
        // The player removal is asynchronous while the list entry goes away at once, so the model
        // shows the deletion before the player finishes it.
        editPlayer.removeLayerAsync(connectLayers.get(position).getLsoConcatVideoLayer());
        connectLayers.remove(position);
        // onDeleteVideo fires before renumbering. Inside the callback, the clips after the gap
        // still carry their old stored positions.
        if (onConnectVideoEventListener != null)
            onConnectVideoEventListener.onDeleteVideo(position);
        for (int i = 0; i < connectLayers.size(); i++) {
            connectLayers.get(i).setPosition(i);
        }

        return position;
    }

    /**
     * 替换连接图层
     *
     * @param layer
     * @param position
     * @param path
     */
    private void replaceConnectLayer(LSOLayer layer, int position, String path) {
        // Builds a new wrapper for the replacement player layer at the same position and gives it
        // the same key-frame listeners and the new path. Only the background is carried over from
        // the old wrapper: blur when nonzero, colour when it is a '#' value other than black, and
        // image when a path is set. Nothing else from the old wrapper is transferred.
        ConnectLayer sourceLayer = connectLayers.get(position);
        ConnectLayer replaceLayer = new ConnectLayer(layer, position);
        replaceLayer.setOnPassKeyFrameListener(onPassKeyFrameListener);
        replaceLayer.setOnKeyFrameListener(onKeyFrameListener);
        replaceLayer.setPath(path);

        if (sourceLayer.getBackgroundBlurLevel() != 0)
            replaceLayer.setBackgroundBlurLevel(sourceLayer.getBackgroundBlurLevel());
        if (sourceLayer.getBackgroundColor() != "" && sourceLayer.getBackgroundColor().charAt(0) == '#' && !"#000000".equalsIgnoreCase(sourceLayer.getBackgroundColor()))
            replaceLayer.setBackgroundColor(Color.parseColor(sourceLayer.getBackgroundColor()));
        if (!"".equalsIgnoreCase(sourceLayer.getBackgroundPath())) {
            replaceLayer.setBackgroundPath(sourceLayer.getBackgroundPath());
        }
        // Overwrites the slot in place and reports it as replaced. Totals are refreshed because
        // the new clip's duration can differ from the old one.
        connectLayers.set(position, replaceLayer);

        if (onConnectVideoEventListener != null)
            onConnectVideoEventListener.onReplaceVideo(position);
        updateInfo();
    }

    /**
     * Reverses or restores the clip at currentPosition.
     */
    public void reverseVideo(boolean isReverse, OnReverseVideoProgressListener onReverseVideoProgressListener) {
        reverseVideo(currentPosition, isReverse, onReverseVideoProgressListener);
    }

    /**
     * Reversal runs asynchronously on the clip's player layer. Progress and the final success flag
     * are forwarded unchanged. position must be a valid index, because getConnectLayer returns
     * null otherwise.
     */
    public void reverseVideo(int position, boolean isReverse, final OnReverseVideoProgressListener onReverseVideoProgressListener) {
        getConnectLayer(position).getLsoConcatVideoLayer().setVideoReverseAsync(isReverse, new OnVideoReverseListener() {
            @Override
            public void reverseProgress(int progress) {
                if (onReverseVideoProgressListener != null)
                    onReverseVideoProgressListener.onProgress(progress);
            }

            @Override
            public void onCompleted(boolean ret) {
                if (onReverseVideoProgressListener != null) {
                    onReverseVideoProgressListener.onCompleted(ret);
                }
            }
        });
    }

    /**
     * 切分视频
     *
     * @param startCutDurationUs
     * @param endCutDurationUs
     * @param originalDurationUs
     */
    public void cutoffLayerDuration(long startCutDurationUs, long endCutDurationUs, long originalDurationUs) {
        // Trims the current clip; a clip must be selected.
        this.cutoffLayerDuration(getCurrentConnectLayer(), startCutDurationUs, endCutDurationUs, originalDurationUs);
    }

    /**
     * Applies the trim through the wrapper, then deletes every key frame on that clip. A trim
     * therefore always discards the clip's key-frame animation.
     */
    public void cutoffLayerDuration(ConnectLayer layer, long startCutDurationUs, long endCutDurationUs, long originalDurationUs) {
        if (!isCutoffVideo)
            isCutoffVideo = true;
        layer.cutoffDurationTimeUs(startCutDurationUs, endCutDurationUs, originalDurationUs);
        layer.deleteAllKeyFrame();
    }

    /**
     * 连接图层视频特效   加lansongsdk特效
     *
     * @param lsoEffectFile 调用者传入的特效文件
     */
    public int addLSOEffectPreview(String lsoEffectFile, boolean isAlpha) {
        // Previews an effect on the current clip, starting at the playhead, with a duration of 0
        // passed to the wrapper. Returns the wrapper's result, or -2 when the effect path is
        // empty.
        return addLSOEffectPreview(currentPosition, lsoEffectFile, editPlayer.getCurrentTimeUs(), 0, isAlpha);
    }

    /**
     * Commits the effect preview on the current clip.
     */
    public void addLSOEffectComplete() {
        addLSOEffectComplete(currentPosition);
    }

    /**
     * Commits the temporary effect on the clip at position. The effect is tagged "effect", wrapped
     * together with the clip's player layer, given the effects title string and the preview's
     * path, and stored; then the clip clears its temporary state. Nothing happens when no preview
     * is pending.
     */
    public void addLSOEffectComplete(int position) {
        if (getConnectLayer(position).getTempLsoEffect() != null) {
            LSOEffect tempLsoEffect = getConnectLayer(position).getTempLsoEffect();
            tempLsoEffect.setTag("effect");
            TotalLayer totalLayer = new TotalLayer(tempLsoEffect, getConnectLayer(position).getLsoConcatVideoLayer());
            totalLayer.setDescription(context.getResources().getString(R.string.jianying_dialog_SpecialEffectsDialog_title));
            totalLayer.setPath(getConnectLayer(position).getTempEffectPath());
            // The listener runs before the entry is appended, so inside onAddLayer the new wrapper
            // is not yet in getAddedLayers(). addGifLayer and addBitmapLayer notify after
            // appending.
            if (onAddedLayerListener != null)
                onAddedLayerListener.onAddLayer(totalLayer, "effect");
            addedLayers.add(totalLayer);
            getConnectLayer(position).completeAddEffect();
        }
    }

    /**
     * 连接图层视频特效
     *
     * @param position
     * @param lsoEffectFile
     * @param startTimeUs      作用的起始时间
     * @param durationTimeUs   作用的时长
     * @return
     */
    private int addLSOEffectPreview(int position, String lsoEffectFile, long startTimeUs, long durationTimeUs, boolean isAlpha) {
        // A pending alpha effect preview is removed first, so a per-clip preview and an alpha
        // preview never coexist.
        if (!"".equals(lsoEffectFile)) {
            cancelLSOMvEffect();
            return getConnectLayer(position).setLsoEffect(lsoEffectFile, startTimeUs, durationTimeUs, isAlpha);
        }
        return -2;
    }

    /**
     * lansongsdk的特效层，作了alpha通道扩展
     *
     * @param colorFile    rgb素材路径
     * @param maskFile     alpla数据路径
     * @param startTimeUs   叠加显示的开始时间
     * @param progressListener   添加进度监听器
     */
    public void addLSOMvEffectPreview(final String colorFile, final String maskFile, long startTimeUs, final OnAddedMvLayerProgressListener progressListener) {
        // Both files are required; with either one empty, the call returns without any callback.
        if ("".equalsIgnoreCase(colorFile) || "".equalsIgnoreCase(maskFile)) {
            return;
        }
        // Drops the current clip's uncommitted effect and any earlier alpha preview, so at most
        // one preview stays alive. cancelLSOEffect needs a current clip here.
        cancelLSOEffect();

        cancelLSOMvEffect();
        try {

            // The asset is built from the colour file and the mask file together. An exception
            // while building or adding it is printed and swallowed, so the caller's listener never
            // hears back.
            LSOAsset asset = new LSOAsset(colorFile, maskFile);
            editPlayer.addVideoEffectAsync(asset, startTimeUs, true, new OnAddAssetProgressListener() {
                @Override
                public void onAddAssetProgress(int where, int frameIndex, int totalFrame) {
                    if (progressListener != null) {
                        progressListener.onProgress(where, frameIndex, totalFrame);
                    }
                }

                @Override
                public void onAddAssetCompleted(List<LSOLayer> layers, boolean needResetTrackAsset) {
                    // Only the first returned layer is kept. Its length is fixed at 3,000,000 µs
                    // (3 s) whatever the source length. The paths are remembered so the commit
                    // step can store them on the wrapper.
                    mvEffect = layers.get(0);
                    mvEffect.setDisplayDurationUs(3000000L);

                    mvColorPath = colorFile;
                    mvMaskPath = maskFile;

                    if (progressListener != null)
                        progressListener.onComplete(layers);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Commits the pending alpha effect. It is tagged and made untouchable, wrapped with its colour
     * and mask paths, and appended, then the pending state is cleared. Because mvEffect is nulled,
     * a later cancelLSOMvEffect cannot remove this committed layer from the player.
     */
    public void addLSOMvEffectComplete() {
        if (mvEffect != null) {
            mvEffect.setTag("effect");
            mvEffect.setTouchEnable(false);
            TotalLayer totalLayer = new TotalLayer(mvEffect);
            totalLayer.setDescription("特效");
            totalLayer.setColorPath(mvColorPath);
            totalLayer.setMaskPath(mvMaskPath);
            if (onAddedLayerListener != null)
                onAddedLayerListener.onAddLayer(totalLayer, "effect");
            addedLayers.add(totalLayer);
            mvColorPath = "";
            mvMaskPath = "";
            mvEffect = null;
        }
    }

    /**
     * Drops an uncommitted per-clip effect on the current clip. It requires a current clip, and
     * committed effects in addedLayers are not affected.
     */
    public void cancelLSOEffect() {
        if (getCurrentConnectLayer().getTempLsoEffect() != null) {
            getCurrentConnectLayer().removeEffect();
        }

    }

    /**
     * Removes an uncommitted alpha preview from the player and forgets its paths. Committed
     * effects are untouched, because committing already nulled mvEffect.
     */
    public void cancelLSOMvEffect() {
        if (mvEffect != null) {
            editPlayer.removeLayerAsync(mvEffect);
            mvEffect = null;
            mvColorPath = "";
            mvMaskPath = "";
        }
    }


    /**
     * Turns a composition time into a time inside the current clip by subtracting the thumbnail
     * durations of earlier clips, and stops early when the time falls inside one of them. Example:
     * clips of 4 s and 6 s, currentPosition 1. A time of 7 s gives 3 s, and a time of 2 s is
     * returned unchanged because 2 - 4 would be negative. Unlike calculateInsertIndex, no
     * transition overlap is added back. The key-frame methods below use this result.
     */
    public long calculateRelativeTime(long  timeUS) {
        // disPlayTime  相对时间
        long disPlayTime = timeUS;
        if (currentPosition  >= 1 ) {
            for (int i = 0; i < currentPosition ; i++) {
                if (disPlayTime - getLayerByIndex(i).getThumbnailDurationUs() >= 0) {
                    disPlayTime -= getLayerByIndex(i).getThumbnailDurationUs();
                } else {
                    return disPlayTime;
                }
            }
        }
        return disPlayTime;
    }

    /**
     * 在当前时间添加动态贴纸
     *
     * @param assetPath     动图路径
     * @param assetId     图层标签
     * @param description
     * @return
     */
    public TotalLayer addGIFLayer(String assetPath, String assetId, String description) {
        // Places the sticker at the playhead and sizes its length from the time left in the
        // composition. If more than 3 s remain, the length is 3 s; if more than 0.2 s remain, it
        // is the remainder. Otherwise the start moves to 0.1 s before the end with a length of 0.1
        // s. With a 10 s total, a playhead at 8.5 s gives 1.5 s, and a playhead at 9.9 s gives a
        // start of 9.9 s and a length of 0.1 s.
        long startTimeUs = editPlayer.getCurrentTimeUs();
        long duration;
        if (mTotalDurationUs - startTimeUs > 3000000)
            duration = 3000000;
        else if (mTotalDurationUs - startTimeUs <= 3000000 && mTotalDurationUs - startTimeUs > 200000)
            duration = mTotalDurationUs - startTimeUs;
        else {         //  startTimeUs过于接近总时长
            startTimeUs = mTotalDurationUs - 100000;     //  选择前移
            duration = 100000;
        }
        return addGifLayer(assetPath, startTimeUs, duration, assetId, description);
    }

    /**
     * 添加gif与贴纸
     *
     * @param assetPath   动图路径
     * @param assetId      图层标签
     * @param startTimeUs   开始时间
     * @param durationUs     层叠加的时间
     * @param description
     */
    public TotalLayer addGifLayer(String assetPath, long startTimeUs, long durationUs, String assetId, String description) {
        // Returns null when the asset cannot be built or the player returns no layer; the
        // exception is only printed.
        LSOLayer lsoLayer = null;
        LSOAsset lsoAsset = null;
        try {
            lsoAsset = new LSOAsset(assetPath);
            lsoLayer = editPlayer.addGifLayer(lsoAsset, startTimeUs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lsoLayer == null) {
            return null;
        }
        lsoLayer.setDisplayDurationUs(durationUs);
        lsoLayer.setTag(assetId);

        // Layers tagged anything other than "subtitle" are resized by scaleSizeToReferenceSize
        // against half the composition width and half the player's getHeight().
        if (!"subtitle".equals(assetId)) {
            LSOSize stickerLayerSize = scaleSizeToReferenceSize(new LSOSize(lsoAsset.getWidth(), lsoAsset.getHeight()), new LSOSize(editPlayer.getCompWidth() / 2, editPlayer.getHeight() / 2));
            lsoLayer.setScaledValue(stickerLayerSize.width, stickerLayerSize.height);
        }

        // Gets type code 1001, the code addBitmapLayer uses too. The index argument is the list
        // size before appending, which is the slot the entry then takes.
        TotalLayer addedLayer = new TotalLayer(lsoLayer, 1001, addedLayers.size());
        addedLayer.setDescription(description);
        addedLayer.setPath(assetPath);

        addedLayers.add(addedLayer);
        if (onAddedLayerListener != null)
            onAddedLayerListener.onAddLayer(addedLayer, assetId);
        return addedLayer;
    }

    /**
     * 添加文字水印
     *
     * @param textBitmap  要先生成bitmap对象
     * @param textInfo 　显示内容
     * @param needAdd
     * @return
     */
    public TotalLayer addTextLayer(Bitmap textBitmap, TextInfo textInfo, boolean needAdd) {
        // A null bitmap returns null before the player is touched.
        if (textBitmap == null) {
            return null;
        }
        // Same length rule as addGIFLayer: 3 s, or the remainder when over 0.2 s, or a 0.1 s slot
        // at the very end.
        long startTimeUs = editPlayer.getCurrentTimeUs();
        long durationUs;
        if (mTotalDurationUs - startTimeUs > 3000000)
            durationUs = 3000000;
        else if (mTotalDurationUs - startTimeUs <= 3000000 && mTotalDurationUs - startTimeUs > 200000)
            durationUs = mTotalDurationUs - startTimeUs;
        else {         //  startTimeUs过于接近总时长
            startTimeUs = mTotalDurationUs - 100000;     //  选择前移
            durationUs = 100000;
        }
        TotalLayer totalLayer = addTextLayer(textBitmap, startTimeUs, durationUs, textInfo, needAdd);
        return totalLayer;
    }

    /**
     * Adds the rendered text bitmap as a layer tagged "subtitle" with type code 1005. The TextInfo
     * is attached as the layer's user object, and savePlayerOperation reads the text style back
     * from it. With needAdd false, or no onAddedLayerListener set, the wrapper is returned without
     * being stored. It is then neither saved, found by the find methods nor removed by
     * deleteAddedLayer.
     */
    public TotalLayer addTextLayer(Bitmap bitmap, long startTimeUs, long durationUs, TextInfo textInfo, boolean needAdd) {
        LSOLayer mvLayer = editPlayer.addBitmapLayer(bitmap, startTimeUs);
        if (mvLayer == null) {
            return null;
        }
        mvLayer.setDisplayDurationUs(durationUs);
        mvLayer.setTag("subtitle");
        mvLayer.setUserObject(textInfo);

        TotalLayer addedLayer = new TotalLayer(mvLayer, 1005, addedLayers.size());
        addedLayer.setDescription(textInfo.getContent());
        if (onAddedLayerListener != null && needAdd) {
            addedLayers.add(addedLayer);
            onAddedLayerListener.onAddLayer(addedLayer, "subtitle");
        }
        return addedLayer;
    }

    /**
     * Applies a text box's geometry to an existing layer: the rect's size and centre are
     * multiplied by the TextInfo's conversion ratios, and the total angle becomes the rotation.
     * For example, a 200×80 rect centred at (300, 400) with both ratios 2.0 becomes 400×160 at
     * (600, 800).
     */
    public void loadTextInfo(LSOLayer mvLayer, TextInfo textInfo) {
        if (mvLayer == null)
            return;
        mvLayer.setScaledValue(textInfo.getTextRectf().width() * textInfo.getConversionWidthRatio(), textInfo.getTextRectf().height() * textInfo.getConversionHeightRatio());

        mvLayer.setPosition(textInfo.getTextRectf().centerX() * textInfo.getConversionWidthRatio(), textInfo.getTextRectf().centerY() * textInfo.getConversionHeightRatio());

        mvLayer.setRotation(textInfo.getTotalAngle());

        mvLayer.setUserObject(textInfo);
    }

    /**
     * 添加bitmap
     *
     * @param bitmapPath
     * @return
     */
    public TotalLayer addBitmapLayer(String bitmapPath, String assetId, String description) {
        // An empty path returns null. The length rule matches addGIFLayer except that the middle
        // band starts above 0.1 s instead of 0.2 s. With 0.15 s left, the bitmap keeps its start
        // and gets exactly 0.15 s, where a sticker would be moved to a 0.1 s slot.
        if ("".equalsIgnoreCase(bitmapPath)) {
            return null;
        }
        long startTimeUs = editPlayer.getCurrentTimeUs();
        long duration;
        if (mTotalDurationUs - startTimeUs > 3000000)
            duration = 3000000;
        else if (mTotalDurationUs - startTimeUs <= 3000000 && mTotalDurationUs - startTimeUs > 100000)
            duration = mTotalDurationUs - startTimeUs;
        else {         //  startTimeUs过于接近总时长
            startTimeUs = mTotalDurationUs - 100000;     //  选择前移
            duration = 100000;
        }
        TotalLayer totalLayer = addBitmapLayer(bitmapPath, startTimeUs, duration, assetId, description);
        return totalLayer;
    }

    /**
     * Same clamping as addBitmapLayer. TextUtils.isEmpty also turns a null path into a null
     * result, and the work is delegated to the variant that decodes the file itself.
     */
    public TotalLayer addBitmapLayerById(String assetPath, String assetId, String description) {
        if (TextUtils.isEmpty(assetPath)) {
            return null;
        }
        long startTimeUs = editPlayer.getCurrentTimeUs();
        long duration;
        if (mTotalDurationUs - startTimeUs > 3000000)
            duration = 3000000;
        else if (mTotalDurationUs - startTimeUs <= 3000000 && mTotalDurationUs - startTimeUs > 100000)
            duration = mTotalDurationUs - startTimeUs;
        else {         //  startTimeUs过于接近总时长
            startTimeUs = mTotalDurationUs - 100000;     //  选择前移
            duration = 100000;
        }
        TotalLayer totalLayer = addBitmapLayerById(assetPath, startTimeUs, duration, assetId, description);
        return totalLayer;
    }

    /**
     * Lets the player load the file, then sizes the layer with pipScaleSize to 80% of the
     * composition along its limiting side before setting length and tag. The path is kept through
     * setPath; the draft loader's water_mark branch reads it back and passes it here again.
     */
    public TotalLayer addBitmapLayer(String assetPath, long startTimeUs, long durationUs, String assetId, String description) {
        LSOLayer lsoLayer = null;
        try {
            lsoLayer = editPlayer.addBitmapLayer(assetPath, startTimeUs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lsoLayer == null) {
            return null;
        }
        LSOSize pipSize = pipScaleSize(new LSOSize(editPlayer.getCompWidth(), editPlayer.getCompHeight()), new LSOSize(lsoLayer.getLayerWidth(), lsoLayer.getLayerHeight()));
        lsoLayer.setScaledValue(pipSize.width, pipSize.height);
        lsoLayer.setDisplayDurationUs(durationUs);
        lsoLayer.setTag(assetId);

        TotalLayer addedLayer = new TotalLayer(lsoLayer, 1001, addedLayers.size());
        addedLayer.setDescription(description);
        addedLayer.setPath(assetPath);

        addedLayers.add(addedLayer);
        if (onAddedLayerListener != null)
            onAddedLayerListener.onAddLayer(addedLayer, assetId);
        return addedLayer;
    }

    /**
     * Decodes the file here and adds the bitmap. Layers not tagged "subtitle" are scaled by
     * stickerScaleSize to half the composition width, keeping their aspect ratio. The path is
     * stored with setResId rather than setPath. savePlayerOperation writes it as the element id,
     * and that id makes the sticker loader choose this method again.
     */
    public TotalLayer addBitmapLayerById(String assetPath, long startTimeUs, long durationUs, String assetId, String description) {
        Bitmap stickerBitmap = BitmapFactory.decodeFile(assetPath);
        LSOLayer lsoLayer = null;
        lsoLayer = editPlayer.addBitmapLayer(stickerBitmap, startTimeUs);
        if (lsoLayer == null) {
            return null;
        }
        lsoLayer.setDisplayDurationUs(durationUs);
        lsoLayer.setTag(assetId);
        if (!"subtitle".equals(assetId)) {
            LSOSize stickerLayerSize = stickerScaleSize(new LSOSize(stickerBitmap.getWidth(), stickerBitmap.getHeight()), editPlayer.getCompWidth()/2);
            lsoLayer.setScaledValue(stickerLayerSize.width, stickerLayerSize.height);
        }

        TotalLayer addedLayer = new TotalLayer(lsoLayer, 1001, addedLayers.size());
        addedLayer.setDescription(description);
        addedLayer.setResId(assetPath);

        addedLayers.add(addedLayer);
        if (onAddedLayerListener != null)
            onAddedLayerListener.onAddLayer(addedLayer, assetId);
        return addedLayer;
    }

    /**
     * Sets a background image on every main clip or only the current one; an empty path changes
     * nothing.
     */
    public void setBitmapBackground(String assetPath, boolean isApplyAll) {
        if (!"".equals(assetPath)) {
            if (isApplyAll) {
                for (int i = 0; i < connectLayers.size(); i++) {
                    connectLayers.get(i).setBackgroundPath(assetPath);
                }
            } else {
                getCurrentConnectLayer().setBackgroundPath(assetPath);
            }
        }
    }

    /**
     * Sets a background colour on every main clip or only the current one.
     */
    public void setColorBackground(int color, boolean isApplyAll) {
        if (isApplyAll) {
            for (int i = 0; i < connectLayers.size(); i++) {
                connectLayers.get(i).setBackgroundColor(color);
            }
        } else {
            getCurrentConnectLayer().setBackgroundColor(color);
        }
    }


    /**
     * Sets a background blur level on every main clip or only the current one.
     */
    public void setVirtualBackground(float level, boolean isApplyAll) {
        if (isApplyAll) {
            for (int i = 0; i < connectLayers.size(); i++) {
                connectLayers.get(i).setBackgroundBlurLevel(level);
            }
        } else {
            getCurrentConnectLayer().setBackgroundBlurLevel(level);
        }
    }

    /**
     * Resets every clip's player layer to a black background with no bitmap and zero blur, then
     * calls cancelBackground on each wrapper. resumeVideoBackground calls resumeBackground on each
     * wrapper.
     */
    public void cancelVideoBackground() {
        for (int i = 0; i < connectLayers.size(); i++) {
            connectLayers.get(i).getLsoConcatVideoLayer().setBackGroundColor(Color.BLACK);
            connectLayers.get(i).getLsoConcatVideoLayer().setBackGroundBitmap(null);

            connectLayers.get(i).setBackgroundBlurLevel(0);
            connectLayers.get(i).cancelBackground();
        }
    }

    /**
     * Same reset as cancelVideoBackground, but the clip at currentPosition keeps its background.
     */
    public void cancelOtherVideoBackground() {
        for (int i = 0; i < connectLayers.size(); i++) {
            if (i != currentPosition) {
                connectLayers.get(i).getLsoConcatVideoLayer().setBackGroundColor(Color.BLACK);
                connectLayers.get(i).getLsoConcatVideoLayer().setBackGroundBitmap(null);

                connectLayers.get(i).setBackgroundBlurLevel(0);
                connectLayers.get(i).cancelBackground();
            }
        }
    }

    /**
     * Calls resumeBackground on every wrapper, the counterpart of the cancelBackground calls
     * above.
     */
    public void resumeVideoBackground() {
        for (int i = 0; i < connectLayers.size(); i++) {
            connectLayers.get(i).resumeBackground();
        }
    }

    /**
     * 添加音频
     *
     * @param path
     * @return
     */
    public TotalLayer addAudioLayer(String path, String description) {
        // Starts the audio at the playhead.
        return addAudioLayer(path, editPlayer.getCurrentTimeUs(), description);
    }

    /**
     * Returns null when the player gives no audio layer. The track is trimmed to the smaller of
     * the time left after startTimeUs and its own length. For example, a 30 s track added at 50 s
     * of a 60 s composition keeps 10 s. The listener is notified before the entry is appended.
     */
    public TotalLayer addAudioLayer(String audioPath, long startTimeUs, String description) {
        LSOAudioLayer audioLayer = editPlayer.addAudioLayer(audioPath, startTimeUs);
        if (audioLayer == null) {
            return null;
        }
        audioLayer.setCutDurationUs(0, Math.min(editPlayer.getDurationUs() - startTimeUs, audioLayer.getDisplayDurationUs()));
        audioLayer.setTag("audio");

        TotalLayer addedTotalLayer = new TotalLayer(audioLayer, audioPath);
        addedTotalLayer.setDescription(description);
        if (onAddedLayerListener != null)
            onAddedLayerListener.onAddLayer(addedTotalLayer, "audio");
        addedLayers.add(addedTotalLayer);
        return addedTotalLayer;
    }

    /**
     * Scales sourceSize to width compSize and keeps the aspect ratio. For example, a 400×300
     * bitmap with compSize 540 becomes 540×405. With compSize 0 or less, the height stays 0.
     */
    public LSOSize stickerScaleSize(LSOSize sourceSize, int compSize) {
        LSOSize targetSize = new LSOSize(compSize, 0f);
        if (compSize > 0) {
            float value = 1.0f * compSize / sourceSize.width;
            targetSize.height = value * sourceSize.height;
        }
        return targetSize;
    }

    /**
     * Matches the source to one side of the reference box. Sizes are truncated to int first. If
     * the two aspect ratios differ by at most 0.01, the reference size is returned unchanged. A
     * portrait source takes the full reference height, a landscape source the full reference
     * width, and a square source the reference's shorter side for both. Example: a 600×900 source
     * against 540×960 is portrait, so the result is 600 × 960 / 900 = 640 wide and 960 high.
     */
    public LSOSize scaleSizeToReferenceSize(LSOSize sourceSize, LSOSize referenceSize) {
        int newWidth, newHeight;
        int srcWidth = (int) sourceSize.width, srcHeight = (int) sourceSize.height;
        int refWidth = (int) referenceSize.width, refHeight = (int) referenceSize.height;
        float srcRatio = 1.0f * srcWidth / srcHeight;
        float refRatio = 1.0f * refWidth / refHeight;
        if (Math.abs(srcRatio - refRatio) <= 0.01f)
            return new LSOSize(refWidth, refHeight);

        if (srcRatio < 1.0f) {
            newWidth = (int) (srcWidth * refHeight / (float) srcHeight);
            newHeight = refHeight;
        } else if (srcRatio == 1.0f) {
            if (refWidth > refHeight) {
                newHeight = refHeight;
                newWidth = newHeight;
            } else {
                newWidth = refWidth;
                newHeight = newWidth;
            }
        } else {
            newHeight = (int) (srcHeight * refWidth / (float) srcWidth);
            newWidth = refWidth;
        }
        return new LSOSize(newWidth, newHeight);
    }

    //================================= 对其他图层操作 ===========================================

    public void cancelMute() {
        // Restores the volumes that setMute saved, index by index. It must follow setMute on the
        // same clip and overlay lists, because the arrays are null before that and are indexed
        // like the lists.
        for (int i = 0; i < connectLayers.size(); i++) {
            connectLayers.get(i).getLsoConcatVideoLayer().setAudioVolume(volume[i]);
        }
        for (int i = 0; i < addedLayers.size(); i++) {
            if (addedLayers.get(i).getType() == 1002)
                addedLayers.get(i).getLsoAudioLayer().setAudioVolume(layerVolume[i]);
        }
    }

    /**
     * Main clip volumes saved by setMute, indexed like connectLayers.
     */
    float[] volume;
    /**
     * Overlay volumes saved by setMute, indexed like addedLayers; only slots of entries with type
     * code 1002 are filled.
     */
    float[] layerVolume;

    /**
     * Saves each main clip's volume and each 1002-type overlay's audio volume, then sets all of
     * them to 0. Calling it twice in a row saves the zeros and loses the original levels.
     */
    public void setMute() {
        volume = new float[connectLayers.size()];
        for (int i = 0; i < connectLayers.size(); i++) {
            volume[i] = connectLayers.get(i).getLsoConcatVideoLayer().getAudioVolume();
            connectLayers.get(i).getLsoConcatVideoLayer().setAudioVolume(0);   //  记录原音量后静音
        }
        layerVolume = new float[addedLayers.size()];
        for (int i = 0; i < addedLayers.size(); i++) {
            if (addedLayers.get(i).getType() == 1002) {
                layerVolume[i] = addedLayers.get(i).getLsoAudioLayer().getAudioVolume();
                addedLayers.get(i).getLsoAudioLayer().setAudioVolume(0);   //  记录原音量后静音
            }
        }

    }

    /**
     * Copies the current clip's background choices to every clip: the colour unless it is black,
     * the image when one is set, and the blur when nonzero. The three are applied independently of
     * each other.
     */
    public void setVideoBackgroundApplyAll() {
        if (!"#000000".equalsIgnoreCase(getCurrentConnectLayer().getBackgroundColor()))
            setColorBackground(Color.parseColor(getCurrentConnectLayer().getBackgroundColor()), true);
        if (!"".equals(getCurrentConnectLayer().getBackgroundPath()))
            setBitmapBackground(getCurrentConnectLayer().getBackgroundPath(), true);
        if (getCurrentConnectLayer().getBackgroundBlurLevel() != 0)
            setVirtualBackground(getCurrentConnectLayer().getBackgroundBlurLevel(), true);
    }


    /**
     * Clears the selected flag on every overlay of type 1001, 1004 or 1005, the codes whose
     * wrappers hold an LSOLayer, and on every main clip.
     */
    public void unselectedAllLayer() {
        for (int i = 0; i < addedLayers.size(); i++) {
            if (addedLayers.get(i).getType() == 1001
                    || addedLayers.get(i).getType() == 1005
                    || addedLayers.get(i).getType() == 1004)
                addedLayers.get(i).getLsoLayer().setSelected(false);
        }
        for (int i = 0; i < connectLayers.size(); i++) {
            getLayerByIndex(i).setSelected(false);
        }
    }

    /**
     * Re-enables touch on all main clips and on overlays of those three types. With no main clips
     * it returns early, and overlays keep their current touch setting.
     */
    public void unLockAllLayer() {
        if (connectLayers == null || connectLayers.isEmpty()) {
            return;
        }
        for (int i = 0; i < connectLayers.size(); i++) {
            getLayerByIndex(i).setTouchEnable(true);
        }
        for (int i = 0; i < addedLayers.size(); i++) {
            if (addedLayers.get(i).getType() == 1001
                    || addedLayers.get(i).getType() == 1005
                    || addedLayers.get(i).getType() == 1004)
                addedLayers.get(i).getLsoLayer().setTouchEnable(true);
        }
    }

    /**
     * Disables touch on all main clips and on overlays of types 1001, 1004 and 1005.
     */
    public void lockAllLayer() {
        for (int i = 0; i < connectLayers.size(); i++) {
            getLayerByIndex(i).setTouchEnable(false);
        }
        for (int i = 0; i < addedLayers.size(); i++) {
            if (addedLayers.get(i).getType() == 1001
                    || addedLayers.get(i).getType() == 1005
                    || addedLayers.get(i).getType() == 1004)
                addedLayers.get(i).getLsoLayer().setTouchEnable(false);
        }
    }

    /**
     * Moves an added layer's start time; null is ignored.
     */
    public void setOffsetStartTime(TotalLayer layer, long startTimeUs) {
        if (layer == null)
            return;
        layer.setStartTime(startTimeUs);
    }

    /**
     * A negative start keeps the layer's current start, and a duration of zero or less keeps its
     * current duration, so callers can change one without the other. The original values and the
     * update flag pass through unchanged.
     */
    public void setDuration(TotalLayer layer, long start, long duration, long originalStartTime, long originalDuration, boolean needUpdatePlayer) {
        if (layer == null)
            return;
        layer.setCutDuration(start < 0 ? layer.getStartTime() : start, duration <= 0 ? layer.getDuration() : duration, originalStartTime, originalDuration, needUpdatePlayer);
    }

    /**
     * Looks up the wrapper for a touched LSOLayer among overlays of types 1001, 1004 and 1005 and
     * deletes it. Returns false when no overlay holds that layer.
     */
    public boolean deleteAddedLayer(LSOLayer lsoLayer) {
        TotalLayer totalLayer = findAddedLSOLayer(lsoLayer);
        if (totalLayer != null) {
            return deleteAddedLayer(totalLayer);
        }
        return false;
    }

    /**
     * 删除新增的图层
     *
     * @param totalLayer
     */
    public boolean deleteAddedLayer(TotalLayer totalLayer) {
        // A null wrapper returns false at once.
        if (totalLayer == null) {
            return false;
        }
        // Scans for an entry of the same type code that wraps the same underlying object, compared
        // by identity. The match is removed from the player and the list, and the listener
        // receives the removed entry.
        for (int i = 0; i < addedLayers.size(); i++) {
            if (addedLayers.get(i).getType() != totalLayer.getType()) {
                continue;
            }
            // Codes 1001, 1004 and 1005 share one LSOLayer branch. For 1001 and 1004, the stored
            // path is also deselected in the local media picker.
            switch (totalLayer.getType()) {
                case 1001:
                case 1004:
                case 1005:
                    if (addedLayers.get(i).getLsoLayer() == totalLayer.getLsoLayer()) {
                        editPlayer.removeLayerAsync(addedLayers.get(i).getLsoLayer());
                        TotalLayer totalLayer1 = addedLayers.remove(i);

                        if (totalLayer.getType() == 1004 || totalLayer.getType() == 1001)
                            LocalMediaLoader.getInstance(editPlayer.getContext().getApplicationContext()).cancelSelected(totalLayer.getPath());   //  如果是　贴纸或画中画　则取消选中
                        if (onAddedLayerListener != null)
                            onAddedLayerListener.onDeleteAddedLayer(totalLayer1);
                        return true;
                    }
                    break;
                // Code 1002 entries are matched by their audio layer and removed with
                // removeAudioLayerAsync.
                case 1002:
                    if (addedLayers.get(i).getLsoAudioLayer() == totalLayer.getLsoAudioLayer()) {
                        editPlayer.removeAudioLayerAsync(addedLayers.get(i).getLsoAudioLayer());
                        TotalLayer totalLayer1 = addedLayers.remove(i);
                        if (onAddedLayerListener != null)
                            onAddedLayerListener.onDeleteAddedLayer(totalLayer1);
                        return true;
                    }
                    break;
                // For code 1003, an entry flagged as an alpha effect is matched and removed
                // through its influence layer. Any other effect entry is matched by its LSOEffect
                // and detached from the influence layer it was applied to.
                case 1003:
                    if (addedLayers.get(i).isMvEffect() && totalLayer.isMvEffect()
                            && addedLayers.get(i).getInfluenceLayer() == totalLayer.getInfluenceLayer()) {
                        editPlayer.removeLayerAsync(addedLayers.get(i).getInfluenceLayer());
                    } else {
                        if (addedLayers.get(i).getLsoEffect() == totalLayer.getLsoEffect()) {
                            addedLayers.get(i).getInfluenceLayer().removeEffect(addedLayers.get(i).getLsoEffect());
                        } else {
                            continue;
                        }
                    }
                    TotalLayer totalLayer1 = addedLayers.remove(i);
                    if (onAddedLayerListener != null)
                        onAddedLayerListener.onDeleteAddedLayer(totalLayer1);
                    return true;
                default:
                    return false;
            }
        }
        return true;
    }

    /**
     * 通过LSOLayer查找　在添加图层集合中的位置
     *
     * @param textLayer
     * @return
     */
    public int findAddedLSOLayerPosition(LSOLayer textLayer) {
        // Compares each entry with the wrapper found by findAddedLSOLayer; returns -1 when the
        // layer is not one of the 1001, 1004 or 1005 overlays.
        for (int i = 0; i < addedLayers.size(); i++) {
            if (addedLayers.get(i) == findAddedLSOLayer(textLayer)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Identity match on the LSOLayer among entries of types 1001, 1004 and 1005; audio and effect
     * entries are never returned here.
     */
    public TotalLayer findAddedLSOLayer(LSOLayer lsoLayer) {
        for (int i = 0; i < addedLayers.size(); i++) {
            if ((addedLayers.get(i).getType() == 1001
                    || addedLayers.get(i).getType() == 1005
                    || addedLayers.get(i).getType() == 1004
                    ) && (addedLayers.get(i).getLsoLayer() == lsoLayer)) {
                return addedLayers.get(i);
            }
        }
        return null;
    }


    /**
     * Identity match on the LSOEffect among entries of type 1003, or null.
     */
    public TotalLayer findAddedLSOEffect(LSOEffect lsoEffect) {
        for (int i = 0; i < addedLayers.size(); i++) {
            if (addedLayers.get(i).getType() == 1003 && addedLayers.get(i).getLsoEffect() == lsoEffect) {
                return addedLayers.get(i);
            }
        }
        return null;
    }

    /**
     * Identity match on the audio layer among entries of type 1002, or null.
     */
    public TotalLayer findAddedLSOAudio(LSOAudioLayer lsoAudioLayer) {
        for (int i = 0; i < addedLayers.size(); i++) {
            if (addedLayers.get(i).getType() == 1002 && addedLayers.get(i).getLsoAudioLayer() == lsoAudioLayer) {
                return addedLayers.get(i);
            }
        }
        return null;
    }

    /**
     * Index of the main clip whose player layer is lsoLayer, compared by identity, or -1.
     */
    public int findConnectLSOLayer(LSOLayer lsoLayer) {
        for (int i = 0; i < connectLayers.size(); i++) {
            if (getLayerByIndex(i) == lsoLayer) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of this exact wrapper in addedLayers, or -1.
     */
    public int findTotalLayerPosition(TotalLayer totalLayer) {
        for (int i = 0; i < addedLayers.size(); i++) {
            if (addedLayers.get(i) == totalLayer) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the live list itself, so changes made by callers change this manager's state.
     */
    public List<TotalLayer> getAddedLayers() {
        return addedLayers;
    }

    // ================================== 设置加载视频草稿 ==================================

    public synchronized void loadVideoCache(RecordPlayerOperation videoPlayerOperation,OnLoadVideoCacheListener onLoadVideoCacheListener) {
        // Does nothing and fires no callback when the record, the player or the recorded clip list
        // is missing or empty. The main clips must already be connected in the recorded order,
        // because record i is applied to connectLayers.get(i).
        if (videoPlayerOperation == null || editPlayer == null || videoPlayerOperation.getLayerOperations().size() == 0) {
            return;
        }

        this.onLoadVideoCacheListener = onLoadVideoCacheListener;

        for (int i = 0; i < videoPlayerOperation.getLayerOperations().size(); i++) {
            RecordLayerOperation recordOperation = videoPlayerOperation.getLayerOperations().get(i);
            ConnectLayer connectLayer = connectLayers.get(i);
            // Trim and speed are replayed in the order first applied, as recorded by the
            // first-duration-clip flag. When the trim came first, the trim runs before the speed;
            // otherwise the speed runs first. Without a speed change, only the trim is replayed.
            if (recordOperation.getVariableSpeed() != 1.0) {            //  按剪切与变速的先后顺序加载
                if (recordOperation.isFirstDurationClip()) {
                    if (recordOperation.isHasDurationClip()) {
                        cutoffLayerDuration(connectLayer, recordOperation.getCutStartTimeUs(), recordOperation.getCutEndTimeUs(), recordOperation.getDurationUs());
                        // onCutoffVideo receives the cut start and the cut end minus the clip's
                        // original duration. For example, a cut ending at 8 s of a 10 s clip
                        // reports -2,000,000 µs.
                        if (onLoadVideoCacheListener != null)
                            onLoadVideoCacheListener.onCutoffVideo(i, recordOperation.getCutStartTimeUs(), recordOperation.getCutEndTimeUs() - getConnectLayer(i).getLsoConcatVideoLayer().getOriginalDurationUs());
                        // Marks the clip as trim-first, so a later save records the same order.
                        connectLayer.setFirstDurationClip(true);
                    }
                    // setVideoSpeed also drops the clip's key frames, and so does a trim. This is
                    // why key frames are restored only afterwards, in loadVideoOperation.
                    setVideoSpeed(i, recordOperation.getVariableSpeed());
                } else {
                    setVideoSpeed(i, recordOperation.getVariableSpeed());
                    if (recordOperation.isHasDurationClip()) {
                        cutoffLayerDuration(connectLayer, recordOperation.getCutStartTimeUs(), recordOperation.getCutEndTimeUs(), recordOperation.getDurationUs());
                        if (onLoadVideoCacheListener != null)
                            onLoadVideoCacheListener.onCutoffVideo(i, recordOperation.getCutStartTimeUs(), recordOperation.getCutEndTimeUs() - getConnectLayer(i).getLsoConcatVideoLayer().getOriginalDurationUs());
                    }
                }
            } else {
                if (recordOperation.isHasDurationClip()) {
                    cutoffLayerDuration(connectLayer, recordOperation.getCutStartTimeUs(), recordOperation.getCutEndTimeUs(), recordOperation.getDurationUs());
                    if (onLoadVideoCacheListener != null)
                        onLoadVideoCacheListener.onCutoffVideo(i, recordOperation.getCutStartTimeUs(), recordOperation.getCutEndTimeUs() - getConnectLayer(i).getLsoConcatVideoLayer().getOriginalDurationUs());
                    connectLayer.setFirstDurationClip(true);
                }
            }
        }
        // The order matters. Trims and speed changes remove key frames, so per-clip settings
        // including key frames come after them. Overlays follow. The reversal chain starts last,
        // and it in turn starts the effect and picture-in-picture stage when it finishes.
        loadVideoOperation(videoPlayerOperation);
        loadVideoPlayerOperation(videoPlayerOperation);
        loadAsyncOperation(videoPlayerOperation, asyncOperationIndex);
    }

    /**
     * Restores each main clip's remaining state from its record: crop, colour adjustments,
     * opacity, beauty, volume, transform, mirroring, filter, animations, background, transition
     * and key frames. Reversals are only queued. The record must hold at least as many entries as
     * there are clips.
     */
    private void loadVideoOperation(RecordPlayerOperation recordPlayerOperation) {
        for (int i = 0; i < connectLayers.size(); i++) {
            RecordLayerOperation recordOperation = recordPlayerOperation.getLayerOperations().get(i);
            ConnectLayer connectLayer = connectLayers.get(i);
            LSOLayer lsoLayer = connectLayer.getLsoConcatVideoLayer();

            // Crop values are kept on the wrapper as well as the player layer, so saveOperation
            // can write them out again.
            if (recordOperation.isHasCropped()) {
                lsoLayer.setCropRectPercent(recordOperation.getCropLeft(), recordOperation.getCropTop(), recordOperation.getCropWidth(), recordOperation.getCropHeight());
                connectLayer.setHasCropped(true);
                connectLayer.setCropLeft(recordOperation.getCropLeft());
                connectLayer.setCropTop(recordOperation.getCropTop());
                connectLayer.setCropWidth(recordOperation.getCropWidth());
                connectLayer.setCropHeight(recordOperation.getCropHeight());
            }
            lsoLayer.setBrightnessPercent2X(recordOperation.getBrightnessPercent2X());
            lsoLayer.setContrastFilterPercent2X(recordOperation.getContrastFilterPercent2X());
            lsoLayer.setSaturationFilterPercent2X(recordOperation.getSaturationFilterPercent2X());
            lsoLayer.setSharpFilterPercent2X(recordOperation.getSharpFilterPercent2X());
            lsoLayer.setWhiteBalanceFilterPercent2X(recordOperation.getWhiteBalanceFilterPercent2X());
            lsoLayer.setHueFilterPercent2X(recordOperation.getHueFilterPercent2X());
            lsoLayer.setExposurePercent2X(recordOperation.getExposurePercent2X());
            lsoLayer.setOpacityPercent(recordOperation.getOpacityPercent());
            lsoLayer.setBeautyLevel(recordOperation.getBeauty());
            lsoLayer.setAudioVolume(recordOperation.getVolume());

            lsoLayer.setRotation(recordOperation.getRotate());
            lsoLayer.setScaledValue(recordOperation.getWidth(), recordOperation.getHeight());
            lsoLayer.setCenterPositionInView(recordOperation.getCenterPosition().x, recordOperation.getCenterPosition().y);
            lsoLayer.setLayerMirror(recordOperation.isHasHorizontalFlip(), recordOperation.isHasVerticalFlip());

            // The saved filter position indexes the resource helper's filter list and is also kept
            // on the wrapper for the next save; a position outside that list throws.
            lsoLayer.setFilter(VideoEditResourceUtil.getInstance(context).getFilters().get(recordOperation.getFilterPosition()).getFilter());
            connectLayer.setFilterPosition(recordOperation.getFilterPosition());


            // In, out and group animations with path index 0 are skipped. The others are resolved
            // from the resource helper by index, and group animations keep their saved start
            // times.
            if (recordOperation.getAnimationIn().getPathIndex() != 0)
                connectLayer.setLsoAnimationIn(VideoEditResourceUtil.getAnimationIn(context, recordOperation.getAnimationIn().getPathIndex()), recordOperation.getAnimationIn().getPathIndex(), false);
            if (recordOperation.getAnimationOut().getPathIndex() != 0)
                connectLayer.setLsoAnimationOut(VideoEditResourceUtil.getAnimationOut(context, recordOperation.getAnimationOut().getPathIndex()), recordOperation.getAnimationOut().getPathIndex(), false);
            if (recordOperation.getAnimationGroups().size() != 0) {
                for (int j = 0; j < recordOperation.getAnimationGroups().size(); j++) {
                    int order = recordOperation.getAnimationGroups().get(j).getPathIndex();
                    connectLayer.setLsoAnimationGroup(VideoEditResourceUtil.getAnimationGroup(context, order), order, recordOperation.getAnimationGroups().get(j).startTimeOfUs, false);
                }
            }
            // Background image, blur and colour are restored in that order. A colour is applied
            // only when the string is non-empty, starts with '#' and is not "#000000".
            if (!recordOperation.getBackgroundBitmapPath().isEmpty())
                connectLayer.setBackgroundPath(recordOperation.getBackgroundBitmapPath());
            if (recordOperation.getBackgroundVirtual() != 0)
                connectLayer.setBackgroundBlurLevel(recordOperation.getBackgroundVirtual());
            if (recordOperation.getBackgroundColor() != null && !"".equals(recordOperation.getBackgroundColor()) && recordOperation.getBackgroundColor().charAt(0) == '#' && !"#000000".equals(recordOperation.getBackgroundColor()))
                connectLayer.setBackgroundColor(Color.parseColor(recordOperation.getBackgroundColor()));

            if (recordOperation.isHasReverseOrder()) {  //  记录需要倒序的视频序号
                asyncOperationIndexes.add(i);
            }
            // The transition file is chosen from the saved path: "basic" selects the basic set,
            // "shade" the shade set, and anything else passes an empty string. The duration is the
            // value saveOperation computed, and the listener receives the index, the clip and that
            // duration.
            if (recordOperation.isHasTransition()) {
                int index = recordOperation.getTransitionIndex();
                connectLayer.setTransition(index, recordOperation.getTransitionPath().contains("basic") ? VideoEditResourceUtil.getBasicTransition(context, index)
                        : recordOperation.getTransitionPath().contains("shade") ? VideoEditResourceUtil.getShadeTransition(context, index) : "", recordOperation.getTransitionDuration(), false);
                if(onLoadVideoCacheListener != null)
                    onLoadVideoCacheListener.onSetTransition(index, i, recordOperation.getTransitionDuration());
            }
            // Key frames are replayed one by one with the position, opacity, rotation and scale
            // recorded for each time.
            if (recordOperation.getKeyFrameOperations() != null && recordOperation.getKeyFrameOperations().size() != 0) {
                List<RecordKeyFrameOperation> recordKeyFrameOperation = recordOperation.getKeyFrameOperations();
                for (int j = 0; j < recordKeyFrameOperation.size(); j++) {
                    connectLayer.setKeyFrame(recordKeyFrameOperation.get(j).atTimeUs, recordKeyFrameOperation.get(j).x, recordKeyFrameOperation.get(j).y, recordKeyFrameOperation.get(j).opacity, recordKeyFrameOperation.get(j).rotation, recordKeyFrameOperation.get(j).scaleWidth, recordKeyFrameOperation.get(j).scaleHeight, false);
                }
            }
        }
    }

    /**
     * Rebuilds overlays in record order. Stickers, watermarks, subtitles and audio are added
     * synchronously. For pip and effect entries, only the record index is queued for
     * loadAsyncPlayerOperation. A sticker or watermark that cannot be added is logged and skipped.
     */
    private void loadVideoPlayerOperation(RecordPlayerOperation recordPlayerOperation) {
        if (recordPlayerOperation.getElementLayers().size() == 0) {
            return;
        }
        for (int i = 0; i < recordPlayerOperation.getElementLayers().size(); i++) {

            RecordPlayerOperation.ElementLayer elementLayer = recordPlayerOperation.getElementLayers().get(i);
            // Entries with a null or empty type are ignored.
            if (elementLayer.elementType == null || "".equalsIgnoreCase(elementLayer.elementType))
                continue;

            switch (elementLayer.elementType) {
                case "sticker":
                    TotalLayer totalLayer = null;
                    LSOLayer lsoLayer = null;
                    // A sticker with an id was created from a decoded file and is rebuilt the same
                    // way. Otherwise, a non-empty path goes through addGifLayer with the sticker
                    // title string as its description.
                    if (!TextUtils.isEmpty(elementLayer.getId())) {   //　根据id添加的贴纸
                        totalLayer = addBitmapLayerById(elementLayer.getId(), elementLayer.getStartTimeUs(), elementLayer.getDurationUs(), "sticker", FileUtil.stringTranscode(elementLayer.getTextContent()));
                        if (totalLayer != null)
                            lsoLayer = totalLayer.getLsoLayer();
                    } else if (!"".equalsIgnoreCase(elementLayer.getPath())) {
                        totalLayer = addGifLayer(elementLayer.getPath(), elementLayer.getStartTimeUs(), elementLayer.getDurationUs(), "sticker", context.getResources().getString(R.string.jianying_dialog_StickerDialog_XML_textView_sticker));
                        if (totalLayer != null) {
                            lsoLayer = totalLayer.getLsoLayer();
                        }
                    }
                    if (lsoLayer == null) {
                        Log.e(" loadVideoCache  ", "  Loading cache video error :  sticker added fail    path = " + elementLayer.getPath());
                        break;
                    }
                    // The saved centre, size, rotation, mirroring and opacity replace the default
                    // size chosen when the layer was added.
                    lsoLayer.setCenterPositionInView(elementLayer.getCenterPosition().x, elementLayer.getCenterPosition().y);
                    lsoLayer.setScaledValue(elementLayer.getWidth(), elementLayer.getHeight());
                    lsoLayer.setRotation(elementLayer.getRotate());
                    lsoLayer.setLayerMirror(elementLayer.isHasHorizontalFlip(), elementLayer.isHasVerticalFlip());
                    lsoLayer.setOpacityPercent(elementLayer.getOpacityPercent());

                    if (elementLayer.getAnimationIn().getPathIndex() != 0)
                        totalLayer.setLsoAnimationIn(VideoEditResourceUtil.getAnimationIn(context, elementLayer.getAnimationIn().getPathIndex()), elementLayer.getAnimationIn().getPathIndex(), false);
                    if (elementLayer.getAnimationOut().getPathIndex() != 0)
                        totalLayer.setLsoAnimationOut(VideoEditResourceUtil.getAnimationOut(context, elementLayer.getAnimationOut().getPathIndex()), elementLayer.getAnimationOut().getPathIndex(), false);
                    if (elementLayer.getAnimationGroups().size() != 0) {
                        for (int j = 0; j < elementLayer.getAnimationGroups().size(); j++) {
                            int order = elementLayer.getAnimationGroups().get(j).getPathIndex();
                            totalLayer.setLsoAnimationGroup(VideoEditResourceUtil.getAnimationGroup(context, order), order, elementLayer.getAnimationGroups().get(j).getStartTimeOfUs(), false);
                        }
                    }

                    break;
                // Watermarks need a path. They come back through addBitmapLayer, then receive the
                // saved geometry, mirroring, opacity and animations in the same way as stickers.
                case "water_mark":
                    if (elementLayer.getPath().isEmpty())
                        break;
                    TotalLayer layer_waterMark = addBitmapLayer(elementLayer.getPath(), elementLayer.getStartTimeUs(), elementLayer.getDurationUs(), "water_mark", FileUtil.stringTranscode(elementLayer.getTextContent()));
                    LSOLayer layer_waterMark_lsoLayer = null;
                    if (layer_waterMark != null)
                        layer_waterMark_lsoLayer = layer_waterMark.getLsoLayer();
                    if (layer_waterMark_lsoLayer == null) {
                        Log.e(" loadVideoCache  ", " Loading cache video error :  water  mark  added fail  ");
                        break;
                    }
                    layer_waterMark_lsoLayer.setCenterPositionInView(elementLayer.getCenterPosition().x, elementLayer.getCenterPosition().y);
                    layer_waterMark_lsoLayer.setScaledValue(elementLayer.getWidth(), elementLayer.getHeight());
                    layer_waterMark_lsoLayer.setRotation(elementLayer.getRotate());
                    layer_waterMark_lsoLayer.setLayerMirror(elementLayer.isHasHorizontalFlip(), elementLayer.isHasVerticalFlip());
                    layer_waterMark_lsoLayer.setOpacityPercent(elementLayer.getOpacityPercent());

                    if (elementLayer.getAnimationIn().getPathIndex() != 0)
                        layer_waterMark.setLsoAnimationIn(VideoEditResourceUtil.getAnimationIn(context, elementLayer.getAnimationIn().getPathIndex()), elementLayer.getAnimationIn().getPathIndex(), false);
                    if (elementLayer.getAnimationOut().getPathIndex() != 0)
                        layer_waterMark.setLsoAnimationOut(VideoEditResourceUtil.getAnimationOut(context, elementLayer.getAnimationOut().getPathIndex()), elementLayer.getAnimationOut().getPathIndex(), false);
                    if (elementLayer.getAnimationGroups().size() != 0) {
                        for (int j = 0; j < elementLayer.getAnimationGroups().size(); j++) {
                            int order = elementLayer.getAnimationGroups().get(j).getPathIndex();
                            layer_waterMark.setLsoAnimationGroup(VideoEditResourceUtil.getAnimationGroup(context, order), order, elementLayer.getAnimationGroups().get(j).getStartTimeOfUs(), false);
                        }
                    }

                    break;
                // Subtitles are rendered again. A CustomText is filled with the saved content and
                // styling, its bitmap and TextInfo are added as a stored text layer, and the saved
                // rotation, centre and size are applied. Entries with empty content are dropped.
                case "subtitle":
                    if (!"".equalsIgnoreCase(elementLayer.getTextContent())) {
                        CustomText customText = new CustomText();
                        customText.setContent(FileUtil.stringTranscode(elementLayer.getTextContent()));
                        customText.setTextColor(elementLayer.getTextColor());
                        customText.setTextAlpha(elementLayer.getTextTransparency());
                        customText.setBorderColor(elementLayer.getTextBorderColor());
                        customText.setBorderStrokeWidth(elementLayer.getTextBorderSize());
                        customText.setShadowColor(elementLayer.getTextShaderColor());
                        customText.setBackgroundColor(elementLayer.getTextBackgroundColor());

                        TotalLayer subTotalLayer = addTextLayer(customText.getTextBitmap(), elementLayer.getStartTimeUs(), elementLayer.getDurationUs(), customText.getTextInfo(), true);
                        LSOLayer subLsoLayer = subTotalLayer.getLsoLayer();
                        subLsoLayer.setRotation(elementLayer.getRotate());
                        subLsoLayer.setCenterPositionInView(elementLayer.getCenterPosition().x, elementLayer.getCenterPosition().y);
                        subLsoLayer.setScaledValue(elementLayer.getWidth(), elementLayer.getHeight());
                    }
                    break;
                case "audio": {
                    LSOAudioLayer audioLayer = null;
                    if (!"".equalsIgnoreCase(elementLayer.getPath())) {
                        // Music stored under the lansongBox music cache folder is restored from
                        // the app's assets. The text after "music" is taken as the file name; for
                        // example, ".../cache/lansongBox/music/a.mp3" gives "/a.mp3".
                        if (elementLayer.getPath().contains("/cache/lansongBox/music")) {
                            String fileName = elementLayer.getPath().split("music")[1];
                            String fileInfo = FileUtil.copyAssets(context, "music", fileName);   //  复制asset文件到缓存目录
                            audioLayer = addAudioLayer(fileInfo, elementLayer.getStartTimeUs(), FileUtil.stringTranscode(elementLayer.getTextContent())).getLsoAudioLayer();
                        } else if (elementLayer.getPath().contains("/cache/lansongBox/sound")) {
                            String aasetsPath = "";
                            String fileName = "";

                            // Each of the four sound-effect cache folders maps to an asset folder
                            // of the same name, with the rest of the path as the file name. A path
                            // in none of them leaves both strings empty.
                            if (elementLayer.getPath().contains("/cache/lansongBox/sound_effect_cartoon")) {
                                fileName = elementLayer.getPath().split("/cache/lansongBox/sound_effect_cartoon")[1];
                                aasetsPath = "sound_effect_cartoon";
                            } else if (elementLayer.getPath().contains("/cache/lansongBox/sound_effect_musical")) {
                                fileName = elementLayer.getPath().split("/cache/lansongBox/sound_effect_musical")[1];
                                aasetsPath = "sound_effect_musical";
                            } else if (elementLayer.getPath().contains("/cache/lansongBox/sound_effect_spoof")) {
                                fileName = elementLayer.getPath().split("/cache/lansongBox/sound_effect_spoof")[1];
                                aasetsPath = "sound_effect_spoof";
                            } else if (elementLayer.getPath().contains("/cache/lansongBox/sound_effect_voice")) {
                                fileName = elementLayer.getPath().split("/cache/lansongBox/sound_effect_voice")[1];
                                aasetsPath = "sound_effect_voice";
                            }
                            String fileInfo = FileUtil.copyAssets(context, aasetsPath, fileName);   //  复制asset文件到缓存目录
                            audioLayer = addAudioLayer(fileInfo, elementLayer.getStartTimeUs(), FileUtil.stringTranscode(elementLayer.getTextContent())).getLsoAudioLayer();
                        } else if (elementLayer.getPath().contains(".wav")) {
                            // Other audio paths, ".wav" or not, are added only when
                            // FileUtil.dirIfNotExist returns true for them.
                            if (FileUtil.dirIfNotExist(elementLayer.getPath()))   //  检测文件是否存在
                                audioLayer = addAudioLayer(elementLayer.getPath(), elementLayer.getStartTimeUs(), FileUtil.stringTranscode(elementLayer.getTextContent())).getLsoAudioLayer();
                        } else {
                            if (FileUtil.dirIfNotExist(elementLayer.getPath()))   //  检测文件是否存在
                                audioLayer = addAudioLayer(elementLayer.getPath(), elementLayer.getStartTimeUs(), FileUtil.stringTranscode(elementLayer.getTextContent())).getLsoAudioLayer();
                        }
                    }
                    // The saved cut range and volume replace the trim that addAudioLayer chose
                    // from the playhead.
                    if (audioLayer != null) {
                        audioLayer.setCutDurationUs(elementLayer.getCutStartTimeUs(), elementLayer.getCutEndTimeUs());
                        audioLayer.setAudioVolume(elementLayer.getVolume());
                    }
                }
                break;
                // Picture-in-picture needs an asynchronous add, so only its record index is
                // queued, and only when it has a path.
                case "pip":
                    if (!"".equalsIgnoreCase(elementLayer.getPath())) {
                        asyncPlayerOperationIndexes.add(i);
                    }
                    break;
                // Effect entries are always queued; the third stage rebuilds them from their
                // colour and mask paths.
                case "effect":
                    asyncPlayerOperationIndexes.add(i);
                    break;
                default:
                    break;
            }

        }
    }


    /**
     * Reverses the queued clips one after another. Each completion advances asyncOperationIndex
     * and calls this method again, so only one reversal runs at a time. The effect and pip stage
     * starts when the queue is empty or the cursor has just reached its end, never while a
     * reversal is still in progress.
     */
    private void loadAsyncOperation(RecordPlayerOperation recordPlayerOperation, int loopIndex) {
        if (asyncOperationIndexes.size() == 0 || loopIndex >= asyncOperationIndexes.size()) {
            if (asyncOperationIndexes.size() == 0 || loopIndex == asyncOperationIndexes.size())
                loadAsyncPlayerOperation(recordPlayerOperation, asyncPlayerOperationIndex);   //     后一步，确保前一步已完成
            return;
        }
        int connectLayerIndex = asyncOperationIndexes.get(loopIndex);
        final RecordLayerOperation recordLayerOperation = recordPlayerOperation.getLayerOperations().get(connectLayerIndex);

        // onCompleted advances the cursor whatever the success flag says, so a failed reversal
        // does not stop the chain.
        if (recordLayerOperation.isHasReverseOrder()) {   //  设置了倒序
            reverseVideo(connectLayerIndex, true, new OnReverseVideoProgressListener() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onCompleted(boolean b) {
                    if (onLoadVideoCacheListener != null)
                        onLoadVideoCacheListener.onVideoReverse(connectLayerIndex);

                    asyncOperationIndex++;
                    loadAsyncOperation(recordPlayerOperation, asyncOperationIndex);
                }
            });
        }
    }

    /**
     * Stage three of draft loading. Deferred "effect" and "pip" elements are added one at a time.
     * Each completion callback bumps asyncPlayerOperationIndex and recurses, and onLoadCacheEnd
     * fires only when the index equals the list size. An effect or picture-in-picture whose asset
     * fails to build is skipped. If a callback returns with no layers, the index never advances.
     * The chain then stops there and onLoadCacheEnd is never called.
     */
    private void loadAsyncPlayerOperation(RecordPlayerOperation recordPlayerOperation, int index) {
        if (asyncPlayerOperationIndexes.size() == 0 || index >= asyncPlayerOperationIndexes.size()) {
            if (asyncPlayerOperationIndexes.size() == 0 || index == asyncPlayerOperationIndexes.size()) {
                if (onLoadVideoCacheListener != null)
                    onLoadVideoCacheListener.onLoadCacheEnd();
            }
            return;
        }
        final int elementLayerIndex = asyncPlayerOperationIndexes.get(index);
        final RecordPlayerOperation.ElementLayer elementLayer = recordPlayerOperation.getElementLayers().get(elementLayerIndex);
        String type = elementLayer.getElementType();
        switch (type) {
            case "effect":
                try {
                    // The effect is added again from the saved colour and mask files. Its start
                    // and length are then forced to the saved values, overriding the player's
                    // defaults.
                    LSOAsset lsoAsset = new LSOAsset(elementLayer.getMvEffectColorPath(), elementLayer.getMvEffectMaskPath());
                    editPlayer.addVideoEffectAsync(lsoAsset, elementLayer.getStartTimeUs(), false, new OnAddAssetProgressListener() {
                        @Override
                        public void onAddAssetProgress(int where, int frameIndex, int totalFrame) {

                        }

                        @Override
                        public void onAddAssetCompleted(List<LSOLayer> layers, boolean needResetTrackAsset) {
                            if (layers == null)
                                return;
                            mvEffect = layers.get(0);
                            if (mvEffect == null)
                                return;
                            mvEffect.setStartTimeOfComp(elementLayer.getStartTimeUs());
                            mvEffect.setDisplayDurationUs(elementLayer.getDurationUs());
                            mvColorPath = elementLayer.getMvEffectColorPath();
                            mvMaskPath = elementLayer.getMvEffectMaskPath();
                            // Reuses the interactive commit. mvEffect and its paths are set as if
                            // the effect had been previewed, and addLSOMvEffectComplete appends
                            // the wrapper and clears them.
                            addLSOMvEffectComplete();
                            asyncPlayerOperationIndex++;
                            loadAsyncPlayerOperation(recordPlayerOperation, asyncPlayerOperationIndex);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    asyncPlayerOperationIndex++;
                    loadAsyncPlayerOperation(recordPlayerOperation, asyncPlayerOperationIndex);
                }
                break;
            case "pip":
                if (!elementLayer.getPath().isEmpty()) {
                    try {
                        // By the time onAddComplete runs, addVideoLayerAsync has already appended
                        // the wrapper to addedLayers. The saved crop, trim, filter, colour
                        // adjustments, transform and animations are then applied to it, and the
                        // listener receives the wrapper.
                        addVideoLayerAsync(elementLayer.getPath(), elementLayer.getStartTimeUs(), new OnAddedLayerAsyncListener() {
                            @Override
                            public void onAddComplete(List<TotalLayer> addedTotalLayers) {
                                TotalLayer pictureInPictureLayer = addedTotalLayers.get(0);
                                LSOLayer lsoLayer = pictureInPictureLayer.getLsoLayer();
                                if (elementLayer.isHasCropped()) {
                                    pictureInPictureLayer.setHasCropped(true);
                                    lsoLayer.setCropRectPercent(elementLayer.getCropLeft(), elementLayer.getCropTop(), elementLayer.getCropWidth(), elementLayer.getCropHeight());
                                    pictureInPictureLayer.setCropLeft(elementLayer.getCropLeft());
                                    pictureInPictureLayer.setCropTop(elementLayer.getCropTop());
                                    pictureInPictureLayer.setCropWidth(elementLayer.getCropWidth());
                                    pictureInPictureLayer.setCropHeight(elementLayer.getCropHeight());
                                }
                                // The trim is restored with start = saved start time, length = cut
                                // end minus cut start, original start = cut start, and a last
                                // argument of cut end minus the layer's current duration. For
                                // example, a 2 s to 7 s cut on a layer lasting 10 s gives a length
                                // of 5 s and a last argument of -3 s.
                                pictureInPictureLayer.setCutDuration(elementLayer.getStartTimeUs(), (elementLayer.getCutEndTimeUs() - elementLayer.getCutStartTimeUs()), elementLayer.getCutStartTimeUs(), (elementLayer.getCutEndTimeUs() - pictureInPictureLayer.getDuration()), false);
                                lsoLayer.setFilter(VideoEditResourceUtil.getInstance(context).getFilters().get(elementLayer.getFilterPosition()).getFilter());
                                pictureInPictureLayer.setFilterPosition(elementLayer.getFilterPosition());
                                lsoLayer.setBrightnessPercent2X(elementLayer.getBrightnessPercent2X());
                                lsoLayer.setContrastFilterPercent2X(elementLayer.getContrastFilterPercent2X());
                                lsoLayer.setSaturationFilterPercent2X(elementLayer.getSaturationFilterPercent2X());
                                lsoLayer.setSharpFilterPercent2X(elementLayer.getSharpFilterPercent2X());
                                lsoLayer.setWhiteBalanceFilterPercent2X(elementLayer.getWhiteBalanceFilterPercent2X());
                                lsoLayer.setHueFilterPercent2X(elementLayer.getHueFilterPercent2X());
                                lsoLayer.setExposurePercent2X(elementLayer.getExposurePercent2X());
                                lsoLayer.setOpacityPercent(elementLayer.getOpacityPercent());
                                lsoLayer.setBeautyLevel(elementLayer.getBeauty());
                                lsoLayer.setAudioVolume(elementLayer.getVolume());
                                lsoLayer.setLayerMirror(elementLayer.isHasHorizontalFlip(), elementLayer.isHasVerticalFlip());
                                lsoLayer.setRotation(elementLayer.getRotate());
                                lsoLayer.setScaledValue(elementLayer.getWidth(), elementLayer.getHeight());
                                lsoLayer.setCenterPositionInView(elementLayer.getCenterPosition().x, elementLayer.getCenterPosition().y);

                                if (elementLayer.getAnimationIn().getPathIndex() != 0)
                                    pictureInPictureLayer.setLsoAnimationIn(VideoEditResourceUtil.getAnimationIn(context, elementLayer.getAnimationIn().getPathIndex()), elementLayer.getAnimationIn().getPathIndex(), false);
                                if (elementLayer.getAnimationOut().getPathIndex() != 0)
                                    pictureInPictureLayer.setLsoAnimationOut(VideoEditResourceUtil.getAnimationOut(context, elementLayer.getAnimationOut().getPathIndex()), elementLayer.getAnimationOut().getPathIndex(), false);
                                if (elementLayer.getAnimationGroups().size() != 0) {
                                    for (int j = 0; j < elementLayer.getAnimationGroups().size(); j++) {
                                        int order = elementLayer.getAnimationGroups().get(j).getPathIndex();
                                        pictureInPictureLayer.setLsoAnimationGroup(VideoEditResourceUtil.getAnimationGroup(context, order), order, elementLayer.getAnimationGroups().get(j).getStartTimeOfUs(), false);
                                    }
                                }
                                if (onLoadVideoCacheListener != null)
                                    onLoadVideoCacheListener.onAddedPIP(pictureInPictureLayer);
                                asyncPlayerOperationIndex++;
                                loadAsyncPlayerOperation(recordPlayerOperation, asyncPlayerOperationIndex);
                            }

                            @Override
                            public void onProgress(int where, int frameIndex, int totalFrame) {

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        asyncPlayerOperationIndex++;
                        loadAsyncPlayerOperation(recordPlayerOperation, asyncPlayerOperationIndex);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 记录所有操作
     *
     * @return
     */
    public String recordAllOperation() {
        // Captures the composition size, then one RecordLayerOperation per main clip and one
        // element per added layer, each stamped with its list index as its order. The whole record
        // is serialised with fastjson and returned as JSON text.
        RecordPlayerOperation recordPlayerOperation = new RecordPlayerOperation();
        recordPlayerOperation.setWidth(editPlayer.getCompWidth());
        recordPlayerOperation.setHeight(editPlayer.getCompHeight());
        List<RecordLayerOperation> layerOperations = new ArrayList<>();  //  视频图层操作
        List<RecordPlayerOperation.ElementLayer> elementLayers = new ArrayList<>();  //  其他图层操作

        if (connectLayers.size() != 0) {
            for (int i = 0; i < connectLayers.size(); i++) {
                RecordLayerOperation m = saveOperation(connectLayers.get(i));
                m.setOrder(i);
                layerOperations.add(m);
            }
        }
        if (addedLayers.size() != 0) {
            for (int i = 0; i < addedLayers.size(); i++) {
                // savePlayerOperation returns null only for a null wrapper, so every stored
                // overlay produces an element.
                RecordPlayerOperation.ElementLayer elementLayer = savePlayerOperation(recordPlayerOperation, addedLayers.get(i));
                if (elementLayer != null) {
                    elementLayer.setOrder(i);
                    elementLayers.add(elementLayer);
                }
            }
        }
        recordPlayerOperation.setLayerOperations(layerOperations);
        recordPlayerOperation.setElementLayers(elementLayers);
        String operation = JSON.toJSONString(recordPlayerOperation);
        return operation;
    }

    /**
     * Reads a clip's state back from two places. The player layer gives adjustments, transform,
     * timing, speed and the reverse flag; the wrapper gives path, filter index, animations,
     * background, trim flags, crop, transition and key frames. Returns null only for a null
     * wrapper.
     */
    private RecordLayerOperation saveOperation(ConnectLayer connectLayer) {
        if (connectLayer != null) {
            RecordLayerOperation recordOperation = new RecordLayerOperation();
            LSOLayer lsoLayer = connectLayer.getLsoConcatVideoLayer();
            recordOperation.setHasGreenMatting(lsoLayer.isGreenMatting());
            recordOperation.setPath(connectLayer.getPath());
            recordOperation.setFilterPosition(connectLayer.getFilterPosition());
            recordOperation.setBrightnessPercent2X(lsoLayer.getBrightnessPercent2X());
            recordOperation.setContrastFilterPercent2X(lsoLayer.getContrastFilterPercent2X());
            recordOperation.setSaturationFilterPercent2X(lsoLayer.getSaturationFilterPercent2X());
            recordOperation.setSharpFilterPercent2X(lsoLayer.getSharpFilterPercent2X());
            recordOperation.setWhiteBalanceFilterPercent2X(lsoLayer.getWhiteBalanceFilterPercent2X());
            recordOperation.setHueFilterPercent2X(lsoLayer.getHueFilterPercent2X());
            recordOperation.setExposurePercent2X(lsoLayer.getExposurePercent2X());
            recordOperation.setOpacityPercent(lsoLayer.getOpacityPercent());
            recordOperation.setBeauty(lsoLayer.getBeautyLevel());
            recordOperation.setVolume(lsoLayer.getAudioVolume());

            recordOperation.setAnimationIn(connectLayer.getAnimationIn());
            recordOperation.setAnimationOut(connectLayer.getAnimationOut());
            recordOperation.setAnimationGroups(connectLayer.getAnimationGroups());

            recordOperation.setRotate(lsoLayer.getRotation());
            recordOperation.setWidth(lsoLayer.getLayerWidth());
            recordOperation.setHeight(lsoLayer.getLayerHeight());
            recordOperation.setCenterPosition(new PointF(lsoLayer.getCenterPositionInView().x, lsoLayer.getCenterPositionInView().y));
            recordOperation.setHasHorizontalFlip(lsoLayer.isMirrorX());
            recordOperation.setHasVerticalFlip(lsoLayer.isMirrorY());
            recordOperation.setCutStartTimeUs(connectLayer.getCutStarTimeUs());
            recordOperation.setCutEndTimeUs(connectLayer.getCutEndTimeUs());

            recordOperation.setStartTimeUs(lsoLayer.getStartTimeOfComp());
            recordOperation.setDurationUs(lsoLayer.getDisplayDurationUs());
            recordOperation.setVariableSpeed(lsoLayer.getVideoSpeed());

            recordOperation.setHasReverseOrder(lsoLayer.isVideoReverse());
            recordOperation.setBackgroundBitmapPath(connectLayer.getBackgroundPath());
            recordOperation.setBackgroundColor(connectLayer.getBackgroundColor());
            recordOperation.setBackgroundVirtual(connectLayer.getBackgroundBlurLevel());
            recordOperation.setHasDurationClip(connectLayer.isHasDurationClip());
            recordOperation.setFirstDurationClip(connectLayer.isFirstDurationClip());

            // A transition is saved only when its path index is nonzero. Its length is the clip's
            // duration minus the comp time at which the transition starts; a duration of 5 s with
            // a start of 4.2 s saves 0.8 s.
            if (connectLayer.getTransitionPathIndex() != 0) {
                recordOperation.setTransitionIndex(connectLayer.getTransitionPathIndex());
                recordOperation.setTransitionPath(connectLayer.getTransitionPath());
                recordOperation.setTransitionDuration(connectLayer.getDuration() - connectLayer.getLsoConcatVideoLayer().getTransitionStartTimeOfComp());
                recordOperation.setHasTransition(true);
            }

            // Key frames are read by walking the position points. For the i-th point, the scale is
            // looked up at that point's time, while rotation and opacity are taken from the i-th
            // entry of their own lists. Those lists must therefore hold the same number of entries
            // in the same order as the position points.
            List<LSCoordinatePointLine.CoordinatePoint> coordinatePointList = connectLayer.lsCoordinatePointLine.getCoordinatePointList();
            List<RecordKeyFrameOperation> keyFrameOperations = new ArrayList<>();
            if (coordinatePointList.size() != 0) {
                for (int i = 0; i < coordinatePointList.size(); i++) {
                    RecordKeyFrameOperation recordKeyFrameOperation = new RecordKeyFrameOperation();
                    recordKeyFrameOperation.setX(coordinatePointList.get(i).x);
                    recordKeyFrameOperation.setY(coordinatePointList.get(i).y);
                    recordKeyFrameOperation.setAtTimeUs(coordinatePointList.get(i).atTimeUs);

                    // 缩放
                    recordKeyFrameOperation.setScaleWidth(connectLayer.lsScaleValueLine.getScaleWidth(coordinatePointList.get(i).atTimeUs));
                    recordKeyFrameOperation.setScaleHeight(connectLayer.lsScaleValueLine.getScaleHeight(coordinatePointList.get(i).atTimeUs));
                    // 旋转
                    recordKeyFrameOperation.setRotation(connectLayer.lsRotationLine.getRotationValueList().get(i).rotation);
                    // 透明度
                    recordKeyFrameOperation.setOpacity(connectLayer.lsOpacityLine.getOpacityValueList().get(i).opacity);

                    keyFrameOperations.add(recordKeyFrameOperation);
                }
            }

            if (connectLayer.isHasCropped()) {
                recordOperation.setHasCropped(true);
                recordOperation.setCropLeft(connectLayer.getCropLeft());
                recordOperation.setCropTop(connectLayer.getCropTop());
                recordOperation.setCropWidth(connectLayer.getCropWidth());
                recordOperation.setCropHeight(connectLayer.getCropHeight());
            }
            recordOperation.setKeyFrameOperations(keyFrameOperations);

            return recordOperation;
        }
        return null;
    }


    /**
     * Turns one added-layer wrapper into an element. The element type is the tag given when the
     * layer was added, the value loadVideoPlayerOperation switches on. Unknown type codes produce
     * an element with nothing set here.
     */
    private RecordPlayerOperation.ElementLayer savePlayerOperation(RecordPlayerOperation recordPlayerOperation, TotalLayer layer) {
        RecordPlayerOperation.ElementLayer elementLayer = recordPlayerOperation.new ElementLayer();
        if (layer != null) {
            LSOLayer lsoLayer;
            switch (layer.getType()) {
                // Type 1001 saves both the id and the path. Such layers may come from
                // addBitmapLayerById, which fills the id, or from addGifLayer or addBitmapLayer,
                // which fill the path.
                case 1001:
                    lsoLayer = layer.getLsoLayer();
                    elementLayer.setElementType(lsoLayer.getTag());
                    elementLayer.setId(layer.getResId());

                    elementLayer.setTextContent(layer.getDescription()); // 名称
                    elementLayer.setPath(layer.getPath());

                    elementLayer.setAnimationIn(layer.getAnimationIn());
                    elementLayer.setAnimationOut(layer.getAnimationOut());
                    elementLayer.setAnimationGroups(layer.getAnimationGroups());

                    elementLayer.setOpacityPercent(lsoLayer.getOpacityPercent());
                    elementLayer.setCenterPosition(new PointF(lsoLayer.getCenterPositionInView().x, lsoLayer.getCenterPositionInView().y));
                    elementLayer.setWidth(lsoLayer.getLayerWidth());
                    elementLayer.setHeight(lsoLayer.getLayerHeight());
                    elementLayer.setRotate(lsoLayer.getRotation());
                    elementLayer.setStartTimeUs(lsoLayer.getStartTimeOfComp());
                    elementLayer.setDurationUs(lsoLayer.getDisplayDurationUs());
                    elementLayer.setHasHorizontalFlip(lsoLayer.isMirrorX());
                    elementLayer.setHasVerticalFlip(lsoLayer.isMirrorY());
                    break;
                // Type 1004 saves everything the pip loader restores, including the cut range from
                // the player layer and the crop kept on the wrapper.
                case 1004:
                    lsoLayer = layer.getLsoLayer();
                    elementLayer.setElementType(lsoLayer.getTag());
                    elementLayer.setPath(layer.getPath());
                    elementLayer.setTextContent(layer.getDescription()); // 画中画名称

                    elementLayer.setFilterPosition(layer.getFilterPosition());

                    elementLayer.setBrightnessPercent2X(lsoLayer.getBrightnessPercent2X());
                    elementLayer.setContrastFilterPercent2X(lsoLayer.getContrastFilterPercent2X());
                    elementLayer.setSaturationFilterPercent2X(lsoLayer.getSaturationFilterPercent2X());
                    elementLayer.setSharpFilterPercent2X(lsoLayer.getSharpFilterPercent2X());
                    elementLayer.setWhiteBalanceFilterPercent2X(lsoLayer.getWhiteBalanceFilterPercent2X());
                    elementLayer.setHueFilterPercent2X(lsoLayer.getHueFilterPercent2X());
                    elementLayer.setExposurePercent2X(lsoLayer.getExposurePercent2X());
                    elementLayer.setOpacityPercent(lsoLayer.getOpacityPercent());
                    elementLayer.setBeauty(lsoLayer.getBeautyLevel());
                    elementLayer.setVolume(lsoLayer.getAudioVolume());
                    elementLayer.setHasHorizontalFlip(lsoLayer.isMirrorX());
                    elementLayer.setHasVerticalFlip(lsoLayer.isMirrorY());

                    elementLayer.setAnimationIn(layer.getAnimationIn());
                    elementLayer.setAnimationOut(layer.getAnimationOut());
                    elementLayer.setAnimationGroups(layer.getAnimationGroups());

                    elementLayer.setOpacityPercent(lsoLayer.getOpacityPercent());
                    elementLayer.setCenterPosition(new PointF(lsoLayer.getCenterPositionInView().x, lsoLayer.getCenterPositionInView().y));
                    elementLayer.setWidth(lsoLayer.getLayerWidth());
                    elementLayer.setHeight(lsoLayer.getLayerHeight());
                    elementLayer.setRotate(lsoLayer.getRotation());
                    elementLayer.setStartTimeUs(lsoLayer.getStartTimeOfComp());
                    elementLayer.setDurationUs(lsoLayer.getDisplayDurationUs());
                    elementLayer.setCutStartTimeUs(lsoLayer.getCutStartTimeUs());
                    elementLayer.setCutEndTimeUs(lsoLayer.getCutEndTimeUs());

                    if (layer.isHasCropped()) {
                        elementLayer.setHasCropped(true);
                        elementLayer.setCropLeft(layer.getCropLeft());
                        elementLayer.setCropTop(layer.getCropTop());
                        elementLayer.setCropWidth(layer.getCropWidth());
                        elementLayer.setCropHeight(layer.getCropHeight());
                    }

                    break;
                // Audio saves its own trim and volume. The path stored when it was added is what
                // the loader later copies from assets or checks before adding.
                case 1002:
                    LSOAudioLayer lsoAudioLayer = layer.getLsoAudioLayer();
                    elementLayer.setElementType(lsoAudioLayer.getTag());
                    elementLayer.setPath(layer.getPath());
                    elementLayer.setTextContent(layer.getDescription()); // 音频名称
                    elementLayer.setVolume(lsoAudioLayer.getAudioVolume());
                    elementLayer.setStartTimeUs(lsoAudioLayer.getStartTimeOfComp());
                    elementLayer.setDurationUs(lsoAudioLayer.getDisplayDurationUs());
                    elementLayer.setCutStartTimeUs(lsoAudioLayer.getCutStartTimeUs());
                    elementLayer.setCutEndTimeUs(lsoAudioLayer.getCutEndTimeUs());

                    break;
                // Text style comes from the TextInfo that addTextLayer attached as the layer's
                // user object, so every 1005 layer must carry one for this cast.
                case 1005:
                    lsoLayer = layer.getLsoLayer();
                    elementLayer.setElementType(lsoLayer.getTag());
                    elementLayer.setId(layer.getResId());
                    TextInfo textInfo = (TextInfo) lsoLayer.getUserObject();         //  获取文字信息

                    elementLayer.setTextContent(textInfo.getContent());  // 文字内容
                    elementLayer.setTextColor(textInfo.getTextColor());
                    elementLayer.setTextTransparency(textInfo.getTextAlpha()); // 透明度
                    elementLayer.setTextShaderColor(textInfo.getShadowColor());
                    elementLayer.setTextBorderColor(textInfo.getBorderColor());
                    elementLayer.setTextBorderSize(textInfo.getBorderStrokeWidth());
                    elementLayer.setTextBackgroundColor(textInfo.getBackgroundColor());

                    elementLayer.setOpacityPercent(lsoLayer.getOpacityPercent());
                    elementLayer.setCenterPosition(new PointF(lsoLayer.getCenterPositionInView().x, lsoLayer.getCenterPositionInView().y));
                    elementLayer.setWidth(lsoLayer.getLayerWidth());
                    elementLayer.setHeight(lsoLayer.getLayerHeight());
                    elementLayer.setRotate(lsoLayer.getRotation());
                    elementLayer.setStartTimeUs(lsoLayer.getStartTimeOfComp());
                    elementLayer.setDurationUs(lsoLayer.getDisplayDurationUs());
                    break;
                // Alpha effects save their two file paths and the wrapper's start and duration.
                // Other effects save the LSOEffect's tag, their path and the same timing.
                case 1003:

                    if (layer.isMvEffect()) {
                        LSOLayer influenceLayer = layer.getInfluenceLayer();
                        elementLayer.setTextContent(layer.getDescription());
                        elementLayer.setElementType(influenceLayer.getTag());

                        elementLayer.setMvEffectColorPath(layer.getColorPath());
                        elementLayer.setMvEffectMaskPath(layer.getMaskPath());

                        elementLayer.setStartTimeUs(layer.getStartTime());
                        elementLayer.setDurationUs(layer.getDuration());
                    } else {

                        elementLayer.setTextContent(layer.getDescription());
                        elementLayer.setElementType(layer.getLsoEffect().getTag());
                        elementLayer.setPath(layer.getPath());

                        elementLayer.setStartTimeUs(layer.getStartTime());
                        elementLayer.setDurationUs(layer.getDuration());


                    }

                    break;
                default:
                    break;
            }
            return elementLayer;
        }
        return null;
    }


    /**
     * Sums cut end minus cut start over all main clips; clips cut to 2 to 5 s and 0 to 4 s give 7
     * s. Returns -1 only when currentPosition is -1.
     */
    public long getCutDurationUs() {
        if (currentPosition != -1) {
            long time = 0;
            for (int i = 0; i < connectLayers.size(); i++) {
                time += connectLayers.get(i).getLsoConcatVideoLayer().getCutEndTimeUs() - connectLayers.get(i).getLsoConcatVideoLayer().getCutStartTimeUs();
            }
            return time;
        }
        return -1;
    }

    /**
     * Adds a key frame at the current clip's relative time unless that clip's inKeyFrame flag is
     * set.
     */
    public void setKeyFrameManual(long timeUs) {
        if (getCurrentConnectLayer() != null && !getCurrentConnectLayer().inKeyFrame) {
            long index = calculateRelativeTime(timeUs);
            getCurrentConnectLayer().setKeyFrame(index);
        }
    }

    /**
     * Adds or updates a key frame at the relative time, but only when the current clip already has
     * key frames; inKeyFrame is not checked.
     */
    public void setKeyFrameAuto(long timeUS) {

        if (getCurrentConnectLayer() != null && getCurrentConnectLayer().hasKeyFrame) {
            long index = calculateRelativeTime(timeUS);
            getCurrentConnectLayer().setKeyFrame(index);
        }
    }

    /**
     * Asks the current clip for its key-framed values at the relative time when it has key frames.
     */
    public void setValueAtTimeUs(long timeUS) {
        if (getCurrentConnectLayer() != null && getCurrentConnectLayer().hasKeyFrame) {
            long index = calculateRelativeTime(timeUS);
            getCurrentConnectLayer().getValueAtTimeUs(index);

        }
    }

    public void updateKeyFrame() {
        if (getCurrentConnectLayer() != null)
            getCurrentConnectLayer().updateKeyFrame();
    }

    /**
     * Looks for a key frame at the current clip's relative time; clips without key frames are
     * skipped.
     */
    public void findKeyFrame(long timeUs) {
        if (getCurrentConnectLayer() != null && getCurrentConnectLayer().hasKeyFrame) {
            long relativeTime = calculateRelativeTime(timeUs);
            getCurrentConnectLayer().findKeyFrame(relativeTime);
        }
    }

    /**
     * Removes a key frame by position only when the current clip has both hasKeyFrame and
     * inKeyFrame set.
     */
    public void removeKeyFrame(int position) {
        if (getCurrentConnectLayer() != null && getCurrentConnectLayer().hasKeyFrame && getCurrentConnectLayer().inKeyFrame) {
            getCurrentConnectLayer().removeKeyFrame(position);
        }
    }

    /**
     * Clears the key frames of the clip at position when it has any; other clips are untouched.
     */
    public void removeVideoAllKeyFrame(int position) {

        for (int i = 0; i < connectLayers.size(); i++) {
            if (connectLayers.get(i).hasKeyFrame && i == position) {
                connectLayers.get(i).deleteAllKeyFrame();
            }
        }
    }

    /**
     * 删除连接图层中的所有关键帧
     */
    public void removeAllKeyFrame() {

        for (int i = 0; i < connectLayers.size(); i++) {
            connectLayers.get(i).deleteAllKeyFrame();
        }
    }

    /**
     * Removes every animation from each clip's player layer and empties each wrapper's animation
     * group list, when that list exists.
     */
    public void removeAllLayerAnimationGroup() {
        for (int i = 0; i < connectLayers.size(); i++) {
            connectLayers.get(i).getLsoConcatVideoLayer().removeAllAnimationList();
            if (connectLayers.get(i).getLsoAnimationGroup() != null) {
                connectLayers.get(i).getLsoAnimationGroup().clear();
            }

        }
    }

    /**
     * 添加视频图层　如画中画
     *
     * @param assetPath 资源路径
     *
     */
    public void addVideoLayerAsync(String assetPath, long insertTime, final OnAddedLayerAsyncListener listener) throws Exception {
        // An empty path throws before the player is called.
        if (assetPath.isEmpty()) {
            throw new Exception(" resource path is null ");
        }
        LSOAsset asset = new LSOAsset(assetPath);
        // The layer is added at insertTime, but its trim is computed from the playhead when the
        // callback runs: the smaller of the time from the playhead to the end and the layer's own
        // length. The draft loader overrides this trim afterwards with setCutDuration.
        editPlayer.addAssetAsync(asset, insertTime, new OnAddAssetProgressListener() {
            @Override
            public void onAddAssetProgress(int where, int frameIndex, int totalFrame) {
                if (listener != null) {
                    listener.onProgress(where, frameIndex, totalFrame);
                }
            }

            @Override
            public void onAddAssetCompleted(List<LSOLayer> lsoLayders, boolean needResetTrackAsset) {
                List<TotalLayer> layers = new ArrayList<>();
                // Only the first returned layer is used. pipScaleSize scales it to 80% of the
                // composition along its limiting side, and it is tagged "pip" with type code 1004.
                LSOLayer layer = lsoLayders.get(0);
                LSOSize pipSize = pipScaleSize(new LSOSize(editPlayer.getCompWidth(), editPlayer.getCompHeight()), new LSOSize(layer.getLayerWidth(), layer.getLayerHeight()));
                layer.setScaledValue(pipSize.width, pipSize.height);

                layer.setCutDurationUs(0, Math.min(editPlayer.getDurationUs() - editPlayer.getCurrentTimeUs(), layer.getDisplayDurationUs()));
                layer.setTag("pip");


                TotalLayer totalLayer = new TotalLayer(layer, 1004, assetPath, addedLayers.size() - 1);
                totalLayer.setDescription("画中画");
                totalLayer.setPath(assetPath);

                layers.add(totalLayer);

                // The wrapper is appended before onAddComplete, so listeners see it in
                // addedLayers. onAddedLayerListener is not called here.
                addedLayers.add(totalLayer);
                if (listener != null) {
                    listener.onAddComplete(layers);
                }
            }
        });
    }

    /**
     * When the composition's ratio is wider than the source's, the layer takes 80% of the
     * composition height and its width follows the source ratio. When narrower, it takes 80% of
     * the width; when equal, 80% of both. Example: composition 1080×1920 and source 1920×1080, so
     * the source is wider; width = 864 and height = 864 / 1920 × 1080 = 486.
     */
    public LSOSize pipScaleSize(LSOSize editRatio, LSOSize sourceSize) {
        LSOSize scaleSize = new LSOSize(0f, 0f);
        if (editRatio.ratio > sourceSize.ratio) {
            scaleSize.height = 0.8f * editRatio.height;
            float pipRatio = scaleSize.height / sourceSize.height;
            scaleSize.width = pipRatio * sourceSize.width;
        } else if (editRatio.ratio < sourceSize.ratio) {
            scaleSize.width = 0.8f * editRatio.width;
            float pipRatio = scaleSize.width / sourceSize.width;
            scaleSize.height = pipRatio * sourceSize.height;
        } else {
            scaleSize.width = editRatio.width * 0.8f;
            scaleSize.height = editRatio.height * 0.8f;
        }
        return scaleSize;
    }

    /**
     * Empties and drops both lists and cancels the player. Afterwards, any method that uses the
     * lists or the player fails.
     */
    public void clean() {
        if (connectLayers != null) {
            connectLayers.clear();
            connectLayers = null;
        }
        if (addedLayers != null) {
            addedLayers.clear();
            addedLayers = null;
        }
        if (editPlayer != null) {
            editPlayer.cancel();
            editPlayer = null;
        }
    }

    /**
     * Returns null when currentPosition is outside the list.
     */
    public ConnectLayer getCurrentConnectLayer() {
        if (currentPosition >= 0 && currentPosition < connectLayers.size()) {
            return connectLayers.get(currentPosition);
        }
        return null;
    }

    /**
     * Start time of each clip in whole seconds, truncated; 2,750,000 µs gives 2. Returns null when
     * there are no clips.
     */
    public List<Integer> getAllVideoStartTime() {
        if (connectLayers == null || connectLayers.size() == 0)
            return null;
        List<Integer> startTime = new ArrayList<>();
        for (int i = 0; i < connectLayers.size(); i++) {
            startTime.add((int) (connectLayers.get(i).getStartTimeUs() / 1000 / 1000));
        }
        return startTime;
    }


    public LSOLayer getCurrentLayer() {
        if (currentPosition >= 0 && currentPosition < connectLayers.size()) {
            return connectLayers.get(currentPosition).getLsoConcatVideoLayer();
        }

        return null;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Returns null for an index outside the list. Many callers here use the result directly, so
     * they need a valid index.
     */
    public ConnectLayer getConnectLayer(int position) {
        if (position >= 0 && position < connectLayers.size()) {
            return connectLayers.get(position);
        }
        return null;
    }

    /**
     * Same range check as getConnectLayer, returning the clip's player layer.
     */
    public LSOLayer getLayerByIndex(int position) {
        if (position >= 0 && position < connectLayers.size()) {
            return connectLayers.get(position).getLsoConcatVideoLayer();
        }
        return null;
    }

    /**
     * Sets the index without notifying onCurrentLayerChangeListener and without changing
     * selection, unlike checkLayer.
     */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    public LSOEditPlayer getEditPlayer() {
        return editPlayer;
    }

    public void setOnAddedLayerListener(OnAddedLayerListener onAddedLayerListener) {
        this.onAddedLayerListener = onAddedLayerListener;
    }

    public List<ConnectLayer> getConnectLayers() {
        return connectLayers;
    }

    public void setOnCurrentLayerChangeListener(OnCurrentLayerChangeListener onCurrentLayerChangeListener) {
        this.onCurrentLayerChangeListener = onCurrentLayerChangeListener;
    }

    /**
     * Cancels the transition held by the clip at position; out-of-range positions are ignored.
     */
    public void removeTransition(int position) {
        if (position >= 0 && position < connectLayers.size()) {
            connectLayers.get(position).getLsoConcatVideoLayer().cancelTransition();
        }
    }

    public long getTotalDurationUs() {
        return mTotalDurationUs;
    }

    /**
     * 图层手动切换，控制currentPosition的切换
     *
     * @param newSelectPosition
     */
    public void checkLayer(int newSelectPosition) {

        // Every layer is deselected first, even when the new position is then rejected, so an
        // invalid index leaves nothing selected.
        unselectedAllLayer();  //  取消对所有图层的选择

        // -1 or an index past the end leaves currentPosition unchanged.
        if (newSelectPosition == -1 || newSelectPosition >= connectLayers.size()) {
            return;
        }
        getLayerByIndex(newSelectPosition).setSelected(true);
        if (currentPosition != newSelectPosition) {
            // The listener runs before currentPosition is updated, so getCurrentPosition() still
            // returns the old index inside it. The new index goes first: the view's
            // onCheckedAutoScroll(curIndex, lastIndex, toCurrent) scrolls to the first one.
            if (onCurrentLayerChangeListener != null)
                onCurrentLayerChangeListener.onCurrentLayerChange(newSelectPosition, currentPosition, true);
        }
        currentPosition = newSelectPosition;
    }

    /**
     * 根据时间自动切换图层
     * @param currentTimeUs
     */
    public void autoChangeCurrentPosition(long currentTimeUs) {
        // With a single clip, the index is forced to 0 without notifying the listener.
        if (connectLayers.size() == 1) {
            currentPosition = 0;
            return;
        }

        // Subtracts clip lengths from the playhead until it falls inside a clip; a time exactly at
        // a clip's end stays with that clip. Example: clips of 4 s and 6 s, playhead 5 s: 5 - 4 =
        // 1 > 0, then 1 - 6 = -5, so index 1. A playhead past the total changes nothing.
        for (int i = 0; i < connectLayers.size(); i++) {
            currentTimeUs -= getLayerByIndex(i).getThumbnailDurationUs();
            if (currentTimeUs > 0) {
                continue;
            }
            // After the loop step, currentTimeUs is minus the time left in clip i. With 0.5 s left
            // and a 1 s transition duration on that clip, -0.5 + 1 > 0, so the switch is held
            // back.
            if (currentPosition != i) {
                // 仍在转场时间内时不切换图层
                if (getConnectLayer(i).getTransitionDurationUs() != 0 && currentTimeUs + getConnectLayer(i).getTransitionDurationUs() > 0)
                    return;

                // The old index is passed first and the new one second, the reverse of
                // checkLayer's order, and the flag is false.
                if (onCurrentLayerChangeListener != null)
                    onCurrentLayerChangeListener.onCurrentLayerChange(currentPosition, i, false);
                currentPosition = i;
            }
            break;
        }
    }


    /**
     * Recomputes the total duration and thumbnail width by summing every clip from zero.
     */
    public void updateInfo() {
        mTotalDurationUs = 0;
        mVideoThumbnailsWidth = 0;
        for (int i = 0; i < connectLayers.size(); i++) {
            mTotalDurationUs += connectLayers.get(i).getDuration();
            mVideoThumbnailsWidth += connectLayers.get(i).getThumbnailsWidth();
        }
    }


    /**
     * checkLayer passes (new, old, true) and autoChangeCurrentPosition passes (old, new, false),
     * so implementations must read the flag to know the argument order.
     */
    public interface OnCurrentLayerChangeListener {
        void onCurrentLayerChange(int last, int current, boolean cancel);
    }

    /**
     * onAddVideo gets every filled index in one batch. onInsertVideo fires before the list
     * changes, onDeleteVideo fires before renumbering, and onReplaceVideo also fires after a speed
     * change.
     */
    public interface OnConnectVideoEventListener {
        void onAddVideo(int[] position);

        void onInsertVideo(int position);

        void onReplaceVideo(int position);

        void onDeleteVideo(int position);

    }

    /**
     * The second argument of onAddLayer receives the new layer's tag, such as "effect",
     * "subtitle", "audio" or the caller's assetId, not the display description.
     */
    public interface OnAddedLayerListener {
        void onAddLayer(TotalLayer totalLayer, String description);

        void onDeleteAddedLayer(TotalLayer totalLayer);
    }

    /**
     * Progress and the returned player layers for connecting or replacing main clips.
     */
    public interface OnConnectVideoListener {
        void onProgress(int where, int frameIndex, int totalFrame);

        void onComplete(List<LSOLayer> layers);
    }

    /**
     * Used by addVideoLayerAsync; the list holds exactly one wrapper.
     */
    public interface OnAddedLayerAsyncListener {

        void onProgress(int where, int frameIndex, int totalFrame);

        void onAddComplete(List<TotalLayer> addedTotalLayers);
    }

    /**
     * Progress and the returned layers for an alpha effect preview.
     */
    public interface OnAddedMvLayerProgressListener {
        void onProgress(int where, int frameIndex, int totalFrame);

        void onComplete(List<LSOLayer> layers);
    }

    /**
     * Progress and the player's success flag for a clip reversal.
     */
    public interface OnReverseVideoProgressListener {
        void onProgress(int progress);

        void onCompleted(boolean ret);
    }

    /**
     * Events from a draft load. onLoadCacheEnd comes last, after the reversal and the effect and
     * pip stages.
     */
    public interface OnLoadVideoCacheListener{
        void onLoadCacheEnd();
        void onAddedPIP(TotalLayer pictureInPictureLayer);
        void onVideoReverse(int index);
        /**
         * duration receives the cut end minus the clip's original duration, as computed in
         * loadVideoCache.
         */
        void onCutoffVideo(int index, long startTime, long duration);
        /**
         * Arguments are the transition path index, the clip index and the saved transition
         * duration.
         */
        void onSetTransition(int transitionPathIndex, int layerIndex, long duration);
    }

    /**
     * Mutable width and height pair. ratio is computed once in the constructor and does not follow
     * later field changes; stickerScaleSize and pipScaleSize change fields after construction. A
     * zero height gives an infinite or NaN ratio, because this is float division.
     */
    public class LSOSize {

        public float width;
        public float height;
        public float ratio;

        public LSOSize(float width, float height) {
            this.width = width;
            this.height = height;
            this.ratio = width / height;
        }
    }


    /**
     * Stores the ratio and asks the player to create the composition at that ratio; the player
     * calls onCreateListener.
     */
    public void setVideoSizeRatio(LSORatioType lsoRatioType, OnCreateListener onCreateListener) {
        this.lsoRatioType = lsoRatioType;
        editPlayer.onCreateAsync(lsoRatioType, onCreateListener);
    }

    public void setOnConnectVideoEventListener(OnConnectVideoEventListener onConnectVideoEventListener) {
        this.onConnectVideoEventListener = onConnectVideoEventListener;
    }

    /**
     * Reaches only ConnectLayer wrappers created after this call.
     */
    public void setOnKeyFrameListener(CommonLayer.OnKeyFrameListener onKeyFrameListener) {
        this.onKeyFrameListener = onKeyFrameListener;
    }

    /**
     * Reaches only ConnectLayer wrappers created after this call.
     */
    public void setOnPassKeyFrameListener(CommonLayer.OnPassKeyFrameListener onPassKeyFrameListener) {
        this.onPassKeyFrameListener = onPassKeyFrameListener;
    }

    /**
     * Sums the animation group sizes of all main clips. Each wrapper's group list must be non-null
     * here, and null connectLayers gives 0.
     */
    public int getConnectLayerAnimationCount() {
        if (connectLayers == null) {
            return 0;
        }
        int num = 0;
        for (int i = 0; i < connectLayers.size(); i++) {
            num += connectLayers.get(i).getLsoAnimationGroup().size();
        }
        return num;
    }

    //  ====================================== 视频变速 ====================================

    public void setVideoSpeed(float speed) {
        // Ignores currentPosition -1 and speeds of zero or less; the overload below also rejects
        // speeds under 0.1.
        if (currentPosition == -1 || speed <= 0)
            return;

        setVideoSpeed(currentPosition, speed);
    }

    /**
     * Applies the speed on the clip's player layer and marks the clip trim-first if it was already
     * trimmed. It then drops all the clip's key frames and reports the clip through
     * onReplaceVideo. position must be a valid index.
     */
    public void setVideoSpeed(int position, float speed) {

        if (speed < 0.1f)
            return;

        getConnectLayer(position).getLsoConcatVideoLayer().setVideoSpeed(speed);

        if (getConnectLayer(position).isHasDurationClip() == true)  //  已剪切过则标记为先剪切
            getConnectLayer(position).setFirstDurationClip(true);

        removeVideoAllKeyFrame(position);

        if (onConnectVideoEventListener != null)
            onConnectVideoEventListener.onReplaceVideo(position);
    }
}
