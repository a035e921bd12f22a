/*
 * Shows media from the greenDAO MediaUseEntity table as the 最近使用 album. Records are read newest
 * first by LastUseTime, and a record whose file no longer exists is deleted. Each remaining file
 * is added with a day header built from the end of its last-use day. The count method reads
 * getPhotos() but never stores a total, and setPhotos, unlike loadPhotos, keeps only image
 * entries.
 */
package com.seldeno.picent.app.album;

import android.content.Context;

import com.seldeno.picent.app.utils.AlbumDbManager;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.welbetro.album.entity.MediaUseEntity;

import greendao.MediaUseEntityDao;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：最近使用相册
 */
public class RecentUseAlbum extends AlbumExt {

  private static final long serialVersionUID = 7247152656828972946L;

  public RecentUseAlbum() {
    setTitle("最近使用");
  }


  /**
   * 加载图片
   *
   * 按lastUseTime查询最近使用的数据库记录，文件不存在则删除该记录，存在则显示
   *
   * @param context
   */
  @Override
  public void loadPhotos(Context context) {
    // Clearing first lets a reload start from empty; addRecentPhoto appends and never replaces.
    clear();
    // The descending order matters because addRecentPhoto emits a header the first time it sees a
    // day. With newest-first input, each day's photos follow their header, and days run from
    // newest to oldest.
    List<MediaUseEntity> list = AlbumDbManager.getInstance().getDaoSession().getMediaUseEntityDao()
            .queryBuilder().orderDesc(MediaUseEntityDao.Properties.LastUseTime).build().list();
    for (MediaUseEntity entity : list) {
      // Each record is checked against the file system, so a file deleted outside the app removes
      // its row here. It then stays out of later loads too.
      if (new File(entity.getUrl()).exists()){
        addRecentPhoto(entity, AlbumUtils.findPhotoByUrl(entity.getUrl()));
      } else {
        MediaUseEntity.Dao.delete(entity.getUrl());
      }
    }
    setRatio(100);

  }

  @Override
  public void loadTotalCount(Context context) {
    // the count is read from the loaded photos but not stored
    int count = getPhotos().size();
  }

  @Override
  protected synchronized void sortAll() {
    super.sortAll();
  }

  @Override
  public void setPhotos(List<PhotoEntity> photos) {
    if (photos == null || photos.isEmpty()) {
      return;
    }
    clear();
    for (PhotoEntity photo : photos) {
      // Only entries typed PHOTO_TYPE_IMAGE survive; all others are silently dropped after clear()
      // has already run.
      if (photo.getType() == AlbumUtils.PHOTO_TYPE_IMAGE)
        addPhoto(photo);
    }
  }

  public synchronized void addRecentPhoto(MediaUseEntity useEntity, PhotoEntity photo) {
    // Adds the photo with no null check; a null from findPhotoByUrl would be stored as is.
    photos.add(photo);
    String lastUseTime = dayFormat.format(DateTimeUtils.endOfDay(useEntity.getLastUseTime()));
    // 添加日期头
    HeaderEntity headerEntity = new HeaderEntity();
    // The key is the end of the last-use day, so every use on the same day maps to one timestamp.
    // For example, two uses hours apart get identical headers.
    long key = DateTimeUtils.endOfDay(useEntity.getLastUseTime());
    headerEntity.setTimestamp(key);
    headerEntity.setHeader(lastUseTime);
    // The lookup uses a freshly built header as the key, so finding an existing day group relies
    // on how HeaderEntity defines equality.
    List<PhotoEntity> dayValue = dayMap.get(headerEntity);
    if (dayValue == null) {
      dayValue = new ArrayList<>();
      dayMap.put(headerEntity, dayValue);
      // The header goes into multiItems only when its day is first created; the photo is appended
      // right after it.
      multiItems.add(headerEntity);
    }
    dayValue.add(photo);
    multiItems.add(photo);
  }

  @Override
  public Observable<AlbumExt> loadAsync(Context context) {
    return null;
  }


}
