/*
 * Tracks and drives the Android soft keyboard. An instance's attachSoftInput registers layout
 * listeners on the root view of a given view. On each layout it compares the root height with the
 * visible display frame to decide whether the keyboard and the navigation bar are shown, and
 * reports show/hide transitions or keyboard height changes to an ISoftInputChanged callback. The
 * static helpers show, hide or toggle the keyboard through InputMethodManager. A process-wide
 * cached InputState records whether the input method was last seen as active, and
 * forceHideKeyboard sets that cache to False after hiding.
 */
package com.seldeno.lansongvideoedit.util;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘检测工具类
 */
public class SoftInputUtil {


    /**
     * Three-valued cache state: Null means the system has not been asked yet, so getInputStatus
     * queries InputMethodManager once and stores True or False.
     */
    public enum InputState {
        Null,
        True,
        False
    }

    /**
     * 软键盘的高度，第一次为0
     */
    private int softInputHeight = 0;
    /**
     * 软键盘的高度是否改变
     */
    private boolean softInputHeightChanged = false;

    /**
     * View whose bottom edge is measured against the visible frame; the result is the margin
     * passed to the listener.
     */
    private View anyView;
    /**
     * Navigation bar height in pixels, read on each attachSoftInput. A root-to-frame gap exactly
     * equal to it is taken as the navigation bar, not the keyboard.
     */
    private int navigationHeight = 0;
    private ISoftInputChanged listener;
    /**
     * Last visibility reported to the listener. A callback fires only when a new layout disagrees
     * with it, or when the keyboard height changed while shown.
     */
    private boolean isSoftInputShowing = false; // 是否显示软键盘
    /**
     * Updated only when the gap equals navigationHeight or zero; any other gap keeps the previous
     * value.
     */
    private boolean isNavigationBarShow = false;//虚拟导航条是否显示


