/*
 * Screen for the cutout process that gets an image URL through its launch intent and closes itself
 * at once if it has none. Dagger injects the presenter using the app component and this view, and
 * getLayoutId supplies the layout.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseActivity;
import com.seldeno.picent.di.component.DaggerCutoutProcessComponent;
import com.seldeno.picent.mvp.contract.CutoutProcessContract;
import com.seldeno.picent.mvp.presenter.CutoutProcessPresenter;
import com.jess.arms.di.component.AppComponent;

/**
 * 抠图过程页
 */
public class CutoutProcessActivity extends BaseActivity<CutoutProcessPresenter> implements CutoutProcessContract.ICutoutProcessView {

    /**
     * Extra key shared by createIntent and readUrlFromIntent, so both sides must use this
     * constant.
     */
    private static final String URL_KEY = "url";

    private String url;

    /**
     * Callers should start the screen through this method so the URL lands under the key that
     * readUrlFromIntent reads.
     */
    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, CutoutProcessActivity.class);
        intent.putExtra(URL_KEY, url);
        return intent;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCutoutProcessComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        readUrlFromIntent();
        // url stays null when the extra is absent, so a missing URL and a zero-length one both end
        // the screen.
        if (TextUtils.isEmpty(url)){
            finish();
        }
    }

    /**
     * Leaves url unchanged when there is no intent or no extra with this key.
     */
    public void readUrlFromIntent() {
        Intent intent = getIntent();
        if (intent == null)
            return;
        if (intent.hasExtra(URL_KEY)){
            url = intent.getStringExtra(URL_KEY);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_cutout_process;
    }
}
