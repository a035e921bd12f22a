/*
 * Defines the MVP contract for an album detail screen as three interfaces. The model returns
 * RxJava Observables, the view supplies the Observers that receive them, and each callback method
 * takes the same arguments as a model call.
 */
package app.mvp.contract;

import android.content.Context;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.welbetro.album.entity.MatchTemplateEntity;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.Collection;

public interface AlbumDetailContract {

    interface AlbumDetailView extends IView {
        Observer<MatchTemplateEntity> getTemplateObserver();

        /**
         * Takes a list position, so a separate Boolean observer can be requested per position, and
         * insertPhotos emits the Boolean type it receives.
         */
        Observer<Boolean> getCheckObserver(int position);

        Observer<AlbumExt> getAlbumObserver();
    }

    interface AlbumDetailModel extends IModel {
        Observable<AlbumExt> createAlbum(Context context, AlbumExt album);

        Observable<AlbumExt> saveAlbum(Context context, AlbumExt album);

        Observable<MatchTemplateEntity> matchTemplate(int photoCount, int videoCount, String[] musicList);

        Observable<Boolean> insertPhotos(Collection<PhotoEntity> photos);
    }

    interface AlbumDetailCallback {

        void onAlbumSelected(Context context, AlbumExt album);

        void onTemplateMatched(int photoCount, int videoCount, String[] musicList);

        void onPhotosAdded(Collection<PhotoEntity> photos);
    }

}
