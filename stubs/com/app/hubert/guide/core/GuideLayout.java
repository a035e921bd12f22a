// Stand-in for NewbieGuide 2.x (com.app.hubert.guide.core.GuideLayout): the overlay of one guide page.
// It darkens the screen but for the page's highlights, shows the page layout, and goes away on a tap
// (anywhere when the page allows it, or on its dismiss views); remove() removes it.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

@SuppressLint("ViewConstructor")
public class GuideLayout extends FrameLayout {

    interface OnGuideLayoutDismissListener {
        void onGuideLayoutDismiss(GuideLayout guideLayout);
    }

    private final GuidePage guidePage;
    private final Controller controller;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnGuideLayoutDismissListener listener;
    private float downX;
    private float downY;
    private boolean relativeGuidesAdded;

    public GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        this.guidePage = page;
        this.controller = controller;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        setClickable(true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addCustomLayout();
    }

    void setOnGuideLayoutDismissListener(OnGuideLayoutDismissListener listener) {
        this.listener = listener;
    }

    private void addCustomLayout() {
        if (guidePage.layoutResId == 0) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(guidePage.layoutResId, this, false);
        addView(view);
        if (guidePage.clickToDismissIds != null) {
            for (int id : guidePage.clickToDismissIds) {
                View dismiss = view.findViewById(id);
                if (dismiss != null) {
                    dismiss.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            remove();
                        }
                    });
                }
            }
        }
        if (guidePage.onLayoutInflatedListener != null) {
            guidePage.onLayoutInflatedListener.onLayoutInflated(view, controller);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!relativeGuidesAdded && getWidth() > 0) {
            relativeGuidesAdded = true;
            for (HighLight highLight : guidePage.highLights) {
                if (highLight.getOptions() != null && highLight.getOptions().relativeGuide != null) {
                    highLight.getOptions().relativeGuide.addTo(this, highLight.getRectF(this));
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(guidePage.backgroundColor);
        for (HighLight highLight : guidePage.highLights) {
            RectF rectF = highLight.getRectF(this);
            switch (highLight.getShape()) {
                case CIRCLE:
                    canvas.drawCircle(rectF.centerX(), rectF.centerY(),
                            Math.max(rectF.width(), rectF.height()) / 2, clearPaint);
                    break;
                case OVAL:
                    canvas.drawOval(rectF, clearPaint);
                    break;
                case ROUND_RECTANGLE:
                    canvas.drawRoundRect(rectF, highLight.getRound(), highLight.getRound(), clearPaint);
                    break;
                case RECTANGLE:
                default:
                    canvas.drawRect(rectF, clearPaint);
                    break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                    for (HighLight highLight : guidePage.highLights) {
                        if (highLight.getRectF(this).contains(event.getX(), event.getY())) {
                            if (highLight.getOptions() != null && highLight.getOptions().onClickListener != null) {
                                highLight.getOptions().onClickListener.onClick(this);
                            }
                            return true;
                        }
                    }
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        if (guidePage.everywhereCancelable) {
            remove();
        }
        return super.performClick();
    }

    /** Removes this page; the controller then shows the next page or ends the guide. */
    public void remove() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
            if (listener != null) {
                listener.onGuideLayoutDismiss(this);
            }
        }
    }
}
