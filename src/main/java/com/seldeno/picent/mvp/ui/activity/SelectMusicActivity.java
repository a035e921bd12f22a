/*
 * Bottom-sheet activity where the user picks background music from a local tab or an online tab,
 * and the file path is returned to the caller. initView sizes the window, reads the template
 * entity and starting tab, and wires two fragments into a ViewPager with a sliding tab strip. The
 * choice arrives through two event-bus subscribers. Each checks that the file exists, puts its
 * path and whether it is local into the result, and finishes. The hide button cancels instead.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.contract.PlainContract;
import com.seldeno.picent.di.component.SelectMusicComponentImpl;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.presenter.SelectMusicPresenter;
import com.seldeno.picent.mvp.ui.fragment.LocalMusicFragment;
import com.seldeno.picent.mvp.ui.fragment.OnlineMusicFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.jess.arms.di.component.AppComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * <p>Description:  音乐选择Activity
 */
public class SelectMusicActivity extends BaseAlbumActivity<SelectMusicPresenter> implements PlainContract.PlainContractView {
    /**
     * Intent extras read in initView. The template is exposed through getTemplateEntity.
     */
    public static final String KEY_TAB_INDEX = "PARAM_TAB_INDEX";
    public static final String KEY_TEMPLATE_ENTITY = "param_template_entity";
    
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager; 
    
    /**
     * Parallel lists, filled once in initView: the tab at index i shows fragments[i] with the
     * title titles[i].
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    private PhotoToVideoTemplateEntity templateEntity;

    /**
     * Launches with request code 0. tabIndex 0 opens local music and 1 opens online music.
     */
    public static void start(Activity context, PhotoToVideoTemplateEntity templateEntity, int tabIndex) {
        if (context != null) {
            Intent intent = new Intent(context, SelectMusicActivity.class);
            intent.putExtra(KEY_TEMPLATE_ENTITY, templateEntity);
            intent.putExtra(KEY_TAB_INDEX, tabIndex);
            context.startActivityForResult(intent, 0);
        }
    }

    public PhotoToVideoTemplateEntity getTemplateEntity() {
        return templateEntity;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_select_music;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Height comes from the real display metrics, which include system bars. The window is
        // then set to full width and 0.9125 of that height, anchored at the bottom. For example,
        // 2400 px gives a 2190 px sheet.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int screenHeight = dm.heightPixels;

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.height = (int) (screenHeight * 0.9125);
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);

        int position = 0;
        Intent intent = getIntent();
        if (intent != null) {
            position = getIntent().getIntExtra(KEY_TAB_INDEX, 0);
            // The extra is cast directly, so a missing extra leaves templateEntity null.
            templateEntity = (PhotoToVideoTemplateEntity) getIntent().getSerializableExtra(KEY_TEMPLATE_ENTITY);
        }
        
        // If the views were not bound, the pager is left without an adapter and the tab index is
        // ignored.
        if (null == mTabLayout || null == mViewPager) return;
        titles.add("本地音乐");
        fragments.add(new LocalMusicFragment());        
        titles.add("在线音乐");
        fragments.add(new OnlineMusicFragment());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(position);
    }

    /**
     * Serves the two lists to the pager by index, which relies on both lists having the same
     * length.
     */
    FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    };

    @SuppressWarnings({"unchecked", "ResultOfMethodCallIgnored"})
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        SelectMusicComponentImpl
                .builder()
                .setAppComponent(appComponent)
                .setModule(this)
                .build()
                .inject(this);
    }

    /**
     * The exit animation is applied after every finish, including the result and cancel paths.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_select_music_exit); // 设置关闭时的动画
    }
    
    
    @OnClick(R.id.ll_hide)
    public void onClickHide() {
        UmengAnalyticsProxy.trackEvent(this,"all_music_dismiss_click");
        // A cancelled result carries no data.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 在线音乐文件下载完成后的更新事件
     *
     * @param url 已下载的音乐文件路径
     */
    @Subscriber(tag = "tag_online_music_download_state_update")
    public void onDownloadStateUpdate(String url) {
        // Only acts when the path names an existing file. Events with an empty path or a missing
        // file leave the page open.
        if (TextUtils.isEmpty(url)) return;
        File file = new File(url);
        if (!file.exists()) return;

        Intent data = new Intent();
        data.putExtra("url", url);
        data.putExtra("isLocal", false);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 本地音乐选择
     *
     * @param url 选中的本地音乐文件路径
     */
    @Subscriber(tag = "tag_local_music_checked")
    public void onLocalMusicChecked(String url) {
        // Same result shape as the online case, but with isLocal true. The caller reads url and
        // isLocal in both cases.
        if (TextUtils.isEmpty(url)) return;
        File file = new File(url);
        if (!file.exists()) return;

        Intent data = new Intent();
        data.putExtra("url", url);
        data.putExtra("isLocal", true);
        setResult(RESULT_OK, data);
        finish();
    }
    
    
}
