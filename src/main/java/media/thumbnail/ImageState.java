/*
 * Holds the editable state of one media slot: metadata fields, a source that is either a
 * frame-sequence fn or an aE video, a bitmap, and an ordered list of per-frame parameters. Video
 * goes through an iY drawer that drawIfNeeded and startDrawing rebuild over timeUs to timeUs plus
 * clipLengthUs. setVolume, setMuted and setPaused reach that drawer only while one exists. The
 * lock object guards frameSource and video, while the synchronized methods and loadBitmap share
 * the instance monitor instead. ImageItem drives this class through setTimeUs, setFrameSource,
 * setVideoSource and release.
 */
package media.thumbnail;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lansosdk.box.LSOLog;
import com.lansosdk.box.LSOScaleType;
import com.lansosdk.box.aE;
import com.lansosdk.box.bq;
import com.lansosdk.box.fU;
import com.lansosdk.box.fn;
import com.lansosdk.box.iY;
import com.lansosdk.box.jL;

import com.lansosdk.aex.layer.h_2;

import app.media.data.effect.keyframe.FrameParams;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 编辑的图片信息对象. 提供获得图片对象.
 */
public final class ImageState {

    public String imageId;
    public String imageName;
    public int imageWidth;
    public int imageHeight;
    public int inFrame;
    public int outFrame;
    public int totalFrames;
    public long startUs;
    public float frameRate;
    public long durationUs;
    public float compWidth;
    public float compHeight;

    public long timeoutUs = 40 * 1000;

    public long clipLengthUs;// 裁剪的长度情况.

    private Object lock = new Object();

    private iY drawer;

    private ArrayList<FrameParams> frameParams = new ArrayList<FrameParams>();

    public Bitmap bitmap = null;

    public fn frameSource = null;
    private boolean muted = false;

    public aE video = null;
    /**
     * Set when a source or bitmap is attached, and cleared by startDrawing and clearReady.
     */
    private AtomicBoolean ready = new AtomicBoolean(false);

    private long timeUs = 0;
    /**
     * Set when a video is attached or its start time changes; drawIfNeeded consumes it.
     */
    private AtomicBoolean needsDecode = new AtomicBoolean(false);

    public LSOScaleType scaleType = LSOScaleType.VIDEO_SCALE_TYPE;
    /**
     * ImageItem's constructor replaces this default through its setBackgroundColor.
     */
    public int backgroundColor=Color.BLUE;//默认颜色.

    /**
     * Kept so that a drawer built later receives it through drawer.a(target, volume).
     */
    private float volume = 0.f;
    
    
    //关联的引用.
    public final h_2 layer;
    
    public ImageState(){
        // Without a layer, loadBitmap must not get a non-empty path, because it reads layer.h and
        // layer.c.
        layer=null;
    }
    
    public ImageState(h_2 layer) {
        this.layer=layer;
        bitmap = jL.a(layer.a, layer.h, (int)layer.c);
    }

    public final void setVolume(float volume) {
        this.volume = volume;
        if (drawer != null) {
            drawer.a(volume);
        }
    }

    public final void setTimeUs(long time) {
        // Ignored unless a video is attached and the time actually changes, so repeated calls with
        // the same time don't force a rebuild.
        if (time != timeUs && null != video) {
            timeUs = time;
            needsDecode.set(true);
        }
    }

    /**
     * 当前序列帧资源的画面, 没有时返回null.
     */
    public final Bitmap getBitmap() {
        synchronized (lock) {
            if (frameSource != null) {

                return frameSource.d();
            } else {
                return null;
            }
        }
    }

    public final synchronized void addFrameParam(FrameParams frameParams) {
        this.frameParams.add(frameParams);
    }

    public final synchronized FrameParams findFrameParam(int index) {
        FrameParams fp = null;

        // The early break assumes the list is in ascending frame order, which holds only if
        // callers add entries in that order. The result is the exact match, or else the last entry
        // before index: with frames 0, 10 and 20, index 15 gives 10, index 25 gives 20 and index
        // -1 gives null.
        for (FrameParams frameParams : frameParams) {
            if (frameParams.frame == index) {
                fp = frameParams;
                break;
            } else if (frameParams.frame > index) {
                break;
            } else {
                fp = frameParams;
            }
        }
        if (null == fp) {
            LSOLog.e("findFrameParamByIndexComp error: index " + index
                    + " inFrame:" + inFrame);
        }
        return fp;
    }

