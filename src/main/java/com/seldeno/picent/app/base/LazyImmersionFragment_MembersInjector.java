/*
 * Dagger members injector for LazyImmersionFragment: each injectMembers call takes a presenter
 * from the provider and passes it to the framework's BaseFragment injector, which stores it as the
 * fragment's presenter.
 */
package com.seldeno.picent.app.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LazyImmersionFragment_MembersInjector<P extends com.jess.arms.mvp.IPresenter>
        implements MembersInjector<LazyImmersionFragment<P>> {
    private final Provider<P> presenterProvider;
    
    public LazyImmersionFragment_MembersInjector(Provider<P> provider) {
        presenterProvider = provider;
    }
    
    public static <P extends com.jess.arms.mvp.IPresenter> MembersInjector<LazyImmersionFragment<P>> create(Provider<P> provider) {
        return new LazyImmersionFragment_MembersInjector<>(provider);
    }
    
    @Override
    public void injectMembers(LazyImmersionFragment<P> lazyImmersionFragment) {
        // get() runs once per injection, so the provider's scope decides whether fragments share a
        // presenter.
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(lazyImmersionFragment, presenterProvider.get());
    }
}
