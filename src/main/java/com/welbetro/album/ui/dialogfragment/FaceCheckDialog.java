/*
 * Shows a dialog while faces in one image are counted on a background thread, then dismisses
 * itself and passes the count to an optional callback. newInstance stores the image path in the
 * arguments, and initArguments reads it back. initViews starts the count through FaceCounter on
 * the io scheduler and delivers the outcome on the main thread. A failure reports 0, the same
 * value as an image with no faces, so callers cannot tell the two apart. The listener must be set
 * before the count finishes, or the result is dropped.
 */
package com.welbetro.album.ui.dialogfragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.DebugLog;
import com.welbetro.album.app.base.BaseAlbumDialogFragment2;
import app.ui.device.FaceCounter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class FaceCheckDialog extends BaseAlbumDialogFragment2 {

    private String imagePath;
    private static final String ARG_PARAM1 = "param1";
    private ResultCallback resultListener;

    public static FaceCheckDialog newInstance(String imagePath) {
        FaceCheckDialog fragment = new FaceCheckDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, imagePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_face_check;
    }

    @Override
    protected void initViews(View view) {
        // Counts faces off the main thread; reports 0 on error or after a 3 s timeout
        Observable<Integer> countFaces = Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                // The count runs synchronously inside subscribe, so this whole block runs on
                // whatever thread subscribeOn picks.
                emitter.onNext(FaceCounter.countFaces(mContext, imagePath));
                emitter.onComplete();
            }
        });
        // The timeout bounds the wait for the first item, and only one is emitted, so it caps the
        // whole count at 3000 ms. subscribeOn(io) keeps the blocking work off the UI thread, and
        // observeOn(mainThread) lets the observer call dismiss and the callback safely.
        countFaces.timeout(3000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Integer>(){
            @Override
            public void onNext(@NonNull Integer integer) {
                super.onNext(integer);
                DebugLog.logInfo("[FaceCheckDialogFragment:82]:[onNext]---> 人脸个数", integer);
                // The dialog is dismissed before the listener runs, and a missing listener just
                // discards the count.
                FaceCheckDialog.this.dismiss();
                if(resultListener != null){
                    resultListener.onResult(integer);
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                super.onError(throwable);
                DebugLog.logException("[FaceCheckDialogFragment:93]:[onError]---> 人脸个数", throwable);
                FaceCheckDialog.this.dismiss();
                if(resultListener != null){
                    resultListener.onResult(0);
                }
            }
        });
    }

    @Override
    protected void initArguments(@NonNull Bundle params) {
        super.initArguments(params);
        // This is null if the key is absent, and that null is passed on to FaceCounter unchanged.
        imagePath = params.getString(ARG_PARAM1);
    }

    public interface ResultCallback{
        void onResult(int count);
    }

    /**
     * Returns this so it can be chained directly onto newInstance(path).
     */
    public FaceCheckDialog setResultListener(ResultCallback resultListener) {
        this.resultListener = resultListener;
        return this;
    }
}
