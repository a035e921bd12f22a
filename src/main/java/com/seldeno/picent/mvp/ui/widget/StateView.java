/*
 * Switches between a content view and a status panel that shows a loading, error, empty,
 * no-permission or second empty state. initAttrs reads text, image and size attributes, using
 * fallbacks where they are missing, then inflates the panel layout into this frame and wires its
 * button. setStateType records the state, swaps which child is visible and calls setStateView,
 * which fills the panel's image through Glide and sets its two texts and its button for that
 * state. The panel is attached during construction, so it is child 0, and the first child added
 * afterwards, such as content declared in XML, is child 1. The button hands the current state to
 * OnButtonClickListener, so one listener can tell a retry from the other actions.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.TextViewKt;
import com.seldeno.picent.app.view.ViewKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 描述：状态布局切换
 */
public class StateView extends FrameLayout {

    /**
     * These values are compared only by setStateType and setStateView, and none of them is 0,
     * which is the starting value of mStateType.
     */
    public static final int STATE_OK = 0x0001;  //一般状态
    public static final int STATE_LOADING = 0x0002;  //加载状态
    public static final int STATE_ERROR = 0x0003;   //错误状态
    public static final int STATE_EMPTY = 0x0004;   //空状态（向用户展示没有文件）
    public static final int STATE_NO_PERMISSIONS = 5;   //无权限状态
    /**
     * 未发表内容的空状态
     */
    public static final int STATE_EMPTY2 = 6;

    /**
     * Starts at 0, which matches no state constant, so the first setStateType call always passes
     * its same-state check, even for STATE_OK.
     */
    protected int mStateType;   //布局状态

    /**
     * Called only from the panel button's click handler; while it is null, clicks do nothing apart
     * from tracking.
     */
    protected OnButtonClickListener mOnButtonClickListener; //按钮监听

    private ImageView mIvImage;
    private TextView mTvText1;
    private TextView mTvText2;
    private TextView mBtnButton;
    private View mViewMain;

    private int mLayout = R.layout.view_state;
    private String mLoadingText;
    private String mErrorText;
    private String mErrorButtonText;
    private String mEmptyText;
    private String mEmptyButtonText;
    private String mEmptyText2;
    private int mLoadingSrc;
    private int mErrorSrc;
    private int mEmptySrc;

    /**
     * Pixel sizes for the image in each state, WRAP_CONTENT (-2) when the attribute is absent;
     * setStateView applies a pair only when neither value is 0.
     */
    private float mLoadingImageWidth;
    private float mLoadingImageHeight;
    private float mEmptyImageWidth;
    private float mEmptyImageHeight;
    private float mErrorImageWidth;
    private float mErrorImageHeight;

    public StateView(Context context) {
        super(context);
        initAttrs(context, null, 0);
    }

