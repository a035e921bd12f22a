/*
 * Read-only holder for one background category. The outer object has an id, a name, a display
 * order and a list of Configs items. Each item has a title, a remark, thumbnail and detail image
 * URLs, a pick type and a data type.
 */
package com.seldeno.lansongvideoedit.net.entity;

import java.io.Serializable;
import java.util.List;

public class BackGroundEntity implements Serializable{

    private static final long serialVersionUID = -758720018172016943L;
    private int id;
    private String name;
    private int displayOrder;
    private java.util.List<Configs> configs;

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show in this object;
     * it may be null if no list was set.
     */
    public List<Configs> getConfigs() {
        return configs;
    }

    public String getName() {
        return name;
    }



    /**
     * Static nested class, so an item exists without an outer instance; only title, the two image
     * URLs and data type can be read back.
     */
    public static class Configs {

        private int id;
        private String title;
        private String remark;
        private String thumbImgUrl;
        private String detailImgUrl;
        private int pickType;
        private int dataType;

        public int getDataType() {
            return dataType;
        }

        public String getDetailImgUrl() {
            return detailImgUrl;
        }

        public String getThumbImgUrl() {
            return thumbImgUrl;
        }

        public String getTitle() {
            return title;
        }

    }


}
