/*
 * A tooltip bubble built from an inflated layout with a top or bottom arrow, a text body and an
 * optional close button, all set from XML attributes. show fades it in and, for a positive delay,
 * starts an RxJava timer that ends in close, which fades it out and then calls hide. hide sets the
 * view gone, which notifies the hide listener, and disposes the pending timer; detaching from the
 * window disposes it too. The close button hides at once and then notifies its own listener.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintProperties;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.view.ViewKt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 1. 具有上箭头、下箭头两种模式
 * 2. 带有关闭功能（页面隐藏，可以触发回调）
 *
 */
public class BubbleView extends ConstraintLayout {

    /**
     * Handle of the auto-close timer started in show, kept so hide and detaching can cancel a
     * pending close.
     */
    private Disposable mSubscribe;
    private ImageView mBtnClose;
    private ImageView mIvTop;
    private ImageView mIvBottom;
    private TextView mTvContent;
    private OnCloseClickListener mOnCloseClickListener;
    private boolean mHasCloseIcon = true;
    private OnHideListener mOnHideListener;

    public BubbleView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public BubbleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BubbleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BubbleView);
        //attr属性
        int resId = ta.getResourceId(R.styleable.BubbleView_bv_layout, R.layout.view_bubble);
        // Inflated without attaching and added by addView below, so a custom bv_layout must
        // contain the four ids looked up here.
        View view = LayoutInflater.from(context).inflate(resId, this,false);

        mIvBottom = view.findViewById(R.id.iv_bubble_bottom);
        mBtnClose = view.findViewById(R.id.iv_bubble_close);
        mTvContent = view.findViewById(R.id.tv_bubble_content);
        mIvTop = view.findViewById(R.id.iv_bubble_top);
        addView(view);

        // bv_arrow 0, the default, shows the top arrow; any other value shows the bottom one.
        int arrow = ta.getInt(R.styleable.BubbleView_bv_arrow, 0);
        float horizontalBias = ta.getFloat(R.styleable.BubbleView_bv_horizontalBias, 0.5f);
        // -1 marks an unset margin: the arrow is then placed by bv_horizontalBias, where 0.5
        // centers it; otherwise bias 1 pushes it to the end and the margin offsets it from there.
        int arrowMargin = ta.getDimensionPixelSize(R.styleable.BubbleView_bv_arrowMargin, -1);

        if (arrow == 0) {
            ViewKt.setVisible(mIvTop);
            ViewKt.makeGone(mIvBottom);
            if (arrowMargin == -1) {
                new ConstraintProperties(mIvTop).horizontalBias(horizontalBias).apply();
            } else {
                new ConstraintProperties(mIvTop).horizontalBias(1).margin(ConstraintProperties.END, arrowMargin).apply();
            }
        } else {
            ViewKt.setVisible(mIvBottom);
            ViewKt.makeGone(mIvTop);
            if (arrowMargin == -1) {
                new ConstraintProperties(mIvBottom).horizontalBias(horizontalBias).apply();
            } else {
                new ConstraintProperties(mIvBottom).horizontalBias(1).margin(ConstraintProperties.END, arrowMargin).apply();
            }
        }
        String text = ta.getString(R.styleable.BubbleView_bv_text);
        mTvContent.setText(text);
        int gravity = ta.getInt(R.styleable.BubbleView_bv_gravity, Gravity.CENTER_VERTICAL);
        mTvContent.setGravity(gravity);
        resetPadding(text);

        mHasCloseIcon = ta.getBoolean(R.styleable.BubbleView_bv_hasCloseIcon, true);
        if (mHasCloseIcon) {
            ViewKt.setVisible(mBtnClose);
        } else {
            ViewKt.makeGone(mBtnClose);
            // Copies the start padding to the end; this runs after resetPadding, which had left
            // the end padding at zero.
            mTvContent.setPadding(mTvContent.getPaddingLeft(), mTvContent.getPaddingTop(), mTvContent.getPaddingLeft(), mTvContent.getPaddingBottom());
        }
        ta.recycle();
        if (mBtnClose != null) {
            mBtnClose.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Hiding comes first, so from a visible state the hide listener fires before
                    // the close listener runs.
                    hide();
                    if (mOnCloseClickListener != null) {
                        mOnCloseClickListener.onClick(mBtnClose);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * Single-line text gets a dp20 start inset and multi-line text a dp29 one; both get dp10 top
     * and bottom and zero end padding. Null text leaves the padding as it was.
     */
    private void resetPadding(String text) {
        if (text == null) {
            return;
        }
        if (!text.contains("\n")) {
            mTvContent.setPadding((int) getResources().getDimension(R.dimen.dp20), (int) getResources().getDimension(R.dimen.dp10),
                    0, (int) getResources().getDimension(R.dimen.dp10));
        } else {
            mTvContent.setPadding((int) getResources().getDimension(R.dimen.dp29), (int) getResources().getDimension(R.dimen.dp10),
                    0, (int) getResources().getDimension(R.dimen.dp10));
        }
    }

    /**
     * 关闭
     */
    private void close() {
        // An already hidden bubble skips the fade; otherwise it fades out over 1000 ms and hides
        // when the fade ends.
        if (ViewKt.isVisible(this)) {
            AlphaAnimation anim = new AlphaAnimation(1, 0);
            anim.setDuration(1000);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    hide();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            startAnimation(anim);
        }
    }

    public void hide() {
        // Because of this check, setVisibility and so the hide listener run only on a change from
        // visible; the timer is disposed either way.
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
        }
        destroy();
    }

    private void destroy() {
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    /**
     * Consumes every touch so that presses on the bubble do not reach views beneath it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void setClosePadding(int padding, int top, int end, int bottom) {
        if (mBtnClose != null) {
            mBtnClose.setPadding(padding, top, end, bottom);
        }
    }

    public void setContentPadding(int padding, int top, int end, int bottom) {
        if (mTvContent != null) {
            mTvContent.setPadding(padding, top, end, bottom);
        }
    }

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        mOnCloseClickListener = onCloseClickListener;
    }

    public interface OnCloseClickListener {
        void onClick(View view);
    }

    public void setOnHideListener(OnHideListener onHideListener) {
        mOnHideListener = onHideListener;
    }

    public void setText(String s) {
        // The two replacements turn both real line breaks and a literal backslash followed by n
        // into line breaks, so text holding backslash-n shows as two lines. Padding is then chosen
        // from the unconverted string s.
        mTvContent.setText(s
                .replace("\n", "\\n")
                .replace("\\n", "\n")
        );
        resetPadding(s);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE notifies the hide listener; INVISIBLE does not.
        if (visibility == GONE) {
            if (mOnHideListener != null) {
                mOnHideListener.onHide(this);
            }
        }
    }

    public interface OnHideListener {
        void onHide(View view);
    }

    public void show() {
        // Default auto-close delay of 8000 ms.
        show(8000);
    }

    public void show(long delay) {
        // Empty text ends the call early, so show leaves a bubble without content at its current
        // visibility.
        if (mTvContent != null && TextUtils.isEmpty(mTvContent.getText())) {
            DebugLog.logError("[BubbleView:177]:[show]---> ", "文案内容为空,不展示气泡");
            return;
        }
        // A positive delay fades in over 1000 ms and closes after delay ms, and close adds another
        // 1000 ms fade, so show() stays up for 8 s and then fades for 1 s. Zero or negative shows
        // the bubble with no fade and no auto-close.
        if (delay > 0) {
            AlphaAnimation anim = new AlphaAnimation(0, 1);
            anim.setDuration(1000);
            anim.setFillAfter(false);
            setVisibility(View.VISIBLE);
            setAnimation(anim);
            anim.startNow();
            // The timer ticks on the io scheduler and delivers on the main thread, because close
            // touches views.
            Observable.timer(delay, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mSubscribe = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            close();
                        }

                    });
        } else {
            setVisibility(View.VISIBLE);
        }
    }
}
