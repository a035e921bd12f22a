/*
 * Robolectric tests for the personalised recommendation switch, the About screen's links and debug
 * entry, and the debug page's ad switch, against a local backend started once per class. The
 * recommendation test polls the main looper until the switch is enabled again after the server
 * call, then checks the stored preference. The About test reads the intents the screen starts, and
 * changes the installed package's metadata to show that the logo's long press is refused until the
 * channel is "0". The debug test gives the package a signature before it builds the page, then
 * taps the ad switch twice.
 */
package com.seldeno.picent.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.Taps;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Settings (personalised recommendation confirmed by the server), About's links and the debug page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SettingsAboutDebugTest {
    /** A self-signed test certificate (DER, base64). */
    private static final String CERT = "MIIBdDCCARmgAwIBAgIURKdYlP0eKk8XRsGZpvRYts3tywgwCgYIKoZIzj0EAwIwDzENMAsGA1UEAwwEdGVzdDAeFw0yNjEyMTUwMjUxNDZaFw0zNjEyMTIwMjUxNDZaMA8xDTALBgNVBAMMBHRlc3QwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAAQL7/Qt9OHSqlXGLWlqHfNDzdlQatXG8vzNgcAMMyoTykm2PSxfx/cbnzug5Gn2AZM/MM/pzXubTHs/UXf0fxGgo1MwUTAdBgNVHQ4EFgQUbLHgbH5dfoCSRsVVOg5mbPTUseswHwYDVR0jBBgwFoAUbLHgbH5dfoCSRsVVOg5mbPTUseswDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNJADBGAiEA+Z3W/bTrgLS+90qocvGOFpWYsf/xx2J4tk6hKynkz3YCIQCJP8b7OqlxwoKdomey4/ObCN8sDBxs/NNN8iY8UqLKXQ==";

    @BeforeClass
    public static void startBackend() {
        // Started before any test in the class; the recommendation change is confirmed by this
        // server.
        backend.BackendServer.start();
    }

    @Test
    public void turningRecommendationOffIsConfirmedByTheServerAndStored() throws Exception {
        // Removing the key makes the screen fall back to its default, so the switch must start
        // checked.
        SpUtils.getInstance().remove("key_personalized_recommend");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch recommend = settings.findViewById(R.id.switch_setting_recommend);
        assertTrue("on by default", recommend.isChecked());

        Taps.tap(recommend);
        // The test waits while the switch is disabled, up to 100 rounds of 20 ms, and then expects
        // it enabled with the new value.
        for (int i = 0; i < 100 && !recommend.isEnabled(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(recommend.isEnabled());
        assertFalse(recommend.isChecked());
        // The getter defaults to true, so reading false proves an off value was written.
        assertFalse(SpUtils.getInstance().getBooleanOrDefault("key_personalized_recommend", true));
        // Removed again so later tests see the default.
        SpUtils.getInstance().remove("key_personalized_recommend");
    }

    @Test
    public void aboutOpensTheAgreementAndThePrivacyPolicyAndOnlyChannelZeroReachesTheDebugPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Taps.tap(about.findViewById(R.id.tvAgreement));
        // The activity is built from the intent About started, so it receives the extras that
        // choose which document to show.
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        assertEquals("用户服务协议", ((TextView) agreement.findViewById(com.seldeno.recover.R.id.tv_title)).getText().toString());
        // The WebView sits two levels down, as the first child of the first child of ll_webview.
        WebView page = (WebView) ((ViewGroup) ((ViewGroup) agreement.findViewById(R.id.ll_webview)).getChildAt(0)).getChildAt(0);
        // The shadow records the last URL passed to the WebView.
        assertEquals("https://agreement.example/newdoc/xcds/82/service.html", shadowOf(page).getLastLoadedUrl());

        Taps.tap(about.findViewById(R.id.tvPrivacy));
        assertEquals(PrivacyActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        View logo = about.findViewById(R.id.iv_logo);
        // The logo must be laid out and visible before its long press is tried.
        assertTrue("the logo is shown", logo.isShown() && logo.getWidth() > 0 && logo.getHeight() > 0);
        // No CHANNEL metadata is set yet, so the long press is not handled and no activity is
        // started.
        assertFalse(logo.performLongClick());
        assertNull("a store channel has no debug page", shadowOf(about).getNextStartedActivity());

        Application app = RuntimeEnvironment.getApplication();
        // The shadow package manager hands back the package's own ApplicationInfo, so the metadata
        // set here is what the screen reads on the next long press.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // A new Bundle replaces any earlier metadata, leaving CHANNEL as its only entry.
        info.metaData = new Bundle();
        info.metaData.putString("CHANNEL", "0");
        assertTrue(logo.performLongClick());
        assertEquals(DebugActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDebugAdSwitchFlipsOnEachTap() {
        // The flag reads true while no value has been stored.
        assertTrue("open until first set", DebugActivity.isDebugAdOpen());
        // an installed package is signed; the page shows its fingerprint
        Application app = RuntimeEnvironment.getApplication();
        // The signature is set before the page is built, because the page reads the package's
        // signing fingerprint during setup.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(Base64.decode(CERT, Base64.DEFAULT))};
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        // Each tap inverts the flag: open to closed here, then back to open on the second tap.
        Taps.tap(debug.findViewById(R.id.btn_ad_switch));
        assertFalse(DebugActivity.isDebugAdOpen());
        Taps.tap(debug.findViewById(R.id.btn_ad_switch));
        assertTrue(DebugActivity.isDebugAdOpen());
    }
}
