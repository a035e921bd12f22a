/*
 * Robolectric tests that drive the moment screens against a local backend started once for the
 * class, then read what the backend recorded to see what the app actually sent. The publishing
 * test registers a WeChat package, writes a real JPEG and waits on the backend's moment count
 * while the post runs on another thread. The list and large-view tests wait for loaded data, bind
 * rows by hand or recreate the activity. The like test skips the screens and calls the Retrofit
 * service directly.
 */
package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.seldeno.picent.R;
import com.seldeno.picent.SignedInUser;
import com.seldeno.picent.Taps;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * Publishing a moment asks to sign in first; the WeChat login goes out, WeChat's answer signs the user in,
 * and the picture and text are posted; the moments list shows moments with several pictures; likes count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PublishMomentActivityTest {

    /**
     * Runs once before any test; every test here needs the server up, and the moment checks read
     * its state through BackendServer.get().
     */
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /**
     * Each round sleeps 50 ms so work on other threads can finish, then runs main-looper tasks due
     * within 50 ms. For example, idle(2) gives about 100 ms of real time and 100 ms of looper
     * time.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void publishesAfterSigningInWithWechat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // WeChat is on the phone
        PackageInfo wechat = new PackageInfo();
        // A package record under WeChat's package name makes WeChat count as installed, so the
        // login request below can go to that package.
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);

        // A real 30x30 JPEG on external storage, because the publish screen is given only the
        // file's path.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/done.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PublishMomentActivity activity = Robolectric.buildActivity(PublishMomentActivity.class,
                PublishMomentActivity.newIntentWithImage(app, picture.getAbsolutePath())).setup().get();
        ((EditText) activity.findViewById(R.id.et_moment_add_content)).setText("  我的拼图  ");
        // The count is taken before publishing, so later checks are relative to the moments the
        // backend already holds, including shipped ones.
        int before = BackendServer.get().getState().getMoments().size();
        Taps.tap(activity.findViewById(R.id.toolbar_publish));

        // not signed in: the sign-in dialog, nothing sent
        LoginDialogFragment login = null;
        // If several login dialogs are present, the last one wins; login stays null if publishing
        // did not ask for sign-in.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginDialogFragment) {
                login = (LoginDialogFragment) f;
            }
        }
        assertNotNull(login);
        // An unchanged count shows that nothing was posted before the user signed in.
        assertEquals(before, BackendServer.get().getState().getMoments().size());
        Taps.tap(login.getDialog().findViewById(R.id.tv_login_wx));
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("the login request goes to WeChat", "com.tencent.mm", request.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));

        // The returned user is the one whose nickname the posted moment must carry.
        UserInfoEntity user = SignedInUser.signIn();
        idle(2);
        // Once the user signs in, the screen closes and opens the moments list without waiting for
        // the post to finish.
        assertTrue(activity.isFinishing());
        assertEquals(AllMomentsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        List<JsonObject> moments = BackendServer.get().getState().getMoments();
        // Polls up to 100 rounds, about 10 s of sleeps, until the backend count moves.
        for (int i = 0; i < 100 && moments.size() == before; i++) {
            idle(1); // the publish task uploads and posts on its own thread
            moments = BackendServer.get().getState().getMoments();
        }
        assertEquals(before + 1, moments.size());
        JsonObject moment = moments.get(moments.size() - 1);
        // The text is posted trimmed: "  我的拼图  " arrives as "我的拼图".
        assertEquals("我的拼图", moment.get("content").getAsString());
        assertEquals(1, moment.getAsJsonArray("imgList").size());
        assertEquals(user.getNickname(), moment.get("nickname").getAsString());
    }

    @Test
    public void theListShowsEveryPictureOfAMoment() throws Exception {
        ActivityController<AllMomentsActivity> screen = Robolectric.buildActivity(AllMomentsActivity.class).setup();
        AllMomentsActivity activity = screen.get();
        RecyclerView list = activity.findViewById(R.id.rv_moment);
        // Waits up to 60 rounds for the list to exist with an adapter holding at least two
        // moments.
        for (int i = 0; i < 60 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            idle(1);
            list = activity.findViewById(R.id.rv_moment);
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        int twoPictures = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Rows are created and bound by hand for every position, so moments that are not laid
            // out on screen are checked too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            RecyclerView pictures = holder.itemView.findViewById(R.id.rv_list_images);
            if (pictures != null && pictures.getVisibility() == View.VISIBLE) {
                // If several rows show a picture grid, the last one's count is kept.
                twoPictures = pictures.getAdapter().getItemCount();
            }
        }
        assertEquals("the shipped moment with two pictures shows both", 2, twoPictures);
        // The screen is taken down so it does not outlive this test.
        screen.pause().stop().destroy();
    }

    /** A picture tapped in the grid opens the large view; turning the phone rebuilds it with the same pictures. */
    @Test
    public void theLargeViewKeepsItsPicturesWhenThePhoneIsTurned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/large.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ActivityController<PublishMomentActivity> publishScreen = Robolectric.buildActivity(PublishMomentActivity.class,
                PublishMomentActivity.newIntentWithImage(app, picture.getAbsolutePath())).setup();
        PublishMomentActivity publish = publishScreen.get();
        // Lets the grid show the picture before it is tapped.
        idle(2);
        Taps.tap(publish.findViewById(R.id.nine_grid_image_view).findViewById(R.id.image));
        Intent open = shadowOf(publish).getNextStartedActivity();
        assertEquals(MomentRotateActivity.class.getName(), open.getComponent().getClassName());
        publishScreen.pause().stop().destroy(); // it would otherwise go on hearing the next tests' sign-ins

        ActivityController<MomentRotateActivity> screen = Robolectric.buildActivity(MomentRotateActivity.class, open).setup();
        // Recreating simulates turning the phone; the rebuilt activity must still have its one
        // picture and not finish.
        screen.recreate();
        MomentRotateActivity large = screen.get();
        assertFalse(large.isFinishing());
        ViewPager pager = large.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        // The title reads position over total, so a single picture shows "1/1".
        assertEquals("1/1", ((TextView) large.findViewById(R.id.toolbar_title)).getText().toString());
        screen.pause().stop().destroy();
    }

    /** MomentsHolder sends likeState 1 to like and 0 to take the like back; the count follows. */
    @Test
    public void aLikeCountsOnceAndCanBeTakenBack() throws Exception {
        SignedInUser.signIn();
        // The token is read after sign-in, and the service comes from the app component, so calls
        // go to the backend without any screen.
        String token = com.seldeno.picent.app.utils.AlbumUtils.getAccessToken();
        PicentApiService api = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication())
                .repositoryManager().obtainRetrofitService(PicentApiService.class);
        Map<String, Object> like = new HashMap<>();
        like.put("shareId", 2);
        // The same map is reused for every call; only likeState changes between them.
        like.put("likeState", 1);
        assertEquals(Integer.valueOf(1), api.likeMoment(token, like).blockingFirst().getData());
        // A second like with the same state leaves the count at 1.
        assertEquals("liking twice counts once", Integer.valueOf(1), api.likeMoment(token, like).blockingFirst().getData());
        like.put("likeState", 0);
        assertEquals(Integer.valueOf(0), api.likeMoment(token, like).blockingFirst().getData());
        // With an empty token the call still returns a response, but it is marked unsuccessful.
        assertFalse("a guest's like is refused", api.likeMoment("", like).blockingFirst().isSuccess());
    }
}
