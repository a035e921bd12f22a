/*
 * Keeps the inflated root view and the ButterKnife binding for one view lifetime. The binding made
 * while the view is created is released in onDestroyView, so bound fields belong to the current
 * view only.
 */
package com.seldeno.picent.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.mvp.IView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The app's plain fragment base on top of the framework's BaseFragment: it inflates getLayoutId(), binds the
 * views, then calls initView(Bundle). Data handed in through setData goes to bindData.
 */
public abstract class BaseFragment<P extends IPresenter> extends com.jess.arms.base.BaseFragment<P> implements IView {
    protected View rootView;
    /**
     * Holds the same view as rootView; the two are always assigned together.
     */
    protected View mRootView;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        mRootView = rootView;
        unbinder = ButterKnife.bind(this, rootView);
        // Runs after binding, so the subclass can already use its bound views here.
        initView(savedInstanceState);
        return rootView;
    }

    public void initView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void setData(@Nullable Object data) {
        // Only forwards to bindData, the hook subclasses override.
        bindData(data);
    }

    public void bindData(Object data) {
    }

    @Override
    public void showMessage(@NonNull String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinder.EMPTY is what bind returns when nothing was bound, so there is nothing to
        // release; clearing the field afterwards makes a repeated call do nothing.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        unbinder = null;
    }
}
