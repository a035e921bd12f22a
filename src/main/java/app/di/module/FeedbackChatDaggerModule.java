/*
 * Binds FeedbackChatModel as the ServerContract.ServerModel that Dagger injects wherever that
 * model is requested.
 */
package app.di.module;

import app.mvp.contract.ServerContract;
import com.welbetro.album.model.FeedbackChatModel;
import dagger.Binds;
import dagger.Module;

@Module
public abstract class FeedbackChatDaggerModule {

    @Binds
    abstract ServerContract.ServerModel bindModel(FeedbackChatModel model);
}
