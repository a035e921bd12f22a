/*
 * Keeps process-wide night-shot settings in static fields that any class can read and write.
 * loadConfig parses a JSON text and, through loadFromJson, overwrites nearly every tuning field in
 * one pass. Along the way it turns the mode name into a NightMode and the photo-size text into a
 * Size. Camera identity and geometry are stored separately through the setters at the end, and
 * setCameraCharacteristics also reads the sensor active array. All state is static and
 * unsynchronized, so for every reader the last call to loadConfig or a setter wins.
 */
package com.syronix.android.lowlight;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;
import android.util.Size;

import org.json.JSONException;
import org.json.JSONObject;

public class NightShotConfig {

    /**
     * UNSET is -1, the value the option fields below default to. DEFAULT_MODE and ALT_MODE, 0 and
     * 1, are also used by ThresholdConfig as array indices.
     */
    public static final int UNSET = -1;
    public static final int ALT_MODE = 1;
    public static final int DEFAULT_MODE = 0;
    private static final String TAG = "NightShotConfig";

    public static final String MFNR_ISP_KEY = "mfnr_isp_mode";
    public static final String MFNR_SOFTWARE_KEY = "mfnr_software_mode";
    public static final String HDRPLUS_KEY = "hdrplus_mode";
    public static final String HIGHLIGHT_SUPPRESSION_KEY = "highlight_suppression_mode";
    public static final String MFNR_HDR_KEY = "mfnr_hdr_mode";

    /**
     * Set by loadFromJson from the maskMode key, with -1 when the key is absent. Before any load
     * it is 0, the default for a static int.
     */
    public static int maskMode;

    /**
     * Set by setCameraCharacteristics, together with cropRectangle.
     */
    public static CameraCharacteristics cameraCharacteristics;
    public static boolean useEV;
    public static boolean normalExpFlag;
    /**
     * loadFromJson does not touch customFlag, so it stays false unless code assigns it directly.
     */
    public static boolean customFlag;

    /**
     * Active pixel array of the camera sensor.
     */
    public static Rect cropRectangle;

    /**
     * Set through setActiveRegion or by direct assignment; loading a config leaves it unchanged.
     */
    public static Rect activeRegion;

    public enum NightMode {
        MFNR_ISP,
        MFNR_SOFTWARE,
        HDRPLUS,
        HIGHLIGHT_SUPPRESSION,
        MFNR_HDR,
        NONE
    }

    public enum CaptureType {
        LOWLIGHT_HDR, LOWLIGHT, NONE
    }


    public static Long minExp = 1666L;

    public static Long maxExp = 290_000_000L;

    public static Integer minSensitity = 100;
    public static Integer maxSensitity = 5400;
    public static Integer minDgain = 100;
    public static Integer maxDgain = 100;


    public static int histHighLightLevel = 240;
    public static int histLowLightLevel = 64;
    public static double histHightLightPercentAlgo = 0.005;
    public static double histHightLight255PercentAlgo = -1;
    public static double histLowLightPercentAlgo = 0.900;
    public static double highLight255RealPercentAlgo = 0.03;

    public static boolean qcomMfnr = false;

    /**
     * The option fields from aeMeterMode through sceneMode default to -1 both here and as
     * fallbacks in loadFromJson, so -1 survives a load that omits them.
     */
    public static int aeMeterMode = -1;

    public static int edgeMode = -1;
    public static int noiseReductionMode = -1;
    public static int sharpness = -1;
    public static int saturation = -1;
    public static int contrast = -1;
    public static int sceneMode = -1;

    public static int dGainThr = 100;
    public static int sensitityThr = 399;

    public static double expMultiple = 2.0;
    public static double isoReduce = 2.0;

    public static double highLightYtarget = 60;
    public static double lowLightYtarget = 90;
    public static double yTarget = 90;


    public static double lowLightMeanYthr = 80;
    public static double highLightMeanYthr = 110;

    public static int highLight255Thr = 254;


    public static boolean mfnrMinExpMfb = true;

    public static double hfpsBrightenTimes = 2.0;
    public static double lfpsBrightenTimes = 2.0;

