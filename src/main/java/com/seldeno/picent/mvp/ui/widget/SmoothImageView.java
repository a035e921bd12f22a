/*
 * A zoomable photo view that animates between its thumbnail's place on screen and full size, and
 * lets the user drag it down to dismiss. transformIn and transformOut compute a translation and
 * scale from the thumbnail rect and the view's screen position, then animate to or from identity;
 * without a usable rect they fade instead. Dragging is handled in dispatchTouchEvent only while
 * one finger is down at minimum zoom and an out-listener is set. The view shrinks as it moves and
 * reports a background alpha. On release it either calls the out-listener or springs back. The
 * status field tracks which of these phases is running.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import uk.co.senab2.photoview2.PhotoView;

/**
 * A zoomable photo that can grow out of its thumbnail's place on screen (transformIn), shrink back
 * into it (transformOut), and be dragged down at its smallest scale to leave: while dragged the
 * background alpha follows the distance, and a drag past the threshold calls the
 * OnTransformOutListener (a shorter one springs back).
 */
public class SmoothImageView extends PhotoView {

    /**
     * Animation length in milliseconds, shared by the transforms and the spring-back.
     */
    public static final int TRANSFORM_DURATION = 300;

    public enum Status {
        STATE_NORMAL, STATE_IN, STATE_OUT, STATE_MOVE
    }

    public interface onTransformListener {
        void onTransformCompleted(Status status);
    }

    public interface OnTransformOutListener {
        void onTransformOut();
    }

    public interface OnAlphaChangeListener {
        void onAlphaChange(int alpha);
    }

    /**
     * With a full-screen (immersive) window the thumbnail rects are not shifted by the status bar.
     */
    private static boolean fullscreen;

    private Rect thumbRect;
    private OnTransformOutListener transformOutListener;
    private OnAlphaChangeListener alphaChangeListener;
    private boolean dragEnabled = true;
    /**
     * Part of the view height a drag must pass to count as an exit, 0.2 by default.
     */
    private float dragExitRatio = 0.2f;
    /**
     * Minimum finger travel in pixels before a move counts as a drag, taken from the system
     * configuration.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private Status status = Status.STATE_NORMAL;

    public SmoothImageView(Context context) {
        this(context, null);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setFullscreen(boolean isFullscreen) {
        fullscreen = isFullscreen;
    }

    public void setThumbRect(Rect thumbRect) {
        this.thumbRect = thumbRect;
    }

    public void setTransformOutListener(OnTransformOutListener listener) {
        this.transformOutListener = listener;
    }

    public void setAlphaChangeListener(OnAlphaChangeListener listener) {
        this.alphaChangeListener = listener;
    }

    /**
     * Whether drag-to-exit is on, and the part of the height (0..1) a drag must pass to exit.
     */
    public void setDrag(boolean enabled, float exitRatio) {
        this.dragEnabled = enabled;
        // A zero or negative ratio is ignored and the previous ratio is kept.
        if (exitRatio > 0) this.dragExitRatio = exitRatio;
    }

