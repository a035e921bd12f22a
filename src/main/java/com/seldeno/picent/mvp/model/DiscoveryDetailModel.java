package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.contract.NoopContract;
import com.google.gson.Gson;
import com.jess.arms.b.c.a;
import com.jess.arms.d.k_2;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

/**
 * Makes no requests of its own. It only drops its injected references on destroy.
 */
@a
public class DiscoveryDetailModel extends BaseModel implements NoopContract.NoopModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public DiscoveryDetailModel(k_2 appManager) {
        super(appManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
