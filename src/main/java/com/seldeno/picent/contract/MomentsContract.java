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
     * Loads one page of moments for a category, ordered by sortOrder.
     */
    Observable<List<MomentsEntity>> loadMoments(int page, int pageSize, int categoryId, int sortOrder);
  }

  interface MomentsCallback {
    void onMomentsLoaded(int page, int pageSize, List<MomentsEntity> categoryId);

    void onMomentsMore(int page, int pageSize, List<MomentsEntity> sortRule);

    void onMomentsRefreshed(int page, int pageSize, List<MomentsEntity> sortRule);
  }
}
