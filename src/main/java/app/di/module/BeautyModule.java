/*
 * Binds BeautyModel as the BitmapContract.BitmapModel that Dagger injects wherever that model is
 * requested.
 */
package app.di.module;

import app.mvp.contract.BitmapContract;
import com.welbetro.album.model.BeautyModel;
import dagger.Binds;
import dagger.Module;

@Module
public abstract class BeautyModule {

    @Binds
    abstract BitmapContract.BitmapModel bindModel(BeautyModel model);
}
