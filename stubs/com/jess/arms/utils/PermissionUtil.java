// Stand-in for MVPArms (me.jessyan:arms, not served): asks Android for permissions through RxPermissions
// and reports the outcome to the RequestPermission callback; stream errors go to the RxErrorHandler.
package com.jess.arms.utils;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class PermissionUtil {

    private PermissionUtil() {
    }

    public interface RequestPermission {
        void onRequestPermissionSuccess();

        void onRequestPermissionFailure(List<String> permissions);

        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);
    }

    public static void requestPermission(final RequestPermission requestPermission, RxPermissions rxPermissions,
                                         RxErrorHandler errorHandler, String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return;
        }
        List<String> needRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (!rxPermissions.isGranted(permission)) {
                needRequest.add(permission);
            }
        }
        if (needRequest.isEmpty()) {
            requestPermission.onRequestPermissionSuccess();
            return;
        }
        rxPermissions.requestEach(needRequest.toArray(new String[0]))
                .buffer(needRequest.size())
                .subscribe(new ErrorHandleSubscriber<List<Permission>>(errorHandler) {
                    @Override
                    public void onNext(List<Permission> permissionList) {
                        List<String> failurePermissions = new ArrayList<>();
                        List<String> askNeverAgainPermissions = new ArrayList<>();
                        for (Permission p : permissionList) {
                            if (!p.granted) {
                                if (p.shouldShowRequestPermissionRationale) {
                                    failurePermissions.add(p.name);
                                } else {
                                    askNeverAgainPermissions.add(p.name);
                                }
                            }
                        }
                        if (failurePermissions.size() > 0) {
                            requestPermission.onRequestPermissionFailure(failurePermissions);
                        }
                        if (askNeverAgainPermissions.size() > 0) {
                            requestPermission.onRequestPermissionFailureWithAskNeverAgain(askNeverAgainPermissions);
                        }
                        if (failurePermissions.size() == 0 && askNeverAgainPermissions.size() == 0) {
                            requestPermission.onRequestPermissionSuccess();
                        }
                    }
                });
    }
}
