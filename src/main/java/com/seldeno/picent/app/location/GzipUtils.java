/*
 * Static helpers that convert between strings and gzip byte arrays, with UTF-8 versions and
 * versions taking a charset name. Null or empty input returns null instead of an empty result. On
 * IOException the compressors and gunzipUtf8 print the stack trace and return whatever output was
 * produced so far. gunzip returns null on any failure. The location loader uses gunzipUtf8 to turn
 * the packed asset into JSON text.
 */
package com.seldeno.picent.app.location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
    // 默认字符编码
    private static String DEFAULT_CHARSET = "utf-8";

    /**
     * GZip压缩 默认使用Utf8编码
     *
     * @param str
     *            待压缩的字符串
     * @return 经过压缩的字节数组
     */
    public static byte[] gzipUtf8(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes(DEFAULT_CHARSET));
            // Closing finishes the deflater and writes the gzip trailer; reading out before this
            // would give an incomplete stream.
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On failure this still returns the partial buffer, which is not a complete gzip stream.
        return out.toByteArray();
    }

    /**
     * GZip压缩
     *
     * @param str
     *            待压缩的字符串
     * @param dec
     *            压缩字节数组的编码
     * @return 经过压缩的字节数组
     */
    public static byte[] gzip(String str, String dec) {
        if (str == null || str.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip;
        try {
            gzip = new GZIPOutputStream(out);
            // An unknown charset name throws UnsupportedEncodingException, an IOException, so it
            // is caught below and the partial header bytes are returned.
            gzip.write(str.getBytes(dec));
            gzip.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }



    /**
     * GZip解压缩 使用默认的Utf8编码
     *
     * @param bytes
     *            待解压缩的byte数组
     * @return 经过解压缩的字符串
     */
    public static String gunzipUtf8(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        GZIPInputStream gzip;
        try {
            gzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int offset = -1;
            // Reads in 256-byte chunks until read returns -1. A zero-length read just loops again.
            while ((offset = gzip.read(buffer)) >= 0) {
                out.write(buffer, 0, offset);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After corrupt or truncated input this returns the text decoded so far, possibly empty,
        // not null.
        return out.toString();
    }

    /**
     * GZip解压缩
     *
     * @param bytes
     *            待解压缩的byte数组
     * @param enc
     *            字符串的编码
     * @return 经过解压缩的字符串
     */
    public static String gunzip(byte[] bytes, String enc) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        GZIPInputStream gzip;
        try {
            gzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int offset = -1;
            while ((offset = gzip.read(buffer)) >= 0) {
                out.write(buffer, 0, offset);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Unlike gunzipUtf8, a decompression failure gives null, not partial text.
            return null;
        }
        try {
            // An unknown charset name also gives null.
            return out.toString(enc);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getCharset() {
        return DEFAULT_CHARSET;
    }

    public void setCharset(String charset){

    }
}
