/*
 * Represents a replaceable image or video slot bound to an engine object, which may be null, and
 * swaps its content through updatePath, updatePathWithFlag or updateSegmentedBitmap. Each swap
 * picks a scale type from the new source's orientation, hands the source to the engine, then sets
 * CROP_FILL_COMPOSITION and calls engine.t(). The bitmaps list caches thumbnails that
 * extractThumbnails replays instead of starting a new extraction, and every content swap recycles
 * and clears it. Timing and size fields are fixed at construction.
 */
package app.media;

import android.graphics.Bitmap;

import com.lansosdk.aex.layer.b_2;
import com.lansosdk.aex.layer.c_2;
import com.lansosdk.box.LSOLog;
import com.lansosdk.box.LSOObject;
import com.lansosdk.box.LSOScaleType;
import com.lansosdk.box.LSOThumbnailExtract;
import com.lansosdk.box.OnLanSongSDKThumbnailBitmapListener;
import com.lansosdk.box.aC;
import com.lansosdk.box.aE;
import com.lansosdk.box.au;
import com.lansosdk.box.jL;

import java.util.ArrayList;
import java.util.List;

public class AexImage extends LSOObject {
	private String path = null;
	public LSOScaleType scaleType = LSOScaleType.CROP_FILL_COMPOSITION;
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	private LSOThumbnailExtract thumbnailExtractor;

	protected AexImage(int id, int width, int height, String imageId,
			long startTime, long d, b_2 engine) {
		this.index = id;
		this.width = width;
		this.height = height;
		this.imageId = imageId;
		this.engine = engine;

		this.startTime = jL.b(startTime);
		this.duration = jL.b(d);

		c_2.u().v(width, height);
	}

	// 新素材与图层的方向一致时使用CROP_FILL_COMPOSITION，否则使用VIDEO_SCALE_TYPE
	private void updateScaleType(int outWidth, int outHeight) {
		
		// Crop is chosen only when the source and the engine agree in direction: the source is
		// taller than wide with engine.d above engine.c, or wider than tall with engine.d below
		// engine.c. A 1080x1920 source with engine.d > engine.c gets crop; a square source, a
		// mismatch or a tie gets VIDEO_SCALE_TYPE.
		if(outHeight > outWidth && engine.d > engine.c) 
		{
			setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
			LSOLog.d("update path . use CROP_FILL_COMPOSITION");
		}
		else if(outHeight < outWidth && engine.d < engine.c)   //素材是横屏，
		{
			setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
			LSOLog.d("update path . use CROP_FILL_COMPOSITION");
		}
		else
		{
			setScaleType(LSOScaleType.VIDEO_SCALE_TYPE);
			LSOLog.d("update path . use VIDEO_SCALE_TYPE");  //当有一个方向不同时，则使用缩放。
		}
	}
	
	public void setScaleType(LSOScaleType scaleType) {
		this.scaleType = scaleType;
		if (engine != null) {
			engine.I = scaleType;

		}
	}
	
	public void setScaleSizeAndCenter(int width,int height,int dx,int dy)
	{
		LSOLog.d("setScaleSizeAndCenterPoint size:"+width+" x "+ height + " xy:"+dx +" : "+dy +"  AexImage Size:"+getWidth() +" x "+getHeight());
		
		c_2.u().a(width, height, dx, dy);
		
		if(engine != null)
		{
			engine.c(width,height,dx,dy);
		}
	}
	
	public boolean updatePath(String path,long startTimeUs) {
		
		synchronized (this) {
			// Stored before any check, so getPath reports the new path even when the swap fails
			// and false is returned.
			this.path=path;
			if(aC.f(path) && null != engine)
			{
				if(jL.c(path))
				{
					try {
						
						for(Bitmap map : bitmaps)
						{
							map.recycle();
						}
						bitmaps.clear();
						
						au imageSource=new au(path);
						
						// au.a() and au.b() are passed as width and height. Because this runs
						// before engine.f, the orientation-based choice is what engine.I holds
						// during that call; it is then replaced by CROP_FILL_COMPOSITION.
						updateScaleType(imageSource.a(), imageSource.b());
						
						engine.f(imageSource);
						
						this.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
						engine.t();
						return true;
					} catch (Exception e) {
						// An exception anywhere in this branch, including after the cache was
						// cleared, is logged and the method returns false.
						e.printStackTrace();
						LSOLog.e("updatePath error. path is :"+path);
					}
				}else
				{
					aE r=new aE(path);
					// Other paths are accepted only if prepare succeeds and the reported duration
					// is positive; exceptions in this branch are not caught.
					if(r.prepare() && r.vDuration>0)
					{
						if(!bitmaps.isEmpty()){
							for(Bitmap map : bitmaps)
							{
								map.recycle();
							}
							bitmaps.clear();
						}
                        updateScaleType(r.getWidth(), r.getHeight());
                        
						engine.j(r,startTimeUs);
						
						this.setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
						engine.t();
						
						return true;	
					}else {
						LSOLog.e("LSOAexImage update Path error.  path is :"+path);
					}
				}
			}
			return false;
		}
		
	}

