/*
 * Defines the MVP contract for scanning media albums: the model scans with a Context and package
 * name and emits the AlbumExt list type the view's observer takes, and onScanned takes the same
 * two arguments.
 */
package app.mvp.contract;

import android.content.Context;

import com.seldeno.picent.app.album.AlbumExt;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface MediaContract {

    interface MediaView2 extends IView {
        Observer<List<AlbumExt>> getAlbumsObserver();
    }

    interface MediaModel extends IModel {
        Observable<List<AlbumExt>> scanAlbums(Context context, String packageName);
    }

    interface MediaCallback {
        void onScanned(Context context, String packageName);
    }

}
