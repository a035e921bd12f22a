package com.seldeno.picent.mvp.ui.dialogfragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Plain dialog fragment base: a subclass inflates its own view in onCreateView; the view's
 * ButterKnife bindings are made once it is created, and initData runs after them. Rx streams bind to
 * its lifecycle (RxDialogFragment).
 */
public abstract class BaseDialogFragment2 extends com.trello.rxlifecycle2.components.support.RxDialogFragment {

    private Unbinder unbinder;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initData(savedInstanceState);
    }

    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
