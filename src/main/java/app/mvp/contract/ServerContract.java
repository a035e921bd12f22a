/*
 * Defines the MVP contract for a server request: both model calls emit BaseJson2, the one type the
 * view's observer takes.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.welbetro.album.entity.BaseJson2;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface ServerContract {

    interface ServerView extends IView {
        Observer<BaseJson2> getResponseObserver();

    }

    interface ServerModel extends IModel {
        Observable<BaseJson2> requestData(int requestCode, String param, String userId);

        Observable<BaseJson2> fetchData();
    }

    interface ServerCallback {
        /**
         * Takes the same parameter types as requestData: an int code, then two Strings.
         */
        void onResponse(int responseCode, String param, String userId);

        void onEmpty();
    }

}
