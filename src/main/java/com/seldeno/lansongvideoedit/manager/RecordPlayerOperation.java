/*
 * Holds what is recorded while a video is previewed, in a form fastjson can write to and read from
 * JSON: the preview window size, a list of recorded layer operations and a list of element layers.
 * The JSONField annotations fix each key name and the output order width, height, layerOperations,
 * elementLayers. Both lists start empty rather than null, but their setters store whatever list is
 * passed, null included. ElementLayer is a non-static inner class, so each instance is tied to an
 * enclosing RecordPlayerOperation.
 */
package com.seldeno.lansongvideoedit.manager;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:视频预览的时候的操作,都记录在这里
 */
public class RecordPlayerOperation {


    /**
     * The ordinal values 1 to 4 decide the field order in the serialized JSON, with width written
     * first.
     */
    @JSONField(name = "width", ordinal = 1)
    int width;//预览窗口的宽
    @JSONField(name = "height", ordinal =2)
    int height;//预览窗口的高
    @JSONField(name = "layerOperations", ordinal = 3)
    List<RecordLayerOperation> layerOperations = new ArrayList<RecordLayerOperation>();
    @JSONField(name = "elementLayers", ordinal = 4)
    List<ElementLayer> elementLayers = new ArrayList<>();


    /**
     * Returns the stored list itself, not a copy, so anything a caller adds or removes changes
     * this object and its later JSON.
     */
    public List<ElementLayer> getElementLayers() {
        return elementLayers;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns the live list, like getElementLayers, so callers can record operations by adding to
     * it directly.
     */
    public List<RecordLayerOperation> getLayerOperations() {
        return layerOperations;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Replaces the whole list reference; passing null drops the empty default list.
     */
    public void setElementLayers(List<ElementLayer> elementLayers) {
        this.elementLayers = elementLayers;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLayerOperations(List<RecordLayerOperation> layerOperations) {
        this.layerOperations = layerOperations;
    }

    public void setWidth(int width) {
        this.width = width;
    }


    /**
     * Prints only the two lists, one per line; width and height are not part of the text.
     */
    @Override
    public String toString() {
        return "RecordPlayerOperation{" +
                "\n, layerOperations=" + layerOperations +
                "\n, elementLayers=" + elementLayers +
                "\n}";
    }

      //每层有个id,相当于自己定义了一个ID
    //再有操作时候,要指定这个id.
    class ElementLayer extends LayerAttribute {
        /**
         * Each element combines the attributes inherited from LayerAttribute with its own type,
         * id, text styling and effect paths; id starts as an empty string, never null, until setId
         * changes it.
         */
        String elementType;//类型
        String id = "";//对应LSOLayer的ID号
        String effectPath;

        /**
         * Text styling defaults: transparency 0 and every colour 0xffffffff, which in ARGB is
         * fully opaque white.
         */
        int textTransparency =0; //文字的透明度
        int textColor=0xffffffff;//文字的颜色,ARGB格式的。
        int textBorderColor=0xffffffff;//字边界颜色
        float textBorderSize=0.0f;//字边界大小.默认为 0 ，不显示。
        int textBackgroundColor=0xffffffff;//文字背景色,ARGB格式的
        int   textShaderColor=0xffffffff;//阴影文字的颜色,ARGB格式的


        /**
         * An MV effect is given by two paths, a colour track and a mask, the same pair TotalLayer
         * keeps as colorPath and maskPath.
         */
        String mvEffectColorPath;
        String mvEffectMaskPath;
        //文字的内容
        String textContent;


        /**
         * Leaves every field at its declared default; as an inner class it can only be created
         * through an enclosing RecordPlayerOperation.
         */
        public ElementLayer() {

        }

        public String getEffectPath() {
            return effectPath;
        }

        public String getElementType() {
            return elementType;
        }

        public String getId() {
            return id;
        }

        public String getMvEffectColorPath() {
            return mvEffectColorPath;
        }

        public String getMvEffectMaskPath() {
            return mvEffectMaskPath;
        }

        public int getTextBackgroundColor() {
            return textBackgroundColor;
        }

        public int getTextBorderColor() {
            return textBorderColor;
        }

        public float getTextBorderSize() {
            return textBorderSize;
        }

        public int getTextColor() {
            return textColor;
        }

        public String getTextContent() {
            return textContent;
        }

        public int getTextShaderColor() {
            return textShaderColor;
        }

        public int getTextTransparency() {
            return textTransparency;
        }

        public void setEffectPath(String effectPath) {
            this.effectPath = effectPath;
        }

        public void setElementType(String elementType) {
            this.elementType = elementType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMvEffectColorPath(String mvEffectColorPath) {
            this.mvEffectColorPath = mvEffectColorPath;
        }

        public void setMvEffectMaskPath(String mvEffectMaskPath) {
            this.mvEffectMaskPath = mvEffectMaskPath;
        }

        public void setTextBackgroundColor(int textBackgroundColor) {
            this.textBackgroundColor = textBackgroundColor;
        }

        public void setTextBorderColor(int textBorderColor) {
            this.textBorderColor = textBorderColor;
        }

        public void setTextBorderSize(float textBorderSize) {
            this.textBorderSize = textBorderSize;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setTextContent(String textContent) {
            this.textContent = textContent;
        }

        public void setTextShaderColor(int textShaderColor) {
            this.textShaderColor = textShaderColor;
        }

        public void setTextTransparency(int textTransparency) {
            this.textTransparency = textTransparency;
        }

        @Override
        public String toString() {
            // Prints the type and id plus the fields inherited from LayerAttribute (order, path,
            // filter percentages, animations, geometry, crop and cut times); the text styling and
            // MV paths declared in this class are not printed, and animationIn and animationOut
            // appear under the labels animationInPath and animationOutPath.
            return "ElementLayer{" +
                    "\nelementType='" + elementType + '\'' +
                    "\n, id=" + id +
                    "\n, order=" + order +
                    "\n, path='" + path + '\'' +
                    "\n, filterPosition=" + filterPosition +
                    "\n, brightnessPercent2X=" + brightnessPercent2X +
                    "\n, contrastFilterPercent2X=" + contrastFilterPercent2X +
                    "\n, saturationFilterPercent2X=" + saturationFilterPercent2X +
                    "\n, sharpFilterPercent2X=" + sharpFilterPercent2X +
                    "\n, whiteBalanceFilterPercent2X=" + whiteBalanceFilterPercent2X +
                    "\n, hueFilterPercent2X=" + hueFilterPercent2X +
                    "\n, exposurePercent2X=" + exposurePercent2X +
                    "\n, opacityPercent=" + opacityPercent +
                    "\n, beauty=" + beauty +
                    "\n, volume=" + volume +
                    "\n, animationInPath='" + animationIn + '\'' +
                    "\n, animationOutPath='" + animationOut + '\'' +
                    "\n, animationGroups=" + animationGroups +
                    "\n, rotate=" + rotate +
                    "\n, width=" + width +
                    "\n, height=" + height +
                    "\n, centerPosition=" + centerPosition +
                    "\n, hasHorizontalFlip=" + hasHorizontalFlip +
                    "\n, hasVerticalFlip=" + hasVerticalFlip +
                    "\n, hasCropped=" + hasCropped +
                    "\n, cropLeft=" + cropLeft +
                    "\n, cropTop=" + cropTop +
                    "\n, cropWidth=" + cropWidth +
                    "\n, cropHeight=" + cropHeight +
                    "\n, cutStartTimeUs=" + cutStartTimeUs +
                    "\n, cutEndTimeUs=" + cutEndTimeUs +
                    "\n}";
        }
    }





}
