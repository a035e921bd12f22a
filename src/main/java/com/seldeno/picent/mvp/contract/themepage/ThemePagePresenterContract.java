/*
 * Mirrors the model's three calls as void methods, but loadThemePages here takes a category id, a
 * type string, a page and a page size instead of the model's parameters.
 */
package com.seldeno.picent.mvp.contract.themepage;

import android.content.Context;
import android.graphics.Bitmap;

import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.ThemePageEntity;

/**
 * 主题分页页的 Presenter 动作
 */
public interface ThemePagePresenterContract {

    void saveEntityBitmap(PhotoEntity entity, Bitmap bitmap);

    void saveThemePage(Context context, Bitmap backgroundBm, ThemePageEntity themePageEntity);

    void loadThemePages(int categoryId, String themePageTypes, int page, int pageSize);
}