    public boolean checkMinScale() {
        // The 0.01 tolerance lets a float scale that has settled just above the minimum still
        // count as zoomed out.
        return getScale() <= getMinimumScale() + 0.01f;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A drag is handled only with one finger, zoomed fully out, drag enabled and an
        // out-listener set. Otherwise a drag in progress springs back and PhotoView gets the event
        // for zoom and pan.
        if (!dragEnabled || transformOutListener == null || event.getPointerCount() > 1 || !checkMinScale()) {
            if (dragging) springBack();
            return super.dispatchTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // A drag starts only downwards, past the slop, and more vertical than horizontal.
                // For example, dy 30 with dx 10 and a slop of 16 starts one, while dy 30 with dx
                // 40 does not.
                if (!dragging && dy > touchSlop && dy > Math.abs(dx)) {
                    dragging = true;
                    status = Status.STATE_MOVE;
                    // Stops the parent, for example a pager, from taking the vertical gesture once
                    // the drag has begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Progress is the drag as a part of the height, kept between 0 and 1. The
                    // Math.max(1, …) avoids dividing by zero before layout. With a height of 1000
                    // and dy 300 the progress is 0.3, the scale 0.85 and the alpha 178.
                    float progress = Math.min(1f, Math.max(0f, dy / Math.max(1, getHeight())));
                    float scale = 1f - progress * 0.5f;
                    setTranslationX(dx);
                    // An upward drag past the start point does not move the photo above its place.
                    setTranslationY(Math.max(0, dy));
                    setScaleX(scale);
                    setScaleY(scale);
                    if (alphaChangeListener != null) alphaChangeListener.onAlphaChange((int) (255 * (1f - progress)));
                    // Consuming the move keeps PhotoView from panning while the photo is being
                    // dragged.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // The exit is judged on the translation at release. With a height of 1000 and
                    // ratio 0.2, the photo must have moved more than 200 px down; the listener
                    // then takes over the exit.
                    if (getTranslationY() > getHeight() * dragExitRatio) {
                        transformOutListener.onTransformOut();
                    } else {
                        springBack();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void springBack() {
        dragging = false;
        status = Status.STATE_NORMAL;
        // Clearing the listener keeps a transform's end callback from firing when this animation
        // ends.
        animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).setDuration(TRANSFORM_DURATION).setListener(null).start();
        if (alphaChangeListener != null) alphaChangeListener.onAlphaChange(255);
    }

    /**
     * Where the thumbnail stands relative to this view, as translation and scale of the view.
     */
    private float[] thumbTransform() {
        // Returns null when no thumbnail rect is set or the view has no size yet; the transforms
        // then fade instead.
        if (thumbRect == null || thumbRect.isEmpty() || getWidth() == 0 || getHeight() == 0) return null;
        int[] location = new int[2];
        getLocationOnScreen(location);
        int offsetY = location[1];
        if (!fullscreen) {
            Rect frame = new Rect();
            getWindowVisibleDisplayFrame(frame);
            // Unless fullscreen, the vertical origin is raised to at least the top of the visible
            // window frame.
            offsetY = Math.max(offsetY, frame.top);
        }
        float scaleX = thumbRect.width() / (float) getWidth();
        float scaleY = thumbRect.height() / (float) getHeight();
        float tx = thumbRect.centerX() - (location[0] + getWidth() / 2f);
        float ty = thumbRect.centerY() - (offsetY + getHeight() / 2f);
        // Example: a 200×200 thumb centred at (150, 400) with a 1000×2000 view at (0, 0) gives
        // scale 0.2 by 0.1 and a translation of (-350, -600). The scale works around the view's
        // centre pivot.
        return new float[]{tx, ty, scaleX, scaleY};
    }

    public void transformIn(final onTransformListener listener) {
        status = Status.STATE_IN;
        float[] t = thumbTransform();
        if (t != null) {
            setTranslationX(t[0]);
            setTranslationY(t[1]);
            setScaleX(t[2]);
            setScaleY(t[3]);
        } else {
            // With no rect the photo starts transparent and fades in at its own place.
            setAlpha(0f);
        }
        animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).alpha(1f)
                .setDuration(TRANSFORM_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Detaches this callback so a later animation on the same animator does
                        // not run it again.
                        animate().setListener(null);
                        // Only the incoming transform returns the status to normal; after
                        // transformOut it stays STATE_OUT.
                        status = Status.STATE_NORMAL;
                        if (listener != null) listener.onTransformCompleted(Status.STATE_IN);
                    }
                }).start();
    }

    public void transformOut(final onTransformListener listener) {
        status = Status.STATE_OUT;
        // The background is made fully transparent at the start of the exit, not animated with it.
        if (alphaChangeListener != null) alphaChangeListener.onAlphaChange(0);
        float[] t = thumbTransform();
        android.view.ViewPropertyAnimator animator = animate().setDuration(TRANSFORM_DURATION);
        if (t != null) {
            animator.translationX(t[0]).translationY(t[1]).scaleX(t[2]).scaleY(t[3]);
        } else {
            animator.alpha(0f);
        }
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animate().setListener(null);
                if (listener != null) listener.onTransformCompleted(Status.STATE_OUT);
            }
        }).start();
    }
}
