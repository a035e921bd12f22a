/*
 * Keeps one shared engine that measures brightness in NV21 preview frames, chooses how the next
 * night shot should be captured, and passes the exposure of each capture to an exposure
 * calculator. onPreviewFrame updates the live statistics and nextCaptureType. startCapture copies
 * those statistics into the "current" fields, picks an HDR+ step from the selected profile by
 * digital gain, stamps a timestamp and keeps the last preview frame. applyEvStep and
 * applyEvCompensation then drive the calculator from that snapshot. When dump mode is on, they
 * write text reports named by the timestamp, so startCapture must run before them and before
 * saveCapturePreview.
 */
package com.syronix.android.lowlight;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.camera2.params.Face;
import android.os.Environment;

import com.syronix.android.lowlight.exposure.CalculatorFactory;
import com.syronix.android.lowlight.exposure.ExposureCalculatorBase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NightShotEngine {

    private static final String TAG = "NightShotExpEngine";

    /**
     * Marked volatile so the double-checked locking in getInstance never lets another thread see a
     * reference to a partly built engine.
     */
    private static volatile NightShotEngine instance = null;

    private HdrPlusConfig captureProfiles;

    /**
     * Group index chosen by the caller; startCapture compares it with HdrPlusGroup.getGroupIndex
     * to find the active profile.
     */
    private int profileId;

    /**
     * Cached group. It is searched for again only when it is null or its index no longer equals
     * profileId.
     */
    private HdrPlusConfig.HdrPlusGroup currentProfile = null;

    private IsoBeanList exposureController;

    private NightShotConfig.CaptureType currentCaptureType
            = NightShotConfig.CaptureType.LOWLIGHT_HDR;

    /**
     * Set by every preview frame and copied into currentCaptureType by startCapture, so a capture
     * uses the type decided by the last frame before it.
     */
    private NightShotConfig.CaptureType nextCaptureType = NightShotConfig.CaptureType.LOWLIGHT_HDR;

    private long exposureTime;

    private int sensitivity;

    private int postRawSensitivityBoost;

    private Face[] faces;

    /**
     * Fields without "current" are live per-frame fractions (0 to 1) or means (0 to 255). Their
     * "current"/"hist" twins are frozen by startCapture and read by the EV methods and the
     * reports.
     */
    private double lowlightPercent = 0d;

    private double currentLowlightPercent = 0d;

    /**
     * Defaults to 100 until the first startCapture copies in a measured mean.
     */
    private double histLowLightMeanY = 100;

    private double lowLightMeanY = 100;

    private double highlightPercent = 0d;

    private double currentHighlightPercent = 0d;

    /**
     * Fraction of luma samples at or above highLight255Thr; startCapture freezes it into
     * currentHighlight255Percent.
     */
    private double highlightPercentAlt = 0d;

    private double currentHighlight255Percent = 0d;
    private double highlightPure255Percent = 0d;
    private double currentHighlightPure255Percent = 0d;

    private double highLightMeanY = 100;
    private double histHighLightMeanY = 100;
    private double meanY = 100;
    private double currentMeanHistY = 0;

    // 当前分组的步级序列
    private List<HdrPlusConfig.HdrPlusParams> stepList;

    // 当前选中的步级
    private HdrPlusConfig.HdrPlusParams currentStep = null;

    /**
     * Formatted as yyyyMMdd_HHmmss and used as the prefix of every dump file name; it is null
     * until the first startCapture.
     */
    private String captureTimestamp;

    // 过程文件输出目录
    private String dumpDirectory
            = Environment.getExternalStorageDirectory().getPath() + "/night/";

    // 标记是否在过程存储模式
    private boolean dumpEnabled;

    /**
     * The latest frame and the frame seen at the last startCapture; the arrays themselves are
     * stored, not copies.
     */
    private byte[] previewData;
    private byte[] lastPreviewData;

    private int previewWidth;
    private int previewHeight;

    private int lastPreviewWidth;
    private int lastPreviewHeight;

    /**
     * Receives the capture parameters and statistics and produces the result exposure, gain and EV
     * values read by the getters.
     */
    private ExposureCalculatorBase exposureStats;

    private NightShotEngine() {
        exposureStats = CalculatorFactory.create();
    }

    /**
     * Opens the file without append, so an existing file is overwritten. Open and write failures
     * are rethrown as RuntimeException, so a dump failure ends applyEvStep or applyEvCompensation
     * with an exception.
     */
    public static void writeBytes(String filePath, byte[] data) {
        FileOutputStream fOutputStream = null;
        try {
            fOutputStream = new FileOutputStream(filePath);
        } catch (FileNotFoundException e1) {
            throw new RuntimeException("Unable to create output file " + filePath, e1);
        }

        try {
            fOutputStream.write(data);
            fOutputStream.close();
        } catch (IOException ioe) {
            throw new RuntimeException("failed writing data to file " + filePath, ioe);
        }
    }

    /**
     * Builds a report of key:value lines separated by CRLF, mixing snapshot fields, calculator
     * results and config thresholds. Times use integer division by 1000, e.g. 33333333 becomes
     * 33333. Keys keep their spelling because they appear verbatim in dump files.
     */
    private String describeState() {
        StringBuilder infoBuilder = new StringBuilder();
        infoBuilder.append("exposureTime:" + (exposureTime / 1000));
        infoBuilder.append("\r\n");

        infoBuilder.append("sensitivity:" + sensitivity);
        infoBuilder.append("\r\n");

        infoBuilder.append("postRawSensitivityBoost:" + postRawSensitivityBoost);
        infoBuilder.append("\r\n");

        infoBuilder.append("result_ExpTime:" + (getResultExposureTime() / 1000));
        infoBuilder.append("\r\n");
        infoBuilder.append("result_Sensitity:" + getResultSensitivity());
        infoBuilder.append("\r\n");
        infoBuilder.append("result_DGain:" + getDigitalGain());
        infoBuilder.append("\r\n");

        infoBuilder.append("result_Times:" + getResultTimes());
        infoBuilder.append("\r\n");

        infoBuilder.append("currentHightlightPercent:" + currentHighlightPercent);
        infoBuilder.append("\r\n");
        infoBuilder.append("currentHightlight255Percent:" + currentHighlight255Percent);
        infoBuilder.append("\r\n");
        infoBuilder.append("highLight255RealPercentAlgo:" + NightShotConfig.highLight255RealPercentAlgo);
        infoBuilder.append("\r\n");

        infoBuilder.append("currentLowlightPercent:" + currentLowlightPercent);
        infoBuilder.append("\r\n");
        infoBuilder.append("histHighLightMeanY:" + histHighLightMeanY);
        infoBuilder.append("\r\n");
        infoBuilder.append("highLighYtaget:" + NightShotConfig.highLightYtarget);
        infoBuilder.append("\r\n");
        infoBuilder.append("histLowLightMeanY:" + histLowLightMeanY);
        infoBuilder.append("\r\n");
        infoBuilder.append("lowLighYtaget:" + NightShotConfig.lowLightYtarget);
        infoBuilder.append("\r\n");

        infoBuilder.append("currentMeanHistY:" + currentMeanHistY);
        infoBuilder.append("\r\n");
        infoBuilder.append("Ytarget:" + NightShotConfig.yTarget);
        infoBuilder.append("\r\n");

        infoBuilder.append("currentCaptureType:" + currentCaptureType);
        infoBuilder.append("\r\n");
        infoBuilder.append("hasFace:" + (this.faces != null && this.faces.length > 0));
        infoBuilder.append("\r\n");
        infoBuilder.append("currentHightlightpure255Percent:" + currentHighlightPure255Percent);
        infoBuilder.append("\r\n");

        return infoBuilder.toString();
    }

    /**
     * Adds the low-light snapshot and the matching IsoBean thresholds when pos is positive, the
     * highlight ones when it is negative, and neither at zero.
     */
    private String describeEvStep(IsoBeanList.IsoBean isoBean, double pos) {
        StringBuilder infoBuilder = new StringBuilder();
        infoBuilder.append("currentCaptureType:" + currentCaptureType);
        infoBuilder.append("\r\n");

        infoBuilder.append("exposureTime:" + (exposureTime / 1000));
        infoBuilder.append("\r\n");

        infoBuilder.append("sensitivity:" + sensitivity);
        infoBuilder.append("\r\n");

        infoBuilder.append("postRawSensitivityBoost:" + postRawSensitivityBoost);
        infoBuilder.append("\r\n");

        infoBuilder.append("result_EV:" + getResultEv());
        infoBuilder.append("\r\n");

        infoBuilder.append("currentMeanHistY:" + currentMeanHistY);
        infoBuilder.append("\r\n");
        infoBuilder.append("Ytarget:" + NightShotConfig.yTarget);
        infoBuilder.append("\r\n");
        infoBuilder.append("currentHightlight255Percent:" + currentHighlight255Percent);
        infoBuilder.append("\r\n");

        if (pos > 0) {
            infoBuilder.append("currentLowlightPercent:" + currentLowlightPercent);
            infoBuilder.append("\r\n");
            infoBuilder.append("histLowLightMeanY:" + histLowLightMeanY);
            infoBuilder.append("\r\n");
            infoBuilder.append("isoBeanLowlightPercent:" + isoBean.getLowLightPercent());
            infoBuilder.append("\r\n");
            infoBuilder.append("isoBeanLowlightMeanY:" + isoBean.getLowLightMeanY());
            infoBuilder.append("\r\n");
        } else if (pos < 0) {
            infoBuilder.append("currentHightlightPercent:" + currentHighlightPercent);
            infoBuilder.append("\r\n");
            infoBuilder.append("histHighLightMeanY:" + histHighLightMeanY);
            infoBuilder.append("\r\n");
            infoBuilder.append("isoBeanHightlightPercent:" + isoBean.getHighLightPercent());
            infoBuilder.append("\r\n");
            infoBuilder.append("isoBeanHighLightMeanY:" + isoBean.getHighLightMeanY());
            infoBuilder.append("\r\n");
        }

        return infoBuilder.toString();
    }

    /**
     * 获取单实例
     *
     * @return NightShotEngine实例
     */
    public static NightShotEngine getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building an engine.
        if (instance == null) {
            synchronized (NightShotEngine.class) {
                if (instance == null) {
                    instance = new NightShotEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Only forwards to the calculator; the engine's own exposureTime field, used in the reports,
     * is set only by startCapture.
     */
    public void setExposureTime(long exposureTime) {
        this.exposureStats.setExpTime(exposureTime);
    }

    public void setSensitivity(int sensitivity) {
        this.exposureStats.setSensitivity(sensitivity);
    }

    /**
     * Must run after at least one onPreviewFrame, or the snapshots keep their defaults and
     * captureType stays LOWLIGHT_HDR. It is synchronized with onPreviewFrame so a frame cannot
     * change the statistics halfway through the copy.
     */
    public synchronized void startCapture(long exposureTime, int sensitivity,
                                          int postRawSensitivityBoost, Face[] faces) {
        String logInfo = null;
        this.exposureTime = exposureTime;
        this.sensitivity = sensitivity;
        this.postRawSensitivityBoost = postRawSensitivityBoost;
        // The calculator gets the live statistics from the most recent frame, before they are
        // copied into the current fields below.
        this.exposureStats.setParameters(exposureTime, sensitivity, postRawSensitivityBoost,
                lowlightPercent, lowLightMeanY, highlightPercent,
                highLightMeanY, meanY, highlightPercentAlt, highlightPure255Percent);
        this.faces = faces;
        this.exposureStats.setFaces(faces);

        // Integer math, e.g. sensitivity 800 with boost 150 gives 1200; 801 with 99 gives
        // 79299/100 = 792.
        int dgain = sensitivity * postRawSensitivityBoost / 100;
        currentStep = null;
        if (this.captureProfiles != null) {
            // The group is looked up only when the selected id changed or none is cached. stepList
            // is replaced only when a group was found.
            if (currentProfile == null
                    || currentProfile.getGroupIndex() != this.profileId) {
                for (HdrPlusConfig.HdrPlusGroup profile : this.captureProfiles.getGroups()) {
                    if (this.profileId != profile.getGroupIndex()) {
                        continue;
                    }
                    currentProfile = profile;
                    break;
                }
                if (currentProfile != null) {
                    stepList = currentProfile.getParams();
                }

                if (stepList != null) {
                    for (int i = 0; i < stepList.size(); i++) {
                        logInfo = stepList.get(i).toString();
                    }
                }
            }

            // Picks the first step whose ISO is at least dgain, or the last step when none is.
            // With ISO 400, 800 and 1600, dgain 1200 gives 1600 and dgain 3000 also gives 1600. An
            // empty list leaves currentStep null.
            if (stepList != null) {
                for (int i = 0; i < stepList.size(); i++) {
                    currentStep = stepList.get(i);
                    if (dgain <= currentStep.getIso()) {
                        break;
                    }
                }
            }
        }

        if (currentStep != null) {
            logInfo = "startCapture:" + currentStep.toString();
        }
        long timestamp = System.currentTimeMillis();
        Date date = new Date(timestamp);
        // Locale.US keeps the digits ASCII, so file names do not depend on the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        captureTimestamp = sdf.format(date);

        // Promotes the type decided by the last preview frame; later frames only change
        // nextCaptureType until the next capture.
        currentCaptureType = nextCaptureType;

        currentLowlightPercent = lowlightPercent;
        histLowLightMeanY = lowLightMeanY;

        currentHighlightPercent = highlightPercent;
        currentHighlight255Percent = highlightPercentAlt;
        currentHighlightPure255Percent = highlightPure255Percent;
        histHighLightMeanY = highLightMeanY;

        currentMeanHistY = meanY;

        logInfo = "startCapture currentHightlight255Percent = " + currentHighlight255Percent
                + "    currentHightlightpure255Percent = " + currentHighlightPure255Percent;

        logInfo = "startCapture lowlightPercent = " + lowlightPercent
                + "     histHightlightPercent = " + highlightPercent;

        logInfo = "startCapture previewData = " + (previewData == null) + "    "
                + previewWidth + "x" + previewHeight;

        // Keeps the frame seen at capture time so saveCapturePreview writes that frame even after
        // newer frames arrive.
        this.lastPreviewData = this.previewData;
        this.lastPreviewWidth = this.previewWidth;
        this.lastPreviewHeight = this.previewHeight;
    }

    /**
     * Encodes the kept frame as a quality-100 JPEG named <timestamp>_preview.jpg. It returns
     * without writing when no frame or size was kept, and it prints a missing directory instead of
     * throwing.
     */
    public void saveCapturePreview() {
        if (lastPreviewData == null || lastPreviewWidth == 0 || lastPreviewHeight==0) {
            return;
        }
        YuvImage image = new YuvImage(lastPreviewData,
                ImageFormat.NV21,
                lastPreviewWidth, lastPreviewHeight,
                null);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(dumpDirectory + captureTimestamp + "_preview.jpg"));
            image.compressToJpeg(new Rect(0, 0, lastPreviewWidth, lastPreviewHeight),
                    100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int getProfileId() {
        return profileId;
    }

    public NightShotConfig.CaptureType getCaptureType() {
        return currentCaptureType;
    }

    /**
     * Prefix for this capture's dump files; callers append a suffix such as _preview.jpg.
     */
    public String getDumpPath() {
        return dumpDirectory + captureTimestamp;
    }

    public String getTimestamp() {
        return captureTimestamp;
    }

    public HdrPlusConfig.HdrPlusParams getCurrentStep() {
        return currentStep;
    }

    public int getDigitalGain() {
        return exposureStats.getDGain();
    }

    public int getResultEv() {
        return exposureStats.getSensitivityBase();
    }

    public long getResultExposureTime() {
        return exposureStats.getExpTime();
    }

    public int getResultSensitivity() {
        return exposureStats.getSensitivity();
    }

    public double getResultTimes() {
        return exposureStats.getTimes();
    }

    public boolean hasFace() {
        return this.faces != null && this.faces.length > 0;
    }

    public boolean isDumpEnabled() {
        return this.dumpEnabled;
    }

    /**
     * Only the first two thirds of the buffer are read. NV21 holds width*height luma bytes plus
     * half that again of chroma, so this is the Y plane: 640x480 gives 460800 bytes and 307200
     * samples. width and height are only stored, not used in the math. A null array throws; an
     * empty one makes meanY and every fraction NaN (0.0/0).
     */
    public synchronized void onPreviewFrame(byte[] data, int width, int height) {
        this.previewData = data;
        this.previewWidth = width;
        this.previewHeight = height;

        int captureSize = 2 * data.length / 3;
        int highlightCount = 0;
        int highlight255Count = 0;
        int highlightPure255Count = 0;

        int lowlightCount = 0;

        int highLightMeanYCount = 0;
        int lowLightMeanYCount = 0;

        double highLightMeanYSum = 0;
        double lowLightMeanYSum = 0;
        double meanYSum = 0;

        for (int i = 0; i < captureSize; i++) {
            // Masking turns the signed byte into 0 to 255; byte -1 becomes 255.
            int nData = (int) data[i] & 0xff;
            if (nData >= NightShotConfig.histHighLightLevel) {
                highlightCount++;
            }

            if (nData >= NightShotConfig.highLight255Thr) {
                highlight255Count++;
            }

            if (nData < NightShotConfig.histLowLightLevel) {
                lowlightCount++;
            }

            // Counts near-saturated samples (254 and 255) separately from the configurable
            // highLight255Thr count.
            if (nData >= 254) {
                highlightPure255Count++;
            }

            // 高亮Y均值
            if (nData >= NightShotConfig.highLightMeanYthr) {
                highLightMeanYSum += nData;
                highLightMeanYCount++;
            }

            // 低亮Y均值
            if (nData <= NightShotConfig.lowLightMeanYthr) {
                lowLightMeanYSum += nData;
                lowLightMeanYCount++;
            }

            // 总Y均值
            meanYSum += nData;
        }

        // 统计低亮Y平均值
        if (lowLightMeanYCount > 0) {
            // With no samples in range the mean is 0, not NaN, so the reports and capture snapshot
            // get a number.
            lowLightMeanY = lowLightMeanYSum / lowLightMeanYCount;
        } else {
            lowLightMeanY = 0;
        }

        // 统计高亮Y平均值
        if (highLightMeanYCount > 0) {
            highLightMeanY = highLightMeanYSum / highLightMeanYCount;
        } else {
            highLightMeanY = 0;
        }

        // 统计总亮度平均Y
        meanY = meanYSum / captureSize;

        // 统计高光像素比
        highlightPercent = (double) highlightCount / (double) captureSize;
        // 统计高光像素比 >= NightShotConfig.highLight255Thr
        highlightPercentAlt = (double) highlight255Count / (double) captureSize;
        // 统计高光像素比 >= 254
        highlightPure255Percent = (double) highlightPure255Count / (double) captureSize;
        // 统计低光像素比
        lowlightPercent = (double) lowlightCount / (double) captureSize;

        if (this.dumpEnabled) {
            String info = "nightHist lowlightPercent = " + lowlightPercent
                    + "     histHightlightPercent = " + highlightPercent;
        }

        // MFNR_ISP 模式下不判断 hdr
        if (NightShotConfig.NightMode.MFNR_ISP == NightShotConfig.nightMode) {
            // In MFNR_ISP mode HDR is never chosen. Many dark and few bright samples give
            // LOWLIGHT; anything else gives NONE.
            if (highlightPercent < NightShotConfig.histHightLightPercentAlgo
                    && lowlightPercent > NightShotConfig.histLowLightPercentAlgo) {
                nextCaptureType = NightShotConfig.CaptureType.LOWLIGHT;
            } else {
                nextCaptureType = NightShotConfig.CaptureType.NONE;
            }
        } else {
            // Otherwise the result is LOWLIGHT when the scene is mostly dark with few highlights,
            // when the highLight255Thr fraction is below its threshold, or when the mean is above
            // yTarget and that fraction is below the real-percent threshold. Only a bright,
            // highlight-heavy frame gives LOWLIGHT_HDR.
            if (highlightPercent < NightShotConfig.histHightLightPercentAlgo
                    && lowlightPercent > NightShotConfig.histLowLightPercentAlgo) {
                nextCaptureType = NightShotConfig.CaptureType.LOWLIGHT;
            } else if (highlightPercentAlt < NightShotConfig.histHightLight255PercentAlgo) {
                nextCaptureType = NightShotConfig.CaptureType.LOWLIGHT;
            } else if (meanY > NightShotConfig.yTarget
                    && highlightPercentAlt < NightShotConfig.highLight255RealPercentAlgo) {
                nextCaptureType = NightShotConfig.CaptureType.LOWLIGHT;
            } else {
                nextCaptureType = NightShotConfig.CaptureType.LOWLIGHT_HDR;
            }
        }
    }

    /**
     * Uses the capture type frozen by startCapture. In dump mode it writes the full state to the
     * _EV+ or _EV- file, and nothing when pos is 0.
     */
    public boolean applyEvStep(double pos) {
        boolean hdrplus = currentCaptureType == NightShotConfig.CaptureType.LOWLIGHT_HDR;
        boolean ret = this.exposureStats.computeExposure(pos, hdrplus);

        if (this.dumpEnabled) {
            if (pos > 0) {
                writeBytes(dumpDirectory + captureTimestamp + "_EV+.txt", describeState().getBytes());
            } else if (pos < 0) {
                writeBytes(dumpDirectory + captureTimestamp + "_EV-.txt", describeState().getBytes());
            }
        }
        return ret;
    }

    /**
     * Returns false when no controller or entry list is set, or when the list is empty. Otherwise
     * it always returns true after setting the calculator's sensitivity base.
     */
    public boolean applyEvCompensation(double ev) {
        if (this.exposureController == null
                || this.exposureController.getEntries() == null) {
            return false;
        }

        List<IsoBeanList.IsoBean> entries = this.exposureController.getEntries();
        IsoBeanList.IsoBean isoBean = null;
        // Picks the first entry whose value is at least the captured sensitivity, or the last
        // entry when none is. With values 100, 400 and 1600, sensitivity 800 picks 1600. A
        // non-numeric value throws NumberFormatException.
        for (int i = 0; i < entries.size(); i++) {
            isoBean = entries.get(i);
            int isoVal = Integer.valueOf(isoBean.getValue());
            if (this.sensitivity <= isoVal) {
                break;
            }
        }
        boolean ret = false;
        if (isoBean != null) {
            ThresholdConfig threshold = new ThresholdConfig(isoBean.getEvTable());
            // Brightening chooses the alternate threshold, flagged when the captured dark fraction
            // is above the entry's limit or the dark mean is below it. Darkening chooses the
            // primary threshold, flagged by too many or too bright highlights. Zero uses the table
            // count.
            if (ev > 0) {
                boolean ok = (this.currentLowlightPercent > Float.parseFloat(isoBean.getLowLightPercent()))
                        || (this.histLowLightMeanY < Integer.parseInt(isoBean.getLowLightMeanY()));
                exposureStats.setSensitivityBase(threshold.getAltThreshold(ok));
            } else if (ev < 0) {
                boolean ok = (this.currentHighlightPercent > Float.parseFloat(isoBean.getHighLightPercent()))
                        || (this.histHighLightMeanY > Integer.parseInt(isoBean.getHighLightMeanY()));
                exposureStats.setSensitivityBase(threshold.getPrimaryThreshold(ok));
            } else {
                int count = threshold.getCount();
                exposureStats.setSensitivityBase(count);
            }
            ret = true;
            if (this.dumpEnabled) {
                if (ev > 0) {
                    writeBytes(dumpDirectory + captureTimestamp + "_EV+.txt", describeEvStep(isoBean, ev).getBytes());
                } else if (ev < 0) {
                    writeBytes(dumpDirectory + captureTimestamp + "_EV-.txt", describeEvStep(isoBean, ev).getBytes());
                } else {
                    writeBytes(dumpDirectory + captureTimestamp + "_EV0.txt", describeEvStep(isoBean, ev).getBytes());
                }
            }
        }
        return ret;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    /**
     * The file name is appended directly, so the directory must end with a separator, as the
     * default "/night/" does. Dump mode is on only if a file named "dump" exists there when this
     * is called; it is not checked again.
     */
    public void setDumpDirectory(String dumpDirectory) {
        this.dumpDirectory = dumpDirectory;

        // 校验当前是dump模式(检测指定位置是否存在特定文件)
        File file = new File(this.dumpDirectory + "dump");
        this.dumpEnabled = file.exists();
        String logInfo = "setDumpFilePath" + dumpDirectory + ", mIsDumpFile = " + this.dumpEnabled;
    }

    public void setExposureController(IsoBeanList exposureController) {
        this.exposureController = exposureController;
    }

    public void setCaptureProfiles(HdrPlusConfig captureProfiles) {
        this.captureProfiles = captureProfiles;
    }

    /**
     * Forwards the value to the calculator's digital-gain setter, which getDigitalGain reads back.
     */
    public void setIsoMin(int base) {
        this.exposureStats.setDGain(base);
    }

    /**
     * Sets the calculator's sensitivity base, the value getResultEv returns. A later
     * applyEvCompensation call overwrites it.
     */
    public void setIsoMax(int base) {
        this.exposureStats.setSensitivityBase(base);
    }
}
