/*
 * Binds CameraModel as the TextRecognitionContract.TextRecognitionModel that Dagger injects
 * wherever that model is requested.
 */
package app.di.module;

import app.mvp.contract.TextRecognitionContract;
import com.welbetro.album.model.CameraModel;
import dagger.Binds;
import dagger.Module;

@Module
public abstract class CameraModule {

    @Binds
    abstract TextRecognitionContract.TextRecognitionModel bindModel(CameraModel model);
}
