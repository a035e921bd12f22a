package com.welbetro.album.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.seldeno.picent.R;
import com.seldeno.picent.SignedInUser;
import com.seldeno.picent.Taps;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.PaySuccessDialogFragment;
import com.seldeno.picent.pricing.PricePackage;
import com.seldeno.picent.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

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
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Buying VIP asks a guest to sign in first; a signed-in user's order names the package the page selects. The
 * order stays unpaid, so even when WeChat reports the payment done the user does not become VIP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VipActivity3Test {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(30); // the packages, the order and its status travel on io threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static VipActivity3 open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipActivity3.class).putExtra("page_title", "test");
        VipActivity3 activity = Robolectric.buildActivity(VipActivity3.class, intent).setup().get();
        settle();
        return activity;
    }

    private static boolean shows(VipActivity3 page, Class<? extends Fragment> dialog) {
        return page.getSupportFragmentManager().getFragments().stream().anyMatch(dialog::isInstance);
    }

    @Test
    public void countdownsStopWhenThePageCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipActivity3.class).putExtra("page_title", "test");
        ActivityController<VipActivity3> page = Robolectric.buildActivity(VipActivity3.class, intent).setup();
        settle();
        // a guest signs in on the open page, which then loads its packages again
        SignedInUser.signIn();
        settle();

        // a countdown left running ticks, a second on, into the closed page's released views; on a phone the error
        // that RxJava reports there ends the app
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            page.pause().stop().destroy();
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertTrue("the closed page crashed: " + crashes, crashes.stream().noneMatch(e -> Arrays.stream(e.getStackTrace())
                .anyMatch(f -> f.getClassName().startsWith(VipActivity3.class.getName()))));
    }

    @Test
    public void ordersTheSelectedPackageWhichStaysUnpaid() throws Exception {
        VipActivity3 guest = open();
        int before = backend.BackendServer.get().getState().getOrders().size();
        Taps.tap(guest.findViewById(R.id.btn_make_order));
        assertTrue("a guest is asked to sign in", shows(guest, LoginDialogFragment.class));
        assertEquals(before, backend.BackendServer.get().getState().getOrders().size());

        SignedInUser.signIn();
        VipActivity3 page = open();
        Taps.tap(page.findViewById(R.id.btn_make_order));
        settle();
        List<JsonObject> orders = backend.BackendServer.get().getState().getOrders();
        assertEquals(before + 1, orders.size());
        assertEquals("vip", orders.get(before).get("kind").getAsString());
        // the package the page selects: the backend's default, the yearly one
        assertEquals("2", orders.get(before).get("itemId").getAsString());

        // WeChat's answer to the pay request reaches its entry page; the app then asks the server about the order
        WXPayEntryActivity wechat = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = 0;
        wechat.onResp(paid);
        settle();
        assertFalse("no payment success is shown", shows(page, PaySuccessDialogFragment.class));
        assertFalse(AlbumUtils.isVip());
    }

    /** A device set to German writes decimals with a comma; the package list still shows its prices. */
    @Test
    public void showsThePackagePricesOnACommaLocaleDevice() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            VipActivity3 page = open();
            RecyclerView list = page.findViewById(R.id.rv_order);
            List<String> prices = new ArrayList<>();
            List<String> dayPrices = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                prices.add(((TextView) list.getChildAt(i).findViewById(R.id.vip_piace)).getText().toString());
                dayPrices.add(((TextView) list.getChildAt(i).findViewById(R.id.day_price)).getText().toString());
            }
            // the backend's packages: monthly 18 (90 days: 0.2 a day), yearly 68, lifetime 128
            assertEquals("[18, 68, 128]", prices.toString());
            assertTrue(dayPrices.toString(), dayPrices.get(0).contains("0.2"));
        } finally {
            Locale.setDefault(before);
        }
    }

    /** A package of type 20 whose server remark holds a percent sign: the agreement line shows the remark. */
    @Test
    public void showsAPackageRemarkThatHoldsAPercentSign() throws Exception {
        VipActivity3 page = open();
        PricePackage firstMonth = new PricePackage();
        firstMonth.setId(20);
        firstMonth.setName("连续包月");
        firstMonth.setPackageType(20);
        firstMonth.setFirstPrice(9.9);
        firstMonth.setPrice(18.0);
        firstMonth.setRemark("，首月立减45%");
        firstMonth.setDefaultSelected(1);
        page.getTemplateObserver().onNext(new ArrayList<>(Arrays.asList(firstMonth)));
        settle();
        String agreement = ((TextView) page.findViewById(R.id.vip_server_url)).getText().toString();
        assertTrue(agreement, agreement.endsWith("，首月立减45%"));
    }

    @Test
    public void theOfferCountdownShowsTheTimeLeft() throws Exception {
        VipActivity3 page = open(); // the loaded packages start a six-hour countdown, which has ticked by now
        assertEquals("05", ((TextView) page.findViewById(R.id.tv_vip_coupons_h)).getText().toString());
        assertEquals("59", ((TextView) page.findViewById(R.id.tv_vip_coupons_m)).getText().toString());
    }
}
