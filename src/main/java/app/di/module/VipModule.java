/*
 * Binds Vip2Model as the VipContract.VipModel2 that Dagger injects wherever that model is
 * requested.
 */
package app.di.module;

import app.mvp.contract.VipContract;
import com.welbetro.album.model.Vip2Model;
import dagger.Binds;
import dagger.Module;

@Module
public abstract class VipModule {

    @Binds
    abstract VipContract.VipModel2 bindModel(Vip2Model model);
}
