/*
 * Shows the photos of one album and, when asked, reports how many photos it holds and how much
 * space they take. The launchers serialize the AlbumExt to JSON in an intent extra. initData turns
 * it back into an object, puts a PhotoListFragment for it in the container and shows its title.
 * The activity then hosts that fragment by handing it the title, select-all and close views. When
 * a "tag_get_photos_success" event carries this same album object, the activity shows a count and
 * size line and stores both totals. When opened through startWithStats, it sends a page-show event
 * on the first such result and again on each later resume.
 */
package com.welbetro.album.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.FileSizeUtils;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.jess.arms.di.component.AppComponent;
import com.welbetro.album.app.base.BaseAlbumActivity2;
import com.welbetro.album.ui.fragment.PhotoListFragment;

import org.simple.eventbus.Subscriber;

/**
 * desc: 文件夹下照片列表
 */
public class FolderPhotoActivity extends BaseAlbumActivity2 implements PhotoListFragment.PhotoListHost {
    private static final String ALBUM_KEY = "param1";//序列化后的相册
    private static final String FROM_SPACE_KEY = "param2";//是否从我的空间-全部照片进入
    private AlbumExt album;
    private boolean showStats;//是否上报照片的统计数据
    private boolean statsPending = true;//用于进入页面时只统计一次
    /**
     * Staying at -1 until the first matching event keeps onResume from reporting before the totals
     * are known.
     */
    private long photoCount = -1;//相册照片总数，初始值-1
    private long photoVolume = -1;//相册照片总容量

    @BindView(R.id.tv_fp_title)
    TextView mTvTitle;
    @BindView(R.id.tv_fp_select)
    TextView mTvSelect;
    @BindView(R.id.tv_fp_space)
    TextView mTvSpace;

    /**
     * This launcher sets no FROM_SPACE_KEY extra, so initData reads showStats as false and no
     * stats are ever sent; a null context does nothing.
     */
    public static void start(Context context, AlbumExt albumExt) {
        if (context != null) {
            Intent intent = new Intent(context, FolderPhotoActivity.class);
            intent.putExtra(ALBUM_KEY, JsonUtils.serialize(albumExt));
            context.startActivity(intent);
        }
    }

    /**
     * Same as start, but fromSpace becomes showStats in initData and decides whether page-show
     * events are sent.
     */
    public static void startWithStats(Context context, AlbumExt albumExt, boolean fromSpace) {
        if (context != null) {
            Intent intent = new Intent(context, FolderPhotoActivity.class);
            intent.putExtra(ALBUM_KEY, JsonUtils.serialize(albumExt));
            intent.putExtra(FROM_SPACE_KEY, fromSpace);
            context.startActivity(intent);
        }
    }

    /**
     * No dependency injection is done for this screen.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_folder_photo;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // If the deserialized extra is not an AlbumExt, album stays null, no fragment is added and
        // the title is left unset.
        if (getIntent() != null) {
            showStats = getIntent().getBooleanExtra(FROM_SPACE_KEY, false);
            Object albumExtObject = JsonUtils.deserialize(getIntent().getStringExtra(ALBUM_KEY));
            if (albumExtObject instanceof AlbumExt) {
                album = (AlbumExt) albumExtObject;
                PhotoListFragment photoListFragment = PhotoListFragment.newInstance(album);
                // replace keeps the container holding only this one photo list.
                getSupportFragmentManager().beginTransaction().replace(R.id.vg_fp_container, photoListFragment).commit();
                mTvTitle.setText(album.getTitle());
            }
        }
    }

    @Override
    public TextView getSelectAllView() {
        return mTvSelect;
    }

    @Override
    public ImageView getCloseView() {
        return findViewById(R.id.iv_fp_cancel_select);
    }

    /**
     * The count view is the title TextView itself, so whatever the fragment writes there shares
     * the view with the album title.
     */
    @Override
    public TextView getCountView() {
        return mTvTitle;
    }

    //获取所有照片数据
    @Subscriber(tag = "tag_get_photos_success")
    public void getPhotoSuccess(AlbumExt eventAlbum) {
        // This compares references, so only the exact instance deserialized in initData matches;
        // an equal but separate AlbumExt is ignored.
        if (eventAlbum == album) {
            long photoNum = eventAlbum.getTotalCount(), photoSize = eventAlbum.getTotalSize();
            StringBuilder stringBuilder = new StringBuilder();
            // For example, 120 photos with size 0 gives "共120张照片" with no size part; 0 photos
            // hides the line.
            if (photoNum > 0) {
                ViewKt.setVisible(mTvSpace);
                stringBuilder.append("共").append(photoNum).append("张照片");
                if (photoSize > 0) {
                    stringBuilder.append("，").append(FileSizeUtils.formatFileSize(photoSize));
                }
                mTvSpace.setText(stringBuilder);
            } else {
                ViewKt.makeGone(mTvSpace);
            }
            // The totals are stored even when they are zero, so an empty album still passes the
            // ">= 0" checks below.
            photoCount = photoNum;
            photoVolume = photoSize;
            // statsPending drops to false after the first report, so later success events for the
            // same album do not report again.
            if (statsPending && showStats && photoCount >= 0 && photoVolume >= 0) {
                EventTracker.onEvent(this, "my_space_all_photo_page_show", "photo_num", photoCount, "photo_all_volume", FileSizeUtils.formatFileSize(photoVolume));
                statsPending = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reports again once totals are known; while both are still -1, nothing is
        // sent.
        if (showStats && photoCount >= 0 && photoVolume >= 0) {
            EventTracker.onEvent(this, "my_space_all_photo_page_show", "photo_num", photoCount, "photo_all_volume", FileSizeUtils.formatFileSize(photoVolume));
        }
    }
}
