package com.lansosdk.box;

/**
 * Stand-in for LSOLayerPosition of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class LSOLayerPosition {

    public static Object LEFT_TOP; /*?type*/

    public static Object TOP; /*?type*/

    public static Object RIGHT_TOP; /*?type*/

    public static Object LEFT; /*?type*/

    public static Object CENTER; /*?type*/

    public static Object RIGHT; /*?type*/

    public static Object LEFT_BOTTOM; /*?type*/

    public static Object BOTTOM; /*?type*/

    public static Object RIGHT_BOTTOM; /*?type*/
}
