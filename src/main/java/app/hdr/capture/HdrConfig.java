package app.hdr.capture;

import android.graphics.ImageFormat;
import android.util.Log;
import android.util.Size;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and holds the HDR capture configuration, populated from a
 * JSON blob that tunes exposure, filtering and capture strategy.
 */
public class HdrConfig {

    private static final int LEVEL_LOW = 1;
    private static final int LEVEL_HIGH = 2;

    private static final String TAG = "HDRConfig";
    /**
     * Marks an unset exposure level. computePositiveEv treats any maxExposureLevel not above 0 as
     * unset and starts from half the AE upper range.
     */
    public static final int NOT_SET = -1;

    public static final int MODE_NONE = 0;
    public static final int MODE_ENABLED = 1;

    // Source of the configuration blob.
    public static String configSource;

    public static String productName;
    public static Size photoSize;
    public static int photoFormat = ImageFormat.YUV_420_888;
    public static int templateType = 5;

    /**
     * Stays -1 until setCaptureMode, since loadJson never sets it. A value of 1 makes
     * computePositiveEv take maxExposureLevel as is, ignoring luminance.
     */
    public static int captureMode = -1;

    public static int maskMode;
    public static boolean blurMode;

    private static boolean manualExposure;
    private static boolean manualExposureMin;

    /**
     * These initial values last only until loadJson succeeds. applyJson reads them with no
     * fallback, so an absent key sets them to 0.
     */
    public static Long maxExposure = 290000000l;
    public static Long minExposure = 1666l;
    public static Integer maxSensitivity = 5400;
    public static Integer minSensitivity = 100;
    public static Integer maxDgain = 100;
    public static Integer minDgain = 100;

    // Brighten and darken parameters.
    public static double brightenCoeff = 1.0d;
    /**
     * After a load these come from optDouble with no fallback, so an absent key makes them NaN.
     */
    public static double minBrightenTimes = 2.0d;
    public static double maxBrightenTimes = 4.0d;
    public static double darkenTimes = 2.0d;
    public static double darkenRate = 1.0d;
    public static float lowThreshold = 0.01f;
    public static boolean normalBrighten = false;

    // Exposure label for capture EV-
    public static int minExposureLevel = -1;

    // Exposure label for capture EV0
    public static int midExposureLevel = 0;

    // Exposure label for capture EV+
    public static int maxExposureLevel = -1;

    public static float saturation = 1.0f;

    // Edge mode for each exposure label.
    public static int edgeMode1 = -1;
    public static int edgeMode2 = -1;
    public static int edgeMode3 = -1;

    // Noise-reduction mode for each exposure label.
    public static int noiseMode1 = -1;
    public static int noiseMode2 = -1;
    public static int noiseMode3 = -1;


    // Frame count for each exposure label.
    public static int minNum = 1;

    public static int midNum = 1;

    public static int maxNum = 5;

    // MFNR flag for each exposure label.
    public static boolean minMfnr;

    public static boolean midMfnr;

    public static boolean maxMfnr;

    // Capture the exposure labels in ascending or descending order: true = ascending.
    public static boolean captureOrderAsc = false;

    // Whether face AE is enabled.
    public static boolean faceAeEnabled = true;

    public static boolean mtkMfnrEnabled = false;
    public static boolean softMfnrEnabled = false;
    public static int hdrNrLevel = 0;
    public static boolean hdrNrEnabled;
    public static boolean hdrDgEnabled;
    public static String filterName = null;

    public static void setConfigSource(String source) {
        configSource = source;
    }

    public static void setCaptureMode(int captureMode) {
        HdrConfig.captureMode = captureMode;
    }

    public static void setFilterName(String filterName) {
        HdrConfig.filterName = filterName;
    }

