/*
 * A text view that works as a checkbox: a click flips the checked state, swaps a compound icon,
 * recolors the text and reports the new state to the listener. Every visual comes from XML
 * attributes read once in init. setChecked applies them and acts only when both icon resources are
 * non-zero. A text color set through setTextColor or cbv_textColor wins over the checked and
 * unchecked colors.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.view.TextViewKt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CheckBoxView extends AppCompatTextView {

    /**
     * Gravity constant taken from cbv_iconGravity and passed with the icon to
     * setCompoundDrawableFull.
     */
    private int mIconGravity;
    private int mCheckedColor;
    private int mUncheckedColor;
    private int mIconWidth;
    private int mIconHeight;
    private int mDrawablePadding;
    /**
     * Current state; only init and setChecked write it.
     */
    private boolean mIsChecked;
    private boolean mShowIcon;
    private int mIconChecked;
    private int mIconUnchecked;
    private OnCheckedListener mOnCheckedListener;
    /**
     * -1 is also the int value of opaque white (0xFFFFFFFF), so a white cbv_textColor is read the
     * same as no color.
     */
    private int mTextColor = -1;

    public CheckBoxView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public CheckBoxView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CheckBoxView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * A text color of -1 means none was set, which lets the checked and unchecked colors drive
     * the text.
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CheckBoxView);
        mShowIcon = ta.getBoolean(R.styleable.CheckBoxView_cbv_showIcon, true);
        boolean checked = ta.getBoolean(R.styleable.CheckBoxView_cbv_checked, false);
        mDrawablePadding = ta.getDimensionPixelSize(R.styleable.CheckBoxView_cbv_drawablePadding, 0);
        mIconChecked = ta.getResourceId(R.styleable.CheckBoxView_cbv_iconChecked, R.mipmap.guide_ic_license_selected);
        mIconUnchecked = ta.getResourceId(R.styleable.CheckBoxView_cbv_iconUnchecked, R.mipmap.guide_ic_license_default);
        mIconWidth = ta.getDimensionPixelSize(R.styleable.CheckBoxView_cbv_iconWidth, (int) getResources().getDimension(R.dimen.dp16));
        mIconHeight = ta.getDimensionPixelSize(R.styleable.CheckBoxView_cbv_iconHeight, (int) getResources().getDimension(R.dimen.dp16));
        mCheckedColor = ta.getColor(R.styleable.CheckBoxView_cbv_checkedColor, ContextCompat.getColor(context, R.color.blue_24a0ff));
        // Both state colors default to the same blue, so without these attributes the text color
        // and the color passed with the icon do not change with the state.
        mUncheckedColor = ta.getColor(R.styleable.CheckBoxView_cbv_uncheckedColor, ContextCompat.getColor(context, R.color.blue_24a0ff));
        mTextColor = ta.getColor(R.styleable.CheckBoxView_cbv_textColor, -1);
        if (mTextColor != -1) {
            setTextColor(mTextColor);
        }
        int iconGravity = ta.getInt(R.styleable.CheckBoxView_cbv_iconGravity, 0);
        // Values 1, 2 and 3 map to top, right and bottom; 0 and any other value fall back to left.
        switch (iconGravity) {
            case 1:
                mIconGravity = Gravity.TOP;
                break;
            case 2:
                mIconGravity = Gravity.RIGHT;
                break;
            case 3:
                mIconGravity = Gravity.BOTTOM;
                break;
            default:
                mIconGravity = Gravity.LEFT;
                break;
        }
        ta.recycle();
        setIncludeFontPadding(false);
        // setChecked applies the icon and colors; the assignment after it keeps the field at the
        // XML value even when setChecked returns early because an icon resource is 0.
        setChecked(checked);
        mIsChecked = checked;

        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //有选中、未选中图标，选中状态才可切换
                if (mIconChecked != 0) {
                    // The listener gets mIsChecked as it stands after setChecked, which is
                    // unchanged when the unchecked icon resource is 0.
                    setChecked(!mIsChecked);
                    if (mOnCheckedListener != null) {
                        mOnCheckedListener.onCheck(mIsChecked);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean checked) {
        //有选中、未选中图标,才可切换
        if (mIconChecked != 0 && mIconUnchecked != 0) {
            DebugLog.logInfo("[CheckBoxView:96]:[setChecked]---> ", mIconGravity, mIconChecked, mDrawablePadding, mIconWidth, mIconHeight, mCheckedColor);
            mIsChecked = checked;
            if (checked) {
                if (mShowIcon) {
                    TextViewKt.setCompoundDrawableFull(this, mIconGravity,
                            mIconChecked, mDrawablePadding, mIconWidth, mIconHeight, mCheckedColor);
                }
                if (mTextColor == -1) {
                    // 状态颜色不记为固定文字颜色
                    super.setTextColor(mCheckedColor);
                }
            } else {
                if (mShowIcon) {
                    TextViewKt.setCompoundDrawableFull(this, mIconGravity,
                            mIconUnchecked, mDrawablePadding, mIconWidth, mIconHeight,
                            mUncheckedColor);
                }
                if (mTextColor == -1) {
                    super.setTextColor(mUncheckedColor);
                }
            }
        }
    }

    public void setOnCheckedListener(OnCheckedListener onClickListener) {
        mOnCheckedListener = onClickListener;
    }

    @Override
    public void setTextColor(@ColorInt int color) {
        // Recording the color pins the text: after any call here, setChecked no longer recolors
        // the text.
        mTextColor = color;
        super.setTextColor(color);
    }

    public static interface OnCheckedListener {
        void onCheck(boolean checked);
    }
}
