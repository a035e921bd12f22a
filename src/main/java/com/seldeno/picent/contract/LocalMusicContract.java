/*
 * Local music contract: the model needs an Android Context to load List<LocalMusicEntity>, the
 * type the view's Observer takes. The callback carries that same Context, so an implementation can
 * pass it through to the model.
 */
package com.seldeno.picent.contract;

import android.content.Context;

import com.seldeno.picent.mvp.model.entity.LocalMusicEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface LocalMusicContract {
    interface LocalMusicView extends IView {
        Observer<List<LocalMusicEntity>> observeLocalMusic();
    }

    interface LocalMusicModel2 extends IModel {
        Observable<List<LocalMusicEntity>> loadLocalMusic(Context context);
    }

    interface LocalMusicCallback {
        void onLocalMusicLoaded(Context context);
    }
}
