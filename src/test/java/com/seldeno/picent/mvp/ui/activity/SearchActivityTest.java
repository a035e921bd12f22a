/*
 * Opens the search page the way the cutout tab does, through SearchActivity.start on a plain
 * Activity, then builds the intent it started. Results are read from the adapters of every
 * CutoutListFragment that has a view, so one title list covers all result pages at once. Waits for
 * the backend loop up to 100 rounds of a 30 ms sleep followed by 100 ms of idling the main looper.
 * The clear-button and long-press tests make no network waits and check the views straight after
 * each action.
 */
package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.ui.fragment.CutoutListFragment;
import com.seldeno.picent.mvp.ui.widget.SearchEditView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A keyword typed on the search page lists the background templates whose title has it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SearchActivityTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void keywordListsTheMatchingBackgroundTemplates() throws Exception {
        Activity cutoutTab = Robolectric.buildActivity(Activity.class).setup().get();
        // The null third argument is passed as the tab would pass it; only the background type is
        // exercised here.
        SearchActivity.start(cutoutTab, SearchActivity.TYPE_BACKGROUND, null);
        Intent intent = shadowOf(cutoutTab).getNextStartedActivity();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // A non-empty list means the first load of all templates has arrived, so the search below
        // does not race it.
        for (int i = 0; i < 100 && shownTitles(activity).isEmpty(); i++) {
            Thread.sleep(30); // the page first loads all templates behind the hot words
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        ((SearchEditView) activity.findViewById(R.id.et_search_input)).setText("夜景");
        Taps.tap(activity.findViewById(R.id.tv_search_search));
        List<String> titles = new ArrayList<>();
        // The list is rebuilt every round, so a stale list from before the search is never
        // counted; the loop stops as soon as exactly one title shows.
        for (int i = 0; i < 100 && titles.size() != 1; i++) {
            Thread.sleep(30); // the templates come from the backend on an io thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            titles = shownTitles(activity);
        }
        assertTrue("the result pages replace the hot words", activity.findViewById(R.id.vp_search_result).isShown());
        assertFalse(activity.findViewById(R.id.rv_search_hot).isShown());
        // Exactly one title, and it holds the keyword, so templates without it are filtered out
        // rather than merely listed after it.
        assertEquals("[城市夜景]", titles.toString());
    }

    @Test
    public void afterTurningThePhoneAKeywordStillListsTheMatchingTemplates() throws Exception {
        Activity cutoutTab = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.start(cutoutTab, SearchActivity.TYPE_BACKGROUND, null);
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(cutoutTab).getNextStartedActivity()).setup();
        // Recreating after setup rebuilds the activity; the search below then runs against the
        // rebuilt page and its restored fragments.
        controller.recreate(); // the phone is turned: the page is built again, its pages come back from the saved state
        SearchActivity activity = controller.get();
        for (int i = 0; i < 100 && shownTitles(activity).isEmpty(); i++) {
            Thread.sleep(30); // the rebuilt page first loads all templates behind the hot words
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        ((SearchEditView) activity.findViewById(R.id.et_search_input)).setText("夜景");
        Taps.tap(activity.findViewById(R.id.tv_search_search));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 100 && titles.size() != 1; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            titles = shownTitles(activity);
        }
        // The same single title as on a fresh page, so the restored result pages still receive the
        // results.
        assertEquals("[城市夜景]", titles.toString());
    }

    @Test
    public void typingShowsTheClearButtonThatEmptiesTheBox() {
        Activity cutoutTab = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.start(cutoutTab, SearchActivity.TYPE_BACKGROUND, null);
        Intent intent = shadowOf(cutoutTab).getNextStartedActivity();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // This test types with append into the EditText by id, rather than through setText on the
        // SearchEditView used by the other tests.
        EditText box = activity.findViewById(R.id.et_se_input);
        View clear = activity.findViewById(R.id.iv_se_clear);
        // Runs pending posts so the clear view's starting visibility is settled before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(clear.isShown());

        box.append("夜景");
        Taps.tap(clear); // shown, with a size
        assertEquals("", box.getText().toString());
        assertFalse(clear.isShown());
    }

    @Test
    public void onlyTheSecretPhraseOnALongPressOpensTheDebugPage() {
        // Built without an intent; this test needs no start extras.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchEditView input = activity.findViewById(R.id.et_search_input);
        View button = activity.findViewById(R.id.tv_search_search);

        // This text is a prefix of the full phrase; that it opens nothing shows the whole phrase
        // is required.
        input.setText("出来吧");
        button.performLongClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        input.setText("出来吧神龙");
        button.performLongClick();
        assertEquals(DebugActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static List<String> shownTitles(SearchActivity activity) {
        List<String> titles = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments whose view is not created yet, or already gone, are skipped, so the list
            // is empty until a result page exists.
            if (f instanceof CutoutListFragment && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.recyclerView);
                for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                    // Only template items are counted, so other objects in an adapter's data do
                    // not become titles.
                    if (item instanceof CutoutTemplateEntity) {
                        titles.add(((CutoutTemplateEntity) item).getTitle());
                    }
                }
            }
        }
        return titles;
    }

}
