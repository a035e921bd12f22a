/*
 * Builds an album from a broad folder list: the camera folders plus further download, app and
 * screenshot folders. loadPhotos has AlbumUtils fill this album directly from those paths and then
 * sorts it. setPhotos replaces the contents without sorting, and the count and cache loaders leave
 * those values untouched.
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

public class ImageAlbum extends AlbumExt implements Serializable{
    private static final long serialVersionUID = -6806527886829759972L;

    public ImageAlbum() {

    }

    @Override
    public void loadPhotos(Context context) {
        // The album itself is passed in to be filled, and the sort follows in this method;
        // setPhotos below does not sort.
        AlbumUtils.fillVideosIntoExt(context,this,getAllImagePaths(),0);
        //对集合中的照片进行排序
        sortAll();
    }

    /**
     * Returns a new list on each call. It repeats the camera names, with "相册" lacking the trailing
     * slash used in the camera lists, and then adds 21 more folders.
     */
    public static List<String> getAllImagePaths() {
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
        paths.add("相册");
        paths.add("我的照片");
        paths.add("我的相机");
        paths.add("Pictures/Camera");
        paths.add("DCIM/Save");
        paths.add("dcim");
        paths.add("DCIM/Camera/Camera");
        paths.add("DCIM/camera");
        paths.add("Camera/Camera");
        paths.add("Tencent/MicroMsg/Download");
        paths.add("qqmusic/downloadalbum");
        paths.add("qqmusic/landscape");
        paths.add("qqmusic/mv");
        paths.add("qqmusic/lyricposter");
        paths.add("Tencent/QQ_Images");
        paths.add("tencent/QQ_Favorite");
        paths.add("Tencent/QQ_Collection/pic");
        paths.add("tencent/微云保存的文件");
        paths.add("tencent/DCIM/微信");
        paths.add("tencent/MicroMsg/WeiXin");
        paths.add("Tencent/MicroMsg");
        paths.add("tencent/MicroMsg/WeChat");
        paths.add("Tencent/MicroMsg/vproxy");
        paths.add("tencent_cloned/MicroMsg/WeiXin");
        paths.add("Pictures/Screenshots");
        paths.add("DCIM/Screenshots");
        paths.add("Coolpad/Screenshots");
        paths.add("截屏");
        paths.add("Screenshot");
        paths.add("Pictures/ScreenShots");
        return paths;
    }

    @Override
    public void loadTotalCount(Context context) {

    }

    @Override
    public void loadCachedPhotos(Context context) {

    }

    @Override
    public void setPhotos(List<PhotoEntity> photos) {
        // Null or empty input leaves the current photos. Otherwise the contents are replaced in
        // list order and not sorted.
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
