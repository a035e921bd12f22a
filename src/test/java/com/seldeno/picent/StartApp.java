package com.seldeno.picent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (not one of the tests: surefire runs it only when named, -Dtest=StartApp).
 * Runs the app as Android would: Robolectric creates the Application that the manifest names, then this starts the
 * launcher activity and follows the launch flow, printing each screen it reaches, its dialogs and what they show.
 * Where a dialog asks the user to agree, it taps the button that agrees, as a user going on would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static final int MAX_SCREENS = 8;
    private static final String[] AGREE = {"同意", "确定", "agree", "OK", "知道了"};

    /** The app's backend is the local replacement (stubs/backend); start-up already sends requests. */
    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        Intent next = launch.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        for (int screen = 1; next != null && screen <= MAX_SCREENS; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
            Activity activity = controller.get();
            settle();
            System.out.println("\n== Screen " + screen + ": " + cls.getName());
            print(activity);
            for (int taps = 0; taps < 3 && tapAgree(activity); taps++) {
                settle();
                print(activity);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                System.out.println("\n(no further screen started" + (activity.isFinishing() ? "; the screen finished" : "") + ")");
                break;
            }
            System.out.println("-> starts " + next.getComponent().getClassName());
        }
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void print(Activity activity) {
        System.out.println("   title: " + activity.getTitle());
        System.out.println("   shows: " + texts(activity.getWindow().getDecorView()));
        for (Dialog dialog : dialogs(activity)) {
            System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()));
        }
    }

    private static List<Dialog> dialogs(Activity activity) {
        List<Dialog> out = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    out.add(((DialogFragment) f).getDialog());
                }
            }
        }
        return out;
    }

    private static boolean tapAgree(Activity activity) {
        for (Dialog dialog : dialogs(activity)) {
            View button = find(dialog.getWindow().getDecorView());
            if (button != null) {
                System.out.println("   tap: " + ((TextView) button).getText());
                button.performClick();
                return true;
            }
        }
        return false;
    }

    private static View find(View v) {
        if (v instanceof TextView && v.isShown() && v.hasOnClickListeners()) {
            String t = String.valueOf(((TextView) v).getText());
            for (String a : AGREE) {
                if (t.contains(a) && !t.contains("不")) {
                    return v;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(String.valueOf(((TextView) v).getText()).replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
