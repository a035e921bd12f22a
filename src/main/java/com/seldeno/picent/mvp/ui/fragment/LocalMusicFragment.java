/*
 * Shows the local music list on the select-music screen and lets the user preview and choose a
 * track. initData asks the presenter to load the list and wires the adapter over the shared
 * mMusicList. The observer from observeLocalMusic switches the state view and refills that same
 * list. Tapping a row selects it and plays it through the MediaPlayerManager singleton, and
 * tapping its OK button marks it used, sets the preview path and posts an event. A download-state
 * event triggers a delayed reload, and the lifecycle callbacks pause, resume, stop and release the
 * player.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.MediaPlayerManager;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.contract.LocalMusicContract;
import com.seldeno.picent.di.component.DaggerLocalMusicComponent;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.LocalMusicEntity;
import com.seldeno.picent.mvp.model.entity.OnlineMusicEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.presenter.LocalMusicPresenter;
import com.seldeno.picent.mvp.ui.activity.PhotoToVideoPreviewActivity;
import com.seldeno.picent.mvp.ui.activity.SelectMusicActivity;
import com.seldeno.picent.mvp.ui.adapter.LocalMusicAdapter;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 选择音乐页面所属的本地音乐列表
 */
public class LocalMusicFragment extends BaseAlbumFragment<LocalMusicPresenter> implements LocalMusicContract.LocalMusicView {

    /**
     * Filled by LocalMusicFragment_ViewBinding when the view is bound, and set back to null on
     * unbind.
     */
    @BindView(R.id.rv_local_music)
    RecyclerView mRv;

    @BindView(R.id.state_local_music)
    StateView2 mStateView;

    /**
     * The adapter is built over this exact list, so reloads must change it in place with clear and
     * addAll rather than assign a new list, or the adapter would keep showing the old one.
     */
    private List<LocalMusicEntity> mMusicList = new ArrayList<>();
    private LocalMusicAdapter mAdapter;

    /**
     * Compared by reference, so tapping the row that is already selected does not restart
     * playback.
     */
    private LocalMusicEntity mSelectedEntity;

    public static LocalMusicFragment newInstance() {
        return new LocalMusicFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_music;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The list is requested before the adapter exists; the state view's button below repeats
        // the same request.
        mPresenter.onLocalMusicLoaded(getHostActivity());
        mAdapter = new LocalMusicAdapter(mMusicList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(mAdapter);
        mStateView.setOnButtonClickListener(new StateView2.OnViewClickListener() {
            @Override
            public void onClick(int stateType) {
                // Every state's button reloads the same way, because stateType is ignored.
                mPresenter.onLocalMusicLoaded(getHostActivity());
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions outside the list are only reported to analytics, with no selection
                // change and no refresh.
                if (position < 0 || position >= mMusicList.size()) {
                    UmengAnalyticsProxy.reportError(getHostActivity(), "position越界");
                } else {
                    LocalMusicEntity entity = mMusicList.get(position);
                    // The view id tells the row body apart from its OK button; any other id skips
                    // both cases and only refreshes.
                    switch (view.getId()) {
                        case R.id.ly_main_local_music:
                            //如果列表选择不同的音频 。切换播放 更换播放路径
                            if (mSelectedEntity != entity) {
                                if (mSelectedEntity != null) {//重置之前选中的item状态
                                    mSelectedEntity.setSelected(false);
                                }
                                entity.setSelected(true);
                                mSelectedEntity = entity;
                                //播放选中的音乐
                                MediaPlayerManager.getInstance().play(mSelectedEntity.getUrl());

                                // Analytics only run when the host is SelectMusicActivity; a null
                                // template sends null fields, and is_handpicked is true for any
                                // non-zero unlock type.
                                if (getHostActivity() instanceof SelectMusicActivity) {
                                    PhotoToVideoTemplateEntity templateEntity = ((SelectMusicActivity) getHostActivity()).getTemplateEntity();
                                    SensorsProxy.logInfo("点击音乐", "musicClick"
                                            , "video_template_name", templateEntity == null ? null : templateEntity.getTitle()
                                            , "video_template_desc", templateEntity == null ? null : templateEntity.getDescription()
                                            , "position_num", position
                                            , "is_handpicked", templateEntity == null ? null : (templateEntity.getUnlockType() == 0 ? false : true)
                                            , "music_type", "本地音乐"
                                            , "music_name", entity.getTitle());
                                }
                            }
                            break;
                        case R.id.tv_local_music_ok://使用当前音乐
                            // Using a track does not change the selection: it flags the entity,
                            // sets the static preview path and posts the url under the
                            // local-music-checked tag.
                            entity.setUsed(true);
                            PhotoToVideoPreviewActivity.currentMusicPath = entity.getUrl();//更换预览音乐
                            EventBus.getDefault().post(entity.getUrl(), "tag_local_music_checked");//使用当前音乐
                            break;
                    }

                    // A full refresh redraws the selected and used state of every row, including
                    // the row just deselected.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Subscriber(tag = "tag_online_music_download_state_update")
    public void onDownloadStateUpdate(DownloadTask<OnlineMusicEntity> downloadTask) {
        // Updates whose file does not exist yet are ignored, so the list reloads only once a
        // downloaded file is on disk.
        if (!downloadTask.getFile().exists()) {
            return;
        }
        //延迟1秒才刷新本地列表
        mPresenter.loadLocalMusicDelayed(getHostActivity(), 1000L);
    }

    @Override
    public Observer<List<LocalMusicEntity>> observeLocalMusic() {
        return new BaseObserver<List<LocalMusicEntity>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // The state view is switched to type 1 as soon as the load subscribes.
                mStateView.setStateType(1);
            }

            @Override
            public void onNext(@NonNull List<LocalMusicEntity> entities) {
                // An empty result only changes the state view, to type 3, and leaves any earlier
                // items in mMusicList and the adapter.
                if (entities.isEmpty()) {
                    mStateView.setStateType(3);
                } else {
                    mStateView.setStateType(100);
                    mMusicList.clear();
                    mMusicList.addAll(entities); //加载音乐列表
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base observer handles the error first, then the state view switches to type
                // 2.
                super.onError(e);
                mStateView.setStateType(2);
            }
        };
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback stops on onStop, pauses on onPause, restarts on onResume and releases on
        // onDestroy.
        MediaPlayerManager.getInstance().stop();

    }

    @Override
    public void onResume() {
        super.onResume();
        MediaPlayerManager.getInstance().start();
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaPlayerManager.getInstance().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaPlayerManager.getInstance().release();
    }

    // ------------------------- setupFragmentComponent --------------------

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // The component combines the app component with a module built from this fragment as the
        // view, then injects the presenter.
        DaggerLocalMusicComponent
                .builder()
                .appComponent(appComponent)
                .localMusicModule(this)
                .build()
                .inject(this);
    }

}
