package com.seldeno.picent.app.view;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Checks of what users type as contact (phone, e-mail, QQ or WeChat id) and the MIME type of a
 * file path.
 */
public class ContactValidator {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,11}$");
    private static final Pattern WECHAT = Pattern.compile("^[a-zA-Z][-_a-zA-Z0-9]{5,19}$");

    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * A phone number, e-mail address, QQ number or WeChat id.
     */
    public static boolean isValid(String contact) {
        if (TextUtils.isEmpty(contact)) {
            return false;
        }
        String value = contact.trim();
        return isValidPhone(value) || EMAIL.matcher(value).matches() || QQ.matcher(value).matches()
                || WECHAT.matcher(value).matches();
    }

    /**
     * The MIME type of the file by its extension ("image/jpeg", "video/mp4"…), null if unknown.
     */
    public static String getMimeType(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot == path.length() - 1) {
            return null;
        }
        String extension = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
