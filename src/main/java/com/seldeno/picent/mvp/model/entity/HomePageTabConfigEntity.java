/*
 * Read-only configuration: a scheme name in way and an ordered list of entries, each with a name,
 * an icon URL, an action string and a red dot flag. There are no setters, and config stays null if
 * it is never filled, so callers must check it before iterating.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：首页功能入口配置（也用于常驻通知栏的快捷工具），way 为配置方案
 */
public class HomePageTabConfigEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String way;
    private List<ConfigBean> config;

    public String getWay() {
        return way;
    }

    public List<ConfigBean> getConfig() {
        return config;
    }

    public static class ConfigBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;            // 功能名
        private String iconUrl;         // 图标
        private String operationParam;  // 点击后执行的消息（同推送消息格式）
        private boolean redDotReminder; // 是否显示红点

        public String getName() {
            return name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getOperationParam() {
            return operationParam;
        }

        public boolean isRedDotReminder() {
            return redDotReminder;
        }
    }
}
