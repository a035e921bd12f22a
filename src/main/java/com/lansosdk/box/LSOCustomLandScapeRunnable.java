/*
 * Composites layers onto a display SurfaceTexture from a dedicated render thread that owns an EGL
 * context and a Looper. start() launches run(), which builds the EGL window surface, creates the
 * RenderHandler, schedules a FrameTickTask every 20 ms and loops until the looper quits, then
 * releases layers and GL objects in its finally block. Most public methods only queue work: they
 * queue layer adds or removes on the two LayerLists, or store pending surface and size values,
 * then request a render or post a message. The static methods handleLayerListChanged and
 * switchCompSurface apply that queued state, and drawFrame draws the background list, then the
 * foreground list, and swaps buffers.
 */
package com.lansosdk.box;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

public class LSOCustomLandScapeRunnable extends LSOCameraRunnableCallback implements Runnable
{
    /**
     * Static, so one render thread is tracked for all instances; start() joins it before starting
     * another, and run() clears it on exit.
     */
    private static Thread runningThread; 
    /**
     * True while no render thread holds resources: run() clears it on entry and sets it after its
     * finally block has released everything. start() polls it for up to about 130 ms. It is
     * static, so all instances share it.
     */
    static AtomicBoolean released = new AtomicBoolean(true);
    /**
     * Set by setCameraSize() while running. drawFrame() skips drawing while it is true, until
     * handleLayerListChanged() clears it.
     */
    private volatile boolean cameraSizeChanging;
    VideoBackGroundLayer backGroundVideoLayer; /*背景视频layer*/
    /**
     * Holds a green layer from addGreenFileAsync() until the handleLayerListChanged() pass that
     * reports it through onLayerAdded(); while it is non-null, addGreenFileAsync() rejects new
     * files.
     */
    LSOCamLayer pendingLayer;
    private int afterDrawWidth,afterDrawHeight;
    private int listenerWidth,listenerHeight;
    int surfaceWidth, surfaceHeight;// SurfaceTexture 显示区域.
    EglSurface windowSurface;
    EglCore eglCore;
    RenderHandler renderHandler;
    SurfaceTexture displaySurfaceTexture;
    
    //等待更新的值, 用于setSurface之后, 等待下次处理的时候更新.
    int pendingCompWidth, pendingCompHeight;
    int pendingSurfaceWidth, pendingSurfaceHeight;
    SurfaceTexture pendingSurfaceTexture;
    
    /**
     * Monitor that start() waits on; notifyStartWaiter() signals it when run() has set up the
     * context, has failed, or has finished.
     */
    private final Object startLock = new Object();
    private boolean frontCamera=false;//是否前置摄像头
    AtomicBoolean running = new AtomicBoolean(false);
    private boolean initialized = false;
    /**
     * Set by setSurface() once pending values are stored and cleared by switchCompSurface() after
     * they are applied; while it is set, setSurface() rejects further calls.
     */
    AtomicBoolean surfaceUpdatePending = new AtomicBoolean(false);
    private AtomicBoolean pausedState = new AtomicBoolean(false);
    private boolean allLayerTouchEnable=false;
    long lastDrawTime=0; /*上一次绘制的时间戳*/
    private Timer drawTimer=null;
    /**
     * run() replaces the initial 40 with 20.
     */
    private int timerPeriodMs=40; /*定时器线程刷新时间*/
    int frameRateLimit=50;
    
    private LSOCamLayer backGroundLayer=null;
    /**
     * handleLayerListChanged() clears it once the list it guards reports isSettingDone();
     * background setters and addGreenFileAsync() refuse to run while it is set.
     */
    AtomicBoolean layerSettingFlag = new AtomicBoolean(false);/*增加图层的时候设置为true*/
    
    private float backGroundVolume=0;
    
    /**
     * -1 means no z-order is waiting. addSurfaceLayer() sets it together with positionLayer, and
     * handleLayerListChanged() applies it and resets it once layerList settles.
     */
    int positionLayerIndex=-1;
    LSOCamLayer positionLayer=null;
    
    GreenFileTask greenMattingTask=null;
    /**
     * Counts green layers accepted by addGreenFileAsync(). The <=5 check admits a sixth, and
     * removeLayer() lowers the count for GreenVideoLayer and GreenFileLayer.
     */
    private int greenLayerCount=0;
    
    private AtomicBoolean overLayerDirty=new AtomicBoolean(false);
    private OnCameraSizeChangedListener cameraSizeChangedListener=null;
    
    private long maxLayerDurationUs=Long.MAX_VALUE; 
    private AtomicBoolean cameraSizeSetting=new AtomicBoolean(false);
    /**
     * Frames drawn; drawFrame() withholds the after-draw output for the first five.
     */
    private int frameCounter=0;
    /**
     * -1 until getElapsedMicros() first runs and anchors the clock there.
     */
    private long startTimeUs=-1;
    private AfterDrawBuffer afterDrawBuffer=null; 
    private AtomicBoolean afterDrawListenerChanged=new AtomicBoolean(false);
    /**
     * Guards afterDrawListener, the listener sizes and the changed flag, so drawFrame() reads them
     * as one consistent set.
     */
    private Object afterDrawLock=new Object();
    private OnAfterDrawSurfaceListener afterDrawListener=null;
    AtomicBoolean layerListChanged=new AtomicBoolean(false); /*表示Layer的list发生改变,等待下次绘制时处理.*/
    private Context context;
    int compWidth, compHeight;
    LayerList backGroundLayerList;/*背景layer*/
    LayerList layerList;       /*所有的layer*/
    /**
     * Snapshot of the foreground layer order. handleLayerListChanged() refills it from layerList
     * once that list settles, and setOverLayList() replaces it so refreshOverLayers() can rebuild
     * layerList in that order.
     */
    ArrayList<LSOCamLayer> overLayerList;

