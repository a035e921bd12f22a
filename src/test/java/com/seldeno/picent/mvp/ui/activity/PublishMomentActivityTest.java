package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.BackendServer;

/** Job 21: publishing a moment from the result page asks to sign in first, then uploads the picture and posts the text. */
@RunWith(RobolectricTestRunner.class)
public class PublishMomentActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void publishesAfterSigningIn() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/done.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PublishMomentActivity activity = Robolectric.buildActivity(PublishMomentActivity.class,
                PublishMomentActivity.newIntentWithImage(RuntimeEnvironment.getApplication(), picture.getAbsolutePath()))
                .setup().get();
        ((EditText) activity.findViewById(R.id.et_moment_add_content)).setText("  我的拼图  ");
        int before = BackendServer.get().getState().getMoments().size();
        Thread.sleep(510); // RepeatClickUtils ignores a tap within 500 ms of the one before (in any screen)
        activity.findViewById(R.id.toolbar_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // not signed in: the sign-in dialog, nothing sent
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoginDialogFragment));
        assertFalse(activity.isFinishing());
        assertEquals(before, BackendServer.get().getState().getMoments().size());

        // the sign-in succeeds: the app stores the user, then announces the result
        UserInfoEntity user = new UserInfoEntity();
        UserInfoEntity.UserAuthBean auth = new UserInfoEntity.UserAuthBean();
        auth.setAccessToken("token-1");
        user.setUserAuth(auth);
        SpUtils.getInstance().putObject("key_user_info", user);
        EventBus.getDefault().post(user, "tag_weixin_login_result");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(AllMomentsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        List<JsonObject> moments = BackendServer.get().getState().getMoments();
        for (int i = 0; i < 100 && moments.size() == before; i++) {
            Thread.sleep(50); // the publish task uploads and posts on its own thread
            shadowOf(Looper.getMainLooper()).idle();
            moments = BackendServer.get().getState().getMoments();
        }
        assertEquals(before + 1, moments.size());
        JsonObject moment = moments.get(moments.size() - 1);
        assertEquals("我的拼图", moment.get("content").getAsString());
        assertEquals(1, moment.getAsJsonArray("imgList").size());
    }
}
