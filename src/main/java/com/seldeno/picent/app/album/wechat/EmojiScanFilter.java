/*
 * Singleton scan filter that finds emoji files for the emoji album. Its private constructor makes
 * it the filter of its own FileScanner, so a scan started through getScanner() calls
 * getScanDirectories once and then isScanTarget for each file found, from several consumer
 * threads. Accepted files are converted to PhotoEntity and added to EmojiAlbum.
 */
package com.seldeno.picent.app.album.wechat;

import lib.log.core.Logger;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class EmojiScanFilter implements FileScanner.ScanFilter {

  public static final String emojiDir = "/emoji";

  @Deprecated
  private List<PhotoEntity> emojiPhotos = new CopyOnWriteArrayList<>();

  @Deprecated
  private AtomicLong emojiBytes = new AtomicLong();

  private FileScanner scanner = new FileScanner();

  private boolean importEmoji(File file) {
    PhotoEntity photo = AlbumUtils.photoFromFile(file);
    if (photo != null) {
      EmojiAlbum.getInstance().addPhoto(photo);
      return true;
    }
    return false;
  }

  public static EmojiScanFilter getInstance() {
    return EmojiScanFilterHolder.instance;
  }

  @Override
  public List<File> getScanDirectories() {
    Logger.log("[EmojiScanFilter] [mScanFilter] [getScanDirectory] start");
    emojiPhotos.clear();
    // Null when no account ids are loaded; FileScanner then skips the scan and only fires onStart
    // and onEnd, so WechatDirectories.refreshAccountIds must run before a scan.
    if (WechatDirectories.accountIds.isEmpty()) return null;
    List<String> dirs = new ArrayList<>();
    dirs.add("/Tencent/MicroMsg/ssssss/emoji");
    dirs.add("/android/data/com.tencent.mm/MicroMsg/ssssss/emoji");
    return WechatDirectories.resolveDirectories(dirs);
  }

  @Override
  public boolean isScanTarget(File file) {
    Logger.log("[EmojiScanFilter] [mScanFilter] [filter] 过滤文件开始");
    if (file == null) return false;
    if (file.getName() == null) return false;
    if (file.getPath() == null) return false;
    // Only absolute paths ending in "_cover" pass, e.g. ".../emoji/a1_cover" is imported while
    // ".../emoji/a1" is skipped.
    if (!file.getAbsolutePath().endsWith("_cover")) return false;

    // Returns false when the file cannot be converted, so the scanner reports progress only for
    // files actually added.
    return importEmoji(file);
  }

  public void removePhotos(List<PhotoEntity> photos) {
    if (photos == null) return;
    long sum = 0;
    for (PhotoEntity photo : photos) {
      if (photo == null) continue;
      sum += photo.getSize();
    }
    emojiBytes.addAndGet(-sum);
    emojiPhotos.removeAll(photos);
  }

  public FileScanner getScanner() {
    return scanner;
  }

  public List<PhotoEntity> getPhotos() {
    return emojiPhotos;
  }

  public long getTotalBytes() {
    return emojiBytes.get();
  }

  private static class EmojiScanFilterHolder {
    private static EmojiScanFilter instance = new EmojiScanFilter();
  }

  private EmojiScanFilter(){
    scanner.setFilter(this);
  }
}
