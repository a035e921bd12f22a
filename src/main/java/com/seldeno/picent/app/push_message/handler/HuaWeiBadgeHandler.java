/*
 * Turns a badge command's content into a count and passes it to showBadge, which asks the
 * launcher's badge provider through the content resolver to set the count for this app's launch
 * activity. Content that is not a number is logged and dropped, so the badge stays as it was.
 */
package com.seldeno.picent.app.push_message.handler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import lib.log.core.Logger;

/**
 * Sets the number on the app icon of Huawei launchers (the command's content is the number).
 */
public class HuaWeiBadgeHandler implements IMessageHandler {

    private static final Uri BADGE_URI = Uri.parse("content://com.huawei.android.launcher.settings/badge/");

    @Override
    public void handleMessage(Context context, Object content) {
        // Null content leaves the count at 0, so a command without content clears the badge.
        int count = 0;
        if (content != null) {
            try {
                // Parsing as a double and then casting accepts numbers written either way: 3, "3"
                // and "3.0" all give 3, and the cast truncates, so 2.9 gives 2.
                count = (int) Double.parseDouble(String.valueOf(content));
            } catch (NumberFormatException e) {
                Logger.debug("[HuaWeiBadgeHandler] content is not a number");
                return;
            }
        }
        showBadge(context, count);
    }

    /**
     * Shows {@code count} on the icon (0 clears it); other launchers are left alone.
     */
    public static void showBadge(Context context, int count) {
        if (context == null || !"huawei".equalsIgnoreCase(Build.MANUFACTURER) && !"honor".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        // The launcher keys badges by the class of the launch activity, so nothing is sent when
        // the app has no launch intent or component.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return;
        }
        Bundle extra = new Bundle();
        extra.putString("package", context.getPackageName());
        extra.putString("class", component.getClassName());
        // Negative counts are clamped, so -5 is sent as 0.
        extra.putInt("badgenumber", Math.max(count, 0));
        try {
            // Any failure of the provider call is logged and not passed on to the caller.
            context.getContentResolver().call(BADGE_URI, "change_badge", null, extra);
        } catch (Exception e) {
            Logger.exception("[HuaWeiBadgeHandler] [showBadge]", e);
        }
    }
}