	public boolean updatePathWithFlag(String path,long startTimeUs,boolean flag)
	{
		if(engine!=null)
		{
			// The flag is set before the swap and reset to false if the swap fails. With no
			// engine, nothing is called and false is returned.
			engine.h(flag);
			
			if(updatePath(path, startTimeUs))
			{
				return true;
			}else
			{
				engine.h(false);
			}
		}
		return false;
	}
	
	public boolean updateSegmentedBitmap(Bitmap bmp)
	{
		// Rejects a null engine, a null bitmap and bitmaps with zero area before touching engine
		// state.
		if(null!=engine  && bmp!=null && bmp.getWidth()*bmp.getHeight()>0)
		{
			engine.h(true);
			
			try {
				updateScaleType(bmp.getWidth(), bmp.getHeight());
				engine.m(bmp);
				
				setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
				engine.t();
				
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				LSOLog.e("updateSegmentedBitmap error. bmp is :"+bmp);
			}
		}
		return false;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// The cache is cleared only when a thumbnail extraction was started; afterwards bitmaps is
		// null.
		if(thumbnailExtractor!=null)
		{
			if(!bitmaps.isEmpty())
			{
				for(Bitmap bitmap : bitmaps)
				{
					bitmap.recycle();
				}
			}
			bitmaps.clear();
			bitmaps=null;
		}
	}



	public final b_2 engine;

	public final int width;

	public final int height;

	public final int index;

	public final String imageId;

	public final float duration;

	public final float startTime;

	/**
	 * 获取宽
	 * 
	 * @return 宽
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * 获取高
	 * 
	 * @return 高
	 */
	public int getHeight() {
		return height;
	}

	
	public boolean isVideo()
	{
		// Video is decided solely by engine.G, whose filePath extractThumbnails reads.
		if(engine!=null && engine.G!=null )
			return true;
		else
			return false;
	}

	public String toString() {
		return "image_id:" + imageId + " " + "width:" + width + " " + "height"
				+ ":" + height + " 开始时间(startTime):" + startTime + " 时长(duration):"
				+ duration;
	}

	/**
	 * 获取图片或视频激活的持续时间
	 * 
	 * @return 持续时间
	 */
	public float getDuration() {
		return duration;
	}

	/**
	 * 获取图片id
	 * 
	 * @return 图片id
	 */
	public String getImageId() {
		return imageId;
	}

	/**
	 * 获取激活开始时间
	 * 
	 * @return 激活开始时间
	 */
	public float getStartTime() {
		return startTime;
	}

	/**
	 * 获取路径
	 * 
	 * @return 路径
	 */
	public String getPath() {
		return path;
	}
	/**
	 * 提取视频缩略图；已缓存的缩略图会先回调给listener。
	 * 
	 * @param count
	 * @param listener
	 */
	public void extractThumbnails(int count,
			final OnLanSongSDKThumbnailBitmapListener listener) {
		if(!isVideo())
		return;
		
		// Cached thumbnails are delivered first and completion is reported, and no fresh
		// extraction starts. listener must be non-null whenever the cache is non-empty.
		if (!bitmaps.isEmpty()) {
			for (int t = 0; t < bitmaps.size(); t++) {
				listener.onThumbnailBitmap(bitmaps.get(t));
			}
			listener.onCompleted(true);
			return;
		}

		try {
			thumbnailExtractor = new LSOThumbnailExtract(
					engine.G.filePath, count);
			thumbnailExtractor
					.setOnLanSongSDKThumbnailBitmapListener(new PhotoScanner(
							this, listener));
			thumbnailExtractor.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setDisplayMode(int timeMs) {
		if(engine!=null)
		{
		  engine.p(timeMs);
		}
	}
}
