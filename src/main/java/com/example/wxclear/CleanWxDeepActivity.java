/*
 * Four-tab screen for chat pictures, chat videos, voice messages and a combined tab of saved
 * photos, saved videos, favorite emojis and received files, each backed by a static model on
 * WxCacheManager. Tab clicks move the ViewPager, and page changes restyle the tab labels so the
 * two stay in step. The counts under the tabs are read from the models on resume and whenever the
 * refresh broadcast arrives; the receiver forwards that broadcast to the main thread through a
 * handler that holds the activity weakly. When the screen is opened from two specific callers, it
 * also starts a scan on a background task and cancels that scan on finish.
 */
package com.example.wxclear;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.wxclear.util.DeviceUtils;
import com.example.wxclear.util.PagerFragmentAdapter;
import com.example.wxclear.util.ThreadTaskUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CleanWxDeepActivity extends BaseFragmentActivity implements View.OnClickListener {
	
	private ViewPager viewPager;
	private TextView tabLabel1, tabLabel2, tabLabel3, tabLabel4;
	private TextView countText1, countText2, countText3, countText4;
	/**
	 * Page to open first, read from the clean_action extra. It is 0 when the extra is absent.
	 */
	private int initialTab = 0;
	private ArrayList<Fragment> fragments;
	/**
	 * Caller tag from clean_comefrom, which decides whether a new scan starts.
	 */
	private String comeFrom;
    PagerFragmentAdapter pagerAdapter;
    private final int defaultMode = 1;
    /**
     * Assigned on the worker thread, so it stays null until that task has run.
     */
    private WxCacheManager scanner;
    
	@Override
	public void initPreLayout() {
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_clean_wxlist_bottom;
	}

	@Override
	public void initViews() {
		if (getIntent() != null) {
			initialTab = getIntent().getIntExtra("clean_action", 0);
			comeFrom = getIntent().getStringExtra("clean_comefrom");
		}
		
		// Only these two callers trigger a scan. For every other value, the tabs show whatever the
		// static models already hold.
		if ("finishActivity".equals(comeFrom) || "bigGarbageFragment".equals(comeFrom)) {
			// WxCacheManager is created inside the task, so both its construction and startScan
			// run off the main thread.
			ThreadTaskUtil.executeNormalTask("准备扫描微信", new Runnable() {
				@Override
				public void run() {
					scanner = new WxCacheManager();
					scanner.startScan(comeFrom, null);
				}
			});
		}
		
		// Created here on the main thread, so the messages that the receiver sends to it are
		// handled on the main looper.
		handler = new DeepRefreshHandler(this);
		RelativeLayout backButton = findViewById(R.id.rl_back);
		backButton.setOnClickListener(CleanWxDeepActivity.this);
		LinearLayout tab1 = findViewById(R.id.tab_1);
		LinearLayout tab2 = findViewById(R.id.tab_2);
		LinearLayout tab3 = findViewById(R.id.tab_3);
		LinearLayout tab4 = findViewById(R.id.tab_4);
		tabLabel1 = findViewById(R.id.tv_tab_1);
		tabLabel2 = findViewById(R.id.tv_tab_2);
		tabLabel3 = findViewById(R.id.tv_tab_3);
		tabLabel4 = findViewById(R.id.tv_tab_4);
		countText1 = findViewById(R.id.tv_tab_1_num);
		countText2 = findViewById(R.id.tv_tab_2_num);
		countText3 = findViewById(R.id.tv_tab_3_num);
		countText4 = findViewById(R.id.tv_tab_4_num);
		viewPager = findViewById(R.id.packpage_vPager);
		
		tab1.setOnClickListener(CleanWxDeepActivity.this);
		tab2.setOnClickListener(CleanWxDeepActivity.this);
		tab3.setOnClickListener(CleanWxDeepActivity.this);
		tab4.setOnClickListener(CleanWxDeepActivity.this);
	}

	@Override
	public void initData() {
        // Registered synchronously, outside the posted block, so refresh broadcasts are caught
        // even while the pages are still being built. onDestroy unregisters it.
        registerReceiver(refreshReceiver, new IntentFilter(WxNotifyRefrshReceiver.refreshAction));
        // Building the pages is posted to the decor view, so it runs as a later main-thread task
        // after onCreate returns. The refreshCounts call in onResume can therefore run before the
        // pager has an adapter.
        getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
		        fragments = new ArrayList<>();
		        WxCleanFragment pictureFragment = new WxCleanFragment();
		        pictureFragment.setEmptyText("聊天的图片");
		        pictureFragment.setDataModel(WxCacheManager.chatPictures);
		        pictureFragment.setShowSendToAlbum(true);
		        pictureFragment.setConfirmBeforeSelect(true);
		        pictureFragment.setMediaUnit(getString(R.string.picture));
		        pictureFragment.setCountUnit("\u5f20");// "张"
		        fragments.add(pictureFragment);

		        WxCleanFragment videoFragment = new WxCleanFragment();
		        videoFragment.setShowSendToAlbum(true);
		        videoFragment.setDataModel(WxCacheManager.chatVideos);
		        videoFragment.setEmptyText("聊天的视频");
		        videoFragment.setConfirmBeforeSelect(true);
		        videoFragment.setMediaUnit(getString(R.string.clean_video));
		        videoFragment.setCountUnit("\u4e2a");// "个"
		        fragments.add(videoFragment);

		        WxCleanFragment voiceFragment = new WxCleanFragment();
		        voiceFragment.setDataModel(WxCacheManager.chatVoices);
		        voiceFragment.setEmptyText("聊天语音");
		        voiceFragment.setConfirmBeforeSelect(true);
		        voiceFragment.setMediaUnit(AppContext.getApplication().getString(R.string.clean_voice));
		        voiceFragment.setCountUnit("\u6761");// "条"
		        fragments.add(voiceFragment);

		        CleanWxMineFragment mineFragment = new CleanWxMineFragment();
		        
		        mineFragment.setVideoGroup(WxCacheManager.savedVideos);
		        mineFragment.setPhotoGroup(WxCacheManager.savedPhotos);
		        mineFragment.setEmojiGroup(WxCacheManager.favoriteEmojis);
		        mineFragment.setDocumentGroup(WxCacheManager.receivedFiles);
		        fragments.add(mineFragment);
		        
		        pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments);
		        // Keeps up to two pages on each side of the current one alive. With four pages,
		        // page 0 keeps pages 1 and 2, while page 3 may be dropped.
		        viewPager.setOffscreenPageLimit(2);
		        viewPager.setAdapter(pagerAdapter);
		        
		        DeepPageListener pp = new DeepPageListener();
		        viewPager.setOnPageChangeListener(pp);
		        // Switches without animation. An initialTab outside 0 to 3 is clamped by the pager
		        // to the nearest valid page.
		        viewPager.setCurrentItem(initialTab, false);
		        // 手动同步初始选中标签的样式
		        pp.onPageSelected(initialTab);
		        refreshCounts();
			}
		});
	}

	/**
	 * Highlights exactly one of the four labels with the theme color and fake bold text, and
	 * resets the other three. Any other index changes nothing.
	 */
	private void updateTabStyle(int selectedTab) {
		switch (selectedTab) {
		case 0:
			tabLabel1.setTextColor(getResources().getColor(R.color.clean_theme_color));
			tabLabel2.setTextColor(getResources().getColor(R.color.color_333333));
			tabLabel3.setTextColor(getResources().getColor(R.color.color_333333));
			tabLabel4.setTextColor(getResources().getColor(R.color.color_333333));
			tabLabel1.getPaint().setFakeBoldText(true);
			tabLabel2.getPaint().setFakeBoldText(false);
			tabLabel3.getPaint().setFakeBoldText(false);
			tabLabel4.getPaint().setFakeBoldText(false);
			break;
		case 1:
			tabLabel1.setTextColor(getResources().getColor(R.color.color_333333));
			tabLabel2.setTextColor(getResources().getColor(R.color.clean_theme_color));
			tabLabel3.setTextColor(getResources().getColor(R.color.color_333333));
			tabLabel4.setTextColor(getResources().getColor(R.color.color_333333));
			tabLabel1.getPaint().setFakeBoldText(false);
			tabLabel2.getPaint().setFakeBoldText(true);
			tabLabel3.getPaint().setFakeBoldText(false);
			tabLabel4.getPaint().setFakeBoldText(false);
			break;
		case 2:
			tabLabel1.setTextColor(getResources().getColor(R.color.color_333333));
			tabLabel2.setTextColor(getResources().getColor(R.color.color_333333));
			tabLabel3.setTextColor(getResources().getColor(R.color.clean_theme_color));
			tabLabel4.setTextColor(getResources().getColor(R.color.color_333333));
			tabLabel1.getPaint().setFakeBoldText(false);
			tabLabel2.getPaint().setFakeBoldText(false);
			tabLabel3.getPaint().setFakeBoldText(true);
			tabLabel4.getPaint().setFakeBoldText(false);
			break;
		case 3:
			tabLabel1.setTextColor(getResources().getColor(R.color.color_333333));
			tabLabel2.setTextColor(getResources().getColor(R.color.color_333333));
			tabLabel3.setTextColor(getResources().getColor(R.color.color_333333));
			tabLabel4.setTextColor(getResources().getColor(R.color.clean_theme_color));
			tabLabel1.getPaint().setFakeBoldText(false);
			tabLabel2.getPaint().setFakeBoldText(false);
			tabLabel3.getPaint().setFakeBoldText(false);
			tabLabel4.getPaint().setFakeBoldText(true);
			break;
		default:
			break;
		}
	}

    DeepRefreshHandler handler;
    /**
     * Holds the activity only weakly, so a queued message does not keep a finished activity in
     * memory. Messages that arrive after the activity is collected are dropped.
     */
    static class DeepRefreshHandler extends Handler {
        WeakReference<CleanWxDeepActivity> activityRef;

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null) {
                return;
            }
            if (activityRef.get() == null) {
                return;
            }
            activityRef.get().handleRefreshMessage(msg);
        }

        private DeepRefreshHandler(CleanWxDeepActivity activity) {
            activityRef = new WeakReference<CleanWxDeepActivity>(activity);
        }
    }
    
    WxNotifyRefrshReceiver refreshReceiver = new WxNotifyRefrshReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores intents with any other action. It then hands off to the handler with what =
            // 1 instead of touching views from the receiver.
            if (intent == null || !refreshAction.equals(intent.getAction())) {
                return;
            }
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        }
    };
    
    public class DeepPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Asks the pager to re-measure on every scroll frame while a page is sliding.
            viewPager.requestLayout();
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                updateTabStyle(0);
            } else if (position == 1) {
                updateTabStyle(1);
            } else if (position == 2) {
                updateTabStyle(2);
            } else if (position == 3) {
                updateTabStyle(3);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
    
    private void handleRefreshMessage(Message message) {
        // Only what = 1, the code the receiver sends, triggers a refresh.
        if (message.what == 1) {
            refreshCounts();
        }
    }

    public void refreshCounts() {
        // A null chatPictures is taken to mean the models are not set up yet, and the count texts
        // then keep their current values.
        if (WxCacheManager.chatPictures == null) {
            return;
        }

        countText1.setText(String.valueOf(WxCacheManager.chatPictures.getCount()));
        countText2.setText(String.valueOf(WxCacheManager.chatVideos.getCount()));
        countText3.setText(String.valueOf(WxCacheManager.chatVoices.getCount()));

        // The fourth tab shows the sum of the four groups handed to CleanWxMineFragment. For
        // example, 3 files, 2 emojis, 5 photos and 1 video show 11.
        int savedCount = WxCacheManager.receivedFiles.getCount()
                + WxCacheManager.favoriteEmojis.getCount()
                + WxCacheManager.savedPhotos.getCount()
                + WxCacheManager.savedVideos.getCount();
        countText4.setText(String.valueOf(String.valueOf(savedCount)));
    }
    
	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		// Rapid repeat taps are ignored, but they are still reported to the analytics helper
		// before returning, just as handled clicks are at the end.
		if (DeviceUtils.isFastClick()) {
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		}
		int id = view.getId();
		if (id == R.id.tab_1) {
			viewPager.setCurrentItem(0, false);
		} else if (id == R.id.tab_2) {
			viewPager.setCurrentItem(1, false);
		} else if (id == R.id.tab_3) {
			viewPager.setCurrentItem(2, false);
		} else if (id == R.id.tab_4) {
			viewPager.setCurrentItem(3, false);
		} else if (id == R.id.rl_back) {
			finish();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	public void finish() {
		// The scan is cancelled after the activity starts finishing. If the background task has
		// not yet assigned scanner, nothing is cancelled.
		super.finish();
		if (scanner != null) {
			scanner.cancel();
		}
	}
	
	@Override
	protected void onDestroy() {
		try {
			// Exceptions are swallowed so that teardown continues even if the receiver was never
			// registered or was already removed.
			unregisterReceiver(refreshReceiver);
		} catch (Exception ignore) {
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Re-reads the counts every time the screen comes back to the front, in addition to the
		// refreshes driven by the broadcast.
		refreshCounts();
		super.onResume();
	}
}
