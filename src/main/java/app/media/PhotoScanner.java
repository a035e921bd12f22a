package app.media;

import android.graphics.Bitmap;

import com.lansosdk.box.OnLanSongSDKThumbnailBitmapListener;

/**
 * Receives the thumbnails of a video as they are extracted: each is kept in the image's cache and
 * passed on to the listener.
 */
final class PhotoScanner implements OnLanSongSDKThumbnailBitmapListener {
    private final AexImage image;
    private final OnLanSongSDKThumbnailBitmapListener listener;

    PhotoScanner(AexImage image, OnLanSongSDKThumbnailBitmapListener listener) {
        this.image = image;
        this.listener = listener;
    }

    @Override
    public void onThumbnailBitmap(Bitmap bmp) {
        image.bitmaps.add(bmp);
        if (listener != null) {
            listener.onThumbnailBitmap(bmp);
        }
    }

    @Override
    public void onCompleted(boolean completed) {
        if (listener != null) {
            listener.onCompleted(completed);
        }
    }
}
