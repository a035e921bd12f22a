/*
 * Tests rules that read shared preferences directly. AlbumUtils decides VIP status, VIP ads and
 * the VIP guide from the user stored under key_user_info and from server switches in SpUtils, and
 * finds a kept coupon through a key list. DateTimeUtils answers calendar-day questions around the
 * local start of today. signIn writes a user with a chosen status, expiry in seconds and lifelong
 * flag, so each call overwrites the last.
 */
package com.seldeno.picent.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.AppConstants;
import com.seldeno.picent.mvp.model.entity.KeepStayEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The shared decisions that gate the paid features (AlbumUtils over the stored user, the server's switches and the
 * coupon the VIP page kept) and the day rules that the once-a-day dialogs, sign-in and reminders use (DateTimeUtils).
 */
@RunWith(RobolectricTestRunner.class)
public class VipAndDateRulesTest {

    /**
     * Milliseconds in 24 hours, used only to step across whole days; the day tests show the rules
     * follow calendar boundaries, not this span.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** Stores the signed-in user as AlbumNetUtil does after the backend answers the member info. */
    private static void signIn(int vipStatus, long expireSeconds, boolean lifelong) {
        UserInfoEntity.UserAuthBean auth = new UserInfoEntity.UserAuthBean();
        auth.setAccessToken("token-1");
        auth.setIdentifier("user-1");
        UserInfoEntity user = new UserInfoEntity();
        user.setUserAuth(auth);
        // Only status 1 marks the user VIP; any other value leaves it unset.
        if (vipStatus == 1) {
            user.setVip();
        }
        // Expiry is in seconds, matching now in the tests, which is milliseconds divided by 1000.
        user.setVipExpireTime(expireSeconds);
        user.setLifelong(lifelong);
        SpUtils.getInstance().putObject("key_user_info", user);
    }

    @Test
    public void vipNeedsAnActiveMembershipOrTheMemberSwitch() {
        long now = System.currentTimeMillis() / 1000;
        assertFalse("nobody signed in", AlbumUtils.isVip());
        // With nobody signed in VIP ads show; later the member switch turns them off even while
        // isVip stays false.
        assertTrue(AlbumUtils.isShowVipAds());

        signIn(1, now + 3600, false);
        assertTrue(AlbumUtils.isLoggedIn());
        assertTrue(AlbumUtils.isVip());
        assertFalse(AlbumUtils.isShowVipAds());

        // Expired a minute ago, so the expiry is checked against the current time when lifelong is
        // not set.
        signIn(1, now - 60, false);
        assertFalse("an expired membership is no VIP", AlbumUtils.isVip());
        assertTrue(AlbumUtils.isShowVipAds());

        signIn(1, now - 60, true);
        assertTrue("a lifelong membership does not expire", AlbumUtils.isVip());

        // Status 0 outweighs both a future expiry and the lifelong flag.
        signIn(0, now + 3600, true);
        assertFalse("without an active status nothing counts", AlbumUtils.isVip());

        // The server's member switch leaves isVip unchanged; only isVipOrSwitch and isShowVipAds
        // follow it.
        SpUtils.getInstance().putBoolean(AppConstants.albumMemberVip, true);
        assertFalse(AlbumUtils.isVip());
        assertTrue("the server's member switch opens the VIP features", AlbumUtils.isVipOrSwitch());
        assertFalse(AlbumUtils.isShowVipAds());
    }

