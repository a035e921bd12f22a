/*
 * Banner and cutout-category contract: loadBanner emits a bare BannerEntity that the view's banner
 * Observer takes directly. loadCategories emits its list wrapped in BaseJson, so it must be
 * unwrapped before the view's list Observer can take it.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.BannerEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateCategoryEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface BannerContract {
  interface BannerView extends IView {
    Observer<List<CutoutTemplateCategoryEntity>> observeCategories();

    Observer<BannerEntity> observeBanner();
  }

  interface BannerModel extends IModel {
    Observable<BannerEntity> loadBanner();

    Observable<BaseJson<List<CutoutTemplateCategoryEntity>>> loadCategories(boolean b);
  }

  interface BannerCallback {
    void onBannerClick();
  }
}
