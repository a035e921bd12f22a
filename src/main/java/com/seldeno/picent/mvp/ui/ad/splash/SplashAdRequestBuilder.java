package com.seldeno.picent.mvp.ui.ad.splash;

import android.app.Activity;

import com.seldeno.ad.AdRequester;
import com.seldeno.ad.entity.AdConfig;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Request builder for the splash page: the ad positions are read from the locally stored ad
 * configurations, in the given order; a position with no stored configuration is left out.
 */
public class SplashAdRequestBuilder extends AdRequester.Builder {

    public SplashAdRequestBuilder(Activity activity) {
        super(activity);
    }

    @Override
    protected List<? extends AdConfig> resolveConfigs(List<String> positionIds) {
        List<AdConfig> configs = new ArrayList<>();
        if (positionIds == null || positionIds.isEmpty()) {
            return configs;
        }
        for (AdConfigDbEntity entity : AdUtil.getLocalAdConfigs(positionIds.toArray(new String[0]))) {
            if (entity != null) {
                configs.add(entity);
            }
        }
        return configs;
    }
}