    public static double minBrightenTimes = 1.0;

    public static double darkenTimes = 6;

    public static double darkenRate = 1.5;
    public static double brightenRate = 1.5;

    public static double expIsoRatio = 1.0;

    public static double darkenExpIsoRatio = 1.0;

    public static double lfpsHightlightThr = 0.001;

    public static Long lfpsExptimeThr = 50000000L;

    public static boolean newPolicy = false;

    public static boolean balanceISPExp = true;
    public static boolean balanceISOExp = false;

    public static double dGainReduce = 1.0;

    public static int darkenMinISO = 100;

    public static double lowlightAdaptiveExpThredhold = -1;

    public static double lowlightAdaptiveExpTimes = 2;


    /**
     * NONE until a config names a known mode. parseNightMode maps anything else, including an
     * absent key, back to NONE.
     */
    public static NightMode nightMode = NightMode.NONE;


    public static String productName = null;

    public static boolean hdrplusFastMode = false;

    public static int hdrplusNrLevel = 0;
    public static int hdrplusLnrLevel = 0;
    public static double hdrplusSpLevel = 0;
    public static int hdrplusTmoLevel = 0;
    public static double hdrplusContrastLevel = 0;

    public static int lowlightBrightnessLevel = 0;
    public static int lowlightCnrLevel = 0;
    public static int lowlightLnrLevel = 0;
    public static double lowlightContrastLevel = 0;
    public static double lowlightSharpnessLevel = 0;

    /**
     * Null before loading, and also whenever the configured text lacks a lowercase 'x' or fails to
     * parse, so readers must handle null.
     */
    public static Size photoSize = null;

    /**
     * This default matches the fallback loadFromJson uses when the photoForamt key is absent.
     */
    public static int photoFormat = ImageFormat.YUV_420_888;

    private static String cameraId = null;

    public static String getCameraId() {
        return cameraId;
    }

    private static String physicalCameraId = null;

    public static String getPhysicalCameraId() {
        return physicalCameraId;
    }

    /**
     * Compares case-insensitively against the five key constants, so "HDRPLUS_MODE" maps to
     * HDRPLUS. Null or empty text fails every equalsIgnoreCase test and yields NONE.
     */
    private static NightMode parseNightMode(String nightMode) {
        if (MFNR_ISP_KEY.equalsIgnoreCase(nightMode)) {
            return NightMode.MFNR_ISP;
        } else if (MFNR_SOFTWARE_KEY.equalsIgnoreCase(nightMode)) {
            return NightMode.MFNR_SOFTWARE;
        } else if (HDRPLUS_KEY.equalsIgnoreCase(nightMode)) {
            return NightMode.HDRPLUS;
        } else if (HIGHLIGHT_SUPPRESSION_KEY.equalsIgnoreCase(nightMode)) {
            return NightMode.HIGHLIGHT_SUPPRESSION;
        } else if (MFNR_HDR_KEY.equalsIgnoreCase(nightMode)) {
            return NightMode.MFNR_HDR;
        } else {
            return NightMode.NONE;
        }
    }

    /**
     * Parses a size written as "WIDTHxHEIGHT"; returns null when there is no 'x'.
     */
    private static Size parsePhotoSize(String photoSize) {
        // Only the first 'x' splits, so "4000x3000" gives 4000 by 3000. Text with no lowercase 'x'
        // gives null. An empty or non-numeric side, as in "x3000" or "4x3x2", also gives null.
        int xIndex = photoSize.indexOf('x');
        if (xIndex == -1) {
            return null;
        }
        int width;
        int height;
        try {
            width = Integer.parseInt(photoSize.substring(0, xIndex));
            height = Integer.parseInt(photoSize.substring(xIndex + 1));
        } catch (NumberFormatException e) {
            Log.e(TAG, "Cannot parse photoSize: " + photoSize);
            return null;
        }
        return new Size(width, height);
    }

