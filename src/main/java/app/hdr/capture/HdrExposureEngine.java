/*
 * Computes HDR bracket exposure offsets from luma statistics of the latest preview frame and, when
 * dumping is switched on, writes text logs and a JPEG of that frame. setFrame scans each incoming
 * NV21 frame into pending statistics; startCapture freezes them into the cur fields, hands them
 * with the AE parameters to the exposure calculator, and stamps the shot with a timestamp that
 * names every dump file. updateEv then picks the EV for the mid, positive or negative bracket from
 * the frozen statistics and the AE compensation range. selectController and setAeCompensationRange
 * must run first, because the other methods read the controller and the range bounds. All state
 * lives in one lazily created shared instance.
 */
package app.hdr.capture;

import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Environment;
import android.util.Range;

import camera.exposure.AbstractExposureCalculator;
import camera.exposure.CalculatorFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HdrExposureEngine {

    private static final String TAG = "HDRExpEngine";

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly constructed
     * instance to another thread.
     */
    private static volatile HdrExposureEngine instance = null;
    // EV+ default
    private int positiveEv = -1;

    // EV- default
    private int negativeEv = -1;

    /**
     * Live value, overwritten by every setFrame call; the cur copy beside it is taken only in
     * startCapture, so EV math and logs see the statistics as they were at capture time.
     */
    private float highlightPercent;
    private float curHighlightPercent;

    private int currentEv = 0;

    private float lowlightPercent;
    private float curLowlightPercent;

    private int frameMeanLuma;
    private int curMeanLuma;

    private int sceneMode;
    private int sceneDetectMode;
    private int height;
    private int width;
    private byte[] yuvData;

    /**
     * Frame from the latest setFrame; startCapture promotes it to yuvData, which saveYuvPreview
     * encodes.
     */
    private int pendingHeight;
    private int pendingWidth;
    private byte[] pendingYuv;
    /**
     * Dump paths are built as directory plus timestamp with no separator added, so any directory
     * given to setDumpDirectory needs a trailing slash.
     */
    private String dumpDirectory = Environment.getExternalStorageDirectory().getPath()
            + "/hdr/";
    private boolean faceDetected;
    /**
     * Set only by setDumpDirectory: true when an entry named "dump" exists inside the dump
     * directory at that moment.
     */
    private boolean dumpEnabled;
    private String captureTimestamp;

    /**
     * Bounds of the AE compensation range, zero until setAeCompensationRange is called; they clamp
     * both EV+ and EV-.
     */
    private int aeUpperRange;
    private int aeLowerRange;
    private AbstractExposureCalculator controller;
    private long exposureTime;
    private int sensitivity;
    private int rawSensitivityBoost;

    /**
     * Writes a summary of the bracket EVs and frozen statistics to the bare output path; I/O
     * errors are printed, not thrown.
     */
    private void writeStatusFile() {
        FileOutputStream mPoutputStream = null;
        try {
            mPoutputStream = new FileOutputStream(getOutputPath());
            mPoutputStream.write(("mMinExposure: " + negativeEv + "\r\n").getBytes());
            mPoutputStream.write(("mMidExposure: " + HdrConfig.midExposureLevel + "\r\n").getBytes());
            mPoutputStream.write(("mMaxExposure: " + positiveEv + "\r\n").getBytes());
            mPoutputStream.write(("mCurMeanLuma: " + curMeanLuma + "\r\n").getBytes());
            mPoutputStream.write(("mLowlightPercent: " + curLowlightPercent + "\r\n").getBytes());
            mPoutputStream.write(("mHighlightPercent: " + curHighlightPercent + "\r\n").getBytes());
            mPoutputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mPoutputStream != null) {
                try {
                    mPoutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Wraps I/O failures in RuntimeException, so a failed dump write propagates out of updateEv.
     */
    private static void writeBytes(String filepath, byte[] datas) {
        FileOutputStream output;
        try {
            output = new FileOutputStream(filepath);
        } catch (IOException e) {
            throw new RuntimeException("Unable to create output file " + filepath, e);
        }
        try {
            output.write(datas);
            output.close();
        } catch (IOException e32) {
            throw new RuntimeException("failed writing data to file " + filepath, e32);
        }
    }

    /**
     * With isCapture true the log also reads the calculator's results, so the controller must
     * already have computed the exposure.
     */
    private void writeEvLog(String fExt, boolean isCapture) {
        StringBuilder logInfo = new StringBuilder();
        logInfo.append("mCurEV: " + currentEv);
        logInfo.append("\r\n");
        if (isCapture) {
            //expTime, iso
            logInfo.append("exposureTime:" + exposureTime);
            logInfo.append("\r\n");
            logInfo.append("sensitivity:" + sensitivity);
            logInfo.append("\r\n");
            logInfo.append("postRawSensitivityBoost:" + rawSensitivityBoost);
            logInfo.append("\r\n");
            logInfo.append("result_ExpTime:" + getResultExposureTime());
            logInfo.append("\r\n");
            logInfo.append("result_Sensitity:" + getResultSensitivity());
            logInfo.append("\r\n");
        }
        logInfo.append("meanLuma:" + curMeanLuma).append("\r\n")
                .append("hightlightPercent:" + curHighlightPercent).append("\r\n")
                .append("lowlightPercent:" + curLowlightPercent).append("\r\n")
                .append("sceneDetectMode:" + sceneDetectMode).append("\r\n")
                .append("hasFace:" + this.faceDetected).append("\r\n");
        writeBytes(getOutputPath() + fExt,
                logInfo.toString().getBytes());
    }

    public static HdrExposureEngine getInstance() {
        if (instance == null) {
            synchronized (HdrExposureEngine.class) {
                if (instance == null) {
                    instance = new HdrExposureEngine();
                }
            }
        }
        return instance;
    }

    private HdrExposureEngine() {
    }

    /**
     * Calculate EV+
     *
     * @return EV+
     */
    private int computePositiveEv() {
        // aeUpperRange EV+max
        int value = HdrConfig.maxExposureLevel > 0 ? HdrConfig.maxExposureLevel : aeUpperRange / 2;

        // Brighter scenes shrink EV+ and darker ones grow it. Example: maxExposureLevel -1 and
        // aeUpperRange 12 give base 6; curMeanLuma 90 adds 2, giving 8, which lies inside [0, 12]
        // and is kept.
        if (curMeanLuma > 160) {
            value -= 5;
        } else if (curMeanLuma > 140) {
            value -= 3;
        } else if (curMeanLuma > 128) {
            value--;
        } else if (curMeanLuma > 100) {
            value += 0;
        } else if (curMeanLuma > 80) {
            value += 2;
        } else if (curMeanLuma > 60) {
            value += 4;
        } else {
            value += 6;
        }

        // Capture mode 1 skips the luma adjustment and uses the configured level directly; it is
        // still clamped, so a level of -1 becomes 0.
        if (HdrConfig.captureMode == 1) {
            value = HdrConfig.maxExposureLevel;
        }
        positiveEv = Math.max(value, 0);

        // range (0, aeUpperRange)
        positiveEv = Math.min(positiveEv, aeUpperRange);
        return positiveEv;
    }

    private int getMidExposure() {
        return HdrConfig.midExposureLevel;
    }

    /**
     * Calculate EV-
     *
     * @return EV-
     */
    private int computeNegativeEv() {
        // aeLowerRange EV-min
        int value = HdrConfig.minExposureLevel >= 0 ? aeLowerRange / 2 : HdrConfig.minExposureLevel;

        // high light control
        if (curHighlightPercent > 0.06F) {
            // More clipped highlights push EV- further down. Example: minExposureLevel -1 starts
            // at -1; curHighlightPercent 0.05 subtracts 3, giving -4, and with aeLowerRange -12
            // the result stays -4.
            value = value - 4;
        } else if (curHighlightPercent > 0.04F) {
            value = value - 3;
        } else if (curHighlightPercent > 0.02F) {
            value = value - 2;
        } else if (curHighlightPercent > 0.01F) {
            value -= 1;
        }

        // A value of exactly zero returns the full lower bound instead; negativeEv is not updated
        // on this path.
        if (value == 0) {
            return aeLowerRange;
        }
        // Clamped so EV- never goes below the AE lower bound.
        negativeEv = Math.max(value, aeLowerRange);
        return negativeEv;
    }

    /**
     * Must run before startCapture, updateEv with output, or any getResult call, since all of them
     * use the controller.
     */
    public void selectController(boolean isFrontMode) {
        controller = isFrontMode ? CalculatorFactory.createFrontCalculator() :
                CalculatorFactory.createCalculator();
    }

    /**
     * Encodes the frame frozen by startCapture (format 17 is NV21) as a quality-100 JPEG named
     * after the capture timestamp; does nothing before the first startCapture.
     */
    public void saveYuvPreview() {
        if (this.yuvData == null || this.width == 0 || this.height == 0) {
            return;
        }
        YuvImage yuvImage = new YuvImage(this.yuvData, 17, this.width, this.height, null);
        FileOutputStream outputPreview = null;
        try {
            outputPreview = new FileOutputStream(
                    new File(this.dumpDirectory + this.captureTimestamp + "_preview.jpg"));
            yuvImage.compressToJpeg(new Rect(0, 0, this.width, this.height), 100, outputPreview);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (outputPreview != null) {
                try {
                    outputPreview.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public float getCurHighlightPercent() {
        return curHighlightPercent;
    }

    /**
     * Shared prefix for dump files; writeEvLog appends a suffix such as "_EV+.txt".
     */
    public String getOutputPath() {
        return this.dumpDirectory + this.captureTimestamp;
    }

    public String getCaptureTimestamp() {
        return this.captureTimestamp;
    }

    public int getCurrentEv() {
        return this.currentEv;
    }

    /**
     * Valid only after the controller has computed an exposure.
     */
    public long getResultExposureTime() {
        return controller.getResultExpTime();
    }

    public int getResultSensitivity() {
        return controller.getResultSensitivity();
    }

    public int getResultEv() {
        return controller.getResultGain();
    }

    public boolean isFaceDetected() {
        return faceDetected;
    }

    /**
     * Synchronized with startCapture so a frame and its statistics are never swapped halfway. Only
     * the Y plane is scanned: NV21 holds w*h luma bytes plus w*h/2 chroma, so two thirds of the
     * length, e.g. 307200 of 460800 bytes for 640x480.
     */
    public synchronized void setFrame(byte[] nv21, int width, int height) {
        this.pendingYuv = nv21;
        this.pendingWidth = width;
        this.pendingHeight = height;

        int totalPixels = nv21.length * 2 / 3;

        int aeHighlightCnt = 0;
        int aeLowlightCnt = 0;

        int totalLuma = 0;
        for (int i = 0; i < totalPixels; ++i) {
            // Luma 254 or above counts as highlight, below 48 as lowlight.
            if ((nv21[i] & 0xff) >= 0xfe)
                aeHighlightCnt++;

            if ((nv21[i] & 0xff) < 0x30)
                aeLowlightCnt++;

            totalLuma += nv21[i] & 0xff;
        }
        // Percentages are fractions from 0 to 1; a buffer shorter than two bytes gives zero
        // pixels, and the integer mean then throws ArithmeticException.
        this.highlightPercent = 1.0f * aeHighlightCnt / totalPixels;
        this.lowlightPercent = 1.0f * aeLowlightCnt / totalPixels;
        this.frameMeanLuma = totalLuma / totalPixels;
    }

    public boolean isDumpEnabled() {
        return this.dumpEnabled;
    }

    /**
     * Updates the current EV for the given EV direction.
     *
     * @param ev       target EV index: positive, zero or negative
     * @param isOutput whether to compute the calculator's exposure and include the capture parameters in the dump.
     */
    public void updateEv(int ev, boolean isOutput) {
        // Only the sign of ev selects the bracket; the calculator receives ev unchanged.
        if (ev == 0) {
            currentEv = getMidExposure();
        } else if (ev > 0) {
            currentEv = computePositiveEv();
        } else {
            currentEv = computeNegativeEv();
        }
        if (isOutput) {
            controller.computeExposure(ev);
        }

        // Each bracket writes its own log, so the three brackets of one shot land in three files
        // sharing one timestamp.
        if (this.dumpEnabled) {
            if (ev > 0) {
                writeEvLog("_EV+.txt", isOutput);
            } else if (ev < 0) {
                writeEvLog("_EV-.txt", isOutput);
            } else {
                writeEvLog("_EV.txt", isOutput);
            }
        }
    }

    /**
     * Sets AE compensation range.
     *
     * @param aeRange AE compensation range
     */
    public void setAeCompensationRange(Range<Integer> aeRange) {
        String str = "setAECompensationRange = " + aeRange;

        // The range values are unboxed here, so a null range or bound throws.
        aeUpperRange = aeRange.getUpper();
        aeLowerRange = aeRange.getLower();
    }

    public void setDumpDirectory(String filePath) {
        this.dumpDirectory = filePath;
        this.dumpEnabled = new File(this.dumpDirectory + "dump").exists();
        String str = "setDumpFilePath" + filePath + ", mIsDumpFile = " + this.dumpEnabled;
    }

    /**
     * Freezes the pending frame and statistics for this shot, so later setFrame calls don't change
     * the EVs or dumps.
     */
    public synchronized void startCapture(long expTime, int iso, int boost, boolean hasFace) {
        this.exposureTime = expTime;
        this.sensitivity = iso;
        this.rawSensitivityBoost = boost;
        this.curLowlightPercent = this.lowlightPercent;
        this.curHighlightPercent = this.highlightPercent;
        this.curMeanLuma = this.frameMeanLuma;
        this.sceneDetectMode = this.sceneMode;
        // Inside this synchronized method the live statistics passed to the calculator equal the
        // cur copies just taken.
        this.faceDetected = hasFace;
        // Inputs: AE parameters, live statistics and face status.
        controller.setInputs(expTime, iso, boost, lowlightPercent, highlightPercent,
                frameMeanLuma, hasFace);

        // Timestamp at one-second resolution; two captures within the same second share a prefix
        // and overwrite each other's dumps.
        long time = System.currentTimeMillis();
        Date now = new Date(time);

        SimpleDateFormat format = new SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.US);

        this.captureTimestamp = format.format(now);
        String str = "startCapture mCurHighlightPercent = " + this.curHighlightPercent
                + "     mCurMeanLuma = " + this.curMeanLuma;

        // Promotes the pending frame so saveYuvPreview writes the image these statistics came
        // from.
        this.yuvData = this.pendingYuv;
        this.width = this.pendingWidth;
        this.height = this.pendingHeight;
    }
}
