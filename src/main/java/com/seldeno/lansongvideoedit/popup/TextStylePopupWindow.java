/*
 * Runs a popup for editing a piece of text and its style: the text, its color and alpha, and its
 * border, background and shadow. All of these choices live in one CustomText instance. Each
 * control writes its change into that object, reports the change to the OnTextChangeListener, and
 * then passes a freshly rendered bitmap of the object to the OnCreateBitmapListener. The four
 * style tabs share one color list and one slider, and pressing a tab replaces the listeners on
 * both. A later pick therefore goes to whichever tab was pressed last. setTextInfo loads the
 * starting text and attaches the input field's watcher. Confirm and cancel notify
 * OnConfirmListener and then close the popup, and closing also unlocks the activity's layers.
 */
package com.seldeno.lansongvideoedit.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.VideoOperateActivity;
import com.seldeno.lansongvideoedit.adapter.SubtitleEditColorAdapter;
import com.seldeno.lansongvideoedit.adapter.TextColorAdapter;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;
import com.seldeno.lansongvideoedit.bean.TextInfo;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;
import com.seldeno.lansongvideoedit.view.CustomText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * All view lookups and listener wiring happen in the constructor, so the inflated view must hold
 * every id it looks up; a missing id leaves a null field that fails when its listener is set.
 */
public class TextStylePopupWindow extends BasePopupWindow {


    private OnConfirmListener onConfirmListener;
    private float transparency;
    private float strokeWidth;
    private String result;

    /**
     * Holds the current style state that every handler changes and that getTextInfo and each
     * rendered bitmap read from, so all tabs share one source of truth.
     */
    private CustomText customText = new CustomText();

    /**
     * One palette array serves both color lists, so both lists show these colors in this order.
     */
    private int[] colors = new int[]{
            Color.parseColor("#494949"),
            Color.parseColor("#ffffff"),
            Color.parseColor("#eacd72"),
            Color.parseColor("#c51e39"),
            Color.parseColor("#4ffdff"),
            Color.parseColor("#5baacd"),
            Color.parseColor("#3094b3"),
            Color.parseColor("#398fde"),
            Color.parseColor("#3964b4"),
            Color.parseColor("#e7cb2a"),
            Color.parseColor("#222222"),
            Color.parseColor("#a5b261"),
            Color.parseColor("#8aa420"),
            Color.parseColor("#31b070"),
            Color.parseColor("#1b7d53"),
            Color.parseColor("#fbb7cc"),
            Color.parseColor("#f15d8a"),
            Color.parseColor("#c55399"),
            Color.parseColor("#6f389f"),
            Color.parseColor("#195170"),
            Color.parseColor("#1d2088"),
            Color.parseColor("#7e9a0b"),
            Color.parseColor("#68019e"),
            Color.parseColor("#31004a")};


    private LinearLayout font_entirety_ll, font_ll, seekbar_ll, title_ll;
    private TextView text_attribute, text_style_tv, text_font_tv, text_color, text_border, text_background, text_shadow;
    private EditText input_text;
    private ImageView confirm, cancel;
    private CustomSeekBar adjust_attribute;
    private RelativeLayout color_rl;
    private RecyclerView text_style_recyclerview, text_color_recyclerview;


