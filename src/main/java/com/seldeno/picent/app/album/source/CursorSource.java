/*
 * Base for sources that turn the rows of one query cursor into photo entities. The cursor is
 * opened through the subclass's openCursor in the constructor, so it exists before anyone
 * subscribes. On subscription, scan walks the cursor, skips rows that toEntity maps to null,
 * closes the cursor and completes. A null cursor signals an error instead, and the onComplete call
 * after it has no effect.
 */
package com.seldeno.picent.app.album.source;

import android.content.Context;
import android.database.Cursor;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 基于游标的扫描器
 */
public abstract class CursorSource implements PhotoSource {
    protected Cursor cursor;
    protected Context context;

    /**
     * The cursor is opened once per instance here, not once per subscription.
     */
    public CursorSource() {
        // 查询游标时需要用到context，需先初始化
        context = AlbumApplication.getInstance();
        cursor = openCursor();
    }

    /**
     * 将游标转换为实体对象
     */
    protected abstract PhotoEntity toEntity(Cursor cursor);

    /**
     * 获取需要此扫描器处理的内容游标
     * 不同的扫描器可以通过不同的条件，得到不同的游标
     * 若游标为null，则发出错误，不扫描
     */
    protected abstract Cursor openCursor();

    @Override
    public Observable<PhotoEntity> scan() {
        return Observable.create(new ObservableOnSubscribe<PhotoEntity>() {
            @Override
            public void subscribe(ObservableEmitter<PhotoEntity> e) throws Exception {
                if(cursor == null){
                    e.onError(new Exception("扫描器游标为空"));
                }else {
                    // The cursor belongs to this instance and is closed after the first scan,
                    // so a second subscription emits nothing.
                    try {
                        while (!cursor.isClosed() && cursor.moveToNext()) {
                            PhotoEntity photoEntity = toEntity(cursor);
                            if(photoEntity != null){
                                e.onNext(photoEntity);
                            }
                        }
                    } finally {
                        // Closing in finally also covers an exception from toEntity or onNext.
                        // That exception then leaves subscribe and reaches subscribers as an
                        // error.
                        cursor.close();
                    }
                }
                e.onComplete();
            }
        });
    }
}
