/*
 * Builds a camera album from media found under a fixed list of camera folder names, limited to the
 * album's min and max timestamps. Each load method passes getCameraPaths to an AlbumUtils query
 * and hands the result to setPhotos, setTotalCount or setCachedPhotos. includeExtra decides
 * whether a second query is merged into loadPhotos and loadTotalCount. setPhotos replaces the
 * album's contents and then sorts them.
 */
package com.seldeno.picent.app.album;

import android.content.Context;
import android.os.Environment;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DCIMAlbum extends AlbumExt implements Serializable{
    private static final long serialVersionUID = -612098208672358074L;

    /**
     * Defaults to false, so the no-argument constructor leaves the second query out of loadPhotos
     * and loadTotalCount.
     */
    private boolean includeExtra;

    public DCIMAlbum() {
        setTitle("相机");
    }

    public DCIMAlbum(boolean includeExtras) {
        setTitle("相机");
        this.includeExtra = includeExtras;
    }

    @Override
    public void loadPhotos(Context context) {
        // Always starts from the video query. With includeExtra the photo query is appended, and
        // setPhotos then sorts the merged list.
        List<PhotoEntity> entities = AlbumUtils.queryVideosByDateRange(context, getCameraPaths(), getMinStamp(), getMaxStamp(), 0);
        if (includeExtra) {
            entities.addAll(AlbumUtils.queryPhotosByDateRange(context, getCameraPaths(), getMinStamp(), getMaxStamp(), 0));
        }
        setPhotos(entities);
    }

    /**
     * Returns a new list on each call, so a caller may change it without affecting others.
     * FolderGroupAlbum uses it to exclude camera folders.
     */
    public static List<String> getCameraPaths() {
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

    /**
     * 获取相机图片总数
     */
    @Override
    public void loadTotalCount(Context context) {
        // Counts photos, and adds the video count only with includeExtra: 120 photos and 8 videos
        // give 128 with it and 120 without.
        long count = AlbumUtils.countPhotosByDateRange(context, getCameraPaths(),getMinStamp(), getMaxStamp());
        if (includeExtra) {
            count += AlbumUtils.countVideosRange(context, getCameraPaths(),getMinStamp(), getMaxStamp());
        }
        setTotalCount(count);
    }

    @Override
    public void loadCachedPhotos(Context context) {
        // Uses the video query from loadPhotos with 4 as its last argument, and never adds the
        // photo query.
        setCachedPhotos(AlbumUtils.queryVideosByDateRange(context, getCameraPaths(), getMinStamp(), getMaxStamp(), 4));
    }

    @Override
    public void setPhotos(List<PhotoEntity> photos) {
        // A null or empty list returns before clear, so the album keeps its previous photos
        // instead of becoming empty.
        if (photos == null || photos.isEmpty()) {
            return;
        }
        clear();
        for (PhotoEntity photo : photos) {
            addPhoto(photo);
        }
        sortAll();
    }

    @Override
    public Observable<AlbumExt> loadAsync(Context context) {
        return null;
    }

}
