/*
 * Shows two tabs in a ViewPager, each a CleanPicCacheListFragment built with type 1 or 2 and the
 * shared module config, and opens on the tab chosen by the detail type extra. onCreate reads the
 * extras, initView binds the views, and initData posts the pager set-up. Tab clicks and swipes
 * both reach updateTabStyle through the page change listener, and the tab counts come from the
 * engine's items1 and items2 sizes. Back returns RESULT_OK and, when the engine is empty,
 * broadcasts the action that closes the main screen.
 */
package com.eldatix.clean.feature.piccache;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.seldeno.next.common.commonutils.immersionBar.StatusBarHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseFragmentActivity;

import com.example.wxclear.util.PagerFragmentAdapter;

import java.util.ArrayList;

public class CleanPicCacheListDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    View backButton;
    private TextView tab1Text;
    private TextView tab2Text;
    private TextView tab1NumText;
    private TextView tab2NumText;

    ViewPager viewPager;

    private ArrayList<Fragment> fragments;

    PagerFragmentAdapter pagerAdapter;

    int detailType;
    CleanPicCacheModuleConfig moduleConfig;
    private int currentTab = 0;
    
    /**
     * Position 0 or 1 colours that tab with the theme colour and makes it bold while the other
     * stays plain; position 2 makes both plain.
     */
    private void updateTabStyle(int position) {
        switch (position) {
            case 0:
                tab1Text.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tab2Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab1Text.getPaint().setFakeBoldText(true);
                tab2Text.getPaint().setFakeBoldText(false);
                break;
            case 1:
                tab1Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab2Text.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tab1Text.getPaint().setFakeBoldText(false);
                tab2Text.getPaint().setFakeBoldText(true);
                break;
            case 2:
                tab1Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab2Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab1Text.getPaint().setFakeBoldText(false);
                tab2Text.getPaint().setFakeBoldText(false);
                break;
        }
    }


    /**
     * Uses request code 0 on the fragment, so the result goes back to that fragment.
     */
    public static void start(Fragment fragment, int detailType, CleanPicCacheModuleConfig moduleConfig) {
        Intent intent = new Intent(fragment.getContext(), CleanPicCacheListDetailActivity.class);
        intent.putExtra("key_detail_type", detailType);
        intent.putExtra("key_config", moduleConfig);
        fragment.startActivityForResult(intent, 0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_pic_cache_list_detail;
    }
    
    @Override
    public void initData() {
        // Posted to the decor view, so the pager set-up runs on a later main-thread pass instead
        // of inside initData.
        getWindow().getDecorView().post(new Runnable() {

            @Override
            public void run() {
                // Cleared if it already exists, so running the set-up again does not duplicate the
                // pages.
                if (fragments == null) {
                    fragments = new ArrayList<>();
                }else{
                    fragments.clear();
                }
                
                CleanPicCacheListFragment pictureFragment = CleanPicCacheListFragment.newInstance(1, moduleConfig);
                CleanPicCacheListFragment documentFragment = CleanPicCacheListFragment.newInstance(2, moduleConfig);
                fragments.add(pictureFragment);
                fragments.add(documentFragment);

                pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments);

                // A limit of 2 keeps both pages alive while the user switches between them.
                viewPager.setOffscreenPageLimit(2);
                viewPager.setAdapter(pagerAdapter);

                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        updateTabStyle(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // Type 1 opens the first tab and type 2 the second; any other value, including the
                // default 0, keeps tab 0.
                if (detailType == 1) {
                    currentTab = 0;
                } else if (detailType == 2) {
                    currentTab = 1;
                }

                // Applied directly because selecting the page that is already current does not
                // trigger onPageSelected.
                updateTabStyle(currentTab);
                viewPager.setCurrentItem(currentTab, false);
                updateTabCounts();
            }
        });

    }

    @Override
    public void initView() {
        StatusBarHelper.with(this);
        StatusBarHelper.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        backButton = findViewById(R.id.rl_back);
        backButton.setOnClickListener(this);
        tab1Text = (TextView) findViewById(R.id.tv_tab_1);
        tab2Text = (TextView) findViewById(R.id.tv_tab_2);
        tab1NumText = (TextView) findViewById(R.id.tv_tab_1_num);
        tab2NumText = (TextView) findViewById(R.id.tv_tab_2_num);
        LinearLayout tab1 = (LinearLayout) findViewById(R.id.tab_1);
        LinearLayout tab2 = (LinearLayout) findViewById(R.id.tab_2);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        
    }

    @Override
    public void onBackPressed() {
        // An empty engine tells the main screen to close too, so back does not land on an empty
        // list.
        if(moduleConfig.getEngine().getTotalCount() == 0){
            sendBroadcast(new Intent("action_finish_piccache_main"));
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            // Uses the same path as the system back key, so both send the same result and
            // broadcast.
            onBackPressed();
        } else if (id == R.id.tab_1) {
            viewPager.setCurrentItem(0, false);
        } else if (id == R.id.tab_2) {
            viewPager.setCurrentItem(1, false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read right after super.onCreate. A missing detail type defaults to 0, which opens the
        // first tab.
        detailType = getIntent().getIntExtra("key_detail_type", 0);
        moduleConfig = (CleanPicCacheModuleConfig) getIntent().getSerializableExtra("key_config");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatusBarHelper.with(this).destroy();
    }

    /**
     * Any exception here, for example from a null list, is printed and the counts are left as they
     * were.
     */
    public void updateTabCounts() {
        try {
            tab1NumText.setText("" + moduleConfig.getEngine().getItems1().size());
            tab2NumText.setText("" + moduleConfig.getEngine().getItems2().size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