    @Test
    public void theVipGuideShowsOnceOnTheFirstRunAndNeverInReviewModeOrToAVip() {
        // the process keeps the first-open mark (DataHelper), so after other tests this is a later start
        boolean firstStart = AlbumApplication.getInstance().isFirstOpen();
        // With the pass-on switch on the guide is hidden; it is turned off again before the
        // remaining checks.
        SpUtils.getInstance().putBoolean(AppConstants.albumPassonSwitch, true);
        assertFalse(AlbumUtils.shouldShowVipGuide());
        SpUtils.getInstance().putBoolean(AppConstants.albumPassonSwitch, false);
        signIn(1, System.currentTimeMillis() / 1000 + 3600, false);
        assertFalse(AlbumUtils.shouldShowVipGuide());
        SpUtils.getInstance().remove("key_user_info");

        // The first eligible call returns whether this is the first open, and the second is false
        // either way, so the first call records that the guide was offered.
        assertEquals("a new install sees it", firstStart, AlbumUtils.shouldShowVipGuide());
        assertFalse("only once", AlbumUtils.shouldShowVipGuide());
    }

    /** The home's coupon float and countdown show the offer the VIP page kept, until it is used. */
    @Test
    public void theHomeCouponIsTheOfferTheVipPageKeptUntilItIsPaid() {
        assertNull(AlbumUtils.getKeepStayCoupon());
        // what VipActivity3.fetchDirectCoupon keeps for package 7 when the server offers a direct coupon
        KeepStayEntity offer = new Gson().fromJson("{\"retain\":{\"voucherId\":\"v9\",\"voucherDiscount\":10,"
                + "\"directCoupon\":true,\"paidPackageList\":[{\"id\":7}]}}", KeepStayEntity.class);
        // The offer is found through the key list SP_DIRECT_COUPON_KEY, so both entries are
        // written.
        SpUtils.getInstance().putObject("SP_DIRECT_COUPON7", offer);
        SpUtils.getInstance().putStringList("SP_DIRECT_COUPON_KEY", new ArrayList<>(Collections.singletonList("SP_DIRECT_COUPON7")));
        assertEquals(10, AlbumUtils.getKeepStayCoupon().getRetain().getVoucherDiscount());
        // paying with it (DirectCouponDialogFragment) removes the kept offer
        SpUtils.getInstance().remove("SP_DIRECT_COUPON7");
        assertNull(AlbumUtils.getKeepStayCoupon());
    }

    @Test
    public void dayRulesFollowTheCalendarDayNotTwentyFourHours() {
        // Start of today's calendar day in the default time zone; every check below is relative to
        // it.
        long today = DateTimeUtils.startOfDay(System.currentTimeMillis());
        assertTrue(DateTimeUtils.isToday(today));
        assertTrue(DateTimeUtils.isToday(DateTimeUtils.endOfDay(today)));
        assertFalse(DateTimeUtils.isToday(today - 1));
        assertTrue("one millisecond before midnight is yesterday", DateTimeUtils.isYesterday(today - 1));
        assertFalse(DateTimeUtils.isYesterday(today - DAY - 1));
        // today - DAY - 1 is one millisecond before yesterday began, so it lies two calendar days
        // back and gives -2.
        assertEquals(-2, DateTimeUtils.daysFromNow(today - DAY - 1));
        // Takes milliseconds as decimal text; null gives false rather than an exception.
        assertTrue(DateTimeUtils.isTodayString(String.valueOf(today + 1)));
        assertFalse(DateTimeUtils.isTodayString(null));
        // Due only from the day after the given time: today's start is not due, one millisecond
        // earlier is.
        assertFalse("the reminder waits for the next day", DateTimeUtils.isDueForSecondDialog(today));
        assertTrue(DateTimeUtils.isDueForSecondDialog(today - 1));
        // Eight days ago counts as a passed week, six days ago does not.
        assertTrue(DateTimeUtils.isWeekPassed(System.currentTimeMillis() - 8 * DAY));
        assertFalse(DateTimeUtils.isWeekPassed(System.currentTimeMillis() - 6 * DAY));
        // 65,999 ms truncates to 65 s, shown as 01:05; 3,723,000 ms is 1 h 2 min 3 s, shown with
        // an unpadded hour as 1:02:03.
        assertEquals("01:05", DateTimeUtils.formatDuration(65_999));
        assertEquals("1:02:03", DateTimeUtils.formatDuration(3_723_000));
    }
}
