/*
 * Binds PhotoListModel as the AlbumDetailContract.AlbumDetailModel that Dagger injects wherever
 * that model is requested.
 */
package app.di.module;

import app.mvp.contract.AlbumDetailContract;
import com.welbetro.album.model.PhotoListModel;
import dagger.Binds;
import dagger.Module;

@Module
public abstract class PhotoListDaggerModule {

    @Binds
    abstract AlbumDetailContract.AlbumDetailModel bindModel(PhotoListModel model);
}
