/*
 * Loads the special-effects list and the easy-effects data from PicentApiService, turning
 * unsuccessful responses into errors by throwing inside map. The effects request sends a first-run
 * flag. When the pass-on switch is on, templates whose unlockType is not 0 are stripped from the
 * four template lists of each specified-data bean.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.contract.EffectsContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.EasyEffectsEntity;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 功能描述：特效列表页 model
 *
 */
@FragmentScope
public class EffectsListModel extends BaseModel implements EffectsContract.EffectsModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public EffectsListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<List<EffectsEntity>> loadEffects(String index, int size) {
        // The API receives "1" on the app's first run and "2" on any later run.
        String first_run = AlbumUtils.isAppFirstRun() ? "1" : "2";

        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .listSpecialEffects(first_run)
                .map(new Function<BaseJson<List<EffectsEntity>>, List<EffectsEntity>>() {
                    @Override
                    public List<EffectsEntity> apply(BaseJson<List<EffectsEntity>> listBaseJson) throws Exception {
                        if (listBaseJson.isSuccess()) {

                            // 判断是否有数据 返回
                            List<EffectsEntity> mList = listBaseJson.getData();
                            if (mList == null) {
                                Logger.debug("[EffectsListModel] [getList] 没有更多数据了");
                                return null;
                            }

                            // Only the outer list is copied. The template lists changed below
                            // belong to the response's own entities and are edited in place.
                            List<EffectsEntity> salesPromotionList = new ArrayList<>();
                            salesPromotionList.addAll(mList);

                            // 开关打开时，所有 unlockType != 0 的模板都清掉
                            if(AlbumUtils.isPassOnSwitchOn() && salesPromotionList.size() > 0){
                                for (EffectsEntity entity : salesPromotionList) {
                                    // Entities with no specified data are skipped rather than
                                    // failing the whole list.
                                    if (entity == null || entity.getSpecifiedData() == null) continue;

                                    for (EffectsEntity.SpecifiedDataBean dataBean : entity.getSpecifiedData()) {
                                        removeLockedTemplates(dataBean.getManList());
                                        removeLockedTemplates(dataBean.getWomanList());
                                        removeLockedTemplates(dataBean.getAgeTemplateManList());
                                        removeLockedTemplates(dataBean.getAgeTemplateWomanList());
                                    }
                                }
                            }

                            return salesPromotionList;
                        } else { // 获取特效数据失败
                            // An exception thrown in map ends the stream with onError.
                            throw new Exception("EffectsListModel 加载失败");
                        }
                    }
                });
    }

    /**
     * 移除 unlockType 不为 0 的特效模板
     */
    private <T extends EffectsEntity.SpecifiedDataBean.EffectTemplateBean> void removeLockedTemplates(List<T> templates) {
        // Walks backward so that removing index i does not shift elements not yet visited.
        // Example: unlockType values [0, 1, 1] lose index 2, then index 1, leaving [0]. A null
        // list is ignored.
        if (templates == null) return;
        for (int i = templates.size() - 1; i >= 0; i--) {
            if (templates.get(i).getUnlockType() != 0) {
                templates.remove(i);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<EasyEffectsEntity> loadEasyEffects(String mCurrentCategoryId, int mCurrentPage) {
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getEasyEffects()
                .map(listBaseJson -> {
                    // On success the data is passed through as received; otherwise the thrown
                    // exception becomes onError.
                    if (listBaseJson.isSuccess()) {
                        return listBaseJson.getData();
                    } else { // 获取特效数据失败
                        throw new Exception("EffectsListModel 加载失败");
                    }
                });
    }
}
