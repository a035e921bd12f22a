/*
 * Shows a paged list of online music entries, lets the user pick one, downloads it when needed and
 * previews it through the shared MediaPlayerManager player. initData attaches the list, refresh
 * layout and state view to this class and requests the first page. The observer from
 * observeOnlineMusic handles a full refresh, which replaces the list; the one from
 * observeOnlineMusicList handles a further page, which is appended. musicList is the one list the
 * adapter is built on, and each change to it is followed by notifyDataSetChanged. selectedMusic
 * and playingMusic each move their flag from the old entry to the new one, and lifecycle callbacks
 * pause, resume, stop and release the player.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.BaseSimpleActivity;
import com.seldeno.picent.app.base.DownloadTaskListener;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DownloadUtils;
import com.seldeno.picent.app.utils.MediaPlayerManager;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.contract.OnlineMusicContract;
import com.seldeno.picent.di.component.DaggerOnlineMusicComponent;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.OnlineMusicEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.presenter.OnlineMusicPresenter;
import com.seldeno.picent.mvp.ui.activity.SelectMusicActivity;
import com.seldeno.picent.mvp.ui.adapter.OnlineMusicAdapter;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.jess.arms.base.DefaultAdapter;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class OnlineMusicFragment extends BaseSimpleActivity<OnlineMusicPresenter>
        implements OnlineMusicContract.OnlineMusicView, OnLoadMoreListener, OnRefreshListener, DefaultAdapter.OnRecyclerViewItemClickListener, StateView2.OnViewClickListener {

    /**
     * View fields filled by OnlineMusicFragment_ViewBinding once the layout is inflated, and set
     * back to null on unbind.
     */
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.stateView)
    StateView2 mStateView;

    /**
     * The observers change this list in place and then notify the adapter that was constructed
     * with it.
     */
    List<OnlineMusicEntity> musicList = new ArrayList<>();
    OnlineMusicAdapter musicAdapter = new OnlineMusicAdapter(musicList);

    /**
     * Last clicked entry. Its selected flag is cleared on the next click, and the download start
     * callback reads it for analytics.
     */
    OnlineMusicEntity selectedMusic;
    /**
     * Entry whose playing flag is currently set; playMusic swaps it.
     */
    OnlineMusicEntity playingMusic;

    public static OnlineMusicFragment newInstance() {
        return new OnlineMusicFragment();
    }

    @Override
    public void setupFragmentComponent(@androidx.annotation.NonNull AppComponent appComponent) {
        // Builds the Dagger component with this fragment as the view and injects into this
        // instance.
        DaggerOnlineMusicComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_online_music, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The first page is requested last, once the adapter and every listener are in place.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(musicAdapter);
        musicAdapter.setOnItemClickListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mStateView.setOnButtonClickListener(this);
        mPresenter.refreshOnlineMusic();
    }

    @Override
    public void onItemClick(@androidx.annotation.NonNull View view, int viewType, @androidx.annotation.NonNull Object data, int position) {
        // Rapid repeat taps are dropped here and change nothing.
        if (!RepeatClickUtils.canClick())
            return;
        // Ignores a position outside the current list, for example a click that lands after a
        // refresh has shortened it.
        if (position < 0 || position >= musicList.size())
            return;
        OnlineMusicEntity music = musicList.get(position);
        // Clears the old selection so only one row is flagged. Clicking the same entry again
        // clears and re-sets its flag, then plays or downloads it again.
        if (selectedMusic != null)
            selectedMusic.setSelected(false);
        music.setSelected(true);
        selectedMusic = music;
        // A downloaded entry plays at once. Otherwise playback starts from the download's start
        // callback in downloadMusic.
        if (selectedMusic.isDownloaded()) {
            playMusic(selectedMusic);
        } else {
            downloadMusic(selectedMusic);
            UmengAnalyticsProxy.trackEventPair(getContext(), "online_music_download_click", selectedMusic.getName());
        }

        // Redraws every row so the selected and playing flags show.
        musicAdapter.notifyDataSetChanged();

        // Analytics run only inside SelectMusicActivity. Template fields are sent as null when
        // there is no template, and is_handpicked is true for any non-zero unlock type.
        if (getActivity() instanceof SelectMusicActivity) {
            PhotoToVideoTemplateEntity templateEntity = ((SelectMusicActivity) getActivity()).getTemplateEntity();
            SensorsProxy.logInfo("点击音乐", "musicClick",
                    "video_template_name", templateEntity == null ? null : templateEntity.getTitle(),
                    "video_template_desc", templateEntity == null ? null : templateEntity.getDescription(),
                    "position_num", position,
                    "is_handpicked", templateEntity == null ? null : templateEntity.getUnlockType() != 0,
                    "music_type", "在线音乐",
                    "music_name", music.getName());
        }
    }

    private void downloadMusic(OnlineMusicEntity onlineMusic) {
        // Download callbacks: start logs analytics and plays, pause shows a toast and logs the
        // task's throwable, and complete posts the task on the EventBus under the given tag.
        DownloadUtils.downloadOnlineMusic(getActivity(), onlineMusic, new DownloadTaskListener<OnlineMusicEntity>() {
            @Override
            public void onTaskStart(@NonNull DownloadTask<OnlineMusicEntity> task) {
                if (getActivity() instanceof SelectMusicActivity) {
                    PhotoToVideoTemplateEntity templateEntity = ((SelectMusicActivity) getActivity()).getTemplateEntity();
                    // selectedMusic is read when the callback runs, so it reflects the latest
                    // click; indexOf gives -1 if that entry is no longer in the list.
                    SensorsProxy.logInfo("下载音乐", "musicDownload",
                            "video_template_name", templateEntity == null ? null : templateEntity.getTitle(),
                            "video_template_desc", templateEntity == null ? null : templateEntity.getDescription(),
                            "position_num", musicList.indexOf(selectedMusic),
                            "is_handpicked", templateEntity == null ? null : templateEntity.getUnlockType() != 0,
                            "music_name", selectedMusic.getName());
                }

                // Plays the entry this download was started for.
                playMusic(onlineMusic);
            }

            @Override
            public void onTaskPause(@NonNull DownloadTask<OnlineMusicEntity> task) {
                ToastUtil.showFragmentToast(OnlineMusicFragment.this, "下载失败！");
                DebugLog.logException("[OnlineMusicFragment:313]:[onError]---> 下载失败", task.getThrowable());
            }

            @Override
            public void onTaskFail(@NonNull DownloadTask<OnlineMusicEntity> task) {

            }

            @Override
            public void onTaskComplete(@NonNull DownloadTask<OnlineMusicEntity> task) {
                // Hands the finished task to whatever subscribes to this tag.
                EventBus.getDefault().post(task, "tag_online_music_download_state_update");
            }
        });
    }

    private void playMusic(OnlineMusicEntity onlineMusic) {
        // A null entry or an empty path returns before any flag changes, so the previous entry
        // keeps playing and stays flagged.
        if (onlineMusic == null)
            return;

        String path = onlineMusic.getDownloadedFile().getAbsolutePath();
        if (TextUtils.isEmpty(path))
            return;

        // Moves the playing flag from the old entry to this one before the player starts on the
        // file path.
        if (playingMusic != null)
            playingMusic.setPlaying(false);
        playingMusic = onlineMusic;
        playingMusic.setPlaying(true);
        MediaPlayerManager.getInstance().play(path);

        musicAdapter.notifyDataSetChanged();
    }

    @Override
    public Observer<List<OnlineMusicEntity>> observeOnlineMusic() {
        // Observer for a full refresh. Every callback that touches views first returns early when
        // the activity from getActivity() is null, finishing or destroyed.
        return new BaseObserver<List<OnlineMusicEntity>>() {

            @Override
            public void onNext(List<OnlineMusicEntity> onlineMusicEntities) {
                super.onNext(onlineMusicEntities);
                Activity activity = getActivity();
                if (activity == null)
                    return;
                if (activity.isFinishing())
                    return;
                if (activity.isDestroyed())
                    return;
                // A null result keeps the current rows and shows state type 3 only when nothing is
                // listed. Any non-null result, even an empty one, shows state type 100 and
                // replaces the whole list.
                if (onlineMusicEntities == null) {
                    if (musicList.isEmpty())
                        mStateView.setStateType(3);
                } else {
                    mStateView.setStateType(100);
                    musicList.clear();
                    musicList.addAll(onlineMusicEntities);
                }
                musicAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // State type 1 appears only on an empty list, so a pull-to-refresh over existing
                // rows leaves them visible.
                if (musicList.isEmpty())
                    mStateView.setStateType(1);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                Activity activity = getActivity();
                if (activity == null)
                    return;
                if (activity.isFinishing())
                    return;
                if (activity.isDestroyed())
                    return;
                // Ends the refresh animation after a 1000 ms delay.
                mRefreshLayout.finishRefresh(1000);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Activity activity = getActivity();
                if (activity == null)
                    return;
                if (activity.isFinishing())
                    return;
                if (activity.isDestroyed())
                    return;
                // On failure the refresh indicator stops at once, and state type 2 replaces the
                // list only when it is empty, so rows from earlier loads stay.
                mRefreshLayout.finishRefresh();
                if (musicList.isEmpty())
                    mStateView.setStateType(2);
            }
        };
    }

    @Override
    public Observer<List<OnlineMusicEntity>> observeOnlineMusicList() {
        // Observer for one further page. It uses the same activity guards as the refresh observer.
        return new BaseObserver<List<OnlineMusicEntity>>() {

            @Override
            public void onNext(List<OnlineMusicEntity> photoEntities) {
                super.onNext(photoEntities);
                Activity activity = getActivity();
                if (activity == null)
                    return;
                if (activity.isFinishing())
                    return;
                if (activity.isDestroyed())
                    return;
                // Appends after the rows already shown; nothing is cleared.
                musicList.addAll(photoEntities);
                musicAdapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                Activity activity = getActivity();
                if (activity == null)
                    return;
                if (activity.isFinishing())
                    return;
                if (activity.isDestroyed())
                    return;
                // Ends the load-more animation after a 1000 ms delay.
                mRefreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Activity activity = getActivity();
                if (activity == null)
                    return;
                if (activity.isFinishing())
                    return;
                if (activity.isDestroyed())
                    return;
                // On failure the load-more indicator stops at once and the list is unchanged.
                mRefreshLayout.finishLoadMore();
            }
        };
    }

    // load more
    @Override
    public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        mPresenter.loadMoreOnlineMusic();
    }

    // pull to refresh
    @Override
    public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        mPresenter.refreshOnlineMusic();
    }

    @Override
    public void onClick(int state) {
        // The state view button always retries with a full refresh, whatever state it showed.
        mPresenter.refreshOnlineMusic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared player when the fragment is destroyed.
        MediaPlayerManager.getInstance().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback while the fragment is in the background; onResume starts it again.
        MediaPlayerManager.getInstance().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MediaPlayerManager.getInstance().start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the shared player when the fragment stops.
        MediaPlayerManager.getInstance().stop();
    }
}
