/*
 * Declares one activity-scoped graph built from PhotoDetailModule and the AppComponent that can
 * inject four photo-detail activities. Two of them use the overloaded inject name and two have
 * their own method names.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.MatchTemplateContract;
import com.seldeno.picent.di.module.PhotoDetailModule;
import com.seldeno.picent.mvp.ui.activity.CommonPhotoDetailActivity;
import com.seldeno.picent.mvp.ui.activity.DonePhotoDetailActivity;
import com.seldeno.picent.mvp.ui.activity.PhotoDetailActivity2;
import com.seldeno.picent.mvp.ui.activity.WXPhotoDetailActivity;
import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.ActivityScope
@Component(modules = PhotoDetailModule.class,dependencies = com.jess.arms.di.component.AppComponent.class)
public interface PhotoDetailComponent {
    void inject(CommonPhotoDetailActivity activity);
    void injectPhotoDetailActivity2(PhotoDetailActivity2 mActivity);
    void inject(DonePhotoDetailActivity mActivity);
    void injectWXPhotoDetailActivity(WXPhotoDetailActivity mActivity);

    @Component.Builder
    interface Builder {
        /**
         * Only one MatchTemplateView is bound per built component, so activities that each supply
         * their own view each need their own component instance.
         */
        @BindsInstance
        PhotoDetailComponent.Builder view(MatchTemplateContract.MatchTemplateView view);
        PhotoDetailComponent.Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);
        PhotoDetailComponent build();
    }
}
