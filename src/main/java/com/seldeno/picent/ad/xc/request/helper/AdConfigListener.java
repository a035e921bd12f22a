package com.seldeno.picent.ad.xc.request.helper;

import com.seldeno.picent.ad.XcAdHelper;

/**
 * Hears the ad configs that an XcAdHelper fetched before loading its ads.
 */
public interface AdConfigListener extends XcAdHelper.AdListener {
}
