/*
 * Binds FolderListModel as the MediaContract.MediaModel that Dagger injects wherever that model is
 * requested.
 */
package app.di.module;

import app.mvp.contract.MediaContract;
import com.welbetro.album.model.FolderListModel;
import dagger.Binds;
import dagger.Module;

@Module
public abstract class FolderListDaggerModule {

    @Binds
    abstract MediaContract.MediaModel bindModel(FolderListModel model);
}
