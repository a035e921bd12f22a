/*
 * Relays thumbnail callbacks from the extractor to the caller's listener and copies each bitmap
 * into the ImageItem's cache, so later extractThumbnails calls can replay it.
 */
package media.thumbnail;

import android.graphics.Bitmap;

import com.lansosdk.box.OnLanSongSDKThumbnailBitmapListener;

/**
 * 抽取缩略图的回调转发对象.
 */
final class ThumbnailForwarder implements OnLanSongSDKThumbnailBitmapListener {
    private ImageItem image;
    private OnLanSongSDKThumbnailBitmapListener listener;

    ThumbnailForwarder(ImageItem image,OnLanSongSDKThumbnailBitmapListener listener){
        this.image = image;
        this.listener=listener;
    }

    @Override
    public void onThumbnailBitmap(Bitmap bmp) {
        listener.onThumbnailBitmap(bmp);
        // Cached after forwarding; completion itself is not recorded.
        image.thumbnails.add(bmp);
    }

    @Override
    public void onCompleted(boolean completed) {
        listener.onCompleted(completed);
    }

}
