/*
 * Shows greeting photos in a two-column staggered grid, either for one category passed in the
 * arguments or, when no category is given, for a search word supplied later through setSearchWord.
 * The presenter answers first-page requests through refreshObserver, which replaces the list and
 * turns the pull gestures on, and load-more requests through loadObserver, which appends.
 * photoList, hasWatermark and userDisplayFunction hold the latest server state and are handed to
 * the detail screen. Item clicks either open the detail screen or download the file behind a
 * loading dialog, then share or confirm according to the share type stamped on the item.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.DownloadTaskListener;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DownloadUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.PreferenceUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ShareIntents;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.utils.WxShareHelper;
import com.seldeno.picent.contract.MorningGreetingDetailContract;
import com.seldeno.picent.di.component.MorningGreetListComponentImpl;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.FrameTemplateCategoryEntity;
import com.seldeno.picent.mvp.model.entity.MorningGreetingEntity;
import com.seldeno.picent.mvp.presenter.MorningGreetListPresenter;
import com.seldeno.picent.mvp.ui.activity.MorningGreetingDetailActivity;
import com.seldeno.picent.mvp.ui.adapter.MorningGreetListAdapter;
import com.seldeno.picent.mvp.ui.dialog.LoadingDialog;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.DefaultAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MorningGreetListFragment extends BaseAlbumFragment<MorningGreetListPresenter> implements MorningGreetingDetailContract.MorningGreetingDetailView,
        OnLoadMoreListener, OnRefreshListener , BaseQuickAdapter.OnItemClickListener {

    /**
     * Bundle key under which newInstanceWithCategory stores the whole category entity, not just
     * its id.
     */
    private static final String sortIdKey = "sortId";
    /**
     * Bundle key for the position value that is later sent with the list-show tracking event.
     */
    private static final String indexKey = "index_fragment";
    private FrameTemplateCategoryEntity category;
    String sortName;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_view_greeting_list)
    StateView mStateView;

    private boolean isSearch;
    private String searchWord;

    private boolean hasWatermark = false;
    /**
     * Comma-separated display options from the latest response; the default "0,1" is what reaches
     * the detail screen if no response has set it yet.
     */
    private String userDisplayFunction = "0,1";

    StaggeredGridLayoutManager layoutManager ;

    /**
     * True when this category has not been refreshed today, judged from the timestamp stored under
     * "greet_sort_<sortId>"; it is sent with category requests and to the detail screen, and a
     * manual refresh or retry sets it false.
     */
    boolean isFirstLoad = true ;

    /**
     * Stays -1 when no category arrives in the arguments, which is what puts the fragment into
     * search mode.
     */
    int sortId = -1 ;

    /**
     * Static, so all instances share it; the most recent refresh with items in any instance
     * overwrites it.
     */
    public static volatile String[] displayFunctions;

    List<MorningGreetingEntity.GreetingPhotoListBean> photoList = new ArrayList<>();

    MorningGreetListAdapter adapter = new MorningGreetListAdapter(photoList);
    /**
     * Null when the fragment was created without arguments; passed as-is to tracking.
     */
    Integer index ;

    /**
     * Creates a fragment with no arguments, so initData leaves sortId at -1 and the fragment works
     * in search mode, loading only when setSearchWord is called.
     */
    public static MorningGreetListFragment newInstance() {
        return new MorningGreetListFragment();
    }
    /**
     * Category and position go into the arguments bundle so they survive the system re-creating
     * the fragment, which constructor parameters would not.
     */
    public static MorningGreetListFragment newInstanceWithCategory(FrameTemplateCategoryEntity category ,int index) {
        MorningGreetListFragment fragment = new MorningGreetListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(sortIdKey, category);
        bundle.putInt(indexKey , index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle!=null) {
            if (bundle.containsKey(sortIdKey)) {
                Serializable o = bundle.getSerializable(sortIdKey);
                // The type check guards against a different Serializable under the same key; on a
                // mismatch sortId stays -1 and the fragment falls into search mode.
                if (o instanceof FrameTemplateCategoryEntity) {
                    category = (FrameTemplateCategoryEntity) o;
                    sortId = category.getId();
                    sortName = category.getName();
                }
            }
            if(bundle.containsKey(indexKey)){
                index = bundle.getInt(indexKey);
            }
        }
        // Example: a timestamp stored yesterday makes isToday2 false, so isFirstLoad is true; one
        // stored earlier today makes it false. A stored value of -1 is treated as a first load.
        if (sortId!=-1){
            long time = PreferenceUtils.getLong(getContext(),"greet_sort_"+sortId);
            if (time == -1){
                isFirstLoad = true;
            }else {
                isFirstLoad = !DateTimeUtils.isToday2(time);
            }
        }else {
            // With no category, lazyLoad skips loading and results arrive only through
            // setSearchWord.
            isSearch = true;
        }
        // Two vertical columns; the staggered layout lets items of different heights pack without
        // aligning into rows.
        layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
            }
        });

        mRecyclerView.setAdapter(adapter);
        // Both listeners are this fragment, handled in onLoadMore and onRefresh below.
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mStateView.setOnButtonClickListener(new StateView.OnButtonClickListener() {
            @Override
            public void onClick(int buttonId) {
                // The state view's retry button behaves like a pull-to-refresh: it records now as
                // this category's last refresh and requests the first page with isFirstLoad false.
                PreferenceUtils.putLong(getContext(),"greet_sort_"+sortId,System.currentTimeMillis());
                isFirstLoad = false;
                if (isSearch){
                    mPresenter.refresh3(searchWord);
                }else {
                    mPresenter.refreshFirstPage(null,category == null ? null : category.getId()+"",isFirstLoad);
                }
            }
        });
        // Item and button clicks are routed to onItemClick below.
        adapter.setOnItemClickListener(this);
        // Starts in the loading state with both gestures off; refreshObserver turns them on after
        // a successful response, so no load-more can run before a first page exists.
        mStateView.setStateLoading();
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

    }

    public RecyclerView getRecyclerView(){
        return mRecyclerView;
    }

    @Override
    public void killMyself() {
        // The host may already be detached, so finish only when it is present.
        if (getHostActivity() != null){
            getHostActivity().finish();
        }

    }

    @Override
    public Observer<MorningGreetingEntity> loadObserver() {
        // Handles load-more pages: non-empty pages are appended, and empty ones produce a "no
        // more" toast whose text differs between search and category mode.
        return new BaseObserver<MorningGreetingEntity>() {
            @Override
            public void onNext(MorningGreetingEntity morningGreetingEntity) {
                super.onNext(morningGreetingEntity);
                Activity host = getHostActivity();
                // Each host check returns before touching views, so a response arriving after the
                // activity is gone or finishing changes nothing, not even the load-more indicator.
                if (host == null){
                    return;
                }
                if (host.isFinishing()){
                    return;
                }
                if (host.isDestroyed()) {
                    return;
                }
                if (morningGreetingEntity != null && morningGreetingEntity.getGreetingPhotoList() != null && !morningGreetingEntity.getGreetingPhotoList().isEmpty()) {
                    // The insert start is taken before appending: with 20 items shown and 10
                    // arriving, positions 20 to 29 are announced as inserted, so existing cells
                    // keep their place instead of the whole grid redrawing.
                    int insertStart = adapter.getItemCount();
                    photoList.addAll(morningGreetingEntity.getGreetingPhotoList());
                    userDisplayFunction = morningGreetingEntity.getUserDisplayFunction();
                    hasWatermark = morningGreetingEntity.hasWatermark();
                    adapter.notifyItemRangeInserted(insertStart,morningGreetingEntity.getGreetingPhotoList().size());
                }else {
                    if (isSearch){
                        ToastUtil.showFragmentToast(MorningGreetListFragment.this,"没有更多内容了");
                    }else {
                        ToastUtil.showFragmentToast(MorningGreetListFragment.this,"滑到底啦！快去其他分类看看吧");
                    }
                }
                // Ends the load-more animation for both non-empty and empty pages.
                mRefreshLayout.finishLoadMore();
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Activity host = getHostActivity();
                if (host == null){
                    return;
                }
                if (host.isFinishing()){
                    return;
                }
                if (host.isDestroyed()){
                    return;
                }
                // On failure the loaded items are kept; only the load-more indicator is stopped.
                mRefreshLayout.finishLoadMore();
            }
        };
    }

    /**
     * searchWord must be non-null because equals is called on it. The same word is ignored unless
     * force is true; otherwise the list is emptied and notified at once so old results vanish, and
     * the first page for the new word is requested. With no presenter yet, only the word is stored
     * and the list cleared.
     */
    public void setSearchWord(String searchWord,boolean force) {
        if ( !searchWord.equals(this.searchWord) || force) {
            this.searchWord = searchWord;
            photoList.clear();
            if (adapter!=null){
                adapter.notifyDataSetChanged();
            }
            if (mPresenter!=null){
                mPresenter.refresh3(searchWord);
            }
        }
    }

    public void onRetry() {

    }

    @Override
    public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        // Search pages are requested with the word and a false first-load flag; category pages
        // with the category id as text and the current isFirstLoad.
        if (isSearch){
            mPresenter.loadNext(searchWord,null,false);
        }else {
            mPresenter.loadNext(null,category == null ? null :category.getId()+"",isFirstLoad);
        }
    }


    public void onInnerItemClick(@androidx.annotation.NonNull View v, int index, @androidx.annotation.NonNull Object data, int position) {

    }

    public void onDataChanged() {

    }

    @Override
    public void launchActivity(@androidx.annotation.NonNull Intent message) {
        // Rejects a null intent before starting it.
        Preconditions.checkNotNull(message);
        ArmsUtils.startActivity(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * 跳转至大图模式
     * @param position
     * @param desc
     */
    private void showPhotoDetail(int position, String desc) {
        // Checks both the adapter count and photoList size, so a stale position from a click, or
        // setData(1) on an empty list, returns without opening anything.
        if (adapter == null|| position >= adapter.getItemCount() || photoList.isEmpty()|| position >= photoList.size()){
            return;
        }
        MorningGreetingEntity.GreetingPhotoListBean targetPhotoEntity = photoList.get(position);
        if (targetPhotoEntity == null) {
            return;
        }
        // Passes only the items before the chosen one: position 3 gives items 0 to 2, position 0
        // an empty list. subList is a view backed by photoList, so it is copied before photoList
        // is later cleared or appended.
        List<MorningGreetingEntity.GreetingPhotoListBean> tempList = new ArrayList<>(photoList.subList(0,position));
        MorningGreetingDetailActivity.start(mContext, targetPhotoEntity, tempList,hasWatermark,isFirstLoad,userDisplayFunction,searchWord);
        DebugLog.logInfo("问候祝福测试","position："+position+"  当前点击图："+targetPhotoEntity.getThumbImage()+"  第一位到当前图列表数据："+tempList.size());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Drops clicks that RepeatClickUtils rejects as coming too soon after the previous one.
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        if(this.adapter == null || position >= this.adapter.getItemCount()){
            return;
        }

        MorningGreetingEntity.GreetingPhotoListBean photo = this.adapter.getItem(position);
        if(photo == null){
            return;
        }
        // Stamps the watermark flag from the latest response onto the item before its file is
        // checked or downloaded.
        photo.setShowWatermark(hasWatermark);
        File targetFile = photo.getDownloadFile();
        switch (view.getId()){
            case R.id.tv_download://下载
                // An existing local file means no download: the download button only confirms, and
                // the share buttons share that file directly.
                if(targetFile.exists()){
                    ToastUtil.showFragmentToast(this,"图片已保存至相册");
                }else{
                    // The share type tells the download callback in downloadPhoto what to do once
                    // the file is ready.
                    photo.setShareType("just_download");
                    downloadPhoto(photo,position);
                }
                EventTracker.onEvent(mContext,"greeting_list_btn_click","greeting_pic_name",photo.getId(),"greeting_pic_position",position,"greeting_pic_btn","下载保存");
                EventTracker.onEvent(mContext,"greeting_btn_click","greeting_page_name","列表页","greeting_pic_btn","下载保存");
             break;
            case R.id.tv_share_friends://微信好友
                if(targetFile.exists()){
                    // Photo type 1 goes to WeChat friends as an emoji and other types as an image
                    // with target 0; the moments button uses target 1.
                    if (photo.getPhotoType() == 1) {
                        WxShareHelper.getInstance(mContext).shareEmoji(mContext, targetFile.getAbsolutePath());
                    }else{
                        WxShareHelper.getInstance(mContext).shareImage(mContext, targetFile.getAbsolutePath(),0);
                    }
                }else{
                    photo.setShareType("download_share_to_friends");
                    downloadPhoto(photo,position);
                }
                EventTracker.onEvent(mContext,"greeting_list_btn_click","greeting_pic_name",photo.getId(),"greeting_pic_position",position,"greeting_pic_btn","微信好友");
                EventTracker.onEvent(mContext,"greeting_btn_click","greeting_page_name","列表页","greeting_pic_btn","微信好友");
                break;
            case R.id.tv_share_moment://朋友圈
                // Returning here means neither tracking event nor the user tag below is recorded
                // for this click.
                if (photo.getPhotoType() == 1) {//gif动图不支持分享到朋友圈
                    ToastUtil.showFragmentToast(this,"gif动图不支持分享到朋友圈");
                    return;
                }
                if(targetFile.exists()){
                    WxShareHelper.getInstance(mContext).shareImage(mContext, targetFile.getAbsolutePath(),1);
                }else{
                    photo.setShareType("download_share_to_moment");
                    downloadPhoto(photo,position);
                }
                EventTracker.onEvent(mContext,"greeting_list_btn_click","greeting_pic_name",photo.getId(),"greeting_pic_position",position,"greeting_pic_btn","朋友圈");
                EventTracker.onEvent(mContext,"greeting_btn_click","greeting_page_name","列表页","greeting_pic_btn","朋友圈");
                break;
            // Any other clicked view id opens the detail screen.
            default://大图模式
                showPhotoDetail(position,"");
                EventTracker.onEvent(mContext,"greeting_list_pic_click","greeting_pic_name",photo.getId(),"greeting_pic_position",position);
        }

        // 添加用户标签
        UmengAnalyticsProxy.addUmengTags(mContext,"分享了问候祝福的用户");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same show event as setUserVisibleHint, logged on resume only while the base class's
        // visibility flag is set.
        if(userVisibleHint){
            EventTracker.onEvent(mContext,"greeting_list_single_sort_show"
                    ,"greeting_pic_sort",sortName == null ? "":sortName
                    ,"greeting_pic_position",index);
        }
    }
    /**
     * 下载照片
     * @param photo MorningGreetingEntity.GreetingPhotoListBean
     * @param index 位置
     */
    private void downloadPhoto(MorningGreetingEntity.GreetingPhotoListBean photo, int index) {
        // A null photo is reported with the network-failure toast and nothing is downloaded.
        if(photo == null){
            ToastUtil.showFragmentToast(this,"图片下载失败，请检查网络");
            return;
        }
        // 创建一个数组，用于接收下载任务的disposable
        final Disposable[] disposableHolder = {null};

        // 创建loading弹窗
        final LoadingDialog dialog = LoadingDialog.newInstance();

        // The disposable lives in a one-element array because the anonymous listeners need a final
        // reference to a value assigned only after they are created. Closing the dialog disposes a
        // download that is still running, and the close is logged only in that case.
        dialog.setCloseListener(new LoadingDialog.OnCloseListener() {
            @Override
            public void onClose(DialogFragment dialogFragment) {
                if(disposableHolder[0] != null && !disposableHolder[0].isDisposed()){
                    disposableHolder[0].dispose();
                    EventTracker.onEvent(getHostActivity(),"greeting_download_dialog_close_click");
                }
            }
        });

        // In this listener, onTaskFail records the task's disposable and shows the dialog,
        // onTaskStart does the post-download work, onTaskComplete updates the progress text and
        // onTaskPause reports a failure.
        DownloadUtils.downloadGreetingPhoto(this.getHostActivity(), photo, new DownloadTaskListener<MorningGreetingEntity.GreetingPhotoListBean>() {
            @Override
            public void onTaskFail(@NonNull DownloadTask<MorningGreetingEntity.GreetingPhotoListBean> task) {
                // 记录当前下载任务的disposable
                disposableHolder[0] = task.getDisposable();
                dialog.showWithOptions(getHostActivity(),"正在准备下载...",true,3000);
            }
            @Override
            public void onTaskStart(@NonNull DownloadTask<MorningGreetingEntity.GreetingPhotoListBean> task) {
                // Shows 100% just before dismissing the dialog.
                dialog.setText("正在下载原图"+100+"%",false);
                dialog.dismiss();
                // The host check comes after the dialog calls, so the dialog is dismissed even
                // when the host is gone, but no report, scan or share runs.
                if (getHostActivity() == null) {
                    return;
                }
                AlbumUtils.reportGreetingPhoto(getHostActivity(),photo.getId());
                // 广播更改相册成员信息，保证系统图库及时更新
                Intent updateIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // Asks the media scanner to index the saved file so the system gallery lists it.
                updateIntent.setData(Uri.fromFile(photo.getDownloadFile()));// 文件路径
                // The share type stamped in onItemClick then picks the action: friends, moments, a
                // saved-to-album toast, ShareIntents.shareMore, or, for any other value, the
                // detail screen at index.
                getHostActivity().sendBroadcast(updateIntent);
                // 如果是微信分享
                 if (photo.getShareType().equalsIgnoreCase("download_share_to_friends")) {
                     if (photo.getPhotoType() == 1) {
                         WxShareHelper.getInstance(mContext).shareEmoji(mContext, photo.getDownloadFile().getAbsolutePath());
                     }else{
                         WxShareHelper.getInstance(mContext).shareImage(mContext, photo.getDownloadFile().getAbsolutePath(),0);
                     }
                 } else if (photo.getShareType().equalsIgnoreCase("download_share_to_moment")) {
                     WxShareHelper.getInstance(mContext).shareImage(mContext, photo.getDownloadFile().getAbsolutePath(), 1);
                 }else if(photo.getShareType().equalsIgnoreCase("just_download")){
                     ToastUtil.showToast(getHostActivity(), "图片已保存至相册");
                 }else if(photo.getShareType().equalsIgnoreCase("download_share_more")){
                     ShareIntents.shareMore(getHostActivity(), photo.getDownloadFile().getAbsolutePath());
                 }else{
                     showPhotoDetail(index, "");
                 }
            }
            @Override
            public void onTaskPause(@NonNull DownloadTask<MorningGreetingEntity.GreetingPhotoListBean> task) {
                // The dialog is dismissed before the failure toast so the toast is not hidden
                // behind it.
                dialog.dismiss();
                ToastUtil.showToast(getHostActivity(), "图片下载失败，请检查网络");
            }
            @Override
            public void onTaskComplete(@NonNull DownloadTask<MorningGreetingEntity.GreetingPhotoListBean> task) {
                // The percent is truncated to an int, so 42.7 shows as 42.
                int progress = (int) task.getProgress().getPercent();
                dialog.setText("正在下载原图"+progress+"%",false);
            }
        });
    }
    @Override
    public Observer<MorningGreetingEntity> refreshObserver() {
        // Handles first-page responses in both modes: a non-empty page replaces the list and
        // republishes the watermark and display settings, and every response that reaches the UI
        // turns both pull gestures on.
        return new BaseObserver<MorningGreetingEntity>() {
            // Last word reported by trackSearchResult, kept per returned observer so repeated
            // refreshes of one word are reported once.
            private String lastSearchWord ;
            private void trackSearchResult(MorningGreetingEntity result, Throwable error) {
                // Only search mode reports; the status is failure with the error message, success
                // with items plus the server's total count, or success without items.
                if(!isSearch) return;
                if(searchWord != null && !searchWord.equals(lastSearchWord)){
                    String content=null;
                    String status="";
                    int searchResultCount = 0;
                    if(result == null){
                        // 失败
                        status = "失败";
                        content = error.getMessage();
                    }else if(!result.getGreetingPhotoList().isEmpty()){
                        status = "成功有数据";
                        searchResultCount = result.getTotalCount();
                    }else{
                        status = "成功无数据";
                    }
                    EventTracker.onEventWithFragment("搜索页祝福图搜索结果",MorningGreetListFragment.this
                            ,"search_page_greeting_search_result"
                            ,"result",status
                            ,"reason",content
                            ,"word",searchWord
                            ,"result_num",searchResultCount
                    );
                    lastSearchWord =searchWord;
                }

            }
            private void onErrorResult(Throwable e) {
                trackSearchResult(null,e);
            }
            private void onSuccessResult(MorningGreetingEntity result) {
                trackSearchResult(result, null);
            }
            @Override
            public void onNext(MorningGreetingEntity morningGreetingEntity) {
                super.onNext(morningGreetingEntity);
                lib.log.core.Logger.i("[PhotoToVideoListFragment] [refresh] [onNext] sortId:%s", category);
                Activity host = getHostActivity();
                if (host == null){
                    return;
                }
                if (host.isFinishing()){
                    return;
                }
                if (host.isDestroyed()){
                    return;
                }
                // An empty first page keeps whatever is already shown: if 12 items are on screen
                // they stay and the state view stays ok; with nothing shown, as after
                // setSearchWord cleared the list, it switches to the empty state.
                if (morningGreetingEntity != null && ! morningGreetingEntity.getGreetingPhotoList().isEmpty()) {
                    mStateView.setStateOk();
                    userDisplayFunction = morningGreetingEntity.getUserDisplayFunction();
                    // Splits the options into the shared static array, so "0,1" becomes {"0","1"}.
                    displayFunctions = userDisplayFunction.split(",");
                    hasWatermark = morningGreetingEntity.hasWatermark();
                    photoList.clear();
                    photoList.addAll(morningGreetingEntity.getGreetingPhotoList());
                    adapter.notifyDataSetChanged();
                } else {
                    if (photoList.isEmpty()) {
                        mStateView.setStateEmpty();
                    }else {
                        mStateView.setStateOk();
                    }
                }
                // Runs for empty responses too, so a search with no results still allows
                // pull-to-refresh.
                mRefreshLayout.setEnableRefresh(true);
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.finishRefresh();
                // The search result is reported only after the UI has been updated.
                onSuccessResult(morningGreetingEntity);

            }


            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                lib.log.core.Logger.i("[PhotoToVideoListFragment] [refresh] [onError] sortId:%s,error:%s", category,throwable.toString());
                Activity host = getHostActivity();
                if (host == null){
                    return;
                }
                if (host.isFinishing()){
                    return;
                }
                if (host.isDestroyed()){
                    return;
                }
                // The refresh indicator always stops; the error state and disabled gestures apply
                // only when nothing is shown, leaving the retry button as the way to reload, while
                // existing items stay visible after a failed refresh.
                mRefreshLayout.finishRefresh();
                if (photoList.isEmpty()) {
                    mStateView.setStateError();
                    mRefreshLayout.setEnableRefresh(false);
                    mRefreshLayout.setEnableLoadMore(false);
                }
                onErrorResult(throwable);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The full loading state appears only when the list is empty; with items on screen
                // the refresh runs behind them. Gestures stay off until onNext turns them on, or
                // remain off after an error.
                if (photoList.isEmpty()) {
                    if (mStateView != null) {
                        mStateView.setStateLoading();
                    }
                    if (mRefreshLayout!= null) {
                        mRefreshLayout.setEnableRefresh(false);
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_morning_greet_list;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Logs the category show event, with an empty name when there is no category, each time
        // the fragment is reported visible to the user.
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            EventTracker.onEvent(mContext,"greeting_list_single_sort_show"
                    ,"greeting_pic_sort",sortName == null ? "":sortName
                    ,"greeting_pic_position",index);
        }
    }

    @Override
    public void setData(@Nullable Object event) {
        // Only the Integer 1 is acted on, opening the first photo; showPhotoDetail returns quietly
        // if the list is still empty.
        if (event instanceof Integer && ((Integer)event) == 1){
            // 打开第一张照片
            showPhotoDetail(0,"");
        }
    }

    @Override
    public void showMessage(@androidx.annotation.NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        // Stores now as this category's last refresh, so initData treats later openings today as
        // not first loads, and this request also goes out with isFirstLoad false. In search mode
        // sortId is -1, so the key is "greet_sort_-1".
        PreferenceUtils.putLong(getContext(),"greet_sort_"+sortId,System.currentTimeMillis());
        isFirstLoad = false;
        if (isSearch){
            mPresenter.refresh3(searchWord);
        }else {
           mPresenter.refreshFirstPage(searchWord,category == null ? null : category.getId()+"",isFirstLoad);
        }
    }


    @Override
    protected void lazyLoad() {
        lib.log.core.Logger.i( "[PhotoToVideoListFragment] [lazyLoadData] sortId:%s", category);
        // Only category mode loads lazily, using the isFirstLoad computed in initData; search mode
        // waits for setSearchWord.
        if (category!=null) {
            mPresenter.refreshFirstPage(searchWord,category.getId()+"",isFirstLoad);
        }
    }

    @Override
    public void setupFragmentComponent(@androidx.annotation.NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the dependency component from the application component with this fragment as the
        // view, then injects this fragment.
        MorningGreetListComponentImpl.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }
}
