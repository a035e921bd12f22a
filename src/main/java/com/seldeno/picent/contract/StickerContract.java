/*
 * Covers the sticker screen. The model loads categories, downloads a chosen template as a zip
 * entity and turns a bitmap into a string, and the view holds one observer per result. The
 * listener signals loading done, a template choice and a bitmap, matching the inputs of the
 * model's last two calls.
 */
package com.seldeno.picent.contract;

import android.graphics.Bitmap;

import com.seldeno.picent.mvp.model.entity.StickerTemplateCategoryEntity;
import com.seldeno.picent.mvp.model.entity.StickerTemplateEntity;
import com.seldeno.picent.mvp.model.entity.StickerTemplateZipEntity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface StickerContract {
  interface StickerView extends IView {
    Observer<List<StickerTemplateCategoryEntity>> getCategoryObserver();

    Observer<StickerTemplateZipEntity> getZipObserver();

    Observer<String> getPathObserver();
  }

  interface StickerContractModel extends IModel {
    Observable<List<StickerTemplateCategoryEntity>> getCategories();

    Observable<StickerTemplateZipEntity> downloadTemplate(StickerTemplateEntity template);

    Observable<String> encodeBitmap(Bitmap bitmap);
  }

  interface StickerListener {
    void onLoaded();

    void onTemplateSelected(StickerTemplateEntity template);

    void onBitmap(Bitmap bitmap);
  }
}
