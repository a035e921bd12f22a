/*
 * Mutable holder for a start, control and end point. The no-argument form creates three fresh
 * points at the origin. The other form keeps the caller's PointF objects, so getters return and
 * setters change those same instances.
 */
package com.lansosdk.aex.layer;

import android.graphics.PointF;

public final class PointTriple {
    private final PointF startPoint;
    private final PointF controlPoint;
    private final PointF endPoint;

    public PointTriple() {
        startPoint = new PointF();
        controlPoint = new PointF();
        endPoint = new PointF();
    }

    public PointTriple(PointF sp, PointF cp, PointF ep) {
        startPoint = sp;
        controlPoint = cp;
        endPoint = ep;
    }


    public final PointF getStartPoint() {
        return startPoint;
    }

    public final void setStartPoint(float x, float y) {
        startPoint.set(x, y);
    }

    public final PointF getControlPoint() {
        return controlPoint;
    }

    public final void setControlPoint(float cx, float cy) {
        controlPoint.set(cx, cy);
    }

    public final PointF getEndPoint() {
        return endPoint;
    }

    public final void setEndPoint(float x, float y) {
        endPoint.set(x, y);
    }

}
