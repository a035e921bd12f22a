package com.seldeno.picent.mvp.presenter;

import android.content.Context;

import com.seldeno.picent.contract.PhotoToVideoContract2;
import com.seldeno.picent.mvp.contract.TemplateDetailContract;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BasePhotoVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.TemplateDetailWrapper;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Presenter of the photo-to-video template detail page (TemplateDetailActivity), over the video
 * template model: pages of templates merged with ad entries, and the user's own photos for a
 * template that is made at once.
 */
@ActivityScope
public class TemplateDetailPresenter extends BasePresenter<PhotoToVideoContract2.PhotoToVideoModel2, TemplateDetailContract.View> {

    @Inject
    public TemplateDetailPresenter(PhotoToVideoContract2.PhotoToVideoModel2 model, TemplateDetailContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Loads pageSize templates after templateId of the category and places the ads: on the first
     * page (pageSize 1) one ad after the first template, on later pages one ad after each step of
     * the configured ad positions. The page is complete (loaded all) when fewer templates than
     * pageSize come back.
     */
    public void getTemplateWithAdList(Context context, List<AdConfigDbEntity> adConfigs, int pageSize, String templateId, int id, int categoryId) {
        final List<Integer> adIndexes = VideoTemplateDetailPresenter.getAdIndexes(adConfigs);
        Observable<List<PhotoToVideoTemplateEntity>> templates = mModel.loadTemplates(pageSize, templateId, id, categoryId, null)
                .map(json -> json.getData() == null ? new ArrayList<PhotoToVideoTemplateEntity>() : json.getData());
        Observable<List<PhotoToVideoTemplateAdEntity>> ads = mModel.loadAdTemplates(context, adConfigs)
                .onErrorReturnItem(new ArrayList<>());
        templates.flatMap(templateList -> ads.map(adList -> merge(templateList, adList, pageSize, adIndexes)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.getTemplateWithAdListResult());
    }

    private static TemplateDetailWrapper merge(List<PhotoToVideoTemplateEntity> templateList, List<PhotoToVideoTemplateAdEntity> adList,
                                               int pageSize, List<Integer> adIndexes) {
        List<BasePhotoVideoTemplateEntity> list = new ArrayList<>(templateList);
        if (pageSize == 1) {
            if (!adList.isEmpty() && !list.isEmpty()) {
                list.add(1, adList.get(0));
            }
        } else {
            int position = 0;
            int adCount = 0;
            for (int i = 1; i < adIndexes.size() && adCount < adList.size(); i++) {
                position += adIndexes.get(i);
                if (position > templateList.size()) {
                    break;
                }
                list.add(position + adCount, adList.get(adCount));
                adCount++;
            }
        }
        TemplateDetailWrapper wrapper = new TemplateDetailWrapper();
        wrapper.setTotalEntityList(list);
        wrapper.setTemplateEntities(templateList);
        wrapper.setLoadedAll(templateList.size() < pageSize);
        return wrapper;
    }

    /**
     * The user's own photos (at most maxPhotoCount of one day of the camera album) for a template
     * that is made without choosing photos.
     */
    public void providerSelfPhotoVideoData(int maxPhotoCount) {
        mModel.loadPhotos(maxPhotoCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(mRootView.providerSelfPhotoVideoDataObserver());
    }
}