    public final synchronized boolean setVideoSource(aE sourceInfo,
            long timeUs) {
        synchronized (lock) {
            // The frame source isn't cleared here; ImageItem.updatePath calls release() first.
            this.video = sourceInfo;
            this.ready.set(true);

            needsDecode.set(true);
            this.timeUs = timeUs;
        }
        return true;
    }

    /**
     * 设置序列帧资源.
     */
    public final void setFrameSource(fn fs) {
        // Drops any previous frame source and video, so only one kind of source is held.
        release();
        synchronized (lock) {
            frameSource = fs;
            this.ready.set(true);
        }
    }

    /**
     * 载入素材的bitmap.
     * 
     * @param path 素材的路径.
     */
    public final void loadBitmap(String path) {
        synchronized (this) {
            // A null or empty path changes nothing, including ready.
            if (path != null && !path.isEmpty()) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                bitmap = jL.a(path, layer.h,(int) layer.c);
                // ready follows whether the new bitmap loaded.
                this.ready.set(bitmap!=null);
            }
        }
    }

    /**
     * When a new start time is pending, restarts drawing the video into the target.
     */
    public final boolean drawIfNeeded(bq target,final fU player) {

        if (video != null && needsDecode.get()) {
            if (drawer != null) {
                drawer.c();
                drawer = null;
            }
            // Example: timeUs 2,000,000 with clipLengthUs 3,000,000 builds the drawer over
            // 2,000,000 to 5,000,000.
            drawer = new iY(video,timeUs, timeUs + clipLengthUs);

            drawer.a(player);
            
            try {
                drawer.a(target, volume);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag is cleared and true is returned even if drawer.a threw, so nothing retries
            // until setTimeUs or setVideoSource sets the flag again.
            needsDecode.set(false);

            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds the drawer whenever a video is present, unlike drawIfNeeded, and also clears ready;
     * without a video it calls player.a(100) instead.
     */
    public final void startDrawing(bq target,
            fU player) {
        if (video != null) {
            if (drawer != null) {
                drawer.c();
                drawer = null;
            }

            drawer = new iY(video,timeUs, timeUs + clipLengthUs);
            drawer.a(player);

            try {
                drawer.a(target, volume);
            } catch (Exception e) {
                e.printStackTrace();
            }
            needsDecode.set(false);
            this.ready.set(false);

        } else {
            player.a(100);
        }

    }

    public final void setMuted(boolean muted) {
        this.muted = muted;
        if (drawer != null) {
            drawer.a(muted);
        }
    }

    public final void setPaused(boolean paused) {
        if (drawer != null) {
            drawer.b(paused);
        }
    }

    public final String getDrawPath() {
        if (drawer != null) {
            return drawer.a();
        }
        return null;
    }

    public final boolean isReady() {
        return this.ready.get();
    }

    public final void clearReady() {
        this.ready.set(false);
    }

    public final void flush() {
        if (drawer != null) {
            drawer.b();
        }
    }

    /**
     * Leaves the drawer in place; dispose is the variant that also calls drawer.c() and drops the
     * drawer.
     */
    public final void release() {
        synchronized (lock) {
            if (frameSource != null) {
                frameSource.release();
                frameSource = null;
            }
            video = null;
        }
    }

    public final void dispose() {
        release();
        if (drawer != null) {
            drawer.c();
            drawer = null;
        }
        video = null;
    }

    public final int getFrameIndexAtUs(long timeUs) {
        synchronized (lock) {
            if (drawer != null) {
                return drawer.a(timeUs);
            } else {
                LSOLog.e("getFrameAtTimeUs ERROR. draw is null");
                // -1 tells the caller that no drawer exists yet.
                return -1;
            }

        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("imageID :").append(imageId).append(" ").append("imageName:")
                .append(imageName).append(" ").append("imageWidth:")
                .append(imageWidth).append(" ").append("imageHeight:")
                .append(imageHeight).append(" ").append("inFrame:")
                .append(inFrame).append(" ").append("outFrame:")
                .append(outFrame).append(" ").append("totalFrames:")
                .append(totalFrames).append(" ").append("startUs:")
                .append(startUs).append(" ").append("durationUs:")
                .append(durationUs).append(" ").append("compHeight:")
                .append(compHeight);
        return sb.toString();
    }

}
