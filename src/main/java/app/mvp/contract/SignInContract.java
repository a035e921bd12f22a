/*
 * Defines the MVP contract for sign-in and tasks. Each of the model's five calls emits a type
 * taken by exactly one of the view's five observers; for example, checkSign's Boolean goes to
 * getCheckObserver and sign's SignTaskEntity to getSignObserver.
 */
package app.mvp.contract;

import android.app.Activity;

import cn.tellerel.bean.SignTaskEntity;

import com.seldeno.picent.mvp.model.entity.HistoryMemberEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.welbetro.album.entity.TaskActivityEntity;
import com.welbetro.album.entity.TaskAwardEntity;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface SignInContract {

    interface SignInView extends IView {
        Observer<HistoryMemberEntity> getMemberObserver();

        Observer<SignTaskEntity> getSignObserver();

        Observer<TaskActivityEntity> getTaskObserver();

        Observer<Boolean> getCheckObserver();

        Observer<TaskAwardEntity> getAwardObserver();

    }

    interface SignInModel2 extends IModel {
        Observable<TaskActivityEntity> loadTask();

        Observable<Boolean> checkSign(String date);

        Observable<HistoryMemberEntity> loadHistory();

        Observable<TaskAwardEntity> loadAward();

        /**
         * The only model call needing an Activity, and onSignClicked takes the same one.
         */
        Observable<SignTaskEntity> sign(Activity activity);

    }

    interface SignInCallback {
        void onTaskFinished();

        /**
         * Takes the date String that checkSign needs.
         */
        void onSignChecked(String date);

        void onHistoryChecked();

        void onAwardChecked();

        void onSignClicked(Activity activity);

    }

}