    /**
     * Message codes posted to renderHandler by setSurface(), setLSOCamLayerPosition() and
     * setOverLayList().
     */
    private static final int SWITCH_SURFACE = 5;
    private static final int LAYER_POSITION_SETTING=11;
    private static final int REFRESH_OVER_LAYER=12;

    public LSOCustomLandScapeRunnable(Context context,int width,int height)
    {
    	this.context=context;
    	this.compWidth=width;
    	this.compHeight=height;
    	
    	this.backGroundLayerList=new LayerList();
    	this.layerList=new LayerList();
    	
    	
    	// CameraSizeConfig.sizeType is static, so this default applies to every instance: 720P
    	// when ConfigHolder reports isATi or isMTK or the SDK level is 27 or lower, otherwise
    	// 1080P.
    	CameraSizeConfig.sizeType=(ConfigHolder.getInstance().isATi || ConfigHolder.getInstance().isMTK ||  Build.VERSION.SDK_INT<=27 )?LSOCameraSizeType.TYPE_720P:LSOCameraSizeType.TYPE_1080P;
    	overLayerList=new ArrayList<LSOCamLayer>();
    }
    
  /**
   * Commits pendingLayer without a green matting level. If pendingLayer is null, the listener gets
   * onSuccess(null, false).
   */
  static void commitGreenFileLayer(LSOCustomLandScapeRunnable runnable,OnAddPathListener listener){
	  runnable.commitPendingLayer(listener,false);
  }
  
  /**
   * Sizes, scales and loops pendingLayer, then queues it on layerList. The layer is only reported
   * and cleared later, by handleLayerListChanged(), so pendingLayer stays set until then.
   */
  private void commitPendingLayer(OnAddPathListener listener,boolean needGreenMatting){
	  if(pendingLayer!=null){
		  releasePendingLayer(listener);
		  
		  pendingLayer.setSize(this.compWidth, this.compHeight, surfaceWidth, surfaceHeight);
		  // Layers larger in pixel area than the composition use VIDEO_SCALE_TYPE. For example,
		  // 1920x1080 (2,073,600 pixels) in a 1280x720 composition (921,600 pixels) gets
		  // VIDEO_SCALE_TYPE, and a 640x480 layer keeps ORIGINAL.
		  pendingLayer.setScaleType(pendingLayer.layerWidth*pendingLayer.layerHeight>(this.compWidth*compHeight)?LSOScaleType.VIDEO_SCALE_TYPE:LSOScaleType.ORIGINAL);
		  pendingLayer.setContext(context);
		  pendingLayer.setMaxDurationUs((long)Long.MAX_VALUE);
		  if(needGreenMatting){
			pendingLayer.setGreenMattingLevel(80);
	    }
		pendingLayer.setLooping(true);
		this.layerList.queueAddLayer(pendingLayer);
		// Blocks further green and background changes until handleLayerListChanged() sees
		// layerList settle.
		this.layerSettingFlag.set(true);
		this.renderHandler.requestRender();
		return;
      }
	  if(listener!=null){listener.onSuccess(null, false);}
  }
  
  static void quitLooper(){
	  // Quits the calling thread's looper. When this runs on the render thread, Looper.loop() in
	  // run() returns and the finally block releases everything.
	  Looper.myLooper().quit();
  }
  
  /**
   * Applies queued background and foreground changes for one pass. While a background video is
   * pending, it goes through updateBackGroundVideo() rather than applying the background list
   * directly. A pending z-order and the pending layer's onLayerAdded() are handled only after
   * layerList reports isSettingDone(), so both see the layer in the list.
   */
  static void handleLayerListChanged(LSOCustomLandScapeRunnable runnable){
	  runnable.clearLayerLists();
	  if(runnable.backGroundVideoLayer!=null){
		  runnable.updateBackGroundVideo();
	  }else{
		  runnable.backGroundLayerList.applyPending();
		  if(runnable.backGroundLayerList.isSettingDone()){
			  runnable.layerSettingFlag.set(false);
		  }
	  }
	  // A camera size change needs no layer rebuilt here (camera frames arrive through the
	  // caller's own layers), so this pass only ends it: drawFrame() draws again and setCameraSize()
	  // accepts the next change.
	  if(runnable.cameraSizeSetting.get()){
		  runnable.cameraSizeChanging=false;
		  runnable.cameraSizeSetting.set(false);
	  }
	  // onLayerListChanged() runs only when applyPending() reports that something was applied.
	  if(runnable.layerList.applyPending()){
		  runnable.onLayerListChanged();
	  }
	  if(runnable.layerList.isSettingDone()){
		  int index=runnable.positionLayerIndex;
		  if(index!=-1){
			  runnable.layerList.setLayerPosition(new LayerOp(runnable.positionLayer, index));
			  runnable.positionLayerIndex=-1;
		  }
		  LSOCamLayer layer=runnable.pendingLayer;
		  if(layer!=null){
			  runnable.onLayerAdded(layer);
			  runnable.pendingLayer=null;
		  }
		  runnable.layerSettingFlag.set(false);
		  // Rebuilt only after the list settles, so the snapshot holds no half-applied adds or
		  // removes.
		  runnable.overLayerList.clear();
		  runnable.overLayerList.addAll(runnable.layerList.getLayers());
	  }
	  // drawFrame() clears this flag itself once it actually draws.
	  if(runnable.layerListChanged.get()){
		  runnable.drawFrame();
	  }
  }
  
