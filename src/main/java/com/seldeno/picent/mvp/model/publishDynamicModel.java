package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.contract.mvp.PublishDynamicContract;
import com.google.gson.Gson;
import com.jess.arms.b.c.a;
import com.jess.arms.d.k_2;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

/**
 * Gson and Application come in by field injection, after the constructor.
 */
@a
public class publishDynamicModel extends BaseModel implements PublishDynamicContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public publishDynamicModel(k_2 appManager) {
        super(appManager);
    }

    /**
     * Clears both references after the base cleanup. Any later use of mGson or mApplication sees
     * null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
