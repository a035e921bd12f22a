/*
 * Binds TaskCenterModel as the SignInContract.SignInModel2 that Dagger injects wherever that model
 * is requested.
 */
package app.di.module;

import app.mvp.contract.SignInContract;
import com.welbetro.album.model.TaskCenterModel;
import dagger.Binds;
import dagger.Module;

@Module
public abstract class TaskCenterDaggerModule {

    @Binds
    abstract SignInContract.SignInModel2 bindModel(TaskCenterModel model);
}
