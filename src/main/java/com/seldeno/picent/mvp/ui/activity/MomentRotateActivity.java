/*
 * Full-screen pager of nine-grid photos with a "current/total" title, opened through start with a
 * list and a start index. initData reads the index and the list from the intent and closes the
 * page if either is missing. It then builds the adapter before configuring the pager, so the start
 * page can be set. Angle changes arriving under tag_rotate_angle_detail are stored on the list
 * entries, and finish posts the whole list under tag_rotate_angle_nine_view. The JsonUtils entry
 * for the list is removed in onDestroy only when the page is finishing.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.mvp.model.entity.AngleBean;
import com.seldeno.picent.mvp.model.entity.NineGridPhotoEntity;
import com.seldeno.picent.mvp.ui.adapter.NinePhotoPagerAdapter;
import com.seldeno.picent.mvp.ui.fragment.NinePhotoDetailFragment;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Description：查看原图
 */
public class MomentRotateActivity extends BaseAlbumActivity {

    private static final String PARAM_IMG = "param_img";
    private static final String PARAM_POS = "param_pos";
    /**
     * -1 means no start page, and initData closes the page if it stays below 0. It is updated as
     * pages are selected, so it always holds the 0-based index of the shown page.
     */
    private int position = -1;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    private NinePhotoPagerAdapter adapter;

    /**
     * Filled from the JsonUtils entry in initData; rotations are written onto its entries, and the
     * same list is posted when the page finishes.
     */
    private List<NineGridPhotoEntity> nineGridPhotos = new ArrayList<>();

    @Nullable
    private NinePhotoDetailFragment getCurrentFragment() {
        int currentItem = mViewPager.getCurrentItem();
        // Returns null when there is no adapter or the current index is outside 0 to count-1.
        if (adapter != null && mViewPager != null && currentItem > -1 && currentItem < adapter.getCount()) {
            return (NinePhotoDetailFragment) adapter.getItem(mViewPager.getCurrentItem());
        }
        return null;
    }

    private void setupAdapter() {
        adapter = new NinePhotoPagerAdapter(getSupportFragmentManager(), nineGridPhotos);
        if (mViewPager != null) {
            mViewPager.setAdapter(adapter);
        }
    }

    private void setupViewPager() {
        // Needs setupAdapter to have run first. With no adapter, or a start index past the last
        // page, the pager stays on page 0 with no listeners attached.
        if (mViewPager == null || mViewPager.getAdapter() == null ||
                position >= mViewPager.getAdapter().getCount()) {
            return;
        }

        // 更新页面的回调
        mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout, so the enter transition plays
                // only once, on the start page's fragment.
                mViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                NinePhotoDetailFragment fragment = getCurrentFragment();
                if (fragment != null) {
                    fragment.playEnterTransition();
                }
            }
        });
        // Keeps up to 3 pages on each side of the shown one alive, so their fragments are not
        // rebuilt while swiping nearby.
        mViewPager.setOffscreenPageLimit(3);
        // 更新位置需要在ViewPager设置了adapter之后并且addOnPageChangeListener之前
        mViewPager.setCurrentItem(position);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page index is 0-based and the title is 1-based: selecting page 2 of 9 shows
                // "3/9".
                MomentRotateActivity.this.position = position;
                setToolbarTitle(MomentRotateActivity.this.position + 1 + "/" + nineGridPhotos.size());


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 页面跳转
     */
    public static void start(Context context, List<NineGridPhotoEntity> nineGridPhotos, int position) {
        Intent intent = new Intent(context, MomentRotateActivity.class);
        intent.putExtra(PARAM_POS, position);
        // The list travels as the string JsonUtils.add returns; initData reads it back with
        // JsonUtils.get under the same PARAM_IMG key.
        intent.putExtra(PARAM_IMG, JsonUtils.add(nineGridPhotos));
        context.startActivity(intent);
    }

    private void setToolbarTitle(String toolbar_title) {
        if (this.toolbar_title != null) {
            this.toolbar_title.setText(toolbar_title);
        }
    }

    /**
     * 执行返回事件，但不播放动画
     */
    public void exitWithoutAnimation() {
        if (mViewPager != null) {
            mViewPager.setEnabled(true);
        }
        finish();
        // Passing 0, 0 right after finish closes the page with no animation; the finish override
        // below still posts the list.
        overridePendingTransition(0, 0);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_rotate;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(PARAM_POS)) {
                // A missing PARAM_POS leaves position at -1, which the check below treats as
                // nothing to show.
                position = intent.getIntExtra(PARAM_POS, -1);
            }

            if (intent.hasExtra(PARAM_IMG)) {
                String stringExtra = intent.getStringExtra(PARAM_IMG);
                if (!TextUtils.isEmpty(stringExtra)) {
                    // The extra is a JsonUtils key. It is kept until the page really closes (see
                    // onDestroy), so a page rebuilt after a configuration change finds the list again.
                    List<NineGridPhotoEntity> nineGridPhotoEntity_s = (List<NineGridPhotoEntity>) JsonUtils.get(stringExtra);
                    if (nineGridPhotoEntity_s != null) {
                        // The list is cleared before adding, so it holds exactly the entries read
                        // from the intent.
                        nineGridPhotos.clear();
                        nineGridPhotos.addAll(nineGridPhotoEntity_s);
                    }
                }

            }
        }

        // Without a start index or any photos, the page closes before any adapter or pager is set
        // up.
        if (position < 0 || nineGridPhotos.isEmpty()) {
            finish();
            return;
        }

        // For example, position 0 with 5 photos gives "1/5" in both the toolbar text and the
        // window title.
        setToolbarTitle(position + 1 + "/" + nineGridPhotos.size());
        setTitle(position + 1 + "/" + nineGridPhotos.size());

        setupAdapter();
        setupViewPager();
    }

    @Override
    public void finish() {
        super.finish();
        // Every path that closes the page goes through here, including exitWithoutAnimation and
        // the early exit in initData. Each one posts the current list with its angles, and on the
        // early exit that list may be empty.
        EventBus.getDefault().post(nineGridPhotos, "tag_rotate_angle_nine_view");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The photo list's JsonUtils key is dropped only when the page is finishing, not when it
        // is destroyed to be rebuilt.
        if (isFinishing() && getIntent() != null) {
            // The key is read from the same PARAM_IMG extra that start wrote, so the removed entry
            // is the one this page loaded.
            JsonUtils.remove(getIntent().getStringExtra(PARAM_IMG));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, so the black status bar with light icons is set again after
        // returning from another page.
        ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.15f)
                .fitsSystemWindows(true)
                .statusBarColor("#000000")
                .init();
    }

    @Subscriber(tag = "tag_rotate_angle_detail")
    public void rotateAngleAction(AngleBean angleBean) {
        // The angle is stored on the entry at the event's index, so it is carried in the list
        // posted on finish.
        if (angleBean != null && angleBean.getPosition() < nineGridPhotos.size()) {
            nineGridPhotos.get(angleBean.getPosition()).setAngle(angleBean.getAngle());
        }

    }
}