  /**
   * Applies values stored by setSurface(). A different SurfaceTexture needs a new EGL window
   * surface and the old one is released first; the same texture with new sizes only updates the
   * viewport and layer sizes.
   */
  static void switchCompSurface(LSOCustomLandScapeRunnable runnable){
	  runnable.clearLayerLists();
	  if(runnable.surfaceUpdatePending.get()){
		  SurfaceTexture newSurface=runnable.pendingSurfaceTexture;
		  if(newSurface!=null && runnable.pendingSurfaceHeight>0 && runnable.pendingSurfaceWidth>0){
			  if(newSurface!=runnable.displaySurfaceTexture){
				  EglSurface oldSurface=runnable.windowSurface;
				  if(oldSurface!=null){
					  oldSurface.release();
					  runnable.windowSurface=null;
				  }
				  runnable.windowSurface=new EglSurface(runnable.eglCore,new Surface(runnable.pendingSurfaceTexture));
				  runnable.displaySurfaceTexture=newSurface;
				  // If the window surface cannot be created, the EGL core is released and error
				  // 1202 is reported.
				  if(!runnable.windowSurface.createWindowSurface()){
					  EglCore core=runnable.eglCore;
					  if(core!=null){
						  core.release();
						  runnable.eglCore=null;
					  }
					  LSOLog.e(runnable.getClass().getName()+" build window surface error.");
					  runnable.notifyError(1202);
				  }
			  }
			  runnable.compWidth=runnable.pendingCompWidth;
			  runnable.compHeight=runnable.pendingCompHeight;
			  runnable.surfaceWidth=runnable.pendingSurfaceWidth;
			  runnable.surfaceHeight=runnable.pendingSurfaceHeight;
			  runnable.windowSurface.makeCurrent();
			  GlState.setViewport(runnable.surfaceWidth, runnable.surfaceHeight);
			  GlUtil.clearColor(0.0f,0.0f,0.0f, 0.0f);
			  GlUtil.clear(16384); // GL_COLOR_BUFFER_BIT
			  // 尺寸改变后，重新设置所有图层的坐标尺寸.
			  synchronized (runnable.layerList) {
				  for(LSOCamLayer layer: runnable.layerList.getLayers()){
					  layer.setSize(runnable.compWidth, runnable.compHeight, runnable.surfaceWidth, runnable.surfaceHeight);
				  }
			  }
			  // Cleared only after the switch is applied, so setSurface() accepts the next change
			  // only from this point.
			  runnable.surfaceUpdatePending.set(false);
		  }
	  }
  }
  
	private void cancelDrawTimer(){
		if(this.drawTimer!=null){
			drawTimer.cancel();
			drawTimer=null;
		}
	}
 
