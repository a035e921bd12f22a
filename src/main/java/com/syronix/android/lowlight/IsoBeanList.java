/*
 * Holds a list of entries that each keep six values as raw strings: a value, an EV table, and
 * low-light and high-light percent and mean-Y figures. Nothing is parsed or checked here, so
 * whoever reads the getters must turn the text into numbers.
 */
package com.syronix.android.lowlight;

import java.util.List;

public class IsoBeanList {

    /**
     * Null until setEntries runs. The constructor sets it to null explicitly, so there is no
     * empty-list default and readers must check for null.
     */
    private List<IsoBean> entries;

    public List<IsoBean> getEntries() {
        return entries;
    }

    public IsoBeanList() {
        entries = null;
    }

    public void setEntries(List<IsoBean> entries) {
        this.entries = entries;
    }


    public static class IsoBean {

        /**
         * Every field starts null and keeps whatever text is assigned, including empty or
         * non-numeric strings.
         */
        private String value;
        private String evTable;
        private String lowLightPercent;
        private String lowLightMeanY;
        private String highLightPercent;
        private String highLightMeanY;

        public String getEvTable() {
            return evTable;
        }

        public void setEvTable(String evTable) {
            this.evTable = evTable;
        }

        public String getHighLightMeanY() {
            return highLightMeanY;
        }

        public void setHighLightMeanY(String highLightMeanY) {
            this.highLightMeanY = highLightMeanY;
        }

        public String getHighLightPercent() {

            return highLightPercent;
        }

        public void setHighLightPercent(String highLightPercent) {
            this.highLightPercent = highLightPercent;
        }

        public String getLowLightMeanY() {
            return lowLightMeanY;
        }

        public void setLowLightMeanY(String lowLightMeanY) {
            this.lowLightMeanY = lowLightMeanY;
        }

        public String getLowLightPercent() {
            return lowLightPercent;
        }

        public void setLowLightPercent(String lowLightPercent) {
            this.lowLightPercent = lowLightPercent;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Includes all six fields; evTable is printed under the key ev_table.
         */
        @Override
        public String toString() {
            return "IsoBean{, value='" + value + '\'' + ", ev_table='" + evTable +
                    '\'' +", lowlightPercent='" + lowLightPercent + '\'' +
                    ", lowLightMeanY='" + lowLightMeanY + '\'' +
                    ", hightlightPercent='" + highLightPercent + '\'' +
                    ", highLightMeanY='" + highLightMeanY + '\'' +'}';
        }
    }

}
