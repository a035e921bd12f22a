/*
 * Holds the data for an effects screen: a list of effect categories, a title, a main interface
 * name, and a grid of Horizontally entries with its column and row counts. All members are plain
 * getters and setters with no defaults, so any list or string is null when the source omits it.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 封装动画数据
 */
public class EasyEffectsEntity implements Serializable {
    private List<EffectsEntity> specialFunctionCategoryDtoList;//特效分类集
    private String effectFunctionTitle; //特效标题
    private String mainInterfaceName;
    /**
     * Grid entries; the column and row counts below are stored numbers and are not derived from
     * this list's size.
     */
    private List<Horizontally> horizontalVersionList;
    private int horizontallyColumn;//多少列
    private int horizontallyRow;//多少行


    public List<EffectsEntity> getSpecialFunctionCategoryDtoList() {
        return specialFunctionCategoryDtoList;
    }

    public void setSpecialFunctionCategoryDtoList(List<EffectsEntity> specialFunctionCategoryDtoList) {
        this.specialFunctionCategoryDtoList = specialFunctionCategoryDtoList;
    }

    public String getEffectFunctionTitle() {
        return effectFunctionTitle;
    }

    public void setEffectFunctionTitle(String effectFunctionTitle) {
        this.effectFunctionTitle = effectFunctionTitle;
    }

    public List<Horizontally> getHorizontalVersionList() {
        return horizontalVersionList;
    }

    public void setHorizontalVersionList(List<Horizontally> horizontalVersionList) {
        this.horizontalVersionList = horizontalVersionList;
    }

    public int getHorizontallyColumn() {
        return horizontallyColumn;
    }

    public void setHorizontallyColumn(int horizontallyColumn) {
        this.horizontallyColumn = horizontallyColumn;
    }

    public int getHorizontallyRow() {
        return horizontallyRow;
    }

    public void setHorizontallyRow(int horizontallyRow) {
        this.horizontallyRow = horizontallyRow;
    }

    public String getMainInterfaceName() {
        return mainInterfaceName;
    }

    public void setMainInterfaceName(String mainInterfaceName) {
        this.mainInterfaceName = mainInterfaceName;
    }

    /**
     * One grid entry. configurationJson is kept as a raw string and is not parsed here.
     * isInFunction is an int rather than a boolean, and serialNumber and type are plain ints whose
     * meaning comes from the code that reads them.
     */
    public static class Horizontally implements Serializable {

        private String configurationJson;
        private String functionName;
        private int isInFunction;
        private int serialNumber;
        private int type;
        private String url;

        public String getConfigurationJson() {
            return configurationJson;
        }

        public void setConfigurationJson(String configurationJson) {
            this.configurationJson = configurationJson;
        }

        public String getFunctionName() {
            return functionName;
        }

        public void setFunctionName(String functionName) {
            this.functionName = functionName;
        }

        public int getIsInFunction() {
            return isInFunction;
        }

        public void setIsInFunction(int isInFunction) {
            this.isInFunction = isInFunction;
        }

        public int getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(int serialNumber) {
            this.serialNumber = serialNumber;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
