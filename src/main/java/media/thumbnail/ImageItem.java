/*
 * Represents one entry of an editing playlist, an image or a video with a fixed index, id, size,
 * start time and duration, and keeps a paired ImageState in step with it. The time, scale type and
 * background color setters write both the item's own field and the ImageState when one exists.
 * updatePath swaps the underlying source: it uses a frame-sequence fn when jL.c accepts the path
 * and otherwise a probed aE video, and it picks a scale type by comparing orientations. For video
 * items, extractThumbnails fills a bitmap cache through ThumbnailForwarder and replays that cache
 * on later calls.
 */
package media.thumbnail;

import android.graphics.Bitmap;

import com.lansosdk.box.LSOLog;
import com.lansosdk.box.LSOObject;
import com.lansosdk.box.LSOScaleType;
import com.lansosdk.box.LSOThumbnailExtract;
import com.lansosdk.box.OnLanSongSDKThumbnailBitmapListener;
import com.lansosdk.box.aE;
import com.lansosdk.box.fn;
import com.lansosdk.box.jL;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频编辑界面里: 图片/理解的视频信息对象.
 */
public class ImageItem extends LSOObject {
    public final int index;
    public final String imageId;

    public final int width;
    public final int height;

    public Bitmap bitmap;

    public long timeUs = 0;//图片特有属性

    public LSOScaleType scaleType = LSOScaleType.VIDEO_SCALE_TYPE;

    private String path = null;

    /**
     * Filled only by ThumbnailForwarder and recycled when the source changes or the item is
     * finalized, so bitmaps handed out earlier become unusable after that.
     */
    List<Bitmap> thumbnails;
    private LSOThumbnailExtract thumbnailExtractor;
    private int backgroundColor=  0xFF888888;//default color.
    //---------生成视频时,需要使用到的参数.
    public final ImageState imageState;
    
     /**
     * 播放列表里图片的开始时间&持续时间.
     */
     
    public final float startTime;
    public float duration;

    public ImageItem(int index, int width, int height, String imageId,
                     long startTimeUS, long durationUs, ImageState imageState) {
        super();
        thumbnails = new ArrayList<Bitmap>();

        this.index = index;
        this.width = width;
        this.height = height;
        this.imageId = imageId;
        this.imageState = imageState;
        this.startTime = jL.b(startTimeUS);
        this.duration = jL.b(durationUs);
        
        // Pushes the gray default into imageState, whose own default is Color.BLUE, so both
        // objects start with the same color.
        setBackgroundColor(0xFF888888);
    }
    
    public String getImageId() {
        return imageId;
    }

    public void setTimeUs(long timeUs){
        this.timeUs=timeUs;
        if(imageState!=null){
            imageState.setTimeUs(timeUs);
        }
    }

    public long getTimeUs(){
        return this.timeUs;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }


    public LSOScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(LSOScaleType scaleType) {
        this.scaleType = scaleType;
        if(imageState!=null){
            imageState.scaleType=scaleType;
        }
    }

    public void setBackgroundColor(int color) {
        backgroundColor=color;
        if(imageState!=null){
            imageState.backgroundColor=color;
        }
    }

    public String getPath() {
        return path;
    }
    /**
     * Requires a non-null imageState; w and h describe the new source and are compared against
     * imageState.imageWidth and imageHeight. Example: w 1080 and h 1920 with a 720x1280 state are
     * portrait on both sides and get CROP_FILL_COMPOSITION.
     */
    private void chooseScaleType(int w,int h){
        // 如果视频和图片都是竖屏的,选择充满合成的,按照中心裁剪
        if (h > w && imageState.imageHeight > imageState.imageWidth) {
            setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
            LSOLog.d("update path . use CROP_FILL_COMPOSITION");
        }
        else if (h < w && imageState.imageHeight < imageState.imageWidth) { // 横屏画面
            setScaleType(LSOScaleType.CROP_FILL_COMPOSITION);
            LSOLog.d("update path . use CROP_FILL_COMPOSITION");
        } else {
            setScaleType(LSOScaleType.VIDEO_SCALE_TYPE);
            LSOLog.d("update path . use VIDEO_SCALE_TYPE");
        }
    }

