/*
 * Covers saving a framed picture. The model loads frame categories and turns a bitmap into a
 * string, each result feeding its matching view observer. The listener reports a saved bitmap and
 * the end of saving.
 */
package com.seldeno.picent.contract;

import android.graphics.Bitmap;

import com.seldeno.picent.mvp.model.entity.FrameTemplateCategoryEntity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface FrameSaveContract {
  interface FrameSaveView extends IView {
    Observer<List<FrameTemplateCategoryEntity>> getCategoryObserver();

    Observer<String> getPathObserver();
  }

  interface FrameSaveModel extends IModel {
    Observable<List<FrameTemplateCategoryEntity>> getFrameCategories();

    Observable<String> encodeBitmap(Bitmap bitmap);
  }

  interface FrameSaveListener {
    void onBitmapSaved(Bitmap bitmap);

    void onSaveDone();
  }
}
