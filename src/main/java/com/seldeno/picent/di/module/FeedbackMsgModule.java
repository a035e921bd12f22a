/*
 * Connects FeedbackContract.FeedbackContractModel to FeedbackMsgModel, so consumers can take the
 * interface while Dagger supplies this concrete model.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.FeedbackContract;
import com.seldeno.picent.mvp.model.FeedbackMsgModel;

import dagger.Binds;
import dagger.Module;

/**
 * Module，专为Dagger服务，例如提供全局单例对象或者实现类
 */
@Module
public abstract class FeedbackMsgModule {
    @Binds
    abstract FeedbackContract.FeedbackContractModel bindBuilder(FeedbackMsgModel model);
}
