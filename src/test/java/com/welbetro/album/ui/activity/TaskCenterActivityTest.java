package com.welbetro.album.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.ui.activity.FrameActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Job 31: the task center lists the backend's tasks and a daily task opens its feature; it needs a login. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivityTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void listsTasksAndOpensTheFrameTask() throws Exception {
        TaskCenterActivity guest = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        assertTrue(guest.isFinishing());

        // what AlbumNetUtil.weixinLogin stores once the backend accepts a login
        UserInfoEntity.UserAuthBean auth = new UserInfoEntity.UserAuthBean();
        auth.setAccessToken("token-1");
        auth.setIdentifier("user-1");
        UserInfoEntity user = new UserInfoEntity();
        user.setUserAuth(auth);
        SpUtils.getInstance().putObject("key_user_info", user);

        TaskCenterActivity activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        RecyclerView daily = activity.findViewById(R.id.rv_daily_task);
        for (int i = 0; i < 60 && (daily.getAdapter() == null || daily.getAdapter().getItemCount() < 5); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(5, daily.getAdapter().getItemCount());
        daily.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        daily.layout(0, 0, 1080, 4000);
        // daily task 8 is "加相框": the fourth row
        // RepeatClickUtils refuses a click within 500 ms (wall clock) of the last accepted one
        Thread.sleep(510);
        daily.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_to_do).performClick();
        assertEquals(FrameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
