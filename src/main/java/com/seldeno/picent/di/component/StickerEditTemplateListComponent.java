/*
 * Declares the fragment-scoped Dagger graph that injects StickerEditTemplateListFragment,
 * combining StickerEditTemplateListModule with the bindings AppComponent exports.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.StickerTemplateContract;
import com.seldeno.picent.di.module.StickerEditTemplateListModule;
import com.seldeno.picent.mvp.ui.fragment.StickerEditTemplateListFragment;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.FragmentScope
@Component(modules = StickerEditTemplateListModule.class, dependencies = com.jess.arms.di.component.AppComponent.class)
public interface StickerEditTemplateListComponent {

    void inject(StickerEditTemplateListFragment fragment);

    @Component.Builder
    interface Builder {

        /**
         * The sticker template view passed here becomes injectable inside this graph, so module
         * methods can take StickerTemplateContract.StickerTemplateView as a parameter.
         */
        @BindsInstance
        Builder view(StickerTemplateContract.StickerTemplateView view);


        Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);

        StickerEditTemplateListComponent build();
    }
}
