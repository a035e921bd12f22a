/*
 * Shows short or long text toasts centred on screen. An instance keeps its last toast so that each
 * new message cancels the previous one, while the static calls fire independent toasts. Every show
 * method skips null or empty messages.
 */
package com.seldeno.lansongvideoedit.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows centred toast messages.
 */
public class ToastUtil {
    Context context;
    /**
     * Last toast shown by this instance. It is null until the first non-empty message and again
     * after clean().
     */
    Toast toast;

    public ToastUtil(Context context)
    {
        this.context = context;
    }

    public void clean()
    {
        // When no toast was ever shown, nothing is cleared and the context stays held.
        if (toast != null)
        {
            toast.cancel();
            toast = null;
            context = null;
        }
    }

    // show longtime, centred
    public void toastLongShow(String s)
    {
        if (!TextUtils.isEmpty(s))
        {
            // Cancelling first keeps at most one toast from this instance on screen, so rapid
            // calls replace messages rather than queue them.
            if (toast != null)
            {
                toast.cancel();
            }
            toast = Toast.makeText(context, s, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    // show shorttime, centred
    public void toastShortShow(String s)
    {
        if (!TextUtils.isEmpty(s))
        {
            if (toast != null)
            {
                toast.cancel();
            }
            toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


    // static method, not instance ;
    public static void toastLongShow(Context context, String s)
    {
        if (!TextUtils.isEmpty(s))
        {
            // The toast is not stored, so repeated static calls queue separate toasts that cannot
            // be cancelled later.
            Toast toast = Toast.makeText(context, s, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


    public static void toastShortShow(Context context, String s)
    {
        if (!TextUtils.isEmpty(s))
        {
            Toast toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

}
