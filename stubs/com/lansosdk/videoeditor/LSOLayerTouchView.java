package com.lansosdk.videoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lansosdk.box.ILayerInterface;
import com.lansosdk.box.LSOLayer;

/**
 * Stand-in for LSOLayerTouchView of the LanSong video SDK (com.lansosdk, commercial, not served): the touch overlay over the editor's player. It keeps the
 * player and the selected layer and moves/rotates that layer when told (updatePos, updateRotate);
 * a plain stand-in draws no selection frame and reads no gestures itself.
 */
public class LSOLayerTouchView extends FrameLayout {

    public interface OnLayerTouchListener {
        void onLayerSelected(ILayerInterface layer);

        void onLayerDeleted(ILayerInterface layer);

        void onTouchOutSide();

        void onLayerMove(ILayerInterface clip, float x, float y);

        void onLayerScaleRotate(ILayerInterface clip, float scale, float preRotate, float rotate);

        void onLayerTouchUp();

        void onLayerMirror(ILayerInterface lsoLayer);
    }

    private LSOEditPlayer player;
    private LSOLayer layer;
    private boolean touchEnable = true;
    private boolean disableSelectLine;
    private OnLayerTouchListener listener;

    public LSOLayerTouchView(Context context) {
        super(context);
    }

    public LSOLayerTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchPlayer(LSOEditPlayer player) {
        this.player = player;
    }

    public void setLayer(LSOEditPlayer player, LSOLayer layer) {
        this.player = player;
        this.layer = layer;
        if (listener != null && layer != null) listener.onLayerSelected(layer);
    }

    public LSOLayer getLayer() {
        return layer;
    }

    public void clearAllLayers() {
        layer = null;
    }

    public void setTouchEnable(boolean enable) {
        this.touchEnable = enable;
    }

    public void setDisableSelectLine(boolean disable) {
        this.disableSelectLine = disable;
    }

    /** Moves the selected layer by the given offset in view pixels. */
    public void updatePos(float dx, float dy) {
        if (layer == null) return;
        layer.setPosition(layer.getPositionX() + dx, layer.getPositionY() + dy);
    }

    public void updateRotate(float rotation) {
        if (layer != null) layer.setRotation(rotation);
    }

    public void setOnLayerTouchListener(OnLayerTouchListener listener) {
        this.listener = listener;
    }
}
