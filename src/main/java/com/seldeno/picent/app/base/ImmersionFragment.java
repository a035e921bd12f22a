/*
 * Fragment base that forwards its lifecycle, configuration and visibility callbacks to an
 * ImmersionBar SimpleImmersionProxy, each after the superclass handler, so the proxy can decide
 * when to set up the status bar. It also fills in the IView, component-setup and lazyLoad members
 * with empty bodies, so subclasses override only what they use.
 */
package com.seldeno.picent.app.base;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 沉浸式布局处理
 */
@Deprecated
public abstract class ImmersionFragment<P extends com.jess.arms.mvp.IPresenter> extends BaseAlbumFragment<P>
        implements com.gyf.immersionbar.components.SimpleImmersionOwner, com.jess.arms.mvp.IView {
    private com.gyf.immersionbar.components.SimpleImmersionProxy immersionHandler;
    
    public ImmersionFragment() {
        // Created in the constructor so it already exists when the first forwarded callback
        // arrives.
        immersionHandler = new com.gyf.immersionbar.components.SimpleImmersionProxy(this);
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        immersionHandler.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        immersionHandler.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        immersionHandler.onDestroy();
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        immersionHandler.onHiddenChanged(hidden);
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        immersionHandler.setUserVisibleHint(isVisibleToUser);
    }
    
    /**
     * Always true, so the proxy treats this page as wanting its bar set up.
     */
    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
    
    /**
     * Empty, so this class injects nothing; a subclass wanting a presenter must build its
     * component here.
     */
    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
    
    }
    
    @Override
    public void setData(@Nullable Object message) {
    
    }
    
    @Override
    public void showMessage(@NonNull String message) {
    
    }
    
    @Override
    protected void lazyLoad() {
    
    }
}
