/*
 * Fragment base on the jess.arms BaseFragment that gives the IView and component callbacks fixed
 * behavior. Loading, data and component setup hooks are no-ops. killMyself finishes the host
 * activity when the fragment is attached, launchActivity starts intents through ArmsUtils, and
 * showMessage shows a short toast.
 */
package com.seldeno.picent.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 简单的 Fragment 基类
 */
@Deprecated
public abstract class BaseSimpleActivity<P extends com.jess.arms.mvp.IPresenter> extends com.jess.arms.base.BaseFragment<P>
        implements com.jess.arms.mvp.IView {

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void killMyself() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Rejects a null intent before ArmsUtils starts the activity.
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void showLoading() {

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
