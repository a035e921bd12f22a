package com.seldeno.picent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Checkable;

import com.seldeno.picent.app.utils.RepeatClickUtils;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/** Taps a view as a user does: it must be shown and have a size on the screen. Resets the app's tap guards first. */
public final class Taps {

    private Taps() {
    }

    /** ButterKnife's debounce and RepeatClickUtils refuse a second tap within a short time of the last one. */
    public static void resetGuards() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field last = RepeatClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(describe(view) + " is not shown", view.isShown());
        assertTrue(describe(view) + " has no size: " + view.getWidth() + "x" + view.getHeight(),
                view.getWidth() > 0 && view.getHeight() > 0);
        resetGuards();
        // a check box or radio button toggles on a tap without a click listener of its own
        boolean checked = view instanceof Checkable && ((Checkable) view).isChecked();
        boolean clicked = view.performClick();
        assertTrue(describe(view) + " does nothing when tapped", clicked || checked != (view instanceof Checkable && ((Checkable) view).isChecked()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String describe(View view) {
        return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
    }
}
