/*
 * Builds and shows the app's popup dialogs and first-run guides on top of AlbumCustomPopupWindow.
 * Each factory inflates a layout and wires its buttons inside the builder's initPopupView
 * callback, then either returns the window for the caller to show or shows it itself. The
 * permission dialogs can be made modal: the content view is made focusable, the window is made
 * non-focusable and non-outside-touchable, and a key listener swallows BACK. One-time prompts are
 * gated by boolean flags read and written through DataHelper. The select-photo prompt is kept in a
 * static field so its visibility can be queried later.
 */
package com.seldeno.picent.app.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.seldeno.picent.mvp.presenter.WallPaperPresenter;
import com.seldeno.picent.mvp.ui.widget.AlbumCustomPopupWindow;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.core.GuideLayout;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.CustomPopupWindow;

import java.text.SimpleDateFormat;

/**
 * All members are static; the only state the class holds is the select-photo window.
 */
public class PermissionDialogs {
    /**
     * Holds the last window built by showSelectPhotoPrompt. It stays null until that method first
     * gets past its checks and is never cleared here, so isSelectPhotoDialogShowing always asks
     * the most recent one.
     */
    private static AlbumCustomPopupWindow selectPhotoDialog;

    /**
     * 权限询问dialog
     */
    public static AlbumCustomPopupWindow createCameraPermissionDialog(final Context context, final String prompt,
                                                                      final View.OnClickListener okListener, final boolean hasClose,
                                                                      final View.OnClickListener cancelListener, final boolean cancelable) {
        // The view is inflated before the window is built so the same reference can be configured
        // after build() for the modal settings below.
        final View contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_camera_permission1, null);
        final AlbumCustomPopupWindow popupWindow = AlbumCustomPopupWindow.builder()
                .contentView(contentView).customListener(new AlbumCustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View view, AlbumCustomPopupWindow window) {
                        TextView tv_prompt = (TextView) view.findViewById(R.id.tv_prompt);
                        if (null != tv_prompt) {
                            // The prompt is parsed as HTML, so tags in it are rendered rather than
                            // shown, and characters such as < or & must be escaped by the caller.
                            tv_prompt.setText(Html.fromHtml(prompt));
                        }
                        Button okBtn = (Button) view.findViewById(R.id.btnOK);
                        if (okBtn != null) {
                            // This dialog never dismisses itself; closing is left to okListener or
                            // to whoever holds the returned window.
                            okBtn.setOnClickListener(okListener);
                        }
                    }
                }).build();

        // When not cancelable, the content view is made able to take key focus while the window
        // neither takes focus nor reacts to outside touches; when cancelable, these stay at the
        // builder's settings.
        if (!cancelable) {
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Returning true consumes both the down and up BACK events that reach the
                    // content view; any other key returns false and is handled normally.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
        return popupWindow;
    }

    /**
     * Applies the same lock-down as the non-cancelable camera dialog, but unconditionally. The OK
     * and cancel listeners come from the caller, and the prompt text is built from the app's
     * display name rather than passed in.
     */
    public static AlbumCustomPopupWindow createCameraPermissionAskNeverAgainDialog(final Context context,
                                                                                   final View.OnClickListener okClickListener,
                                                                                   final View.OnClickListener concealClickListener) {
        final View contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_camera_permission_prompt_with_ask_never_again, null);
        final AlbumCustomPopupWindow popupWindow = AlbumCustomPopupWindow.builder()
                .contentView(contentView).customListener(new AlbumCustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View view, AlbumCustomPopupWindow window) {
                        TextView tvOK = (TextView) view.findViewById(R.id.tvOK);
                        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
                        if (tvOK != null) {
                            tvOK.setOnClickListener(okClickListener);
                        }
                        TextView tv_prompt = (TextView) view.findViewById(R.id.tv_prompt);
                        if (null != tv_prompt) {
                            tv_prompt.setText(String.format("请开启%s的访问相机权限，以保证拍摄功能正常使用", AlbumUtils.getAppDisplayName()));
                        }
                        if (null != tvCancel) {
                            tvCancel.setOnClickListener(concealClickListener);
                        }
                    }
                }).build();

        // Runs after build(), so it wins over any focus and outside-touch settings the builder
        // applied.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return popupWindow;
    }

    /**
     * choosePictureMode decides the behaviour. When true, a tap on the root layout closes the
     * window, and back and outside touch keep the builder's settings. When false, the window is
     * locked as in the other permission dialogs. hasClose decides whether the close area is shown.
     */
    public static AlbumCustomPopupWindow createPermissionPromptDialog(final Context context,
                                                                      final View.OnClickListener clickListener, final boolean hasClose, final View.OnClickListener closeClickListener,
                                                                      final boolean choosePictureMode) {
        final View contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_permission_prompt, null);
        final AlbumCustomPopupWindow popupWindow = AlbumCustomPopupWindow.builder()
                .contentView(contentView).customListener(new AlbumCustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View view, AlbumCustomPopupWindow window) {

                        Button okBtn = view.findViewById(R.id.btnOK);
                        if (okBtn != null) {
                            okBtn.setOnClickListener(clickListener);
                        }

                        // Looked up on contentView rather than the callback's view argument. If
                        // hasClose is true but closeClickListener is null, the close area stays
                        // visible with no listener attached here.
                        FrameLayout fl_close = contentView.findViewById(R.id.fl_close);
                        if (fl_close != null) {
                            if (hasClose) {
                                if (closeClickListener != null) {
                                    fl_close.setOnClickListener(closeClickListener);
                                }
                            } else {
                                // INVISIBLE rather than GONE keeps the close area's space in the
                                // layout, so the rest of the dialog does not shift.
                                fl_close.setVisibility(View.INVISIBLE);
                            }
                        }

                        if (choosePictureMode) {
                            View llRoot = contentView.findViewById(R.id.ll_root);
                            if (null != llRoot) {
                                llRoot.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The local popupWindow cannot be referenced inside its
                                        // own initializer, so the callback's window argument is
                                        // used.
                                        window.dismiss();
                                    }
                                });
                            }
                        }
                    }
                }).build();
        if (!choosePictureMode) {

            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
        return popupWindow;
    }

    /**
     * Cancel is not supplied by the caller. It records "storage_exit_album" both as an analytics
     * event and as the last operation, then calls ArmsUtils.exitApp(). Back is always blocked.
     */
    public static AlbumCustomPopupWindow createStoragePermissionAskNeverAgainDialog(final Context context,
                                                                                    final View.OnClickListener okClickListener) {
        final View contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_permission_prompt_with_ask_never_again, null);
        final AlbumCustomPopupWindow popupWindow = AlbumCustomPopupWindow.builder()
                .contentView(contentView).customListener(new AlbumCustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View view, AlbumCustomPopupWindow window) {
                        TextView tvOK = view.findViewById(R.id.tvOK);
                        TextView tvCancel = view.findViewById(R.id.tvCancel);
                        if (tvOK != null) {
                            tvOK.setOnClickListener(okClickListener);
                        }
                        TextView tv_prompt = (TextView) view.findViewById(R.id.tv_prompt);
                        if (null != tv_prompt) {
                            tv_prompt.setText(String.format("请开启%s的访问照片权限，以保证功能正常使用", AlbumUtils.getAppDisplayName()));
                        }
                        if (null != tvCancel) {
                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UmengAnalyticsProxy.trackEvent(context, "storage_exit_album");
                                    AlbumUtils.saveLastOpt(context, "storage_exit_album");
                                    com.jess.arms.utils.ArmsUtils.exitApp();
                                }
                            });
                        }
                    }
                }).build();

        // Applied unconditionally; unlike the prompt and camera dialogs, there is no flag that
        // leaves this window dismissable.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return popupWindow;
    }

    /**
     * Hands presenter and imagePath to WallpaperMenuListener, which attaches the desktop,
     * lock-screen and combined option handlers; the caller must show the returned window. Outside
     * touches are reported to the window, and clipping is off so it may extend past the screen
     * edges. ShareDialog supplies the enter and exit animation.
     */
    public static AlbumCustomPopupWindow createWallpaperMenu(Context context,
                                                             WallPaperPresenter presenter, String imagePath) {
        final View contentView = LayoutInflater.from(context).inflate(
                R.layout.wallpaper_dialog_menu, null);
        AlbumCustomPopupWindow popupWindow = AlbumCustomPopupWindow.builder()
                .contentView(contentView).isWrap(true).customListener(new WallpaperMenuListener(presenter, imagePath))
                .build();
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setAnimationStyle(R.style.ShareDialog);
        return popupWindow;
    }

    /**
     * False both before any select-photo prompt has been built and after the last one is
     * dismissed.
     */
    public static boolean isSelectPhotoDialogShowing() {
        if (selectPhotoDialog == null) {
            return false;
        }
        return selectPhotoDialog.isShowing();
    }

    /**
     * Shows the window immediately rather than returning it. A finishing or destroyed Activity is
     * skipped, while a non-Activity context goes ahead.
     */
    public static void showFirstDownCloseGuide(final Context context) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                return;
            }
        }
        final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_first_down_close, null);

        final AlbumCustomPopupWindow popupWindow = AlbumCustomPopupWindow.builder()
                .contentView(contentView).customListener(new AlbumCustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View view, AlbumCustomPopupWindow window) {
                    }
                }).build();

        // Wired after build() because the click handler needs the built popupWindow, which the
        // anonymous callback could not reference.
        TextView tv_close = contentView.findViewById(R.id.tv_close);
        if (tv_close != null) {
            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The try button records an analytics event before closing.
                    UmengAnalyticsProxy.trackEvent(context, "guide_pull_try_click");
                    popupWindow.dismiss();
                }
            });
        }
        ImageView iv_down_close = contentView.findViewById(R.id.iv_down_close);
        if (iv_down_close != null) {
            // Started before the window is shown; the animation resource alone decides its
            // duration and repetition.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_first_down_close);
            iv_down_close.startAnimation(animation);
        }
        popupWindow.setClippingEnabled(false);
        popupWindow.show();
    }

    /**
     * Returns false without showing anything once the device flag KEY_FIRST_PROMPT_ZOOM_DIALOG is
     * true. Otherwise it requests a NewbieGuide that circles showTo with the dialog_prompt_clear
     * layout placed below it, and returns true. The flag is read here but written only by
     * showZoomPromptDialog.
     */
    public static boolean showZoomGuide(Activity context, View showTo) {
        // A missing key gives null, which is treated the same as false, meaning the guide has not
        // been shown yet.
        Boolean has = (Boolean) DataHelper.getDeviceData(context, "KEY_FIRST_PROMPT_ZOOM_DIALOG");
        if (has != null && has) {
            return false;
        }

        HighlightOptions guideConfig =  new HighlightOptions.
                Builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a GuideLayout is removed; clicks from any other view are ignored.
                if (v instanceof GuideLayout) {
                    if (v != null) {
                        ((GuideLayout) v).remove();
                    }
                }
            }
        }).setRelativeGuide(new RelativeGuide(R.layout.dialog_prompt_clear, Gravity.BOTTOM, 0))
                .build();

        // setEverywhereCancelable(true) lets a tap anywhere on the page dismiss the guide, not
        // just a tap on the highlight.
        GuidePage guideModel =  GuidePage.
                newInstance().addHighLightWithOptions(showTo, HighLight.Shape.CIRCLE,guideConfig).setEverywhereCancelable(true);

        // The guide is anchored to the activity's decor view so it covers the whole window. The
        // label is passed through to the library, and both change callbacks are empty.
        NewbieGuide.with(context)
                .setLabel("guide1")
                .addGuidePage(guideModel)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    public void onShowed(Controller controller) {
                    }

                    public void onRemoved(Controller controller) {
                    }
                }).anchor(context.getWindow().getDecorView()).show();

        // After one second the page is set to everywhere-cancelable again, the same value it
        // already has from construction.
        context.getWindow().getDecorView().postDelayed(() -> {
            guideModel.setEverywhereCancelable(true);
        }, 1000);
        return true;
    }

    /**
     * One-time prompt. It returns false for a null context, a finishing or destroyed Activity, or
     * once KEY_FIRST_PROMPT_SELECT_PHOTO_DIALOG is true. Otherwise it builds, stores and shows the
     * window, records an analytics event, sets the flag, and reports whether the window is
     * showing.
     */
    public static boolean showSelectPhotoPrompt(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return false;
        }
        Boolean has = (Boolean) DataHelper.getDeviceData(context, "KEY_FIRST_PROMPT_SELECT_PHOTO_DIALOG");
        if (has != null && has) {
            return false;
        }

        final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_select_photo, null);

        selectPhotoDialog = AlbumCustomPopupWindow.builder()
                .contentView(contentView).customListener(new AlbumCustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View view, AlbumCustomPopupWindow window) {
                        ImageView ivPromptSelectPhoto = view.findViewById(R.id.iv_prompt_select_photo);
                        if (ivPromptSelectPhoto != null) {
                            // Glide loads the animated image using the image view's own context,
                            // so the load is tied to that context's lifecycle.
                            Glide.with(ivPromptSelectPhoto.getContext())
                                    .load(R.mipmap.select_photo_gif_dialog)
                                    .into(ivPromptSelectPhoto);
                        }
                        Button okBtn = view.findViewById(R.id.btnOK);
                        if (okBtn != null) {
                            okBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Dismissing does not clear selectPhotoDialog, so
                                    // isSelectPhotoDialogShowing then reads false from the same
                                    // object.
                                    window.dismiss();
                                }
                            });
                        }
                    }
                }).build();


        selectPhotoDialog.setClippingEnabled(false);
        selectPhotoDialog.show();

        UmengAnalyticsProxy.trackEvent(context, "click_batch_guide_show");
        // Saved whether or not the window came up; any later call then returns false at the flag
        // check.
        DataHelper.saveDeviceData(context, "KEY_FIRST_PROMPT_SELECT_PHOTO_DIALOG", true);

        return selectPhotoDialog.isShowing();
    }

    @Deprecated
    public static boolean showZoomPromptDialog(Activity context, View showTo, boolean zoom) {
        if (!zoom) {
            return false;
        }
        if (showTo == null) {
            return false;
        }
        Boolean has = (Boolean) DataHelper.getDeviceData(context, "KEY_FIRST_PROMPT_ZOOM_DIALOG");
        if (has != null && has) {
            return false;
        }

        final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_zoom, null);

        // The base window's listener receives only the view, not the window, so the close handler
        // is attached to contentView after build().
        final CustomPopupWindow popupWindow = CustomPopupWindow.builder()
                .contentView(contentView).customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View view) {
                    }
                }).build();
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setClippingEnabled(false);
        // The dismiss listener is empty; closing has no side effect beyond hiding the window.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.show();

        UmengAnalyticsProxy.trackEvent(context, "gesture_switch_guide_show");
        DataHelper.saveDeviceData(context, "KEY_FIRST_PROMPT_ZOOM_DIALOG", true);

        // Returns true once show() has been called, without checking isShowing as
        // showSelectPhotoPrompt does.
        return true;
    }

    /**
     * Shows the info sheet for one recommended image straight away. The activity must be non-null,
     * since its state is checked first. A null entity still shows the window, but every field
     * stays as inflated and the tap-to-close handler is skipped, so only outside touches reach the
     * window.
     */
    public static void showImageInfoDialog(final Activity activity, final RecommendImageEntity entity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        final View contentView = LayoutInflater.from(activity).inflate(R.layout.discovery_detail_dialog_info, null);

        final AlbumCustomPopupWindow dialog = AlbumCustomPopupWindow.builder()
                .contentView(contentView).customListener(new AlbumCustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View view, AlbumCustomPopupWindow window) {
                        if (entity == null) {
                            return;
                        }
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                window.dismiss();
                            }
                        });
                        TextView tv_size = view.findViewById(R.id.tv_size);
                        TextView tv_down_count = view.findViewById(R.id.tv_down_count);
                        TextView tv_publish_date = view.findViewById(R.id.tv_publish_date);
                        TextView tv_license = view.findViewById(R.id.tv_license);
                        LinearLayout ll_menu = view.findViewById(R.id.ll_menu);
                        View view_fake_bottom_menu = view.findViewById(R.id.view_fake_bottom_menu);

                        if (tv_size != null) {
                            // FileSizeUtils2 turns the original byte length into display text; an
                            // empty result falls back to a fixed placeholder string.
                            String originSize = FileSizeUtils2.formatSize(entity.getOriginalLength());
                            if (TextUtils.isEmpty(originSize)) {
                                tv_size.setText("暂无");
                            } else {
                                tv_size.setText(originSize);
                            }
                        }
                        if (tv_down_count != null) {
                            tv_down_count.setText(String.valueOf(entity.getDownloadCount()));
                        }
                        if (tv_publish_date != null) {
                            // The pattern puts the AM/PM marker (a) before the 12-hour hour, using
                            // the default locale. Where that prints AM or PM, lower-casing then
                            // replacing turns '...日PM03点05分' into '...日下午03点05分'. A locale that
                            // already prints Chinese markers is left unchanged.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日ahh点mm分");
                            String date = simpleDateFormat.format(entity.getPublishTime());
                            if (!TextUtils.isEmpty(date)) {
                                date = date.toLowerCase().replace("am", "上午").replace("pm", "下午");
                                tv_publish_date.setText(date);
                            }
                        }
                        if (tv_license != null) {
                            tv_license.setText(entity.getLicense());
                        }
                        if (ll_menu != null) {
                            // setAnimation only attaches the open animation, which starts when the
                            // menu is first drawn, that is, when the window appears.
                            ll_menu.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_dialog_open));
                        }

                        // The spacer view is revealed only when ImmersionBar reports a navigation
                        // bar on this activity; otherwise it keeps its layout visibility.
                        if (view_fake_bottom_menu != null && ImmersionBar.hasNavigationBar(activity)) {
                            view_fake_bottom_menu.setVisibility(View.VISIBLE);
                        }
                    }
                }).build();

        // Outside touches are reported to the window, and clipping is off so it can extend past
        // the screen edges. show() is called here, so callers get nothing back.
        dialog.setOutsideTouchable(true);
        dialog.setClippingEnabled(false);

        dialog.show();
    }

}
