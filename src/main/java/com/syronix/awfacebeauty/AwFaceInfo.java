package com.syronix.awfacebeauty;

/**
 * One detected face as the beauty engine takes it: its landmark points (x, y pairs), their count,
 * the size of the image they belong to and the gender flag.
 */
public class AwFaceInfo {
    public int gender;
    public int pointItemCount;
    public float[] facePoints;
    public int imgWidth;
    public int imgHeight;
}
