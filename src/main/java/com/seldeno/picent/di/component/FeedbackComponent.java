/*
 * Declares the injector for the feedback activity, built from an AppComponent dependency and
 * FeedbackModule with the view bound through its builder.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.FeedbackContract2;
import com.seldeno.picent.di.module.FeedbackModule;
import com.seldeno.picent.mvp.ui.activity.FeedbackActivity;

@com.jess.arms.di.scope.ActivityScope
@dagger.Component(dependencies = com.jess.arms.di.component.AppComponent.class, modules = FeedbackModule.class)
public interface FeedbackComponent {
    void inject(FeedbackActivity activity);
    @dagger.Component.Builder
    interface FeedbackComponentBuilder {
        FeedbackComponentBuilder setAppComponent(com.jess.arms.di.component.AppComponent appComponent);

        /**
         * BindsInstance makes the given object injectable as FeedbackContract2.View2 without a
         * module method.
         */
        @dagger.BindsInstance
        FeedbackComponentBuilder setModule(FeedbackContract2.View2 module);

        FeedbackComponent build();
    }
}
