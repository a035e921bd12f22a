package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.FeedbackContract2;
import com.seldeno.picent.di.module.FeedbackModule;
import com.seldeno.picent.mvp.ui.activity.FeedbackActivity;

/**
 * Declares the app component as a dependency, together with FeedbackModule. The builder takes that
 * component and the view before build().
 */
@com.jess.arms.b.c.a
@f.d_2(dependencies = com.jess.arms.b.a.a.class, modules = FeedbackModule.class)
public interface FeedbackComponent {
    void inject(FeedbackActivity activity);
    @f.d_2.a
    interface FeedbackComponentBuilder {
        FeedbackComponentBuilder appComponent(com.jess.arms.b.a.a appComponent);

        @f.b
        FeedbackComponentBuilder module(FeedbackContract2.View2 module);

        FeedbackComponent build();
    }
}
