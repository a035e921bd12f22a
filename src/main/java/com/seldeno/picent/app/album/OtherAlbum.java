/*
 * Gathers the deprecated 其他 album from a fixed set of relative folder paths, with no date range.
 * loadPhotos hands queryVideosLimit's result to the inherited setPhotos, since this class does not
 * override it. loadCachedPhotos repeats the query with 4 as the limit argument instead of 0.
 * loadTotalCount asks countPhotosList for the same paths.
 */
package com.seldeno.picent.app.album;

import android.content.Context;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：其他相册
 */
@Deprecated
public class OtherAlbum extends AlbumExt implements Serializable{

  private static final long serialVersionUID = 3556270822649476309L;

  public OtherAlbum() {
    setTitle("其他");
  }

  /**
   * Returns a new list of 15 relative paths on each call. Several folders appear under both
   * "Tencent" and "tencent", each as its own entry. Whether both spellings match depends on how
   * AlbumUtils compares paths.
   */
  public static List<String> getPaths() {
    List<String> paths = new ArrayList<>();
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
    return paths;
  }

  @Override
  public void loadPhotos(Context context) {
    // Only the path list and 0 are passed; unlike the date-ranged albums, getMinStamp and
    // getMaxStamp play no part here.
    List<PhotoEntity> allPhotos = AlbumUtils.
            queryVideosLimit(context, getPaths(), 0);
    setPhotos(allPhotos);
  }


  @Override
  public void loadTotalCount(Context context) {
    setTotalCount(AlbumUtils.countPhotosList(context, getPaths()));
  }

  @Override
  public void loadCachedPhotos(Context context) {
    setCachedPhotos(AlbumUtils.
            queryVideosLimit(context, getPaths(), 4));
  }

  @Override
  public boolean isCheckable() {
    return false;
  }

  @Override
  public Observable<AlbumExt> loadAsync(Context context) {
    return null;
  }
}
