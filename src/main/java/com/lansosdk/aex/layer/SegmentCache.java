/*
 * Process-wide cache that turns one staged source into segmented output. The source is a
 * still-image path run through BitmapSegmenter, a video range run through SegmentDecoder, or a
 * bitmap supplied directly. Setters stage the source and raise a flag. prepare, called by the
 * consumer, acts on the flag: it tears down the previous worker, starts the new one and, unless
 * setLayout fixed the layout, fits the source into the view size and centres it. release tears
 * everything down and clears the singleton.
 */
package com.lansosdk.aex.layer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lansosdk.box.LSOLog;
import com.lansosdk.box.LSOObject;
import com.lansosdk.box.MediaInfoReader;
import com.lansosdk.box.SegmentDecoder;
import com.lansosdk.box.ProgressCallback;
import com.lansosdk.box.FloatSize;
import com.lansosdk.box.TimeUtil;
import com.lansosdk.box.BitmapSegmenter;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SegmentCache extends LSOObject {

    public SegmentDecoder decoder;   private long startUs;

    public SegmentCache() {
    }

    private static SegmentCache instance;

    /**
     * Creates the shared instance lazily. After release sets instance to null, the next call
     * builds a fresh cache, while older references still point to the released one.
     */
    public static SegmentCache getInstance() {
        if (instance == null) {
            instance = new SegmentCache();
        }

        return instance;
    }

    private BitmapSegmenter segmenter;

    /**
     * True once setLayout supplies an explicit fit, so prepare keeps those values instead of
     * computing them. setViewSize and release clear it.
     */
    private boolean layoutSet = false;

    public final void setLayout(int width, int height, int cx, int cy) {
        synchronized (this) {
            fitWidth = width;
            fitHeight = height;
            centerX = cx;
            centerY = cy;
            layoutSet = true;
        }
    }

    /**
     * For a direct bitmap, drops any video reader and clears sourceChanged, so prepare only
     * consumes bitmapReady and returns true without starting a worker.
     */
    public final void setSegmentBitmap(Bitmap bitmap) {
        synchronized (this) {
            if (source != null) {
                source.release();
                source = null;
            }

            segmentBitmap = bitmap;
            path = null;
            sourceChanged.set(false);
            bitmapReady.set(true);
        }
    }

    private int fitWidth;
    private int fitHeight;

    public final int getFitWidth() {
        return fitWidth;
    }

    public final int getFitHeight() {
        return fitHeight;
    }

    private int centerX;
    private int centerY;

    public final int getCenterX() {
        return centerX;
    }

    public final int getCenterY() {
        return centerY;
    }

    @Override
    public final void release() {
        // Releases the reader, decoder and segmenter and zeroes the time range. segmentBitmap is
        // left as it is.
        path = null;
        sourceChanged.set(true);
        if (source != null) {
            source.release();
            source = null;
        }

        source = null;
        startUs = 0;
        endUs = 0;
        if (decoder != null) {
            decoder.release();
            decoder = null;
        }

        if (segmenter != null) {
            segmenter.release();
            segmenter = null;
        }

        layoutSet = false;
        instance = null;
    }

    private int viewWidth;
    private int viewHeight;

    public final void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        // Clearing layoutSet makes the next prepare refit the source into the new view size.
        layoutSet = false;
    }

    private AtomicBoolean sourceChanged = new AtomicBoolean(false);

    /**
     * A null source with a path selects the image segmenter in prepare. A non-null source selects
     * the video decoder over startUs to endUs.
     */
    public final void setSource(String path, MediaInfoReader source, long startUs, long endUs) {
        synchronized (this) {
            if (this.source != null) {
                this.source.release();
                this.source = null;
            }

            this.source = source;
            this.startUs = startUs;
            this.endUs = endUs;
            this.path = path;
            sourceChanged.set(true);
        }
    }

    public Bitmap segmentBitmap;
    private AtomicBoolean bitmapReady = new AtomicBoolean(false);

    public final boolean prepare(ProgressCallback drawer) {
        // Returns true when there is something to apply: either a staged bitmap, whose flag is
        // consumed with no other work, or a changed source. Returns false when nothing has
        // changed.
        if (bitmapReady.get()) {
            bitmapReady.set(false);
            return true;
        }

        if (!sourceChanged.get()) {
            return false;
        }
        {
            // The old workers and bitmap are released before anything new is created, so the
            // previous source's workers stop first.
            if (decoder != null) {
                decoder.release();
                decoder = null;
            }

            if (segmenter != null) {
                segmenter.release();
                segmenter = null;
            }

            if (segmentBitmap != null && !segmentBitmap.isRecycled()) {
                segmentBitmap.recycle();
                segmentBitmap = null;
            }

            drawer.onProgress(0);
            if (source == null) {
                try {
                    segmentBitmap = null;
                    segmenter = new BitmapSegmenter(null, path);
                    segmenter.setListener(new SegmentListener(this));
                    segmenter.prepare();
                    segmenter.start();
                    // Reads only the image bounds, without decoding pixels, to fit the image into
                    // the view. The centre is the view midpoint; for example, a 1080 by 1920 view
                    // gives 540, 960.
                    if (!layoutSet) {
                        BitmapFactory.Options bounds = new BitmapFactory.Options();
                        bounds.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, bounds);
                        FloatSize size = TimeUtil.fitSize(bounds.outWidth, bounds.outHeight, viewWidth, viewHeight);
                        fitWidth = (int) size.width;
                        fitHeight = (int) size.height;
                        centerX = viewWidth / 2;
                        centerY = viewHeight / 2;
                    }
                } catch (Exception e) {
                    // Image failures are only logged, and sourceChanged is still cleared below, so
                    // the same path is not retried.
                    LSOLog.e("bitmap segment error. ", e);
                }
            } else {
                // Covers startUs to endUs, and PercentListener forwards the decoder's percent
                // progress to drawer.
                decoder = new SegmentDecoder(source, startUs, endUs);
                decoder.setListener(new PercentListener(this, drawer));
                decoder.prepare();
                decoder.start();
                if (!layoutSet) {
                    FloatSize size = TimeUtil.fitSize(decoder.getWidth(), decoder.getHeight(), viewWidth, viewHeight);
                    fitWidth = (int) size.width;
                    fitHeight = (int) size.height;
                    centerX = viewWidth / 2;
                    centerY = viewHeight / 2;
                }
            }
            // Cleared only here, so after this a new setSource is needed before prepare rebuilds
            // anything.
            sourceChanged.set(false);
        }
        return true;
    }

    private MediaInfoReader source;
    private String path;
    private long endUs;
}
