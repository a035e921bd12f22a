/*
 * Opens InvitationActivity once as a guest, where it finishes at once, then again after
 * SignedInUser.signIn, where it loads from the backend. The test polls until the invitee count and
 * period label are filled, checks the first leaderboard name and the rank tip built from the
 * user's nickname, then switches to the user's own tab.
 */
package com.welbetro.album.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.seldeno.picent.R;
import com.seldeno.picent.SignedInUser;
import com.seldeno.picent.Taps;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The invitation page shows this week's leaderboard, the user's rank and their invitees. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class InvitationActivityTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void showsLeaderboardRankAndInvitees() throws Exception {
        InvitationActivity guest = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        // A page opened with no signed-in user has already started finishing by the end of setup.
        assertTrue(guest.isFinishing());

        UserInfoEntity user = SignedInUser.signIn();

        InvitationActivity activity = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        TextView invitees = activity.findViewById(R.id.tv_my_invite_count);
        TextView period = activity.findViewById(R.id.tv_period_all);
        // Up to 60 rounds of 50 ms sleep and 50 ms of looper time; both texts are required before
        // stopping, so neither assertion races its data.
        for (int i = 0; i < 60 && !("共邀请0位好友".contentEquals(invitees.getText()) && period.length() > 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("共邀请0位好友", invitees.getText().toString());
        assertEquals("第202650期", period.getText().toString());
        assertEquals("小王", ((TextView) activity.findViewById(R.id.tv_user_name1)).getText().toString());
        // a new user is not among the ranks: no entry is the user's own
        assertEquals("“" + user.getNickname() + "”，您还没有上榜，快来邀请好友吧~",
                ((TextView) activity.findViewById(R.id.tv_rank_tips)).getText().toString());

        // The visibility checks come right after the tap with no idling, so the tab switch must
        // happen synchronously.
        Taps.tap(activity.findViewById(R.id.iv_tab_my));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_invitation_my).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_invitation_all).getVisibility());
    }
}
