/*
 * Binds FeedbackModel as FeedbackContract2.Model, so Dagger supplies it for that interface.
 */
package com.seldeno.picent.di.module;

import com.seldeno.picent.contract.FeedbackContract2;
import com.seldeno.picent.mvp.model.FeedbackModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class FeedbackModule {

  @Binds
  abstract FeedbackContract2.Model bindFeedbackModel(FeedbackModel model);

}
