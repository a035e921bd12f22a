/*
 * Answers yes/no questions about the device's system build from build.prop keys, Build.DISPLAY and
 * a reflective check for Build.hasSmartBar. The singleton from getInstance loads build.prop into
 * the static propReader in its constructor. Every property check reads that field, so getInstance
 * must run before any check, including the static isOppoRom. While propReader is null, checks
 * wrapped in try return false through the caught NullPointerException, and the others test for
 * null directly. Most ROM checks return true when any one of their keys is present, whatever its
 * value.
 */
package com.seldeno.next.common.commonutils;

import android.os.Build;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类描述： 手机厂商和操作系统检测 工具
 */
public class PhoneSystemUtils {

    public static final String BUILD_PDA_PROP = "ro.build.PDA";
    public static final String BUILD_HIDDEN_VER_PROP = "ro.build.hidden_ver";
    public static final String LENOVO_DEVICE_PROP = "ro.lenovo.device";
    public static final String LENOVO_SERIES_PROP = "ro.lenovo.series";
    public static final String LENOVO_SIGNALBARS_PROP = "ro.lenovo.signalbars";
    public static final String LENOVO_A3910_MODEL = "Lenovo A3910";
    public static final String SECWVK_PROP = "ro.secwvk";
    public static final String SEC_FLE_ENCRYPTION_PROP = "ro.sec.fle.encryption";
    public static final String PRODUCT_DEVICE_PROP = "ro.product.device";
    public static final String CPY71_MODELS = "CPY71_511,Y72-921,Y91";
    public static final String M623C_MODEL = "M623C";
    public static final String PRODUCT_NAME_PROP = "ro.product.name";
    public static final String NOMI3_MINI_MODEL = "NOMI3 mini";
    private static final String HONOR_MODELS = "PLK-AL10,PLK-AL10,PLK-UL00,PLK-CL00,PLK-TL01H,PLK-TL01H,KIW-AL10,KIW-UL00,KIW-TL00H,KIW-CL00,ATH-AL00,ATH-UL00,ATH-CL00,ATH-TL00H,PE-UL00,PE-TL20,PE-TL10,PE-CL00,PE-CL00,PE-TL00M,Che2-UL00,CHE-TL00H,SCL-AL00,SCL-CL00,SCL-TL00H,CHM-UL00,CHM-TL00H,CHM-CL00,H60-L01,H60-L02,H60-L11,H60-L12,H60-L01,H60-L03,GEM-703L,GEM-703L,GEM-703LTChe1-CL20";
    private static final String HUAWEI_MATE_MODELS = "HUAWEI MT7-TL00,HUAWEI MT7-UL00,HUAWEI MT7-CL00,HUAWEI MT7-TL10HUAWEI CRR-UL00,HUAWEI CRR-UL00,HUAWEI CRR-CL20,HUAWEI CRR-UL20HUAWEI NXT-DL00,HUAWEI NXT-AL10,HUAWEI NXT-TL00,HUAWEI NXT-CL00MT1-U06,MT1-T00";
    private static final String HUAWEI_TIT_MODELS = "HUAWEI TIT-AL00,HUAWEI TIT-TL00,HUAWEI TIT-CL10";
    private static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    private static final String HUAWEI_SW_VER_PROP = "ro.versions.huawei_sw_ver";
    private static final String HW_SYSTEM_VERSION_PROP = "ro.confg.hw_systemversion";
    private static final String HW_EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";
    private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
    private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";
    private static final String LETV_EUI_PROP = "ro.letv.eui";
    private static final String OPPO_THEME_VERSION_PROP = "ro.oppo.theme.version";
    private static final String OPPO_ROM_VERSION_PROP = "ro.build.version.opporom";
    private static final String GIONEE_EXT_MODEL_PROP = "ro.gn.extmodel";
    private static final String GIONEE_EXT_VERNUMBER_PROP = "ro.gn.extvernumber";
    private static final String YUNOS_VERSION_PROP = "ro.yunos.version";
    private static final String HW_THEME_PROP = "ro.config.hwtheme";
    public static final String FLYME_SETUPWIZARD_PROP = "ro.meizu.setupwizard.flyme";
    public static final String VIVO_ROM_VERSION_PROP = "ro.vivo.rom.version";
    public static final String VIVO_HARDWARE_VERSION_PROP = "ro.vivo.hardware.version";
    public static final String YUNOS_VERSION_ALT_PROP = "ro.yunos.version";
    public static final String YUNOS_MODEL_PROP = "ro.yunos.model";
    public static final String YULONG_HARDWARE_PROP = "ro.yulong.version.hardware";
    public static final String YULONG_SOFTWARE_PROP = "ro.yulong.version.software";
    final String tag;
    /**
     * This field is static but assigned by the instance constructor. Each new PhoneSystemUtils
     * re-reads build.prop and replaces it; on IOException it keeps its previous value, which is
     * null at first.
     */
    private static BuildProperties propReader;
    public PhoneSystemUtils() {
        tag = "PhoneSystemUtils";
        try {
            propReader = BuildProperties.create();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when either the back key or the home key is missing from the key maps; only a
     * device with both keys gives false.
     */
    public static boolean hasVirtualNavKeys() {
        final boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        final boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        return !hasBackKey || !hasHomeKey;
    }

    public boolean hasSmartBar() {
        try {
            // getMethod throws NoSuchMethodException instead of returning null, so reaching the
            // return means Build declares a public hasSmartBar. Otherwise the presence of the
            // FLYME_SETUPWIZARD_PROP key decides.
            Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e) {
            if (isFlymeRom()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOppoRom() {
        try {
            // True when either key is present. A missing key gives null from getPropertyOrDefault,
            // and a null propReader throws into the empty catch.
            return !(propReader.getPropertyOrDefault(OPPO_THEME_VERSION_PROP, null) == null && propReader.getPropertyOrDefault(OPPO_ROM_VERSION_PROP, null) == null);
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isSmartBarDevice() {
        return hasSmartBar();
    }


    public static PhoneSystemUtils getInstance() {
        // Double-checked lazy creation under the class lock; the first call is also what loads
        // propReader.
        if (instance == null) {
            synchronized (PhoneSystemUtils.class) {
                if (instance == null) {
                    instance = new PhoneSystemUtils();
                }
            }
        }
        return instance;
    }

    public boolean isStubRom() {
        return isOtherPlatformA();
    }

    public boolean isOtherPlatformB() {
        return false;
    }

    /**
     * Only the presence of FLYME_SETUPWIZARD_PROP counts; its value is never read.
     */
    public boolean isFlymeRom() {
        try {
            return !(propReader.getPropertyOrDefault(FLYME_SETUPWIZARD_PROP, null) == null);
        } catch (Exception e) {
        }
        return false;
    }




    public boolean isGioneeRom() {
        try {
            return !(propReader.getPropertyOrDefault(GIONEE_EXT_MODEL_PROP, null) == null && propReader.getPropertyOrDefault(GIONEE_EXT_VERNUMBER_PROP, null) == null);
        } catch (Exception e) {
        }
        return false;
    }


    public boolean isHuawei() {
        return isEmuiRom();
    }

    public boolean isLetvRom() {
        try {
            return !(propReader.getPropertyOrDefault(LETV_EUI_PROP, null) == null);
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isLenovoRom() {
        try {
            // At least one of the three keys must exist; isLenovoA3910 below reads only the series
            // key.
            return !(propReader.getPropertyOrDefault(LENOVO_DEVICE_PROP, null) == null && propReader.getPropertyOrDefault(LENOVO_SERIES_PROP, null) == null && propReader.getPropertyOrDefault(LENOVO_SIGNALBARS_PROP, null) == null);
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isMiui() {
        return isMiuiRom();
    }

    public boolean isMiuiRom() {
        try {
            return !(propReader.getPropertyOrDefault(MIUI_VERSION_CODE_PROP, null) == null && propReader.getPropertyOrDefault(MIUI_VERSION_NAME_PROP, null) == null && propReader.getPropertyOrDefault(MIUI_STORAGE_PROP, null) == null);
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isDisplayVersionAtLeast36() {
        if (isOtherPlatformB()) {
            try {
                // Takes the characters at indexes 3 and 4 of Build.DISPLAY: for "ABC37X" that is
                // "37", which gives true. A shorter string or non-digits throw and are caught,
                // giving false. This runs only when isOtherPlatformB returns true.
                String num = Build.DISPLAY.substring(3, 5);
                return Integer.valueOf(num).intValue() >= 36;
            } catch (Exception e) {
            }
        }
        return false;
    }

    public boolean isVivoRom() {
        try {
            return !(propReader.getPropertyOrDefault(VIVO_ROM_VERSION_PROP, null) == null && propReader.getPropertyOrDefault(VIVO_HARDWARE_VERSION_PROP, null) == null);
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isYunos() {
        return isYunosRom();
    }

    public boolean isYunosRom() {
        try {
            return !(propReader.getPropertyOrDefault(YUNOS_VERSION_PROP, null) == null);
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isYunosOnly() {
        // A device for which hasSmartBar is true is excluded even when its YUNOS keys are present.
        if (isSmartBarDevice()) {
            return false;
        }
        return isYunosDevice();
    }

    public boolean isYunosDevice() {
        try {
            // Unlike isYunosRom, which reads only YUNOS_VERSION_PROP, this also accepts
            // YUNOS_MODEL_PROP on its own.
            return !(propReader.getPropertyOrDefault(YUNOS_VERSION_PROP, null) == null && propReader.getPropertyOrDefault(YUNOS_MODEL_PROP, null) == null);
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isUnsupportedRom() {
        if (isCpy71()) {
        }
        return false;
    }


    public boolean isGionee() {
        return isGioneeRom();
    }

    public static boolean isOppo() {
        return isOppoRom();
    }


    public boolean isLetv() {
        return isLetvRom();
    }

    public boolean isLenovo() {
        return isLenovoRom();
    }

    public boolean isLenovoA3910() {
        // This has no catch, so it reports false while propReader is not loaded. The property value
        // is searched for inside the model name, so a partial value such as "A3910" also matches.
        final String model = propReader == null ? null : propReader.getPropertyOrDefault(LENOVO_SERIES_PROP, null);
        return model != null && LENOVO_A3910_MODEL.contains(model);
    }

    public boolean isSupportedPlatform() {
        if (isStubRom()) {
            return false;
        }
        return isOtherPlatformB();
    }

    public boolean isOtherPlatformA() {
        return false;
    }


    public boolean isVivo() {
        return isVivoRom();
    }

    public String getGioneeModel() {
        final String model = propReader == null ? null : propReader.getPropertyOrDefault(GIONEE_EXT_MODEL_PROP, null);
        // An absent or empty value gives "" rather than null; any other value is upper-cased with
        // the default locale, e.g. "ab12" becomes "AB12".
        return !TextUtils.isEmpty(model) ? model.toUpperCase(Locale.getDefault()) : "";
    }


    public String getProductDevice() {
        return propReader == null ? null : propReader.getPropertyOrDefault(PRODUCT_DEVICE_PROP, null);
    }

    public boolean isM623C() {
        return isM623CDevice();
    }

    public boolean isM623CDevice() {
        final String device = getProductDevice();
        // This is a substring test: the device value is searched for inside M623C_MODEL, so "M623"
        // also matches, not only the exact name.
        return device != null ? M623C_MODEL.contains(device) : false;
    }

    public boolean isCpy71() {
        return isCpy71Device();
    }

    public boolean isCpy71Device() {
        final String device = getProductDevice();
        // CPY71_MODELS is one comma-joined string searched with contains, so a device of "Y72-921"
        // matches, and so does a fragment such as "Y7" or one that spans a comma.
        return device != null ? CPY71_MODELS.contains(device) : false;
    }


    public boolean isYulong() {
        try {
            return !(propReader.getPropertyOrDefault(YULONG_HARDWARE_PROP, null) == null && propReader.getPropertyOrDefault(YULONG_SOFTWARE_PROP, null) == null);
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isNomi3() {
        return isNomi3Mini();
    }

    public boolean isNomi3Mini() {
        final String moel = propReader == null ? null : propReader.getPropertyOrDefault(PRODUCT_NAME_PROP, null);
        if (moel != null) {
            // Exact, case-sensitive comparison, unlike the substring tests used for other models.
            return moel.equals(NOMI3_MINI_MODEL);
        }
        return false;
    }

    public boolean isEmui() {
        return isEmuiRom();
    }

    public boolean isHwThemeOne() {
        final String hwTheme = propReader == null ? null : propReader.getPropertyOrDefault(HW_THEME_PROP, null);
        if (hwTheme != null) {
            // Matches only the exact value "1"; isHwThemeTwo does the same for "2".
            return hwTheme.equals("1");
        }
        return false;
    }

    public boolean isHwThemeTwo() {
        final String hwTheme = propReader == null ? null : propReader.getPropertyOrDefault(HW_THEME_PROP, null);
        if (hwTheme != null) {
            return hwTheme.equals("2");
        }
        return false;
    }

    public boolean isEmuiRom() {
        try {
            // Any of the four keys counts; only all four missing, or a null propReader, gives
            // false.
            return !(
                    propReader.getPropertyOrDefault(EMUI_VERSION_PROP, null) == null &&
                            propReader.getPropertyOrDefault(HUAWEI_SW_VER_PROP, null) == null &&
                            propReader.getPropertyOrDefault(HW_EMUI_API_LEVEL_PROP, null) == null &&
                            propReader.getPropertyOrDefault(HW_SYSTEM_VERSION_PROP, null) == null
            );
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isFlymeOs5Plus() {
        try {
            // If Build declares hasSmartBar, the digit at index 9 of Build.DISPLAY is read, and a
            // value of 5 or above gives true. A shorter string or a non-digit there throws and
            // lands in the catch below, just as a missing method does.
            Method method = Build.class.getMethod("hasSmartBar");
            if (method != null) {
                String num = Build.DISPLAY.substring(9, 10);
                return Integer.valueOf(num).intValue() >= 5;
            }
        } catch (Exception e) {
            // This fallback needs the FLYME_SETUPWIZARD_PROP key. All non-digits are removed, so
            // "V6.2.1A" leaves "621", and its leading 6 gives true.
            if (propReader != null && propReader.getPropertyOrDefault(FLYME_SETUPWIZARD_PROP, null) != null) {
                // first digit of the display id is the Flyme major version
                String displayId = Build.DISPLAY;
                Pattern pattern = Pattern.compile("[^0-9]");
                Matcher matcher = pattern.matcher(displayId);
                String string = matcher.replaceAll("").trim();
                if (!TextUtils.isEmpty(string)) {
                    if (Integer.valueOf(string.substring(0, 1)).intValue() >= 5) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Created lazily by getInstance and never reset.
     */
    private static PhoneSystemUtils instance;
}
