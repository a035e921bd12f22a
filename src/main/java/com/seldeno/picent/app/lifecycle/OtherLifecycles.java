package com.seldeno.picent.app.lifecycle;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jess.arms.utils.DataHelper;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.app.AppConstants;
import com.seldeno.picent.app.utils.AlbumDbManager;
import com.seldeno.picent.app.utils.TraceTimeUtils;

/**
 * Start-up that needs no consent: the shared preferences, the album database and the first-run
 * time.
 */
public class OtherLifecycles implements com.jess.arms.base.delegate.AppLifecycles {

    /** Name of the preferences file behind SpUtils. */
    public static final String SP_NAME = "picent_sp";

    /**
     * True in the run that first started the app after install (no first-run time was stored);
     * an update found in that run counts as found by the automatic check.
     */
    public static boolean firstRunFlag;

    @Override
    public void attachBaseContext(@NonNull Context base) {

    }

    @Override
    public void onCreate(@NonNull Application application) {
        TraceTimeUtils.startTrace("OtherLifecycles start");
        SpUtils.init(application, SP_NAME, Context.MODE_PRIVATE);
        AlbumDbManager.getInstance().init(application);

        String firstRunTime = DataHelper.getStringSF(application, AppConstants.SpKeys.appFirstRunTimeKey);
        firstRunFlag = firstRunTime == null;
        if (firstRunFlag) {
            DataHelper.setStringSF(application, AppConstants.SpKeys.appFirstRunTimeKey, String.valueOf(System.currentTimeMillis()));
        }
        TraceTimeUtils.startTrace("OtherLifecycles end");
    }

    @Override
    public void onTerminate(@NonNull Application application) {

    }
}
