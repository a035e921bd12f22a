/*
 * Pairs a model that saves a bitmap to a file and loads a file from a path with a view holding one
 * File observer for each. The listener's two callbacks carry those same inputs.
 */
package com.seldeno.picent.contract;

import android.graphics.Bitmap;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.File;

public interface ImageContract {
  interface ImageContractView extends IView {
    Observer<File> getSaveObserver();

    Observer<File> getFileObserver();
  }

  interface ImageContractModel extends IModel {
    Observable<File> saveBitmap(Bitmap bitmap);

    Observable<File> loadFile(String path);
  }

  interface ImageContractListener {
    void onBitmap(Bitmap bitmap);

    void onPath(String path);
  }
}
