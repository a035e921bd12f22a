package com.lansosdk.videoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.lansosdk.box.ILayerInterface;
import com.lansosdk.box.LSOLayer;

/**
 * Stand-in for LSOLayerTouchView of the LanSong video SDK (com.lansosdk, commercial, not served): the touch overlay over the editor's player. It keeps the
 * player and the selected layer and moves/rotates that layer when told (updatePos, updateRotate).
 * A touch on the selected layer's box selects it (onLayerSelected), elsewhere it selects the clip the player
 * shows; without one it is a touch outside. Lifting the finger ends the touch. A plain stand-in draws no selection frame.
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || listener == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            LSOLayer touched = layer != null && layer.getTouchEnable() && onLayer(event.getX(), event.getY()) ? layer : shownClip();
            if (touched != null) {
                listener.onLayerSelected(touched);
            } else {
                listener.onTouchOutSide();
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            listener.onLayerTouchUp();
        }
        return true;
    }

    /** The player's clip at its current time (clips fill the composition), or null. */
    private LSOLayer shownClip() {
        if (player == null) return null;
        for (LSOLayer clip : player.getAllConcatLayers()) {
            long start = clip.getStartTimeOfComp();
            if (player.getCurrentTimeUs() >= start && player.getCurrentTimeUs() < start + clip.getDisplayDurationUs()) return clip;
        }
        return null;
    }

    /** Whether the view point lies in the layer's box (its centre and scaled size, composition to view pixels). */
    private boolean onLayer(float x, float y) {
        float scale = player == null || player.getCompWidth() <= 0 ? 1f : player.getViewWidth() / (float) player.getCompWidth();
        float halfWidth = layer.getScaleWidth() * scale / 2;
        float halfHeight = layer.getScaleHeight() * scale / 2;
        return Math.abs(x - layer.getPositionX() * scale) <= halfWidth && Math.abs(y - layer.getPositionY() * scale) <= halfHeight;
    }

    public void setOnLayerTouchListener(OnLayerTouchListener listener) {
        this.listener = listener;
    }
}
