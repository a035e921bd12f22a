/*
 * Maps ImageContract.ImageContractModel to CameraPhotoPreviewModel; the module stays abstract
 * because @Binds methods have no body and need no module instance.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.ImageContract;
import com.seldeno.picent.mvp.model.CameraPhotoPreviewModel;

import dagger.Binds;
import dagger.Module;

/**
 * CameraPhotoPreviewModule
 * <p>
 */
@Module
public abstract class CameraPhotoPreviewModule {

    @Binds
    abstract ImageContract.ImageContractModel bindBuilder(CameraPhotoPreviewModel model);
}
