/*
 * Defines the MVP contract for the home screen. The model emits activity and update information to
 * the view's two observers. The view also shows download and update progress and exposes its
 * activity and permissions.
 */
package app.mvp.contract;

import androidx.fragment.app.FragmentActivity;

import com.seldeno.picent.mvp.model.entity.ActivityEntity;
import com.seldeno.picent.mvp.model.entity.UpdateInfoEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface HomeContract {

    interface HomeView extends IView {

        /**
         * Takes the same four values as showUpdateProgress: total, succeeded and current counts
         * plus a float progress.
         */
        void showDownloadProgress(int totalCount, int successCount, int currentCount, float progress);

        Observer<ActivityEntity> getActivityObserver();

        void dismissUpdateDialog();

        /**
         * Returns the host FragmentActivity, unlike HomeModel2.getActivity, which returns an
         * Observable.
         */
        FragmentActivity getActivity();

        RxPermissions getPermissions();

        void checkUpdate();

        void showUpdateProgress(int totalCount, int successCount, int currentCount, float progress);

        Observer<UpdateInfoEntity> getUpdateObserver();

    }

    interface HomeModel2 extends IModel {
        /**
         * The hasOpenDay flag is passed straight through from loadData in HomeCallback.
         */
        Observable<ActivityEntity> getActivity(boolean hasOpenDay);

        /**
         * The presenter's name for getActivity.
         */
        default Observable<ActivityEntity> loadData(boolean isForceUpdate) {
            // loadData(false), for example, returns getActivity(false), with the flag unchanged.
            return getActivity(isForceUpdate);
        }

        Observable<UpdateInfoEntity> loadUpdateInfo();

    }

    interface HomeCallback {
        void loadData(boolean isForceUpdate);

        void onUpdateChecked();
    }

}
