/*
 * Hosts the picture-cache cleaning screen. It reads the module config from the intent and shows
 * the main fragment, then either reuses a scan that finished within the last ten minutes or clears
 * the engine and starts a new scan. Scan callbacks become handler messages, so the fragment is
 * refreshed on the looper the handler was created on. When a scan finishes, totals are saved to
 * PicCachePrefs; unless the screen was opened offline, an empty result goes to the feature
 * callback and closes the screen. A small fragment stack drives back navigation, and a broadcast
 * with the finish action closes the activity from elsewhere.
 */
package com.eldatix.clean.feature.piccache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.seldeno.next.common.commonutils.ActivityStateUtils;
import lib.log.core.Logger;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.eldatix.clean.activity.BaseFragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanPicCacheActivity extends BaseFragmentActivity {

    /**
     * Created in getLayoutId; it holds the activity only weakly, so queued scan messages do not
     * keep a closed screen alive.
     */
    ActivityHandler handler;
    private FinishReceiver finishReceiver;

    /**
     * Set in initData; when true, a scan with zero results does not close the screen.
     */
    boolean isEnterByNotNetwork = false;
    
    /**
     * Message codes for the handler: 3 means the scan finished and 5 means the view should
     * refresh.
     */
    private final int finishMsgWhat = 3;
    private final int progressMsgWhat = 5;

    /**
     * Fragments pushed by showFragment in order; the last element is the one on top.
     */
    private List<Fragment> fragmentStack = new ArrayList<>();
    private CleanPicCacheFragment mainFragment;
    private CleanPicCacheModuleConfig moduleConfig;


    /**
     * onUpdate and onProgress both post the refresh code. onFinish posts the finish code with obj
     * false, marking a fresh scan so that its finish time gets recorded.
     */
    CleanPicCacheEngine.ScanListener scanListener = new CleanPicCacheEngine.ScanListener() {
        @Override
        public void onUpdate() {
            handler.sendEmptyMessage(progressMsgWhat);
        }

        @Override
        public void onProgress() {
            handler.sendEmptyMessage(progressMsgWhat);
        }

        @Override
        public void onFinish() {
            Message msg = handler.obtainMessage();
            msg.what = finishMsgWhat;
            msg.obj = false;
            handler.sendMessage(msg);
        }
    };


    /**
     * Runs on the handler's looper, so fragment and preference updates happen in one place, in
     * message order.
     */
    private void handleScanMessage(Message msg) {
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case progressMsgWhat:
                if (mainFragment != null) {
                    mainFragment.refreshView();
                }
                break;

            case finishMsgWhat:
                if (mainFragment != null) {
                    // Animations are reset before the final refresh so the fragment draws its end
                    // state.
                    mainFragment.resetAnimations();
                }
                if (mainFragment != null) {
                    mainFragment.refreshView();
                }
                
                if(isFinishing()){
                    return;
                }
                
                // Only when opened with network: a scan that found nothing calls onNothingToClean
                // and finishes. Execution continues, so the zero totals are still saved below.
                if (!isEnterByNotNetwork) {
                    int scannedCount = moduleConfig.getEngine().getTotalCount();
                    if (scannedCount == 0) {
                        //没有列表
                        Logger.logi("devtag","CleanPicCacheActivity--- ---- 84 -- 没有垃圾");
                        moduleConfig.getFeatureCallback().onNothingToClean(this);
                        finish();
                    }
                }
                
                // Same keys that CleanPicCacheModuleConfig.getCleanSize and getCleanCount read
                // back.
                PicCachePrefs.getInstance(this).putLong("clean_pic_cache_size", (moduleConfig.getEngine().getTotalSize()));
                PicCachePrefs.getInstance(this).putInt("clean_pic_cache_count", moduleConfig.getEngine().getTotalCount());
                // obj is true only for the reuse path in initData. The finish time is then left
                // alone, so the ten-minute window keeps counting from the real scan.
                boolean isRecentScan = (boolean) msg.obj;
                if (!isRecentScan) {
                    PicCachePrefs.getInstance(this).putLong("clean_pic_scan_finish_time", System.currentTimeMillis());
                }
                break;
        }
    }

    /**
     * The config travels as a Serializable extra under key_config and is read back in initView, so
     * it and every callback it holds must be serializable.
     */
    public static void start(Context mContext, CleanPicCacheModuleConfig moduleConfig) {
        Intent intent = new Intent(mContext, CleanPicCacheActivity.class);
        intent.putExtra("key_config", moduleConfig);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        // The handler and the receiver are set up here; the receiver is unregistered in onDestroy.
        handler = new ActivityHandler(this);
        finishReceiver = new FinishReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_finish_piccache_main");
        registerReceiver(finishReceiver, intentFilter);
        setStatusBarColor(R.color.clean_theme_color);
        setStatusBarDarkFont(false);
        setFitsSystemWindows(true);
        return R.layout.activity_pic_cache;
    }

    @Override
    public void initData() {
        isEnterByNotNetwork = !ActivityStateUtils.isNetworkConnected(this);
        // 0 means no finish time is stored. For example, a scan that finished 540000 ms ago passes
        // the 600000 ms window, while one from 660000 ms ago forces a rescan.
        long finishTime = PicCachePrefs.getInstance(this).getLongWithDefault("clean_pic_scan_finish_time", 0);
        Logger.logi("devtag","CleanPicCacheActivity---initData ---- 157 -- isEnterByNotNetwork = "+isEnterByNotNetwork);
        Logger.logi("devtag","CleanPicCacheActivity---initData ---- 157 -- isEnterByNotNetwork = "+isEnterByNotNetwork);
        // a scan finished within the last 10 minutes is reused instead of scanning again
        if (finishTime != 0 && System.currentTimeMillis() - finishTime <= 10 * 60 * 1000
                && moduleConfig.getEngine().getTotalCount() != 0) {
            // The reuse path posts the finish message instead of handling it inline, so it runs
            // after initialisation returns, like a real scan result.
            Message msg = handler.obtainMessage();
            msg.what = finishMsgWhat;
            msg.obj = true;
            handler.sendMessage(msg);
        } else {
            // Cleared first so that a new scan does not add to the results of an older one.
            moduleConfig.getEngine().clearAllData();
            moduleConfig.getEngine().startLoad(this, scanListener);
        }
    }
    
    @Override
    public void initView() {
        // initData dereferences moduleConfig, which is assigned only here.
        moduleConfig = (CleanPicCacheModuleConfig) getIntent().getSerializableExtra("key_config");
        mainFragment = CleanPicCacheFragment.newInstance(moduleConfig);
        showFragment(mainFragment);
    }

    @Override
    public void onBackPressed() {
        // With two or more stacked fragments, back pops the top one; otherwise the activity
        // handles back normally.
        if (fragmentStack != null && fragmentStack.size() > 1) {
            removeFragment(fragmentStack.get(fragmentStack.size() - 1));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The engine is released when this screen goes away, together with the receiver registered
        // in getLayoutId.
        moduleConfig.getEngine().release();
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /**
     * An already added fragment is only shown again and is not pushed a second time. A new
     * fragment is added to the container and pushed. In both cases the current top is hidden only
     * when at least two fragments are already stacked.
     */
    public void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().
                    show(fragment).commit();
            //隐藏上一个
            if (fragmentStack.size() > 1) {
                getSupportFragmentManager().beginTransaction().
                        hide(fragmentStack.get(fragmentStack.size() - 1)).commit();
            }
        } else {
            getSupportFragmentManager().beginTransaction().
                    add(R.id.container, fragment).
                    commit();
            //隐藏上一个
            if (fragmentStack.size() > 1) {
                getSupportFragmentManager().beginTransaction().
                        hide(fragmentStack.get(fragmentStack.size() - 1)).commit();
            }

            // Pushed after the add is committed, so during the hide above the last element is
            // still the previous top.
            fragmentStack.add(fragment);
        }
    }

    /**
     * If the engine holds no items, the whole activity closes whatever fragment is passed. With
     * one fragment left it also closes. Otherwise the fragment is removed, the new top is shown
     * and the main fragment is refreshed.
     */
    public void removeFragment(Fragment fragment) {
        if (moduleConfig.getEngine().getTotalCount() <= 0) {
            finish();
            return;
        }
        if (fragment == null) {
            return;
        }
        if (fragmentStack.size() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().beginTransaction().
                    remove(fragment).commit();
            fragmentStack.remove(fragment);
            
            Fragment lastFragment = fragmentStack.get(fragmentStack.size() - 1);
            getSupportFragmentManager().beginTransaction().
                    show(lastFragment).commit();

            if (mainFragment != null) {
                mainFragment.refreshView();
            }
        }
    }

    /**
     * Closes this activity when the finish action arrives; CleanPicCacheListDetailActivity sends
     * that action when it exits with an empty engine.
     */
    class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if ("action_finish_piccache_main".equals(action)) {
                finish();
            }
        }
    }


    /**
     * Static, with only a weak reference to the activity. A message that arrives after the
     * activity has been collected is dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<CleanPicCacheActivity> activityRef;

        private ActivityHandler(CleanPicCacheActivity activity) {
            super();
            activityRef = new WeakReference<CleanPicCacheActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleScanMessage(msg);
            }
        }
    }
}
