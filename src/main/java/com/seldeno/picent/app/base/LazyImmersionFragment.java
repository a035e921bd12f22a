/*
 * Fragment base that forwards lifecycle and visibility callbacks to an ImmersionBar
 * SimpleImmersionProxy and calls lazyLoad2 when the page becomes visible. lazyLoad2 runs from
 * setUserVisibleHint when the hint turns true and the inherited needLoad flag is set. It also runs
 * from every onResume while the hint is true.
 */
package com.seldeno.picent.app.base;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 懒加载 + 沉浸式布局处理
 */
@Deprecated
public abstract class LazyImmersionFragment<P extends com.jess.arms.mvp.IPresenter> extends BaseAlbumFragment<P>
        implements com.gyf.immersionbar.components.SimpleImmersionOwner, com.jess.arms.mvp.IView {
    private com.gyf.immersionbar.components.SimpleImmersionProxy immersionHandler;
    
    public LazyImmersionFragment() {
        // Created in the constructor so every forwarded callback finds it set.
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
        // needLoad gates only this path; onResume calls lazyLoad2 without checking it, so the hook
        // may run more than once per page.
        if(isVisibleToUser && needLoad) {
            lazyLoad2();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            lazyLoad2();
        }
    }
    
    /**
     * 页面对用户可见时调用, 可用于懒加载
     */
    protected void lazyLoad2(){
    
    }
    
    /**
     * Sets up the status bar for this page; nothing by default.
     */
    @Override
    public void initImmersionBar() {
    }

    /**
     * Always true, letting the proxy set the bar up through initImmersionBar.
     */
    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
}
