package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface PhotoToVideoContract {
  interface PhotoToVideoView extends IView {
    Observer<PhotoToVideoTemplateEntity> getTemplateObserver();

    Observer<List<PhotoEntity>> getPhotosObserver();

    /**
     * way is passed per call, so a separate observer exists for each way value.
     */
    Observer<Boolean> getCheckObserver(int way);
  }

  interface PhotoToVideoContractModel extends IModel {
    /**
     * Up to num photos, those of the day of stamp first.
     */
    Observable<List<PhotoEntity>> getPhotos(long stamp, int num);

    Observable<PhotoToVideoTemplateEntity> getTemplate();

    Observable<Boolean> checkPhotos(List<PhotoEntity> photos);
  }

  interface PhotoToVideoListener {
    void onPhotosSelected(List<PhotoEntity> selectedPhotos);

    /**
     * Reloads the photos: num of them, those of the day of stamp first.
     */
    void onPhotosRemoved(long stamp, int num);

    void onTemplateLoaded();
  }
}
