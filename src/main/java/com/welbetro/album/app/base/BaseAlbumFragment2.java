/*
 * Base MVP fragment built on the framework BaseFragment. initView inflates getLayoutId and binds
 * ButterKnife. The first onResume runs initData once, ad slots follow resume and pause and are
 * destroyed with the view, and login results arrive over the event bus. The finish helpers close
 * the host activity and do nothing when the fragment is detached.
 */
package com.welbetro.album.app.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.ad.AdSlot2;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.view.ActivityKt;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.gyf.immersionbar.components.SimpleImmersionOwner;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Fragment基类
 */

public abstract class BaseAlbumFragment2<P extends com.jess.arms.mvp.IPresenter> extends com.jess.arms.base.BaseFragment<P> implements com.jess.arms.mvp.IView, SimpleImmersionOwner {

    @LayoutRes
    protected abstract int getLayoutId();

    private List<AdSlot2> adList;

    private Unbinder unbinder;

    /**
     * Cleared after the first onResume, so initData runs once per instance even though onResume
     * fires again later.
     */
    private boolean firstResume = true;

    /**
     * Set in initView; it still points at the old view after onDestroyView until the next
     * initView.
     */
    protected View rootView;

    @Override
    public void killMyself() {
        // No-op when the fragment is not attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Sets up the status bar for this page; nothing by default.
     */
    @Override
    public void initImmersionBar() {
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void showMessage(@NonNull String message) {
    }

    @Override
    public void setData(@Nullable Object message) {
    }

    /**
     * Default 0; o() passes this value along with the fragment.
     */
    protected int getRequestCode() {
        return 0;
    }

    /**
     * 初始化数据段只执行一次
     */
    protected void initData() {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // onDestroyView unbinds this without a null check, so initView must have run first.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

//**************************************广告相关************************************************

    protected void addAd(AdSlot2 adSlot2) {

        if (adList == null) {
            adList = new ArrayList<>();
        }
        // Unlike the dialog base class, duplicates are not filtered: a slot added twice is
        // resumed, paused and destroyed twice.
        adList.add(adSlot2);
    }

    protected void finishSelf() {
        finishActivity(false);
    }

    /**
     * Finishes the host; only when needSaveRequest is true is ActivityKt.removeTransition then
     * applied to the same activity.
     */
    protected void finishActivity(boolean needSaveRequest) {
        if (getActivity() != null) {
            getActivity().finish();
            if (needSaveRequest) {
                ActivityKt.removeTransition(getActivity());
            }
        }
    }

    /**
     * 登录结果
     */
    @Subscriber(tag = "tag_weixin_login_result")
    public void loginResult(Object result) {
        if (result instanceof UserInfoEntity) {
            onLoginSuccess((UserInfoEntity) result);
        } else if (result instanceof Integer) {

            if ((Integer) result == 1) {
                DebugLog.logWarning("微信登录失败", "手动关闭登录");
            } else {
                DebugLog.logWarning("微信登录失败", "微信回调登录失败");
            }
            onLoginFailed();
        } else if (result instanceof Throwable) {
            DebugLog.logWarning("微信登录失败", "请求接口失败");
            onLoginFailed();
        }
    }

    protected void onLoginSuccess(UserInfoEntity user) {

    }

    protected void onLoginFailed() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Slots are destroyed with the view, not with the fragment, yet adList keeps them
        // afterwards.
        if (adList != null) {
            for (AdSlot2 ad : adList) {
                ad.destroy();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adList != null) {
            for (AdSlot2 ad : adList) {
                ad.resume();
            }
        }
        // Runs after the ad slots resume, and only on the first resume of this instance.
        if (firstResume) {
            initData();
            firstResume = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adList != null) {
            for (AdSlot2 ad : adList) {
                ad.pause();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void o() {
        e.q.a.a.c.c_2.c(this, getRequestCode());
    }


    @Deprecated
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Deprecated
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.mvp.IView.super.launchActivity(intent);
    }

    @Override
    public void hideLoading() {
        com.jess.arms.mvp.IView.super.hideLoading();
    }

    @Override
    public void showLoading() {
        com.jess.arms.mvp.IView.super.showLoading();
    }

    /**
     * The activity this fragment is attached to, or null when detached.
     */
    public androidx.fragment.app.FragmentActivity getHostActivity() {
        return getActivity();
    }
}
