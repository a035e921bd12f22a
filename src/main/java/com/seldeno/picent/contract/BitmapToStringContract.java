/*
 * Bitmap-to-String contract: the model takes a Bitmap and emits an Observable<String>, the type
 * the view's Observer<String> accepts. The callback takes the same Bitmap type as the model's
 * input, and the nested View interface adds no members of its own.
 */
package com.seldeno.picent.contract;

import android.graphics.Bitmap;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface BitmapToStringContract {
    interface BitmapToStringView extends IView {
        Observer<String> observeResult();
    }

    interface BitmapToStringModel extends IModel {
        Observable<String> convertBitmapToString(Bitmap bitmap);
    }

    interface BitmapToStringCallback {
        void onBitmapConverted(Bitmap bitmap);
    }

    /**
     * The name the screen implements; it is the BitmapToStringView.
     */
    interface View extends BitmapToStringView {
    }
}
