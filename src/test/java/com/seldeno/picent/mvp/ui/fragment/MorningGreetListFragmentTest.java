package com.seldeno.picent.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.mvp.model.entity.MorningGreetingEntity;
import com.seldeno.picent.mvp.ui.activity.SearchActivity;
import com.seldeno.picent.mvp.ui.adapter.MorningGreetListAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

/** A greeting picture found by search is downloaded into the album when the user shares it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MorningGreetListFragmentTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void searchedGreetingIsSavedToTheAlbum() throws Exception {
        Activity greetingPage = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.start(greetingPage, SearchActivity.TYPE_GREETING, "晚安");
        Intent intent = shadowOf(greetingPage).getNextStartedActivity();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        // an empty box searches the keyword the page was opened with
        Taps.tap(activity.findViewById(R.id.tv_search_search));
        RecyclerView list = null;
        for (int i = 0; i < 100 && (list == null || list.getChildCount() == 0); i++) {
            Thread.sleep(30); // the greetings come from the backend on an io thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list = greetingList(activity);
        }
        MorningGreetListAdapter adapter = (MorningGreetListAdapter) list.getAdapter();
        assertEquals(1, adapter.getData().size());
        MorningGreetingEntity.GreetingPhotoListBean greeting = adapter.getData().get(0);
        assertEquals("晚安好梦", greeting.getTitle());

        // the row offers the WeChat shares (the backend's display functions leave download out): the picture is
        // downloaded into the album before it is handed to WeChat
        Taps.tap(list.getChildAt(0).findViewById(R.id.tv_share_friends));
        File saved = greeting.getDownloadFile();
        for (int i = 0; i < 100 && !saved.exists(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(saved.exists());
        assertTrue(saved.length() > 0);
    }

    private static RecyclerView greetingList(SearchActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MorningGreetListFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

}