 /**
  * 检测当前是否支持前置摄像头
  * @return 
  */
 public static boolean isSupportFrontCamera () {
     try {
         Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
         int cnum = Camera.getNumberOfCameras();
         for (int i = 0; i < cnum; i++) {
             Camera.getCameraInfo(i, cameraInfo);
             if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
             }
         }
     } catch (Exception e) {
         e.printStackTrace();
     }
     return false;
}
    
  /**
   * Calls updatePending() on both lists at the start of every pass that reads them.
   */
  final void clearLayerLists(){
	  this.backGroundLayerList.updatePending();
	  this.layerList.updatePending();
  }
 
 /**
  * Each call re-checks the pending video. Until it is prepared, the method sizes it to fill the
  * composition and starts preparing it. Once it is ready and PlayerState.started is set, it
  * replaces whatever the background list held.
  */
 final void updateBackGroundVideo(){
		if(this.backGroundVideoLayer.isPrepared()==false){
			this.backGroundVideoLayer.setSize(this.compWidth, this.compHeight, surfaceWidth, surfaceHeight);
			this.backGroundVideoLayer.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
			
			this.backGroundVideoLayer.setMaxDurationUs((long)maxLayerDurationUs);
			this.backGroundVideoLayer.startPrepare();
		}
		if(this.backGroundVideoLayer.isReady()  && PlayerState.started.get()){
			backGroundLayerList.releaseLayers();
			this.backGroundLayerList.addLayer( this.backGroundVideoLayer);
			
			//如果有声音, 才增加上声音.
			if(backGroundVideoLayer.getMediaPlayer()!=null){
				// Volume is applied only when the layer has a MediaPlayer, that is, when the video
				// carries sound.
				backGroundVideoLayer.setAudioVolume(backGroundVolume);
			}
			backGroundLayer=backGroundVideoLayer;
			// Nulling the field stops drawFrame() and handleLayerListChanged() from calling this
			// method again, and lets the background setters run again.
			backGroundVideoLayer=null;
			
			onBackGroundLayerChanged(); 
		}
	}
 
 /**
  * Presents one frame when the layer list is marked changed. Background video preparation still
  * advances on every call, even when nothing is drawn.
  */
 final void drawFrame(){
			clearLayerLists();
			
			/*更新背景视频*/
			if(this.backGroundVideoLayer!=null){ 
				updateBackGroundVideo();
			}
			// Draws only when at least 10 ms have passed since lastDrawTime and no camera size
			// change is in progress. A call 5 ms after a draw does nothing and leaves
			// layerListChanged set, so a later tick draws.
			if( (TimeUtil.currentTimeMillis()-lastDrawTime>=10)  && (cameraSizeChanging==false)
				 ){
				if(!layerListChanged.get()){
					return;
				}
				lastDrawTime=TimeUtil.currentTimeMillis();
				layerListChanged.set(false);
				
				if(windowSurface!=null){
					windowSurface.makeCurrent();
					/*更新视频时间*/
					backGroundLayerList.setCurrentTimeUs(getElapsedMicros());
					layerList.setCurrentTimeUs(getElapsedMicros());
					backGroundLayerList.prepareDraw();
					layerList.prepareDraw();
					
					GlState.setViewport(surfaceWidth, surfaceHeight);
					GlState.setup();
					GlUtil.clearColor(0.0f, 0.0f, 0.0f, 0.0f);
					
					// If the shader cannot begin, error 1204 is reported, the handler is cancelled
					// and running drops to false.
					if(!LayerShader.begin( 0.0f, 0.0f, 0.0f, 0.0f,1))
					{
						notifyError(1204);
						cancel();
						running.set(false);
						return;
					}
					backGroundLayerList.draw();
					layerList.draw();
					LayerShader.end();
					
					//输出到屏幕显示
					windowSurface.setPresentationTime(getElapsedMicros());
					windowSurface.swapBuffers();
					
					/*
					 * 绘制完成后的回调输出.
					 */
					int counter=++frameCounter;
					// Frames 1 to 5 skip the output. Frame 6 runs it and resets the counter to 40,
					// so each later frame increments to 41 and stays above 5 without the counter
					// growing.
					if(this.afterDrawListener!=null && counter>5 ){
						frameCounter=40;
						synchronized (afterDrawLock) {
							// A new listener size discards the old buffer, and the buffer is then
							// recreated at the aligned listener size.
							if(afterDrawListenerChanged.get()){
								
								afterDrawListenerChanged.set(false);
								if(afterDrawBuffer!=null){
									afterDrawBuffer.release();
									afterDrawBuffer=null;
								}
								afterDrawWidth=listenerWidth;
								afterDrawHeight=listenerHeight;
							}
							
							if(afterDrawBuffer==null){
								afterDrawBuffer=new AfterDrawBuffer(afterDrawWidth, afterDrawHeight, this.compWidth, this.compHeight);
							}
							afterDrawBuffer.bind();
							
							// Redraws both lists into the off-screen buffer, which is bound above,
							// so runOnGPU() sees the composed frame while that buffer is still
							// bound.
							LayerShader.begin( 0.0f, 0.0f, 0.0f, 0.0f,7);
							backGroundLayerList.drawToTarget();
							layerList.drawToTarget();
							LayerShader.end();
							
							if(afterDrawListener!=null){
								afterDrawListener.runOnGPU(afterDrawWidth,afterDrawHeight);
							}
							afterDrawBuffer.unbind();
						}
					}
				}
			 LSOConsumeTime.record();
			
			  lastDrawTime=TimeUtil.currentTimeMillis();
		  }
 }
 
 /**
  * Milliseconds since the first call, times 1000. For example, a first call at 5000 ms returns 0,
  * and a call at 5040 ms returns 40000. The resolution is therefore 1000 us.
  */
 private long getElapsedMicros(){
		long thisTimeUs = TimeUtil.currentTimeMillis()*1000;
		if (startTimeUs == -1) {
			startTimeUs = thisTimeUs;
			thisTimeUs = 0;
		}else{
			thisTimeUs = thisTimeUs - startTimeUs;
		}
		return thisTimeUs;
}
 
 /**
  * Wakes start(), which otherwise waits the full 3 s.
  */
 private void notifyStartWaiter(){
	   synchronized (startLock) {
		   startLock.notify();
	   }
 }
  
  /**
   * Rebuilds layerList in overLayerList order, emptying both its current and pending lists first,
   * so queued layers missing from the snapshot are dropped. An empty snapshot leaves layerList
   * untouched.
   */
  protected final void refreshOverLayers(){
      if(overLayerList!=null && overLayerList.size()>0){ 
			this.layerList.getLayers().clear();
			this.layerList.getPendingLayers().clear();
			
			for(LSOCamLayer l: overLayerList){
				this.layerList.addLayer(l);
			}
      }
  }
  
  /**
   * Applies the z-order directly; a null op is ignored.
   */
  protected final void enqueueLayerPosition(LayerOp  op){
	  if(op!=null){
		  this.layerList.setLayerPosition(op);
	  }
  }
 
 /**
  * Returns null when not running, when the asset is not a bitmap, or when anything throws.
  * Otherwise the layer is queued and returned before it appears in layerList.
  */
 public LSOCamLayer addBitmapLayer(Bitmap bitmap){
	  LSOCamLayer lm=null;
	 if( running.get() ){
		try{
			 LSOAsset asset=new LSOAsset(bitmap);
			 if(asset.isBitmap()){
				releasePendingLayer((OnAddPathListener)null);
				 lm=new BitmapCamLayer(asset.bitmap);
				 lm.setContext(context);
				 lm.setSize(this.compWidth, this.compHeight, surfaceWidth, surfaceHeight);
				 lm.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
				lm.setMaxDurationUs(maxLayerDurationUs);
				this.layerList.queueAddLayer(lm); 
				this.renderHandler.requestRender();
				lm.resume();
				return lm;
			 }
		}catch (Exception e) {
			  e.printStackTrace();
		} 
	 }
 	  return null;
 }
 
 /**
  * Same flow as the Bitmap overload, but the file at the path is loaded through LSOAsset.
  */
 public LSOCamLayer addBitmapLayer(String  bitmapPath){
	  LSOCamLayer lm=null;
	 if( running.get() ){
		try{
			 LSOAsset asset=new LSOAsset(bitmapPath);
			 if(asset.isBitmap()){
				releasePendingLayer((OnAddPathListener)null);
				 lm=new BitmapCamLayer(asset.bitmap);
				 lm.setSize(this.compWidth, this.compHeight, surfaceWidth, surfaceHeight);
				 lm.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
				lm.setMaxDurationUs(maxLayerDurationUs);
				this.layerList.queueAddLayer(lm); 
				this.renderHandler.requestRender();
				lm.resume();
				return lm;
			 }
		}catch (Exception e) {
			  e.printStackTrace();
		} 
	 }
 	  return null;
 }
  
 /**
  * Like addBitmapLayer, except that the scale type depends on the GIF's pixel area against the
  * composition, and the layer loops.
  */
 public LSOCamLayer addGifPath(String gifPath){
	
	 LSOCamLayer crl=null;
	 if(running.get()==false) return null;
	 
	try{
		LSOAsset asset=new LSOAsset(gifPath);
		if(asset.isGif()){
			
			releasePendingLayer((OnAddPathListener)null);
			
			 crl=new GifCamLayer(asset.gifSource);
			
			crl.setSize(this.compWidth, this.compHeight, surfaceWidth, surfaceHeight);
			crl.setScaleType(crl.layerWidth*crl.layerHeight>(this.compWidth*compHeight)?LSOScaleType.VIDEO_SCALE_TYPE:LSOScaleType.ORIGINAL);
			crl.setMaxDurationUs((long)maxLayerDurationUs);
			crl.setLooping(true);
			
			this.layerList.queueAddLayer(crl);
			this.renderHandler.requestRender();
			crl.resume();
			return crl;
		} 
	 }catch (Exception e) {
			e.printStackTrace();
			LSOLog.e("add gif path error. ", e);
	 } 
	 
	return null;
 }
 
 /**
  * Green sources pass through pendingLayer one at a time. Bitmap files become an image layer with
  * matting. Videos must be no longer than 2 minutes and fit under the green layer limit. Large or
  * matting-requested videos are processed by a GreenFileTask, whose callbacks finish the add;
  * others become a GreenVideoLayer committed at once.
  */
 public void addGreenFileAsync(final String greenFilePath,boolean needGreenMatting,OnAddPathListener listener){
		if(layerSettingFlag.get() || pendingLayer!=null ){
			LSOLog.e("addGreenFileAsync error. is setting...");
			listener.onSuccess(null, false);
			return;
	 	}
		if(running.get()==false ){
			if(listener!=null){
				listener.onSuccess(null, false);
			}
		 	return;
		}
		pendingLayer=null;
		
		// Bitmap files bypass the video checks and the green layer count.
		if(TimeUtil.isBitmapFile(greenFilePath)){
			FileInfo fi=new FileInfo(greenFilePath);
			if(fi.isValid()){
				pendingLayer=new ImageBackGroundLayer(fi);
				commitPendingLayer(listener,true);
			}else if(listener!=null){
				listener.onSuccess(null, false);
			}
			return;
		}
		MediaInfoReader greenFileInfo=new MediaInfoReader(greenFilePath);
		if(greenFileInfo.prepare() && greenFileInfo.hasVideo()){
			if(this.greenLayerCount<=5  && greenFileInfo.getDurationUs()<=2*60*1000*1000){
				// 1920*1088 is 2,088,960 pixels. A 3840x2160 video (8,294,400 pixels) goes to the
				// task, while a 1920x1080 video (2,073,600 pixels) without needGreenMatting is
				// added directly.
				if((greenFileInfo.getWidth()*greenFileInfo.getHeight() )>(1920*1088) || needGreenMatting){
					greenLayerCount++;
					releasePendingLayer(listener);
					greenMattingTask=new GreenFileTask(context,greenFileInfo);
					greenMattingTask.setProgressCallback(new GreenTaskProgressCallback(this));
					greenMattingTask.setCompletedCallback(new GreenTaskCompletedCallback(this,listener));
					greenMattingTask.start();
					return;
				}
				greenLayerCount++;
				pendingLayer=new GreenVideoLayer(context,greenFileInfo);
				commitPendingLayer(listener,true);
			}else{
				listener.onSuccess(null, false);
			}  
		}else if(listener!=null){
			listener.onSuccess(null, false);
		}
 }
 
 /**
  * Unlike the file-based adds, this does not check running. A zero or negative size logs and
  * returns null.
  */
 public LSOCamLayer addNv21Layer(int width,int height,int orientation,boolean isBufferReverse){  
	 LSOCamLayer lm=null;
	 if(width>0 && height>0){
		 
		releasePendingLayer((OnAddPathListener)null);
		lm=new Nv21CamLayer(width, height,orientation,isBufferReverse);
		lm.setContext(this.context);
		lm.setSize(this.compWidth, this.compHeight, surfaceWidth, surfaceHeight);
		lm.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
		
		this.layerList.queueAddLayer(lm);
		this.renderHandler.requestRender();
		lm.resume();
	 }else{
		 LSOLog.e("addNv21Layer error. width height is "+width+" x "+height);
	 }
		return lm;
 }
 
 /**
  * 增加一个初始化位置的图层
  * @param width
  * @param height
  * @param zOrder 图层位置, -1表示不设置
  * @return 参数错误时返回null.
  */
 public LSOCamLayer  addSurfaceLayer(int width,int height,boolean isVideo,int zOrder)
 {
	 SurfaceCamLayer ml=null;
	if(width>0 && height>0){
		 releasePendingLayer((OnAddPathListener)null);
		
		ml=new SurfaceCamLayer(width, height, this.renderHandler);
		ml.setContext(this.context);
		ml.setSize(this.compWidth, this.compHeight, surfaceWidth, surfaceHeight);
		ml.setScaleType(LSOScaleType.ORIGINAL);
		
		// The z-order is applied later, by handleLayerListChanged(), after layerList settles with
		// this layer in it.
		if(zOrder!=-1){
			positionLayer=ml;
			positionLayerIndex=zOrder;
		}
		
		this.layerList.queueAddLayer(ml);
		this.renderHandler.requestRender();
		ml.resume();
		// Video layers switch to CROP_FILL_COMPOSITION after queuing; other layers keep ORIGINAL.
		if(isVideo){
			ml.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
		}
	}else{
		 LSOLog.e("addSurfaceLayer error. width height is "+width+" x "+height);
	}
	return ml;
 }
 
 public void cancel(){
	 if(renderHandler!=null){
		 renderHandler.requestCancel();
	 }
 }
 
 @Override
