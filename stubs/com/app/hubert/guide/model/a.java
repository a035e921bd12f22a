// Stand-in for NewbieGuide 2.x: GuidePage under the app's minified name model.a. D = newInstance,
// r/s/p = addHighLightWithOptions (view + shape, view, RectF), G = setEverywhereCancelable,
// I = setLayoutRes(layout, clickToDismissIds...), J = setOnLayoutInflatedListener.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class a {
    public final List<HighLight> highLights = new ArrayList<>();
    public boolean everywhereCancelable = true;
    public int layoutResId;
    public int[] clickToDismissIds;
    public int backgroundColor = 0xb2000000;
    public OnLayoutInflatedListener onLayoutInflatedListener;

    public static a D() {
        return new a();
    }

    public a r(View view, HighLight.Shape shape, b options) {
        return addHighLight(view, shape, 0, 0, options);
    }

    public a s(View view, b options) {
        return addHighLight(view, HighLight.Shape.RECTANGLE, 0, 0, options);
    }

    public a p(RectF rectF, b options) {
        highLights.add(new Highlights.OfRectF(rectF, HighLight.Shape.RECTANGLE, 0, options));
        return this;
    }

    public a addHighLight(View view, HighLight.Shape shape, int round, int padding, b options) {
        highLights.add(new Highlights.OfView(view, shape, round, padding, options));
        return this;
    }

    public a G(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public a I(int layoutResId, int... clickToDismissIds) {
        this.layoutResId = layoutResId;
        this.clickToDismissIds = clickToDismissIds;
        return this;
    }

    public a J(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }
}
