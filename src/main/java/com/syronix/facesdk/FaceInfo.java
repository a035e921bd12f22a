/*
 * Plain holder for one detected face: a rectangle, landmarks stored as a flat x,y float array, and
 * int or float arrays for motion, eye state and attributes. The array setters copy their input and
 * ignore null or empty arrays, which leaves the previous value in place. The getters return the
 * stored arrays themselves, not copies. Landmarks can be read back as PointF objects, and a
 * bounding rectangle can be derived from the first 95 landmarks.
 */
package com.syronix.facesdk;

import android.graphics.PointF;
import android.graphics.Rect;

public class FaceInfo {
    public int id = 0;
    public int[] motion_pattern;
    public Rect faceRect = new Rect();
    public float[] points;        //two values for one point, first x, then y
    public int smile;
    /**
     * Starts with two slots; setEyeState replaces it with a copy of any non-empty array, whatever
     * its length.
     */
    public int[] eyeState = new int[2];
    public float[] attrs_3D;
    public int[] attrs;

    public FaceInfo() {
    }

    public int[] getAttrs() {
        return attrs;
    }

    public float[] getAttrs_3D() {
        return attrs_3D;
    }

    public int[] getEyeState() {
        return eyeState;
    }

    public Rect getFaceRect() {
        return faceRect;
    }

    public int[] getMotionPattern() {
        return motion_pattern;
    }

    public PointF[] getPointsArray() {
        if (points == null || points.length <= 0) {
            return null;
        }
        // Integer division pairs the values, so an odd-length array drops its last value: 7 floats
        // give 3 points.
        PointF[] faceMarks = new PointF[points.length / 2];
        for (int i = 0; i < faceMarks.length; i++) {
            faceMarks[i] = new PointF();
            faceMarks[i].x = points[2 * i];
            faceMarks[i].y = points[2 * i + 1];
        }
        return faceMarks;
    }

    public void setAttrs(int[] a) {
        // Null or empty input returns early, keeping the current attrs rather than clearing them.
        if (a == null || a.length <= 0) {
            return;
        }
        attrs = new int[a.length];
        System.arraycopy(a, 0, attrs, 0, a.length);
    }

    public void setAttrs_3D(float[] a) {
        if (a == null || a.length <= 0) {
            return;
        }
        attrs_3D = new float[a.length];
        System.arraycopy(a, 0, attrs_3D, 0, a.length);
    }

    public void setEyeState(int[] a) {
        if (a == null || a.length <= 0) {
            return;
        }
        eyeState = new int[a.length];
        System.arraycopy(a, 0, eyeState, 0, a.length);
    }

    public void setFaceRect(int nLeftTopX, int nLeftTopY, int nWidth, int nHeight) {
        if (faceRect == null) {
            faceRect = new Rect();
        }
        // Turns width and height into right and bottom edges: (10, 20, 30, 40) gives left 10, top
        // 20, right 40, bottom 60.
        faceRect.set(nLeftTopX, nLeftTopY, nLeftTopX + nWidth, nLeftTopY + nHeight);
    }

    public void setMotionPattern(int[] m) {
        if (m == null || m.length <= 0) {
            return;
        }
        motion_pattern = new int[m.length];
        System.arraycopy(m, 0, motion_pattern, 0, m.length);
    }

    public void setPointsArray(PointF[] parray) {
        if (parray == null || parray.length <= 0) {
            return;
        }
        // An existing points array is reused and only allocated when null, so it must already hold
        // at least twice parray.length values.
        if (points == null) {
            points = new float[parray.length * 2];
        }
        for (int i = 0; i < parray.length; i++) {
            points[2 * i] = parray[i].x;
            points[2 * i + 1] = parray[i].y;
        }
    }

    public void setSmile(int nSmile) {
        smile = nSmile;
    }


    /**
     * @param pointData landmark coordinates, x and y interleaved
     * @return face rect or null
     */
    public Rect getFaceRect(float[] pointData) {
        if (null == pointData) {
            return null;
        }
        Rect res = new Rect();
        float top = 0, bottom = 0, left = 0, right = 0;
        float x = 0, y = 0;
        // bounding box of the first 95 landmarks
        for (int i = 0; i < 95; i++) {
            x = pointData[2 * i];
            y = pointData[2 * i + 1];
            if (0 == left || left > x) {
                left = x;
            }
            if (0 == top || top > y) {
                top = y;
            }
            if (0 == right || right < x) {
                right = x;
            }
            if (0 == bottom || bottom < y) {
                bottom = y;
            }
        }

        // The float bounds are truncated toward zero when cast, so 12.8 becomes 12.
        res.top = (int) top;
        res.bottom = (int) bottom;
        res.left = (int) left;
        res.right = (int) right;

        return res;
    }

    public void setPointsArray(float[] a) {
        if (a == null || a.length <= 0) {
            return;
        }
        // Unlike the PointF overload, this always allocates a fresh array of the input's length.
        points = new float[a.length];
        System.arraycopy(a, 0, points, 0, a.length);
    }
}
