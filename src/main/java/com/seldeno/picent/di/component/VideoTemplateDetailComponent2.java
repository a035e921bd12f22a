/*
 * Dagger component, scoped to one activity, that injects VideoTemplateDetailActivity. It shares
 * VideoTemplateDetailModule with TemplateDetailComponent but binds a PhotoToVideoContract2 view
 * instead.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.seldeno.picent.contract.PhotoToVideoContract2;
import com.seldeno.picent.di.module.VideoTemplateDetailModule;
import com.seldeno.picent.mvp.ui.activity.VideoTemplateDetailActivity;
import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = VideoTemplateDetailModule.class)
public interface VideoTemplateDetailComponent2 {
    void inject(VideoTemplateDetailActivity videoTemplateDetailActivity);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        /**
         * Because a PhotoToVideoView is bound here, module providers built through this component
         * receive that view type.
         */
        @BindsInstance
        Builder view(PhotoToVideoContract2.PhotoToVideoView view);

        VideoTemplateDetailComponent2 build();
    }
}
