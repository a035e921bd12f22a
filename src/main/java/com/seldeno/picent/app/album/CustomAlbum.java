/*
 * Builds a user-created album from an AlbumEntity. Membership lives in LinkAlbumPhotoEntity rows
 * keyed by the album id, and each link's pid is looked up as a PhotoEntity one at a time. The
 * album is never sortable and is shown even when empty.
 */
package com.seldeno.picent.app.album;

import android.content.Context;

import com.seldeno.picent.app.utils.AlbumDbManager;
import com.seldeno.picent.mvp.model.entity.AlbumEntity;
import com.seldeno.picent.mvp.model.entity.LinkAlbumPhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import greendao.LinkAlbumPhotoEntityDao;
import greendao.PhotoEntityDao;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义相册
 */
public class CustomAlbum extends AlbumExt implements Serializable {
    private static final long serialVersionUID = 3191965608657603020L;
    private AlbumEntity album;

    /**
     * album must be non-null, because its name is read immediately to set the title.
     */
    public CustomAlbum(AlbumEntity album) {
        super();
        this.album = album;
        setTitle(album.getName());

    }

    @Override
    public boolean isSortable() {
        return false;
    }

    /**
     * 用户新建的相册为空时也要显示，才能往里添加照片
     */
    @Override
    public boolean isAlwaysShown() {
        return true;
    }

    /**
     * 返回该相册中有多少照片
     */
    private long countPhotos() {
        LinkAlbumPhotoEntityDao linkDao = AlbumDbManager.getInstance().getDaoSession().getLinkAlbumPhotoEntityDao();
        // Counts link rows rather than resolved photos. A link whose photo row is gone is still
        // counted. For example, 3 links with one photo deleted give a count of 3 but a loaded list
        // of 2.
        long count = linkDao.queryBuilder()
                .where(LinkAlbumPhotoEntityDao.Properties.AId.eq(album.getId()))
                .buildCount()
                .count();

        return count;
    }

    /**
     * 返回相册内所有照片
     */
    private List<PhotoEntity> queryPhotos() {
        LinkAlbumPhotoEntityDao linkDao = AlbumDbManager.getInstance().getDaoSession().getLinkAlbumPhotoEntityDao();
        List<LinkAlbumPhotoEntity> links = linkDao.queryBuilder()
                .where(LinkAlbumPhotoEntityDao.Properties.AId.eq(album.getId()))
                .build()
                .list();

        List<PhotoEntity> photos = new ArrayList<>();
        for (LinkAlbumPhotoEntity link : links) {
            // Runs one query per link. greenDAO's unique() returns null when no row matches, and
            // such links are skipped below.
            PhotoEntity photo = AlbumDbManager.getInstance().getDaoSession().getPhotoEntityDao().queryBuilder()
                    .where(PhotoEntityDao.Properties.Id.eq(link.getPid()))
                    .unique();
            if (photo != null) {
                photos.add(photo);
            }
        }

        return photos;
    }

    @Override
    public void loadPhotos(Context context) {
        setPhotos(queryPhotos());
    }

    @Override
    public void loadTotalCount(Context context) {
        setTotalCount(countPhotos());
    }

    @Override
    public void loadCachedPhotos(Context context) {
        // The preview is the full resolved list, not a limited subset, so it costs the same
        // queries as loadPhotos.
        setCachedPhotos(queryPhotos());
    }

    @Override
    public void setPhotos(List<PhotoEntity> photos) {
        // An album whose links are all gone leaves its earlier contents in place, because the
        // album is cleared only when there is something to add.
        if (photos == null || photos.isEmpty()) {
            return;
        }

        clear();

        for (PhotoEntity p : photos) {
            addPhoto(p);
        }
    }

    public AlbumEntity getAlbum() {
        return album;
    }

    /**
     * Replaces the entity used by later queries without updating the title set in the constructor.
     */
    public void setAlbum(AlbumEntity album) {
        this.album = album;
    }

    @Override
    public Observable<AlbumExt> loadAsync(Context context) {
        return null;
    }
}
