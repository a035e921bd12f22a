/*
 * Fragment-scoped Dagger component with no modules, used to inject CutoutFragment2, CutoutFragment
 * and FlowCutoutFragment. Their dependencies must therefore come from AppComponent, the BannerView
 * bound in the builder, or injectable constructors; each build binds exactly one BannerView, and
 * build requires it together with the AppComponent.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.seldeno.picent.contract.BannerContract;
import com.seldeno.picent.mvp.ui.fragment.CutoutFragment;
import com.seldeno.picent.mvp.ui.fragment.CutoutFragment2;
import com.seldeno.picent.mvp.ui.fragment.FlowCutoutFragment;
import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class)
public interface CutoutFragment2Component {
    void inject(CutoutFragment2 cutoutFragment2);

    void inject(CutoutFragment cutoutFragment);

    void inject(FlowCutoutFragment flowCutoutFragment);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        @BindsInstance
        Builder view(BannerContract.BannerView view);

        CutoutFragment2Component build();
    }
}
