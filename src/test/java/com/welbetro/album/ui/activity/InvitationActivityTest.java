package com.welbetro.album.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Job 33: the invitation page shows this week's leaderboard, the user's rank and their invitees. */
@RunWith(RobolectricTestRunner.class)
public class InvitationActivityTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void showsLeaderboardRankAndInvitees() throws Exception {
        InvitationActivity guest = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        assertTrue(guest.isFinishing());

        // what AlbumNetUtil.weixinLogin stores once the backend accepts a login
        UserInfoEntity.UserAuthBean auth = new UserInfoEntity.UserAuthBean();
        auth.setAccessToken("token-1");
        auth.setIdentifier("user-1");
        UserInfoEntity user = new UserInfoEntity();
        user.setUserAuth(auth);
        user.setNickname("阿明");
        SpUtils.getInstance().putObject("key_user_info", user);

        InvitationActivity activity = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        TextView invitees = activity.findViewById(R.id.tv_my_invite_count);
        for (int i = 0; i < 60 && !"共邀请0位好友".contentEquals(invitees.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("共邀请0位好友", invitees.getText().toString());
        assertEquals("第202650期", ((TextView) activity.findViewById(R.id.tv_period_all)).getText().toString());
        assertEquals("小王", ((TextView) activity.findViewById(R.id.tv_user_name1)).getText().toString());
        // the last ranked entry the backend flags as the user's own gives the rank
        assertEquals("恭喜“阿明”，您排名第2，快来邀请好友吧~", ((TextView) activity.findViewById(R.id.tv_rank_tips)).getText().toString());

        activity.findViewById(R.id.iv_tab_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_invitation_my).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_invitation_all).getVisibility());
    }
}
