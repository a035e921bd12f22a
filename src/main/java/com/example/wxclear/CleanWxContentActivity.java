/*
 * Shows one category of scanned chat data in a single WxCleanFragment, chosen by matching the
 * clean_content extra against fixed labels and two string resources. Each matched branch points
 * the fragment at one static model on WxCacheManager and sets its texts and units. It also decides
 * whether selecting needs a confirmation and whether sending to the album is offered. On finish it
 * broadcasts the refresh action that the list activities listen for, carrying a per-category
 * number.
 */
package com.example.wxclear;

import android.content.Intent;

public class CleanWxContentActivity extends BaseFragmentActivity {
    /**
     * Label taken from the intent. It stays empty when there is no intent, and it becomes null
     * when the extra is absent.
     */
    String cleanContent = "";
    /**
     * Number sent in the finish broadcast. Each branch sets it, and it stays at 0 when no branch
     * matches.
     */
    private int cleanCount = 0;

    @Override
    public void initPreLayout() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_content_page;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            cleanContent = getIntent().getStringExtra("clean_content");
        }

        // This default instance is replaced in four of the six branches. If nothing matches, it is
        // committed without a data model or texts.
        WxCleanFragment f = new WxCleanFragment();
        if ("\u62cd\u6444\u53ca\u4fdd\u5b58\u7684\u56fe\u7247".equals(cleanContent)) {// "拍摄及保存的图片"
            f.setDataModel(WxCacheManager.savedPhotos);
            cleanCount = 9;
            f.setEmptyText("\u62cd\u6444\u53ca\u4fdd\u5b58\u7684\u56fe\u7247");
            f.setTitle("\u62cd\u6444\u53ca\u4fdd\u5b58\u7684\u56fe\u7247");// "拍摄及保存的图片"
            f.setCountUnit("\u5f20");// "张"
            f.setConfirmBeforeSelect(true);
            f.setShowSendToAlbum(true);
            f.setVisibleToUser(true);
        } else if ("\u62cd\u6444\u53ca\u4fdd\u5b58\u7684\u89c6\u9891".equals(cleanContent)) {// "拍摄及保存的视频"
            cleanCount = 11;
            f.setDataModel(WxCacheManager.savedVideos);
            f.setEmptyText("\u62cd\u6444\u53ca\u4fdd\u5b58\u7684\u89c6\u9891");
            f.setTitle("\u62cd\u6444\u53ca\u4fdd\u5b58\u7684\u89c6\u9891");// "拍摄及保存的视频"
            f.setMediaUnit("\u89c6\u9891");// "视频"
            f.setCountUnit("\u4e2a");// "个"
            f.setConfirmBeforeSelect(true);
            f.setShowSendToAlbum(true);
            f.setVisibleToUser(true);
        } else if ("\u63a5\u6536\u7684\u6587\u4ef6".equals(cleanContent)) {// "接收的文件"
            cleanCount = 10;
            f = new WxCleanFragment();
            f.setDataModel(WxCacheManager.receivedFiles);
            f.setEmptyText("\u63a5\u6536\u7684\u6587\u4ef6");
            f.setTitle("\u63a5\u6536\u7684\u6587\u4ef6");// "接收的文件"
            f.setMediaUnit("\u6587\u4ef6");// "文件"
            f.setCountUnit("\u4e2a");// "个"
            f.setConfirmBeforeSelect(true);
            f.setVisibleToUser(true);
            f.setShowSendToAlbum(false);
        } else if ("\u6536\u85cf\u7684\u8868\u60c5".equals(cleanContent)) {// "收藏的表情"
            cleanCount = 7;
            f = new WxCleanFragment();
            f.setDataModel(WxCacheManager.favoriteEmojis);
            f.setEmptyText("\u6536\u85cf\u7684\u8868\u60c5");
            f.setTitle("\u6536\u85cf\u7684\u8868\u60c5");// "收藏的表情"
            f.setMediaUnit("\u8868\u60c5");// "表情"
            f.setCountUnit("\u5f20");// "张"
            f.setConfirmBeforeSelect(true);
            f.setShowSendToAlbum(false);
            f.setVisibleToUser(true);
        } else if (getString(R.string.clean_one_week_pic).equals(cleanContent)) {
            cleanCount = 7;
            f = new WxCleanFragment();
            f.setDataModel(WxCacheManager.recentPhotos);
            f.setEmptyText(getString(R.string.clean_one_week_pic));
            f.setTitle(getString(R.string.clean_one_week_pic));
            f.setMediaUnit("\u56fe\u7247");// "图片"
            f.setCountUnit("\u5f20");// "张"
            f.setConfirmBeforeSelect(false);
            f.setShowSendToAlbum(false);
            f.setVisibleToUser(true);
        } else if (getString(R.string.clean_before_week_pic).equals(cleanContent)) {
            cleanCount = 7;
            f = new WxCleanFragment();
            f.setDataModel(WxCacheManager.olderPhotos);
            f.setEmptyText(getString(R.string.clean_before_week_pic));
            f.setTitle(getString(R.string.clean_before_week_pic));
            f.setMediaUnit("\u56fe\u7247");// "图片"
            f.setCountUnit("\u5f20");// "张"
            f.setConfirmBeforeSelect(false);
            f.setShowSendToAlbum(false);
            f.setVisibleToUser(true);
        }

        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, at the cost of losing it if that state is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, f).commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        // Sends the refresh broadcast through the application context before finishing, so
        // CleanWxDeepActivity and CleanWxEasyActivity re-read their counts. The clean_data extra
        // carries cleanCount.
        AppContext.getApplication().sendBroadcast(new Intent().setAction(WxNotifyRefrshReceiver.refreshAction).putExtra("clean_data", cleanCount));
        super.finish();
    }
}
