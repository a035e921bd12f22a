/*
 * Tail case of the video template page: puts up to three ads into the mapper's shared list at
 * positions summed from merger.adIndex, keeps the ones really inserted, then fills the mapper's
 * wrapper and emits it once before completion.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.BasePhotoVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.VideoTemplateDetailWrapper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class VideoTailAdEmitter implements ObservableOnSubscribe<VideoTemplateDetailWrapper> {
    private final VideoTailAdMapper tailAdMapper;
    private final List templateAdEntity;

    public VideoTailAdEmitter(VideoTailAdMapper tailAdMapper, List templateAdEntity) {
        this.tailAdMapper = tailAdMapper;
        this.templateAdEntity = templateAdEntity;

    }

    @Override
    public void subscribe(ObservableEmitter<VideoTemplateDetailWrapper> emitter) throws Exception {
        // Holds only the ads that went into the list, so the wrapper's ad list matches what the
        // list shows.
        List<PhotoToVideoTemplateAdEntity> add = new ArrayList<>();
        // Each check reads the list size after the earlier inserts, so every ad already placed
        // counts toward the length needed by the next one.
        if (templateAdEntity.size() > 0) {//至少有一个请求成功,才放在列表里面.
            // An ad may land at the very end, since the check allows a size equal to the insert
            // index.
            if (tailAdMapper.list.size() >= tailAdMapper.merger.adIndex.get(1)) {

                // The raw list elements are cast here; an element of another type throws
                // ClassCastException inside subscribe, which makes the source emit an error
                // instead of the wrapper.
                tailAdMapper.list.add(tailAdMapper.merger.adIndex.get(1), (BasePhotoVideoTemplateEntity) templateAdEntity.get(0));
                add.add((PhotoToVideoTemplateAdEntity) templateAdEntity.get(0));
            }

        }

        // Example with adIndex.get(1..3) equal to 4, 5 and 6 and 20 templates: the first ad goes
        // at 4 (size 21), the second at 4+5+1=10 (size 22), the third at 4+5+6+2=17.
        if (templateAdEntity.size() > 1) {//至少有二个请求成功,才放在列表里面.多加一
            //这里多加了一个1,用于做位置上的的补充.才能保证前面的那些广告位置不变

            if (tailAdMapper.list.size() >= tailAdMapper.merger.adIndex.get(1) + tailAdMapper.merger.adIndex.get(2) + 1) {

                tailAdMapper.list.add(tailAdMapper.merger.adIndex.get(1) + tailAdMapper.merger.adIndex.get(2) + 1, (BasePhotoVideoTemplateEntity) templateAdEntity.get(1));
                add.add((PhotoToVideoTemplateAdEntity) templateAdEntity.get(1));

            }

        }
        if (templateAdEntity.size() > 2) {//至少有三个请求成功,才放在列表里面.多加一
            //这里多加了2,用于做位置上的的补充.才能保证前面的那些广告位置不变

            if (tailAdMapper.list.size() >= tailAdMapper.merger.adIndex.get(1) + tailAdMapper.merger.adIndex.get(2) + tailAdMapper.merger.adIndex.get(3) + 2) {

                tailAdMapper.list.add(tailAdMapper.merger.adIndex.get(1) + tailAdMapper.merger.adIndex.get(2) + tailAdMapper.merger.adIndex.get(3) + 2, (BasePhotoVideoTemplateEntity) templateAdEntity.get(2));
                add.add((PhotoToVideoTemplateAdEntity) templateAdEntity.get(2));
            }
        }

        tailAdMapper.entity.setTotalEntityList(tailAdMapper.list);
        tailAdMapper.entity.setAdEntities(add);
        tailAdMapper.entity.setTemplateEntities(tailAdMapper.templateEntityList);
        // Loaded all when fewer templates came back than merger.total: total 20 and 20 templates
        // give false.
        tailAdMapper.entity.setLoadedAll(tailAdMapper.templateEntityList.size() < tailAdMapper.merger.total);
        emitter.onNext(tailAdMapper.entity);
        emitter.onComplete();
        DebugLog.logInfo("[VideoTemplateDetailPresenter:256]:[subscribe]---> (index1+index2)<=模板数量<=(index1+index2+index3)", tailAdMapper.entity);


    }
}
