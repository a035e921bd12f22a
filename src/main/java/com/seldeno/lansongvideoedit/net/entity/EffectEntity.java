/*
 * Read-only holder for one effect category: a named, ordered list of Configs items. Each item has
 * a title, image URLs, a pick type and a data type, and also a template file URL.
 */
package com.seldeno.lansongvideoedit.net.entity;

import java.io.Serializable;
import java.util.List;

public class EffectEntity implements Serializable{

    private static final long serialVersionUID = 1693451140877652787L;
    private int id;
    private String name;
    private int displayOrder;
    private java.util.List<Configs> configs;

    /**
     * Returns the stored list itself, not a copy; null when no list was set.
     */
    public List<Configs> getConfigs() {
        return configs;
    }

    public String getName() {
        return name;
    }



    public static class Configs {

        private int id;
        private String title;
        private String remark;
        private String thumbImgUrl;
        private String detailImgUrl;
        /**
         * Extra per-item file location, read through getTemplateFileUrl, beside the thumbnail and
         * detail image URLs.
         */
        private String templateFileUrl;
        private int pickType;
        private int dataType;

        public int getDataType() {
            return dataType;
        }

        public String getDetailImgUrl() {
            return detailImgUrl;
        }

        public String getTemplateFileUrl() {
            return templateFileUrl;
        }

        public String getThumbImgUrl() {
            return thumbImgUrl;
        }

        public String getTitle() {
            return title;
        }


    }


}
