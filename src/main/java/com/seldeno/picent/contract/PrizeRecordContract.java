/*
 * Pairs a prize-record model, paged by page and pageSize, with a view. The view offers two list
 * observers, one named refresh and one for further pages, and exposes its Activity.
 */
package com.seldeno.picent.contract;

import android.app.Activity;

import com.seldeno.picent.mvp.model.entity.PrizeRecordEntity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface PrizeRecordContract {
  interface PrizeRecordContractView extends IView {
    Observer<List<PrizeRecordEntity>> refresh();

    Observer<List<PrizeRecordEntity>> getPrizeObserver();

    Activity getActivity();
  }

  interface PrizeRecordContractModel extends IModel {
    Observable<List<PrizeRecordEntity>> getPrizeRecords(int page, int pageSize);
  }
}
