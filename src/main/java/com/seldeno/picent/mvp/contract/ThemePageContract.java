/*
 * Contract for the theme page whose View and Model satisfy the themepage package's interfaces
 * through default methods that forward to methods with this contract's own names. Implementers
 * write only the create and compose methods, and callers using the themepage names reach them.
 * Each forward passes its arguments unchanged.
 */
package com.seldeno.picent.mvp.contract;

import android.content.Context;
import android.graphics.Bitmap;

import com.seldeno.picent.app.base.DefaultObserver;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.ThemePageEntity;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

/**
 * 主题分页页：页面与模型以自己的方法名实现，themepage 包中的同名动作转到这些方法
 */
public interface ThemePageContract {

    /**
     * A page implementing this supplies the three create observers; the three themepage getters
     * below are already filled in.
     */
    interface ThemePageView extends com.seldeno.picent.mvp.contract.themepage.ThemePageView {
        Observer<Bitmap> createBitmapObserver();

        Observer<PhotoEntity> createSaveObserver();

        DefaultObserver<List<ThemePageEntity>> createThemeListObserver();

        /**
         * The themepage getter for the entity and bitmap result forwards to the save observer,
         * which receives a PhotoEntity.
         */
        @Override
        default Observer<PhotoEntity> getEntityBitmapObserver() {
            return createSaveObserver();
        }

        /**
         * The getter named for the saved theme page receives a Bitmap, so it forwards to the
         * bitmap observer, not the save one.
         */
        @Override
        default Observer<Bitmap> getThemePageSavedObserver() {
            return createBitmapObserver();
        }

        /**
         * The theme list keeps the DefaultObserver type through the forward.
         */
        @Override
        default DefaultObserver<List<ThemePageEntity>> getThemePagesObserver() {
            return createThemeListObserver();
        }
    }

    /**
     * Models implement saveImage, composeTheme and fetchThemePages; the overrides below map the
     * themepage names onto them.
     */
    interface ThemePageModelContract extends com.seldeno.picent.mvp.contract.themepage.ThemePageModelContract {
        Observable<PhotoEntity> saveImage(PhotoEntity sourcePhotoEntity, Bitmap bitmap);

        Observable<Bitmap> composeTheme(Context context, Bitmap croppedBitmap, ThemePageEntity entity);

        Observable<BaseJson<List<ThemePageEntity>>> fetchThemePages(int page, String additional, int libVersion, int testId);

        /**
         * Saving the entity's bitmap is saveImage with the same arguments.
         */
        @Override
        default Observable<PhotoEntity> saveEntityBitmap(PhotoEntity entity, Bitmap bitmap) {
            return saveImage(entity, bitmap);
        }

        /**
         * The background bitmap is passed as composeTheme's cropped bitmap; saving a theme page
         * therefore means composing it.
         */
        @Override
        default Observable<Bitmap> saveThemePage(Context context, Bitmap backgroundBm, ThemePageEntity themePageEntity) {
            return composeTheme(context, backgroundBm, themePageEntity);
        }

        /**
         * Paging and test arguments pass through in the same order, so the page number and library
         * version reach fetchThemePages unchanged.
         */
        @Override
        default Observable<BaseJson<List<ThemePageEntity>>> loadThemePages(int page, String additional, int libVersion, int testId) {
            return fetchThemePages(page, additional, libVersion, testId);
        }
    }
}
