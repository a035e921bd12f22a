/*
 * Runs lazyLoad only after the fragment has both been resumed and been marked visible by
 * setUserVisibleHint. It does not run it again while lazyLoaded stays true. onResume and
 * setUserVisibleHint both call tryLazyLoad, so whichever of the two arrives second triggers the
 * load. After loading, the call is passed on to child fragments of this base that are already
 * marked visible, so nested pages load along with their parent.
 */
package com.seldeno.picent.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 懒加载基类
 */
@Deprecated
public abstract class BaseLazyLoadFragment<P extends com.jess.arms.mvp.IPresenter> extends com.jess.arms.base.BaseFragment<P>
        implements com.jess.arms.mvp.IView {

    //是否已经加载完毕
    protected boolean lazyLoaded;
    //是否已经 onResume
    protected boolean resumed;
    //对用户是否可见
    protected boolean userVisibleHint;

    /**
     * 尝试进行懒加载
     */
    public void tryLazyLoad() {
        // Example: setUserVisibleHint(true) before the first resume returns here because resumed
        // is false; the later onResume passes all three checks and loads.
        if (!resumed || !userVisibleHint || lazyLoaded) {
            return;
        }

        lazyLoad();
        // Set only after lazyLoad returns, so an exception from lazyLoad leaves it false and a
        // later call retries.
        lazyLoaded = true;

        //如果有子fragment，分发lazyLoad事件
        dispatchLazyLoad();
    }

    /**
     * 向对用户可见的子fragment分发懒加载
     */
    private void dispatchLazyLoad() {
        // Each child still checks its own resumed and loaded flags inside tryLazyLoad.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            return;
        }

        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseLazyLoadFragment) {
                BaseLazyLoadFragment lazyLoadFragment = (BaseLazyLoadFragment) fragment;
                if (lazyLoadFragment.userVisibleHint) {
                    lazyLoadFragment.tryLazyLoad();
                }
            }
        }
    }

    /**
     * 父fragment是否可见
     */
    private boolean isParentVisible() {
        // True when there is no parent, or when the parent is a lazy-load fragment marked visible;
        // a parent of any other type counts as not visible.
        Fragment fragment = getParentFragment();
        return fragment == null || (fragment instanceof BaseLazyLoadFragment && ((BaseLazyLoadFragment) fragment).userVisibleHint);
    }

    protected abstract void lazyLoad();

    @Override
    public View initView(@NonNull @NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to container, because the fragment manager adds the view
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumed is set here and is never cleared by this class.
        resumed = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisibleHint = isVisibleToUser;
        tryLazyLoad();
    }

    protected abstract int getLayoutId();
    

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void killMyself() {
        com.jess.arms.mvp.IView.super.killMyself();
    }

    @Override
    public void hideLoading() {
        com.jess.arms.mvp.IView.super.hideLoading();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.mvp.IView.super.launchActivity(intent);
    }

    @Override
    public void showLoading() {
        com.jess.arms.mvp.IView.super.showLoading();
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull @NotNull String message) {

    }

    /**
     * The activity this fragment is attached to, or null when detached.
     */
    public androidx.fragment.app.FragmentActivity getHostActivity() {
        return getActivity();
    }
}
