/*
 * A container that switches between its own content and a state overlay with loading and error
 * panels. Styled attributes supply the loading, error and retry texts. The overlay layout is added
 * in the constructor, so it is child 0, ahead of any children added later, including XML ones, and
 * showStateView relies on that index. setStateType shows the overlay for any value other than
 * STATE_OK and then picks which panel to show. Retry clicks pass through a repeat-click check
 * before reaching the listener.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.view.ViewKt;

/***
 * Shows a loading or error state with a retry button in place of the content child.
 */
public class SmallStateView extends ConstraintLayout {

    public static final int STATE_OK = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_ERROR = 3;

    private TextView mBtnErrorRetry;
    private TextView mTvErrorText;
    private TextView mTvLoadingText;
    private ViewGroup mLyError;
    private ViewGroup mLyLoading;

    // 当前控件显示的状态值
    private int mStateType;
    /**
     * Receives the retry button view itself when a click is accepted.
     */
    private OnClickListener mOnRetryClickListener;

    public SmallStateView(Context context) {
        super(context);
        initAttrs(context, null, 0);
    }

    public SmallStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0);
    }

    public SmallStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    private void initAttrs(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SmallStateView, defStyleAttr, 0);

        final String loadingText = typedArray.getString(R.styleable.SmallStateView_loadingText);
        final String errorText = typedArray.getString(R.styleable.SmallStateView_errorText);
        final String retryButtonText = typedArray.getString(R.styleable.SmallStateView_retryText);

        View stateLayout = LayoutInflater.from(context).inflate(R.layout.view_small_state, this, false);
        mLyError = stateLayout.findViewById(R.id.ly_st_error);
        mLyLoading = stateLayout.findViewById(R.id.ly_st_loading);

        mBtnErrorRetry = stateLayout.findViewById(R.id.tv_st_error_retry);
        mTvErrorText = stateLayout.findViewById(R.id.tv_st_error_text);
        mTvLoadingText = stateLayout.findViewById(R.id.tv_st_loading_text);

        // A missing attribute yields a null string, which TextView displays as empty text.
        mBtnErrorRetry.setText(retryButtonText);
        mTvLoadingText.setText(loadingText);
        mTvErrorText.setText(errorText);
        typedArray.recycle();

        mBtnErrorRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断能否点击(连续点击)
                if (!RepeatClickUtils.canClick()) {
                    return;
                }

                // A click rejected by RepeatClickUtils.canClick never reaches this point.
                if (mOnRetryClickListener != null) {
                    mOnRetryClickListener.onClick(v);
                }
            }
        });

        addView(stateLayout);
    }

    /**
     * Child 0 is the overlay and all later children are content. For example, with children
     * [overlay, list], isShow true shows the overlay and hides the list, and false does the
     * reverse.
     */
    private void showStateView(boolean isShow) {
        if (isShow) {
            for (int i = 0; i < getChildCount(); i++) {
                if (i == 0) {
                    ViewKt.setVisible(getChildAt(0));
                } else {
                    ViewKt.makeInvisible(getChildAt(i));
                }
            }
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                if (i == 0) {
                    ViewKt.makeInvisible(getChildAt(0));
                } else {
                    ViewKt.setVisible(getChildAt(i));
                }
            }
        }
    }

    /**
     * Returns 0 until setStateType is first called, because 0 matches none of the STATE_
     * constants.
     */
    public int getStateType() {
        return mStateType;
    }

    public void setOnRetryClickListener(View.OnClickListener onRetryClickListener) {
        mOnRetryClickListener = onRetryClickListener;
    }

    /**
     * For STATE_OK and unknown values, the loading and error panels keep their previous
     * visibility. An unknown value such as 5 still shows the overlay, because only STATE_OK hides
     * it, so the overlay keeps whichever panel was shown last.
     */
    public void setStateType(int stateType) {
        mStateType = stateType;
        showStateView(stateType != STATE_OK);
        switch (stateType) {
            case STATE_LOADING:
                ViewKt.setVisible(mLyLoading);
                ViewKt.makeInvisible(mLyError);
                break;
            case STATE_ERROR:
                ViewKt.makeInvisible(mLyLoading);
                ViewKt.setVisible(mLyError);
                break;
            case STATE_OK:
            default:
                break;
        }
    }

    public interface OnViewListener {
        void onView(int viewHeight, View btnError);
    }
}
