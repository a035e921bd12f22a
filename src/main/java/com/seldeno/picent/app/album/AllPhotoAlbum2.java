/*
 * Builds the home album from media on shared storage. Loading resets the album and fills it
 * through AlbumUtils from a fixed list of folder paths relative to external storage. It then
 * appends a second batch through AlbumUtils, sorts everything once both batches are in, and sets
 * the ratio to 100. The title falls back to "首页" whenever no usable title is given.
 */
package com.seldeno.picent.app.album;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.seldeno.picent.app.AppConstants;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import io.reactivex.Observable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllPhotoAlbum2 extends AlbumExt implements Serializable {
    private static final long serialVersionUID = -6806527886829759972L;

    public AllPhotoAlbum2() {
        setTitle("首页");
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so either one gives the
     * default title, the same as the no-argument constructor.
     */
    public AllPhotoAlbum2(String title) {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("首页");
        }
    }

    @Override
    public void loadPhotos(Context context) {
        // Reset runs first so that each call builds from the base reset state rather than adding
        // onto entries from an earlier load.
        clear();
        // The folder list is rebuilt on every call, and 0 is passed through to AlbumUtils
        // unchanged.
        AlbumUtils.fillVideosIntoExt(context, this, getCameraDirs(), 0);
        AlbumUtils.appendVideosToExt(context, this, null, null);
        // Sorting comes after the append so that the order covers both batches rather than only
        // the folder-based one.
        sortAll();
        setRatio(100.0);
    }

    /**
     * 在每天的列表中按行间距挑选照片位置（结果未被使用）
     */
    private void pickSpacedPhotos() {
        for (List<PhotoEntity> single : getDayMap().values()) {
            if (single != null && !single.isEmpty()) {
                int singleSize = single.size();
                if (singleSize < 6) {
                    continue;
                }

                int prevPos = -1;
                int prevSide = 0;

                for (int i = 0; i < singleSize; i++) {
                    PhotoEntity photo = single.get(i);
                    if (photo == null || photo.getType() == AlbumUtils.PHOTO_TYPE_IMAGE) {
                        continue;
                    }

                    if (i % 3 == 1) {
                        continue;
                    }

                    int creationSide = i % 3 == 0 ? 1 : 0;

                    if (prevPos != -1) {
                        int row = i / 3 + 1;
                        int prevRow = prevPos / 3 + 1;

                        if (prevPos != -1 && row - prevRow <= 1) {
                            continue;
                        }

                        if (prevSide == creationSide && row - prevRow <= 5) {
                            continue;
                        }
                    }

                    prevPos = i;
                    prevSide = creationSide;
                }
            }
        }
    }

    /**
     * Returns a new mutable list on each call, so a caller may change it without affecting later
     * calls. The paths are relative to the storage root, and the order of entries is the order
     * AlbumUtils receives. The final entry is built from AppConstants.cameraFolder joined to
     * AppConstants.collageTitle with the platform File.separator.
     */
    public static List<String> getCameraDirs() {
        String rootDir = Environment.getExternalStorageDirectory().toString();
        List<String> cameraDirs = new ArrayList<>();
        cameraDirs.add("DCIM");
        cameraDirs.add("DCIM/Camera");
        cameraDirs.add("Photos");
        cameraDirs.add("Photo");
        cameraDirs.add("dcim/Camera");
        cameraDirs.add("DCIM/照片");
        cameraDirs.add("DCIM/100MEDIA");
        cameraDirs.add("DCIM/100ANDRO");
        cameraDirs.add("Camera");
        cameraDirs.add("照相机/Camera");
        cameraDirs.add("照片/Camera");
        cameraDirs.add("照片");
        cameraDirs.add("相机/照片");
        cameraDirs.add("相机");
        cameraDirs.add("相册");
        cameraDirs.add("我的照片");
        cameraDirs.add("我的相机");
        cameraDirs.add("Pictures/Camera");
        cameraDirs.add("DCIM/Save");
        cameraDirs.add("dcim");
        cameraDirs.add("DCIM/Camera/Camera");
        cameraDirs.add("DCIM/camera");
        cameraDirs.add("Camera/Camera");
        cameraDirs.add("Tencent/MicroMsg/Download");
        cameraDirs.add("qqmusic/downloadalbum");
        cameraDirs.add("qqmusic/landscape");
        cameraDirs.add("qqmusic/mv");
        cameraDirs.add("qqmusic/lyricposter");
        cameraDirs.add("Tencent/QQ_Images");
        cameraDirs.add("tencent/QQ_Favorite");
        cameraDirs.add("Tencent/QQ_Collection/pic");
        cameraDirs.add("tencent/微云保存的文件");
        cameraDirs.add("tencent/DCIM/微信");
        cameraDirs.add("tencent/MicroMsg/WeiXin");
        cameraDirs.add("Tencent/MicroMsg");
        cameraDirs.add("tencent/MicroMsg/WeChat");
        cameraDirs.add("Tencent/MicroMsg/vproxy");
        cameraDirs.add("tencent_cloned/MicroMsg/WeiXin");
        cameraDirs.add("Pictures/Screenshots");
        cameraDirs.add("DCIM/Screenshots");
        cameraDirs.add("Coolpad/Screenshots");
        cameraDirs.add("截屏");
        cameraDirs.add("Screenshot");
        cameraDirs.add("Pictures/ScreenShots");
        cameraDirs.add("Pictures/WeiXin");
        cameraDirs.add("Pictures/ButterPicture");
        cameraDirs.add("Pictures/PicsArt");
        cameraDirs.add("/Pictures/polarr");
        cameraDirs.add(AppConstants.cameraFolder.concat(File.separator).concat(AppConstants.collageTitle));
        return cameraDirs;
    }

    /**
     * This album reports that it cannot be checked, unlike albums that keep the base default.
     */
    @Override
    public boolean isCheckable() {
        return false;
    }

    @Override
    public void loadTotalCount(Context context) {

    }

    @Override
    public void loadCachedPhotos(Context context) {

    }

    @Override
    public Observable<AlbumExt> loadAsync(Context context) {
        return null;
    }
}
