package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.MomentsEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface MomentsContract {
  interface MomentsView extends IView {
    Observer<List<MomentsEntity>> observeMoments();

    /**
     * Three observers keep first load, load-more and refresh results apart for the same list.
     */
    Observer<List<MomentsEntity>> observeMomentsMore();

    Observer<List<MomentsEntity>> observeMomentsRefresh();
  }

  interface MomentsModel2 extends IModel {
    /**
     * Loads one page of moments of an info type for a target user, after offset (the last
     * moment's id, 0 for the first page).
     */
    Observable<List<MomentsEntity>> loadMoments(int infoType, int userId, int offset, int pageSize);
  }

  interface MomentsCallback {
    void onMomentsLoaded(int infoType, int userId, List<MomentsEntity> moments);

    void onMomentsMore(int infoType, int userId, List<MomentsEntity> moments);

    void onMomentsRefreshed(int infoType, int userId, List<MomentsEntity> moments);
  }
}
