/*
 * Singleton scan filter for saved photos and videos. It owns a FileScanner with itself as filter,
 * plus a listener that marks both saved albums complete when a scan ends. Each file passed in from
 * consumer threads is sorted by AlbumUtils into an image or a video and added to SavedPhotoAlbum
 * or SavedVideoAlbum.
 */
package com.seldeno.picent.app.album.wechat;

import com.seldeno.picent.app.utils.AlbumUtils;

import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import lib.log.core.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class SavedScanFilter implements FileScanner.ScanFilter {

  public static final String weixinDir = "/WeiXin";

  @Deprecated
  private List<PhotoEntity> photos = new CopyOnWriteArrayList<>();

  @Deprecated
  private AtomicLong photoBytes = new AtomicLong();

  @Deprecated
  private List<PhotoEntity> videos = new CopyOnWriteArrayList<>();

  @Deprecated
  private AtomicLong videoBytes = new AtomicLong();

  private FileScanner scanner = new FileScanner();

  private boolean importSavedPhoto(File file) {
    PhotoEntity photo = AlbumUtils.photoFromFile(file);
    if (photo != null) {
      SavedPhotoAlbum.getInstance().addPhoto(photo);
      return true;
    }
    return false;
  }

  /**
   * Same conversion as importSavedPhoto, but the type is set before the entity reaches
   * SavedVideoAlbum.
   */
  private boolean importSavedVideo(File file) {
    PhotoEntity photo = AlbumUtils.photoFromFile(file);
    if (photo != null) {
      // mark the entity as a video
      photo.setType(AlbumUtils.PHOTO_TYPE_VIDEO);
      SavedVideoAlbum.getInstance().addPhoto(photo);
      return true;
    }
    return false;
  }


  public static SavedScanFilter getInstance() {
    return SavedScanFilterHolder.instance;
  }


  @Override
  public List<File> getScanDirectories() {
    Logger.log("[SavedScanFilter] [mScanFilter] [getScanDirectory] start");
    photos.clear();
    List<String> dirs = new ArrayList<>();
    dirs.add("/Tencent/MicroMsg/WeiXin");
    dirs.add("/Pictures/Weixin");
    // Neither path has the account placeholder, so each resolves to one directory under external
    // storage even when no account ids are known.
    return WechatDirectories.resolveDirectories(dirs);
  }

  @Override
  public boolean isScanTarget(File file) {
    if (file == null) return false;
    if (file.getName() == null) return false;
    if (file.getPath() == null) return false;
    // The image check runs first, so a path both AlbumUtils tests accept goes only to the photo
    // album; anything else returns false and counts as no progress.
    if (AlbumUtils.isImageFile(file.getAbsolutePath())) {
      return importSavedPhoto(file);
    }
    if (AlbumUtils.isVideoFile(file.getAbsolutePath())) {
      return importSavedVideo(file);
    }
    return false;
  }

  /**
   * Subtracts the summed sizes of the non-null entries from the byte count and removes them from
   * the list; a null list changes nothing.
   */
  public void removePhotos(List<PhotoEntity> photos) {
    if (photos == null) return;
    long sum = 0;
    for (PhotoEntity photo : photos) {
      if (photo == null) continue;
      sum += photo.getSize();
    }
    photoBytes.addAndGet(-sum);
    this.photos.removeAll(photos);
  }

  public void removeVideos(List<PhotoEntity> videos) {
    if (videos == null) return;
    long sum = 0;
    for (PhotoEntity video : videos) {
      if (video == null) continue;
      sum += video.getSize();
    }
    videoBytes.addAndGet(-sum);
    this.videos.removeAll(videos);
  }

  public FileScanner getScanner() {
    return scanner;
  }

  public List<PhotoEntity> getPhotos() {
    return photos;
  }

  public long getTotalBytes() {
    return photoBytes.get();
  }

  public List<PhotoEntity> getVideos() {
    return videos;
  }

  public long getVideoBytes() {
    return videoBytes.get();
  }

  private static class SavedScanFilterHolder {
    private static SavedScanFilter instance = new SavedScanFilter();
  }

  private SavedScanFilter(){
    scanner.setFilter(this);

    // 扫描进度监控，用于标记更新各个加载器的进度
    scanner.addListener(new FileScanner.ScanListener() {

      @Override
      public void onStart() {

      }

      @Override
      public void onProgress() {

      }

      @Override
      public void onEnd() {
        SavedVideoAlbum.getInstance().setRatio(100d);
        SavedPhotoAlbum.getInstance().setRatio(100d);
      }
    });
  }

}
