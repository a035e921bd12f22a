/*
 * Robolectric tests for the launch VIP guide and for LooperLayoutManager. The first test opens the
 * guide from a plain activity, waits for the picture row to fill with data loaded off the main
 * thread, and checks that after one second of looper time its first picture has moved left or been
 * replaced; closing the guide then finishes it and starts MainActivity2. The second test lays out
 * a 1080 px row of three zero-width items with the looping layout manager, scrolls it 2 px forward
 * and back, and expects the same three views with the first at the left edge. Its adapter fails
 * once it has created more than 50 views.
 */
package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.mvp.ui.widget.LooperLayoutManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The VIP guide at launch: its pictures run by as a marquee, and its close leads on to the home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VipGuideTest {

    @BeforeClass
    public static void startBackend() {
        // Started before any test in the class; the guide loads its pictures and packages from it.
        backend.BackendServer.start();
    }

    @Test
    public void theLaunchGuideRunsItsPicturesAndItsCloseLeadsToTheHome() throws Exception {
        // as the splash starts it on a first launch
        Activity splash = Robolectric.buildActivity(Activity.class).create().get();
        VipGuideActivity.startFromLaunch(splash);
        VipGuideActivity guide = Robolectric.buildActivity(VipGuideActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        RecyclerView marquee = guide.findViewById(R.id.rv_pic);
        // the VIP info (pictures, packages) answers on an io thread
        for (int i = 0; i < 150 && marquee.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View first = marquee.getChildAt(0);
        // The first child's left edge is recorded, so the check after a second of looper time can
        // tell whether the row moved.
        int left = first.getLeft();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Either the view at index 0 has changed or the recorded view sits further left, so both
        // recycling and plain scrolling count as motion.
        assertTrue("the pictures run by", marquee.getChildAt(0) != first || first.getLeft() < left);

        // Closing finishes the guide and starts the home page in one step.
        Taps.tap(guide.findViewById(R.id.iv_close2));
        assertTrue(guide.isFinishing());
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void aMarqueeRowOfItemsNoneOfThemWideDoesNotMove() {
        RecyclerView row = new RecyclerView(RuntimeEnvironment.getApplication());
        // A bare RecyclerView is used here, with no activity, so only the layout manager's own
        // handling is tested.
        row.setLayoutManager(new LooperLayoutManager());
        row.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Counts the views created; the guard below uses it.
            int made;

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // a row of 3 items on the screen never needs more than a few views
                if (++made > 50) {
                    throw new IllegalStateException("the row keeps asking for items");
                }
                View item = new View(parent.getContext());
                // Zero width: however many items are placed, the row's 1080 px is never covered.
                item.setLayoutParams(new RecyclerView.LayoutParams(0, 100));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // An exact 1080 × 100 measure and layout stand in for a real parent, so the row lays out
        // its children now.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1080, 100);
        // A small scroll forth and back gives the looping manager a chance to fill the empty
        // width, and the adapter guard stops it if it keeps asking.
        row.scrollBy(2, 0);
        row.scrollBy(-2, 0);
        // Exactly the three items remain, with the first back at the left edge.
        assertEquals(3, row.getChildCount());
        assertEquals(0, row.getChildAt(0).getLeft());
    }
}
