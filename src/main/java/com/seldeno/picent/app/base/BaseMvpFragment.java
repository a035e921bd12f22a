package com.seldeno.picent.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.mvp.IView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The MVP fragment base of FlowCutoutFragment and Discovery2Fragment, on top of the framework's
 * BaseFragment: createView inflates getLayoutId() (or the subclass's own view), the views are
 * bound, then initView(Bundle) runs. setupActivityComponent receives the AppComponent to inject
 * the presenter, and setImmersionBar styles the status bar whenever the page is shown.
 */
public abstract class BaseMvpFragment<P extends IPresenter> extends com.jess.arms.base.BaseFragment<P> implements IView {
    private Unbinder unbinder;

    protected int getLayoutId() {
        return 0;
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView(savedInstanceState);
        return view;
    }

    public void initView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        setupActivityComponent(appComponent);
    }

    public void setupActivityComponent(AppComponent appComponent) {
    }

    public void setImmersionBar() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setImmersionBar();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            setImmersionBar();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        unbinder = null;
    }
}
