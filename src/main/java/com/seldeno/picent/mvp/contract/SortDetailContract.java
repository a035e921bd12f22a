package com.seldeno.picent.mvp.contract;

import com.seldeno.picent.mvp.model.entity.AlbumEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

import kotlin.Unit;

/**
 * 相册详情页：相册改名、删除相册与相册照片
 */
public interface SortDetailContract {

    interface SortDetailView extends IView {
        Observer<Boolean> createTitleObserver(AlbumEntity albumEntity);

        Observer<Unit> createDeleteObserver();

        Observer<List<PhotoEntity>> createPhotosObserver();
    }

    interface Model extends IModel {
        /** Stores the album's changed fields (its name); true once stored. */
        Observable<Boolean> updateAlbum(AlbumEntity album);

        /** Deletes the album and its photo links (not the photos). */
        Observable<Unit> deleteAlbum(AlbumEntity album);
    }
}
