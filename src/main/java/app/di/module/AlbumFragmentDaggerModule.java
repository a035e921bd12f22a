/*
 * Binds NewChangeFaceModel as the EmptyContract.EmptyModel that Dagger injects wherever that model
 * is requested.
 */
package app.di.module;

import app.mvp.contract.EmptyContract;
import com.welbetro.album.model.NewChangeFaceModel;
import dagger.Binds;
import dagger.Module;

@Module
public abstract class AlbumFragmentDaggerModule {

    @Binds
    abstract EmptyContract.EmptyModel bindModel(NewChangeFaceModel model);
}
