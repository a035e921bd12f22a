/*
 * Loads the album's photos through AlbumUtils and groups them through the base class. For each
 * added photo whose stamp falls outside the inclusive range set by setStampRange, it also records
 * how far outside the stamp lies. getTopPhotosByGap returns those photos ordered from the smallest
 * gap up. Gaps are computed at add time, so setStampRange has to run before photos are added.
 */
package com.seldeno.picent.app.album;

import android.content.Context;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public class AllPhotoAlbum extends AlbumExt implements Serializable {
    private static final long serialVersionUID = -6806527886829759972L;

    private long lowerStamp;
    private long upperStamp;
    /**
     * Serialized with the album, which is why PhotoGap is Serializable.
     */
    private List<PhotoGap> photoGaps = new ArrayList<>();

    public AllPhotoAlbum(){
        this.setTitle("全部照片");
    }

    @Override
    public void loadPhotos(Context context) {
        List<PhotoEntity> photoList = AlbumUtils.getImageAndVideoPhotos(context);

        setPhotos(photoList);
    }

    @Override
    public void loadTotalCount(Context context) {
        setTotalCount(AlbumUtils.countPhotos(context, null, null));
    }

    @Override
    public void loadCachedPhotos(Context context) {
        setCachedPhotos(AlbumUtils.queryPhotosWithLimit(context, null, null, 4));
    }

    @Override
    public synchronized void addPhoto(PhotoEntity photo) {
        super.addPhoto(photo);
        // The range check is inclusive and uses getStamp, while grouping uses getTakenTimestamp;
        // photos with size 0 or less get no gap entry. Example: for the range 1000..2000, a stamp
        // of 2500 gives gap 500, 800 gives gap 200 and 1500 records nothing.
        long s = photo.getStamp();

        if (s <= upperStamp && s >= lowerStamp) {
            return;
        }

        //设置差距
        if (photo.getSize() > 0) {
            PhotoGap gap = new PhotoGap();
            gap.setPhoto(photo);

            if (s > upperStamp) {
                gap.setGap(s - upperStamp);
            } else if (s < lowerStamp) {
                gap.setGap(lowerStamp - s);
            }

            photoGaps.add(gap);
        }
    }

    @Override
    public void setPhotos(List<PhotoEntity> photos) {
        // Null or empty input returns at once and leaves the earlier photos, groups and gaps in
        // place.
        if (photos == null || photos.isEmpty()) {
            return;
        }

        // The base views, counters and gaps are all reset before rebuilding; each addPhoto already
        // sorts, and sortAll runs once more at the end.
        clear();
        photoGaps.clear();
        for (PhotoEntity photo : photos) {
            addPhoto(photo);
        }

        sortAll();
    }

    public List<PhotoEntity> getTopPhotosByGap(int top) {
        // Sorts photoGaps itself in ascending gap order, so the first entries are the photos
        // closest outside the range. A top of 0 or less yields an empty list; a top above the
        // count yields them all.
        CollectionsKt.sortBy(photoGaps, new Function1<PhotoGap, Long>() {
            @Override
            public Long invoke(PhotoGap photoGap) {
                return photoGap.getGap();
            }
        });

        ArrayList<PhotoEntity> photos = new ArrayList<>();
        for (PhotoGap pg : photoGaps) {
            if (photos.size() >= top) break;
            photos.add(pg.getPhoto());
        }

        return photos;
    }

    public void setStampRange(long lower, long upper) {
        lowerStamp = lower;
        upperStamp = upper;
    }

    static class PhotoGap implements Serializable {
        private PhotoEntity photo;
        private long gap;

        public long getGap() {
            return gap;
        }

        public PhotoEntity getPhoto() {
            return photo;
        }

        public void setGap(long gap) {
            this.gap = gap;
        }

        public void setPhoto(PhotoEntity photo) {
            this.photo = photo;
        }

        @Override
        public String toString() {
            return "[date:" + DateTimeUtils.formatDate(photo.getTakenTimestamp(), "yyyy-MM-dd HH:mm:ss.SSS") + ",差值" + gap + "]";
        }
    }

    @Override
    public Observable<AlbumExt> loadAsync(Context context) {
        return null;
    }
}
