/*
 * Defines the MVP contract for camera text recognition: the model takes one raw frame with its
 * size and three camera and display flags, and emits a String result for the view's result
 * observer.
 */
package app.mvp.contract;

import app.camera.CameraFrameParams;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface TextRecognitionContract {

    interface TextRecognitionView extends IView {

        Observer<String> getResultObserver();

    }

    interface TextRecognitionModel extends IModel {
        Observable<String> recognize(CameraFrameParams frameParams, byte[] data,
                                     int imageWidth, int imageHeight,
                                     boolean isFrontCamera, boolean isDisplayMirrored,
                                     boolean displayLandscape);

    }

    interface TextRecognitionCallback {
        /**
         * Takes exactly the seven arguments recognize does, in the same order.
         */
        void onRecognized(CameraFrameParams frameParams, byte[] data,
                          int imageWidth, int imageHeight,
                          boolean isFrontCamera, boolean isDisplayMirrored, boolean displayLandscape);
    }
}
