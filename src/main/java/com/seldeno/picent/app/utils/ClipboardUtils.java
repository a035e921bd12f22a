/*
 * Reads, writes and clears the primary clipboard through the application's ClipboardManager, and
 * turns clipboard text into a TemplateData. readClipboardText takes the first item's text, cuts
 * out the part between the first and last yen sign and hands it to Base64Utils.decode;
 * parseClipboardTemplate splits that decoded text on "#". Errors inside the try blocks are dropped
 * and give "", null or no change.
 */
package com.seldeno.picent.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.baidu.Base64Utils;
import com.seldeno.picent.mvp.model.entity.TemplateData;

public class ClipboardUtils {
    /**
     * Replaces the primary clip with an empty plain-text item labelled "album"; a missing manager
     * or any exception is ignored, so callers get no failure signal.
     */
    public static void clearClipboard() {
        try {
            ClipboardManager clip = (ClipboardManager) AlbumApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clip != null) {
                ClipData clipData = ClipData.newPlainText("album", "");
                clip.setPrimaryClip(clipData);
            }
        } catch (Exception e) {
        }
    }

    public static void copyToClipboard(String copyText) {
        try {
            ClipboardManager clip = (ClipboardManager) AlbumApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clip != null) {
                ClipData clipData = ClipData.newPlainText("album", copyText);
                clip.setPrimaryClip(clipData);
            }
        } catch (Exception e) {
        }
    }

    public static void resetClipboard() {
        ClipboardManager clip = (ClipboardManager) AlbumApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // These two checks sit outside the try, so an exception from them reaches the caller.
        if (clip == null || clip.getPrimaryClip() == null) {
            return;
        }
        try {
            // The current clip is set again and then overwritten by an empty, unlabelled item, so
            // only the empty item is left.
            clip.setPrimaryClip(clip.getPrimaryClip());
            clip.setPrimaryClip(ClipData.newPlainText("", ""));
        } catch (Exception e) {
        }
    }

    /**
     * Returns the text between the first and last yen sign, e.g. "ab￥XYZ￥cd" gives "XYZ"; empty
     * input or no yen sign gives "". With one yen sign, as in "a￥b", the start index 2 passes the
     * end index 1 and substring throws.
     */
    private static String extractYenSegment(String yenString) {
        String result = "";
        if (!TextUtils.isEmpty(yenString) && yenString.contains("￥")) {
            result = yenString.substring(yenString.indexOf("￥") + 1, yenString.lastIndexOf("￥"));
        }
        return result;
    }

    public static String readClipboardText() {
        String clipStr = "";
        try {
            ClipboardManager clipboard = (ClipboardManager) AlbumApplication.getInstance()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null
                    && clipboard.hasPrimaryClip()
                    && clipboard.getPrimaryClip() != null
                    && clipboard.getPrimaryClip().getItemCount() > 0) {
                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                if (item != null) {
                    // A null item text becomes the string "null", which has no yen sign, so an
                    // empty segment is decoded.
                    clipStr = String.valueOf(item.getText());
                }
                // decode the segment between the yen signs
                if (!TextUtils.isEmpty(clipStr)) {
                    return Base64Utils.decode(extractYenSegment(clipStr));
                }
            }
        } catch (Exception e) {
        }
        // Reached when there is no usable clip or a step above threw, such as the single-yen-sign
        // case.
        return "";
    }

    /**
     * Examples: "12#abc" gives TemplateData(12, "abc"); with three or four fields a first field of
     * "null" in any case becomes 404, and a fourth field of "null" gives false, anything else
     * true. Other field counts give null.
     */
    public static TemplateData parseClipboardTemplate() {
        try {
            String clipboardStr = readClipboardText();
            if (TextUtils.isEmpty(clipboardStr) || !clipboardStr.contains("#")) {
                return null;
            }
            // split drops trailing empty strings, so "5#a#" yields two fields, not three.
            String[] results = clipboardStr.split("#");
            String nullText = "null";
            if (2 == results.length) {
                return new TemplateData(
                        Integer.parseInt(results[0]),
                        results[1]);
            }
            if (3 == results.length) {
                return new TemplateData(
                        !nullText.equalsIgnoreCase(results[0]) ? Integer.parseInt(results[0]) : 404,
                        results[1],
                        results[2]);
            }
            if (4 == results.length) {
                return new TemplateData(
                        !nullText.equalsIgnoreCase(results[0]) ? Integer.parseInt(results[0]) : 404,
                        results[1],
                        results[2],
                        nullText.equalsIgnoreCase(results[3]) ? false : true);
            }
        } catch (Exception e) {
            // A non-numeric first field ends here, including "null" when there are only two
            // fields.
            return null;
        }
        return null;
    }
}
