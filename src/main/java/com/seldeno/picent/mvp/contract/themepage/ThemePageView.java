/*
 * Supplies one observer per model result; the templates observer is a DefaultObserver of a plain
 * list, while the model emits that list wrapped in BaseJson.
 */
package com.seldeno.picent.mvp.contract.themepage;

import android.graphics.Bitmap;

import com.seldeno.picent.app.base.DefaultObserver;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.ThemePageEntity;
import com.jess.arms.mvp.IView;

import io.reactivex.Observer;

import java.util.List;

/**
 * 主题分页页的 View：保存后的照片、合成好的主题图片、主题模板列表
 */
public interface ThemePageView extends IView {

    Observer<PhotoEntity> getEntityBitmapObserver();

    Observer<Bitmap> getThemePageSavedObserver();

    DefaultObserver<List<ThemePageEntity>> getThemePagesObserver();
}
