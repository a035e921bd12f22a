/*
 * Used when a later page has fewer templates than adIndexes[1]. It is flatMapped over the template
 * stream, so each list that stream emits is wrapped by LoadMoreEmitter, together with the combined
 * list and the wrapper created by TemplateLoadMapper. No ad stream is involved.
 */
package com.seldeno.picent.mvp.presenter;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateDetailWrapper;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

class LoadMoreMapper implements Function<List<CutoutTemplateEntity>, ObservableSource<CutoutTemplateDetailWrapper>>
{
    final TemplateLoadMapper mapper;
    final CutoutTemplateDetailWrapper entity;
    final List sList;

    LoadMoreMapper(TemplateLoadMapper mapper, CutoutTemplateDetailWrapper entity, List sList) {
        this.mapper = mapper;
        this.entity = entity;
        this.sList = sList;
    }

    @Override
    public ObservableSource<CutoutTemplateDetailWrapper> apply(List<CutoutTemplateEntity> templates) throws Exception {
        DebugLog.logInfo("[TemplateDetailPresenter:267]:[apply]---> 加载更多,模板数量<3,不请求广告", templates);
        return Observable.create(new LoadMoreEmitter(this, templates));
    }
}
