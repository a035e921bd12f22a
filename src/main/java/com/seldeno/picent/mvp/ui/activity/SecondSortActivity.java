/*
 * Lists the sub-albums of one SecondAlbum in a two-column grid and opens FolderPhotoActivity for
 * the tapped one. The album travels by key: launch stores it with JsonUtils.add and puts the
 * returned string in the intent, and initData reads it back with JsonUtils.get. onDestroy removes
 * the stored entry once the page is finishing. When the album already holds children they are
 * shown at once. Otherwise the injected presenter loads them, and the list arrives through the
 * observer from getAlbumObserver, whose onNext builds the grid.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.FolderGroupAlbum;
import com.seldeno.picent.app.album.LocationAlbum;
import com.seldeno.picent.app.album.SecondAlbum;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.contract.AlbumContract;
import com.seldeno.picent.di.component.DaggerSecondSortComponent;
import com.seldeno.picent.mvp.presenter.SecondSortPresenter;
import com.seldeno.picent.mvp.ui.adapter.SortAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.DefaultAdapter;
import com.jess.arms.utils.Preconditions;
import com.welbetro.album.ui.activity.FolderPhotoActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SecondSortActivity extends BaseAlbumActivity<SecondSortPresenter> implements AlbumContract.AlbumContractView {
    
    /**
     * Intent extra that carries the JsonUtils key; launch and initData must use this same name.
     */
    private static final String ALBUM_EXTRA_KEY = "PARAM_STATIC_KEY_ALBUM";
    
    @BindView(R.id.rv_people_location_title)
    RecyclerView mRvPeopleLocationTitle;
    @BindView(R.id.iv_title_3_left_1)
    ImageView mIvTitle3Left1;
    @BindView(R.id.tv_title_3_title)
    TextView mTvTitle3Title;
    
    private SortAdapter albumAdapter;
    
    private String albumKey;
    private SecondAlbum album;
    
    /**
     * 启动页
     */
    public static void launch(Context context, SecondAlbum album) {
        Intent intent = new Intent(context, SecondSortActivity.class);
        // Only the key crosses the intent, not the album, so the album is stored in JsonUtils
        // before startActivity.
        intent.putExtra(ALBUM_EXTRA_KEY, JsonUtils.add(album));
        context.startActivity(intent);
    }
    
    /**
     * Builds a new adapter on each call, so a second result replaces the grid's whole list instead
     * of adding to it.
     */
    private void setupAlbumList(List<AlbumExt> result) {
        albumAdapter = new SortAdapter(result);
        albumAdapter.setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object model, int position) {
                // Taps refused by RepeatClickUtils.canClick are dropped before any screen opens or
                // any event is logged.
                if (!RepeatClickUtils.canClick())
                    return;
                final AlbumExt albumExt = albumAdapter.getItem(position);
                FolderPhotoActivity.start(SecondSortActivity.this, albumExt);
                // The logged event depends on the album's runtime type; any other SecondAlbum
                // subtype opens the folder but logs nothing.
                if (album instanceof FolderGroupAlbum) {
                    UmengAnalyticsProxy.trackEventPair(SecondSortActivity.this, "other_folder_detail_click", albumExt.getTitle());
                } else if (album instanceof LocationAlbum) {
                    UmengAnalyticsProxy.trackEventPair(SecondSortActivity.this, "classification_detail_name_click", "地点-" + albumExt.getTitle());
                }
            }
        });
        mRvPeopleLocationTitle.setAdapter(albumAdapter);
        albumAdapter.notifyDataSetChanged();
    }
    
    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_second_sort;
    }
    
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // This injection supplies mPresenter, which initData uses when the album has no children
        // yet.
        DaggerSecondSortComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }
    
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        final Intent intent = getIntent();
        if (getIntent() != null) {
            albumKey = intent.getStringExtra(ALBUM_EXTRA_KEY);
            final Object stored = JsonUtils.get(albumKey);
            // The type check also leaves album null when nothing, or something of another type, is
            // stored under the key.
            if (stored instanceof SecondAlbum) {
                album = (SecondAlbum) stored;
            }
        }
        
        // Without an album the page closes before any view is filled or any load is started.
        if (album == null) {
            finish();
            return;
        }
        
        mTvTitle3Title.setText(album.getTitle());
        mIvTitle3Left1.setImageResource(R.mipmap.ic_back);
        mRvPeopleLocationTitle.setLayoutManager(new GridLayoutManager(this, 2));
        
        // A null or empty child list starts a load; the grid stays empty until the observer's
        // onNext delivers a result.
        if (album.getChildren() == null || album.getChildren().isEmpty()) {
            mPresenter.loadAlbumSort(album);
        } else {
            setupAlbumList(album.getChildren());
        }
    }
    
    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws here instead of reaching the snackbar.
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }
    
    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }
    
    @Override
    public void killMyself() {
        this.finish();
    }
    
    /**
     * This page shows no loading state; both loading hooks are empty.
     */
    @Override
    public void hideLoading() {
    }
    
    @Override
    public void showLoading() {
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with JsonUtils.save in launch, and only when the page is finishing, not when it is
        // destroyed to be rebuilt. albumKey is null here if the intent had no extra.
        if (isFinishing()) {
            JsonUtils.remove(albumKey);
        }
    }
    
    /**
     * Bound to R.id.iv_title_3_left, a different id from the mIvTitle3Left1 image; tapping it just
     * closes the page.
     */
    @OnClick(R.id.iv_title_3_left)
    public void onViewClicked() {
        finish();
    }
    
    @Override
    public Observer<List<AlbumExt>> getAlbumObserver() {
        // A new observer is made per call. onSubscribe, onError and onComplete do nothing, so a
        // failed load leaves the grid empty.
        return new Observer<List<AlbumExt>>() {
            @Override
            public void onSubscribe(Disposable d) {
            
            }
            
            @Override
            public void onNext(List<AlbumExt> value) {
                // setupAlbumList sets the RecyclerView's adapter, so values must be delivered on
                // the main thread.
                setupAlbumList(value);
            }
            
            @Override
            public void onError(Throwable e) {
            
            }
            
            @Override
            public void onComplete() {
            
            }
        };
    }
}
