/*
 * A search box made of an inflated EditText and a clear-button group, with editability, input
 * background and hint read from styled attributes. Typing toggles the clear group. The keyboard's
 * search action and clicks on the clear button pass the current text to their listeners. When the
 * view is not editable, the input cannot take focus and the container intercepts every touch, so
 * its children never receive them. The public text methods delegate to the inner EditText.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.seldeno.picent.R;
import com.seldeno.picent.app.view.ViewKt;
import com.jess.arms.utils.DeviceUtils;

public class SearchEditView extends ConstraintLayout {


    private EditText mEtInput;
    private Group    mGroupClear;
    private boolean mEditable;

    private OnClearClickListener mOnClearClickListener;
    private OnInputSearchClickListener mOnInputSearchClickListener;

    public SearchEditView(@NonNull Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public SearchEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public SearchEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public SearchEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // sev_editable defaults to true; with no sev_inputBackground the layout's own background
        // is kept, and with no sev_hint the hint is set to null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchEditView, defStyleAttr, 0);
        mEditable = typedArray.getBoolean(R.styleable.SearchEditView_sev_editable, true);
        Drawable inputBackground = typedArray.getDrawable(R.styleable.SearchEditView_sev_inputBackground);
        String hint = typedArray.getString(R.styleable.SearchEditView_sev_hint);
        // Recycled only after every value has been read, because a TypedArray must not be used
        // once it is recycled.
        typedArray.recycle();

        // Inflated with attachToRoot true, so the layout's views are children of this view, and
        // findViewById on this view resolves them.
        View root = LayoutInflater.from(context).inflate(R.layout.view_search_edit, this, true);

        View main = root.findViewById(R.id.se_main);
        if (inputBackground != null) {
            main.setBackground(inputBackground);
        }
        mEtInput = findViewById(R.id.et_se_input);
        mEtInput.setHint(hint);

        ImageView ivClear = root.findViewById(R.id.iv_se_clear);
        mGroupClear = root.findViewById(R.id.group_se_clear);

        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear group is shown whenever the text is non-empty; this also runs for
                // programmatic setText calls, including the setText("") below, which hides it
                // again.
                if (s.toString().length() > 0) {
                    // 显示清除按钮
                    ViewKt.setVisible(mGroupClear);
                } else {
                    ViewKt.makeInvisible(mGroupClear);
                }
            }
        });

        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH reaches the listener, which receives the current text;
                // other editor actions are ignored here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mOnInputSearchClickListener != null) {
                        mOnInputSearchClickListener.onClick((mEtInput.getText() == null ? null : mEtInput.getText().toString()));
                    }
                }

                // Returns false for every action, so the editor's default handling still runs
                // after the listener.
                return false;
            }
        });

        // 点击清除按钮清除输入框
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the text as it was before clearing; setText("") then fires
                // the watcher, which hides the clear group.
                if (mOnClearClickListener!= null) {
                    mOnClearClickListener.onClick((mEtInput.getText() == null ? null : mEtInput.getText().toString()));
                }
                mEtInput.setText("");
            }
        });

        // A non-editable view starts with the clear group hidden, but the watcher can still show
        // it if text is later set through setText.
        if (!mEditable) {
            mEtInput.setFocusable(false);
            // 隐藏清除按钮
            ViewKt.makeInvisible(mGroupClear);
        }

    }

    public void setOnInputOkClickListener(OnInputSearchClickListener onInputSearchClickListener) {
        mOnInputSearchClickListener = onInputSearchClickListener;
    }

    public void setHint(@org.jetbrains.annotations.NotNull String hint) {
        mEtInput.setHint(hint);
    }

    /**
     * Moves the cursor to the end of the new text; a null argument throws a NullPointerException
     * at text.length().
     */
    public void setText(String text) {
        mEtInput.setText(text);
        mEtInput.setSelection(text.length());
    }

    /**
     * Returns an empty string when no hint is set, whereas getText can return null.
     */
    public String getHint() {
        return mEtInput.getHint() == null ? "" : mEtInput.getHint().toString();
    }

    public String getText() {
        return mEtInput.getText() == null ? null : mEtInput.getText().toString();
    }

    public void addTextChangedListener (TextWatcher textWatcher) {
        mEtInput.addTextChangedListener(textWatcher);
    }

    public void hideKeyboard() {
        DeviceUtils.hideSoftKeyboard(getContext(), mEtInput);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // When not editable, every touch is intercepted, so the input and clear button get none
        // and the events go to this view's own onTouchEvent instead.
        if (!mEditable) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void clearFocus() {
        // Focus sits on the inner EditText, so it is cleared there as well as on the container.
        super.clearFocus();
        if (mEtInput != null) {
            mEtInput.clearFocus();
        }
    }

    public void setOnClearClickListener(OnClearClickListener onClearClickListener) {
        mOnClearClickListener = onClearClickListener;
    }

    public interface OnClearClickListener {
        void onClick(@Nullable String inputText);
    }

    public interface OnInputSearchClickListener {
        void onClick(@Nullable String inputText);
    }
}
