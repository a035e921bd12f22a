package com.seldeno.picent.app.album.Similarity;

import android.content.Context;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.DCIMAlbum;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * SimilarityAlbum  相似相册
 */

public class SimilarityAlbum extends AlbumExt implements Serializable {

    private static final long serialVersionUID = 6540242441970540730L;

    /**
     * Built once per album on first loadAsync and reused by every later call, so all subscribers
     * share one scan. Being transient, it is rebuilt after deserialization.
     */
    transient Observable<AlbumExt> albumObservable;

    transient ArrayList<ObservableEmitter<AlbumExt>> emitters = new ArrayList<>();
    private boolean fastMode;

    public SimilarityAlbum() {
        setTitle("相似图片");
    }

    @Override
    public void loadTotalCount(Context context) {
        List<PhotoEntity> photos = getPhotos();
        if (photos != null) {
            setTotalCount(photos.size());
        }
    }

    @Override
    public void loadPhotos(Context context) {
        // 相似相册不执行普通的 loadPhotos 方法
    }

    @Override
    public void loadCachedPhotos(Context context) {
        // 相似相册不执行普通的 loadCachedPhotos 方法
    }

    @Override
    public Observable<AlbumExt> loadAsync(Context context) {
        if (emitters == null) {
            emitters = new ArrayList<>();
        }
        if (albumObservable == null) {
            albumObservable = Observable.create(emitter -> {
                // Only the first subscriber starts the scan. Later subscribers get the album's
                // current state at once and then receive updates from the scan already running.
                // Added under the list's lock, which SimilarityAlbumUpdater holds while it walks the list.
                synchronized (emitters) {
                    if (!emitters.contains(emitter)) {
                        emitters.add(emitter);
                    }
                }
                if (emitters.size() == 1) {
                    DCIMAlbum dImageManager = new DCIMAlbum();
                    dImageManager.setMinStamp(getMinStamp());
                    dImageManager.setMaxStamp(getMaxStamp());
                    dImageManager.loadPhotos(context);
                    // fastMode is passed as the scanner's lowPowerMode, which means a pool of 3
                    // threads instead of 6.
                    SimilarityScanner scanner = new SimilarityScanner(fastMode);
                    scanner.setPhotos(dImageManager.getPhotos());
                    scanner.addListener(new SimilarityAlbumUpdater(this));
                    scanner.start();
                } else {
                    synchronized (emitters) {
                        emitter.onNext(this);
                    }
                }
            });
        }
        return albumObservable;
    }

    /**
     * 设置扫描模式, 为 true 时扫描使用较少的线程
     *
     * @param fastMode 快速模式
     */
    public void setFastMode(boolean fastMode) {
        this.fastMode = fastMode;
    }
}
