/*
 * Computes the SHA-1 fingerprint of the app's first signing certificate as colon-separated
 * uppercase hex and compares it with an expected string. getSignatureSha1 reads the signature from
 * PackageManager, parses it as an X.509 certificate, digests its encoding and formats the digest
 * with byte2hex. isSignatureMatch returns false for a null context, an empty expected value or an
 * empty computed value.
 */
package com.seldeno.picent.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignatureUtils
{

    // 字节数组转为以冒号分隔的大写十六进制串
    private static String byte2hex(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        String tmp;
        for (int n = 0; n < bytes.length; n++)
        {
            // Integer.toHexString sign-extends negative bytes: byte 0xAB (-85) gives "ffffffab",
            // so only the last two characters are kept. A value below 16, such as 0x05, gives "5"
            // and is padded to "05". The array {0x05, 0xAB} becomes "05:AB".
            tmp = (Integer.toHexString(bytes[n]));
            int length = tmp.length();
            if (length == 1)
            {
                tmp = "0" + tmp;
            }

            if (length > 2)
            {
                tmp = tmp.substring(length - 2, length);
            }

            sb.append(tmp.toUpperCase());
            if (n < bytes.length - 1)
            {
                sb.append(':');
            }
        }
        return sb.toString();
    }


    public static boolean isSignatureMatch(Context context, String releaseSign)
    {
        if (context == null)
        {
            return false;
        }

        if (TextUtils.isEmpty(releaseSign))
        {
            return false;
        }

        String curSign = getSignatureSha1(context);

        if (TextUtils.isEmpty(curSign))
        {
            return false;
        }

        // The comparison ignores case, so "05:ab" matches "05:AB", but the expected string still
        // needs colons between the bytes.
        return releaseSign.equalsIgnoreCase(curSign);
    }

    // 获取当前应用签名证书的SHA1指纹
    public static String getSignatureSha1(Context context)
    {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo packageInfo = null;
        try
        {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // Only the first signature is used, so if there are several signers only the first one
        // counts.
        byte[] cert = packageInfo.signatures[0].toByteArray();

        ByteArrayInputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try
        {
            cf = CertificateFactory.getInstance("X509");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try
        {
            c = (X509Certificate) cf.generateCertificate(input);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        String hexString = null;
        try
        {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // The digest covers the certificate's full encoding, not just its public key, which is
            // what a certificate's SHA-1 fingerprint is.
            byte[] publicKey = md.digest(c.getEncoded());
            hexString = byte2hex(publicKey);
        }
        catch (NoSuchAlgorithmException e1)
        {
            e1.printStackTrace();
        }
        catch (CertificateEncodingException e)
        {
            e.printStackTrace();
        }
        return hexString;
    }

}
