/*
 * Template list contract: the model pages templates by category, page anchor, size and keyword,
 * searches by keyword and page, and builds ad entries, while the view supplies observers for
 * loaded and refreshed lists.
 */
package com.seldeno.picent.contract;

import android.content.Context;

import com.seldeno.picent.mvp.model.entity.BasePhotoVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface TemplateContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View2 extends IView {
        /**
         * The model returns template and ad lists with their own element types, while both view
         * observers take BasePhotoVideoTemplateEntity lists.
         */
        Observer<List<BasePhotoVideoTemplateEntity>> templatesObserver();
        Observer<List<BasePhotoVideoTemplateEntity>> refresh();
    }

    //Model层定义接口,外部只需关心Model返回的数据，无需关心内部细节,即是否使用缓存
    interface Model extends IModel {
        Observable<List<PhotoToVideoTemplateEntity>> requestTemplates(int categoryId, String pageAnchor, int pageSize, String keyword);
        Observable<List<PhotoToVideoTemplateEntity>> requestSearchTemplates(String keyword, int page);
        Observable<List<PhotoToVideoTemplateAdEntity>> requestAdTemplates(Context context, int adCount);
    }
}
