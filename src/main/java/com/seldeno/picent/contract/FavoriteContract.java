/*
 * Favorite toggle contract: the model takes an int position and emits a Boolean that the view's
 * Observer<Boolean> accepts. The callback takes the same position.
 */
package com.seldeno.picent.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface FavoriteContract {
    interface FavoriteView extends IView {
        Observer<Boolean> observeFavoriteToggle();
    }

    interface FavoriteModel extends IModel {
        Observable<Boolean> toggleFavorite(int position);
    }

    interface FavoriteCallback {
        void onFavoriteToggled(int position);
    }
}
