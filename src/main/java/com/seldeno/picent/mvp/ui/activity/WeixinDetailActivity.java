/*
 * Turns one album key from the intent into a pager of WeixinFragment pages. The album is split by
 * type into sub-albums, each sub-album is registered under its own JsonUtils key that its fragment
 * receives, and tabAlbums, tabAlbumKeys and fragments stay index-aligned per tab. The title bar
 * toggles selectMode, which is pushed to every fragment and locks paging. The delete action works
 * only on the current page and then leaves select mode. initData must run before any click, and
 * onDestroy removes the sub-album keys made in initData.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.wechat.PhotoAlbum;
import com.seldeno.picent.app.album.wechat.WXVideoAlbum;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.mvp.ui.fragment.WeixinFragment;
import com.seldeno.picent.mvp.ui.widget.OperationView;
import com.seldeno.picent.mvp.ui.widget.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信图库详情: the WeChat images, videos or emoji that WeixinListActivity counted, one tab per
 * sub-album (images: chat / thumbnails / saved; videos: chat / saved; emoji: one tab). The title
 * bar's right button switches select mode, in which the operation bar deletes the ticked files.
 */
public class WeixinDetailActivity extends BaseAlbumActivity {

    /**
     * Intent keys; the album is passed as a JsonUtils key string, not as the object itself.
     */
    private static final String EXTRA_TYPE = "extra_weixin_type";
    private static final String EXTRA_ALBUM = "extra_weixin_album";
    private static final String EXTRA_TAB = "extra_weixin_tab";

    @BindView(R.id.tv_title3_right)
    TextView mTvTitle3Right;
    @BindView(R.id.tv_title3_title)
    TextView mTvTitle3Title;
    @BindView(R.id.iv_title3_left1)
    ImageView mIvTitle3Left1;
    @BindView(R.id.tv_clear_weixin_detail_tip)
    TextView mTvClearWeixinDetailTip;
    @BindView(R.id.tl_clear_weixin_detail_tab)
    TabLayout mTlClearWeixinDetailTab;
    @BindView(R.id.vp_clear_weixin_detail)
    ScrollableViewPager mVpClearWeixinDetail;
    @BindView(R.id.ly_clear_weixin_operation)
    OperationView mViewClearWeixinOperation;

    /**
     * Non-null once initData passes its check; its totals feed the tip line.
     */
    private AlbumExt album;
    /**
     * tabAlbums, tabAlbumKeys and fragments are index-aligned: entry i of each belongs to pager
     * page i.
     */
    private final List<AlbumExt> tabAlbums = new ArrayList<>();
    private final List<String> tabAlbumKeys = new ArrayList<>();
    private final List<WeixinFragment> fragments = new ArrayList<>();
    private boolean selectMode;

