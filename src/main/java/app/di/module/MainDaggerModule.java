/*
 * Binds NewMainModel as the HomeContract.HomeModel2 that Dagger injects wherever that model is
 * requested.
 */
package app.di.module;

import app.mvp.contract.HomeContract;
import com.welbetro.album.model.NewMainModel;
import dagger.Binds;
import dagger.Module;

@Module
public abstract class MainDaggerModule {

    @Binds
    abstract HomeContract.HomeModel2 bindModel(NewMainModel model);
}
