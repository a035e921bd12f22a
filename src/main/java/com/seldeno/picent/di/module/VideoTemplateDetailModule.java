/*
 * Binds PhotoToVideoContract2.PhotoToVideoModel2 to VideoTemplateDetailModel, so any component
 * that installs this module answers requests for the interface with that model instead of building
 * its own.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.PhotoToVideoContract2;
import com.seldeno.picent.mvp.model.VideoTemplateDetailModel;

import dagger.Binds;
import dagger.Module;

/**
 * ================================================
 * 装载自己的Model,提供给{@link } 为View,提供 Model
 * <p>
 */
@Module
public abstract class VideoTemplateDetailModule {

    @Binds
    abstract PhotoToVideoContract2.PhotoToVideoModel2 bindBuilder(VideoTemplateDetailModel model);
}
