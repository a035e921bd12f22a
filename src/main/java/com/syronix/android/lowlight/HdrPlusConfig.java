/*
 * Holds HDR+ tuning as a list of groups, each with an index and a list of parameter sets. Every
 * setter on the nested types takes text and parses it into a numeric or boolean field, so these
 * objects can be filled from string-valued sources. Bad number text makes the setter throw
 * NumberFormatException. Getters return the stored lists as they are, and a list stays null until
 * its setter runs.
 */
package com.syronix.android.lowlight;

import java.util.List;

public class HdrPlusConfig {
    /**
     * Null until setGroups is called, so callers of getGroups must handle null.
     */
    private List<HdrPlusGroup> groups = null;

    public List<HdrPlusGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<HdrPlusGroup> groups) {
        this.groups = groups;
    }

    public static class HdrPlusGroup {
        private int groupIndex;
        private List<HdrPlusParams> params;

        public int getGroupIndex() {
            return groupIndex;
        }

        /**
         * Parses with Integer.parseInt, so "2" stores 2. "2.0", " 2" or null throws
         * NumberFormatException and leaves the earlier index in place.
         */
        public void setGroupIndex(String group) {
            this.groupIndex = Integer.parseInt(group);
        }

        public List<HdrPlusParams> getParams() {
            return params;
        }

        public void setParams(List<HdrPlusParams> params) {
            this.params = params;
        }

        public HdrPlusGroup() {
            params = null;
        }
    }

    public static class HdrPlusParams {
        /**
         * These defaults apply when a setter is never called: ISO 100, 3 frames, fast mode on and
         * every level zero.
         */
        private int iso = 100;
        private int frameNum = 3;
        private boolean fastMode = true;
        private int nrLevel = 0;
        private int lnrLevel = 0;
        private int tmoLevel = 0;
        private float ceLevel = 0;
        private float spLevel = 0;

        public float getCeLevel() {
            return ceLevel;
        }

        public boolean isFastMode() {
            return fastMode;
        }

        public int getFrameNum() {
            return frameNum;
        }

        public int getIso() {
            return iso;
        }

        public int getLnrLevel() {
            return lnrLevel;
        }

        public int getNrLevel() {
            return nrLevel;
        }

        public float getSpLevel() {
            return spLevel;
        }

        public int getTmoLevel() {
            return tmoLevel;
        }

        public void setCeLevel(String ceLevel) {
            this.ceLevel = Float.parseFloat(ceLevel);
        }

        /**
         * Boolean.parseBoolean gives true only for "true" in any letter case. Any other text,
         * including null, stores false instead of failing.
         */
        public void setFastMode(String fastMode) {
            this.fastMode = Boolean.parseBoolean(fastMode);
        }

        public void setFrameNum(String frameNum) {
            this.frameNum = Integer.parseInt(frameNum);
        }

        public void setIso(String iso) {
            this.iso = Integer.parseInt(iso);
        }

        public void setLnrLevel(String lnrLevel) {
            this.lnrLevel = Integer.parseInt(lnrLevel);
        }

        public void setNrLevel(String nrLevel) {
            this.nrLevel = Integer.parseInt(nrLevel);
        }

        public void setSpLevel(String spLevel) {
            this.spLevel = Float.parseFloat(spLevel);
        }

        public void setTmoLevel(String tmoLevel) {
            this.tmoLevel = Integer.parseInt(tmoLevel);
        }

        /**
         * Reports every field, under the IsoBean label as written.
         */
        @Override
        public String toString() {
            return "IsoBean{" +
                    "iso='" + iso + '\'' +
                    ", frameNum='" + frameNum +  '\'' +
                    ", fastMode='" + fastMode +  '\'' +
                    ", nrLevel='" + nrLevel +  '\'' +
                    ", lnrLevel='" + lnrLevel +  '\'' +
                    ", tmoLevel='" + tmoLevel +  '\'' +
                    ", ceLevel='" + ceLevel +  '\'' +
                    ", spLevel='" + spLevel +  '\'' +
                    '}';
        }
    }
}
