/*
 * Installs a known certificate as the package's only signature through Robolectric's mutable
 * PackageInfo, then checks SignatureUtils. getSignatureSha1 must return its SHA-1 as
 * colon-separated upper-case hex. isSignatureMatch must accept that value even in lower case, and
 * reject another fingerprint and a null context. The plain Application is configured, so the app's
 * own application class is not created for this test.
 */
package com.seldeno.picent.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start's signature check: the SHA-1 of the signing certificate must be the release fingerprint. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignatureUtilsTest {
    /** A self-signed test certificate (DER) and its SHA-1 fingerprint. */
    private static final String CERT = "MIIBdDCCARmgAwIBAgIURKdYlP0eKk8XRsGZpvRYts3tywgwCgYIKoZIzj0EAwIwDzENMAsGA1UEAwwEdGVzdDAeFw0yNjEyMTUwMjUxNDZaFw0zNjEyMTIwMjUxNDZaMA8xDTALBgNVBAMMBHRlc3QwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAAQL7/Qt9OHSqlXGLWlqHfNDzdlQatXG8vzNgcAMMyoTykm2PSxfx/cbnzug5Gn2AZM/MM/pzXubTHs/UXf0fxGgo1MwUTAdBgNVHQ4EFgQUbLHgbH5dfoCSRsVVOg5mbPTUseswHwYDVR0jBBgwFoAUbLHgbH5dfoCSRsVVOg5mbPTUseswDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNJADBGAiEA+Z3W/bTrgLS+90qocvGOFpWYsf/xx2J4tk6hKynkz3YCIQCJP8b7OqlxwoKdomey4/ObCN8sDBxs/NNN8iY8UqLKXQ==";
    /**
     * Upper-case hex with a colon between bytes, the form getSignatureSha1 must produce: 20 bytes
     * give 59 characters.
     */
    private static final String CERT_SHA1 = "13:3C:7D:B1:1E:00:20:05:40:0C:E3:39:C8:E2:07:D0:7E:58:9F:62";

    @Test
    public void signatureCheckAcceptsOnlyTheCertificatesFingerprint() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Replaces the signatures the package manager reports for this package; the hash is taken
        // over these DER bytes.
        info.signatures = new Signature[]{new Signature(Base64.decode(CERT, Base64.DEFAULT))};

        assertEquals(CERT_SHA1, SignatureUtils.getSignatureSha1(app));
        // The comparison ignores case, so the lower-cased fingerprint still matches.
        assertTrue(SignatureUtils.isSignatureMatch(app, CERT_SHA1.toLowerCase()));
        assertFalse(SignatureUtils.isSignatureMatch(app, "76:54:F2:74:C8:94:08:51:7E:FC:4C:E6:13:17:29:3D:BC:F9:6A:B1"));
        // A null context gives false instead of throwing.
        assertFalse(SignatureUtils.isSignatureMatch(null, CERT_SHA1));
    }
}
