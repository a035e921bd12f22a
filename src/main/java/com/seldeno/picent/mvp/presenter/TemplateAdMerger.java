/*
 * Decides, for each emitted template list, whether ads are fetched and how the result stream is
 * built. It copies the templates into a new merged list and makes a fresh wrapper. It then picks
 * one path by the list size and the ad positions: empty, first page, too short for ads, one middle
 * ad, or up to three tail ads, with a final emitter for anything else. Each ad path turns ad
 * errors into a fallback value before flatMapping. The helper objects get this merger so they can
 * read total and adIndex.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.mvp.model.entity.BasePhotoVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.VideoTemplateDetailWrapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class TemplateAdMerger implements Function<List<PhotoToVideoTemplateEntity>, ObservableSource<VideoTemplateDetailWrapper>> {

    private final VideoTemplateDetailPresenter presenter;
    /**
     * Request type from the presenter; the value 1 selects the first-page path.
     */
    final int total;
    private final Observable<List<PhotoToVideoTemplateAdEntity>> templateAdObserver;
    /**
     * Four ad positions from getAdIndexes; the size checks here use only entries 1 to 3.
     */
    final List<Integer> adIndex;
    private final Observable<List<PhotoToVideoTemplateEntity>> templateObserver;

    public TemplateAdMerger(VideoTemplateDetailPresenter presenter, int total, Observable<List<PhotoToVideoTemplateAdEntity>> templateAdObserver, List<Integer> adIndex, Observable<List<PhotoToVideoTemplateEntity>> templateObserver) {

        this.presenter = presenter;
        this.total = total;
        this.templateAdObserver = templateAdObserver;
        this.adIndex = adIndex;
        this.templateObserver = templateObserver;
    }

    @Override
    public ObservableSource<VideoTemplateDetailWrapper> apply(final List<PhotoToVideoTemplateEntity> templateEntityList) throws Exception {
        // Typed to the base entity so ad entities can sit beside templates in the same list.
        final List<BasePhotoVideoTemplateEntity> list = new ArrayList<>();
        VideoTemplateDetailWrapper entity = new VideoTemplateDetailWrapper();

        // The copy takes the insertions, while templateEntityList stays the raw template list
        // handed to the emitters.
        list.addAll(templateEntityList);

        if (templateEntityList.isEmpty()) {//模板为0
            // An empty list skips both the ad request and the template resubscription.
            return Observable.create(new VideoEmptyTemplateEmitter(this, entity, list, templateEntityList));

        } else if (total == 1) {//第一页
            // Checked before any size rule, so a first page is never sized by adIndex; ad errors
            // become an empty list via the fallback.
            return templateAdObserver
                    .onErrorReturn(new FirstLoadAdErrorFallback(this))
                    .flatMap(new FirstLoadAdMapper(this, list, entity, templateEntityList));


        } else if (templateEntityList.size() < adIndex.get(1)) {
            //    [if minSize <adIndex1   不请求广告,只发送列表]

            return templateObserver.flatMap(new MoreTemplatesMapper(this, list, entity));

        } else if (templateEntityList.size() >= adIndex.get(1) && templateEntityList.size() < adIndex.get(1) + adIndex.get(2)) {
            //    [if    adIndex1<=minSize<(adIndex1+adIndex2)   加载adIndex1的位置加载广告]
            return templateAdObserver
                    .onErrorReturn(new VideoMiddleAdErrorFallback(this))
                    .flatMap(new VideoMiddleAdMapper(this, list, entity, templateEntityList));


        } else if (templateEntityList.size() >= adIndex.get(1) + adIndex.get(2) && templateEntityList.size() <= (adIndex.get(1) + adIndex.get(2) + adIndex.get(3))) {
            //    [if (adIndex1+adIndex2)<=minSize<=(adIndex1+adIndex2+adIndex3)   最多插入三个广告]
            return templateAdObserver
                    .onErrorReturn(new VideoTailAdErrorFallback(this))
                    .flatMap(new VideoTailAdMapper(this, list, entity, templateEntityList));

        }

        // Reached when no branch matched: with default positions [2,3,3,4] on a non-first page,
        // under 3 templates takes the templates-only path, 3 to 5 the middle-ad path, 6 to 10 the
        // tail-ad path, and 11 or more ends here.
        return Observable.create(new VideoOtherCaseEmitter(this, entity, list, templateEntityList));
    }
}
