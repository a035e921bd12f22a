package app.mvp.contract;

import androidx.annotation.NonNull;

import com.seldeno.picent.app.album.AISortAlbum;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.LocationAlbum;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Ties together the album screen's view, model, observer and permission callback types. Presenter
 * and view code both build on these.
 */
public interface AlbumContract {

    interface AlbumView extends IView {
        /**
         * The AI scan failed at processed of total photos. Takes raw counts rather than a ratio,
         * so a zero total reaches the view unchanged.
         */
        void showAiError(long total, long processed);

        void showMessage(String content);

        void hideLoading();

        void showEmpty();

        void showRefresh();

        void showSortedAlbum(AISortAlbum album);

        void dismissDialog();

        void showLocationAlbum(LocationAlbum album);

        void showError();

        Observer<List<AlbumExt>> getAlbumObserver();

        BooleanObserver getBooleanObserver();

        RxPermissions getRxPermissions();

        /**
         * The presenter's name for getRxPermissions.
         */
        default RxPermissions getPermissions() {
            return getRxPermissions();
        }

        /**
         * The AI scan stopped with aiDoneCount of total photos done; shown as an AI error.
         */
        default void showAiStopped(int total, long aiDoneCount) {
            showAiError(total, aiDoneCount);
        }

        void setLoadingVisible(boolean visible);

        void showToast(String content);

        void jumpToAlbum();

        void refreshList();

        void clearSelection();

        void setSelectAll(boolean selectAll);

        void applySort(AISortAlbum album);

        void scrollToTop();

        void showTitle(String title);
    }

    interface AlbumModel2 extends IModel {

        Observable<List<AlbumExt>> loadAlbums(boolean selectAll, boolean isDelete);

    }

    /**
     * Every callback has an empty body, so a subclass overrides only the events it handles.
     * onStart, onRetry, onCancel and onDismiss are extra hooks beyond Observer, and nothing in
     * this type calls them.
     */
    class BooleanObserver implements Observer<Boolean> {

        public void onStart() {
        }

        @Override
        public void onSubscribe(@NonNull Disposable d) {

        }

        @Override
        public void onNext(@NonNull Boolean aBoolean) {

        }

        @Override
        public void onError(@NonNull Throwable e) {

        }

        public void onRetry() {
        }

        public void onCancel() {

        }

        @Override
        public void onComplete() {

        }

        public void onDismiss() {
        }

        /**
         * Location scan states, each handed to the callback the screens override: location
         * disabled (no storage permission) goes to onStart, searching to onCancel, no photo to
         * onComplete and an unavailable service to onError.
         */
        public void onLocationDisabled() {
            onStart();
        }

        public void onSearching() {
            onCancel();
        }

        public void onNoPhoto() {
            onComplete();
        }

        public void onServiceUnavailable() {
            onError(new IllegalStateException("location service unavailable"));
        }

    }

    /**
     * Both flags arrive in one call, so the handler can tell a plain denial from one with
     * neverAskAgain set.
     */
    interface PermissionCallback {
        void onPermissionResult(boolean granted, boolean neverAskAgain);
    }


}