    /**
     * The activity passed in must be a VideoOperateActivity, because dismiss casts to it; the
     * constructor also uses it for resources and layout managers.
     */
    public TextStylePopupWindow(View view, int width, int height, Activity activity) {
        super(view, width, height, activity);
        font_ll = view.findViewById(R.id.text_style_font_ll);
        font_entirety_ll = view.findViewById(R.id.text_style_entirety_ll);
        title_ll = view.findViewById(R.id.text_style_title_ll);
        seekbar_ll = view.findViewById(R.id.text_style_seekbar_ll);
        color_rl = view.findViewById(R.id.text_style_color_rl);
        text_style_tv = view.findViewById(R.id.text_style_tv);
        text_color = view.findViewById(R.id.text_style_text_color);
        text_border = view.findViewById(R.id.text_style_text_border);
        text_background = view.findViewById(R.id.text_style_text_background);
        text_shadow = view.findViewById(R.id.text_style_text_shadow);
        text_attribute = view.findViewById(R.id.text_style_attribute);
        input_text = view.findViewById(R.id.text_style_inputText);
        confirm = view.findViewById(R.id.text_style_iv_confirm);
        cancel = view.findViewById(R.id.text_style_iv_close);
        adjust_attribute = view.findViewById(R.id.text_style_adjust_attribute);


        // Starts with the style tab shown as selected, matching the panels that are visible when
        // the popup opens.
        text_style_tv.setTextColor(0xFFFFFF00);
        // Hides the slider's own value labels; the caption in text_attribute names what the slider
        // is adjusting.
        adjust_attribute.setShowCurrentValueTextEnable(false);
        adjust_attribute.setShowValueLimitText(false);
        // This first slider listener is active until a tab is pressed and does the same alpha
        // update as the color tab's listener, so the slider controls transparency by default.
        adjust_attribute.setOnProgressListener(new CustomSeekBar.OnProgressListener() {
            @Override
            public void onChangeStart(float result) {
            }

            @Override
            public void onProgressChange(float result) {
            }

            @Override
            public void onChangeEnd(float result) {
                // Maps the slider fraction to a 0..255 alpha. For example, 0.5 becomes 127. The
                // listener below receives the value on the same 0..255 scale as the color tab.
                customText.setTextAlpha((int) (255 * result));
                if (null != onTextChangeListener) {
                    onTextChangeListener.OnTextColorAlphaChange(255 * result);
                }
                if (null != onCreateBitmapListener) {
                    onCreateBitmapListener.onCreateBitmap(customText.getTextBitmap());
                }

            }
        });

        text_style_recyclerview = view.findViewById(R.id.text_style_recyclerview);
        // The top row of colors applies a whole preset rather than a single property.
        SubtitleEditColorAdapter subtitleEditColorAdapter = new SubtitleEditColorAdapter(colors, activity);
        text_style_recyclerview.setAdapter(subtitleEditColorAdapter);
        text_style_recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        subtitleEditColorAdapter.setOnItemOnclick(new SubtitleEditColorAdapter.OnItemOnclick() {
            @Override
            public void OnClickColor(int color) {
                // Besides the text color, a pick here resets the border to opaque black at width
                // 3, so the border tab's slider will then open at 3 / 15 = 0.2.
                customText.setTextColor(color);
                customText.setBorderColor(0xff000000);
                customText.setBorderStrokeWidth(3f);
                if (null != onTextChangeListener) {
                    // The listener receives all three changes one by one, in the same order they
                    // were applied to customText.
                    onTextChangeListener.OnTextColorChange(color);
                    onTextChangeListener.OnBorderColorChange(0xff000000);
                    onTextChangeListener.OnBorderSizeChange(3f);
                }
                if (null != onCreateBitmapListener) {
                    onCreateBitmapListener.onCreateBitmap(customText.getTextBitmap());
                }

            }
        });

        text_color_recyclerview = view.findViewById(R.id.test_style_colors_recyclerview);

        // The listener attached here sets the text color, and it stays in place until one of the
        // four tabs below swaps it out.
        TextColorAdapter textColorAdapter = new TextColorAdapter(colors, activity);
        text_color_recyclerview.setAdapter(textColorAdapter);
        text_color_recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        textColorAdapter.setOnClickColorListener(new TextColorAdapter.OnClickColorListener() {
            @Override
            public void OnClickColor(int color, int postion) {
                customText.setTextColor(color);
                if (null != onTextChangeListener) {
                    onTextChangeListener.OnTextColorChange(color);
                }
                if (null != onCreateBitmapListener) {
                    onCreateBitmapListener.onCreateBitmap(customText.getTextBitmap());
                }
            }
        });

        // Pressing the style tab marks it as selected and shows every style panel again.
        text_style_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                text_style_tv.setTextColor(activity.getResources().getColor(R.color.yellow));
                if (text_font_tv != null) {
                    text_font_tv.setTextColor(activity.getResources().getColor(R.color.white));
                }
                font_ll.setVisibility(View.VISIBLE);
                font_entirety_ll.setVisibility(View.VISIBLE);
                title_ll.setVisibility(View.VISIBLE);
                seekbar_ll.setVisibility(View.VISIBLE);
                color_rl.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The color tab routes color picks to the text color and points the slider at text alpha.
        text_color.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                text_color.setTextColor(activity.getResources().getColor(R.color.yellow));
                text_border.setTextColor(activity.getResources().getColor(R.color.white));
                text_background.setTextColor(activity.getResources().getColor(R.color.white));
                text_shadow.setTextColor(activity.getResources().getColor(R.color.white));
                // Unlike the other three tabs, this one turns hasNone off and treats position 0 as
                // an ordinary color.
                textColorAdapter.setHasNone(false);
                // Replacing the listener here is what binds the shared color list to the text
                // color; without it, picks would keep going to whichever tab was last used.
                textColorAdapter.setOnClickColorListener(new TextColorAdapter.OnClickColorListener() {
                    @Override
                    public void OnClickColor(int color, int position) {
                        customText.setTextColor(color);
                        if (null != onTextChangeListener) {
                            onTextChangeListener.OnTextColorChange(color);

                        }
                        if (null != onCreateBitmapListener) {
                            onCreateBitmapListener.onCreateBitmap(customText.getTextBitmap());
                        }
                    }
                });
                adjust_attribute.setVisibility(View.VISIBLE);
                // Multiplying by 1f forces float division; with int division every alpha below 255
                // would show as 0. For example, an alpha of 51 shows as 0.2.
                adjust_attribute.setProgressValue(customText.getTextAlpha() * 1f / 255);
                text_attribute.setVisibility(View.VISIBLE);
                text_attribute.setText(activity.getResources().getString(R.string.jianying_popup_AdjustAttributePopupWindow_XML_transparency));
                // The slider's listener is replaced too, so after this tab is pressed, drags set
                // text alpha on the 0..255 scale.
                adjust_attribute.setOnProgressListener(new CustomSeekBar.OnProgressListener() {
                    @Override
                    public void onChangeStart(float result) {
                    }

                    @Override
                    public void onProgressChange(float result) {
                    }

                    @Override
                    public void onChangeEnd(float result) {
                        customText.setTextAlpha((int) (255 * result));
                        if (null != onTextChangeListener) {
                            onTextChangeListener.OnTextColorAlphaChange(255 * result);

                        }
                        if (null != onCreateBitmapListener) {
                            onCreateBitmapListener.onCreateBitmap(customText.getTextBitmap());
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The border tab sends color picks to the border color and points the slider at border
        // width.
        text_border.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                text_color.setTextColor(activity.getResources().getColor(R.color.white));
                text_border.setTextColor(activity.getResources().getColor(R.color.yellow));
                text_background.setTextColor(activity.getResources().getColor(R.color.white));
                text_shadow.setTextColor(activity.getResources().getColor(R.color.white));
                // With hasNone on, position 0 is handled below as clearing the border rather than
                // as a color.
                textColorAdapter.setHasNone(true);
                textColorAdapter.setOnClickColorListener(new TextColorAdapter.OnClickColorListener() {
                    @Override
                    public void OnClickColor(int color, int position) {
                        // Position 0 sets color 0, which in Android's ARGB form is fully
                        // transparent, whatever color the adapter passed in for that slot.
                        if (position == 0) {
                            customText.setBorderColor(0);
                            if (null != onTextChangeListener) {
                                onTextChangeListener.OnBorderColorChange(0);
                            }
                            if (null != onCreateBitmapListener) {
                                onCreateBitmapListener.onCreateBitmap(customText.getTextBitmap());
                            }
                        } else {
                            customText.setBorderColor(color);
                            if (null != onTextChangeListener) {
                                onTextChangeListener.OnBorderColorChange(color);
                            }
                            if (null != onCreateBitmapListener) {
                                onCreateBitmapListener.onCreateBitmap(customText.getTextBitmap());
                            }
                        }

                    }
                });
                adjust_attribute.setVisibility(View.VISIBLE);
                // Border width runs from 0 to 15 on the slider, so a width of 3 opens the slider
                // at 0.2.
                adjust_attribute.setProgressValue(customText.getBorderStrokeWidth() * 1f / 15);
                adjust_attribute.setOnProgressListener(new CustomSeekBar.OnProgressListener() {
                    @Override
                    public void onChangeStart(float result) {

                    }

                    @Override
                    public void onProgressChange(float result) {
                    }

                    @Override
                    public void onChangeEnd(float result) {
                        // Scales the slider fraction back to width. For example, 0.4 gives 6. The
                        // bitmap is rebuilt only when the drag ends, not while it moves.
                        customText.setBorderStrokeWidth(15 * result);
                        if (null != onTextChangeListener) {
                            onTextChangeListener.OnBorderSizeChange(15 * result);
                        }
                        if (null != onCreateBitmapListener) {
                            onCreateBitmapListener.onCreateBitmap(customText.getTextBitmap());
                        }
                    }
                });
                text_attribute.setVisibility(View.VISIBLE);
                text_attribute.setText(activity.getResources().getString(R.string.jianying_popup_TextStylePopupWindow_stroke_width));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The background tab sends color picks to the background color; it has no slider setting.
        text_background.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                text_color.setTextColor(activity.getResources().getColor(R.color.white));
                text_border.setTextColor(activity.getResources().getColor(R.color.white));
                text_background.setTextColor(activity.getResources().getColor(R.color.yellow));
                text_shadow.setTextColor(activity.getResources().getColor(R.color.white));
                textColorAdapter.setHasNone(true);
                textColorAdapter.setOnClickColorListener(new TextColorAdapter.OnClickColorListener() {
                    @Override
                    public void OnClickColor(int color, int position) {
                        // Position 0 sets the background to transparent 0 rather than to the
                        // palette color at that slot.
                        if (position == 0) {
                            customText.setBackgroundColor(0);
                            if (null != onTextChangeListener) {
                                onTextChangeListener.OnBackgroundColorChange(0);
                            }
                            if (null != onCreateBitmapListener) {
                                onCreateBitmapListener.onCreateBitmap(customText.getTextBitmap());
                            }
                        } else {
                            customText.setBackgroundColor(color);
                            if (null != onTextChangeListener) {
                                onTextChangeListener.OnBackgroundColorChange(color);
                            }
                            if (null != onCreateBitmapListener) {
                                onCreateBitmapListener.onCreateBitmap(customText.getTextBitmap());
                            }
                        }
                    }

                });
                // INVISIBLE hides the slider but keeps its space in the layout. The slider's
                // previous listener stays attached while it is hidden.
                adjust_attribute.setVisibility(View.INVISIBLE);
                text_attribute.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The shadow tab sends color picks to the shadow color and has no slider setting.
        text_shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                text_color.setTextColor(activity.getResources().getColor(R.color.white));
                text_border.setTextColor(activity.getResources().getColor(R.color.white));
                text_background.setTextColor(activity.getResources().getColor(R.color.white));
                text_shadow.setTextColor(activity.getResources().getColor(R.color.yellow));
                textColorAdapter.setHasNone(true);
                textColorAdapter.setOnClickColorListener(new TextColorAdapter.OnClickColorListener() {
                    @Override
                    public void OnClickColor(int color, int position) {
                        // As with border and background, position 0 clears the shadow by setting
                        // it to transparent 0.
                        if (position == 0) {
                            customText.setShadowColor(0);
                            if (null != onTextChangeListener) {
                                onTextChangeListener.OnShadowColorChange(0);
                            }
                            if (null != onCreateBitmapListener) {
                                onCreateBitmapListener.onCreateBitmap(customText.getTextBitmap());
                            }

                        } else {
                            customText.setShadowColor(color);
                            if (null != onTextChangeListener) {
                                onTextChangeListener.OnShadowColorChange(color);
                            }
                            if (null != onCreateBitmapListener) {
                                onCreateBitmapListener.onCreateBitmap(customText.getTextBitmap());
                            }
                        }

                    }
                });
                // GONE, unlike the INVISIBLE used by the background tab, also removes the slider's
                // space from the layout.
                adjust_attribute.setVisibility(View.GONE);
                text_attribute.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // The listener is notified first, then the popup closes.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != onConfirmListener) {
                    onConfirmListener.OnConfirm();
                }
                // The overridden dismiss also unlocks all layers after the popup closes.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Cancel uses the same OnConfirmListener but calls OnCancel before closing in the same
        // way.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != onConfirmListener) {
                    onConfirmListener.OnCancel();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    /**
     * Every close goes through this override, including confirm and cancel, so the presenter's
     * layers are unlocked however the popup ends.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // The cast throws if the popup was built with any other activity type. The presenter check
        // skips unlocking while there is no presenter.
        if(((VideoOperateActivity)activity).getPresenter() != null){
            ((VideoOperateActivity)activity).getPresenter().unLockAllLayer();
        }
    }

    /**
     * Returns the state built up in customText, including edits made since setTextInfo.
     */
    public TextInfo getTextInfo() {
        return customText.getTextInfo();
    }

    /**
     * The cancel button is hidden only when isTitle is false; passing true leaves its visibility
     * as it is.
     */
    public void hasClose(boolean isTitle) {
        if (!isTitle) {
            if (cancel != null) {
                cancel.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Receives a new bitmap after every style or content change, always rendered after customText
     * has taken the change.
     */
    public interface OnCreateBitmapListener {

        void onCreateBitmap(Bitmap bitmap);
    }

    private OnCreateBitmapListener onCreateBitmapListener;

    public void setOnCreateBitmapListener(OnCreateBitmapListener onCreateBitmapListener) {
        this.onCreateBitmapListener = onCreateBitmapListener;
    }

    /**
     * Both callbacks run just before the popup dismisses itself.
     */
    public interface OnConfirmListener {
        void OnConfirm();

        void OnCancel();

    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * Each callback mirrors one change already written to customText, so a listener can follow
     * edits without reading getTextInfo.
     */
    public interface OnTextChangeListener {
        void OnTextColorChange(int color);

        /**
         * Alpha arrives as a float from 0 to 255, for example 127.5 at half of the slider.
         */
        void OnTextColorAlphaChange(float alpha);

        void OnBorderColorChange(int color);

        /**
         * Size is 15 times the slider fraction from the border tab, or the fixed 3 set by a preset
         * pick.
         */
        void OnBorderSizeChange(float size);

        void OnBackgroundColorChange(int color);

        void OnShadowColorChange(int color);

        void OnContentChange(String content);
    }

    private OnTextChangeListener onTextChangeListener;

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    /**
     * Should run before the user edits the text, because it loads the starting state and attaches
     * the content watcher.
     */
    public void setTextInfo(TextInfo textInfo) {
        // Loading into customText first ensures that the bitmap sent below and any later
        // getTextInfo reflect the given TextInfo.
        customText.loadTextInfo(textInfo);
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The text is set before the watcher is attached, so loading the initial content does not
        // fire OnContentChange.
        input_text.setText(textInfo.getContent());

        // An initial bitmap is sent right away, so the preview matches the loaded text before any
        // edit.
        if (null != onCreateBitmapListener) {
            onCreateBitmapListener.onCreateBitmap(customText.getTextBitmap());
        }
        input_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every keystroke with the full current text, not just the changed range.
                // customText takes the new text first, so the bitmap and getTextInfo carry it.
                customText.setContent(s.toString());
                if (null != onTextChangeListener) {
                    onTextChangeListener.OnContentChange(s.toString());
                }
                if (null != onCreateBitmapListener) {
                    onCreateBitmapListener.onCreateBitmap(customText.getTextBitmap());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A tap on the input field asks the system input method to show the soft keyboard for it.
        input_text.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) input_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED requests the keyboard even when the system would not normally show
                // it for this view.
                inputMethodManager.showSoftInput(input_text, InputMethodManager.SHOW_FORCED);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
