/*
 * Drives a cache-cleaning screen that scans five static categories held by WxCacheManager, shows
 * each category's found and selected byte totals, and deletes the files the user checks. initData
 * starts the scan and a package-size query on worker threads. Their results come back through
 * onScanFinished, changeHomeNum and posted messages, and MessageHandler funnels all of them into
 * dispatchMessage on the handler's thread so views are touched there. Each category's
 * getStartTime() is summed as the bytes found and getTotalSize() as the bytes selected, and
 * refreshUi recomputes both sums and redraws every row from them. Checkbox taps change the
 * selection through setItemsChecked. The clean button either hands off to another screen with the
 * selected size or, without a network, removes files in place, counts the big number down and
 * resets the checkboxes.
 */
package com.example.wxclear;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.wxclear.model.CleanCategory;
import com.example.wxclear.model.CleanDayGroup;
import com.example.wxclear.model.CleanFileInfo;
import com.example.wxclear.model.CleanSection;
import com.example.wxclear.model.HintColorManager;
import com.example.wxclear.util.CleanConstants;
import com.example.wxclear.util.DateUtils2;
import com.example.wxclear.util.DensityUtils;
import com.example.wxclear.util.DeviceUtils;
import com.example.wxclear.util.Logger;
import com.example.wxclear.util.NetworkUtils;
import com.example.wxclear.util.PackageSizeCalculator;
import com.example.wxclear.util.PrefsStore;
import com.example.wxclear.util.ThreadTaskUtil;
import com.bramerel.recover.AppContextHolder;
import com.example.wxclear.view.WXBubbleView;
import com.example.wxclear.view.WaveHelper;
import com.example.wxclear.view.WaveView;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CleanWxClearNewActivity extends BaseFragmentActivity implements View.OnClickListener, WxCacheManager.ScanCallback {

    /**
     * Set to today's epoch day when the class loads and again in each initViews call. Because it
     * is static, every instance and any other reader sees whichever value was written last.
     */
    public static int sScreenMode = DateUtils2.getTodayEpochDay();
    private TextView cleanStatusText;
    private TextView bigNumText;
    private TextView unitText;
    private RelativeLayout deepCleanLayout ;
    private TextView topButtonText;
    private TextView easyCacheSizeText;
    private ImageView easyCacheIcon ;
    private ImageView easyCheckBox;

    private RelativeLayout garbageFileLayout;
    private ImageView garbageFileCheckBox;
    private TextView garbageFileSizeText;
    private ImageView garbageIcon ;

    private RelativeLayout faceLayout;
    private ImageView faceCheckBox;
    private TextView faceSizeText;
    private ImageView faceIcon ;

    private RelativeLayout friendLayout;
    private ImageView friendCheckBox;
    private TextView friendSizeText;
    private ImageView friendIcon ;

    private RelativeLayout oneWeekLayout;
    private ImageView oneWeekCheckBox;
    private TextView oneWeekSizeText;
    private ImageView oneWeekIcon ;

    private RelativeLayout beforeWeekLayout;
    private ImageView beforeWeekCheckBox;
    private TextView beforeWeekSizeText;
    private ImageView beforeWeekIcon ;

    Button fastCleanButton;

    private TextView fastCleanText;
    private AnimationDrawable easyAnimation;
    private View deepCleanRedPoint;
    WxCacheManager cacheManager ;

    public static final int MSG_CODE_ONE = 1;
    public static final int MSG_CODE_TWO = 2;
    public static final int MSG_SCAN_EMPTY = 4;
    public static final int MSG_PACKAGE_SIZE = 5;
    public static final int MSG_CODE_SIX = 6;
    public static final int MSG_CODE_SEVEN = 7;
    public static final int MSG_CODE_EIGHT = 8;
    public static final int MSG_CODE_NINE = 9;
    public static final int MSG_CODE_ELEVEN = 11;
    public static final int MSG_SCAN_FINISHED = 10;
    public static final int MSG_CODE_TWENTY = 20;
    public static final int MSG_CODE_TWENTY_ONE = 21;
    /**
     * Set by onScanFinished. onResume checks it so the empty-result redirect only fires after the
     * scan has reported back at least once.
     */
    boolean scanFinished = false;
    /**
     * Files already taken out of the category lists by removeSelectedChildren and waiting for
     * deleteCheckedFiles' worker task to delete them from storage. That task clears the list once
     * it has gone through every entry.
     */
    List<CleanFileInfo> selectedItems = new ArrayList();
    private final int maxRetryCount = 3;
    private final int retryDelay = 4;
    private final int packageSizeMessage = 5;
    private final int scanFinishedMessage = 10;

    private MessageHandler handler;
    private WaveView waveView;
    private WXBubbleView bubbleView;

    /**
     * Consulted by onKeyDown and by the back button in onClick. As shown it returns false, so both
     * of them let the screen close.
     */
    public boolean isBackBlocked() {
        return false;
    }

    /**
     * 已经选择的数据总大小
     */
    public long selectedSize = 0;

    /**
     * Bytes found across all five categories, the sum of getStartTime(), recomputed by refreshUi
     * and changeHomeNum. During startCleanAnimation it is counted down step by step toward
     * remainingSize, so it drives the displayed big number.
     */
    public long totalSize = 0;
    private View topLayout;
    private ValueAnimator topAnimator;
    private View headerContainer;
    private WaveHelper waveHelper;
    /**
     * Holds the clean-button label that refreshUi builds from the selected size each time
     * something is selected.
     */
    String notFoundText = "未发现";
    private ValueAnimator waveAnimator;

    /**
     * Swallows the back key only while isBackBlocked() is true. Every other key, and back whenever
     * isBackBlocked() returns false, goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if (isBackBlocked()){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Static, so a queued message holds no strong reference to the activity. Once the activity has
     * been collected the WeakReference is empty and the message is dropped instead of reaching its
     * views.
     */
    static class MessageHandler extends Handler {
        WeakReference<CleanWxClearNewActivity> activityRef ;

        private MessageHandler(CleanWxClearNewActivity cleanWxClearActivity){
            this.activityRef=new WeakReference<>(cleanWxClearActivity);
        }
        @Override
        public void handleMessage(Message msg) {
            if (activityRef !=null && activityRef.get()!=null) {
                activityRef.get().dispatchMessage(msg);
            }
        }
    }
    /**
     * The single place where scan results, size updates and the package size reach the views. It
     * runs on the handler's thread. Code 3 is posted by changeHomeNum and only refreshes the big
     * number.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what){
            case MSG_SCAN_FINISHED:
                // Acts only once all five categories report scanDone. Earlier MSG_SCAN_FINISHED
                // messages skip this block but still run the redraw and header collapse below.
                if (WxCacheManager.garbageCategory.isScanDone() && WxCacheManager.friendCategory.isScanDone() && WxCacheManager.faceCategory.isScanDone() && WxCacheManager.oneWeekCategory.isScanDone() && WxCacheManager.beforeWeekCategory.isScanDone()){
                    // Sums the found bytes. With nothing found, the redirect is posted after a 500
                    // ms delay. Otherwise the loading animation stops, its icon is hidden and the
                    // garbage row is enabled.
                    totalSize = WxCacheManager.garbageCategory.getStartTime() + WxCacheManager.friendCategory.getStartTime() + WxCacheManager.faceCategory.getStartTime() + WxCacheManager.oneWeekCategory.getStartTime()+WxCacheManager.beforeWeekCategory.getStartTime();
                    if (totalSize <= 0){
                        handler.sendEmptyMessageDelayed(MSG_SCAN_EMPTY,500);
                    }else {
                        if (easyAnimation != null) {
                            easyAnimation.stop();
                        }
                        easyCacheIcon.setVisibility(View.GONE);
                        garbageFileLayout.setEnabled(true);
                    }
                }
                // changeHomeNum recomputes totalSize and queues code 3 for the big number, and
                // refreshUi redraws every row. Both run for each MSG_SCAN_FINISHED, even while
                // some category is still scanning.
                changeHomeNum();
                refreshUi();
                if (bubbleView!=null){
                    bubbleView.stopBubbles();
                }
                headerContainer.setBackgroundResource(R.drawable.bg_ffba7f_to_ff994a);
                // Runs 300 ms later and reads the measured heights at that moment. It is skipped
                // entirely if the activity is finishing by then.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()){
                            // Shrinks the header by 40 dp from its current height and applies the
                            // animated value as the layout height on every frame. For example, if
                            // dp2px returns 120 px, a 600 px header animates down to 480 px.
                            topAnimator = ValueAnimator.ofInt(topLayout.getHeight(), topLayout.getHeight() - DensityUtils.dp2px(AppContextHolder.getApplication(), 40.0f));
                            topAnimator.setRepeatCount(0);
                            topAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int curValue = (Integer) animation.getAnimatedValue();
                                    ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
                                    layoutParams.height = curValue;
                                    topLayout.setLayoutParams(layoutParams);
                                }
                            });
                            topAnimator.start();

                            // The wave view shrinks by the same 40 dp. Each frame copies the new
                            // height onto the bubble view as well, so the two views stay the same
                            // height.
                            waveAnimator = ValueAnimator.ofInt(waveView.getHeight(), waveView.getHeight() - DensityUtils.dp2px(AppContextHolder.getApplication(), 40.0f));
                            waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int curValue = (Integer) animation.getAnimatedValue();
                                    ViewGroup.LayoutParams layoutParams = waveView.getLayoutParams();
                                    layoutParams.height = curValue;
                                    waveView.setLayoutParams(layoutParams);
                                    ViewGroup.LayoutParams layoutParams2 = waveView.getLayoutParams();
                                    layoutParams2.height = curValue;
                                    bubbleView.setLayoutParams(layoutParams2);
                                }
                            });
                            waveAnimator.start();

                            //缩小大数字
                            float startTextSize = DensityUtils.sp2px(AppContextHolder.getApplication(), 60.0f);
                            // The big number shrinks from 60 sp to 50 sp. Both sizes are converted
                            // to pixels and applied with COMPLEX_UNIT_PX, so setTextSize does not
                            // scale them a second time.
                            float endTextSize = startTextSize - DensityUtils.sp2px(AppContextHolder.getApplication(), 10.0f);
                            ValueAnimator textSizeAnimator = ValueAnimator.ofFloat(startTextSize, endTextSize);
                            textSizeAnimator.setRepeatCount(0);
                            textSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                    float textSize = (Float) valueAnimator.getAnimatedValue();
                                    bigNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize); // 更新 TextView 的字体大小
                                }
                            });
                            textSizeAnimator.start(); // 开始动画
                        }
                    }
                },300);
                break;
            case MSG_SCAN_EMPTY:
                // Nothing was found, so the code hands off to the activity registered for this
                // action, with page type 1, and closes this screen. finish() only schedules the
                // close, so the flag, label and row updates below still run on a live activity.
                Intent intent = new Intent();
                intent.setAction("com.seldeno.picent.mvp.ui.activity.CleaningGarbageActivity");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.putExtra("param_page_type", 1);
                this.startActivity(intent);
                this.finish();

                WxCacheManager.garbageCategory.setScanDone(true);
                WxCacheManager.friendCategory.setScanDone(true);
                WxCacheManager.faceCategory.setScanDone(true);
                WxCacheManager.oneWeekCategory.setScanDone(true);
                WxCacheManager.beforeWeekCategory.setScanDone(true);

                fastCleanText.setText("完成");

                if (easyAnimation != null) {
                    easyAnimation.stop();
                }
                easyCacheIcon.setVisibility(View.GONE);
                refreshUi();
                break;
            // Posted by changeHomeNum. It only redraws the big number and its unit from totalSize.
            case 3:
                updateSizeText();
                break;
            case MSG_PACKAGE_SIZE:
                // obj is the Long from querySystemCacheSize. A null value, or a size of zero or
                // less, leaves the top text as it was laid out.
                if (msg.obj != null){

                    Long packageSizeLong = (Long) msg.obj;
                    if (packageSizeLong>0){
                        topButtonText.setText("微信占用"+ DeviceUtils.formatSize(packageSizeLong,false)+"手机存储");
                    }
                }
                break;

        }
    }

    @Override
    public void initPreLayout() {

    }


    /**
     * Every exit path passes through here. The scan is cancelled if the worker has already created
     * cacheManager. Then the found bytes of the garbage, friend and face categories are saved as
     * clean_wx_total_size; the two week categories are not part of this sum.
     */
    @Override
    public void finish() {
        if (cacheManager != null){
            cacheManager.cancel();
        }
        PrefsStore.getInstance().putLong("clean_wx_total_size",WxCacheManager.garbageCategory.getStartTime()+ WxCacheManager.friendCategory.getStartTime()+ WxCacheManager.faceCategory.getStartTime() );
        super.finish();
    }
    public String fromSource;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wxclear_new;
    }

    @Override
    public void initData() {
        if (this.getIntent() != null) {
            fromSource = this.getIntent().getStringExtra("clean_comefrom");
        }
        Logger.e(Logger.TAG, Logger.SUB_TAG, "CleanWxClearNewActivity-initData-434--");
        // Posting defers both worker tasks until the decor view's message queue reaches them. The
        // scan reports back through onScanFinished, with fromSource passed along to startScan.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                ThreadTaskUtil.executeNormalTask("准备扫描微信", new Runnable() {
                    @Override
                    public void run() {
                        Logger.e(Logger.TAG,Logger.SUB_TAG,"CleanWxClearNewActivity-run-444--");
                        // cacheManager is assigned on this worker thread. If the screen closes
                        // before this task runs, finish() sees null and skips the cancel.
                        cacheManager = new WxCacheManager();
                        cacheManager.startScan(fromSource ,CleanWxClearNewActivity.this);
                    }
                });

                ThreadTaskUtil.executeNormalTask("-CleanWxClearNewActivity-run-184--", new Runnable() {
                    @Override
                    public void run() {
                        // Waits 200 ms before the package-size query. The result comes back as a
                        // MSG_PACKAGE_SIZE message.
                        SystemClock.sleep(200);
                        querySystemCacheSize();
                    }
                });
            }
        });
    }

    @Override
    public void initViews() {
        ImmersionBar.with(this).statusBarView(R.id.v_tong_zhi_lan).statusBarColor(R.color.transparanet).statusBarDarkFont(false, 0.2f).init();
        // Must be created before any worker reports back, because dispatchMessage,
        // querySystemCacheSize, changeHomeNum and onScanFinished all post through it.
        handler = new CleanWxClearNewActivity.MessageHandler(this);

        sScreenMode = DateUtils2.getTodayEpochDay();
        // The five categories are static on WxCacheManager and outlive this screen. They are reset
        // here so a previous visit's state is not carried into this scan.
        WxCacheManager.garbageCategory.reset();
        WxCacheManager.friendCategory.reset();
        WxCacheManager.faceCategory.reset();
        WxCacheManager.oneWeekCategory.reset();
        WxCacheManager.beforeWeekCategory.reset();
        ((RelativeLayout) findViewById(R.id.rl_back)).setOnClickListener(this);
        cleanStatusText = (TextView) findViewById(R.id.tv_clean_wx_text);
        bigNumText = (TextView) findViewById(R.id.tv_clean_wx_big_num);
        unitText = (TextView) findViewById(R.id.tv_clean_wx_mb);
        deepCleanLayout = (RelativeLayout) findViewById(R.id.clean_wx_deep_clean);
        topButtonText = (TextView) findViewById(R.id.tv_wx_top_buttom_text);
        deepCleanLayout.setOnClickListener(this);
        easyCacheSizeText= (TextView) this.findViewById(R.id.tv_clean_wx_easy_cache_size);
        easyCacheIcon = (ImageView) this.findViewById(R.id.pb_clean_wx_easy_cache);
        // The progress icon's drawable is cast to AnimationDrawable and started. It keeps spinning
        // until the scan finishes with something found or the empty-result path stops it.
        easyAnimation = (AnimationDrawable) easyCacheIcon.getDrawable();
        easyAnimation.start();
        easyCheckBox = (ImageView) this.findViewById(R.id.cb_clean_wx_easy_cb);
        easyCheckBox.setOnClickListener(this);
        garbageFileLayout = (RelativeLayout) this.findViewById(R.id.rl_clean_wx_garbage_file);
        garbageFileCheckBox = (ImageView) this.findViewById(R.id.cb_clean_wx_garbage_file_cb);
        garbageFileSizeText = (TextView) this.findViewById(R.id.tv_clean_wx_garbage_file_cache_size);
        garbageFileCheckBox.setOnClickListener(this);
        garbageIcon = (ImageView) this.findViewById(R.id.iv_clean_wx_garbage_file_icon);

        faceLayout = (RelativeLayout) this.findViewById(R.id.rl_clean_wx_face_cache);
        faceCheckBox = (ImageView) this.findViewById(R.id.cb_clean_wx_face_cache_cb);
        faceSizeText = (TextView) this.findViewById(R.id.tv_clean_wx_face_cache_cache_size);
        faceIcon = (ImageView) this.findViewById(R.id.iv_clean_wx_face_cache_icon);
        faceLayout.setOnClickListener(this);
        faceCheckBox.setOnClickListener(this);
        faceSizeText.setOnClickListener(this);

        friendLayout = (RelativeLayout) this.findViewById(R.id.rl_clean_wx_friend_cache);
        friendCheckBox = (ImageView) this.findViewById(R.id.cb_clean_wx_friend_cache_cb);
        friendSizeText = (TextView) this.findViewById(R.id.tv_clean_wx_friend_cache_cache_size);
        friendIcon = (ImageView) this.findViewById(R.id.iv_clean_wx_friend_cache_icon);
        friendLayout.setOnClickListener(this);
        friendCheckBox.setOnClickListener(this);
        friendSizeText.setOnClickListener(this);

        oneWeekLayout = (RelativeLayout) this.findViewById(R.id.rl_clean_wx_one_week);
        oneWeekCheckBox = (ImageView) this.findViewById(R.id.cb_clean_wx_one_week_cb);
        oneWeekSizeText = (TextView) this.findViewById(R.id.tv_clean_wx_one_week_cache_size);
        oneWeekIcon = (ImageView) this.findViewById(R.id.iv_clean_wx_one_week_icon);
        oneWeekLayout.setOnClickListener(this);
        oneWeekCheckBox.setOnClickListener(this);
        oneWeekSizeText.setOnClickListener(this);

        beforeWeekLayout = (RelativeLayout) this.findViewById(R.id.rl_clean_wx_before_week);
        beforeWeekCheckBox = (ImageView) this.findViewById(R.id.cb_clean_wx_before_week_cb);
        beforeWeekSizeText = (TextView) this.findViewById(R.id.tv_clean_wx_before_week_cache_size);
        beforeWeekIcon = (ImageView) this.findViewById(R.id.iv_clean_wx_before_week_icon);
        beforeWeekLayout.setOnClickListener(this);
        beforeWeekCheckBox.setOnClickListener(this);
        beforeWeekSizeText.setOnClickListener(this);

        fastCleanButton = (Button) this.findViewById(R.id.btn_fastclean);
        fastCleanText = (TextView) this.findViewById(R.id.tv_btn_text);
        // The button starts disabled with the scanning label. onClick compares against this exact
        // text to refuse cleaning mid-scan, and refreshUi replaces it once every category is done.
        fastCleanText.setText("扫描中...");
        fastCleanButton.setEnabled(false);
        fastCleanButton.setOnClickListener(this);

        deepCleanRedPoint = findViewById(R.id.v_deep_red_point);

        // The red dot stays until the deep-clean row is tapped, which stores false. The warning
        // icon shows only on the first visit, because its flag is cleared right after it is made
        // visible.
        if (PrefsStore.getInstance().getBooleanWithDefault("clean_wx_deep_clean_show_red_point",true)){
            deepCleanRedPoint.setVisibility(View.VISIBLE);
        }
        if (PrefsStore.getInstance().getBooleanWithDefault("clean_wx_deep_clean_show_yellow_waring",true)){
            findViewById(R.id.iv_clean_wx_warning).setVisibility(View.VISIBLE);
            PrefsStore.getInstance().putBoolean("clean_wx_deep_clean_show_yellow_waring",false);
        }
        waveView = (WaveView) findViewById(R.id.v_wave);
        waveView.setWaveColor(Color.parseColor("#10FFFFFF"),Color.parseColor("#10FFFFFF"));
        waveView.setBorder(0,0);
        waveView.setShapeType(WaveView.ShapeType.SQUARE);
        waveHelper = new WaveHelper(waveView);
        waveHelper.start();
        bubbleView = (WXBubbleView) findViewById(R.id.v_bubbleview);
        bubbleView.startBubbles();
        // Runs after layout so the measured heights are real. The wave and bubble views are each
        // made taller by the status bar view's height, so they cover that strip as well.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                View statusBar = findViewById(R.id.v_tong_zhi_lan);
                ViewGroup.LayoutParams waveParams = waveView.getLayoutParams();
                waveParams.height = waveView.getHeight() + statusBar.getHeight();
                waveView.setLayoutParams(waveParams);

                ViewGroup.LayoutParams bubbleParams = bubbleView.getLayoutParams();
                bubbleParams.height = bubbleView.getHeight() + statusBar.getHeight();
                bubbleView.setLayoutParams(bubbleParams);
            }
        });
        headerContainer = findViewById(R.id.rl_header_container);
        topLayout = findViewById(R.id.rl_clean_wx_top);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every branch falls through to the tracking call at the end. The early returns make that
        // call themselves first, so each click is tracked exactly once.
        if (v.getId() == R.id.rl_back){
            // A rapid repeat tap on back is ignored.
            if (DeviceUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (isBackBlocked()){

            }else {
                finish();

            }
        }else if (v.getId() == R.id.cb_clean_wx_easy_cb){
            // The select-all box toggles first, then pushes its new state into all five
            // categories. refreshUi then re-derives each box from the selected bytes, so a
            // category with nothing selected ends up unticked.
            easyCheckBox.setSelected(!easyCheckBox.isSelected());
            setItemsChecked(easyCheckBox.isSelected(), WxCacheManager.garbageCategory);
            setItemsChecked(easyCheckBox.isSelected(), WxCacheManager.friendCategory);
            setItemsChecked(easyCheckBox.isSelected(), WxCacheManager.faceCategory);
            setItemsChecked(easyCheckBox.isSelected(), WxCacheManager.oneWeekCategory);
            setItemsChecked(easyCheckBox.isSelected(), WxCacheManager.beforeWeekCategory);
            refreshUi();
        }else if (v.getId() == R.id.cb_clean_wx_garbage_file_cb){
            garbageFileCheckBox.setSelected(!garbageFileCheckBox.isSelected());
            setItemsChecked(garbageFileCheckBox.isSelected(), WxCacheManager.garbageCategory);
            // Only the garbage, friend and face choices are saved to preferences. The two week
            // toggles are not saved.
            PrefsStore.getInstance().putBoolean("clean_wx_garbage_files_checked",garbageFileCheckBox.isSelected());
            refreshUi();
        }else if (v.getId() == R.id.rl_clean_wx_friend_cache){
            // Tapping the friend or face row opens the detail screen with clean_action 2 or 0.
            // Tapping the size text instead toggles the checkbox through performClick, which
            // re-enters onClick with the checkbox's id.
            startActivity(new Intent(this, CleanWxEasyActivity.class)
                    .putExtra("clean_action",2));
        }else if (v.getId() == R.id.tv_clean_wx_friend_cache_cache_size){
            friendCheckBox.performClick();
        }else if (v.getId() == R.id.cb_clean_wx_friend_cache_cb){
            friendCheckBox.setSelected(!friendCheckBox.isSelected());
            setItemsChecked(friendCheckBox.isSelected(), WxCacheManager.friendCategory);
            PrefsStore.getInstance().putBoolean("clean_wx_friends_cache_checked",friendCheckBox.isSelected());
            refreshUi();
        }else if (v.getId() == R.id.rl_clean_wx_face_cache){
            startActivity(new Intent(this, CleanWxEasyActivity.class)
                    .putExtra("clean_action",0));
        }else if (v.getId() == R.id.tv_clean_wx_face_cache_cache_size){
            faceCheckBox.performClick();
        }else if (v.getId() == R.id.cb_clean_wx_face_cache_cb){
            faceCheckBox.setSelected(!faceCheckBox.isSelected());
            setItemsChecked(faceCheckBox.isSelected(), WxCacheManager.faceCategory);
            PrefsStore.getInstance().putBoolean("clean_wx_face_cache_checked",faceCheckBox.isSelected());
            refreshUi();
        }else if (v.getId() == R.id.rl_clean_wx_one_week){
            // The week rows open the content screen, keyed by a string resource that says which
            // time range to show.
            startActivity(new Intent(this, CleanWxContentActivity.class)
                    .putExtra("clean_content",getString(R.string.clean_one_week_pic)));
        }else if (v.getId() == R.id.tv_clean_wx_one_week_cache_size){
            oneWeekCheckBox.performClick();
        }else if (v.getId() == R.id.cb_clean_wx_one_week_cb){
            oneWeekCheckBox.setSelected(!oneWeekCheckBox.isSelected());
            setItemsChecked(oneWeekCheckBox.isSelected(), WxCacheManager.oneWeekCategory);
            refreshUi();
        }else if (v.getId() == R.id.rl_clean_wx_before_week){
            startActivity(new Intent(this, CleanWxContentActivity.class)
                    .putExtra("clean_content",getString(R.string.clean_before_week_pic)));
        }else if (v.getId() == R.id.tv_clean_wx_before_week_cache_size){
            beforeWeekCheckBox.performClick();
        }else if (v.getId() == R.id.cb_clean_wx_before_week_cb){
            beforeWeekCheckBox.setSelected(!beforeWeekCheckBox.isSelected());
            setItemsChecked(beforeWeekCheckBox.isSelected(), WxCacheManager.beforeWeekCategory);
            refreshUi();
        }else if (v.getId() == R.id.btn_fastclean){

            if (fastCleanText != null && fastCleanText.getText() != null) {
                // Refuses to clean while the button still shows the scanning label set in
                // initViews, shows a toast instead and returns.
                if (fastCleanText.getText().toString().equalsIgnoreCase("扫描中...")){
                    Toast.makeText(AppContextHolder.getApplication(), "正在扫描,请稍等...", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }

            PrefsStore.getInstance().putLong("clean_last_send_too_much_wx_garbage", System.currentTimeMillis());
            // Bytes selected across all five categories. If this is zero, the choose-items toast
            // is shown instead of cleaning.
            selectedSize = WxCacheManager.garbageCategory.getTotalSize() + WxCacheManager.friendCategory.getTotalSize() + WxCacheManager.faceCategory.getTotalSize() + WxCacheManager.oneWeekCategory.getTotalSize()+WxCacheManager.beforeWeekCategory.getTotalSize();
            if (selectedSize > 0) {
                // The stored total drops by the garbage, friend and face selections, which are the
                // same three categories the saved value is built from.
                PrefsStore.getInstance().putLong("clean_wx_total_size",PrefsStore.getInstance().getLong("clean_wx_total_size")-WxCacheManager.garbageCategory.getTotalSize()-WxCacheManager.friendCategory.getTotalSize()-WxCacheManager.faceCategory.getTotalSize());

                if (NetworkUtils.isNetworkAvailable()) {
                    // Found bytes are captured before deleteCheckedFiles runs, because removing
                    // files subtracts their sizes from each category's found total. If this equals
                    // selectedSize, every found file was chosen and the clean time is recorded.
                    long oldSize = WxCacheManager.garbageCategory.getStartTime() + WxCacheManager.friendCategory.getStartTime()
                            + WxCacheManager.faceCategory.getStartTime() + WxCacheManager.oneWeekCategory.getStartTime()+WxCacheManager.beforeWeekCategory.getStartTime();
                    deleteCheckedFiles();

                    totalSize =  totalSize-selectedSize;
                    String oldSize1 =  ""+oldSize;
                    String newCleanSize =  ""+selectedSize;
                    if (oldSize == selectedSize){
                        PrefsStore.getInstance().putLong("lastCleanWeixinTime", System.currentTimeMillis());
                    }
                    // Online path: the cleaning screen receives the selected size in garbage_size
                    // and this screen closes. finish() then saves the three-category total,
                    // already reduced by the deletion.
                    Intent intent = new Intent();
                    intent.setAction("com.seldeno.picent.mvp.ui.activity.CleaningGarbageActivity");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.putExtra("garbage_size",selectedSize);
                    intent.putExtra("param_page_type", 1);
                    this.startActivity(intent);
                    this.finish();
                } else {
                    // Offline path. The countdown must start before resetSelectionState zeroes
                    // selectedSize, because it takes its target and its step size from that value.
                    startCleanAnimation();
                    deleteCheckedFiles();
                    resetSelectionState();
                    HintColorManager.getInstance().markHintUsed(1);
                }
            } else {
                Toast.makeText(AppContextHolder.getApplication(), getString(R.string.choose_needs_clean)+"项目", Toast.LENGTH_SHORT).show();
            }
        }else if (v.getId() == R.id.clean_wx_deep_clean){
            deepCleanRedPoint.setVisibility(View.GONE);
            PrefsStore.getInstance().putBoolean("clean_wx_deep_clean_show_red_point",false);
            Intent intent = new Intent();
            intent.setAction("com.seldeno.picent.mvp.ui.activity.WeixinListActivity");
            intent.addCategory("android.intent.category.DEFAULT");
            this.startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Walks only section rows, and handles a section only when at least one of its files is
     * checked. Once removeSelectedChildren leaves a section with no day groups, that section is
     * dropped and j steps back so the row that shifts into its place is not skipped.
     */
    private void removeSelectedCategories(CleanCategory category) {
        if (category == null || category.getItems() == null) {
            return;
        }
        for (int j = 0; j < category.getItems().size(); j++) {
            if ( category.getItems().get(j) == null){
                continue;
            }
            if (!(category.getItems().get(j) instanceof CleanSection)){
                continue;
            }
            CleanSection galleryDay = (CleanSection) category.getItems().get(j);
            boolean isSelected = false;

            // The break leaves only the inner loop. The outer loop keeps visiting the remaining
            // groups, but isSelected is already true by then, so the result does not change.
            for (CleanDayGroup selectedItem : galleryDay.getSubItems()) {
                for (CleanFileInfo file : selectedItem.getFiles()) {
                    if (file.isChecked()) {
                        isSelected = true;
                        break;
                    }
                }
            }

            if (!isSelected){
                continue;
            }
            removeSelectedChildren(category, j);
            if (galleryDay.getSubItems() == null || galleryDay.getSubItems().size() == 0) {
                category.getItems().remove(j);
                j--;
            }
        }
    }
    /**
     * Clears the whole category's selected count and size before touching the section at
     * sectionIndex; checked files leave the selection along with the lists. Each checked file's
     * size is taken from getStartTime(), the file is removed from the count and queued in
     * selectedItems for deletion.
     */
    private void removeSelectedChildren(CleanCategory category, int sectionIndex) {
        category.setSelectedCount(0);
        category.setTotalSize(0);
        if (!(category.getItems().get(sectionIndex) instanceof CleanSection)) {
            return;
        }
        CleanSection galleryOneDay = (CleanSection) category.getItems().get(sectionIndex);
        galleryOneDay.setType(0);
        galleryOneDay.setExpanded(false);
        for (int k = 0; k < galleryOneDay.getSubItems().size(); k++) {
            for (int fileIndex = 0; fileIndex < galleryOneDay.getSubItems().get(k).getFiles().size(); fileIndex++) {
                if (galleryOneDay.getSubItems().get(k).getFiles().get(fileIndex).isChecked()) {
                    // Each checked file's size leaves the category's found total and its count
                    // drops by one. For example, 5,000 bytes found minus a checked 1,200-byte file
                    // leaves 3,800.
                    category.setStartTime(category.getStartTime() - galleryOneDay.getSubItems().get(k).getFiles().get(fileIndex).getSize());
                    category.setCount(category.getCount() - 1);

                    selectedItems.add(galleryOneDay.getSubItems().get(k).getFiles().get(fileIndex));

                    // Removing at fileIndex shifts the next file into that slot, so the index
                    // steps back. Emptied day groups are removed the same way, with k stepping
                    // back.
                    galleryOneDay.getSubItems().get(k).getFiles().remove(fileIndex);
                    fileIndex--;
                }
            }
            if (galleryOneDay.getSubItems().get(k).getFiles().size() == 0) {
                galleryOneDay.getSubItems().remove(k);
                k--;
            }
        }


        // Removes the non-section rows that follow that section, up to the next section. Remaining
        // files are reinserted below, so the old rows would otherwise appear twice.
        for (int rowIndex = sectionIndex + 1; rowIndex < category.getItems().size(); rowIndex++) {
            if (category.getItems().get(rowIndex) instanceof CleanSection) {
                break;
            }
            category.getItems().remove(rowIndex);
            rowIndex--;
        }
        // When every file in the section was removed, there is nothing left to rebuild.
        if (galleryOneDay.getSubItems().size() == 0) {
            return;
        }
        // The section's surviving files are flattened out of its day groups in order, which leaves
        // the section with no sub-items. They are then reinserted one by one through
        // MediaOperations.insertIntoDayGroup to rebuild the rows removed above. An exception on
        // one file is ignored and the rest continue.
        List<CleanFileInfo> groupList = new ArrayList();

        while (galleryOneDay.getSubItems().size() > 0) {
            while (galleryOneDay.getSubItems().get(0).getFiles().size() > 0) {
                groupList.add(galleryOneDay.getSubItems().get(0).getFiles().get(0));
                galleryOneDay.getSubItems().get(0).getFiles().remove(0);
            }
            galleryOneDay.getSubItems().remove(0);
        }
        for (CleanFileInfo file : groupList) {
            try {
                MediaOperations.insertIntoDayGroup(category.getItems(), file);
            } catch (Exception e) {
            }
        }
        groupList.clear();
    }
    /**
     * Runs on a worker thread. The size from getPackageSize is wrapped in a MSG_PACKAGE_SIZE
     * message, so the top text is updated on the handler's thread.
     */
    private void querySystemCacheSize() {
        PackageSizeCalculator sizeCalculator = new PackageSizeCalculator(AppContextHolder.getApplication());
        Long packageSize = sizeCalculator.getPackageSize("com.tencent.mm",-1);
        Message message = handler.obtainMessage();
        message.obj = packageSize;
        message.what = MSG_PACKAGE_SIZE;
        handler.sendMessage(message);
    }

    /**
     * Counts the big number down from totalSize to remainingSize, which is found minus selected.
     * It uses 150 steps, or 300 when more than 500 MiB is selected. For example, 600 MiB is
     * 629,145,600 bytes; shifted right by 20 that gives 600, which exceeds 500, so the step is
     * 2,097,152. For 100 MiB the step is 104,857,600 / 150 = 699,050.
     */
    private void startCleanAnimation() {
        stepSize = 0;
        remainingSize = 0;
        remainingSize = totalSize - selectedSize;
        if ((selectedSize >> 20) > 500){
            stepSize = selectedSize / 300;
        }else {
            stepSize = selectedSize / 150;
        }

        // Reposts itself every millisecond while more than one step remains. It then snaps to
        // remainingSize, so the remainder from the integer division never leaves the number short.
        // Reaching zero sets the status text and disables the button.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (totalSize > remainingSize+stepSize) {
                    totalSize = totalSize - stepSize;
                    updateSizeText();
                    handler.postDelayed(this, 1);
                } else {
                    totalSize = remainingSize;
                    updateSizeText();
                    if (totalSize <= 0){
                        totalSize = 0;
                        cleanStatusText.setText("可清理");
                        fastCleanButton.setEnabled(false);
                    }
                }
            }
        }, 0);
    }

    /**
     * Clears every checkbox, removes the selection from totalSize (clamped at zero) and zeroes
     * selectedSize before redrawing. refreshUi then recomputes both sums from the categories,
     * which deleteCheckedFiles has already reduced.
     */
    private void resetSelectionState() {
        easyCheckBox.setSelected(false);
        garbageFileCheckBox.setSelected(false);
        friendCheckBox.setSelected(false);
        faceCheckBox.setSelected(false);
        oneWeekCheckBox.setSelected(false);
        beforeWeekCheckBox.setSelected(false);
        totalSize = totalSize - selectedSize;
        if (totalSize<0){
            totalSize = 0;
        }
        selectedSize = 0;
        refreshUi();
        updateSizeText();
    }

    /**
     * Scan callback. It marks the scan finished and leaves all view work to the MSG_SCAN_FINISHED
     * message on the handler. The value saved here is the same three-category sum that finish()
     * writes.
     */
    @Override
    public void onScanFinished() {
        scanFinished = true;
        handler.sendEmptyMessage(MSG_SCAN_FINISHED);
        PrefsStore.getInstance().putLong("clean_wx_total_size",WxCacheManager.garbageCategory.getStartTime()+WxCacheManager.friendCategory.getStartTime()+WxCacheManager.faceCategory.getStartTime() );
    }


    /**
     * Regroups the category, then sets every file to isSelected and adds only the change to the
     * category's selected count and bytes. For example, with files of 10, 20 and 30 bytes where
     * the 10-byte file is already checked, selecting adds 2 files and 50 bytes. Deselecting
     * afterwards subtracts 3 files and 60 bytes. Files in rows that are not sections are set too,
     * but they are not counted.
     */
    public void setItemsChecked(boolean isSelected, CleanCategory category) {
        MediaOperations.regroup(category);
        int selectedCount = 0;
        // This local shadows the field selectedSize. It holds only the change made by this call.
        long selectedSize = 0;
        for (int i = 0; i < category.getItems().size(); i++) {
            if (category.getItems().get(i) instanceof CleanSection) {
                CleanSection galleryTime = (CleanSection) category.getItems().get(i);
                for (CleanDayGroup wrapper : galleryTime.getSubItems()) {
                    for (CleanFileInfo inner : wrapper.getFiles()) {
                        if (inner.isChecked() != isSelected) {
                            if (isSelected) {
                                selectedCount++;
                                selectedSize = selectedSize + inner.getSize();
                            } else {
                                selectedCount--;
                                selectedSize = selectedSize - inner.getSize();
                            }
                        }
                        inner.setChecked(isSelected);
                    }
                }
                galleryTime.setExpanded(isSelected);
            } else {
                // Any row that is not a section is cast to CleanDayGroup, so a row of another type
                // here would throw ClassCastException.
                for (CleanFileInfo file : ((CleanDayGroup) category.getItems().get(i)).getFiles()) {
                    file.setChecked(isSelected);
                }
            }
        }
        category.setTotalSize(category.getTotalSize() + selectedSize);
        category.setSelectedCount(category.getSelectedCount() + selectedCount);
    }


    /**
     * Removes checked files from all five category lists on the calling thread, which fills
     * selectedItems. A worker then deletes those files from storage with CLEAN_TYPE, skips null
     * entries and clears the list.
     */
    public void deleteCheckedFiles(){
        removeSelectedCategories(WxCacheManager.garbageCategory);
        removeSelectedCategories(WxCacheManager.friendCategory);
        removeSelectedCategories(WxCacheManager.faceCategory);
        removeSelectedCategories(WxCacheManager.oneWeekCategory);
        removeSelectedCategories(WxCacheManager.beforeWeekCategory);
        ThreadTaskUtil.executeNormalTask("-CleanWxClearNewActivity-onekeyCleanDelete-212--" , new Runnable() {
            @Override
            public void run() {
                if (selectedItems.size()>0){
                    for (int i = 0; i < selectedItems.size(); i++) {
                        if (selectedItems.get(i) != null){
                            MediaOperations.deleteFile(selectedItems.get(i), CleanConstants.CLEAN_TYPE);
                        }
                    }
                }
                selectedItems.clear();
            }
        });
    }
    DecimalFormat smallFormat;
    DecimalFormat largeFormat;


    /**
     * Picks the unit from byte thresholds. Zero or less shows 0 MB; under 1000 shows raw bytes;
     * under 1 MiB shows KB with one decimal; under 1 GiB shows MB as (totalSize >> 10) / 1024;
     * anything larger shows GB with two decimals from >> 20. For example, 5,242,880 gives 5120 /
     * 1024 = 5.0 MB, and 2,147,483,648 gives 2048 / 1024 = 2.00 GB.
     */
    public void updateSizeText() {
        // Both formatters are built on first use and then kept in their fields.
        if (smallFormat == null) {
            smallFormat = new DecimalFormat("0.0");
        }
        if (totalSize <= 0) {
            unitText.setText("MB");
            bigNumText.setText(String.valueOf(0));
        } else if (totalSize < 1000) {
            unitText.setText("B");
            bigNumText.setText(String.valueOf(totalSize));
        } else if (totalSize < 1048576) {
            unitText.setText("KB");
            bigNumText.setText(smallFormat.format(((float) totalSize) / 1024.0f));
        } else if (totalSize < 1073741824L) {
            unitText.setText("MB");
            bigNumText.setText(smallFormat.format((((float) (totalSize >> 10)) / 1024.0f)));
        } else {
            if (largeFormat == null) {
                largeFormat = new DecimalFormat("0.00");
            }
            unitText.setText("GB");
            bigNumText.setText(largeFormat.format(((float) (totalSize >> 20)) / 1024.0f));
        }

    }

    /**
     * The target and per-tick decrement for startCleanAnimation's countdown, set each time that
     * method starts.
     */
    private long remainingSize;
    private long stepSize;
    /**
     * Recomputes the found and selected totals, then redraws each row whose scan is done. Every
     * row follows one pattern: a highlighted icon when anything was found, then a ticked box with
     * the selected size if something is selected. Otherwise it shows the found size in grey, or
     * with nothing found it disables the row and hides its box. INVISIBLE keeps the box's layout
     * space.
     */
    public void refreshUi() {
        totalSize = WxCacheManager.garbageCategory.getStartTime() + WxCacheManager.friendCategory.getStartTime() + WxCacheManager.faceCategory.getStartTime() + WxCacheManager.oneWeekCategory.getStartTime()+WxCacheManager.beforeWeekCategory.getStartTime();
        selectedSize = WxCacheManager.garbageCategory.getTotalSize() + WxCacheManager.friendCategory.getTotalSize() + WxCacheManager.faceCategory.getTotalSize() + WxCacheManager.oneWeekCategory.getTotalSize()+WxCacheManager.beforeWeekCategory.getTotalSize();
        if (WxCacheManager.garbageCategory.isScanDone()){
            if (WxCacheManager.garbageCategory.getStartTime()>0){
                garbageIcon.setImageResource(R.drawable.clean_wxclean_garbage_file_yellow);
            }else {
                garbageIcon.setImageResource(R.drawable.clean_wxclean_garbage_file);
            }
            // The box state is derived here from the selected bytes and overrides whatever onClick
            // toggled, so the box matches the category data after every redraw.
            if (WxCacheManager.garbageCategory.getTotalSize() > 0) {
                garbageFileCheckBox.setVisibility(View.VISIBLE);
                garbageFileCheckBox.setSelected(true);
                garbageFileSizeText.setTextColor(0xff666666);
                garbageFileSizeText.setText("已选"+DeviceUtils.formatSize(WxCacheManager.garbageCategory.getTotalSize(), false));
            } else {
                garbageFileCheckBox.setVisibility(View.VISIBLE);
                garbageFileCheckBox.setSelected(false);
                garbageFileSizeText.setTextColor(0xffcccccc);
                if (WxCacheManager.garbageCategory.getStartTime()> 0){
                    garbageFileSizeText.setText(DeviceUtils.formatSize(WxCacheManager.garbageCategory.getStartTime(), false));
                }else {
                    garbageFileCheckBox.setEnabled(false);
                    garbageFileLayout.setEnabled(false);
                    garbageFileSizeText.setEnabled(false);
                    garbageFileCheckBox.setVisibility(View.INVISIBLE);
                    garbageFileSizeText.setText("未发现");
                }
            }
        }
        if (WxCacheManager.faceCategory.isScanDone()){
            if (WxCacheManager.faceCategory.getStartTime() > 0){
                faceIcon.setImageResource(R.drawable.clean_wxclean_face_yellow);
            }else {
                faceIcon.setImageResource(R.drawable.clean_wxclean_face);
            }
            if (WxCacheManager.faceCategory.getTotalSize() > 0) {
                faceCheckBox.setVisibility(View.VISIBLE);
                faceCheckBox.setSelected(true);
                faceSizeText.setTextColor(0xff666666);
                faceSizeText.setText("已选"+DeviceUtils.formatSize(WxCacheManager.faceCategory.getTotalSize(), false));
            } else {
                faceCheckBox.setSelected(false);
                faceSizeText.setTextColor(0xffcccccc);
                if (WxCacheManager.faceCategory.getStartTime() > 0) {
                    faceCheckBox.setVisibility(View.VISIBLE);
                    faceSizeText.setText(DeviceUtils.formatSize(WxCacheManager.faceCategory.getStartTime(),false));
                } else {
                    faceCheckBox.setEnabled(false);
                    faceLayout.setEnabled(false);
                    faceSizeText.setEnabled(false);
                    faceCheckBox.setVisibility(View.INVISIBLE);
                    faceSizeText.setText("未发现");
                }
            }
        }
        if (WxCacheManager.friendCategory.isScanDone()){
            if (WxCacheManager.friendCategory.getStartTime()>0){
                friendIcon.setImageResource(R.drawable.clean_wxclean_friend_yellow);
            }else {
                friendIcon.setImageResource(R.drawable.clean_wxclean_friend);
            }
            if (WxCacheManager.friendCategory.getTotalSize() > 0) {
                friendCheckBox.setVisibility(View.VISIBLE);
                friendCheckBox.setSelected(true);
                friendSizeText.setTextColor(0xff666666);
                friendSizeText.setText("已选"+DeviceUtils.formatSize(WxCacheManager.friendCategory.getTotalSize(), false));
            } else {
                friendCheckBox.setSelected(false);
                friendSizeText.setTextColor(0xffcccccc);
                if (WxCacheManager.friendCategory.getStartTime()>0) {
                    friendCheckBox.setVisibility(View.VISIBLE);
                    friendSizeText.setText(DeviceUtils.formatSize(WxCacheManager.friendCategory.getStartTime(),false));
                } else {
                    friendCheckBox.setEnabled(false);
                    friendLayout.setEnabled(false);
                    friendSizeText.setEnabled(false);
                    friendCheckBox.setVisibility(View.INVISIBLE);
                    friendSizeText.setText("未发现");
                }
            }
        }

        if (WxCacheManager.oneWeekCategory.isScanDone()){
            if (WxCacheManager.oneWeekCategory.getStartTime()>0){
                oneWeekIcon.setImageResource(R.drawable.clean_wx_chat_pic_one_week_out_real_yellow);
            }else {
                oneWeekIcon.setImageResource(R.drawable.clean_wx_chat_pic_one_week_out_real);
            }
            if (WxCacheManager.oneWeekCategory.getTotalSize() > 0) {
                oneWeekCheckBox.setVisibility(View.VISIBLE);
                oneWeekCheckBox.setSelected(true);
                oneWeekSizeText.setTextColor(0xff666666);
                oneWeekSizeText.setText("已选"+DeviceUtils.formatSize(WxCacheManager.oneWeekCategory.getTotalSize(), false));
            } else {
                oneWeekCheckBox.setSelected(false);
                oneWeekSizeText.setTextColor(0xffcccccc);
                if (WxCacheManager.oneWeekCategory.getStartTime() > 0) {
                    oneWeekCheckBox.setVisibility(View.VISIBLE);
                    oneWeekSizeText.setText(DeviceUtils.formatSize(WxCacheManager.oneWeekCategory.getStartTime(),false));
                } else {
                    oneWeekCheckBox.setEnabled(false);
                    oneWeekLayout.setEnabled(false);
                    oneWeekSizeText.setEnabled(false);
                    oneWeekCheckBox.setVisibility(View.INVISIBLE);
                    oneWeekSizeText.setText("未发现");
                }
            }
        }

        if (WxCacheManager.beforeWeekCategory.isScanDone()){
            if (WxCacheManager.beforeWeekCategory.getStartTime()>0){
                beforeWeekIcon.setImageResource(R.drawable.clean_wx_chat_pic_before_week_out_real_yellow);
            }else {
                beforeWeekIcon.setImageResource(R.drawable.clean_wx_chat_pic_before_week_out_real);
            }
            if (WxCacheManager.beforeWeekCategory.getTotalSize() > 0) {
                beforeWeekCheckBox.setVisibility(View.VISIBLE);
                beforeWeekCheckBox.setSelected(true);
                beforeWeekSizeText.setTextColor(0xff666666);
                beforeWeekSizeText.setText("已选"+DeviceUtils.formatSize(WxCacheManager.beforeWeekCategory.getTotalSize(), false));
            } else {
                beforeWeekCheckBox.setSelected(false);
                beforeWeekSizeText.setTextColor(0xffcccccc);
                if (WxCacheManager.beforeWeekCategory.getStartTime() > 0) {
                    beforeWeekCheckBox.setVisibility(View.VISIBLE);
                    beforeWeekSizeText.setText(DeviceUtils.formatSize(WxCacheManager.beforeWeekCategory.getStartTime(),false));
                } else {
                    beforeWeekCheckBox.setEnabled(false);
                    beforeWeekLayout.setEnabled(false);
                    beforeWeekSizeText.setEnabled(false);
                    beforeWeekCheckBox.setVisibility(View.INVISIBLE);
                    beforeWeekSizeText.setText("未发现");
                }
            }
        }

        // Button and select-all state wait until every category is done. When nothing was found,
        // the clean time is recorded again on every such redraw.
        if (WxCacheManager.garbageCategory.isScanDone()&& WxCacheManager.friendCategory.isScanDone()&& WxCacheManager.faceCategory.isScanDone()&&WxCacheManager.oneWeekCategory.isScanDone()&&WxCacheManager.beforeWeekCategory.isScanDone()){
            if (totalSize > 0) {
                easyCheckBox.setVisibility(View.VISIBLE);
                if (selectedSize > 0) {
                    easyCacheSizeText.setText("已选"+DeviceUtils.formatSize(selectedSize, false));
                    easyCacheSizeText.setTextColor(0xff666666);
                    // The button label joins the one-key text with the selected size, and the
                    // button is enabled.
                    notFoundText = getString(R.string.onekeyclear)+" "+DeviceUtils.formatSize(selectedSize, false);
                    fastCleanButton.setEnabled(true);
                    fastCleanText.setText(notFoundText);
                    easyCheckBox.setSelected(true);
                } else {
                    easyCacheSizeText.setText(DeviceUtils.formatSize(totalSize, false));
                    easyCacheSizeText.setTextColor(0xffcccccc);
                    fastCleanButton.setEnabled(false);
                    fastCleanText.setText(getString(R.string.clean_music_video));
                    easyCheckBox.setSelected(false);
                }
            } else {
                cleanStatusText.setText("可清理");
                fastCleanButton.setEnabled(false);
                fastCleanText.setText(getString(R.string.clean_music_video));
                easyCheckBox.setSelected(false);
                easyCacheSizeText.setText(getString(R.string.clean_notfound));
                easyCacheSizeText.setTextColor(0xffcccccc);
                PrefsStore.getInstance().putLong("lastCleanWeixinTime", System.currentTimeMillis());
            }
        }
    }



    /**
     * Recomputes totalSize from the found bytes and queues code 3. That way updateSizeText runs on
     * the handler's thread even when this method is called from a worker.
     */
    @Override
    public void changeHomeNum() {
        totalSize = WxCacheManager.garbageCategory.getStartTime() + WxCacheManager.friendCategory.getStartTime() + WxCacheManager.faceCategory.getStartTime() + WxCacheManager.oneWeekCategory.getStartTime()+WxCacheManager.beforeWeekCategory.getStartTime();
        Logger.e(Logger.TAG,Logger.SUB_TAG,"CleanWxClearNewActivity-changeHomeNum-1123--"+totalSize);
        handler.sendEmptyMessage(3);
    }

    /**
     * Stops the header and wave animators, the loading animation and the wave helper, and releases
     * the bubble view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (topAnimator != null) {
            topAnimator.cancel();
        }
        if (easyAnimation != null) {
            easyAnimation.stop();
        }
        if (waveHelper != null){
            waveHelper.cancel();
        }
        if (bubbleView != null){
            bubbleView.release();
        }
        if (waveAnimator != null){
            waveAnimator.cancel();
        }
    }

    /**
     * A new empty Bundle is passed to the superclass instead of outState, so the state the
     * framework saves is not written into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(new Bundle());
    }

    /**
     * Redraws on every return to this screen, including from the detail screens opened by the
     * rows. If the scan has finished and nothing is left, the empty-result redirect is posted at
     * once rather than after the 500 ms delay.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshUi();
        changeHomeNum();
        if (scanFinished && WxCacheManager.garbageCategory.isScanDone() && WxCacheManager.friendCategory.isScanDone() && WxCacheManager.faceCategory.isScanDone() && WxCacheManager.oneWeekCategory.isScanDone()&&WxCacheManager.beforeWeekCategory.isScanDone()){
            if (totalSize <= 0 ){
                handler.sendEmptyMessage(MSG_SCAN_EMPTY);
            }
        }
    }

}
