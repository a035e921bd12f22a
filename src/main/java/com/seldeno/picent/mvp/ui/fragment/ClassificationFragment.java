/*
 * Shows album categories as a two-column grid and keeps it up to date with results for the
 * presenter's loadCategories, which runs on every resume and when the album-update or
 * location-success tag arrives. initData builds the SortAdapter over the shared albums list. Lists
 * that reach the observer from getAlbumsObserver replace that list's contents in place, and the
 * adapter is then notified. Tapping a tile opens SecondSortActivity for a SecondAlbum and
 * AlbumPhotoActivity for any other album. A single album delivered to getAlbumObserver posts the
 * album-update tag and, for a CustomAlbum, opens photo selection.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.CustomAlbum;
import com.seldeno.picent.app.album.SecondAlbum;
import com.seldeno.picent.app.base.BaseAlbumFragment;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.di.component.DaggerClassificationComponent;
import com.seldeno.picent.contract.AlbumListContract;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.presenter.ClassificationPresenter;
import com.seldeno.picent.mvp.ui.activity.AlbumPhotoActivity;
import com.seldeno.picent.mvp.ui.activity.MainActivity2;
import com.seldeno.picent.mvp.ui.activity.SecondSortActivity;
import com.seldeno.picent.mvp.ui.activity.SelectPhotosActivity;
import com.seldeno.picent.mvp.ui.adapter.SortAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.CreateFolderDialog;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import lib.log.core.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * <pre>
 *     desc   : 分类相册页
 * </pre>
 */
public class ClassificationFragment extends BaseAlbumFragment<ClassificationPresenter> implements AlbumListContract.AlbumListContractView {

    @BindView(R.id.rv_classification_folder)
    RecyclerView mRvFolder;
    /**
     * Backing list handed to the adapter in initData; getAlbumsObserver clears and refills this
     * same list object rather than assigning a new one, so the adapter and this field refer to one
     * list.
     */
    List<AlbumExt> albums = new ArrayList<>();
    private SortAdapter albumAdapter;

    public static ClassificationFragment newInstance() {
        return new ClassificationFragment();
    }

    /**
     * Observer for a single album result; only onNext acts, while subscription, errors and
     * completion are ignored.
     */
    @Override
    public Observer<AlbumExt> getAlbumObserver() {
        return new Observer<AlbumExt>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(AlbumExt album) {

                // Posts, with value 1, the same tag that onAlbumChanged subscribes to, so the
                // category grid is reloaded through loadCategories before any navigation happens.
                EventBus.getDefault().post(1, "TAG_ALBUM_UPDATE");

                // Only a CustomAlbum leads on to the photo picker; any other album type just
                // triggers the refresh.
                if (album instanceof CustomAlbum) {
                    SelectPhotosActivity.Companion.start(getHostActivity(), album);
                }

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };
    }

    @Override
    public Observer<List<AlbumExt>> getAlbumsObserver() {
        return new Observer<List<AlbumExt>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            // Clears and then refills albums, so an empty value empties the grid; requestLayout is
            // skipped once the fragment's view is gone.
            @Override
            public void onNext(List<AlbumExt> value) {
                Logger.debug("[SortFragment] [providerGetAllAlbumWrapper] [onNext]");
                albums.clear();
                albums.addAll(value);
                albumAdapter.notifyDataSetChanged();
                if (getView() != null) {
                    getView().requestLayout();
                }
            }

            // Errors are only logged; the grid keeps its previous contents.
            @Override
            public void onError(Throwable e) {
                Logger.error("[SortFragment] [providerGetAllAlbumWrapper] [onError] :%s", e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classification;
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the Dagger component from the app component and this view, then injects this
        // fragment; mPresenter, used in onResume and both subscribers, is set by this injection.
        DaggerClassificationComponent //如找不到该类,请编译一下项目
                .builder()
                .setAppComponent(appComponent)
                .setView(this)
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Nested scrolling is turned off for the grid, and the grid lays tiles out in two columns.
        mRvFolder.setNestedScrollingEnabled(false);
        mRvFolder.setLayoutManager(new GridLayoutManager(getHostActivity(), 2));

        albumAdapter = new SortAdapter(albums);
        // Looks up the tapped album by adapter position; both branches then log
        // folder_select_click with the album's title.
        albumAdapter.setOnItemClickListener(((view, viewType, data, position) -> {
            AlbumExt albumExt = albumAdapter.getItem(position);
            if (albumExt instanceof SecondAlbum) {
                //进入二级相册
                UmengAnalyticsProxy.trackEvent(getContext(), "other_folder_click");
                SecondSortActivity.launch(getHostActivity(), (SecondAlbum) albumExt);
            } else {
                AlbumPhotoActivity.start(getHostActivity(), albumExt);
            }
            UmengAnalyticsProxy.trackEventPair(getContext(), "folder_select_click", albumExt.getTitle());
        }));
        mRvFolder.setAdapter(albumAdapter);


    }

    @Override
    public void setData(@Nullable Object message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Throws on a null intent before it is handed to ArmsUtils.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    public void showFilterDialog() {
        // The dialog is shown on any host, but it is registered with the host only when that host
        // is a MainActivity2.
        BaseDialogFragment dialogFragment = new CreateFolderDialog();
        dialogFragment.showDialog(getHostActivity());
        if (getHostActivity() instanceof MainActivity2) {
            ((MainActivity2) getHostActivity()).addDialogFragment(dialogFragment);
        }
    }

    /**
     * [事件回调接收]
     */
    @Subscriber(tag = "TAG_ALBUM_UPDATE")
    public void onAlbumChanged(int tag) {
        DebugLog.logInfo("[ClassificationFragment:185]:[onAlbumChanged]---> 监听媒体库", "分类相册");
        // Reloads the categories whenever the album-update tag arrives, including the one posted
        // by getAlbumObserver.
        mPresenter.loadCategories();
    }

    /**
     * 监听地址是否获取成功回调
     */
    @Subscriber(tag = "TAG_LOCATION_SUCCESS")
    public void onLocationSuccess(PhotoEntity photoVO) {
        Logger.debug("[SortFragment] [onLocationSuccess] start");
        // The location entity itself is ignored; a successful lookup just reloads the categories.
        mPresenter.loadCategories();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Categories are reloaded on every resume, not only the first; the pager-show event is
        // tracked only when this is also the visible page.
        mPresenter.loadCategories();
        if (getUserVisibleHint()) {
            UmengAnalyticsProxy.trackEvent(getContext(), "sub_classification_pager_show");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tracks the category show event each time the page becomes visible, whether or not the
        // fragment is resumed.
        if (isVisibleToUser) {
            UmengAnalyticsProxy.trackCategoryEvent("分类页展示", getHostActivity(), "sub_classification_pager_show");
        }
    }
}