    public StateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0);
    }

    public StateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    /**
     * 显示状态view
     */
    private void showStateView(boolean isStateOk) {
        // The argument is true for every state except STATE_OK (see setStateType): then child 0,
        // the inflated panel, is shown and child 1 is hidden, and false does the reverse; the
        // frame is expected to hold at least two children.
        if (isStateOk) {
            ViewKt.setVisible(getChildAt(0));
            ViewKt.makeInvisible(getChildAt(1));
        } else {
            ViewKt.makeInvisible(getChildAt(0));
            ViewKt.setVisible(getChildAt(1));
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        getChildCount();
        super.addView(child, params);
    }

    @Override
    public void addView(View child) {
        getChildCount();
        super.addView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's other addView overloads route through this one, so every add is checked
        // here. With the panel as child 0 and one content child the count is already 2, so a third
        // add is reported through the analytics proxy instead of being thrown, and the view is
        // still added.
        if (getChildCount() > 1) {
            Throwable throwable = new IllegalStateException("StateView can host only one direct child");
            UmengAnalyticsProxy.reportErrorWithTag(getContext(), "状态布局StateView错误", throwable);
        }
        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, int index) {
        getChildCount();
        super.addView(child, index);
    }

    protected void initAttrs(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // attrs is null for the one-argument constructor, so in that case every value below falls
        // back to its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StateView, defStyleAttr, 0);

        mLoadingText = typedArray.getString(R.styleable.StateView_stv_loadingText);
        if (mLoadingText == null) {
            mLoadingText = "正在努力加载，请稍等...";
        }
        mEmptyText = typedArray.getString(R.styleable.StateView_stv_emptyText);
        if (mEmptyText == null) {
            mEmptyText = "当前还没有文件哦~";
        }
        mErrorText = typedArray.getString(R.styleable.StateView_stv_errorText);
        if (mErrorText == null) {
            mErrorText = "出现错误，请重试";
        }
        mErrorButtonText = typedArray.getString(R.styleable.StateView_stv_errorButtonText);
        if (mErrorButtonText == null) {
            mErrorButtonText = "重新加载";
        }
        // With an empty default, the empty state hides its button unless this attribute supplies a
        // label.
        mEmptyButtonText = typedArray.getString(R.styleable.StateView_stv_emptyButtonText);
        if (mEmptyButtonText == null) {
            mEmptyButtonText = "";
        }
        mEmptyText2 = typedArray.getString(R.styleable.StateView_stv_emptyText2);
        if(mEmptyText2 == null){
            mEmptyText2 = "";
        }

        mLoadingSrc = typedArray.getResourceId(R.styleable.StateView_stv_loadingSrc, R.mipmap.state_gif_load);
        mErrorSrc = typedArray.getResourceId(R.styleable.StateView_stv_errorSrc, R.mipmap.state_ic_load_failed);
        mEmptySrc = typedArray.getResourceId(R.styleable.StateView_stv_emptySrc, R.mipmap.state_ic_no_data);

        // getDimensionPixelSize returns an int. With no attribute the stored value is WRAP_CONTENT
        // (-2), which is non-zero, so setStateView still writes it to the image's layout params
        // and the image wraps its drawable.
        mLoadingImageWidth = typedArray.getDimensionPixelSize(R.styleable.StateView_stv_loadingImageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLoadingImageHeight = typedArray.getDimensionPixelSize(R.styleable.StateView_stv_loadingImageHeight, ViewGroup.LayoutParams.WRAP_CONTENT);

        mEmptyImageWidth = typedArray.getDimensionPixelSize(R.styleable.StateView_stv_emptyImageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        mEmptyImageHeight = typedArray.getDimensionPixelSize(R.styleable.StateView_stv_emptyImageHeight, ViewGroup.LayoutParams.WRAP_CONTENT);

        mErrorImageWidth = typedArray.getDimensionPixelSize(R.styleable.StateView_stv_errorImageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        mErrorImageHeight = typedArray.getDimensionPixelSize(R.styleable.StateView_stv_errorImageHeight, ViewGroup.LayoutParams.WRAP_CONTENT);

        mLayout = typedArray.getResourceId(R.styleable.StateView_stv_layout, R.layout.view_state);
        // Because attachToRoot is true, the inflated layout is added to this frame here, during
        // construction, ahead of any child added later; inflate then returns this frame, so the
        // lookups below search the whole frame.
        View view = LayoutInflater.from(context).inflate(mLayout, this, true);
        mViewMain = view.findViewById(R.id.ly_state_main);
        mIvImage = view.findViewById(R.id.iv_image);
        mTvText1 = view.findViewById(R.id.tv_text1);
        mTvText2 = view.findViewById(R.id.tv_text2);
        mBtnButton = view.findViewById(R.id.btn_button);

        // Recycled only after every attribute has been read, since the array cannot be read once
        // recycled.
        typedArray.recycle();

        mBtnButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // canClick filters out rapid repeat taps before the listener sees them; the
                // tracking call below runs on every click either way.
                if (RepeatClickUtils.canClick()) {
                    if (mOnButtonClickListener != null) {
                        // Passes the state current at click time, for example STATE_ERROR (3) for
                        // the retry button or STATE_NO_PERMISSIONS (5) for the permission button.
                        mOnButtonClickListener.onClick(mStateType);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setDarkTheme() {
        // Paints both this frame and the panel root. Later state switches don't reset these
        // colours, because setStateView changes only images, texts, visibility and image size.
        int resColor = ContextCompat.getColor(getContext(), R.color.black_1A1A1A);
        setBackgroundColor(resColor);
        mViewMain.setBackgroundColor(resColor);

        resColor = ContextCompat.getColor(getContext(), R.color.gray_666666);
        mTvText1.setTextColor(resColor);
        mTvText2.setTextColor(resColor);

        mBtnButton.setBackgroundResource(R.drawable.svg_btn_state_view_cutout_select_photo);
    }

    public void setEmptyImage(int emptySrc) {
        // Loads into the image at once, whatever the current state, using the same 160 dp square
        // and placeholder as the empty state; the stored id is also what the empty state loads the
        // next time it is entered.
        mEmptySrc = emptySrc;
        if (mIvImage != null) {
            RequestOptions mOptions = new RequestOptions()
                    .placeholder(R.mipmap.state_ic_load)
                    .override((int) getResources().getDimension(R.dimen.dp160),(int) getResources().getDimension(R.dimen.dp160));

            Glide.with(this)
                    .load(mEmptySrc)
                    .apply(mOptions)
                    .into(mIvImage);
        }
    }

    public void setEmptyText(String text) {
        // Written to the first text at once, even while another state is showing; the empty state
        // reads this field again each time it is entered.
        mEmptyText = text;
        if (mTvText1 != null) {
            mTvText1.setText(mEmptyText);
        }
    }

    public void setErrorText(String text) {
        // Same pattern as setEmptyText, for the error state's message.
        mErrorText = text;
        if (mTvText1 != null) {
            mTvText1.setText(mErrorText);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    /* *************************************************************************************************
     * public
     * *************************************************************************************************/

    public void setStateEmpty() {
        setStateType(STATE_EMPTY);
    }

    public void setStateError() {
        setStateType(STATE_ERROR);
    }

    public void setStateLoading() {
        setStateType(STATE_LOADING);
    }

    public void setStateOk() {
        setStateType(STATE_OK);
    }

    public void setStateType(int stateType) {
        // Re-entering the current state returns here without refilling the panel, so a button
        // hidden by setVisibleBtn, for example, stays hidden until a different state is set.
        if (mStateType == stateType) {
            return;
        }
        mStateType = stateType;

        // For STATE_OK only the visibility changes: setStateView's default branch leaves the
        // hidden panel's widgets as they were.
        showStateView(stateType != STATE_OK);

        setStateView();
    }

    /* *************************************************************************************************
     * protected
     * *************************************************************************************************/

    protected void setStateView() {
        // Each case loads an image through Glide with a size override and sets both texts and the
        // button. Only the loading, error and empty cases write the image's layout size; the
        // no-permission and second empty cases keep whatever size was last applied.
        switch (mStateType) {
            case STATE_LOADING:
                RequestOptions mOptions = new RequestOptions()
                        .placeholder(R.mipmap.state_ic_load)
                        .override((int) getResources().getDimension(R.dimen.dp160), (int) getResources().getDimension(R.dimen.dp93));

                Glide.with(this)
                        .load(mLoadingSrc)
                        .apply(mOptions)
                        .into(mIvImage);

                // With no size attributes both values are -2 (WRAP_CONTENT), so this block still
                // runs and sets wrap_content; only an explicit 0 for either dimension skips it and
                // keeps the previous size.
                if(mLoadingImageWidth!=0f && mLoadingImageHeight!=0f){
                    ViewGroup.LayoutParams layoutParams = mIvImage.getLayoutParams();
                    layoutParams.width = (int) mLoadingImageWidth;
                    layoutParams.height = (int) mLoadingImageHeight;
                    mIvImage.setLayoutParams(layoutParams);
                }
                mTvText1.setText(mLoadingText);
                // The loading state has no second line and no button.
                ViewKt.makeGone(mTvText2);
                ViewKt.makeGone(mBtnButton);
                break;
            case STATE_ERROR:
                mOptions = new RequestOptions()
                        .override((int) getResources().getDimension(R.dimen.dp140), (int) getResources().getDimension(R.dimen.dp140));

                Glide.with(this)
                        .load(mErrorSrc)
                        .apply(mOptions)
                        .into(mIvImage);
                if(mErrorImageWidth!=0f && mErrorImageHeight!=0f){
                    ViewGroup.LayoutParams layoutParams = mIvImage.getLayoutParams();
                    layoutParams.width = (int) mErrorImageWidth;
                    layoutParams.height = (int) mErrorImageHeight;
                    mIvImage.setLayoutParams(layoutParams);
                }

                mTvText1.setText(mErrorText);
                ViewKt.makeGone(mTvText2);
                ViewKt.setVisible(mBtnButton);
                mBtnButton.setText(mErrorButtonText);
                break;
            case STATE_EMPTY:
                mOptions = new RequestOptions()
                        .placeholder(R.mipmap.state_ic_load)
                        .override((int) getResources().getDimension(R.dimen.dp160), (int) getResources().getDimension(R.dimen.dp160));

                Glide.with(this)
                        .load(mEmptySrc)
                        .apply(mOptions)
                        .into(mIvImage);
                if(mEmptyImageWidth!=0f && mEmptyImageHeight!=0f){
                    ViewGroup.LayoutParams layoutParams = mIvImage.getLayoutParams();
                    layoutParams.width = (int) mEmptyImageWidth;
                    layoutParams.height = (int) mEmptyImageHeight;
                    mIvImage.setLayoutParams(layoutParams);
                }
                mTvText1.setText(mEmptyText);
                ViewKt.setVisible(mTvText2);
                mTvText2.setText(mEmptyText2);
                // With the default empty label the button is hidden; any non-empty label shows the
                // button with that text.
                if(TextUtils.isEmpty(mEmptyButtonText)){
                    ViewKt.makeGone(mBtnButton);
                }else{
                    ViewKt.setVisible(mBtnButton);
                    mBtnButton.setText(mEmptyButtonText);
                }
                break;

            case STATE_NO_PERMISSIONS:
                mOptions = new RequestOptions()
                        .override((int) getResources().getDimension(R.dimen.dp140), (int) getResources().getDimension(R.dimen.dp140));

                Glide.with(getContext())
                        .load(R.mipmap.permission_ic_sd)
                        .apply(mOptions)
                        .into(mIvImage);
                // The message starts with the app's name, and TextViewKt highlights the second
                // string within it; this message and the button label are fixed rather than read
                // from attributes.
                String appName = getResources().getString(R.string.app_name);
                String htmlText = appName + "需要获取SD卡存储权限，\n用于正常显示相册内容";
                String highlightString = "SD卡存储权限";
                TextViewKt.setHighlightText(mTvText1, htmlText, highlightString);
                ViewKt.makeGone(mTvText2);

                ViewKt.setVisible(mBtnButton);
                mBtnButton.setText("开启");
                break;
            case STATE_EMPTY2:
                mOptions = new RequestOptions()
                        .placeholder(R.mipmap.ic_moments_empty)
                        .override((int) getResources().getDimension(R.dimen.dp140), (int) getResources().getDimension(R.dimen.dp140));

                Glide.with(this)
                        .load(R.mipmap.ic_moments_empty)
                        .apply(mOptions)
                        .into(mIvImage);
                // The second empty state uses a fixed text and image, ignoring the empty-state
                // attributes and setEmptyImage.
                mTvText1.setText("你还没有发表内容\n去看看别人发表的有趣动态吧");
                ViewKt.makeGone(mTvText2);
                mBtnButton.setText("去看看");
                ViewKt.setVisible(mBtnButton);
                break;
            // STATE_OK and any unknown value land here and leave the panel untouched.
            default:

                break;
        }
    }

    public void setVisibleBtn(boolean visible) {
        if (mBtnButton != null) {
            // false uses INVISIBLE, so the button keeps its space; the next setStateView call
            // resets its visibility for the new state.
            mBtnButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /* *************************************************************************************************
     * inner interface
     * *************************************************************************************************/

    public interface OnButtonClickListener {

        /**
         * Receives the state that was active when the button was clicked.
         */
        void onClick(int stateType);

    }
}
