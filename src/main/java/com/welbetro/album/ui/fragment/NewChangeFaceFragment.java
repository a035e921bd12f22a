/*
 * A fragment that inflates fragment_new_change_face and gets its NewChangeFacePresenter through
 * NewChangeFaceComponent. It takes no argument bundle, and initData loads nothing.
 */
package com.welbetro.album.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.jess.arms.di.component.AppComponent;
import com.welbetro.album.app.base.BaseAlbumFragment2;
import com.welbetro.album.presenter.NewChangeFacePresenter;

import app.di.component.NewChangeFaceComponent;
import app.mvp.contract.EmptyContract;

public class NewChangeFaceFragment
        extends BaseAlbumFragment2<NewChangeFacePresenter>
        implements EmptyContract.EmptyView {

    /**
     * Android needs a public no-argument constructor to recreate the fragment after a
     * configuration change or after the process is restored.
     */
    public NewChangeFaceFragment() {

    }

    /**
     * Creates a new instance of this fragment. No arguments
     * bundle is attached.
     */
    public static NewChangeFaceFragment newInstance() {
        NewChangeFaceFragment fragment = new NewChangeFaceFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component, with this fragment given to the module,
        // then injects this fragment.
        NewChangeFaceComponent.builder()
                .appComponent(appComponent)
                .module(this).build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_change_face;
    }
}
