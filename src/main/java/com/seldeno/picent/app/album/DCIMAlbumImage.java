/*
 * Builds a camera-folder album whose addPhoto rejects GIFs. loadPhotos runs the video query over
 * getCameraImagePaths within the album's timestamps and passes the result to setPhotos. setPhotos
 * clears the album and routes each entity through the filtering addPhoto. The total comes from a
 * separate photo count over the same paths.
 */
package com.seldeno.picent.app.album;

import android.content.Context;
import android.os.Environment;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.FileTypeUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片 仅包含非GIF格式
 *
 */

public class DCIMAlbumImage extends AlbumExt implements Serializable{
    private static final long serialVersionUID = -612098208672358074L;

    public DCIMAlbumImage() {
        setTitle("相片");
    }

    /**
     * Holds the same folder names as DCIMAlbum.getCameraPaths and builds a new list on each call.
     */
    public static List<String> getCameraImagePaths() {
        // 获取外部存储的路径
        String sdDir = Environment.getExternalStorageDirectory().toString();
        List<String> paths = new ArrayList<>();
        paths.add("DCIM");
        paths.add("DCIM/Camera");
        paths.add("Photos");
        paths.add("Photo");
        paths.add("dcim/Camera");
        paths.add("DCIM/照片");
        paths.add("DCIM/100MEDIA");
        paths.add("DCIM/100ANDRO");
        paths.add("Camera");
        paths.add("照相机/Camera");
        paths.add("照片/Camera");
        paths.add("照片");
        paths.add("相机/照片");
        paths.add("相机");
        paths.add("相册/");
        paths.add("我的照片");
        paths.add("我的相机");
        paths.add("Pictures/Camera");
        paths.add("DCIM/Save");
        paths.add("dcim");
        paths.add("DCIM/Camera/Camera");
        paths.add("DCIM/camera");
        paths.add("Camera/Camera");
        return paths;
    }

    @Override
    public void loadPhotos(Context context) {
        setPhotos(AlbumUtils.queryVideosByDateRange(context, getCameraImagePaths(), getMinStamp(), getMaxStamp(), 0));
    }

    /**
     * 获取相机图片总数
     */
    @Override
    public void loadTotalCount(Context context) {
        setTotalCount(AlbumUtils.countPhotosByDateRange(context, getCameraImagePaths(), getMinStamp(), getMaxStamp()));
    }

    @Override
    public void loadCachedPhotos(Context context) {
        // Same query as loadPhotos but with 4 as its last argument; the result goes to the cache
        // directly, so addPhoto's GIF filter is not applied to it.
        setCachedPhotos(AlbumUtils.queryVideosByDateRange(context, getCameraImagePaths(), getMinStamp(), getMaxStamp(), 4));
    }

    /**
     * Drops an entity if its own GIF flag is set or if FileTypeUtils recognises its URL as GIF, so
     * a GIF without the flag is still kept out. Being synchronized, concurrent adds to this album
     * run one at a time.
     */
    @Override
    public synchronized void addPhoto(PhotoEntity photo) {
        if (photo.isGif()) {
            return;
        }

        if(FileTypeUtils.isGif(photo.getUrl())){
            return;
        }

        super.addPhoto(photo);
    }

    /**
     * Unlike DCIMAlbum, does not sort after filling. A null or empty list leaves the current
     * photos in place.
     */
    @Override
    public void setPhotos(List<PhotoEntity> photos) {
        if (photos == null || photos.isEmpty()) {
            return;
        }
        clear();
        for (PhotoEntity photo : photos) {
            addPhoto(photo);
        }
    }

    @Override
    public Observable<AlbumExt> loadAsync(Context context) {
        return null;
    }

}
