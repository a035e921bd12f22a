/*
 * Holds one layer's timing and size metadata, its key frames, a crop rectangle and a bitmap, and
 * stages the layer's content source for a GL consumer. setSource and setStaticBitmap stage an
 * image (state 1), and scheduleSource stages a video range (state 2). render consumes the staged
 * state: it replaces the texture or FrameReader, marks the layer dirty and returns the state to 0.
 * getFrameAt then reads frames from that reader. When the pending-reset flag is set, the next
 * staging also pushes the source into the SegmentCache singleton.
 */
package com.lansosdk.aex.layer;

import android.graphics.Bitmap;

import com.lansosdk.box.LSOLog;
import com.lansosdk.box.LSOScaleType;
import com.lansosdk.box.MediaInfoReader;
import com.lansosdk.box.BitmapAsset;
import com.lansosdk.box.GlPen;
import com.lansosdk.box.TextureUtil;
import com.lansosdk.box.ProgressCallback;
import com.lansosdk.box.TimeUtil;
import com.lansosdk.box.FrameReader;
import app.media.data.effect.keyframe.FrameParams;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImageLayer {


    public String imageName;
    public int imageWidth;
    public int imageHeight;
    private int cropX;
    private int cropY;
    private int cropWidth;
    private int cropHeight;

    public long durationUs;

    /**
     * Monitor shared by staging, render, getFrameAt and releaseDecoder, so the reader is not
     * swapped out while a frame is being read.
     */
    private Object lock = new Object();

    public String imageId;
    public float compHeight;
    public int inFrame;
    public int outFrame;
    public int totalFrames;
    public long startUs;
    public final ScanStatusListener info;
    public float compWidth;

    public float playbackRate;

    public long cacheTimeUs;
    private ArrayList<FrameParams> keyFrames = new ArrayList<FrameParams>();

    public ImageLayer() {
        info = null;
    }

    /**
     * Loads the initial bitmap from the listener's path at its width and height. Info must be
     * non-null here, and also later for setImagePath.
     */
    public ImageLayer(final ScanStatusListener info) {
        this.info = info;
        bitmap = TimeUtil.loadBitmap(info.path, info.width, (int) info.height);
    }

    private int textureId = -1;

    private FrameReader frameReader;

    /**
     * Called before setSource and setStaticBitmap stage new content, so an earlier staged video
     * cannot be applied in its place. The current texture and reader are left alone.
     */
    private void resetState() {
        synchronized (lock) {
            state.set(0);
            pendingSource = null;
        }
    }

    private int bitmapWidth;
    private int bitmapHeight;

    public final int getBitmapWidth() {
        return bitmapWidth;
    }

    public final int getBitmapHeight() {
        return bitmapHeight;
    }

    private int progress = 0;

    public final int getProgress() {
        synchronized (this) {
            return progress;
        }
    }

    public final void pauseDecoder() {
        if (frameReader != null) {
            frameReader.pause();
        }
    }

    /**
     * Clears staging first, then releases the reader under lock, so a concurrent getFrameAt sees
     * either the old reader or null.
     */
    public final void releaseDecoder() {
        resetState();
        synchronized (lock) {
        if (frameReader != null) {
            frameReader.release();
            frameReader = null;
        }
        pendingSource = null;
        }
    }

    public long timeoutUs = 40000;

    public Bitmap bitmap = null;

    /**
     * Returns whatever the FrameReader yields for timeUs, or -1 when render has not started a
     * video reader.
     */
    public final int getFrameAt(long timeUs) {
        int result;
        synchronized (lock) {
            if (frameReader != null) {
                result = frameReader.readFrame(timeUs);
            } else {
                LSOLog.e("getFrameAtTimeUs ERROR. draw is null");
                result = -1;
            }
        }
        return result;
    }

    /**
     * Indices at or past the end clamp to the last key frame; for example, with three frames,
     * index 5 returns element 2. An empty list or a negative index throws
     * IndexOutOfBoundsException.
     */
    public final synchronized FrameParams getKeyFrame(int index) {
        if (index > keyFrames.size()) {
            return keyFrames.get(keyFrames.size() - 1);
        } else if (index == keyFrames.size()) {
            return keyFrames.get(keyFrames.size() - 1);
        } else {
            return keyFrames.get(index);
        }
    }

    public final void setCrop(int x, int y, int w, int h) {
        cropX = x;
        cropY = y;
        cropWidth = w;
        cropHeight = h;
        // Consumers poll isCropChanged. Every getCrop getter clears this flag, so check the flag
        // before reading the four values.
        cropChanged.set(true);
    }

    /**
     * Null or recycled bitmaps are ignored. The previous bitmap is recycled here, so no other
     * holder may keep drawing it.
     */
    public final void setBitmap(Bitmap newBitmap) {
        if (newBitmap != null && !newBitmap.isRecycled()) {
            synchronized (this) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                bitmap = newBitmap;
                dirty.set(true);
            }
        }
    }

    public final synchronized void addKeyFrame(FrameParams frame) {
        keyFrames.add(frame);
    }

    // 属性
    private AtomicBoolean pendingReset = new AtomicBoolean(false);
    private AtomicBoolean cropChanged = new AtomicBoolean(false);

    public BitmapAsset source = null;

    /**
     * Stages the asset as state 1. When pendingReset is set, progress restarts and SegmentCache
     * receives the asset path with no MediaInfoReader, which makes its next prepare run the image
     * segmenter.
     */
    public final void setSource(BitmapAsset source) {
        resetState();
        synchronized (lock) {
            this.source = source;
            if (pendingReset.get()) {
                progress = 0;
                SegmentCache.getInstance().setSource(source.path, null, 0, 0);
                pendingReset.set(false);
            }
            state.set(1);
        }
    }

    /**
     * Needs info to be non-null for the target size; a null or empty path leaves the current
     * bitmap untouched.
     */
    public final void setImagePath(String path) {
        synchronized (this) {
            if (path != null && !path.isEmpty()) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                bitmap = TimeUtil.loadBitmap(path, info.width, (int) info.height);
                dirty.set(true);
            } else {
                return;
            }

        }
    }

    /**
     * One-shot flag: the next setSource or scheduleSource consumes it and clears it.
     */
    public final void setPendingReset(boolean value) {
        pendingReset.set(value);
    }

    public final boolean isReady() {
        return info != null && bitmap != null;
    }

    public MediaInfoReader pendingSource = null;
    private long pendingStartUs = 0;

    public LSOScaleType scaleType = LSOScaleType.CROP_FILL_COMPOSITION;


    private AtomicBoolean dirty = new AtomicBoolean(false);

    /**
     * 0 means nothing staged, 1 an image staged and 2 a video staged. render acts only on a
     * nonzero value and sets it back to 0.
     */
    private AtomicInteger state = new AtomicInteger(0);


    /**
     * 设置待解码的视频源, 需要时通过 SegmentCache.getInstance().setSource() 更新.
     */
    public final synchronized boolean scheduleSource(MediaInfoReader mediaInfoReader, long startUs) {
        // Holds this and then lock, in that order. The decode window ends at startUs plus
        // durationUs; for example, a start of 2,000,000 and a duration of 3,000,000 give an end of
        // 5,000,000 microseconds. Always returns true.
        synchronized (lock) {
            pendingSource = mediaInfoReader;
            pendingStartUs = startUs;
            if (pendingReset.get()) {
                progress = 0;
                SegmentCache.getInstance().setSource(mediaInfoReader.filePath, mediaInfoReader, startUs, (durationUs + startUs));
                pendingReset.set(false);
            }
            state.set(2);
            return true;
        } // end of synchronized
    }

    /**
     * 应用待处理的图片或视频源.
     */
    public final boolean render(final GlPen glPen, final ProgressCallback drawer) {
        // Returns false when nothing is staged. Otherwise the old reader and texture are discarded
        // first, even if the new source proves unusable, and the callback is told progress 0.
        synchronized (lock) {
        if (state.get() == 0) {
            return false;
        } else {
            if (frameReader != null) {
                frameReader.release();
                frameReader = null;
            }

            TextureUtil.deleteTexture(textureId);
            textureId = -1;
            drawer.onProgress(0);
            Bitmap sourceBitmap;
            // For an image, the asset's bitmap becomes a new texture and its size is recorded. A
            // null source, as after setStaticBitmap, leaves textureId at -1.
            if (state.get() == 1) {
                if (source != null) {
                    sourceBitmap = source.getBitmap();
                } else {
                    sourceBitmap = null;
                }

                if (sourceBitmap != null) {
                    textureId = TextureUtil.loadTexture(sourceBitmap, -1, false);
                    bitmapWidth = sourceBitmap.getWidth();
                    bitmapHeight = sourceBitmap.getHeight();
                }

                pendingSource = null;
            }

            // For a video, the reader decodes from pendingStartUs for durationUs and reports
            // progress through drawer. A start failure is only printed and the reader is still
            // kept. pendingSource stays set, so hasSource keeps returning true.
            if (state.get() == 2 && pendingSource != null) {
                frameReader = new FrameReader(pendingSource, pendingStartUs, durationUs + pendingStartUs);
                frameReader.setProgressCallback(drawer);
                try {
                    frameReader.start(glPen);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                source = null;
            }

            // Marking dirty lets the next draw pick up the new texture or reader, and returning to
            // 0 means the same staging is applied only once.
            dirty.set(true);
            state.set(0);
            return true;
        }
        }
    }

    /**
     * Assumes keyFrames are in ascending frame order. Returns the exact match or else the last
     * frame before it; for example, frames 0, 10 and 20 with query 15 give 10. Returns null when
     * the list is empty or the first frame is later than the query.
     */
    public final synchronized FrameParams findKeyFrame(int frame) {
        FrameParams prev = null;
        for (FrameParams k : keyFrames) {
            if (k.frame > frame) {
                break;
            }
            if (k.frame == frame) {
                return k;
            }
            prev = k;
        }
        return prev;
    }

    /**
     * Hands the bitmap straight to SegmentCache and stages state 1 without a source, so render
     * only clears the old texture and reader.
     */
    public final void setStaticBitmap(Bitmap bitmap) {
        resetState();
        synchronized (lock) {
            progress = 0;
            SegmentCache.getInstance().setSegmentBitmap(bitmap);
            state.set(1);
        }
    }

    public final boolean isDirty() {
        return dirty.get();
    }


    public final void clearDirty() {
        dirty.set(false);
    }

    public final void setProgress(int value) {
        synchronized (this) {
            progress = value;
        }
    }

    public final void markDirty() {
        dirty.set(true);
    }

    /**
     * True when anything is staged or has been applied, or a bitmap is loaded.
     */
    public final boolean hasSource() {
        synchronized (lock) {
            return source != null || pendingSource != null || isReady();
        }
    }

    /**
     * Does not take lock, so it can run while render holds that monitor.
     */
    public final void cancel() {
        stopped = true;
        if (frameReader != null) {
            frameReader.pause();
        }
    }

    public final void clearCropChanged() {
        cropChanged.set(false);
    }


    @Override
    public final String toString() {
        String text = "imageID :" + imageId + " imageName:" + imageName + " imageWidth:" + imageWidth + " imageHeight:" + imageHeight + " inFrame:" + inFrame + " outFrame:" + outFrame + " totalFrames:" + totalFrames + " startUs:" + startUs + " durationUs:" + durationUs + " compHeight:" + compHeight;
        return text;
    }

    private boolean stopped = false;

    public final boolean isCropChanged() {
        return cropChanged.get();
    }

    public final int getCropX() {
        // Every crop getter resets cropChanged, so reading only X still consumes the change
        // notice.
        cropChanged.set(false);
        return cropX;
    }

    public final int getCropY() {
        cropChanged.set(false);
        return cropY;
    }

    public final int getCropWidth() {
        cropChanged.set(false);
        return cropWidth;
    }

    public final int getCropHeight() {
        cropChanged.set(false);
        return cropHeight;
    }

    public final int getTextureId() {
        return textureId;
    }
}