    /**
     * Load the contents from the provided JSON blob into the
     * HDRConfig class attributes.
     *
     * @param configJsonStrl blob contents
     * @return whether the read was successful.
     */
    public static boolean loadJson(String configJsonStrl) {
        // Null or empty input returns false and leaves every field as it was.
        if (configJsonStrl != null && configJsonStrl.length() > 0) {
            try {
                // Only this constructor can throw JSONException, because applyJson reads through
                // opt* calls. A malformed blob therefore changes no field.
                JSONObject jobject = new JSONObject(configJsonStrl);
                applyJson(jobject);

                String displayString = " mProductName : " + productName;

                return true;
            } catch (JSONException e) {
                Log.e(TAG, "Cannot parse configJsonStrl! Please check format." + e.toString());
            }
        } else {
            Log.e(TAG, "configJsonStr is null.");
        }

        return false;
    }

    /**
     * Key names are matched exactly as written here, including case and spelling. Every field read
     * here is reassigned on each load. An absent key therefore gives the fallback shown, or 0 for
     * optInt/optLong with no fallback, not the previous value. captureMode, filterName and
     * configSource are never touched here.
     */
    private static void applyJson(JSONObject jsonObject) {
        //product name - string
        productName = jsonObject.optString("productName", "");

        //photo size - string
        photoSize = parseSize(jsonObject.optString("photoSize", ""));

        //photo format - int
        photoFormat = jsonObject.optInt("photoForamt", ImageFormat.YUV_420_888);

        //template type - int
        templateType = jsonObject.optInt("tempLateType", 5);

        //mask mode - int
        maskMode = jsonObject.optInt("maskMode", 0);

        //blur mode - boolean
        blurMode = jsonObject.optBoolean("blurMode", false);

        //whether support manual exposure or not - boolean
        manualExposure = jsonObject.optBoolean("manualExp", false);

        //whether support manual minimum exposure or not - boolean
        manualExposureMin = jsonObject.optBoolean("manualExpMin", false);

        //exposure parameter range for manual exposure - long
        maxExposure = jsonObject.optLong("maxExp");
        minExposure = jsonObject.optLong("minExp");

        //sensitivity range - int
        maxSensitivity = jsonObject.optInt("maxSensitity");
        minSensitivity = jsonObject.optInt("minSensitity");

        //digital gain range - int
        maxDgain = jsonObject.optInt("maxDgain");
        minDgain = jsonObject.optInt("minDgain");

        brightenCoeff = jsonObject.optDouble("brightenCoeff", 1.0d);
        // No fallback here, so an absent key yields NaN rather than the initial value.
        minBrightenTimes = jsonObject.optDouble("minBrightenTimes");
        maxBrightenTimes = jsonObject.optDouble("maxBrightenTimes");
        darkenTimes = jsonObject.optDouble("darkenTimes");
        darkenRate = jsonObject.optDouble("darkenRate");
        normalBrighten = jsonObject.optBoolean("normalBrighten", false);

        // An absent MaxExposure stays NOT_SET, so HdrExposureEngine derives EV+ from the AE
        // compensation range.
        maxExposureLevel = jsonObject.optInt("MaxExposure", NOT_SET);
        midExposureLevel = jsonObject.optInt("MidExposure", 0);
        minExposureLevel = jsonObject.optInt("MinExposure", NOT_SET);
        saturation = (float) jsonObject.optDouble("saturation", 1.0d);
        // The field initialisers hold -1, but once a blob is loaded an absent key gives 2.
        edgeMode1 = jsonObject.optInt("edgeMode1", 2);
        edgeMode2 = jsonObject.optInt("edgeMode2", 2);
        edgeMode3 = jsonObject.optInt("edgeMode3", 2);
        noiseMode1 = jsonObject.optInt("noiseMode1", 2);
        noiseMode2 = jsonObject.optInt("noiseMode2", 2);
        noiseMode3 = jsonObject.optInt("noiseMode3", 2);
        minNum = jsonObject.optInt("minNum", 1);
        midNum = jsonObject.optInt("midNum", 1);
        maxNum = jsonObject.optInt("maxNum", 5);
        minMfnr = jsonObject.optBoolean("minMfnr", false);
        midMfnr = jsonObject.optBoolean("midMfnr", false);
        maxMfnr = jsonObject.optBoolean("maxMfnr", false);

        // Whether to capture the exposure labels in ascending order.
        captureOrderAsc = jsonObject.optBoolean("CAPTURE_ORDER_ASCE", false);

        // Whether to enable face AE.
        faceAeEnabled = jsonObject.optBoolean("FACE_AE_ENABLE", true);

        // Whether MTK MFNR is enabled.
        mtkMfnrEnabled = jsonObject.optBoolean("MTK_MFNR_ENABLE", false);

        // Whether software MFNR is enabled.
        softMfnrEnabled = jsonObject.optBoolean("SOFT_MFNR_ENABLE", false);

        // HDR noise-reduction level.
        hdrNrLevel = jsonObject.optInt("HDR_NR_LEVEL", 0);

        // Whether HDR noise reduction is enabled.
        hdrNrEnabled = jsonObject.optBoolean("HDR_NR_ENABLE", false);

        // Whether HDR digital gain is enabled.
        hdrDgEnabled = jsonObject.optBoolean("HDR_DG_ENABLE", false);
    }

