/*
 * Builds the "我的作品" album from MyCreationEntity records. Each load sorts the records newest
 * created first and deletes any record whose file no longer exists. Every surviving record becomes
 * a PhotoEntity: type 1 records become videos with their duration read from the file, and all
 * others become images. The photos replace the album contents, are sorted, and are also passed to
 * setPhotos.
 */
package com.seldeno.picent.app.album;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.MyCreationEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import io.reactivex.Observable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CreationAlbum extends AlbumExt implements Serializable {

    List<PhotoEntity> photos3;
    private static final long serialVersionUID = 1592221358180546868L;

    public CreationAlbum(List<PhotoEntity> photos) {
        setTitle("我的作品");
        photos3 = photos;
    }

    public CreationAlbum() {
        super();
        setTitle("我的作品");
        photos3 = new ArrayList<>();
    }

    /**
     * The application context the album was handed with; it is not serialized.
     */
    private transient Context context;

    public void attachContext(Context context) {
        // Stores the application context rather than the one passed in. A null argument stores
        // null. Being transient, the field is null again after deserialization until this is
        // called.
        this.context = context == null ? null : context.getApplicationContext();
    }

    /**
     * Returns the duration metadata parsed as milliseconds. It returns 0 if the file can't be
     * opened or the metadata is absent, because Long.parseLong(null) throws and is caught. The
     * retriever is released in finally on both the success path and the failure path.
     */
    private long extractDuration(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url);

            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)); // 播放时长单位为毫秒
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public void loadPhotos(Context context) {
        List<PhotoEntity> photos = new ArrayList<>();

        List<MyCreationEntity> list = MyCreationEntity.Dao.selectAll();
        // The arguments are compared in swapped order to get a descending sort. For example,
        // creation times 100 and 200 put the record at 200 first.
        Collections.sort(list, new Comparator<MyCreationEntity>() {
            @Override
            public int compare(MyCreationEntity o1, MyCreationEntity o2) {
                return Long.compare(o2.getCreateTime(), o1.getCreateTime());
            }
        });


        // Loading has a lasting side effect: a record whose file is missing is deleted from the
        // database, not just skipped. It will not reappear even if the file is later restored.
        List<MyCreationEntity> existing = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // 检查文件是否存在，不存在则删除记录
            if (new File(list.get(i).getFilePath()).exists()) {
                existing.add(list.get(i));
            } else {
                MyCreationEntity.Dao.delete(list.get(i).getId());
            }
        }

        for (MyCreationEntity e : existing) {
            PhotoEntity photo = new PhotoEntity();
            photo.setUrl(e.getFilePath());
            // Only records of type 1 become videos, with a duration. Every other record becomes an
            // image with no duration.
            if (e.getType() == 1) {
                photo.setDuration(extractDuration(e.getFilePath()));
                photo.setType(AlbumUtils.PHOTO_TYPE_VIDEO);
            } else {
                photo.setType(AlbumUtils.PHOTO_TYPE_IMAGE);
            }
            photo.setItemType(0);
            photo.setTakenTimestamp(e.getCreateTime());
            photo.setBucketDisplayName(e.getTag());    // 将标签信息放入Bucket字段
            photos.add(photo);
        }
        // The album is cleared and refilled only when at least one record survives. With none, the
        // existing contents stay, and only setPhotos sees the empty list.
        if (!photos.isEmpty()) {
            clear();
            for (PhotoEntity p : photos) {
                addPhoto(p);
            }
            sortAll();
        }
        // Receives the list in creation-time order, not the order produced by sortAll above.
        setPhotos(photos);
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