protected void finalize() throws Throwable
 {
	 super.finalize();
 }
 
 /**
  * Returns the committed background, or else the video background that is still preparing, which
  * may be null.
  */
 public LSOCamLayer getBackGroundLayer(){
	 if(this.backGroundLayer!=null){
		 return this.backGroundLayer;
	 }else{
		 return this.backGroundVideoLayer;
	 }
 }
 
 /**
  * 获取到CameraSize大小
  * @return
  */
 public LSOCameraSizeType getCameraSize(){
	 return CameraSizeConfig.sizeType;
 }

 /**
  * Prefers the video that is still preparing, then a committed background only when it is a
  * VideoBackGroundLayer.
  */
 public MediaPlayer getMediaPlayer(){
	 if(backGroundVideoLayer!=null){
		 return backGroundVideoLayer.getMediaPlayer();
	 }else if(this.backGroundLayer!=null && backGroundLayer instanceof VideoBackGroundLayer){
		 return ((VideoBackGroundLayer)backGroundLayer).getMediaPlayer();
	 }else{
		 return null;
	 }
 }
 
 /**
  * 获得除背景外的其他layer列表
  * @return
  */
 public List<LSOCamLayer> getOverLayerList(){
	 // Lazily fills the snapshot from layerList when it is empty. The returned object is the live
	 // list that setOverLayList() and handleLayerListChanged() clear and refill.
	 synchronized (this) {
		 if(overLayerList.isEmpty()){
		 	overLayerList.addAll( this.layerList.getLayers());
		}
		return overLayerList;
	}
  }