    /**
     * 获取输入法打开的状态
     */
    public static boolean getInputStatus(Context context) {
        // Only the first call, or a call after setmInputState(Null), consults the system. Later
        // calls return the cached value until setmInputState changes it.
        if (mInputState == InputState.Null) {
            if (((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {
                mInputState = InputState.True;
            } else {
                mInputState = InputState.False;
            }
        }
        return mInputState == InputState.True;
    }

    /**
     * Static, so one value is shared by every caller in the process.
     */
    private static InputState mInputState = InputState.Null;

    /**
     * 获取底部虚拟按键的高度
     */
    public static int getNavigationBarHeight(Context activity) {
        if (activity == null) {
            return 0;
        }
        // Looks up the framework dimension by name in the given context's resources and returns it
        // in pixels.
        int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return activity.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 监听键盘显示或消失
     */
    public void attachSoftInput(final View anyView, final ISoftInputChanged listener) {
        // A null view or listener registers nothing and leaves the instance unchanged.
        if (anyView == null || listener == null) {
            return;
        }
        final View rootView = anyView.getRootView();
        if (rootView == null) {
            return;
        }

        // Each call overwrites these fields. The listeners below use the view and listener
        // captured from the parameters, while navigationHeight and the showing/height state stay
        // shared by every attachment made on this instance.
        navigationHeight = SoftInputUtil.getNavigationBarHeight(anyView.getContext());
        this.anyView = anyView;
        this.listener = listener;

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect r = new Rect();

            @Override
            public void onGlobalLayout() {
                rootView.getWindowVisibleDisplayFrame(this.r);
                int h = rootView.getHeight(); //rootViewHeight
                int d = this.r.height(); //rect.height
                int heightDifference = h - d;

            }
        });
        // Holds the detection logic. It runs whenever the root view is laid out again, for example
        // when the visible frame shrinks as the keyboard opens.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {

                int rootViewHeight = rootView.getHeight();
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);

                // The gap is root height minus visible bottom. Example: root 2340,
                // navigationHeight 126, rect.bottom 2214 gives a gap of 126, so the bar counts as
                // shown.
                if (rootViewHeight - rect.bottom == navigationHeight) { //虚拟导航条是否显示
                    isNavigationBarShow = true;
                } else if (rootViewHeight - rect.bottom == 0) {
                    isNavigationBarShow = false;
                }

                // Height above the navigation bar. Anything between this and the visible bottom is
                // treated as keyboard.
                int h = rootView.getHeight() - (isNavigationBarShow ? navigationHeight : 0);
                int d;
                boolean isSoftInputShow;

                if (h > rect.bottom) { //软键盘是否显示
                    isSoftInputShow = true;
                    d = h - rect.bottom;
                    // Gaps under 200 px count as no keyboard. Example: root 2340, bar shown (126)
                    // gives h 2214; with rect.bottom 1400, d = 814, so the keyboard is shown.
                    if (d < 200) { //排除虚拟导航条被打开的情况，也就是表示软键盘未被打开
                        isSoftInputShow = false;
                    } else {
                        //当键盘的高度有变化时也认为是改变
                        if (softInputHeight != d) {    //和上次的软键盘高度做比较，不同就表示键盘的高度有变化
                            // softInputHeight starts at 0, so the first keyboard seen always
                            // counts as a height change. A later different height does too.
                            softInputHeightChanged = true;
                            softInputHeight = d;
                        } else {
                            softInputHeightChanged = false;
                        }
                    }
                } else {
                    // When hidden, the height reported is 0. softInputHeightChanged keeps its last
                    // value but is only read while the keyboard is shown.
                    d = 0;
                    isSoftInputShow = false;
                }

                int[] location = new int[2];
                anyView.getLocationOnScreen(location);

                // The third argument is the view's screen bottom minus the visible bottom.
                // Example: view top 1700, height 200, rect.bottom 1400 gives 500 px of the view
                // below the visible area. Negative means the view is fully visible.
                if (isSoftInputShowing != isSoftInputShow
                        || (isSoftInputShow && softInputHeightChanged)) {
                    if (listener != null) {
                        listener.onChanged(isSoftInputShow, d, location[1] + anyView.getHeight() - rect.bottom);
                    }
                    isSoftInputShowing = isSoftInputShow;
                }
            }
        });

    }

    /**
     * Callback for keyboard transitions. It receives visibility, keyboard height in px, and how
     * far anyView's bottom extends past the visible frame.
     */
    public interface ISoftInputChanged {
        void onChanged(boolean isSoftInputShow, int softInputHeight, int anyViewBottomMarin);
    }

    //显示或隐藏输入法
    public static void hideOrShowKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flips the keyboard: shows it if hidden, hides it if shown, under the given show and hide
        // flags.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 1);
    }

    /**
     * 显示软键盘
     *
     * @param focusView 需要软键盘的view
     */
    public static void showSoftInput(View focusView) {
        if (focusView == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) focusView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly. The request
            // normally needs focusView to hold input focus.
            inputMethodManager.showSoftInput(focusView, InputMethodManager.SHOW_FORCED);
        }
    }


    /**
     * view 失去焦点时，隐藏软键盘
     *
     * @param view
     */
    public static void hideSoftInput(View view) {
        if (view == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Hides by window token, so any attached view in the same window works, not only the
            // focused one.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 打开或关闭软键盘
     */
    public static void toggleSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles with no show flag and HIDE_NOT_ALWAYS as the hide flag.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }



    /**
     * 强制隐藏输入法
     */
    public static void forceHideKeyboard(Context activity, View view) {
        // When the cache says active, a toggle is tried first. The window-token hide then runs
        // regardless, and the cache is set to False so later getInputStatus calls return false
        // without asking the system.
        if (getInputStatus(activity)) {
            hideOrShowKeyboard(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        setmInputState(InputState.False);
    }

    /**
     * 触摸其他区域隐藏键盘
     * @param event
     * @param view
     * @param mActivity
     */
    public static void hideKeyboard(MotionEvent event, View view, Activity mActivity) {
        // Meant for touch handling. If the touch falls outside the EditText's bounds, measured in
        // window coordinates, the keyboard is hidden. Non-EditText or null views do nothing, and
        // any exception is printed and swallowed.
        try {
            if (view != null && view instanceof EditText) {
                int[] location = {0, 0};
                view.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int right = left + view.getWidth();
                int bootom = top + view.getHeight();
                // 判断焦点位置坐标是否在空间内，如果位置在控件外，则隐藏键盘
                if (event.getRawX() < left || event.getRawX() > right
                        || event.getY() < top || event.getRawY() > bootom) {
                    // 隐藏键盘
                    IBinder token = view.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过模拟back键盘事件来隐藏软键盘
     */
    @Deprecated
    public static void hideKeyBoardByBackService(final Activity activity) {

        // Acts only when the visible-frame test reports a keyboard.
        // Instrumentation.sendKeyDownUpSync cannot run on the main thread, so a new thread sends
        // the back key.
        if (isSoftShowing(activity)) {

            new Thread() {
                public void run() {
                    new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                }
            }.start();

        }
    }

    /**
     * 通过可见区域的高度来判断是否显示了软键盘
     * 可见区域底部小于屏幕高度的2/3时认为软键盘已显示
     * @param activity
     * @return
     */
    @Deprecated
    private static boolean isSoftShowing(Activity activity) {
        Rect outRect = new Rect();

        //获取View可见区域的bottom
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int rootViewHeight = activity.getWindow().getDecorView().getHeight();
        // Example: decor height 2400 gives a threshold of 1600; a visible bottom of 1400 returns
        // true.
        return rootViewHeight * 2 / 3 > outRect.bottom;
    }

    /**
     * Overrides the cached state, for example Null to force the next getInputStatus to query the
     * system again.
     */
    public static void setmInputState(InputState mInputState) {
        SoftInputUtil.mInputState = mInputState;
    }
}
