/*
 * Binds VideoMakerModel as the MusicContract.MusicModel that Dagger injects wherever that model is
 * requested.
 */
package app.di.module;

import app.mvp.contract.MusicContract;
import com.welbetro.album.model.VideoMakerModel;
import dagger.Binds;
import dagger.Module;

@Module
public abstract class VideoMakerDaggerModule {

    @Binds
    abstract MusicContract.MusicModel bindModel(VideoMakerModel model);
}
