/*
 * Both operations wrap their database work in Observable.fromCallable, so nothing is written until
 * subscription and the work repeats on every subscription. An exception thrown inside reaches the
 * subscriber as onError, not as a false or empty result.
 */
package com.seldeno.picent.mvp.model;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.contract.SortDetailContract;
import com.seldeno.picent.mvp.model.entity.AlbumEntity;
import com.seldeno.picent.app.utils.AlbumDbManager;

import io.reactivex.Observable;
import kotlin.Unit;

/**
 * A user album's own rows in the album database: its name, and the album with its photo links.
 */
public class AlbumModel implements SortDetailContract.Model {

    @Override
    public Observable<Boolean> updateAlbum(AlbumEntity album) {
        return Observable.fromCallable(() -> {
            AlbumDbManager.getInstance().getDaoSession().getAlbumEntityDao().update(album);
            return true;
        });
    }

    @Override
    public Observable<Unit> deleteAlbum(AlbumEntity album) {
        return Observable.fromCallable(() -> {
            AlbumUtils.deleteAlbum(album);
            // Unit.INSTANCE is emitted because RxJava 2 rejects null items and the delete has no
            // value to report.
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroy() {
    }
}
