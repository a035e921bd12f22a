/*
 * Defines the MVP contract for invitations: each of the model's three load calls emits one entity
 * type that matches exactly one of the view's three observers, and the callback has three
 * no-argument methods named after them.
 */
package app.mvp.contract;

import com.seldeno.picent.mvp.model.entity.AllInvitationEntity;
import com.seldeno.picent.mvp.model.entity.InviteAwardEntity;
import com.seldeno.picent.mvp.model.entity.MyInvitationEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface InvitationContract {

    interface InvitationView extends IView {
        Observer<InviteAwardEntity> getAwardObserver();

        Observer<AllInvitationEntity> getAllInvitationObserver();

        Observer<MyInvitationEntity> getMyInvitationObserver();

    }

    interface InvitationModel2 extends IModel {
        /**
         * Pairs with getAwardObserver through InviteAwardEntity.
         */
        Observable<InviteAwardEntity> loadInviteAward();

        Observable<AllInvitationEntity> loadAllInvitations();

        Observable<MyInvitationEntity> loadMyInvitations();
    }

    interface InvitationCallback {
        void onAwardLoaded();

        void onAllInvitationsLoaded();

        void onMyInvitationsLoaded();
    }

}