/**
 * 根据触摸的点返回对应的Layer对象.
 * @param x
 * @param y
 * @return
 */
 public ILayerInterface getTouchPointLayer(float x,float y){
	// Foreground layers win. Background layers are hit-tested only when
	// setAllLayerTouchEnable(true) was called.
	ILayerInterface ll= layerList.getTouchLayer(x, y);
	if(ll!=null) {return ll;}
	
	if(allLayerTouchEnable){
		ILayerInterface lb =backGroundLayerList.getTouchLayer(x, y);
		if(lb!=null){  return lb; }
	}
	return null;
	
 }

 public boolean isRunning(){return running.get();}
 
 public void onActivityPaused(boolean paused){
	 pausedState.set(paused);
	 this.backGroundLayerList.setPaused(paused);
	 this.layerList.setPaused(paused); 
 }
 
 @Override
public void release() 
 {
	cancel();
 }
 
 public void removeBackGroundLayer(){
	 if(backGroundLayerList!=null){
		 this.backGroundLayerList.removeAllLayers();
		 renderHandler.requestRender();
	 }
 }
 
 public void removeLayer(){
	 if(layerList!=null){
		 this.layerList.removeAllLayers();
		 renderHandler.requestRender();
	 }
 }
 
 /**
  * Only while running. The green count drops only for layers that are actually in layerList, and a
  * render is requested either way.
  */
 public void removeLayer(LSOCamLayer layer,OnRemoveCompletedListener listener){
	 if(running.get()){
		 if(layerList.containsLayer(layer)){
			 if(greenLayerCount>0 && (layer instanceof GreenVideoLayer || layer instanceof GreenFileLayer)){
				 greenLayerCount--;
			 }
			 releasePendingLayer(listener);
			 layerList.queueRemoveLayer(layer);
		 }
		 renderHandler.requestRender();
	 }
 }
	 
	@Override
	public void run()
	{
		 // Render thread body. Any exception reports error 1200. The finally block always releases
		 // layers, the after-draw buffer, EGL objects and the timer, and marks the instance
		 // released.
		 try{
				released.set(false);
				 
				eglCore = new EglCore(1);
				// Requires setDisplaySurface() beforehand, since the window surface wraps
				// displaySurfaceTexture.
				windowSurface = new EglSurface(eglCore,new Surface(displaySurfaceTexture));
				initialized = windowSurface.createWindowSurface();
				if(initialized==false){
					
					if(eglCore!=null){
						eglCore.release();
						eglCore = null;
					}
					notifyStartWaiter();
				 }else{
					windowSurface.makeCurrent();
					
					GlState.setViewport(this.surfaceWidth,surfaceHeight);
					GlState.setup();
					GlUtil.clearColor(0.0f,0.0f,0.0f, 0.0f);
					 
					// Looper.prepare() gives this thread the message queue that Looper.loop()
					// services below.
					Looper.prepare();
					renderHandler = new RenderHandler(this,this);
					initialized = true;
					running.set(true);
					LayerShader.init();
					LSOLog.d(getClass().getName()+" gles context setup. then start init Layer... comp size : "+this.compWidth +" x "+compHeight);
					// Signalled only after running and initialized are true, so start() returns
					// true.
					notifyStartWaiter();
					
					backGroundLayerList.setMaxDurationUs(maxLayerDurationUs);
					layerList.setMaxDurationUs(maxLayerDurationUs); 
				  /* 这里开始运行定时器*/
			        drawTimer = new Timer();
			        int timerPeriod=20;
			        
			        timerPeriodMs=timerPeriod;
			        frameRateLimit=30;
			        
			        // FrameTickTask fires every 20 ms on the Timer thread, starting immediately.
			        drawTimer.schedule(new FrameTickTask(this), 0, timerPeriod);
					Looper.loop();
				 }
								
			  }catch (Exception e) {
					// Notified here as well, so start() does not wait the full timeout after a
					// failure.
					notifyStartWaiter();
					e.printStackTrace();
					
					notifyError(1200);
					LSOLog.e(getClass().getName()+" runnable is error!!!",e);
			   }finally{
					LayerShader.release(); 
					running.set(false);	
					
					backGroundLayerList.releaseLayers();
					layerList.releaseLayers();
					overLayerList.clear();
					
					if(afterDrawBuffer!=null){
						afterDrawBuffer.release();
						afterDrawBuffer=null;
					}
					LayerShader.release();
					
					running.set(false);	
					
					if(windowSurface!=null){
						windowSurface.release();
						windowSurface= null;
					}
					if(eglCore!=null){
						eglCore.release();
						eglCore = null;
					}
					// Nulled on exit, so a restart needs setDisplaySurface() again.
					this.displaySurfaceTexture=null;
					this.cancelDrawTimer();
					released.set(true);
					runningThread=null;
					notifyStartWaiter(); 
			  }
			LSOLog.d(LSOCustomLandScapeRunnable.class.getName()+ " released... ");

			released.set(true);
		}
 
 public void setAllLayerTouchEnable(boolean enable){
	 this.allLayerTouchEnable=enable;
 }
 
