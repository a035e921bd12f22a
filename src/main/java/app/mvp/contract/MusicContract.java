/*
 * Defines the MVP contract for music: the model matches a template from a count and moods and
 * loads online music, and the view observes both results.
 */
package app.mvp.contract;

import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.OnlineMusicEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.welbetro.album.entity.MatchTemplateEntity;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface MusicContract {

    interface MusicView extends IView {
        Observer<MatchTemplateEntity> getMatchObserver();

        Observer<List<OnlineMusicEntity>> getMusicObserver();

    }

    interface MusicModel extends IModel {
        Observable<MatchTemplateEntity> matchTemplate(int musicCount, String[] moodArray);

        /**
         * Wraps the list in BaseJson while getMusicObserver takes the bare list, so the list must
         * be taken out before it reaches the view.
         */
        Observable<BaseJson<List<OnlineMusicEntity>>> loadMusic();
    }

    interface MusicCallback {
        void onMatchResult(int musicCount, String[] moodArray);

        void onRefresh();
    }

}
