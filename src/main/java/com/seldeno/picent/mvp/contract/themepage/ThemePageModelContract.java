/*
 * Declares three Observable-returning model calls: storing a bitmap for a photo entity, drawing a
 * theme page over a background bitmap, and fetching one page of theme templates inside a BaseJson
 * wrapper.
 */
package com.seldeno.picent.mvp.contract.themepage;

import android.content.Context;
import android.graphics.Bitmap;

import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.ThemePageEntity;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * 主题分页页的 Model：保存照片、合成主题图片、加载主题模板
 */
public interface ThemePageModelContract extends IModel {

    Observable<PhotoEntity> saveEntityBitmap(PhotoEntity entity, Bitmap bitmap);

    Observable<Bitmap> saveThemePage(Context context, Bitmap backgroundBm, ThemePageEntity themePageEntity);

    /**
     * Its parameters differ from those of the presenter's loadThemePages, which takes a category
     * id, a type string, a page and a page size.
     */
    Observable<BaseJson<List<ThemePageEntity>>> loadThemePages(int page, String additional, int libVersion, int testId);
}
