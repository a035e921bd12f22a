/*
 * Previews a single bitmap on a dedicated GL render thread, drawing it as a segment layer, with
 * optional overlay layers and a replaceable background layer, onto a caller-supplied
 * SurfaceTexture. The caller sets the surface with setSurface, then calls setup, which starts the
 * thread and blocks until it reaches the ready state; startPreview then moves the state to
 * previewing, which ends the idle loop in run and enters renderPreviewLoop. Other threads talk to
 * the render thread only through atomic flags and pending fields (background asset, surface
 * switch, picture request, pause), which it consumes on each loop pass. cancel sets stopRequested,
 * and the finally block of run releases GL objects and layers and, if asked, recycles the bitmap.
 */
package com.lansosdk.box;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES30;
import android.view.Surface;

import com.lansosdk.LanSongFilter.BackgroundFilter;
import com.lansosdk.LanSongFilter.BlurFilter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class LSOBitmapEditPlayerRunnable extends LSOEditPlayerFeedback implements Runnable {

    /**
     * Fixed at Long.MAX_VALUE, because a still image has no natural end.
     */
    final private long durationUs;

    /**
     * 系统给我的 显示的 SurfaceTexture
     */
    private SurfaceTexture surfaceTexture;
    /**
     * Monitor for two handshakes: run notifies it after reaching the ready state, waking
     * waitForStart, and again after the preview loop ends, waking waitForPauseAck.
     */
    private final Object lock = new Object();
    private volatile boolean finished = false;

    // 601: idle, 602: starting the render thread, 603: ready, 604: previewing
    private AtomicInteger state = new AtomicInteger(601);
    /**
     * Set by cancel or by a failed beginFrame, and checked by both render loops; the finally block
     * of run resets it to false so a later setup starts clean.
     */
    private AtomicBoolean stopRequested = new AtomicBoolean(false);

    /**
     * Clock time of the last rendered frame, compared against frameIntervalUs to throttle
     * rendering.
     */
    private long lastFrameTimeUs;

    private FrameClock frameClock;

    private LayerManager layerManager;
    private int compWidth;
    private int compHeight;

    private int surfaceWidth;
    private int surfaceHeight;

    /**
     * 40,000 µs between frames caps the preview at 1,000,000 / 40,000 = 25 frames per second.
     */
    private long frameIntervalUs = 40000L;

    private EglCore eglCore;
    private EglWindowSurface outputSurface;

    /**
     * When true, the finally block of run recycles sourceBitmap once the thread exits.
     */
    private boolean recycleBitmap = false;
    private Bitmap sourceBitmap;

    /**
     * Holds the thread started by cancel; the next constructor joins it for up to 1 s before
     * building a new player.
     */
    static Thread pendingThread;

    private Context context;
    private ImageLayer segmentLayer;
    /**
     * Set together by switchCompSurface; the render loop clears both once the new surface and
     * sizes are applied, and while adjustSurface is true the window is only cleared, not drawn.
     */
    private AtomicBoolean surfaceChangePending = new AtomicBoolean(false);
    private AtomicBoolean adjustSurface = new AtomicBoolean(false);

    private SurfaceTexture pendingTexture;

    /**
     * Hold the arguments of switchCompSurface until the render thread applies them; pendingHeight
     * is the surface height.
     */
    private int pendingHeight, pendingCompWidth, pendingCompHeight, pendingSurfaceWidth;

    /**
     * Only one background asset request can be pending; assetLoading blocks a second request until
     * applyPendingAsset consumes the first, and assetLock guards pendingAssets across threads.
     */
    private AtomicBoolean assetLoading = new AtomicBoolean(false);
    private List<LSOAsset> pendingAssets = null;
    private Object assetLock = new Object();
    /**
     * Last blur percent requested; it is recorded even when no background layer exists.
     */
    private int backGroundBlurPercent = 0;

    private LSOLayer backgroundLayer;
    private com.lansosdk.LanSongFilter.BlurFilter blurFilter;
    private com.lansosdk.LanSongFilter.BackgroundFilter backGroundFilter;

    /**
     * Created lazily on the first picture request and dropped once a picture has been delivered.
     */
    private PictureTarget pictureTarget = null;
    private PictureReader pictureReader = null;
    private AtomicBoolean takePictureRequested = new AtomicBoolean(false);

    /**
     * While true, the render loop sleeps 5 ms per pass and touches neither the surface nor the
     * layers.
     */
    private AtomicBoolean activityPaused   = new AtomicBoolean(false);

    /**
     * Must run on a thread other than the render thread, because it may block for up to 1 s
     * waiting for a previous player's cancel thread.
     */
    public LSOBitmapEditPlayerRunnable(Context context, Bitmap srcBitmap, boolean freeBtmap) {
        this.context = context;
        this.sourceBitmap = srcBitmap;
        this.recycleBitmap = freeBtmap;
        durationUs = Long.MAX_VALUE;
        setDurationUs(Long.MAX_VALUE);

        frameClock = new FrameClock();
        layerManager = new LayerManager(false);

        Thread thread = pendingThread;
        if (thread != null) {
            try {
                thread.join(1000);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            pendingThread = null;
        }

        // The composition starts at the bitmap's pixel size and is scaled down below if too large.
        this.compWidth = srcBitmap.getWidth();
        this.compHeight = srcBitmap.getHeight();

        // limit the composition to about 1920 x 1088 pixels
        if ((compWidth * compHeight) > 2088960) {
            SizeResult pix;
            // The bounding box's orientation follows the bitmap: a 4000 x 3000 bitmap (12,000,000
            // pixels > 2,088,960) is fitted into 1920 x 1088, and a 3000 x 4000 bitmap into 1088 x
            // 1920.
            if (compWidth > compHeight) {
                pix = EglUtils.fitSize(compWidth, compHeight, 1920, 1088);
            } else {
                pix = EglUtils.fitSize(compWidth, compHeight, 1088, 1920);
            }
            this.compWidth = (int) pix.width;
            this.compHeight = (int) pix.height;
        }
    }

    /**
     * Runs on the render thread until stopRequested is set. Each pass applies pending layers and a
     * pending background asset; unless paused, it rebuilds or switches the window surface if
     * needed, renders at most one frame per frameIntervalUs, draws it to the window, and serves a
     * pending picture request. It throws if a window surface cannot be built, which run catches
     * and logs.
     */
    private boolean renderPreviewLoop() throws Exception {
        // The layer manager is sized to the composition before the clock starts, so the first
        // frame at time 0 has valid layer sizes.
        layerManager.setup(false, compWidth, compHeight);
        frameClock.start();
        frameClock.setDurationUs(Long.MAX_VALUE);

        outputSurface.makeCurrent();
        SizeSetter.setViewport(surfaceWidth, surfaceHeight);
        GlUtil.clearColor(clearRed, clearGreen, clearBlue, clearAlpha);
        GlUtil.clear(GLES30.GL_COLOR_BUFFER_BIT);

        while (stopRequested.get() == false) {
            layerManager.processPendingLayers(eglCore);
            applyPendingAsset();

            if (!activityPaused.get()) {
                // Rebuilds the window surface from the current SurfaceTexture if it is missing; on
                // failure the EGL context is released and the exception ends the thread through
                // the finally block of run.
                if (outputSurface == null && surfaceTexture != null) {
                    outputSurface = new EglWindowSurface(eglCore, new Surface(surfaceTexture), false);
                    if (outputSurface.isCreated() == false) {
                        if (eglCore != null) {
                            eglCore.release();
                            eglCore = null;
                        }
                        LSOLog.e(getClass().getName() + " build window surface error.");
                        throw new Exception(getClass().getName() + " build window surface error.");
                    }
                }

                // A switch is applied only when a pending texture and positive surface sizes were
                // stored; if the texture is the same object, the window surface is kept and only
                // the sizes change.
                if (surfaceChangePending.get() && pendingTexture != null && pendingHeight > 0 && pendingSurfaceWidth > 0) {
                    if (pendingTexture != surfaceTexture) {

                        if (outputSurface != null) {
                            // The old window surface is released before a new one is created on
                            // the same EGL context for the new texture.
                            outputSurface.release();
                            outputSurface = null;
                        }
                        surfaceTexture = pendingTexture;
                        outputSurface = new EglWindowSurface(eglCore, new Surface(pendingTexture), false);

                        if (outputSurface.isCreated() == false) {
                            if (eglCore != null) {
                                eglCore.release();
                                eglCore = null;
                            }
                            LSOLog.e(getClass().getName() + " build window surface error.");
                            throw new Exception(getClass().getName() + " build window surface error.");
                        }
                    }

                    compWidth = pendingCompWidth;
                    compHeight = pendingCompHeight;
                    surfaceWidth = pendingSurfaceWidth;
                    surfaceHeight = pendingHeight;

                    outputSurface.makeCurrent();
                    SizeSetter.setViewport(surfaceWidth, surfaceHeight);
                    GlUtil.clearColor(clearRed, clearGreen, clearBlue, clearAlpha);
                    GlUtil.clear(GLES30.GL_COLOR_BUFFER_BIT);

                    // Holds the layerManager monitor while every layer is resized to the new
                    // composition and surface sizes.
                    synchronized (layerManager) {
                        List<LSOLayer> list = layerManager.getAllLayers();
                        for (LSOLayer asset : list) {
                            asset.resize(compWidth, compHeight, surfaceWidth, surfaceHeight);
                        }
                    }
                    // Clearing adjustSurface here lets drawing to the window resume on the next
                    // frame.
                    surfaceChangePending.set(false);
                    adjustSurface.set(false);
                }

                boolean isNewFrameAvailable = false;
                if (frameClock != null) {
                    long now = frameClock.getCurrentTimeUs();
                    // A frame is due on the very first clock reading (0) or once more than
                    // frameIntervalUs has passed: with lastFrameTimeUs = 1,000,000, a reading of
                    // 1,030,000 skips and sleeps 2 ms, while 1,040,001 renders.
                    if (now == 0 || now > lastFrameTimeUs + frameIntervalUs) {
                        lastFrameTimeUs = frameClock.getCurrentTimeUs();
                        isNewFrameAvailable = true;
                    }
                }

                if (isNewFrameAvailable) {
                    long now = lastFrameTimeUs;
                    // If the frame cannot begin, error 1204 is posted and the loop exits on its
                    // next condition check.
                    if (!LayerShader.beginFrame(clearRed, clearGreen, clearBlue, clearAlpha, 6)) {
                        postError(1204);
                        stopRequested.set(true);
                        continue;
                    }

                    // Background and layers are first advanced to the frame time, then rendered,
                    // and only then drawn to the window.
                    if (backgroundLayer != null) {
                        backgroundLayer.updateFrame(now);
                    }
                    layerManager.updateFrame(now);

                    if (backgroundLayer!=null && backgroundLayer.needsRender()) {
                        backgroundLayer.render();
                    }

                    layerManager.renderLayers();

                    // The window surface and viewport are rebound after the layer render pass and
                    // before drawing.
                    outputSurface.makeCurrent();
                    SizeSetter.setViewport(surfaceWidth, surfaceHeight);
                    GlUtil.clearColor(clearRed, clearGreen, clearBlue, clearAlpha);
                    GlUtil.clear(GLES30.GL_COLOR_BUFFER_BIT);
                    // The background is drawn before the layers, so the layers appear over it;
                    // while a surface adjustment is pending, only the cleared window is shown.
                    if (!adjustSurface.get()) {
                        if (backgroundLayer != null) {
                            backgroundLayer.draw();
                        }
                        layerManager.drawLayers();
                    }
                    LayerShader.endFrame();

                    // presentation time in nanoseconds
                    outputSurface.setPresentationTime(now * 1000L);
                    outputSurface.swapBuffers();

                    // After the frame is shown, the same scene is drawn again into a PictureTarget
                    // with a fully transparent clear colour and read back for the picture
                    // listener.
                    if (takePictureRequested.get()) {
                        // The target buffer uses EglUtils.alignSize of the composition size, and
                        // the real composition size is passed along with it.
                        int width = EglUtils.alignSize(compWidth);
                        int height = EglUtils.alignSize(compHeight);

                        if (pictureTarget == null) {
                            pictureTarget = new PictureTarget(width, height, compWidth, compHeight);
                        }
                        pictureTarget.bind();

                        LayerShader.beginFrame(0.0F, 0.0F, 0.0F, 0.0F, 7);

                        if (backgroundLayer != null) {
                            // The background is switched into picture mode only for this draw and
                            // restored afterwards, so later window frames are unaffected.
                            backgroundLayer.prepareForPicture();
                            backgroundLayer.draw();
                            backgroundLayer.restoreAfterPicture();
                        }
                        layerManager.drawLayersForPicture();
                        LayerShader.endFrame();

                        if (pictureReader == null) {
                            pictureReader = new PictureReader(width, height);
                            LSOLog.d("take picture out  size is :" + width + " x " + height);
                        }
                        pictureReader.readPixels();
                        ByteBuffer buffer = pictureReader.readPixels();
                        // When no buffer is returned, the request stays set and the target is
                        // kept, so the capture is attempted again on the next rendered frame.
                        if (buffer != null) {
                            notifyTakePicture(width, height, buffer);
                            pictureReader = null;
                            takePictureRequested.set(false);
                        }
                        pictureTarget.unbind();
                        // The target is released only after a picture was delivered.
                        if (!takePictureRequested.get()) {
                            pictureTarget.release();
                            pictureTarget = null;
                        }
                    }
                } else {
                    EglUtils.sleepMs(2);
                }
            } else {
                EglUtils.sleepMs(5);
            }
        }
        LSOLog.d(getClass().getName() + " exit preview mode...");
        return true;
    }

    /**
     * Runs on the render thread under assetLock. It takes the first queued asset, builds an
     * ImageLayer that crop-fills the composition for unlimited time, and makes it the background
     * layer. It then drops the queue, clears assetLoading and reports completion with a list
     * holding the new layer, or an empty list if the asset had no layer source.
     */
    private void applyPendingAsset() throws Exception {
        synchronized (assetLock) {
            List<LSOLayer> temp = new ArrayList<LSOLayer>();
            if (assetLoading.get() && pendingAssets != null && pendingAssets.size() > 0) {
                LSOAsset asset = pendingAssets.get(0);
                if (asset.layerSource != null) {
                    ImageLayer layer = new ImageLayer(asset.layerSource, 2, context);
                    layer.setCompAndSurfaceSize(compWidth, compHeight, surfaceWidth, surfaceHeight);
                    layer.prepareLayer();
                    notifyAddAssetProgress(100, 1, 1);

                    layer.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
                    layer.setDisplayDurationUs(Long.MAX_VALUE);

                    temp.add(layer);

                    // The previous background is released, and the filter references are cleared
                    // because they belonged to it, so the next setBackGroundBlurPercent or
                    // setBackGroundFilter call starts fresh on the new layer.
                    if (backgroundLayer != null) {
                        backgroundLayer.release();
                        backgroundLayer = null;
                    }
                    blurFilter=null;
                    backGroundFilter=null;
                    backgroundLayer = layer;
                }
                pendingAssets.clear();
                pendingAssets = null;
                assetLoading.set(false);
                notifyAddAssetCompleted(temp);
            }
        }
    }

    /**
     * Acts only once setup has begun (state 602 or higher); the cancel thread is kept in the
     * static pendingThread so the next constructor can join it.
     */
    public void cancel() {
        if (state.get() >= 602) {
            stopRequested.set(true);
            pendingThread = new Thread(new CancelRunnable(this));
            pendingThread.start();
        }
    }

    /**
     * Waits in 200 ms slices while the state is 602. It returns on run's notify or, if run fails
     * and its finally block resets the state to 601, within one slice.
     */
    private void waitForStart() {
        synchronized (lock) {
            while (state.get() == 602) {
                try {
                    lock.wait(200);
                } catch (InterruptedException ie) {
                    // discard
                }
            }
        }
    }

    public List<LSOLayer> getAllOverLayLayers() {
        if (layerManager != null) {
            return layerManager.getOverlayLayers();
        }
        return null;
    }

    /**
     * Builds a new ImageLayer from the same bitmap; it is added to the overlays and started only
     * while previewing (state 604), and otherwise returned unattached. Returns null if
     * construction throws.
     */
    public LSOLayer copySegmentLayer() {
        LSOLayer m = null;
        try {
            ImageLayer layer = new ImageLayer(new BitmapSource(sourceBitmap, false), 8, context);
            if (isRunning()) {
                layer.setCompAndSurfaceSize(compWidth, compHeight, surfaceWidth, surfaceHeight);
                layer.setStartTimeUs(0);
                layer.setEndTimeUs(Long.MAX_VALUE);
                layer.setDisplayDurationUs(Long.MAX_VALUE);
                layerManager.addOverlayLayer(layer);
                layer.startLayer();
            }
            m = layer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return m;
    }

    public LSOLayer getTouchPointLayer(float x, float y) {
        return layerManager.getTouchPointLayer(x, y);
    }

    /**
     * True only in state 604 (previewing).
     */
    public boolean isRunning() {
        return state.get() > 603;
    }

    @Override
    public void release() {
        cancel();
    }

    /**
     * Render thread body. It creates the EGL context and window surface, initialises the shaders,
     * enters the ready state (603), adds the bitmap as the segment layer and wakes setup. It then
     * idles, clearing the window every 10 ms while still accepting layers and assets, until
     * startPreview or cancel ends the idle loop, and finally runs renderPreviewLoop.
     */
    @Override
    public void run() {
        try {
            EglUtils.onThreadStart(getClass().getName());
            eglCore = new EglCore(1);

            // setSurface must be called before setup, because the window surface is created only
            // from a non-null surfaceTexture.
            if (surfaceTexture != null) {
                outputSurface = new EglWindowSurface(eglCore, new Surface(surfaceTexture), false);
                if (outputSurface.isCreated() == false) {
                    if (eglCore != null) {
                        eglCore.release();
                        eglCore = null;
                    }
                    LSOLog.e(getClass().getName() + " build window surface error.");
                    throw new Exception(getClass().getName() + " build window surface error.");

                }
            }
            outputSurface.makeCurrent();
            SizeSetter.setViewport(surfaceWidth, surfaceHeight);
            GlUtil.clearColor(clearRed, clearGreen, clearBlue, clearAlpha);
            GlUtil.clear(GLES30.GL_COLOR_BUFFER_BIT);

            LayerShader.init();
            // The ready state is set before the segment layer is built; waitForStart returns as
            // soon as it sees a state other than 602.
            state.set(603);

            segmentLayer = new ImageLayer(new BitmapSource(sourceBitmap, false), 3, context);
            segmentLayer.setCompAndSurfaceSize(compWidth, compHeight, surfaceWidth, surfaceHeight);
            segmentLayer.setStartTimeUs(0);

            segmentLayer.setEndTimeUs(Long.MAX_VALUE);
            segmentLayer.setDisplayDurationUs(Long.MAX_VALUE);

            segmentLayer.prepareLayer();
            layerManager.addSegmentLayer(segmentLayer);

            synchronized (lock) {
                lock.notify();
            }

            while (state.get() == 603 && stopRequested.get() == false) {
                layerManager.processPendingLayers(eglCore);
                applyPendingAsset();

                outputSurface.makeCurrent();
                SizeSetter.setViewport(surfaceWidth, surfaceHeight);
                GlUtil.clearColor(clearRed, clearGreen, clearBlue, clearAlpha);
                GlUtil.clear(GLES30.GL_COLOR_BUFFER_BIT);
                EglUtils.sleepMs(10);
            }

            // After the idle loop ends, pending layers are processed once more unless a stop was
            // requested.
            EglUtils.sleepMs(5);
            if (!stopRequested.get()) {
                layerManager.processPendingLayers(eglCore);
            }
            renderPreviewLoop();
            EglUtils.onThreadEnd(getClass().getName());

            // Setting finished and notifying wakes waitForPauseAck early.
            synchronized (lock) {
                finished = true;
                // Call notify to unblock main thread.
                lock.notify();
            }

        } catch (Exception e) {
            LSOLog.e(getClass().getName() + " run is error!!!", e);
        } finally {
            // Runs on every exit path: shared GL resources, shaders, background and layers are
            // released before the window surface and EGL context, and the state returns to idle
            // (601) so setup can start a new thread.
            GlResources.getInstance().release();
            state.set(601);
            stopRequested.set(false);
            state.set(601);
            LayerShader.release();

            if (backgroundLayer!=null) {
                backgroundLayer.release();
                backgroundLayer = null;
            }

            layerManager.release();

            if (outputSurface != null) {
                outputSurface.release();
                outputSurface = null;
            }

            if (eglCore != null) {
                eglCore.release();
                eglCore = null;
            }

            // The bitmap is recycled only when the constructor was asked to free it.
            if (recycleBitmap && sourceBitmap != null && !sourceBitmap.isRecycled()) {
                sourceBitmap.recycle();
                sourceBitmap = null;
                recycleBitmap = false;
            }
            state.set(601);
            EglUtils.sleepMs(10);
        }
    }

    /**
     * From the idle state, starts the render thread and blocks until it leaves the starting state;
     * returns true only if it reached the ready state. If already started, returns true for any
     * state after idle.
     */
    public boolean setup() {
        if (state.get() == 601) {
            state.set(602);
            new Thread(this).start();
            waitForStart();
            return (state.get() == 603);
        }else{
            return state.get() > 601;
        }
    }

    /**
     * Stored as plain fields that the render thread reads when it builds the window surface.
     */
    public void setSurface(SurfaceTexture st, int surfaceWidth, int surfaceHeight) {
        this.surfaceTexture = st;
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
    }


    /**
     * Reports error 1206 if no surface was set; otherwise only a transition from the ready state
     * (603) to previewing (604) is made, which ends the idle loop in run.
     */
    public void startPreview(boolean isWaitStart) {
        if (surfaceTexture == null) {
            notifyError(1206);
        } else {
            if (state.get() == 603) {
                state.set(604);
            } else {
                LSOLog.w("call start preview . nothing to do . is playing is true");
            }
        }

    }

    public int getBackGroundBlurPercent(){
        return backGroundBlurPercent;
    }

    public com.lansosdk.LanSongFilter.BackgroundFilter getBackGroundFilter(){
         return backGroundFilter;
    }

    /**
     * The blur filter and the custom background filter are mutually exclusive: both are removed
     * before the new filter is added, and null just clears them. Without a background layer, only
     * an error is logged and the field is left unchanged.
     */
    public void setBackGroundFilter(com.lansosdk.LanSongFilter.BackgroundFilter blurFilter0) {
        if (backgroundLayer != null) {
            if(this.blurFilter!=null){
                backgroundLayer.removeFilter(this.blurFilter);
                this.blurFilter =null;
            }
            if(this.backGroundFilter!=null){
                backgroundLayer.removeFilter(this.backGroundFilter);
                this.backGroundFilter=null;
            }
            if(blurFilter0!=null){
                backgroundLayer.addFilter(blurFilter0);
            }
            this.backGroundFilter=blurFilter0;
        } else {
            LSOLog.e("setBackGroundBlurPercent error. back ground  is null. please add backGround first...");
        }
    }

    /**
     * Any custom background filter is removed first. A percent of 0 removes the blur, and any
     * other value creates the BlurFilter on first use and updates its percent: for example, 30
     * creates the filter at 30, and a later 0 removes it.
     */
    public void setBackGroundBlurPercent(int cent) {
        if (backgroundLayer != null) {
            if(this.backGroundFilter!=null){
                backgroundLayer.removeFilter(this.backGroundFilter);
                this.backGroundFilter=null;
            }

            if(cent==0){
                if(this.blurFilter!=null){
                    backgroundLayer.removeFilter(this.blurFilter);
                    this.blurFilter=null;
                }
            }else {
                if (this.blurFilter == null) {
                    this.blurFilter = new BlurFilter();
                    backgroundLayer.setFilter(this.blurFilter);
                }
                blurFilter.setBlurPercent(cent);
            }

        } else {
            LSOLog.e("setBackGroundBlurPercent error. back ground  is null. please add backGround first...");
        }
        backGroundBlurPercent = cent;
    }

    /**
     * Queues the asset for applyPendingAsset on the render thread; if a previous asset is still
     * queued, the listener is told at once that loading failed.
     */
    public void setBackGroundPath(LSOAsset asset, OnAddAssetProgressListener listener) {
        if (assetLoading.get()) {
            if (listener != null) {
                listener.onAddAssetCompleted(null, false);
            }
            LSOLog.e("addConcatLayerListAsync error. loading busy...");
        } else {
            setOnAddVideoProgressListener(listener);
            synchronized (assetLock) {
                pendingAssets = new ArrayList<LSOAsset>();
                pendingAssets.add(asset);
                assetLoading.set(true);
            }
        }
    }

    public LSOLayer getSegmentLayer() {
        return segmentLayer;
    }

    /**
     * Ignored unless previewing; while true, the render loop shows only the cleared window.
     */
    public void setAdjustSurface(boolean isAdjustSurface) {
        if (state.get() == 604) {
            adjustSurface.set(isAdjustSurface);
        }
    }

    /**
     * Ignored while a switch is pending, and unless previewing with a non-null texture and
     * positive sizes; identical values are a no-op. Otherwise the values are stored and drawing to
     * the window is paused until the render thread applies them.
     */
    public void switchCompSurface(int width, int height, SurfaceTexture newSurface, int surfaceWidth,int surfaceHeight) {
        if (surfaceChangePending.get() == false && newSurface != null && state.get() == 604 && width > 0 && height > 0 && surfaceWidth > 0 && surfaceHeight > 0) {
            if (width == this.compWidth && height == this.compHeight && surfaceWidth == this.surfaceWidth && surfaceHeight == this.surfaceHeight && newSurface == surfaceTexture) {
                LSOLog.d("all value is same  switchCompSurface method not work ");
            } else {
                pendingTexture = newSurface;
                pendingCompWidth = width;
                pendingCompHeight = height;
                pendingSurfaceWidth = surfaceWidth;
                pendingHeight = surfaceHeight;
                adjustSurface.set(true);
                surfaceChangePending.set(true);
                LSOLog.d("switchCompSurface work . newSurface == this.surface is: " + (newSurface == surfaceTexture));
            }
        } else {
            if (state.get() == 604) {
                LSOLog.e(" XXX switchCompSurface error. comp size :" + width + " x " + height + " surface:" + surfaceWidth + " x " + surfaceHeight);
            }
        }
    }

    /**
     * Ignored while a previous request is pending, so the earlier listener stays in place.
     */
    public void takePictureAsync(OnTakePictureListener listener) {
        if (!takePictureRequested.get()) {
            this.setOnTakePictureListener(listener);
            takePictureRequested.set(true);
        }
    }

    /**
     * Only bitmap assets are accepted; the layer is sized to the current composition and surface,
     * added as an overlay and started at once.
     */
    public LSOLayer addBitmapLayer(LSOAsset asset) {
        LSOLayer layer = null;
        if (asset != null && asset.isBitmap()) {
            ImageLayer l = new ImageLayer(asset.layerSource, 3, context);
            l.setCompAndSurfaceSize(compWidth, compHeight, surfaceWidth, surfaceHeight);
            l.setStartTimeOfComp(0);
            l.setDisplayDurationUs(Long.MAX_VALUE);
            layerManager.addOverlayLayer(l);
            l.setEndTimeUs(Long.MAX_VALUE);
            l.startLayer();
            layer = l;
        }else{
            LSOLog.w("addBitmapLayer error byteBuffer is null");
        }
        return layer;
    }

    /**
     * Sets the pause flag read by the render loop, then waits briefly for an acknowledgement.
     */
    public void onActivityPaused(boolean isPaused) {
        activityPaused.set(isPaused);
        waitForPauseAck();
    }


    /**
     * Resets finished, then polls it in 20 ms waits; it is set only when run leaves the preview
     * loop, so the wait normally lasts all five slices. finished is reset again on return.
     */
    final void waitForPauseAck() {
        finished = false;
        synchronized (lock) {
            int i = 0;
            //最多等待100ms.
            while (finished == false && i < 5) {
                try {
                    lock.wait(20);
                    i++;
                } catch (InterruptedException ie) {
                    // discard
                }
            }
        }
        finished = false;
    }

}
