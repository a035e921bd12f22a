/*
 * Runs a live camera compositor on a dedicated GLES thread: run() builds the EGL context and
 * window surface, adds the system camera layer, schedules a Timer-driven FrameTask and then loops
 * in a Looper served by CameraHandler. Most setters and add methods stage work in the two
 * LayerList queues, pending fields and atomic flags, then request a render. refreshLayers,
 * switchSurface and drawFrame apply that staged work on the GL thread. drawFrame draws the
 * background list, the layer list and the bound view layer to the display. With a data listener it
 * also renders a second pass whose pixels are read back for an RGBA HandlerThread, and
 * convertOutputData crops and converts such readbacks.
 */
package com.lansosdk.box;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.ViewGroup;

import com.lansosdk.LanSongFilter.ImageFilter;

import ext.media.yuv.util.YuvConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

public  class LSOCameraLiveLandScapeRunnable extends LSOCameraRunnableCallback implements Runnable{
	/**
	 * Monitor that start() waits on and signalStarted notifies.
	 */
	private final Object startLock = new Object();
	EglCore eglCore;
	int outputHeight;
	int outputWidth;
	private int bufferWidth;
	
	SystemCameraLayer cameraLayer;

	EglSurface eglSurface;
	/**
	 * Pending values written by setSurface and applied by switchSurface on the GL thread.
	 */
	int pendingCompHeight;
	int pendingCompWidth;
	SurfaceTexture pendingTexture;
	int pendingSurfaceHeight;
	int pendingSurfaceWidth;
	boolean frontCamera = false;
	/**
	 * True from the end of GL setup in run() until teardown or a shader failure; it guards most
	 * public add and set methods.
	 */
	AtomicBoolean running = new AtomicBoolean(false);
	private boolean ready = false;
	int surfaceHeight;
	int surfaceWidth;
	SurfaceTexture displaySurface;
	CameraHandler messageHandler;
	
	/**
	 * Set by setSurface and cleared by switchSurface after the pending values are applied; while
	 * set, a second switch is refused.
	 */
	AtomicBoolean surfaceSwitching = new AtomicBoolean(false);
	
	private AtomicBoolean activityPaused = new AtomicBoolean(false);
	
	Thread pauseThread = null;
    Context context;
    
	private boolean allLayerTouchEnable = false;
	
	int compHeight;
	int compWidth;
	
    /**
     * Static, so one GL thread is tracked across all instances; start() joins it before starting
     * another.
     */
    private static Thread cameraThread = null;

	/**
	 * While true, drawFrame skips drawing; changeCamera and setCameraSize set it.
	 */
	volatile boolean cameraSwitching;
		
	long lastFrameTime = 0;
	private Timer frameTimer = null;
    //每一帧的时间间隔(毫秒)
    private int timerPeriod = 40;                            
    int fallbackPeriod = 50;

    private HandlerThread rgbaThread;
    private RgbaHandler rgbaHandler;
    
    /**
     * Static and true when no GL thread holds resources; run() clears it on entry and sets it
     * again at the end of teardown.
     */
    static AtomicBoolean released = new AtomicBoolean(true);
  
    
    //背景视频层
	private LSOCamLayer backGroundLayer = null;
	/**
	 * Guard for one in-flight background or green addition; refreshLayers clears it once the
	 * additions land.
	 */
	AtomicBoolean backGroundAdding = new AtomicBoolean(false);
	private float backGroundVolume = 0.0f;
	VideoBackGroundLayer backGroundVideoLayer;
	
	//========绿幕层
	int switchLayerIndex = -1;
	/**
	 * SurfaceCamLayer to move to switchLayerIndex after its addition lands; an index of -1 means
	 * no move is pending.
	 */
	LSOCamLayer switchLayer = null;
	GreenFileTask greenFileTask = null;
	LSOCamLayer greenFileLayer;
	/**
	 * Count of accepted green video files, compared against 5 in addGreenFileAsync.
	 */
	private int greenFileCount=0;
	
	private AtomicBoolean  viewBound= new AtomicBoolean(false); 
	private ViewLayer viewLayer;
	
	OnLayerTextureOutListener layerTextureOutListener;
	
	OnCameraChangedListener  cameraChangedListener;
	OnCameraSizeChangedListener cameraSizeListener=null;
	
	/**
	 * Duration given to added layers and to both lists; Long.MAX_VALUE keeps them alive
	 * indefinitely.
	 */
	private long maxDurationUs =Long.MAX_VALUE;
	/**
	 * Set by setCameraSize; refreshLayers rebuilds the camera layer and then clears it.
	 */
	AtomicBoolean cameraSizeChanged = new AtomicBoolean(false); 
	
	public boolean disableSystemCamera = false;
	
	/**
	 * Background layers are drawn before layerList, which holds the camera layer and the overlay
	 * layers.
	 */
	LayerList backGroundList;
	LayerList layerList;
	int frameRate = 20;
	private long drawOneFrameTimeMs=0l;
	private int frameCounter=0;
	/**
	 * -1 until elapsedMicros first runs.
	 */
	private long startTimeNs = -1;
	
	private AfterDrawBuffer dataConverter =null;
	/**
	 * Set by setOnPlayerDataOutListener; drawFrame consumes it to switch to pendingDataListener.
	 */
	private AtomicBoolean  dataOutRequested = new AtomicBoolean(false); 
	/**
	 * Row count of the readback buffer; it is kept at least outputHeight so that convertOutputData
	 * can crop to outputHeight rows.
	 */
	int outputAlignedHeight;
	private RgbaToNv21 rgbaToNv21Converter =null;
	
	/**
	 * Full RGBA readback; the arrays below each hold one cropped or converted frame.
	 */
	byte[] rawData = null;
	
	byte[] yData = null;
	byte[] uvData = null;
	
	// nv21数据
	byte[] nv21Data=null;		
	byte[] yuv420pData=null; 
	byte[] rgbaData=null;
	
	
	OnPlayerDataOutListener playerDataListener=null;
	
	LSODataFormatType dataFormatType=LSODataFormatType.NV21;
    
	private LSODataSizeType dataSizeType=LSODataSizeType.TYPE_720P;
	LSODataAlignType dataAlignType=LSODataAlignType.BOTTOM;
	
	private OnPlayerDataOutListener pendingDataListener=null;
	
	/**
	 * Snapshot of layerList used by getOverLayerList, setOverLayList and restoreOverLayers.
	 */
	ArrayList<LSOCamLayer> overLayerList;
	
	/**
	 * Set when overlays should be redrawn; drawFrame draws only while it is set and clears it.
	 */
	AtomicBoolean overLayerUpdate = new AtomicBoolean(false); 
	
	 Object  syncLock= new Object();
	 /**
	  * While true, releaseOutputBuffers keeps the byte arrays and drawFrame skips the readback.
	  */
	 AtomicBoolean  dataOutActive=  new AtomicBoolean(false);
	  /**
	   * Compared with the current time so that readbacks are spaced more than 10 ms apart.
	   */
	  long  lastDataOutTime=-1;
	  
	/**
	 * Picks the camera capture size before any camera exists and writes it, with a frame rate of
	 * 20, into the static CameraSizeConfig and FrameRateConfig, so the choice affects every
	 * instance. On API 30 and up it is always 1080P. Below that, 1080P is used on API 29 when the
	 * screen or the composition has more pixels than 1920*1080 (a 2160x3840 composition gives
	 * 8294400 > 2073600), or whenever ConfigHolder's use1080P is set. Otherwise 720P stays.
	 */
	public LSOCameraLiveLandScapeRunnable(Context context, int width, int height){
		this.context = context;
		compWidth = width;
		compHeight = height;
		backGroundList=new LayerList();
		layerList = new LayerList();
		
		//如果当前画布比较大, 则以当前画布更大的分辩率,否则就以屏幕为准
		LSOCameraSizeType screenSize=LSOCameraSizeType.TYPE_720P;
		
		DisplayMetrics metrics= context.getResources().getDisplayMetrics();
		
		int viewWidth  = (int) (metrics.widthPixels);
		int viewHeight = (int) (metrics.heightPixels);
        
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R){
        	screenSize=LSOCameraSizeType.TYPE_1080P;
        }
        else{
        	if((viewWidth*viewHeight)> (1920*1080) ||  (width*height) > (1920*1080))
        	{
        		if(android.os.Build.VERSION.SDK_INT==android.os.Build.VERSION_CODES.Q)
            	{
            		screenSize=LSOCameraSizeType.TYPE_1080P;
            	}
        	}
        	
        	 if(ConfigHolder.getInstance().use1080P)
             {
        		 screenSize=LSOCameraSizeType.TYPE_1080P;
             }	
        }
		
		
		CameraSizeConfig.sizeType=screenSize;
		
		FrameRateConfig.frameRate= 20;
		
