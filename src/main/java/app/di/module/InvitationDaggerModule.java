/*
 * Binds InvitationModel as the InvitationContract.InvitationModel2 that Dagger injects wherever
 * that model is requested.
 */
package app.di.module;

import app.mvp.contract.InvitationContract;
import com.welbetro.album.model.InvitationModel;
import dagger.Binds;
import dagger.Module;

@Module
public abstract class InvitationDaggerModule {

    @Binds
    abstract InvitationContract.InvitationModel2 bindModel(InvitationModel model);
}
