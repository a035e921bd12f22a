// Stand-in for the unidentified com.system_compat.SafeGLSurfaceView: a GLSurfaceView whose
// onPause/onResume may be called before a renderer is set (a plain GLSurfaceView throws then).
package com.system_compat;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class SafeGLSurfaceView extends GLSurfaceView {

    private boolean hasRenderer;

    public SafeGLSurfaceView(Context context) {
        super(context);
    }

    public SafeGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setRenderer(Renderer renderer) {
        super.setRenderer(renderer);
        hasRenderer = true;
    }

    @Override
    public void onPause() {
        if (hasRenderer) {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        if (hasRenderer) {
            super.onResume();
        }
    }
}
