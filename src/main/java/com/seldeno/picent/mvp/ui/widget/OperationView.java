/*
 * Shows a row of up to four text buttons (save, favor, share, delete) inflated from a layout, each
 * with an icon on top. The ov_types XML attribute or setOperationType picks which buttons are
 * visible. Each click forwards the button to a listener stored by the fluent setters and also
 * reports the click to the Sensors analytics helper. Because the listeners are read at click time,
 * they can be set after construction.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.app.view.DimensionKt;
import com.seldeno.picent.app.view.TextViewKt;
import com.seldeno.picent.app.view.ViewKt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OperationView extends LinearLayout {

    public static final String TYPE_SAVE = "save";
    public static final String TYPE_FAVOR = "favor";
    public static final String TYPE_SHARE = "share";
    public static final String TYPE_DELETE = "delete";

    /**
     * The allowed type names; setOperationType rejects any name not in this list.
     */
    private List<String> mDefaultTypes = new ArrayList<>();
    private View.OnClickListener mOnSaveClickListener;
    private View.OnClickListener mOnFavorClickListener;
    private View.OnClickListener mOnShareClickListener;
    private View.OnClickListener mOnDeleteClickListener;

    private View mView;
    private TextView mBtnSave;
    private TextView mBtnFavor;
    private TextView mBtnShare;
    private TextView mBtnDelete;

    public OperationView(Context context) {
        super(context);
        initAttrs(context, null, 0);
    }

    public OperationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0);
    }

    public OperationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    /**
     * Shared by all constructors. It fills the allowed types, inflates the row without attaching
     * it, wires the clicks, applies ov_types, and only then adds the row to this layout.
     */
    private void initAttrs(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        mDefaultTypes.add(TYPE_SAVE);
        mDefaultTypes.add(TYPE_FAVOR);
        mDefaultTypes.add(TYPE_SHARE);
        mDefaultTypes.add(TYPE_DELETE);

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.OperationView, defStyleAttr, 0);
        // ov_types holds the comma-separated types. When the attribute is unset it is null, and the
        // buttons keep the visibility from the layout.
        String types = styledAttributes.getString(R.styleable.OperationView_ov_types);
        mView = LayoutInflater.from(context).inflate(R.layout.layout_operation, this, false);
        mBtnSave = mView.findViewById(R.id.btn_save);
        mBtnFavor = mView.findViewById(R.id.btn_favor);
        mBtnShare = mView.findViewById(R.id.btn_share);
        mBtnDelete = mView.findViewById(R.id.btn_delete);

        // Each icon is drawn at the top of its button, sized from dp values converted to pixels
        // for this context.
        setOperationIcons(context);

        // The listener gets the button itself, not the clicked view. A null listener only skips
        // the callback; the click is still tracked.
        mBtnSave.setOnClickListener(view -> {
            if (mOnSaveClickListener != null) {
                mOnSaveClickListener.onClick(mBtnSave);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mBtnFavor.setOnClickListener(view -> {
            if (mOnFavorClickListener != null) {
                mOnFavorClickListener.onClick(mBtnFavor);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mBtnShare.setOnClickListener(view -> {
            if (mOnShareClickListener != null) {
                mOnShareClickListener.onClick(mBtnShare);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mBtnDelete.setOnClickListener(view -> {
            if (mOnDeleteClickListener != null) {
                mOnDeleteClickListener.onClick(mBtnDelete);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        if (types != null) {
            // The split keeps spaces, so "save, share" yields " share", which is not an allowed
            // name and makes setOperationType throw.
            setOperationType(types.split(","));
        }
        // The attribute array is recycled only after its string has been read.
        styledAttributes.recycle();
        addView(mView);
    }

    /**
     * 设置操作按钮图标
     */
    private void setOperationIcons(Context context) {
        TextViewKt.setCompoundDrawableFull(mBtnSave, Gravity.TOP, R.mipmap.photo_ic_operation_save_1,
                        DimensionKt.dpIntToPx(context, 3), DimensionKt.dpIntToPx(context, 18), DimensionKt.dpIntToPx(context, 18));


        TextViewKt.setCompoundDrawableFull(mBtnFavor, Gravity.TOP, R.mipmap.photo_list_ic_collect_default,
                        DimensionKt.dpIntToPx(context, 3), DimensionKt.dpIntToPx(context, 18), DimensionKt.dpIntToPx(context, 18));


        TextViewKt.setCompoundDrawableFull(mBtnShare, Gravity.TOP, R.mipmap.photo_list_ic_share,
                DimensionKt.dpIntToPx(context, 3), DimensionKt.dpIntToPx(context, 18), DimensionKt.dpIntToPx(context, 18));

        TextViewKt.setCompoundDrawableFull(mBtnDelete, Gravity.TOP, R.mipmap.photo_list_ic_delete_default,
                DimensionKt.dpIntToPx(context, 3), DimensionKt.dpIntToPx(context, 18), DimensionKt.dpIntToPx(context, 18));
    }

    /**
     * 设置删除按钮点击事件
     */
    public OperationView setOnDeleteClickListener(OnClickListener onDeleteClickListener) {
        mOnDeleteClickListener = onDeleteClickListener;
        return this;
    }

    /**
     * 设置收藏按钮点击事件
     */
    public OperationView setOnFavorClickListener(OnClickListener onFavorClickListener) {
        mOnFavorClickListener = onFavorClickListener;
        return this;
    }

    /**
     * 设置保存按钮点击事件
     */
    public OperationView setOnSaveClickListener(OnClickListener onSaveClickListener) {
        mOnSaveClickListener = onSaveClickListener;
        return this;
    }

    /**
     * 设置分享按钮点击事件
     */
    public OperationView setOnShareClickListener(OnClickListener onShareClickListener) {
        mOnShareClickListener = onShareClickListener;
        return this;
    }

    /**
     * 设置操作类型
     */
    public void setOperationType(String[] types) {
        List<String> typeArr = Arrays.asList(types);
        if (typeArr != null && !typeArr.isEmpty()) {
            if (!mDefaultTypes.containsAll(typeArr)) {
                throw new RuntimeException("请设置正确的类型,用','隔开");
            }

            if (typeArr.contains(TYPE_SAVE)) {
                ViewKt.setVisible(mBtnSave);
            } else {
                ViewKt.makeGone(mBtnSave);
            }

            if (typeArr.contains(TYPE_FAVOR)) {
                ViewKt.setVisible(mBtnFavor);
            } else {
                ViewKt.makeGone(mBtnFavor);
            }

            if (typeArr.contains(TYPE_SHARE)) {
                ViewKt.setVisible(mBtnShare);
            } else {
                ViewKt.makeGone(mBtnShare);
            }
            if (typeArr.contains(TYPE_DELETE)) {
                ViewKt.setVisible(mBtnDelete);
            } else {
                ViewKt.makeGone(mBtnDelete);
            }
        }
    }
}
