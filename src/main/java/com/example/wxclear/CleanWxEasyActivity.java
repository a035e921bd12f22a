/*
 * Two-tab screen whose pages are WxCleanFragments bound to the cacheEmojis and momentsCache models
 * on WxCacheManager and shown in a ViewPager. Tab clicks move the pager, and page changes restyle
 * the labels. The count under each tab is read from the models at startup and whenever the refresh
 * broadcast arrives. The receiver forwards that broadcast to the main thread through a handler
 * that holds the activity weakly.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CleanWxEasyActivity extends BaseFragmentActivity implements View.OnClickListener {
	
	private ViewPager viewPager;
	private TextView tabLabel1, tabLabel2;
	private TextView countText1, countText2;
	private int initialTab = 0;
	private ArrayList<Fragment> fragments;
    PagerFragmentAdapter pagerAdapter;
    private final int defaultMode = 1;
    EasyRefreshHandler handler;

	@Override
	public void initPreLayout() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_clean_wxlist_top;
	}

	@Override
	public void initViews() {
		// Created in initViews, which runs before initData registers the receiver, so the receiver
		// finds a handler. Because it is built on the main thread, it handles messages there.
		handler = new EasyRefreshHandler(this);
		RelativeLayout backView = findViewById(R.id.rl_back);
		backView.setOnClickListener(CleanWxEasyActivity.this);
		LinearLayout tab1 = findViewById(R.id.tab_1);
		LinearLayout tab2 = findViewById(R.id.tab_2);
		tabLabel1 = findViewById(R.id.tv_tab_1);
		tabLabel2 = findViewById(R.id.tv_tab_2);
		countText1 = findViewById(R.id.tv_tab_1_num);
		countText2 = findViewById(R.id.tv_tab_2_num);
		viewPager = findViewById(R.id.packpage_vPager);
		tab1.setOnClickListener(CleanWxEasyActivity.this);
		tab2.setOnClickListener(CleanWxEasyActivity.this);
	}

	@Override
	public void initData() {
		// Reuses and empties an existing list, so a repeated call does not add the two pages
		// twice.
		if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
		
		if (getIntent() != null) {
			initialTab = getIntent().getIntExtra("clean_action", 0);
		}
		
		// Registered before the pages are built. onDestroy unregisters it and swallows any error
		// from that call.
		registerReceiver(refreshReceiver, new IntentFilter(WxNotifyRefrshReceiver.refreshAction));

        WxCleanFragment chatEmojiFragment = new WxCleanFragment();
        chatEmojiFragment.setDataModel(WxCacheManager.cacheEmojis);
        chatEmojiFragment.setEmptyText("缓存表情");
        // Both pages select items without a confirmation step, unlike the chat pages of
        // CleanWxDeepActivity.
        chatEmojiFragment.setConfirmBeforeSelect(false);
        fragments.add(chatEmojiFragment);

        WxCleanFragment momentsFragment = new WxCleanFragment();
        momentsFragment.setDataModel(WxCacheManager.momentsCache);
        momentsFragment.setEmptyText("朋友圈缓存");
        momentsFragment.setConfirmBeforeSelect(false);
        fragments.add(momentsFragment);

        pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments);
        // With only two pages, a limit of 2 keeps both pages alive at all times.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new EasyPageListener());
        // Jumps without animation. A value past the last page is clamped by the pager to page 1.
        viewPager.setCurrentItem(initialTab, false);
        refreshCounts();
	}

	/**
	 * Highlights one of the two labels with the theme color and fake bold text, and resets the
	 * other. Any other index leaves both labels unchanged.
	 */
	private void updateTabStyle(int selectedTab) {
		switch (selectedTab) {
		case 0:
			tabLabel1.setTextColor(getResources().getColor(R.color.clean_theme_color));
			tabLabel2.setTextColor(getResources().getColor(R.color.color_333333));
			tabLabel1.getPaint().setFakeBoldText(true);
			tabLabel2.getPaint().setFakeBoldText(false);
			break;
		case 1:
			tabLabel1.setTextColor(getResources().getColor(R.color.color_333333));
			tabLabel2.setTextColor(getResources().getColor(R.color.clean_theme_color));
			tabLabel1.getPaint().setFakeBoldText(false);
			tabLabel2.getPaint().setFakeBoldText(true);
			break;
		default:
			break;
		}
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		// Fast repeat taps return early but are still reported to the analytics helper, just as
		// every handled click is at the end.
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
		} else if (id == R.id.rl_back) {
			finish();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
	
	@Override
	protected void onDestroy() {
		try {
			// Exceptions are ignored, so super.onDestroy still runs if unregistering fails.
			unregisterReceiver(refreshReceiver);
		} catch (Exception ignore) {
		}
		super.onDestroy();
	}
	
    WxNotifyRefrshReceiver refreshReceiver = new WxNotifyRefrshReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops intents with any other action, then posts what = 1 so the counts are updated
            // on the main thread.
            if (intent == null || !refreshAction.equals(intent.getAction())) {
                return;
            }
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        }
    };
    
    /**
     * The weak reference lets the activity be collected while messages are still queued. Messages
     * that arrive after that are dropped.
     */
    static class EasyRefreshHandler extends Handler {
        WeakReference<CleanWxEasyActivity> activityRef;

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

        private EasyRefreshHandler(CleanWxEasyActivity activity) {
            activityRef = new WeakReference<CleanWxEasyActivity>(activity);
        }
    }

    private void handleRefreshMessage(Message message) {
        if (message.what == 1) {
            refreshCounts();
        }
    }

    /**
     * Both models are dereferenced directly, so they must be non-null whenever initData or a
     * refresh message runs.
     */
    public void refreshCounts() {
        countText1.setText(String.valueOf(WxCacheManager.cacheEmojis.getCount()));
        countText2.setText(String.valueOf(WxCacheManager.momentsCache.getCount()));
    }
    
    public class EasyPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Requests a fresh layout of the pager on every scroll frame.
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
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
