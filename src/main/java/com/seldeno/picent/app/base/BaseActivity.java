package com.seldeno.picent.app.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.mvp.IPresenter;
import com.jess.arms.mvp.IView;

/**
 * The app's plain screen base on top of the framework's BaseActivity: a screen that is also the view of its
 * presenter. The status bar is set up once the layout is in place.
 */
public abstract class BaseActivity<P extends IPresenter> extends com.jess.arms.base.BaseActivity<P> implements IView {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImmersionBar();
    }

    /**
     * Sets up the status bar; nothing by default.
     */
    protected void initImmersionBar() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
