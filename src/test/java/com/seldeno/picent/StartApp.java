/*
 * Walks the app's launch flow screen by screen in Robolectric, printing what each screen and its
 * dialogs show. The loop starts from the launcher activity the package manager resolves, builds
 * it, lets the main looper run, taps agree buttons, then follows the activity the screen started,
 * tapping the close control first when none was started. It ends at the screen with the home
 * navigation bar, where each tab is tapped and its current page printed, or when no further screen
 * starts. settle, dialogs and the text collectors are shared by every step.
 */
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
import androidx.fragment.app.FragmentManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The README's start command (not one of the tests: surefire runs it only when named, -Dtest=StartApp).
 * Runs the app as Android would: Robolectric creates the Application that the manifest names, then this starts the
 * launcher activity and follows the launch flow, printing each screen it reaches, its dialogs and what they show.
 * Where a dialog asks the user to agree, it taps the button that agrees, as a user going on would; a screen that waits
 * for the user (the VIP guide) it leaves by its close; at the home it taps each tab and prints what the tab shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    /**
     * Caps the loop so a flow that keeps starting screens still ends after the eighth one.
     */
    private static final int MAX_SCREENS = 8;
    /**
     * A clickable text counts as agreeing when it contains any of these; the match is
     * case-sensitive, so "ok" does not match "OK".
     */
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
        // Takes the first matching activity; if the manifest declares no launcher activity, get(0)
        // throws and the run fails here.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        Intent next = launch.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        for (int screen = 1; next != null && screen <= MAX_SCREENS; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // setup drives create, start, resume and makes the window visible, so views are
            // attached and isShown can be true when printing.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
            Activity activity = controller.get();
            settle();
            System.out.println("\n== Screen " + screen + ": " + cls.getName());
            print(activity);
            // At most three agree taps per screen, since a tap may reveal another dialog; the loop
            // stops at the first pass that finds no agree button.
            for (int taps = 0; taps < 3 && tapAgree(activity); taps++) {
                settle();
                print(activity);
            }
            // The home is recognised by this bar alone; once it is found, the tabs are printed and
            // no further screen is followed.
            ViewGroup tabs = activity.findViewById(R.id.vg_main_navigation);
            if (tabs != null) {
                printTabs(activity, tabs);
                System.out.println("\n(the launch flow ends at the home)");
                break;
            }
            // Runs main-looper tasks due in the next 10 s so delayed starts of the next screen
            // fire before checking for one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            next = shadowOf(activity).getNextStartedActivity();
            // The close control is only looked for when the screen started nothing by itself.
            View close = next == null ? findClose(activity.getWindow().getDecorView()) : null;
            if (close != null) {
                System.out.println("   tap: " + close.getContentDescription());
                Taps.tap(close);
                settle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            // An intent without a component cannot be turned into a class to build, so the flow
            // stops there as well.
            if (next == null || next.getComponent() == null) {
                System.out.println("\n(no further screen started" + (activity.isFinishing() ? "; the screen finished" : "") + ")");
                break;
            }
            System.out.println("-> starts " + next.getComponent().getClassName());
        }
    }

    /**
     * Runs only main-looper tasks due within 500 ms of simulated time; work on other threads is
     * not waited for.
     */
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

    /**
     * Taps each tab of the home's bar as a user would and prints what its page shows (the page that the pager made
     * current, without the other pages of pagers inside it).
     */
    private static void printTabs(Activity activity, ViewGroup tabs) {
        // Tabs that are not shown are skipped, and each tap is followed by settle so the selected
        // page is current before it is read.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (!tab.isShown()) {
                continue;
            }
            Taps.tap(tab);
            settle();
            // Assumes the home is a FragmentActivity; any other activity fails this cast.
            FragmentManager pages = ((FragmentActivity) activity).getSupportFragmentManager();
            Fragment page = currentPage(pages);
            Set<View> others = new HashSet<>();
            // Gathers the views of every page that is not current, at every nesting level, so the
            // walk below leaves them out.
            otherPages(pages, page, others);
            List<String> shown = new ArrayList<>();
            if (page != null) {
                collect(page.getView(), others, shown);
            }
            // The tab's own texts label the line, and at most the first 20 page texts are printed
            // before an ellipsis.
            System.out.println("   tab " + texts(tab) + ": " + (page == null ? "-" : page.getClass().getSimpleName()) + " "
                    + (shown.size() > 20 ? shown.subList(0, 20) + "…" : shown));
        }
    }

    /** A pager's current page is resumed (ViewPager2) and has the user-visible hint (ViewPager). */
    @SuppressWarnings("deprecation")
    private static Fragment currentPage(FragmentManager manager) {
        // Returns the first fragment with a view that is resumed and has the visible hint,
        // ignoring dialogs; null when none qualifies.
        for (Fragment f : manager.getFragments()) {
            if (!(f instanceof DialogFragment) && f.getView() != null && f.isResumed() && f.getUserVisibleHint()) {
                return f;
            }
        }
        return null;
    }

    private static void otherPages(FragmentManager manager, Fragment current, Set<View> out) {
        for (Fragment f : manager.getFragments()) {
            if (f.getView() == null || f instanceof DialogFragment) {
                continue;
            }
            if (f != current) {
                out.add(f.getView());
            } else {
                // For the current page, only its own non-current children are added, so nested
                // pagers are filtered the same way at any depth.
                otherPages(f.getChildFragmentManager(), currentPage(f.getChildFragmentManager()), out);
            }
        }
    }

    private static void collect(View v, Set<View> skip, List<String> out) {
        // A skipped or hidden view prunes its whole subtree.
        if (skip.contains(v) || !v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(String.valueOf(((TextView) v).getText()).replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), skip, out);
            }
        }
    }

    /** A screen that waits for the user (the VIP guide) is left by its close control. */
    private static View findClose(View v) {
        // Depth-first, the first shown, clickable view whose content description equals this text
        // is returned.
        if (v.isShown() && v.hasOnClickListeners() && "关闭".contentEquals(String.valueOf(v.getContentDescription()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findClose(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only dialogs owned by DialogFragments in the support fragment manager and currently showing
     * are found; dialogs shown directly are not.
     */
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
            // Taps the first agree button of the first dialog that has one and returns true, so
            // the caller settles and prints again.
            View button = find(dialog.getWindow().getDecorView());
            if (button != null) {
                System.out.println("   tap: " + ((TextView) button).getText());
                Taps.tap(button);
                return true;
            }
        }
        return false;
    }

    private static View find(View v) {
        if (v instanceof TextView && v.isShown() && v.hasOnClickListeners()) {
            String t = String.valueOf(((TextView) v).getText());
            for (String a : AGREE) {
                // A text containing any agree word is rejected if it also contains the character
                // 不, so a text mixing both is never tapped.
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

    /**
     * Texts in depth-first order of shown views, newlines turned into spaces.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    /**
     * Unlike the overload used for tab pages, this one has no skip set and walks every shown
     * descendant.
     */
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
