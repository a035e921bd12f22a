/*
 * Holds the photos found by face scanning as a hidden, virtual album and pushes itself to
 * subscribers each time a photo is added. The shared observable stores the emitter of its upstream
 * subscription and emits once at once. Each later addPhoto emits again through that emitter. The
 * load methods do nothing, so contents arrive only through addPhoto.
 */
package com.seldeno.picent.app.album.persion;

import android.content.Context;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class PersonAlbum extends AlbumExt{
    Observable<AlbumExt> albumObservable;
    ObservableEmitter<AlbumExt> emitter;


    PersonAlbum(){
        albumObservable = Observable.create(new ObservableOnSubscribe<AlbumExt>() {
            @Override
            public void subscribe(ObservableEmitter<AlbumExt> e) throws Exception {
                // Because of share(), one upstream subscription serves all current subscribers, so
                // this single emitter reaches every one of them.
                PersonAlbum.this.emitter = e;
                PersonAlbum.this.notifyEmitter();
            }
        }).share();
        setTitle("人像");
    }

    @Override
    public synchronized void addPhoto(PhotoEntity item) {
        super.addPhoto(item);
        notifyEmitter();
    }

    @Override
    public Observable<AlbumExt> loadAsync(Context context) {
        DebugLog.logInfo("[PersonAlbum:40]:[snippetLoadAllMedia]---> 人像识别", "开始扫描");
        return albumObservable;
    }

    @Override
    public void loadTotalCount(Context context) {

    }


    @Override
    public void loadCachedPhotos(Context context) {

    }

    @Override
    public void loadPhotos(Context context) {

    }

    /**
     * Does nothing if no one has subscribed yet or the emitter has been disposed.
     */
    public void notifyEmitter(){
        if(emitter != null && !emitter.isDisposed()){
            emitter.onNext(this);
        }
    }

    @Override
    public String getTitle() {
        return "人像";
    }

    public boolean isVirtual() {
        return true;
    }

    @Override
    public boolean isHidden() {
        return true;
    }
}
