/*
 * Shows a compact loading or error overlay inside a ConstraintLayout. The constructor inflates
 * view_small_state, fills its texts from XML attributes and adds it as the first child.
 * setStateType then toggles that child against any other children and picks the loading or error
 * panel within it. Retry clicks go to a listener set from outside and are reported to Sensors Data
 * click tracking.
 */
package cn.tellerel.lib_widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SmallStateView extends ConstraintLayout {
    /**
     * Only STATE_OK hides the overlay; every other value, including ones not listed, shows it.
     */
    public static final int STATE_OK = 1;
    public static final int STATE_LOADING = 2;  //  加载中
    public static final int STATE_ERROR = 3;    //  加载出错

    private ViewGroup mLyError;
    private TextView mTvErrorText;
    private ViewGroup mLyLoading;
    private TextView mTvLoadingText;
    private TextView mBtnErrorRetry;
    /**
     * Last value passed to setStateType; 0 until the first call, which matches none of the
     * constants.
     */
    private int mStateType;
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

    /**
     * Shared by all three constructors; missing attributes give null strings, which setText shows
     * as empty text.
     */
    private void initAttrs(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // 获取自定义属性。
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SmallStateView, defStyleAttr, 0);
        String loadingText = mTypedArray.getString(R.styleable.SmallStateView_loadingText);
        String errorText = mTypedArray.getString(R.styleable.SmallStateView_errorText);
        String retryText = mTypedArray.getString(R.styleable.SmallStateView_retryText);

        // Inflated with attachToRoot false so the layout params come from this parent, then
        // attached explicitly by addView below.
        View view = LayoutInflater.from(context).inflate(R.layout.view_small_state, this, false);
        mLyError = view.findViewById(R.id.ly_st_error);
        mLyLoading = view.findViewById(R.id.ly_st_loading);

        mBtnErrorRetry = view.findViewById(R.id.tv_st_error_retry);
        mTvErrorText = view.findViewById(R.id.tv_st_error_text);
        mTvLoadingText = view.findViewById(R.id.tv_st_loading_text);

        mBtnErrorRetry.setText(retryText);
        mTvLoadingText.setText(loadingText);
        mTvErrorText.setText(errorText);
        // Recycled once all three strings are read; the TypedArray must not be touched after this.
        mTypedArray.recycle();

        // The listener field is read at click time, so setOnRetryClickListener can be called
        // before or after inflation; with none set, the click is only tracked.
        mBtnErrorRetry.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != mOnRetryClickListener) {
                    mOnRetryClickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Added during construction, so this layout is child 0 and any children declared in XML or
        // added later come after it.
        addView(view);
    }

    /**
     * Relies on child 0 being the state layout: true shows it and hides every other child, false
     * does the reverse.
     */
    private void showStateView(boolean isShow) {
        if (isShow) {
            for (int i = 0; i < getChildCount(); i++) {
                if (i == 0) {
                    getChildAt(0).setVisibility(VISIBLE);
                } else {
                    getChildAt(i).setVisibility(View.INVISIBLE);
                }

            }
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                if (i == 0) {
                    getChildAt(0).setVisibility(View.INVISIBLE);
                } else {
                    getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public int getStateType() {
        return mStateType;
    }

    /**
     * Also paints both panels so the overlay matches this view's background; null checks skip
     * panels not assigned yet.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (null != mLyLoading) {
            mLyLoading.setBackgroundColor(color);
        }

        if (null != mLyError) {
            mLyError.setBackgroundColor(color);
        }
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        mOnRetryClickListener = onRetryClickListener;
    }

    /**
     * Example: STATE_ERROR gives showStateView(true), so child 0 shows and others hide, then the
     * switch shows the error panel and hides loading. STATE_OK shows the other children and hides
     * child 0, and no case matches, so the panels keep their last visibility. Any other value such
     * as 0 also shows child 0 but leaves the panels as they were.
     */
    public void setStateType(int stateType) {
        this.mStateType = stateType;
        if (stateType != STATE_OK) {
            showStateView(true);
        } else {
            showStateView(false);
        }

        switch (stateType) {
            case STATE_LOADING:
                mLyLoading.setVisibility(View.VISIBLE);
                mLyError.setVisibility(INVISIBLE);
                break;

            case STATE_ERROR:
                mLyLoading.setVisibility(View.INVISIBLE);
                mLyError.setVisibility(View.VISIBLE);
                break;
        }
    }

    public interface OnViewListener {
        void onView(int stateType, View view);
    }
}