/**
 * 设置背景bg的图片
 * @param picPath
 * @return
 */
 public boolean setBackGroundBitmapPath(String picPath){

	 // Rejected while a setting is in progress, when not running, or while a background video is
	 // preparing.
	 if(layerSettingFlag.get()){
		 LSOLog.e("setBackGroundBitmapPath error. is setting...");
		 return false;
	 }
	 if(running.get()==false ||  this.backGroundVideoLayer!=null){
		return false;
	 }
 {
		// The old background is queued for removal before the path is checked, so an invalid path
		// still removes it and returns false.
		if(backGroundLayer!=null){
			backGroundLayerList.queueRemoveLayer(backGroundLayer);
			backGroundLayer=null;
		}
 		
 		FileInfo mi=new FileInfo(picPath);
     	if(mi.isValid()){
     		backGroundLayer=new ImageBackGroundLayer(mi);
     		backGroundLayer.setSize(this.compWidth, this.compHeight, surfaceWidth, surfaceHeight);
     		backGroundLayer.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
     		backGroundLayer.setMaxDurationUs((long)maxLayerDurationUs);
     		this.backGroundLayerList.queueAddLayer(backGroundLayer);
     		layerSettingFlag.set(true);
     		this.renderHandler.requestRender();
     		return true;
     	}else{
     		LSOLog.e("setBackGroundBitmapPath error. file path:".concat(String.valueOf(picPath)));
     	}
  	}

	return false;
 }
 
 /**
  * 设置视频背景
 */
 public void setBackGroundVideoPath(String videoPath,float videoVolume,OnSetCompletedListener listener)
 {
	 // The listener is told false when a setting is in progress, when not running, when a video is
	 // already pending, or when the file has no video. The new layer is adopted later by
	 // updateBackGroundVideo().
	 if(layerSettingFlag.get()){
		 if(listener!=null) listener.onSuccess(false);
		 return ;
	 }
	 
 	if(running.get()==false ||  this.backGroundVideoLayer!=null){
 		if(listener!=null){
 			LSOLog.e("setBackGroundVideoPath error. maybe is setting...");
 			listener.onSuccess(false);
 		}
 		return;
 	 }
 	/*检测配置*/
 	MediaInfoReader mi=new MediaInfoReader(videoPath);
 	if(mi.prepare() && mi.hasVideo()){
 		releasePendingLayer(listener); 
 		backGroundVideoLayer=new VideoBackGroundLayer(mi, this.renderHandler,videoVolume);
 		// A negative volume leaves the previous background volume in place.
 		if(videoVolume>=0) this.backGroundVolume=videoVolume;
 		this.renderHandler.requestRender();
 	}else{
 		if(listener!=null) listener.onSuccess(false);
 	}
 }
 
 /**
  * 设置摄像头捕获的画面的尺寸 
	 * @param sizeType
	 */
	public void setCameraSize(LSOCameraSizeType sizeType){
	    // Ignored while a size change is in progress or when the size is unchanged. When running,
	    // cameraSizeChanging blocks drawFrame() until the next handleLayerListChanged() pass clears
	    // it.
	    if(!cameraSizeSetting.get() && sizeType!=getCameraSize()){
		    CameraSizeConfig.sizeType=sizeType;
		    if(running.get()){
			    cameraSizeChanging=true;
			    cameraSizeSetting.set(true);
			   if(renderHandler!=null){ 
				   renderHandler.requestRender();
				}
		    }
	    }
	}
 
	/**
	 * Call before start(). Clearing the pending flag means that later surface changes must go
	 * through setSurface().
	 */
	public void setDisplaySurface(SurfaceTexture surfaceTexture,int width,int height){
		this.displaySurfaceTexture=surfaceTexture;
		this.surfaceWidth=width;
		this.surfaceHeight=height;
		surfaceUpdatePending.set(false);
	}

	public void setFrontCamera(boolean front){
		frontCamera=front;
	}
	
	/**
	  * 根据index顺序,显示和移动图层.
	  * @param layer
	  * @param zOrder 图层位置顺序.
	  */
	 public void setLSOCamLayerPosition(LSOCamLayer layer,int zOrder){
		 // Posted to the render thread's handler; nothing happens before start() creates the
		 // handler.
		 LayerOp li=new LayerOp(layer, zOrder);
		 if(renderHandler!=null){
			Message msg = renderHandler.obtainMessage(LAYER_POSITION_SETTING);
			msg.obj =li;
			renderHandler.sendMessage(msg);
		 }
	 }
	 
	   /**
	    * Sizes pass through TimeUtil.alignSize. The changed flag makes drawFrame() rebuild its
	    * off-screen buffer at the new size on its next output.
	    */
	   public void setOnAfterDrawSurfaceListener(int width,int height,OnAfterDrawSurfaceListener glRender){
		   synchronized (afterDrawLock) {
			   listenerWidth=TimeUtil.alignSize(width);
			   listenerHeight=TimeUtil.alignSize(height);
			   afterDrawListener=glRender;
			   afterDrawListenerChanged.set(true);
		}
	   }
	
	public void setOnCameraSizeChangedListener(OnCameraSizeChangedListener listener){
		 this.cameraSizeChangedListener=listener;
	}
	
