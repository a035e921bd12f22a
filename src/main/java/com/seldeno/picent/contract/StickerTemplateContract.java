package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.StickerTemplateEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface StickerTemplateContract {
    interface StickerTemplateView extends IView {
        Observer<List<StickerTemplateEntity>> observeStickerTemplates();
    }

    interface StickerTemplateModel extends IModel {
        /**
         * Loads one page of sticker templates for a category; the callback below takes the same
         * categoryId, pageAnchor and pageSize arguments.
         */
        Observable<List<StickerTemplateEntity>> loadStickerTemplates(int categoryId, String pageAnchor, int pageSize);
    }

    interface StickerTemplateCallback {
        void onStickerTemplatesLoaded(int categoryId, String pageAnchor, int pageSize);
    }
}
