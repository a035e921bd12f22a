/*
 * Holds a process-wide OAID value fetched asynchronously through DeviceID.getOAID and passes it to
 * a single registered callback. requestOaid answers at once from the stored value when one exists
 * and a listener is set. Otherwise it starts a lookup, guarded by the isRequesting flag. A lookup
 * result is stored and forwarded to the listener when it is non-empty. getOaid returns the stored
 * value, in some cases first reading a cached copy from SpUtils and starting a new request.
 */
package com.seldeno.picent.app.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.AppConstants;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;

import lib.log.core.Logger;

public class OaidHelper {
    private String oaid = "";
    private boolean isRequesting;


    public interface OaidCallback {
        void onOaidReceived(@NonNull String oaid);
    }

    private OaidHelper(){

    }
    private static class SingletonHolder {
        /**
         * The holder-class idiom creates the instance lazily and thread-safely through class
         * initialization on the first getInstance call.
         */
        private static final OaidHelper INSTANCE = new OaidHelper();
        }
    public static OaidHelper getInstance() {

        return SingletonHolder.INSTANCE;
    }

    private OaidCallback listener;

    private int retryCount = 0;


    /**
     * True below API 21, or below API 23 for the one manufacturer singled out here.
     */
    private boolean isOaidUnsupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                || "meizu".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    private void saveOaidIfEmpty(String oaid) {
        if (!isEmptyString(this.oaid)) {
            return;
        }

        // The second check under the lock makes the first non-empty value win, so later calls
        // cannot overwrite it.
        synchronized (this) {
            if (isEmptyString(this.oaid)) {
                this.oaid = oaid;
            }
        }
    }

    public OaidHelper setListener(OaidCallback listener) {
        this.listener = listener;
        return this;
    }

    public boolean isEmptyString(String value) {
        boolean isEmpty = true;
        try {
            isEmpty = value == null || value.length() == 0;
        } catch (Exception e) {
            return false;
        }
        return isEmpty;
    }

    public void requestOaid(Context context) {

        // When no listener is set, a stored value does not short-circuit, and the code falls
        // through to the request path.
        if (!TextUtils.isEmpty(oaid)) {
            if (listener != null) {
                listener.onOaidReceived(oaid);
                isRequesting = false;
                return;
            }
        }

        // Once a lookup has started, further calls return without any callback until isRequesting
        // is cleared, which happens only on the stored-value path above.
        if (isRequesting) {
            return;
        }

        DeviceID.getOAID(context, new IGetter() {
            @Override
            public void onOAIDGetComplete(String id) {
                Logger.verbose("Android_CN_OAID获取oaid: " + id);
                // An empty or null id still overwrites the stored value; the listener hears only
                // non-empty results.
                oaid = id;
                if (!TextUtils.isEmpty(oaid) && listener != null) {
                    listener.onOaidReceived(oaid);
            }
        }

            @Override
            public void onOAIDGetError(Exception e) {
                // Errors are only logged: the listener is not called and isRequesting stays true.
                Logger.warning("获取oaid失败: " + e.toString());
            }
        });

        isRequesting = true;
    }

    public String getOaid(){

        // The cache read and re-request happen only when the value is empty and retryCount is
        // nonzero; otherwise the current value, possibly empty, is returned.
        if (TextUtils.isEmpty(oaid) && retryCount != 0) {
            oaid = SpUtils.getInstance().getString(AppConstants.oaidCacheDir);
            if (TextUtils.isEmpty(oaid)) {
                requestOaid(AlbumApplication.getInstance());
            }
        }
        return  oaid;
    }

}