    public static String getConfigSource() {
        return configSource;
    }

    public static boolean isBlurMode() {
        return blurMode;
    }

    public static int getCaptureMode() {
        return captureMode;
    }

    public static boolean isCaptureOrderAsc() {
        return captureOrderAsc;
    }

    public static boolean isFaceAeEnabled() {
        return faceAeEnabled;
    }

    public static String getFilterName() {
        return filterName;
    }

    /**
     * Returns the HDR flag bitmask: 1 for digital gain, 2 for noise reduction.
     */
    public static int getHdrFlags() {
        // Digital gain and noise reduction both enabled gives 1 | 2 = 3.
        int flags = 0;
        if (hdrDgEnabled) {
            flags |= 1;
        }
        if (hdrNrEnabled) {
            flags |= 2;
        }
        return flags;
    }

    public static boolean isManualExposure() {
        return manualExposure;
    }

    public static boolean isManualExposureMin() {
        return manualExposureMin;
    }

    public static int getMaskMode() {
        return maskMode;
    }

    public static int getEdgeMode3() {
        return edgeMode3;
    }

    public static int getMaxNum() {
        return maxNum;
    }

    public static int getNoiseMode3() {
        return noiseMode3;
    }

    public static int getEdgeMode2() {
        return edgeMode2;
    }

    public static int getMidNum() {
        return midNum;
    }

    public static int getNoiseMode2() {
        return noiseMode2;
    }

    public static int getEdgeMode1() {
        return edgeMode1;
    }

    public static int getMinNum() {
        return minNum;
    }

    public static int getNoiseMode1() {
        return noiseMode1;
    }

    public static boolean isMtkMfnrEnabled() {
        return mtkMfnrEnabled;
    }

    public static int getPhotoFormat()
    {
        return photoFormat;
    }

    public static Size getPhotoSize() {
        return photoSize;
    }

    private static Size parseSize(String sizeStr) {
        Size photoSize = null;
        // Splits at the first 'x', so "4000x3000" gives 4000 by 3000. A string without 'x', as
        // when the key is absent, gives null.
        int indexOfx = sizeStr.indexOf('x');
        if (indexOfx != -1) {
            String width = sizeStr.substring(0, indexOfx);
            String height = sizeStr.substring(indexOfx + 1);
            photoSize = new Size(Integer.parseInt(width), Integer.parseInt(height));
        }
        return photoSize;
    }

    public static boolean isSoftMfnrEnabled() {
        return softMfnrEnabled;
    }

    public static int getTemplateType() {
        return templateType;
    }

}