/**
 * 刷新除背景外的其他layer列表, 用于从逻辑层刷新图层的上下关系.
  * @param list
  */
 public void setOverLayList(List<LSOCamLayer> list){
	 // Ignores null or empty lists. Removing any queued REFRESH_OVER_LAYER before sending a new
	 // one folds rapid calls into a single rebuild.
	 synchronized (this) {
		 if(list!=null && list.size()>0){
			overLayerList.clear();
			overLayerList.addAll(list);
			if(renderHandler!=null){
				RenderHandler handler=this.renderHandler;
				handler.mImplement.layerListChanged.set(true);
				handler.removeMessages(REFRESH_OVER_LAYER);
				handler.sendMessage(handler.obtainMessage(REFRESH_OVER_LAYER));
			}
		}
	 }
}
  
	/**
	 * 设置预览画面的尺寸
	 * @param sizeType
	 */
	public void setPreviewSize(LSOCameraSizeType sizeType){
		// Sets the shared size directly, without the pause in drawing that setCameraSize()
		// applies.
		CameraSizeConfig.sizeType=sizeType;
	}

	/**
	 * Only while running, with no switch pending and with positive sizes and a non-null texture.
	 * The values are stored and applied later by switchCompSurface().
	 */
	public void setSurface(int newCompWidth, int newCompHeight,SurfaceTexture newSurface,  int newSurfaceWidth,int newSurfaceHeight){
 		
		if(surfaceUpdatePending.get()==false &&
				running.get() && 
 				newSurface!=null && newCompWidth>0 && newCompHeight>0 &&
 				(newSurfaceWidth>0) && (newSurfaceHeight>0) 
				)
		{
			// Identical values post nothing and leave the pending flag clear.
			if(newCompWidth == compWidth && newCompHeight == compHeight &&
					newSurfaceWidth == surfaceWidth && newSurfaceHeight == surfaceHeight &&
					newSurface == this.displaySurfaceTexture)
			{
				LSOLog.d("all value is same  switchCompSurface method not work ");
				return;
			}
			
			pendingSurfaceTexture =newSurface;/* 先放进来, 等待处理的时候再更新.  */
			pendingCompWidth =newCompWidth;
			pendingCompHeight =newCompHeight;
			pendingSurfaceWidth =newSurfaceWidth;
			pendingSurfaceHeight =newSurfaceHeight;
			
			surfaceUpdatePending.set(true);
			renderHandler.sendMessage(renderHandler.obtainMessage(SWITCH_SURFACE));
			
			LSOLog.d("switchCompSurface work . newSurface != this.surface is: "+(this.pendingSurfaceTexture != this.displaySurfaceTexture));
		}else{
			if(newSurface==null){
				LSOLog.e("set surface error.  surfaceTexture is null");
			}else{
				LSOLog.d(" switchCompSurface method not work  is Running is:"+this.running.get());
			}
		}
	}
 
 /**
  * Returns at once when already running. Otherwise it waits for a previous thread to release,
  * joins it for up to 2 s, starts a new render thread and waits up to 3 s for setup.
  */
 public boolean  start()
 {
 	if(running.get())  return true;
 	if(released.get()==false){
 		LSOLog.e(LSOCustomLandScapeRunnable.class.getName()+" start. but  is not released.");
 		TimeUtil.sleep(30);
 	}
 	int i=0;
 	while(released.get()==false && i<100 ){
 		TimeUtil.sleep(1);
 		i++;
 	}
 	
 	// A thread reference left from an earlier run is joined so that two render threads do not
 	// overlap.
 	if(runningThread!=null){
			try{
				released.set(true);
				runningThread.join(2000);  
				runningThread=null;
			}catch (InterruptedException e) {
				e.printStackTrace();
			}
	}
 	
    runningThread=new Thread(this);
    runningThread.start();
 	  synchronized (startLock)	{
         try{
         	startLock.wait(3000); //3秒超时.
             } catch (InterruptedException ie) {
             	LSOLog.e("Camera Runnable wait out.",ie);
             }
    } 
 	// True only if run() built the window surface and reached its looper setup within the wait.
 	return initialized;
 }
}
