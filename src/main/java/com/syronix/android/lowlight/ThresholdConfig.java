/*
 * Parses five comma-separated integers and, depending on whether the camera is the primary one,
 * returns one threshold from each stored pair.
 */
package com.syronix.android.lowlight;

public class ThresholdConfig {
    private int [] altThresholds = {0, 0};
    private int [] primaryThresholds = {0, 0};
    private int [] countValue = {0};

    /**
     * Expects five comma-separated integers: two primary thresholds, a count, two alt thresholds.
     */
    public ThresholdConfig(String config) {
        // Needs at least five fields: fewer throw ArrayIndexOutOfBoundsException, and text with
        // spaces such as " 5" throws NumberFormatException. Any extra fields are ignored.
        String[] values = config.split(",");
        primaryThresholds[0] = Integer.valueOf(values[0]);
        primaryThresholds[1] = Integer.valueOf(values[1]);
        countValue[0] = Integer.valueOf(values[2]);
        altThresholds[0] = Integer.valueOf(values[3]);
        altThresholds[1] = Integer.valueOf(values[4]);
    }

    public int getPrimaryThreshold(boolean isPrimaryCamera){
        return isPrimaryCamera ? primaryThresholds[NightShotConfig.DEFAULT_MODE] : primaryThresholds[NightShotConfig.ALT_MODE];
    }

    /**
     * The pairing is reversed from getPrimaryThreshold. For "10,20,3,40,50" a primary camera gets
     * primary 10 and alt 50, while the other camera gets primary 20 and alt 40.
     */
    public int getAltThreshold(boolean isPrimaryCamera){
        return isPrimaryCamera ? altThresholds[NightShotConfig.ALT_MODE] : altThresholds[NightShotConfig.DEFAULT_MODE];
    }

    public int getCount() {
        return countValue[0];
    }

}