    /**
     * @param type     "type_weixin_image", "type_weixin_video" or "type_weixin_expression"
     * @param albumKey JsonUtils key of the album (PhotoAlbum, WXVideoAlbum or EmojiAlbum)
     * @param tab      the tab to open: images 0 chat, 1 thumbnails, 2 saved; videos 0 chat, 1 saved
     */
    public static void start(Context context, String type, String albumKey, int tab) {
        // The context must be non-null, since startActivity is called on it without a check.
        Intent intent = new Intent(context, WeixinDetailActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ALBUM, albumKey);
        intent.putExtra(EXTRA_TAB, tab);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_weixin_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        String type = getIntent().getStringExtra(EXTRA_TYPE);
        // Anything under the key that is not an AlbumExt, null included, finishes the screen
        // before any view is set up.
        Object value = JsonUtils.get(getIntent().getStringExtra(EXTRA_ALBUM));
        album = value instanceof AlbumExt ? (AlbumExt) value : null;
        if (album == null) {
            finish();
            return;
        }
        // Both the type string and the album class must match for the album to be split into
        // sub-albums. Otherwise, for example a video type with a PhotoAlbum or the emoji type, the
        // whole album becomes a single tab.
        if ("type_weixin_image".equals(type) && album instanceof PhotoAlbum) {
            PhotoAlbum photoAlbum = (PhotoAlbum) album;
            tabAlbums.add(photoAlbum.getChatAlbum());
            tabAlbums.add(photoAlbum.getThumbnailAlbum());
            tabAlbums.add(photoAlbum.getSavedAlbum());
        } else if ("type_weixin_video".equals(type) && album instanceof WXVideoAlbum) {
            WXVideoAlbum videoAlbum = (WXVideoAlbum) album;
            tabAlbums.add(videoAlbum.getChatAlbum());
            tabAlbums.add(videoAlbum.getSavedAlbum());
        } else {
            tabAlbums.add(album);
        }
        for (AlbumExt tabAlbum : tabAlbums) {
            // Each sub-album is stored under a new key that its fragment gets, and the key is kept
            // so onDestroy can remove it.
            String key = JsonUtils.add(tabAlbum);
            tabAlbumKeys.add(key);
            fragments.add(WeixinFragment.newInstance(key));
        }

        mTvTitle3Title.setText(album.getTitle());
        mIvTitle3Left1.setImageResource(R.mipmap.ic_back);
        mTvTitle3Right.setText("选择");
        // The tip describes the whole album, not the open tab.
        mTvClearWeixinDetailTip.setText(String.format("共%s项，占用%s", album.getTotalCount(), album.getTotalSizeText()));

        // After recreation the fragment manager brings back the old WeixinFragment instances, and
        // FragmentPagerAdapter would reuse them by tag instead of calling getItem. Removing them
        // first makes the pages the fragments in this list, which are the ones setSelectMode and
        // deleteSelected act on.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored instanceof WeixinFragment) {
                    transaction.remove(restored);
                }
            }
            // commitNow finishes the removal before the adapter is attached below.
            transaction.commitNow();
        }
        mVpClearWeixinDetail.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabAlbums.get(position).getTitle();
            }
        });
        mTlClearWeixinDetailTab.setupWithViewPager(mVpClearWeixinDetail);
        // The tab strip is hidden when there is only one page, as for emoji.
        mTlClearWeixinDetailTab.setVisibility(fragments.size() > 1 ? View.VISIBLE : View.GONE);
        int tab = getIntent().getIntExtra(EXTRA_TAB, 0);
        // An out-of-range tab, such as 2 for a two-tab video album, leaves the pager on page 0.
        if (tab >= 0 && tab < fragments.size()) {
            mVpClearWeixinDetail.setCurrentItem(tab);
        }

        mViewClearWeixinOperation.setOperationType(new String[]{OperationView.TYPE_DELETE});
        mViewClearWeixinOperation.setOnDeleteClickListener(v -> deleteSelected());
        mViewClearWeixinOperation.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_title3_right, R.id.ly_main_title_bar})
    public void onViewClicked(View view) {
        // The right-hand text toggles select mode; a tap on the title bar view with id
        // ly_main_title_bar closes the screen.
        switch (view.getId()) {
            case R.id.tv_title3_right:
                setSelectMode(!selectMode);
                break;
            case R.id.ly_main_title_bar:
                finish();
                break;
            default:
                break;
        }
    }

    private void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        mTvTitle3Right.setText(selectMode ? "取消" : "选择");
        mViewClearWeixinOperation.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // Paging is locked while photos are being ticked, so the ticks stay on one page.
        mVpClearWeixinDetail.setCanScroll(!selectMode);
        // Every page gets the same mode, not just the visible one.
        for (WeixinFragment fragment : fragments) {
            fragment.setSelectMode(selectMode);
        }
    }

    private void deleteSelected() {
        // Deletion acts only on the current page.
        int position = mVpClearWeixinDetail.getCurrentItem();
        if (position < 0 || position >= fragments.size()) return;
        WeixinFragment fragment = fragments.get(position);
        // With nothing ticked, a toast is shown and select mode stays on.
        if (fragment.getSelectedPhotos().isEmpty()) {
            ToastUtil.showToast(this, "请先选择要删除的内容");
            return;
        }
        int count = fragment.deleteSelectedPhotos();
        ToastUtil.showToast(this, String.format("已删除%s项", count));
        // After deleting, the tip is recomputed from the album, and select mode is then switched
        // off on every page.
        mTvClearWeixinDetailTip.setText(String.format("共%s项，占用%s", album.getTotalCount(), album.getTotalSizeText()));
        setSelectMode(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sub-album keys were made here, so they are dropped here; the album's own key belongs
        // to WeixinListActivity.
        for (String key : tabAlbumKeys) {
            JsonUtils.remove(key);
        }
    }
}