    /**
     * Assigns fields from the JSON object in one pass, using opt lookups that never throw. A key
     * read without an explicit fallback takes the org.json default when missing: optInt and
     * optLong give 0, and optDouble gives NaN. So an absent maxExp stores 0 and an absent Ytarget
     * stores NaN, replacing the initial values. A key with a fallback, such as highLight255Thr
     * with 254, gets that fallback instead. Some key names differ from their field names, for
     * example ExpMultiple, lowLighYtarget and darken_rate, and the config text must match them
     * exactly.
     */
    private static void loadFromJson(JSONObject jsonObject) {
        useEV = jsonObject.optBoolean("useEV", false);
        normalExpFlag = jsonObject.optBoolean("normalExpFlag", false);

        dGainThr = jsonObject.optInt("dGainThr");

        sensitityThr = jsonObject.optInt("sensitityThr");

        expMultiple = jsonObject.optDouble("ExpMultiple");

        isoReduce = jsonObject.optDouble("ISOReduce");

        histHighLightLevel = jsonObject.optInt("histHighLightLevel");

        histLowLightLevel = jsonObject.optInt("histLowLightLevel");

        histHightLightPercentAlgo = jsonObject.optDouble("histHightLightPercentAlgo");

        histHightLight255PercentAlgo = jsonObject.optDouble("histHightLight255PercentAlgo");

        histLowLightPercentAlgo = jsonObject.optDouble("histLowLightPercentAlgo");

        highLight255RealPercentAlgo = jsonObject.optDouble("highLight255RealPercentAlgo");

        yTarget = jsonObject.optDouble("Ytarget");

        lowLightMeanYthr = jsonObject.optDouble("lowLightMeanYthr");

        highLightMeanYthr = jsonObject.optDouble("highLightMeanYthr");

        lowLightYtarget = jsonObject.optDouble("lowLighYtarget");

        highLightYtarget = jsonObject.optDouble("highLighYtarget");

        highLight255Thr = jsonObject.optInt("highLight255Thr", 254);

        hfpsBrightenTimes = jsonObject.optDouble("HfpsBrightenTimes");

        lfpsBrightenTimes = jsonObject.optDouble("LfpsBrightenTimes");

        minBrightenTimes = jsonObject.optDouble("minBrightenTimes");

        darkenTimes = jsonObject.optDouble("darkenTimes");

        darkenRate = jsonObject.optDouble("darken_rate");

        brightenRate = jsonObject.optDouble("brighten_rate");

        expIsoRatio = jsonObject.optDouble("ExpISO_ratio");

        darkenExpIsoRatio = jsonObject.optDouble("darkenExpISO_ratio");

        lfpsHightlightThr = jsonObject.optDouble("Lfps_HightlightThr");

        // optLong is autoboxed into the Long field, so lfpsExptimeThr is never null after a load,
        // even when the key is absent.
        lfpsExptimeThr = jsonObject.optLong("Lfps_ExptimeThr");

        newPolicy = jsonObject.optBoolean("Newpolicy", false);

        balanceISPExp = jsonObject.optBoolean("balanceISPExp", true);

        balanceISOExp = jsonObject.optBoolean("balanceISOExp", false);

        dGainReduce = jsonObject.optDouble("dGainReduce");

        darkenMinISO = jsonObject.optInt("darkenMinISO");

        maxExp = jsonObject.optLong("maxExp");

        minExp = jsonObject.optLong("minExp");

        maxSensitity = jsonObject.optInt("maxSensitity");

        minSensitity = jsonObject.optInt("minSensitity");

        maxDgain = jsonObject.optInt("maxDgain");

        minDgain = jsonObject.optInt("minDgain");

        qcomMfnr = jsonObject.optBoolean("qcomMfnr", false);

        aeMeterMode = jsonObject.optInt("aeMeterMode", -1);

        edgeMode = jsonObject.optInt("edgeMode", -1);

        noiseReductionMode = jsonObject.optInt("noiseReductionMode", -1);

        sharpness = jsonObject.optInt("sharpness", -1);

        saturation = jsonObject.optInt("saturation", -1);

        contrast = jsonObject.optInt("contrast", -1);

        sceneMode = jsonObject.optInt("sceneMode", -1);

        hdrplusFastMode = jsonObject.optBoolean("HDRPLUS_FAST_MODE", false);

        hdrplusNrLevel = jsonObject.optInt("HDRPLUS_NR_LEVEL", 0);

        hdrplusLnrLevel = jsonObject.optInt("HDRPLUS_LNR_LEVEL", 0);

        hdrplusSpLevel = jsonObject.optDouble("HDRPLUS_SP_LEVEL", 0);

        hdrplusTmoLevel = jsonObject.optInt("HDRPLUS_TMO_LEVEL", 0);

        hdrplusContrastLevel = jsonObject.optDouble("HDRPLUS_CONTRAST_LEVEL", 0);

        lowlightCnrLevel = jsonObject.optInt("LOWLIGHT_CNR_LEVEL", 2);
        lowlightLnrLevel = jsonObject.optInt("LOWLIGHT_LNR_LEVEL", 4);
        lowlightBrightnessLevel = jsonObject.optInt("LOWLIGHT_BRIGHTNESS_LEVEL", 0);
        lowlightContrastLevel = jsonObject.optDouble("LOWLIGHT_CONTRAST_LEVEL", 0.2);
        lowlightSharpnessLevel = jsonObject.optDouble("LOWLIGHT_SHARPNESS_LEVEL", 0.18);

        mfnrMinExpMfb = jsonObject.optBoolean("mfnr_minExp_mfb", true);

        // optString returns an empty string, not null, when the key is absent, so productName is
        // no longer null after any successful load.
        productName = jsonObject.optString("productName");

        nightMode = parseNightMode(jsonObject.optString("NIGHT_MODE"));

        // Passing "" as the fallback keeps null away from parsePhotoSize. Empty text has no 'x',
        // so it gives null.
        photoSize = parsePhotoSize(jsonObject.optString("photoSize", ""));

        photoFormat = jsonObject.optInt("photoForamt", ImageFormat.YUV_420_888);

        lowlightAdaptiveExpThredhold = jsonObject.optDouble("lowlightAdaptiveExpThredhold", -1);

        lowlightAdaptiveExpTimes = jsonObject.optDouble("lowlightAdaptiveExpTimes", 2);

        // The -1 fallback is the same value as UNSET.
        maskMode = jsonObject.optInt("maskMode", -1);

        String summary = " histLowLightPercentAlgo : " + histLowLightPercentAlgo + " histHightLightPercentAlgo : " + histHightLightPercentAlgo + " mProductName : " + productName +
                " mNightMode : " + nightMode;

    }

