package com.seldeno.picent.ad.xc.request.helper;

import android.content.Context;

import com.seldeno.picent.ad.XcAdHelper;

/**
 * The XcAdHelper builder under the name the request helpers use.
 */
public class XcAdHelperBuilder extends XcAdHelper.Builder {

    public XcAdHelperBuilder(Context context) {
        super(context);
    }
}
