/*
 * Plain holder of text content, colour, size, font, index, rotation angle and top-left position.
 */
package com.seldeno.lansongvideoedit.bean;

public class TextSettingBean {

    public int color;

    public String text;

    public float textSize;

    public String font;

    public int index;

    public float rotationAngle;

    public int top;

    public int left;
}