    /**
     * Parses the JSON configuration string and applies its values.
     * @param cpfContent JSON configuration content
     * @return true if the content was parsed
     */
    public static boolean loadConfig(String cpfContent) {
        // Null or empty text is rejected before parsing: an error is logged, false is returned and
        // no field changes.
        if (cpfContent != null && cpfContent.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(cpfContent);
                loadFromJson(jsonObject);
                String summary = " mProductName : " + productName;
                return true;
            } catch (JSONException e) {
                Log.e(TAG, "Cannot parse customized_camera_preferences.xml! Please check format." + e.toString());
                return false;
            }
        } else {
            Log.e(TAG, "customized_camera_preferences.xml is null.");
            return false;
        }

    }



    /**
     * The id is stored without checks, and getCameraId and getPhysicalCameraId return null until
     * their setters run.
     */
    public static void setCameraId(String mCameraId) {
        cameraId = mCameraId;
    }

    /**
     * A null argument throws NullPointerException at the get call, and by then
     * cameraCharacteristics has already been set to null.
     */
    public static void setCameraCharacteristics(CameraCharacteristics characteristics) {
        cameraCharacteristics = characteristics;
        cropRectangle = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        String summary = "setCameraCharacteristics mCropRectangle = " + cropRectangle;
    }

    public static void setPhysicalCameraId(String mPhysicalCameraId) {
        physicalCameraId = mPhysicalCameraId;
    }

    public static void setActiveRegion(Rect mActiveRegion) {
        activeRegion = mActiveRegion;
    }
}
