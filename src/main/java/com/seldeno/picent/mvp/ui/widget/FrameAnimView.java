/*
 * Plays the image files in a folder as a looping frame animation inside an image view. setAndPlay
 * first calls setImageFolder, which stops any running animation and collects the folder's file
 * paths in name order. It then calls play, which starts an RxJava interval that ticks on the io
 * scheduler and is observed on the main thread. Each tick decodes the next file and invalidates
 * the view, so onDraw scales that frame over the whole view. destroy stops the ticks and frees the
 * frame, and it runs again when the view is detached.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FrameAnimView extends AppCompatImageView {

    private Disposable mDisposable;
    private Bitmap mCurrentBitmap;
    Rect mSrcRect;
    Rect mDestRect;
    private List<String> mFilepathList = new ArrayList<>();

    public FrameAnimView(@NonNull Context context) {
        super(context);
    }

    public FrameAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAndPlay(@Nullable File imageFolder, int frameInterval) {
        setImageFolder(imageFolder);
        play(frameInterval);
    }

    private void play(int frameInterval) {
        // Intervals below 20 ms are raised to 20, so a request for 5 ms ticks every 20 ms.
        if (frameInterval < 20) {
            frameInterval = 20;
        }
        Observable.interval(frameInterval, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // Kept so that destroy can stop the ticks later.
                    mDisposable = d;
                }

                @Override
                public void onNext(@NonNull Long aLong) {
                    // The previous frame is recycled before the next one is decoded, which keeps
                    // at most one decoded frame in memory.
                    if (mCurrentBitmap != null) {
                        mCurrentBitmap.recycle();
                    }
                    // nothing to show for an empty or missing folder
                    if (mFilepathList.isEmpty()) {
                        return;
                    }

                    // The tick count wraps around the list, so with 3 files the ticks 0, 1, 2, 3
                    // show files 0, 1, 2, 0.
                    int index = (int) (aLong % mFilepathList.size());
                    String filepath = mFilepathList.get(index);
                    mCurrentBitmap = BitmapFactory.decodeFile(filepath);
                    // skip files that cannot be decoded as images
                    if (mCurrentBitmap == null) {
                        return;
                    }
                    mSrcRect = new Rect(0, 0, mCurrentBitmap.getWidth(), mCurrentBitmap.getHeight());
                    // The source rectangle covers the whole bitmap and the destination covers the
                    // whole view, so each frame is stretched to the view's current size.
                    mDestRect = new Rect(0, 0, getWidth(), getHeight());
                    invalidate();
                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
    }

    private void setImageFolder(@Nullable File imageFolder) {
        destroy();
        mFilepathList.clear();

        if (imageFolder == null || !imageFolder.exists()) {
            return;
        }

        // list() returns null when the path is not a directory or cannot be read.
        String[] filenames = imageFolder.list();
        if (filenames == null) {
            return;
        }

        // The sort is by plain string order, so a file named "10" plays before one named "2".
        Arrays.sort(filenames);

        for (int i = 0; i < filenames.length; i ++) {
            mFilepathList.add(imageFolder.getAbsolutePath() + "/" + filenames[i%filenames.length]);
        }
    }

    public void destroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }

        if (mCurrentBitmap != null) {
            mCurrentBitmap.recycle();
            mCurrentBitmap = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The recycled check stops a frame that destroy or the next tick has already freed from
        // being drawn.
        if (mCurrentBitmap != null && !mCurrentBitmap.isRecycled() && mSrcRect != null && mDestRect != null) {
            canvas.drawBitmap(mCurrentBitmap, mSrcRect, mDestRect, null);
        }
    }
}
