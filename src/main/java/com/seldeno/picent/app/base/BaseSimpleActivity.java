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
public abstract class BaseSimpleActivity<P extends com.jess.arms.mvp.b> extends com.jess.arms.base.d_2<P>
        implements com.jess.arms.mvp.d_2 {

    @Override
    public void y(@NonNull com.jess.arms.b.a.a appComponent) {

    }

    @Override
    public void u(@Nullable Object data) {

    }

    @Override
    public void Q1() {
        // Finishes the host activity; no-op when not attached.
        if (V() != null) {
            V().finish();
        }
    }

    @Override
    public void T1() {

    }

    @Override
    public void h1(@NonNull Intent intent) {
        // The intent is passed to two helpers in this order.
        com.jess.arms.e.i_2.i(intent);
        com.jess.arms.e.a.H(intent);
    }

    @Override
    public void i2() {

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void v0(@NonNull String message) {
        Toast.makeText(d, message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
