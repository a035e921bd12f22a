/*
 * Binds NewMineModel as the BuyCountContract.BuyCountModel that Dagger injects wherever that model
 * is requested.
 */
package app.di.module;

import app.mvp.contract.BuyCountContract;
import com.welbetro.album.model.NewMineModel;
import dagger.Binds;
import dagger.Module;

@Module
public abstract class NewMineDaggerModule {

    @Binds
    abstract BuyCountContract.BuyCountModel bindModel(NewMineModel model);
}
