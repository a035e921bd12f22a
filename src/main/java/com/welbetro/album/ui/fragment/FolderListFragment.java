/*
 * Lists photo albums for one tab in a two-column grid, and shows a state view for loading, error
 * and empty cases. initData reads the tab name and either shows a feature-off empty state or asks
 * the presenter to scan. Results come back through getAlbumsObserver, which swaps the album list
 * and refreshes the adapter. Event bus count changes trigger a rescan for the matching tab.
 */
package com.welbetro.album.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.mvp.ui.activity.MainActivity;
import com.seldeno.picent.mvp.ui.adapter.SortAdapter;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.jess.arms.di.component.AppComponent;
import com.welbetro.album.app.base.BaseAlbumFragment2;
import com.welbetro.album.presenter.FolderListPresenter;
import com.welbetro.album.ui.activity.FolderPhotoActivity;

import app.mvp.contract.MediaContract;
import app.di.component.FolderListComponent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class FolderListFragment extends BaseAlbumFragment2<FolderListPresenter> implements MediaContract.MediaView2 {

    /**
     * Bundle key for the tab label, which decides whether the feature checks and rescans apply.
     */
    private static final String KEY_TAB_NAME = "KEY_TAB_NAME";

    @BindView(R.id.state_view)
    StateView stateView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SortAdapter albumAdapter;

    private String tabName = "";

    /**
     * Last counts received from the event bus. They start at 0, so a first event carrying 0 does
     * not trigger a rescan.
     */
    private int aiLabelCount;
    private int locationLabelCount;


    /**
     * The adapter gets the albums list object itself, so the observer's clear and addAll plus
     * notifyDataSetChanged update the grid without a new adapter.
     */
    private void setupViews() {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        albumAdapter = new SortAdapter(albums);
        albumAdapter.setOnItemClickListener(new com.jess.arms.base.DefaultAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int type, @Nullable Object t, int position) {
                // The repeat-click guard drops rapid repeated taps before the folder screen opens.
                if (!RepeatClickUtils.canClick())
                    return;
                AlbumExt albumExt = albumAdapter.getItem(position);
                FolderPhotoActivity.start(mContext, albumExt);
            }
        });
        recyclerView.setAdapter(albumAdapter);
        stateView.setOnButtonClickListener(new StateView.OnButtonClickListener() {
            @Override
            public void onClick(int stateType) {
                //跳转处理，4 为空状态
                if(stateType == 4) {
                    //首页
                    MainActivity.start(mContext);
                    // MainActivity may have no live instance yet, so the tab reset is skipped in
                    // that case; this fragment's host is finished either way.
                    if (MainActivity.getInstance() != null)
                        MainActivity.getInstance().resetToFirstTab();
                    finishSelf();
                }
            }
        });
    }

    /**
     * @param tabName 标签名，如“智能识别”、“地点识别”
     */
    public static FolderListFragment newInstance(String tabName) {
        FolderListFragment fragment = new FolderListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TAB_NAME, tabName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupViews();
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(KEY_TAB_NAME)) {
                // Falls back to an empty label, which matches neither feature tab and so goes
                // straight to scanning.
                tabName = args.getString(KEY_TAB_NAME,"");
            }
        }
        // With the 智能识别 tab and the switch off, the empty state explains the feature is off and no
        // scan runs. Its button stays visible and leads to the home screen.
        if(tabName.equals("智能识别") && !AlbumUtils.isVipSwitchOn()) {
            stateView.setEmptyText("暂未开启智能分类\n快去开启体验吧~");
            stateView.setEmptyImage(R.mipmap.ic_not_enable_ai);
            stateView.setStateType(4);
            return;
        }
        if(tabName.equals("地点识别") && !AlbumUtils.isLocationEnabled()) {
            stateView.setEmptyText("暂未开启地点识别\n快去开启体验吧~");
            stateView.setEmptyImage(R.mipmap.ic_not_enable_location);
            stateView.setStateType(4);
            return;
        }
        // Scanning needs a context; without one, the grid simply stays empty.
        if(getContext()!=null)
            mPresenter.onScanned(getContext(),tabName);
    }

    @Override
    public Observer<List<AlbumExt>> getAlbumsObserver() {
        // The state view goes to type 2 on subscribe, 3 on error, 1 when albums arrive, and 4 when
        // the result is empty.
        return new BaseObserver<List<AlbumExt>>() {

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onNext(List<AlbumExt> t) {
                super.onNext(t);
                // An empty result hides the button, unlike the feature-off empty states, and
                // leaves the albums list untouched.
                if(t.isEmpty()) {
                    stateView.setEmptyText("当前暂无文件，赶快去拍照吧~");
                    stateView.setStateType(4);
                    stateView.setVisibleBtn(false);
                }else{
                    stateView.setStateType(1);
                    albums.clear();
                    albums.addAll(t);
                    albumAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                stateView.setErrorText("检索出错了，请稍后重试~");
                stateView.setStateType(3);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                stateView.setStateType(2);
            }
        };
    }

    /**
     * Shared list behind SortAdapter. The observer replaces its contents, and item clicks read
     * from it by position.
     */
    List<AlbumExt> albums = new ArrayList<>();

    /**
     * Rescans only on the 智能识别 tab and only when the count differs: a stored 3 followed by 5
     * rescans, while 5 followed by 5 does not. The new count is stored either way.
     */
    @Subscriber(tag = "TAG_AI_SORT_COUNT")
    public void aiLabelCountChange(int count) {
        //当前是智能识别&&值发生了变化
        if (tabName.equals("智能识别") && aiLabelCount != count) {
            mPresenter.onScanned(mContext, tabName);
        }
        aiLabelCount = count;
    }

    @Subscriber(tag = "TAG_LOCATION_SORT_COUNT")
    public void locationLabelCountChange(int count) {
        // Same rule as the smart-recognition counter, applied to the 地点识别 tab.
        if (tabName.equals("地点识别")&&locationLabelCount != count) {
            mPresenter.onScanned(mContext,tabName);
        }
        locationLabelCount = count;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the FolderListComponent from the app component with this fragment as its module,
        // then injects into this fragment.
        FolderListComponent.builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_folder;
    }
}