    /**
     * 更新图片资源
     * 
     * @param path 资源的路径:可以是图片,可以是视频
     * @return 是否更新成功
     */
    public boolean updatePath(String path, long timeUs) {
        // The path is stored even when the update then fails.
        this.path = path;

        if(null!=imageState ){
            // This runs before the new path is checked, so a failed update leaves the state with
            // neither a frame source nor a video.
            imageState.release();//释放原来的资源
        }
        
        boolean isFileExists=false;
        if(path!=null){
            File file=new File(path);
            if(file!=null &&file.exists()){
                isFileExists=true;
            }
        }
        
        // True is returned only when the file exists, imageState is present and the new source was
        // attached.
        if(isFileExists && imageState!=null){
            
            if(jL.c(path)){
                try {
                	// Old thumbnails are recycled because they no longer match the new source.
                	for(Bitmap bb : thumbnails)
                    {
                            bb.recycle();
                    }
                	thumbnails.clear();
                	
                    fn fS = new fn(path);
                    chooseScaleType(fS.b() ,fS.c());
                     
                    imageState.setFrameSource(fS);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    LSOLog.e("updatePath error. path is :" + path);
                }
            }else{
                //更新为视频的文件路径.
                aE mInfo=new aE(path);
                // A video counts only if prepare() succeeds and its vDuration is positive;
                // otherwise only the earlier release and the stored path remain.
                if(mInfo.prepare() && (mInfo.vDuration>0.0f)){
                    
                    if(!thumbnails.isEmpty()){
                        for(Bitmap bb : thumbnails)
                        {
                           bb.recycle();
                        }
                	    thumbnails.clear();
                    }
                    chooseScaleType(mInfo.getWidth(),mInfo.getHeight());
                    // timeUs becomes the state's start time, and setVideoSource sets needsDecode
                    // so the next drawIfNeeded rebuilds from it.
                    imageState.setVideoSource(mInfo,timeUs);
                    return true;
                }else{
                    LSOLog.e("LSOAexImage update Path error. "+ " path is :" + path);
                }
            }
        }
        return false;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Thumbnails are cleared only when an extraction was started, since thumbnailExtractor is
        // assigned only in extractThumbnails.
        if(thumbnailExtractor!=null){
            if(thumbnails.isEmpty()==false){
                for(Bitmap bb : thumbnails)
                {
                    bb.recycle();
                }
                thumbnails.clear();
            }
            thumbnails=null;
        }
    }

    public float getStartTime() {
        return startTime;
    }

    public float getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void extractThumbnails(int videoCount, OnLanSongSDKThumbnailBitmapListener listener){
        // Non-video items return without calling the listener at all.
        if(!isVideo()){
            return;
        }
        // Cached thumbnails are replayed synchronously, followed by onCompleted(true), instead of
        // extracting again.
        if (!thumbnails.isEmpty()){
            for(int i=0; i<thumbnails.size(); i++){
                listener.onThumbnailBitmap(thumbnails.get(i));
            }
            listener.onCompleted(true);
            return;
        }
        try {
        	// videoCount goes to the extractor along with the video's file path; any exception is
        	// printed and the listener gets no callback.
        	thumbnailExtractor=new LSOThumbnailExtract(imageState.video.filePath,videoCount);
            thumbnailExtractor.setOnLanSongSDKThumbnailBitmapListener(new ThumbnailForwarder(ImageItem.this, listener));
            thumbnailExtractor.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isVideo() {
        return (imageState!=null && imageState.video!=null);
    }

    @Override
    public String toString() {
        return 
                "image_id:"+ imageId + 
                " width:" + width + 
                " height:" + height + 
                " 开始时间(startTime):" + startTime + 
                " 时长(duration):" + duration;
    }
}
