/*
 * Binds AlbumModel as the AlbumContract.AlbumModel2 that Dagger injects wherever that model is
 * requested.
 */
package app.di.module;

import app.mvp.contract.AlbumContract;
import com.welbetro.album.model.AlbumModel;
import dagger.Binds;
import dagger.Module;

@Module
public abstract class AlbumModule {

    @Binds
    abstract AlbumContract.AlbumModel2 bindModel(AlbumModel model);
}
