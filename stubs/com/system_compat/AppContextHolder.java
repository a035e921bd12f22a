// Stand-in for the unidentified com.system_compat.AppContextHolder: a Toast made for a context (the
// app sets its gravity, duration and custom view and shows it).
package com.system_compat;

import android.content.Context;
import android.widget.Toast;

public class AppContextHolder extends Toast {

    public AppContextHolder(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
