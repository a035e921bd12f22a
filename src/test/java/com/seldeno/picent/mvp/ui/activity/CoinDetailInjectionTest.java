package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.CoinDetailEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * DI: CoinDetailActivity's setupActivityComponent (DaggerCoinDetailActivityComponent) gives the screen a
 * CoinDetailPresenter holding a CoinDetailModel on the app's Retrofit; opening the screen loads the first page
 * of coin records from the backend into the list.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinDetailInjectionTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void theInjectedPresenterLoadsTheFirstPageOfCoinRecords() throws Exception {
        PicentApiService api = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication())
                .repositoryManager().obtainRetrofitService(PicentApiService.class);
        // a done task's reward earns coins, so there is at least one record (today's sign-in is SignInActivityTest's)
        api.reportTaskDone("2").blockingFirst();
        api.achieveTaskReward("2").blockingFirst();
        List<CoinDetailEntity> records = api.listCoinDetails(1, 100).blockingFirst().getData();
        assertFalse(records.isEmpty());

        CoinDetailActivity activity = Robolectric.buildActivity(CoinDetailActivity.class,
                CoinDetailActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        for (int i = 0; i < 100 && activity.items.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals("a page holds at most 10 records", Math.min(10, records.size()), activity.items.size());
        assertEquals(records.get(0).getEvent(), activity.items.get(0).getEvent());
        assertEquals(activity.items.size(), activity.mRecycleView.getAdapter().getItemCount());
    }
}
