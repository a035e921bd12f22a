package com.seldeno.next.common.commonutils;

import android.text.TextUtils;

import com.eldatix.unionid.InitUnionId;
import com.seldeno.next.common.baseapp.BaseApplication;

/**
 * The union id handed out by the UnionId server.
 */
public class UnionIdUtils {

    public static boolean hasUnionId() {
        return BaseApplication.getAppContext() != null
                && !TextUtils.isEmpty(InitUnionId.getUnion_id(BaseApplication.getAppContext()));
    }
}
