/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.seldeno.lansongvideoedit.bean;

public class CurvedSpeedBean {
}
