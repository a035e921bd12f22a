/*
 * Defines the MVP contract for bitmap work: the model processes, recognizes or saves a Bitmap and
 * emits the result, and the view supplies a Bitmap observer and a String observer for those
 * results.
 */
package app.mvp.contract;

import android.graphics.Bitmap;

import app.beauty.render.ImageRenderer;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface BitmapContract {

    interface BitmapView extends IView {
        Observer<String> getTextObserver();

        Observer<Bitmap> getBitmapObserver();

    }

    interface BitmapModel extends IModel {
        /**
         * Accepts a null bitmap, as saveBitmap does, while recognizeBitmap carries no such
         * annotation.
         */
        Observable<Bitmap> processBitmap(@org.jetbrains.annotations.Nullable Bitmap bitmap);

        Observable<String> recognizeBitmap(ImageRenderer imageRenderer, Bitmap bitmap);

        Observable<String> saveBitmap(@org.jetbrains.annotations.Nullable Bitmap bitmap);

    }

    interface BitmapCallback {
        void onBitmapLoaded(@org.jetbrains.annotations.Nullable Bitmap bitmap);

        void onBitmapSaved(@org.jetbrains.annotations.Nullable Bitmap bitmap);

        void onBitmapRecognized(ImageRenderer imageRenderer, Bitmap bitmap);
    }
}