		overLayerList= new ArrayList<LSOCamLayer>();
	}
	
	/**
	 * Static entry that adds the staged green-file layer without turning on green matting; passing
	 * false skips the matting setup in applyGreenLayer.
	 */
	static void addGreenLayerWithoutMatting(LSOCameraLiveLandScapeRunnable runnable, OnAddPathListener listener){
		runnable.applyGreenLayer(listener, false);
	}

	 /** 绿幕添加后,根据绿幕的类型和抠图方式设置该层
     * */
   private void applyGreenLayer(OnAddPathListener listener, boolean greenType){
   	
   	// Works on the greenFileLayer staged by the caller; when none is staged, the listener gets
   	// onSuccess(null,false) at once.
   	if(greenFileLayer!=null)
   	{
   		setAddPathListener(listener);
   		
   		greenFileLayer.setLayoutSize(compWidth, compHeight,surfaceWidth, surfaceHeight);
   		// Source pixel count is compared with composition pixel count. A 1920x1080 source on a
   		// 1280x720 composition gives 2073600 > 921600, so it uses VIDEO_SCALE_TYPE; smaller
   		// sources keep ORIGINAL size.
   		boolean isFullScale=(greenFileLayer.sourceHeight*greenFileLayer.sourceWidth) >(compWidth*compHeight);
   		greenFileLayer.setScaleType(isFullScale ? LSOScaleType.VIDEO_SCALE_TYPE: LSOScaleType.ORIGINAL);
   		greenFileLayer.setContext(context);
   		// Unlimited duration plus looping keeps the green layer on screen for the whole session
   		// instead of ending with its media.
   		greenFileLayer.setDurationUs(Long.MAX_VALUE);
   		if(greenType)
   		{
   			greenFileLayer.setGreenMattingType(LSOGreenMattingType.GREEN_MATTING);//设置是普通抠图.
   			greenFileLayer.setGreenMattingLevel(80);
   		
   		}
   		greenFileLayer.setLooping(true);
   		
   		// addLayer only queues the layer. refreshLayers later moves it into the list, reports it
   		// through notifyLayerAdded and clears greenFileLayer and backGroundAdding, so
   		// addGreenFileAsync and the background setters refuse new work until then.
   		layerList.addLayer(greenFileLayer);
   		
   		backGroundAdding.set(true);//防止频繁添加背影
   		
   		messageHandler.requestRender();//添加后更新消息队列
   	  
   	}
   	else
   	{
   		if(listener!=null){
   			listener.onSuccess(null,false);
   		}
   	}
   }
	
	/**
	 * Drops the pause thread reference and always returns null.
	 */
	static Thread clearPauseThread(LSOCameraLiveLandScapeRunnable runnable){
		runnable.pauseThread = null;
		return null;
	}
	
	/**
	 * Quits the Looper of whichever thread calls it; on the GL thread this ends Looper.loop() in
	 * run(), which lets the finally block release all GL resources.
	 */
	static void quitLooper(){
		Looper.myLooper().quit();
	}
	
	/**
	 * Stops the frame Timer so that no further FrameTask runs; a second call does nothing because
	 * the field is nulled.
	 */
	private void cancelTimer(){
		if(frameTimer!=null)
		{
			frameTimer.cancel();
			frameTimer=null;
		}	
	}
	
	/**
	 * 在GLES线程中刷新各层: 处理背景层,摄像头尺寸的切换,以及图层的增加和删除.
	 */
	static void refreshLayers(LSOCameraLiveLandScapeRunnable runnable){
		// Runs on the GL thread in a fixed order: queued ops are flushed, then background changes
		// are applied, then the camera is rebuilt if the capture size changed. After that come
		// removals, the init of a staged replacement SurfaceCamLayer, and finally additions.
		runnable.flushLayers();
		// While a background video is still being prepared, it alone drives the background list;
		// queued background removals and additions are applied only when no video is pending.
		if(runnable.backGroundVideoLayer!=null){
			runnable.updateBackGroundVideo();
		}else{
			runnable.backGroundList.applyRemovals();
			// A successful background addition ends the guard set by setBackGroundBitmapPath.
			if(runnable.backGroundList.applyAdditions()){
				runnable.backGroundAdding.set(false);
			}
		}
		
		//摄像头尺寸改变后,重新创建摄像头层
		if(runnable.cameraSizeChanged.get()){
			LSOGreenMattingType type=LSOGreenMattingType.NONE;
			int level=80;
			LSOCamLayer camLayer=runnable.cameraLayer;
			if(camLayer!=null){
				type=camLayer.getMattingType();
				level=runnable.cameraLayer.getGreenMattingLevel();
			}
			runnable.layerList.removeLayerDirect(runnable.cameraLayer);
			if(camLayer!=null){
				runnable.frontCamera=runnable.cameraLayer.isFrontCamera();
			}
			runnable.cameraLayer=null;
			// The EGL surface is made current before the new camera layer is created, so its
			// init() runs with this context bound.
			EglSurface surface=runnable.eglSurface;
			if(surface!=null){
				surface.makeCurrent();
			}
			runnable.cameraLayer=new SystemCameraLayer(runnable.context,runnable.messageHandler,runnable.compWidth,runnable.compHeight,runnable.frontCamera,runnable.frameRate);
			runnable.cameraLayer.setLayoutSize(runnable.compWidth, runnable.compHeight, runnable.surfaceWidth, runnable.surfaceHeight);
			runnable.cameraLayer.init();
			runnable.cameraLayer.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
			runnable.cameraLayer.setGreenMattingType(type);
			if(type!=LSOGreenMattingType.NONE){
				runnable.cameraLayer.setGreenMattingLevel(level);
			}
			runnable.cameraLayer.restart();
			runnable.cameraLayer.textureOutListener=runnable.layerTextureOutListener;
			runnable.cameraLayer.setOnCameraChangedListener(runnable.cameraChangedListener);
			runnable.layerList.addLayerDirect(runnable.cameraLayer);
			// Clearing both flags lets setCameraSize accept a new size and lets drawFrame draw
			// again, since it skips frames while cameraSwitching is true.
			runnable.cameraSizeChanged.set(false);
			runnable.cameraSwitching=false;
			OnCameraSizeChangedListener listener=runnable.cameraSizeListener;
			if(listener!=null){
				listener.onCameraSize(runnable.cameraLayer.cameraWidth, runnable.cameraLayer.cameraHeight);
			}
		}
		
		if(runnable.layerList.applyRemovals()){
			runnable.notifyLayerRemoved();
		}
		
		// A replacement layer staged by switchSurfaceLayer is initialised here on each pass;
		// drawFrame swaps it in once its surface reports ready.
		SurfaceCamLayer newLayer=runnable.switchNewSurfaceLayer;
		if(newLayer!=null){
			newLayer.init();
		}
		
		// Once additions land, a SurfaceCamLayer added with a switch index is moved through a
		// LayerOp and the staged green layer is announced. overLayerList is then refreshed as a
		// snapshot of the live list.
		if(runnable.layerList.applyAdditions()){
			int index=runnable.switchLayerIndex;
			if(index!=-1){
				runnable.layerList.addLayerOp(new LayerOp(runnable.switchLayer, index));
				runnable.switchLayerIndex=-1;
			}
			LSOCamLayer layer=runnable.greenFileLayer;
			if(layer!=null){
				runnable.notifyLayerAdded(layer);
				runnable.greenFileLayer=null;
			}
			runnable.backGroundAdding.set(false);
			runnable.overLayerList.clear();
			runnable.overLayerList.addAll(runnable.layerList.getLayers());
		}
		
		// When an overlay update is pending, the frame is drawn right away instead of waiting for
		// the timer.
		if(runnable.overLayerUpdate.get()){
			runnable.drawFrame();
		}
	}
  
	/** 判断是否支持前置摄像头
	 * */
	public static boolean isSupportFrontCamera(){
	  // Scans every camera through the legacy Camera API and returns true at the first
	  // front-facing one; any exception is printed and treated as no front camera.
	  try {
		  final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		  
		  int numCameras = Camera.getNumberOfCameras();
		
		  for (int i = 0; i < numCameras; i++) {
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
	 * Drops the readback converters so that the next data-out frame rebuilds them with the current
	 * size type. The byte arrays are nulled only while dataOutActive is false.
	 */
	private void releaseOutputBuffers(){
		if(dataConverter!=null){
			dataConverter.release();
			dataConverter=null;
		}
		
		if(rgbaToNv21Converter!=null){
			rgbaToNv21Converter=null;
		}
		//数据输出未在使用时,才释放buffer.
		if(!dataOutActive.get()){
			rawData=null;
			uvData=null;
			yData=null;
			nv21Data=null;
			yuv420pData=null;
			rgbaData=null;
		}
		
	}
	
	/**
	 * 在GLES线程中切换显示的surface和画布尺寸.
	 */
	static void switchSurface(LSOCameraLiveLandScapeRunnable runnable){
		// Runs on the GL thread after setSurface posts message 5. It does nothing unless
		// surfaceSwitching is set and the pending texture and sizes are valid; in the invalid case
		// the flag stays set.
		runnable.flushLayers();
		if(runnable.surfaceSwitching.get()){
			SurfaceTexture texture=runnable.pendingTexture;
			if(texture!=null && runnable.pendingSurfaceHeight>0 && runnable.pendingSurfaceWidth>0){
				// A new EglSurface is built only when the texture object changed, releasing the
				// old window surface first. The same texture with new sizes only updates the sizes
				// and the viewport.
				if(texture!=runnable.displaySurface){
					EglSurface oldSurface=runnable.eglSurface;
					if(oldSurface!=null){
						oldSurface.release();
						runnable.eglSurface=null;
					}
					runnable.eglSurface=new EglSurface(runnable.eglCore, new Surface(runnable.pendingTexture));
					runnable.displaySurface=texture;
					// If the window surface cannot be created, the EglCore is released and error
					// 1202 is reported.
					if(!runnable.eglSurface.isCreated()){
						EglCore core=runnable.eglCore;
						if(core!=null){
							core.release();
							runnable.eglCore=null;
						}
						LSOLog.e(runnable.getClass().getName()+" build window surface error.");
						runnable.notifyError(1202);
					}
				}
				// Pending values become the live composition and surface sizes only here, on the
				// GL thread.
				runnable.compWidth=runnable.pendingCompWidth;
				runnable.compHeight=runnable.pendingCompHeight;
				runnable.surfaceWidth=runnable.pendingSurfaceWidth;
				runnable.surfaceHeight=runnable.pendingSurfaceHeight;
				runnable.eglSurface.makeCurrent();
				GlState.setViewport(runnable.surfaceWidth, runnable.surfaceHeight);
				GlUtil.clearColor(0f, 0f, 0f, 0f);
				GlUtil.clear(16384); //GL_COLOR_BUFFER_BIT
				// Every layer is laid out again for the new composition and surface sizes, with
				// layerList locked while iterating.
				synchronized(runnable.layerList){
					for(LSOCamLayer layer : runnable.layerList.getLayers()){
						layer.setLayoutSize(runnable.compWidth, runnable.compHeight, runnable.surfaceWidth, runnable.surfaceHeight);
					}
				}
				// Clearing the flag last lets setSurface accept the next switch.
				runnable.surfaceSwitching.set(false);
			}
		}
	}
	
	/**
	 * 刷新背景层和layerlist层
	 */
	 final void flushLayers(){
		// Moves queued operations in both lists into pending work; refreshLayers, switchSurface
		// and drawFrame all start with this call.
		backGroundList.processPending();
		layerList.processPending();
	}
	
	 final void updateBackGroundVideo(){
		// Works in two stages. The first call sets layout, CROP_FILL_COMPOSITION scaling and
		// duration, and runs init on the GL thread. Later calls wait until the layer's player is
		// ready and the shared PlayerState.ready flag is set.
		if(!backGroundVideoLayer.isInitialized()){
			backGroundVideoLayer.setLayoutSize(compWidth, compHeight,surfaceWidth, surfaceHeight);
			backGroundVideoLayer.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
			backGroundVideoLayer.setDurationUs(maxDurationUs);
			backGroundVideoLayer.init();
		}
		
		if(backGroundVideoLayer.isPlayReady() && PlayerState.ready.get() ){//当视频背景init好后,准备加入到列表中.
			
			// Once ready, the video replaces every background layer, gets the stored volume and
			// becomes backGroundLayer. The pending field is then cleared, so later passes skip
			// this method.
			backGroundList.releaseAll();
			backGroundList.addLayerDirect(backGroundVideoLayer);
			if(backGroundVideoLayer.getMediaPlayer()!=null){
				backGroundVideoLayer.setAudioVolume(backGroundVolume);
			}
			backGroundLayer=backGroundVideoLayer;
			backGroundVideoLayer=null;
			notifyBackGroundSet();
		}	
	 }
	 
	final void drawFrame() {
		// Start time for drawOneFrameTimeMs, which covers the whole pass including any readback.
		long startMs = TimeUtil.currentTimeMs();		
		flushLayers();
		if(backGroundVideoLayer!=null ){  //当backGroundVideoLayer 不为空时,里面就是还没有完成显示的视频层
			updateBackGroundVideo();
		}	
		
		//用新的SurfaceLayer替换旧的layer
		if(switchNewSurfaceLayer!=null && switchNewSurfaceLayer.isSurfaceReady())
		{
			// Swaps in a layer staged by switchSurfaceLayer once its surface is ready, at the old
			// layer's index; with no old layer it is inserted at index 0.
			int  oldIndex = 0;
			if(switchOldLayer!=null)
			{
				oldIndex = layerList.getLayers().indexOf(switchOldLayer);
				layerList.getLayers().remove(switchOldLayer);
			}
			
			layerList.getLayers().add(oldIndex, switchNewSurfaceLayer); //加入到列表;
			switchOldLayer=null;
			switchNewSurfaceLayer= null;
		}
		     
		// Frames are spaced at least 10 ms apart and are skipped during a camera switch. Even
		// then, nothing is drawn unless overLayerUpdate was set, and the flag is consumed here.
		if( (TimeUtil.currentTimeMs() - lastFrameTime) >=10 && !cameraSwitching ){
			
			if(!overLayerUpdate.get()){
				return;
			}
			
			lastFrameTime = TimeUtil.currentTimeMs();
			overLayerUpdate.set(false);
			
			
			if( eglSurface != null){	
				eglSurface.makeCurrent();	
				
				// Both lists get an elapsed time read just before each call; the first call of
				// elapsedMicros returns 0.
				backGroundList.setCurrentTimeUs(elapsedMicros());
				layerList.setCurrentTimeUs(elapsedMicros());
				
				backGroundList.update();
				layerList.update();

				if(viewLayer!=null && viewBound.get()){
					viewLayer.update();
				}
				
				GlState.setViewport(surfaceWidth, surfaceHeight);
				GlState.setDefaultState();
				GlUtil.clearColor(0f, 0f, 0f, 0f);

				// If the shader cannot begin, error 1204 is reported, the handler is stopped and
				// running is cleared, which ends drawing.
				if (!LayerShader.begin(0f, 0f, 0f,0f, 1)) {
					notifyError(1204);
					cancel();
					running.set(false); 
	                //内部错误，退出。
					return;
				}
				// Draw order is the background list, then the layer list with the camera layer,
				// then the bound view layer on top.
				backGroundList.draw();
				layerList.draw();
				if(viewLayer!=null && viewBound.get()){
					viewLayer.draw();
				}
				
				LayerShader.end();		
				eglSurface.setPresentationTime(elapsedMicros());
				eglSurface.swapBuffers(); //switch the front and back buffers.
				
				// 第一帧不输出数据.
				if(++frameCounter<5){
					frameCounter=40;
				}else{
					
				    // A listener set through setOnPlayerDataOutListener is adopted here, between
				    // frames. The old converters are released first, so that they are rebuilt with
				    // the new size type.
				    if(dataOutRequested.get()){
					    dataOutRequested.set(false);
					    
					    releaseOutputBuffers();
					    playerDataListener=pendingDataListener;
				    }
				    
				    if(playerDataListener!=null)
				    {	
				        if(dataConverter==null){
				        	
				        	// Buffer width is fixed by the size type at 720, 1088 or 360. The
				        	// aligned height applies the composition's aspect ratio to that width
				        	// and is made even: at 720P a 1080x2400 composition gives
				        	// 720*2400/1080 = 1600 rows against an outputHeight of 1280.
				        	if(dataSizeType == LSODataSizeType.TYPE_720P){
				    			bufferWidth=720;
				    			outputHeight=1280; 
								   
							    outputAlignedHeight=720*compHeight/compWidth;
							    outputAlignedHeight=TimeUtil.toEven(outputAlignedHeight);//处理成双数.
							    outputWidth=bufferWidth;
						    }
						    else if(dataSizeType == LSODataSizeType.TYPE_1080P){  
						    	bufferWidth=1088;
						    	outputHeight=1920;  
								
								outputAlignedHeight=1088*compHeight/compWidth;
								outputAlignedHeight=TimeUtil.toEven(outputAlignedHeight);//处理成双数.
								outputWidth=bufferWidth;
						    }
						    else{
						    	bufferWidth=360;
						    	outputHeight=640;  
								 
								outputAlignedHeight=360*compHeight/compWidth;
								outputAlignedHeight=TimeUtil.toEven(outputAlignedHeight);//处理成双数.
								outputWidth=bufferWidth;
						    }
				        	
				        	// The aligned height is raised to outputHeight when it falls short, so
				        	// the crop always has enough rows. A 1920x1080 composition at 720P
				        	// gives 405 before rounding, so it is raised to 1280.
				        	if(outputAlignedHeight<outputHeight){
				        		outputAlignedHeight=outputHeight;
				        	
				        		LSOLog.e("set output data maybe error.失败, 或许预览不是9:16的分辨率.size:"+outputWidth+" x "+outputAlignedHeight);
				        	}
						    
						    dataConverter=new AfterDrawBuffer(bufferWidth, outputAlignedHeight,compWidth,compHeight);
						    rgbaToNv21Converter=new RgbaToNv21(bufferWidth, outputAlignedHeight);
						    // rawData uses the converter's row stride for every aligned row. The
						    // other arrays hold one outputWidth x outputHeight frame: Y is w*h
						    // bytes, UV is w*h/2, NV21 and I420 are w*h*3/2 and RGBA is w*h*4, for
						    // example 921600 Y bytes at 720x1280.
						    rawData=new byte[rgbaToNv21Converter.getStride()*outputAlignedHeight ];
						    yData=new byte[outputWidth*outputHeight];
							uvData=new byte[outputWidth*outputHeight/2];
							
							nv21Data=new byte[outputWidth*outputHeight*3/2];
							yuv420pData=new byte[outputWidth*outputHeight*3/2];
							rgbaData=new byte[(outputWidth*outputHeight)<<2];
				        }
				        
						// Second render pass into the readback target, drawing the same lists
						// through their drawToOutput path.
						dataConverter.begin();
						LayerShader.begin(0f, 0f, 0f,0f, 7);
						backGroundList.drawToOutput();
						layerList.drawToOutput();
						if(viewLayer!=null && viewBound.get()){
							viewLayer.drawToOutput();
						}
						
						LayerShader.end();
						
		                //将RGBA数据在另一个线程中转换成输出格式.
						if(!dataOutActive.get()){
							if( (TimeUtil.currentTimeMs() - lastDataOutTime) >10){
								
								boolean bRet=rgbaToNv21Converter.readPixels(rawData);
								if(bRet){
									  if (rgbaThread == null) {
						                    rgbaThread = new HandlerThread("RGBAToNV21");
						                    rgbaThread.start();
						                    rgbaHandler = new RgbaHandler(this,rgbaThread.getLooper());
						              }
						                rgbaHandler.sendEmptyMessage(0);
								}
							}
						}
		                
						dataConverter.end();
						
				    }    
					
					
				}
				
				drawOneFrameTimeMs = TimeUtil.currentTimeMs() - startMs ;
			}
	    }
	    
	}
	
	/**
	 * Multiplying TimeUtil.currentTimeMs() by 1000 yields microseconds with 1 ms resolution; for
	 * example, 33 ms after the first call this returns 33000.
	 */
	private long elapsedMicros() {

		if (startTimeNs == -1) {
			startTimeNs = TimeUtil.currentTimeMs() * 1000;
			return 0;
		} else {
			long diff = (TimeUtil.currentTimeMs() * 1000) - startTimeNs;
			return diff;
		}
	}
		
	/**
	 * Wakes the thread blocked in start(); it is called after setup succeeds or fails, on an
	 * exception, and again at the end of teardown.
	 */
	private void signalStarted(){
		synchronized(startLock){
			startLock.notify();
		}
	}
	
	/**
	 * 按对齐方式截取输出区域,并转换成设置的数据格式.
	 */
	static byte[] convertOutputData(LSOCameraLiveLandScapeRunnable runnable){
		// Crops outputHeight rows out of rawData, which has outputAlignedHeight rows. TOP starts
		// at row 0, BOTTOM at the difference and any other type at half of it. With 1600 aligned
		// rows and an outputHeight of 1280, BOTTOM starts at row 320 (byte offset 320*720*4 =
		// 921600) and the centred crop at row 160.
		int width=runnable.outputWidth;
		int height=runnable.outputHeight;
		LSODataAlignType alignType=runnable.dataAlignType;
		int offsetRows;
		if(alignType==LSODataAlignType.TOP){
			offsetRows=0;
		}else if(alignType==LSODataAlignType.BOTTOM){
			offsetRows=runnable.outputAlignedHeight-height;
		}else{
			offsetRows=(runnable.outputAlignedHeight-height)/2;
		}
		// A negative offset is clamped to row 0.
		int startRow= offsetRows<=0 ? 0 : offsetRows;
		TimeUtil.copyBytes(runnable.rawData, startRow*width<<2, runnable.rgbaData, 0, width*height<<2);
		
		LSODataFormatType formatType=runnable.dataFormatType;
		// For NV21, the Y plane and the interleaved UV plane are packed back to back into
		// nv21Data.
		if(formatType==LSODataFormatType.NV21){
			YuvConverter.rgbaToNv21(runnable.rgbaData, runnable.outputWidth<<2, runnable.outputWidth, runnable.outputHeight, runnable.yData, runnable.uvData);
			TimeUtil.copyBytes(runnable.yData, 0, runnable.nv21Data, 0, runnable.outputWidth*runnable.outputHeight);
			TimeUtil.copyBytes(runnable.uvData, 0, runnable.nv21Data, runnable.outputWidth*runnable.outputHeight, runnable.outputWidth*runnable.outputHeight/2);
			return runnable.nv21Data;
		}
		// NV12 uses the same nv21Data buffer, only with NV12 chroma order.
		if(formatType==LSODataFormatType.NV12){
			YuvConverter.rgbaToNv12(runnable.rgbaData, runnable.outputWidth<<2, runnable.outputWidth, runnable.outputHeight, runnable.yData, runnable.uvData);
			TimeUtil.copyBytes(runnable.yData, 0, runnable.nv21Data, 0, runnable.outputWidth*runnable.outputHeight);
			TimeUtil.copyBytes(runnable.uvData, 0, runnable.nv21Data, runnable.outputWidth*runnable.outputHeight, runnable.outputWidth*runnable.outputHeight/2);
			return runnable.nv21Data;
		}
		// I420 is built by first producing NV12 in nv21Data and then splitting its chroma into
		// separate planes in yuv420pData.
		if(formatType==LSODataFormatType.YUV420P){
			YuvConverter.rgbaToNv12(runnable.rgbaData, runnable.outputWidth<<2, runnable.outputWidth, runnable.outputHeight, runnable.yData, runnable.uvData);
			TimeUtil.copyBytes(runnable.yData, 0, runnable.nv21Data, 0, runnable.outputWidth*runnable.outputHeight);
			TimeUtil.copyBytes(runnable.uvData, 0, runnable.nv21Data, runnable.outputWidth*runnable.outputHeight, runnable.outputWidth*runnable.outputHeight/2);
			YuvConverter.nv12ToI420(runnable.nv21Data, runnable.outputWidth, runnable.yuv420pData, runnable.outputWidth, runnable.outputWidth, runnable.outputHeight);
			return runnable.yuv420pData;
		}
		// RGBA returns the cropped rgbaData directly; an unhandled format logs an error and
		// returns the same RGBA buffer.
		if(formatType==LSODataFormatType.RGBA){
			TimeUtil.copyBytes(runnable.rgbaData, 0, runnable.rgbaData, 0, runnable.outputWidth*runnable.outputHeight<<2);
			return runnable.rgbaData;
		}
		LSOLog.e("not support this format type:"+runnable.dataFormatType+" return rgba");
		TimeUtil.copyBytes(runnable.rgbaData, 0, runnable.rgbaData, 0, runnable.outputWidth*runnable.outputHeight<<2);
		return runnable.rgbaData;
	}
	
	/**
	 * Rebuilds the live layer list from the overLayerList snapshot and discards its pending
	 * layers; a null or empty snapshot leaves the list untouched.
	 */
	protected final void restoreOverLayers(){
		
		if(overLayerList!=null && overLayerList.size()>0)
		{	
			
			layerList.getLayers().clear();
			layerList.getPendingLayers().clear();
			
			for(LSOCamLayer layer : overLayerList)
			{
				layerList.addLayerDirect(layer);
			}
			
			 
			
		}
	}
	/**
	 *  加入队列, 当不在GL线程时可以用;
	* 此op如果不为空,会在绘制中清空并更新. 
	*/ 
	protected final void enqueueLayerTask(LayerOp op){
		// Queues the op on layerList from any thread; it is applied during a later flush on the GL
		// thread, and a null op is ignored.
		if(op!=null)
		{
			 layerList.addLayerOp(op);
		}
		 
	 }
	
	
	/** 增加一个bitmap的layer 
	 * @param bitmap 要添加的bitmap*/
	public LSOCamLayer addBitmapLayer(final Bitmap bitmap){
		
		// Works only while running. It returns null when not running, when the asset is not a
		// bitmap, or when building it throws. The layer is queued and returned at once, before the
		// GL thread has added it.
		if(running.get()){
			try {
				
				LSOAsset av = new LSOAsset(bitmap);
	   	    	if(av.isBitmap())	{
	   	    		setAddPathListener(null);
	   	    		
	   	    		BitmapCamLayer bitlayer=new BitmapCamLayer(av.bitmap);
	   	    		bitlayer.setContext(context);
	   	    		bitlayer.setLayoutSize(compWidth, compHeight,surfaceWidth, surfaceHeight);
	   	    		bitlayer.setScaleType( LSOScaleType.CROP_FILL_COMPOSITION);
	   	    		bitlayer.setDurationUs(maxDurationUs);//设置此层(bitmap)的时间等于整个时间;
	   	    		
	   	    		layerList.addLayer(bitlayer);//添加层.
	   	    		
	   	    		messageHandler.requestRender();
	   	    		
	   	    		bitlayer.show();//显示层.
	   	    		
	   	    		return bitlayer;
	   	    	}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	    return null;
	}
	
	/** 增加一个bitmap的layer 
	 * @param patch  要添加的图片的路径*/
	public LSOCamLayer addBitmapLayer(String patch){
		  
		// Same flow as the Bitmap overload but loads from a path, and no Context is set on this
		// layer.
		if(running.get()){
			try {
				 
				LSOAsset av = new LSOAsset(patch);
	   	    	if(av.isBitmap())	{
	   	    		setAddPathListener(null);
	   	    		
	   	    		BitmapCamLayer bitlayer=new BitmapCamLayer(av.bitmap);
	   	    		bitlayer.setLayoutSize(compWidth, compHeight,surfaceWidth, surfaceHeight);
	   	    		bitlayer.setScaleType( LSOScaleType.CROP_FILL_COMPOSITION);
	   	    		bitlayer.setDurationUs(maxDurationUs);//设置此层(bitmap)的时间等于整个时间;
	   	    		
	   	    		layerList.addLayer(bitlayer);//添加层.
	   	    		
	   	    		messageHandler.requestRender();
	   	    		
	   	    		bitlayer.show();//显示层.
	   	    		
	   	    		return bitlayer;
	   	    	}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	    return null;
	}
	
	/** 增加一个gif层
	 * 
	 * @param patch
	 * @return
	 */
	public LSOCamLayer addGifPath(String patch){ 
		// Gif size decides scaling as in applyGreenLayer: more pixels than the composition uses
		// VIDEO_SCALE_TYPE, otherwise ORIGINAL. The gif loops for maxDurationUs.
		if(running.get()){			
			
			try {
				LSOAsset av = new LSOAsset(patch);
		    	if(av.isGif())
		    	{
		    		setAddPathListener(null);
		    		
					GifCamLayer gifLayer = new GifCamLayer(av.gifSource);
					gifLayer.setLayoutSize(compWidth, compHeight,surfaceWidth, surfaceHeight);
					boolean isFullScale=(gifLayer.sourceHeight*gifLayer.sourceWidth) >(compWidth*compHeight);
			
					gifLayer.setScaleType(isFullScale ? LSOScaleType.VIDEO_SCALE_TYPE: LSOScaleType.ORIGINAL);
					gifLayer.setDurationUs(maxDurationUs);//设置此层(gif)的时间等于整个时间;
					gifLayer.setLooping(true);
					
					layerList.addLayer(gifLayer);//添加层.
					messageHandler.requestRender();
					gifLayer.show();//显示层.
					return gifLayer;
					
					
		    	}
			} catch (Exception e) {
				e.printStackTrace();
				LSOLog.e("add gif path error. ",e);
			}
			
		}
		
		return null;
	}
	
	
	
	/**
	 增加一个绿幕层;
	*参数enableEdit, 
	  如果为true, 则通过GreenFileTask处理该视频;否则直接作为绿幕视频层添加;
	  最多支持5个绿幕视频, 视频时长不能超过120秒.
	*/
	   public void addGreenFileAsync(String filePath, boolean enableEdit,OnAddPathListener listener) {
	  	// Only one background or green addition may be in flight: while backGroundAdding is set or
	  	// a green layer is staged, the listener gets failure.
	  	if(backGroundAdding.get() || greenFileLayer!=null)
		{
			LSOLog.e("addGreenFileAsync error. is setting...");
			if(listener!=null){
				listener.onSuccess(null,false);
				}
			return ;
	    }
	  	
	  	// When not running, the listener gets failure and the following check skips all work.
	  	if(!running.get() && listener!=null){
	  		listener.onSuccess(null,false);
	  	}
	  	if(running.get()){
	  		 greenFileLayer = null;

	  		 // Images become an ImageCamLayer right away; other paths must probe as media that has
	  		 // a video track.
	  		 if(TimeUtil.isImagePath(filePath)){
	  			 FileInfo ava = new FileInfo(filePath);
	  			 if(ava.isValid()){
	  				greenFileLayer = new ImageCamLayer(ava);
	  				applyGreenLayer(listener,true);
	  			 }else if(listener!=null){
	  				listener.onSuccess(null,false);
	  			 }
	  		 }
	  		 else{
	  			MediaInfoReader ava =new MediaInfoReader(filePath);
	  			if(ava.prepare() && ava.hasVideo()){//有视频;
	  				
					// A file is rejected when greenFileCount is above 5 or its duration exceeds
					// 120*1000*1000 µs, which is 120 seconds. The count rises for each accepted
					// video and falls only in removeLayer for green layer types.
					if(greenFileCount>5 || ava.getDurationUs()> (120*1000*1000)){
						if(listener!=null){
							listener.onSuccess(null,false);//最大支持5个绿幕背景,
						}
					}else{
						greenFileCount++;
						
						// With enableEdit, the file goes to a GreenFileTask whose start and end
						// listeners take over completion reporting; otherwise a GreenFileCamLayer
						// is staged and added with matting.
						if(enableEdit){
							setAddPathListener(listener);
							greenFileTask = new GreenFileTask(context,ava);
							greenFileTask.setStartListener(new GreenStartListener(this));
							greenFileTask.setEndListener(new GreenEndListener(this, listener));
							greenFileTask.start();
						}
						else{
							greenFileLayer = new GreenFileCamLayer(context,ava);
							applyGreenLayer(listener,true);
						}
					}
	  			}else if(listener!=null){
	  				listener.onSuccess(null,false);
	  			}
	  		 }
			
	  		
	  	}
	  	
	   }
	  
	   /**
		 * 增加一个Nv21图层
		 * @param width  数据的宽度
		 * @param height 数据的高度
		 * @param nv21Type NV21的类型
		 * 如果宽高无效, 则返回null;
		 * @return
		 */
		public LSOCamLayer addNv21Layer(int width,int height,int nv21Type,boolean isPadding) {
	    	// No running check here; only width and height must be positive. messageHandler must
	    	// already exist, which holds once start() has succeeded.
	    	if(width>0 && height>0){
	    		setAddPathListener(null);
	    		
	    		final Nv21CamLayer bg=new Nv21CamLayer(width,height,nv21Type,isPadding);
	    		
				bg.setContext(context);
				bg.setLayoutSize(compWidth, compHeight,surfaceWidth, surfaceHeight);
				bg.setScaleType( LSOScaleType.CROP_FILL_COMPOSITION);
			
				layerList.addLayer(bg);//添加层.
				
				messageHandler.requestRender();
	    		
	    		bg.show();//显示层.
				return bg;

	    	}else{
	    		LSOLog.e("addNv21Layer error. width height is "+width+" x "+ height);
	    		return null;
	    	}
	  }
	   
	   
	   /** 
		 * 增加一个SurfaceLayer, 该层可以将一个surface写入到缓存中用于显示.
		 * @param width  suraface缓存的宽度
		 * @param height surface缓存的高度
		 * 如果宽高无效, 则返回null;
		 */
		public LSOCamLayer addSurfaceLayer(int width,int height, boolean b,int switchIndex) { 
	    	// A switchIndex of -1 means no move. Any other value, with negatives clamped to 0, is
	    	// kept with the layer and applied by refreshLayers after the addition lands; a second
	    	// call before then replaces it.
	    	if(width>0&&height>0){
	    		setAddPathListener(null);
	    		
	    		final SurfaceCamLayer bg=new SurfaceCamLayer(width, height, messageHandler);
	    		bg.setContext(context);
	    		bg.setLayoutSize(compWidth, compHeight,surfaceWidth, surfaceHeight);
	    
	    		bg.setScaleType(LSOScaleType.ORIGINAL);
	    		 
	    		if(switchIndex!=-1){//如果该switchIndex不是-1,意味着可以让LSO来切换
	    			switchLayer=bg;
	    			switchLayerIndex = Math.max(switchIndex, 0);//防止为负数
	    		}
				layerList.addLayer(bg);//添加层.
				
				messageHandler.requestRender();
	    		bg.show();//显示层.
				
	    		// With b true, the scale type changes to fill the composition after the layer was
	    		// queued with ORIGINAL.
	    		if(b) //如果是true, 则尺寸填充满画布
	    		{
	    			bg.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
	    		}
	    		return bg;

	    	}else{
	    		LSOLog.e("addSurfaceLayer error. width height is "+width+" x "+ height);
	    		return null;
	    	}
	   }
	
	   /**
	    * Asks the GL thread's handler to stop; before run() has created the handler this does
	    * nothing.
	    */
	   public void cancel(){
		  if(messageHandler != null) {
			  messageHandler.stop();
		  	} 
	   
	   }
	  
	  
	   /**
	    * 切换摄像头.
	    */
	   public void changeCamera() {
		  	// Both lists are paused and cameraSwitching is set for the length of the synchronous
		  	// switchCamera call. The new facing is stored, so a later camera rebuild keeps it.
		  	if(cameraLayer!=null && CameraLayer.isSupportFrontCamera()){
		  		cameraSwitching=true;
		  		backGroundList.setPaused(true);
		  	    layerList.setPaused(true);
		  	    
		  		cameraLayer.switchCamera();
		  		frontCamera = cameraLayer.isFrontCamera();
		  		
		  		layerList.setPaused(false);
		  		backGroundList.setPaused(false);
	      		cameraSwitching=false;
		  	}
	   }
	   
	   /**
		 *  切换闪光灯
		 */
	   public void changeFlash(){
		  if(cameraLayer!=null){
			  cameraLayer.toggleFlash();
		  }
	   }
	     
	   
	   
	   public void doFocus(int newX, int newY){
		   if(cameraLayer!=null)
		   {
			   // Coordinates go to the camera layer unchanged; without a camera layer the call
			   // does nothing.
			   cameraLayer.focus((int) newX, (int) newY);
		   }
		  
	   }
	   
	   @Override
	protected void  finalize() throws Throwable {
		super.finalize();
	}
	  
	public LSOAIMattingType getAIMattingType(){
		   if(cameraLayer!=null){
			   return cameraLayer.getAIMattingType();
		   }
		
		   return LSOAIMattingType.NONE;
	   }
	
	
	public LSOCamLayer getBackGroundLayer(){
		// While a background video is still pending, that pending layer is returned instead of the
		// current background.
		return backGroundLayer==null ? backGroundVideoLayer:backGroundLayer;
	}
	


	 public LSOCamLayer getCameraLayer(){
		 return cameraLayer;
	 }
	 /**
	 * 获取当前显示的摄像头尺寸. 
     */  
	public LSOCameraSizeType getCameraSize(){
		// Returns the static requested size, not a value read from the live camera.
		return CameraSizeConfig.sizeType;
	}
	
	public long getDrawOneFrameTimeMS() {
		return drawOneFrameTimeMs;
	}
	
	public LSOGreenMattingType getGreenMattingType(){
		 if(cameraLayer!=null){
			 return cameraLayer.getMattingType();
		 }
	     return LSOGreenMattingType.NONE;
	 }
	

	/**
	 * 如果没设置视频层,则返回空; 
	 * 得到当前MediaPlayer; 
	 * @return 
	 */ 
	public MediaPlayer getMediaPlayer() {
		// Prefers the pending video layer's player; otherwise it uses the current background when
		// that is a video layer.
		if( backGroundVideoLayer!=null){
			return backGroundVideoLayer.getMediaPlayer();
		}else if(backGroundLayer!=null && backGroundLayer instanceof  VideoBackGroundLayer){
			return ((VideoBackGroundLayer)backGroundLayer).getMediaPlayer();
		}
		return null;
	}
	
	/**
	* 得到叠加层的layerList的列表 , 
	* 返回的是一个ArrayList<LSOCamLayer>数组
	* @return
	*/
	public List<LSOCamLayer>  getOverLayerList() {
		// Fills the snapshot from the live list when it is empty and returns the shared list
		// itself, not a copy.
		synchronized(this) {
			   
			  if(overLayerList.isEmpty()) {
				  overLayerList.addAll(layerList.getLayers());
			  }
			   
			  return overLayerList;
		}
	}
	
	/**
	* 根据触摸点,得到触摸点所在的layer
	* @param px
	* @param py
	* @return
	*/
	public ILayerInterface getTouchPointLayer( float px,  float py) {
		//优先返回非摄像头的区域
		  LSOCamLayer   layer = layerList.getTouchLayer(px,py);
		  if(layer!=null) {
			  return layer;
		  }
		  
		  // The camera layer counts as hit only when the point lies inside its current view rect,
		  // edges included, and it has picture-in-picture and touch enabled.
		  if(cameraLayer!=null)
		  {
			  LSORect   rect= cameraLayer.getCurrentRectInView();//返回当前区域内的矩阵
			  if( px >=rect.x &&  px<=(rect.x+rect.width) &&   py>=rect.y && py<=(rect.y+rect.height)  ) {
				  if(cameraLayer.isPipEnabled() && cameraLayer.getTouchEnable()) {
					  return cameraLayer;//如果支持画中画而且支持触摸,则返回摄像头类型;
				  }
			  } 
		  }
		  
		  // With allLayerTouchEnable set, the list is queried again after the camera check.
		  if(allLayerTouchEnable ) {
			  
			  layer = layerList.getTouchLayer(px,py);
			  if(layer!=null) {
				  return layer;
			  }
		  }
		  
		  
		 	return null;
	}
	
	   
	   
	   
	   /**
	    *获取当前摄像头的焦距值, 摄像头层不存在则返回1;
	    */
	   public int getZoom(){
		   if(cameraLayer!=null){
			   return cameraLayer.getZoomLevel();
		   }
		   return 1;
	   }
	   
	   public boolean isBackGroundAdding(){
		   return backGroundAdding.get();
	   }
	   
	   public boolean isGreenMatting(){
			if(cameraLayer!=null)
			{
				return cameraLayer.isGreenMatting();
			}else{
				return false;
			}
	   
		}    
	   
	   public boolean isRunning() {
		    return running.get();
		}
	   
	   
	   /**
		 * 暂停或恢复SDK.
		 *
		 *  注意,暂停后不再更新预览画面.   
		 */
	   public void onActivityPaused(boolean set){
			// Pauses or resumes both lists first. It then waits up to 2 seconds for any earlier
			// pause or resume thread before starting a PauseTask or ResumeTask on a new thread.
			activityPaused.set(set);
			backGroundList.setPaused(set);
		    layerList.setPaused(set);
		    
		    if(pauseThread!=null){
				try {
					pauseThread.join(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				pauseThread = null;
			}
			
			pauseThread=set? new Thread(new PauseTask(this)):new Thread(new ResumeTask(this) );
			pauseThread.start();
		}
	   
	   @Override
		public void release() {
		
			cancel();
		}
	  
	   /**
	    * 删除背景层. 
	    */
	   public void removeBackGroundLayer(){
			// Queues removal of all background layers and requests a render; messageHandler must
			// already exist.
			if(backGroundList!=null){
				backGroundList.removeAll();
				messageHandler.requestRender();
			}	
	   
	   }
	   /**
	    * 删除摄像头的filter. 
	    */
	   public void removeFilter(ImageFilter f) {
		  if(cameraLayer!=null){
				cameraLayer.removeFilter(f);
			}
	   }
	   /**
	    * 删除所有叠加层,只保留(背景,摄像头,视频)层. 
	    * 执行此函数后,会将所有层remove掉
	    * 配合restoreOverLayers一起使用.
	    */
	   public void removeLayer(){
			// Queues removal of every layer in layerList, the camera layer included;
			// restoreOverLayers can put the snapshot back.
			if(layerList!=null){
				layerList.removeAll();
			
				messageHandler.requestRender();
			}
			
	   }
	   /**
		 * 删除一个图层
		 */
	   public void removeLayer(LSOCamLayer layer,OnRemoveCompletedListener listener){ 
	    	// Acts only while running and only on layers the list holds; green video layers also
	    	// free a slot in greenFileCount. A render is requested even when the layer was not
	    	// found.
	    	if(running.get()){
	    		boolean t=layerList.contains(layer);
	    		if(t){
	    			if(greenFileCount>0 && (layer instanceof GreenFileCamLayer  ||  layer instanceof EditedGreenCamLayer )  ){
	    				greenFileCount--;
	    			}
	    			setRemoveCompletedListener(listener);
	    			layerList.removeLayer(layer);
	    		}
	    		messageHandler.requestRender();
	    	}
	   }
	   
	   
	    @Override
		public void run() {
	    	try { 
			// released is static, so a start() on any instance waits for this thread's teardown
			// before starting another.
			released.set(false); 
			// gles config
			eglCore = new EglCore(1);
			// Window surface for the texture set by setDisplaySurface; if it cannot be created,
			// the core is released and start() is woken with ready false.
			eglSurface = new EglSurface(eglCore, new Surface(displaySurface));
			ready=eglSurface.isCreated();
			if( !ready){
				if(eglCore!=null){
					eglCore.release();
					eglCore=null;
				}
				signalStarted();
			}else{
				    eglSurface.makeCurrent(); 
					GlState.setViewport(surfaceWidth, surfaceHeight);
					GlState.setDefaultState();
					GlUtil.clearColor(0f, 0f, 0f,0f);
				 	
					// Looper.prepare must run before the CameraHandler is created, because the
					// handler binds to this thread's looper and all its messages then run here.
					Looper.prepare(); 
											
					messageHandler =new CameraHandler(this,this);
					
					if(!disableSystemCamera ){
						
					 // When a data listener was already requested, the camera frame rate is capped
					 // at 20.
					 if(dataOutRequested.get()){//是否设置了数据输出,如果有数据输出,则将帧率锁在20fps.
						  if(frameRate>20){ 
							  frameRate=20;
						  }
					  }
						cameraLayer=new SystemCameraLayer(context,messageHandler, compWidth,compHeight, frontCamera,frameRate);
						cameraLayer.setLayoutSize(compWidth, compHeight,surfaceWidth, surfaceHeight);
						
						cameraLayer.init();
						cameraLayer.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
						cameraLayer.setContext(context);
				  		
						cameraLayer.textureOutListener = layerTextureOutListener;
						cameraLayer.setOnCameraChangedListener(cameraChangedListener);

						layerList.addLayerDirect(cameraLayer);
				}
				viewLayer=new ViewLayer(surfaceWidth, surfaceHeight);
				viewLayer.init();
					 // running is set only after messageHandler and viewLayer exist, so the
					 // methods guarded by running can post to the handler.
					 ready = true; 
					 running.set(true);
						
					 LayerShader.init();
					 LSOLog.d(this.getClass().getName()+" gles context setup. then start init Layer... comp size : "+compWidth+" x "+compHeight);
		     
					 // start() is woken here, before the timer is scheduled, and returns the ready
					 // flag.
					 signalStarted();
					 
					 backGroundList.setMaxDurationUs(maxDurationUs);//设置背景层图层最大时长,为整个合成的时长.
					 layerList.setMaxDurationUs(maxDurationUs);//设置全部图层的最大时长。
					
					 frameTimer=new Timer();
					 
					 if(disableSystemCamera){ //当不是使用系统相机时,fps为20
						 timerPeriod = 20;
						 fallbackPeriod = 30;
					 }
					 
					 // FrameTask fires every timerPeriod ms starting at once: 40 ms by default and
					 // 20 ms without the system camera.
					 frameTimer.schedule(new FrameTask(this),0, timerPeriod);
			         
					 // Blocks until the looper quits; all layer updates and drawing run inside
					 // this loop and the timer task.
					 Looper.loop(); //消息循环 
				} 
			} catch (Exception e) {
				
				// On any setup or loop exception, the starter is woken, error 1200 is reported and
				// the finally block tears everything down.
				signalStarted();
				e.printStackTrace();
				notifyError(1200);//内部错误，退出。
				LSOLog.e(this.getClass().getName()+" runnable is error!!!",e);
			}
		finally{ 
			// Teardown order is the shader, the view layer and all layers while the context still
			// exists, then the output buffers, then the EGL surface and core, the RGBA thread and
			// the timer. released is set near the end so that a waiting start() can proceed.
			LayerShader.release(); 
			running.set(false);
			
			if(viewLayer!=null){
				viewLayer.release();
				viewLayer=null;
			}
			
			backGroundList.releaseAll();
			layerList.releaseAll();
			overLayerList.clear();
			
			// The texture listener is told that GPU resources are going away, and is then
			// detached.
			if(layerTextureOutListener!=null){
				layerTextureOutListener.onReleaseOnGPU();
				layerTextureOutListener=null;
			}
			releaseOutputBuffers();
			LayerShader.release();
			running.set(false);
			
			if(eglSurface !=null){
				eglSurface.release();
				eglSurface=null;
			}
			if(eglCore !=null){
				eglCore.release();
				eglCore=null;
			}
			
			 if(rgbaThread!=null){
				    rgbaThread.quitSafely();
				    rgbaThread =null;
				  }
			displaySurface=null;
			cameraLayer=null;
			
			cancelTimer();
			
			released.set(true);
			cameraThread=null;
			signalStarted();

		}
		
			LSOLog.d(LSOCameraLiveLandScapeRunnable.class.getName()+" released... ");
		
			released.set(true);
		
	}
		//设置主体抠图方式
	 public void setAIMattingType( LSOAIMattingType type){
			// Without a camera layer, the type is not stored and only an error is logged.
			if(cameraLayer!=null)
			{
				cameraLayer.setAIMattingType(type);
			}else{
				LSOLog.e("setGreenMatting error. camera  layer is null");
			}
	  }
	   /**
	 	 *  是否屏幕所有层都可以触摸,默认是false状态.
	 	 * @param b
	 	 */
	    public void setAllLayerTouchEnable(boolean b) {
		   allLayerTouchEnable=b;
		}
	    
	   
	   /**
		* 设置一个背景图片,如: png.jpg等
		*{@link #getBackGroundLayer}
		*@param   path  图片路径
		* */
		public boolean setBackGroundBitmapPath(String path){
			// Refused while another background addition is in flight or a background video is
			// pending; it returns true only when the image was queued. The previous background is
			// queued for removal first.
			if(backGroundAdding.get()){
				LSOLog.e("setBackGroundBitmapPath error. is setting...");
				return false;
			}
			if(running.get() && backGroundVideoLayer==null)//如果正在绘制且没有背景视频
			{
					FileInfo av = new FileInfo(path);
					
					if(av.isValid()){
						if(backGroundLayer!=null){
							backGroundList.removeLayer(backGroundLayer);//先删除旧的背景层
							backGroundLayer = null;
						}
						 
				    	backGroundLayer = new ImageCamLayer(av);
				    	backGroundLayer.setLayoutSize(compWidth, compHeight,surfaceWidth, surfaceHeight);
				    	backGroundLayer.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
				    	backGroundLayer.setDurationUs(maxDurationUs);
				   
				    	backGroundList.addLayer(backGroundLayer);
				    	backGroundAdding.set(true);//防止频繁添加背影
				    	messageHandler.requestRender();//添加背景后更新消息队列
				    	return true;
					}else{
						LSOLog.e("setBackGroundBitmapPath error. file path:"+path);
					}
			}
			return false;
		}
	   
	   /**
		* 设置背景视频文件
		*
		*   path   视频路径
		*   background_volume: 背景视频的音量,默认是0.0,静音;
		* */
		public void setBackGroundVideoPath(String path,float background_volume,OnSetCompletedListener listener){
			// Fails at once while a background addition is in flight. Otherwise, when running with
			// no video pending, the file must probe with a video track; the layer is created here
			// and initialised on the GL thread by updateBackGroundVideo.
			if(backGroundAdding.get() ){
				if(listener!=null){
					listener.onSuccess(false);
				}
				return;
			}
			if(running.get() && backGroundVideoLayer==null )
			{
				BoxMediaInfo ava =new MediaInfoReader(path);
				if(ava.prepare() && ava.hasVideo()){ 
		
					setOnSetCompletedListener(listener);
					backGroundVideoLayer =new  VideoBackGroundLayer(ava,messageHandler,background_volume);
					
					// A negative volume keeps the stored backGroundVolume, which starts at 0.0,
					// although the raw value still goes to the layer constructor.
					if( background_volume>=0){
						backGroundVolume = background_volume; //大于等于0直接赋值;小于0用默认的;
					}
					messageHandler.requestRender(); //添加背景视频后更新一下消息列表
				  	return ; 
				} 
				if(listener!=null){
					listener.onSuccess(false);
				}
				return;
			}    
		
			if(listener!=null){
				LSOLog.e("setBackGroundVideoPath error. maybe is setting...");
				listener.onSuccess(false);
			}
		}
		/**
		设置美颜等级 */
		public void setBeautyLevel(float b) {
			if(cameraLayer!=null){
				cameraLayer.setBeautyLevel(b);
			}
		
		}
		/**
	     * 设置摄像头采集的尺寸大小;
	     * 注意,此设置一旦生效,需要重新创建摄像头层;
	     */  
	    public void  setCameraSize(LSOCameraSizeType  type){  
	    	 // Ignored while a previous size change is pending or when the type is unchanged. The
	    	 // static config is updated even when not running; only while running does it set
	    	 // cameraSwitching and flag a camera rebuild.
	    	 if(!cameraSizeChanged.get()){
	    		 if(type!= CameraSizeConfig.sizeType ){
	        		CameraSizeConfig.sizeType=type;
	        		
	        		if(running.get()){
	        			cameraSwitching=true; 
	            		cameraSizeChanged.set(true);
	            		if(messageHandler!=null){
	            			messageHandler.requestRender();
	            		} 
	        		} 
	         
	        	}
	    	 }
	    }
	   
	    public void setDataOutAlignType(LSODataAlignType type){
	    	this.dataAlignType=type;
	    }
	    
	    
	    public void  setDisableSystemCamera(){
	    	// run() reads this to skip creating the system camera and to use a 20 ms timer, so it
	    	// must be set before start().
	    	this.disableSystemCamera=true;
	    }
	    
		public void setDisplaySurface(SurfaceTexture st, int width2,int height2){
			// run() reads this texture and these sizes when it builds the window surface; later
			// switches go through setSurface.
			displaySurface=st;  
			surfaceWidth = width2;
			surfaceHeight= height2;
			surfaceSwitching.set(false);
		}
		
		public void setFilter(ImageFilter f) {
			if(cameraLayer!=null){
				cameraLayer.setFilter(f);
			}
		}
		 
		
		public void setFrameRate(int rate){ 
			// Read when a camera layer is built, both in run() and in size-change rebuilds.
			this.frameRate=rate;
		}
		 
		public void setFrontCamera(boolean b) {
			// Read when a camera layer is built; changeCamera and rebuilds keep it current.
			frontCamera =b;
		}

		public void setGreenMattingProtectRect(float left,float top ,float right,float bottom){
			 if(cameraLayer!=null)
			 {
				 cameraLayer.setGreenMattingProtectRect(left, top, right, bottom);
			 }
		
		}
		/**
		 * 设置摄像头层的抠图方式
		 * */
		public void setGreenMattingType(LSOGreenMattingType type){
			
			if(cameraLayer!=null)
			{
				cameraLayer.setGreenMattingType(type);
			
			}else{
				LSOLog.e("setGreenMatting error. camera  layer is null");
			}
		}
		
		
		
		
		
		
		public  void  setLSOCamLayerPosition(LSOCamLayer layer,int targetIndex){
			// Posts the move as message 11 carrying a LayerOp to the GL thread; before run() has
			// created the handler, the move is dropped.
			LayerOp op=new LayerOp(layer,targetIndex);
			if (messageHandler != null) {
				Message msg = messageHandler.obtainMessage(11);
				msg.obj = op;
				messageHandler.sendMessage(msg);
			}
		}
		
		
		/**	获取摄像头数据回调的帧
		* @param listener
		*/
		public void setOnCameraLayerTextureOutListener(OnLayerTextureOutListener listener){
			// Stored for future camera layers, rebuilds included, and pushed to the current one
			// when it exists.
			layerTextureOutListener=listener;
			if(cameraLayer!=null){
				cameraLayer.textureOutListener=layerTextureOutListener;
			}
		}
		 
		 /**
		  * 切换摄像头后的事件. 
		  * @param listener
		  */
		public void setOnCameraChangedListener(OnCameraChangedListener listener) {
			cameraChangedListener=listener;
			if(cameraLayer!=null){
				cameraLayer.setOnCameraChangedListener(cameraChangedListener);
			}
			
		}
		/**
		 * 摄像头分辩率有变化时的监听;
		 * @param l
		 */
		public void setOnCameraSizeChangedListener(OnCameraSizeChangedListener l){
			 cameraSizeListener=l;
		}
		/**
		 * 设置输出数据的回调; 
		 * 
		 * @param format_type 输出数据的格式
		 * @param size 输出数据的大小
		 * @param listener
		 * */
		public void  setOnPlayerDataOutListener(LSODataFormatType  format_type,LSODataSizeType size,OnPlayerDataOutListener listener){
			
			// Only stages the request. drawFrame adopts the listener and rebuilds buffers for the
			// new size type on its next output frame, while the format is read at each conversion.
			// A null listener stops output after adoption.
			dataFormatType=format_type;
			dataSizeType =size;
		    
			 pendingDataListener=listener;
			 dataOutRequested.set(true);
		}
		
		/**
		 * 设置叠加层,此方法不会马上生效,
		 * 在绘制线程中用该列表替换叠加层.
		 * @param list
		 */
		public void setOverLayList(List<LSOCamLayer>  list) {
			// Null or empty lists are ignored. The snapshot is replaced under the object lock and
			// overLayerUpdate is set. Any queued message 12 is removed before one is sent, so a
			// burst of calls leaves a single queued message.
			synchronized(this) {
				
				if(list!=null && list.size()>0) {
					overLayerList.clear();
					overLayerList.addAll(list);
					 
					if(messageHandler!=null) {
						CameraHandler handler=messageHandler;
						handler.owner.overLayerUpdate.set(true);
						handler.removeMessages(12);
						handler.sendMessage(handler.obtainMessage(12));
					}
				  
				}
			}
		}
		
		public void setPreviewSize(LSOCameraSizeType size){
			// Writes only the static size; unlike setCameraSize, it never rebuilds a running
			// camera.
			CameraSizeConfig.sizeType=size;
		}
		
		 
		  /**
		 * 将viewLayer绑定到相对布局中,并使布局的尺寸和显示尺寸一致.
		 */ 
		public void setRelativeLayout(LSOCamRelativeLayout view,boolean bindLayer) {
			// With bindLayer, the view gets this runnable's view layer and drawFrame draws it;
			// otherwise null is bound and drawing stops. The view's layout params are then set to
			// the surface size; viewLayer stays null until run() creates it.
			if(view!=null){
				
	    		ViewLayer layer=null;
	    		if(bindLayer){
	    			viewBound.set(true);
	    			layer=viewLayer;//得到这个layer;
	    		}else{
	    			viewBound.set(false);
	    		}

	    		view.bindViewLayer(layer);
	    		view.invalidate();
	    		
	    		ViewGroup.LayoutParams params = view.getLayoutParams();
	    		if(params.height!=surfaceHeight || params.width!=surfaceWidth){
	    			params.height = surfaceHeight;
	    			params.width = surfaceWidth;
	    			view.setLayoutParams(params);
	    		}
			}
		}
   
		public void setSurface(int compwidth,int compHeight,SurfaceTexture surface, int width, int height) 
		{
			// Accepted only while running, with no switch pending, a non-null surface and all
			// sizes positive; identical values are logged and ignored. The pending fields are
			// written before the flag and message 5, so switchSurface on the GL thread reads a
			// complete set.
			if(!surfaceSwitching.get() && running.get() && surface!=null && compwidth>0 &&compHeight>0 && width>0 &&height>0 ){
				if(compwidth == this.compWidth  && compHeight == this.compHeight  && width ==surfaceWidth  && height == surfaceHeight && surface== displaySurface){
					LSOLog.d("all value is same  switchCompSurface method not work ");
				}else{
					
					pendingTexture = surface;
					pendingCompWidth = compwidth;
					pendingCompHeight = compHeight;
					pendingSurfaceWidth = width;
					pendingSurfaceHeight = height;
					
					surfaceSwitching.set(true);
					Handler localHandler = messageHandler;
					//通过handler在GLES线程中切换surface.
					localHandler.sendMessage(localHandler.obtainMessage(5));
					
					LSOLog.d("switchCompSurface work . newSurface != this.surface is: "+(pendingTexture!=this.displaySurface));
				}
			}else{
				if(surface==null){
					LSOLog.e("set surface error.  surfaceTexture is null");
				}else{
					LSOLog.d(" switchCompSurface method not work  is Running is:"+running.get());
				}
			}
	
		}
		
		
		
		public void setZoom(int zoom){
			if(cameraLayer!=null){
				cameraLayer.setZoomLevel(zoom);
			}
		   
		}
		  
	    public boolean start() {
			  // Returns true at once when already running. Otherwise it waits for the previous
			  // run() to finish teardown: a 30 ms sleep, then up to 100 polls of 1 ms on released,
			  // then up to 2 seconds joining the old thread.
			  if(running.get()){
				  return true;
			  }
			  else{
				  if(!released.get()){  
					  LSOLog.e(LSOCameraLiveLandScapeRunnable.class.getName()+" start. but  is not released."); 
					  TimeUtil.sleepMs(30);
				  }  
				  
				  int  cnt=0;
				  while(!released.get()){
				      if(cnt>=100){
				    	  break;
				      }
					  TimeUtil.sleepMs(1); 
					  cnt+=1;
					  
				  }  
				      
			
				 if(cameraThread !=null) {
						 try {
							released.set(true);
							cameraThread.join(2000);
							cameraThread =null;
						 } catch (InterruptedException e) {
							e.printStackTrace();
						 }
					 }
			
					  // Starts run() on a new thread and waits up to 3 seconds for signalStarted.
					  // The result is ready, which is false when EGL setup failed or the wait ran
					  // out first.
					  cameraThread=new Thread(this);
					  cameraThread.start();
					  synchronized(startLock){
							try{ 
								startLock.wait(3000); 
							}catch (InterruptedException e){
								LSOLog.e("Camera Runnable wait out.",e);
							}
						}
				   
			    return ready;
			  }
			 
		 }
		
		/**  
		* 用一个新的SurfaceLayer替换旧的layer, 在绘制线程中完成替换.
		*/
		public LSOCamLayer switchSurfaceLayer(int width,int height,LSOCamLayer oldLayer) {
			// The new layer gets no handler and CROP_FILL_COMPOSITION scaling; refreshLayers
			// initialises it and drawFrame swaps it in for oldLayer once ready. oldLayer must be a
			// SurfaceCamLayer or null, since it is cast.
			if(width>0&&height>0){

				setAddPathListener(null);
				
				final SurfaceCamLayer bg=new SurfaceCamLayer(width, height,null);
				bg.setContext(context);
				bg.setLayoutSize(compWidth, compHeight,surfaceWidth, surfaceHeight);
				
				bg.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
				
				switchOldLayer = (SurfaceCamLayer)oldLayer;
				switchNewSurfaceLayer=bg;
				
				messageHandler.requestRender();
				
				bg.show();//显示层.
				
				return bg;

			}else{
				LSOLog.e("switchSurfaceLayer error. width height is "+width+" x "+ height);
				return null;
			}
		}
		
		/**
		 * Staged pair for switchSurfaceLayer; drawFrame clears both after the swap.
		 */
		private SurfaceCamLayer switchOldLayer;
		SurfaceCamLayer switchNewSurfaceLayer;
 
}
