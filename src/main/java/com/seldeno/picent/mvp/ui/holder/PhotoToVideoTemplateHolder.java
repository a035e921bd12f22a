/*
 * Binds one photo-to-video template entry to a list cell, picking one of three display paths: a
 * fixed "create for you" tile, a template whose archive is already stored locally, or a remote
 * template whose cover is loaded from a URL and whose download state drives a progress ring. The
 * holder registers with the default EventBus when it is built and unregisters in onRelease, so two
 * tagged subscribers can refresh the lock icon and the download widgets of a cell that is already
 * bound. Both subscribers check the template field, which setData fills only for entries that are
 * not "create for you", so they do nothing until such an entry is bound.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.utils.ZipUtils;
import com.seldeno.picent.app.utils.AppUtils;
import com.seldeno.picent.app.utils.DownloadManager;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.UnlockRecordEntity;
import com.seldeno.picent.mvp.ui.widget.CircleProgressBar;
import com.seldeno.picent.mvp.ui.widget.CommonView;
import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseHolder;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.IOException;
import java.io.InputStream;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PhotoToVideoTemplateHolder extends BaseHolder<PhotoToVideoTemplateEntity> {

    @BindView(R.id.iv_preview)
    ImageView mIvPreView;
    @BindView(R.id.iv_template_locked)
    ImageView mIvLocked;
    @BindView(R.id.pb_download)
    CircleProgressBar mPBDownload;
    @BindView(R.id.ly_downloading)
    ConstraintLayout mLyDownloading;

    @BindView(R.id.rl_selected)
    ConstraintLayout mRLSelected;

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.group_template_choose_download_prepare)
    Group mGroupTemplateChooseDownloadPrepare;
    @BindView(R.id.cv_item_activities_photo_to_video_border)
    CommonView mCvBorder;

    /**
     * Last entry passed to setData that is not "create for you"; the event handlers use its id and
     * template file URL to decide whether an event concerns this cell.
     */
    PhotoToVideoTemplateEntity template;
    private Context context;
    /**
     * Applied to the border view on each setData call; it stays 0, which Android treats as
     * transparent, until setBorderColor is called, so it must be set before binding.
     */
    private int borderColor;

    public PhotoToVideoTemplateHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        // Pairs with the unregister in onRelease; without that call the bus would keep delivering
        // events to a released holder.
        EventBus.getDefault().register(this);
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    @Override
    public void setData(PhotoToVideoTemplateEntity templateEntity, int position) {
        // The border view is null-checked, so a layout without it still binds.
        if (mCvBorder != null) {
            mCvBorder.setBackgroundColor(borderColor);
        }
        // A "create for you" entry hides every download and lock widget and shows a fixed image
        // with no title; its selection frame simply follows isSelected.
        if (templateEntity.isCreateOfYou()) {
            ViewKt.makeGone(mGroupTemplateChooseDownloadPrepare);
            ViewKt.makeGone(mLyDownloading);
            mIvLocked.setVisibility(View.INVISIBLE);

            Glide.with(context)
                    .load(R.mipmap.ic_create_for_you)
                    .into(mIvPreView);

            mTvName.setVisibility(View.GONE);
            if (templateEntity.isSelected) {
                mRLSelected.setVisibility(View.VISIBLE);
            } else {
                mRLSelected.setVisibility(View.GONE);
            }
        } else {
            mTvName.setVisibility(View.VISIBLE);
            this.template = templateEntity;
            // download status: -3 completed
            byte downloadStatus = DownloadManager.getInstance().getStatus(template.getTemplateFile(), template.getTemplateFileName());
            // A selected template shows its frame only once its download has completed, so a
            // selected entry that is still downloading looks unselected.
            if (templateEntity.isSelected && downloadStatus == -3) {
                mRLSelected.setVisibility(View.VISIBLE);
            } else {
                mRLSelected.setVisibility(View.GONE);
            }

            if (templateEntity.isLocked() && downloadStatus != -3 && !templateEntity.isLocal()) {
                mIvLocked.setVisibility(View.VISIBLE);
            } else {
                mIvLocked.setVisibility(View.GONE);
            }

            // A local template reads its preview from the "preview_image.jpg" entry of its stored
            // zip archive instead of from a URL.
            if (templateEntity.isLocal()) {
                ViewKt.makeGone(mGroupTemplateChooseDownloadPrepare);
                ViewKt.makeGone(mLyDownloading);
                mIvLocked.setVisibility(View.INVISIBLE);
                InputStream inputStream = null;
                try {
                    inputStream = ZipUtils.openEntryStream(DownloadManager.getInstance().getFilePath(templateEntity.getTemplateFileName()), "preview_image.jpg");
                    if (inputStream != null) {
                        // The buffer is sized from available(), and the loop keeps reading because
                        // one read may return fewer bytes than asked; with a total of 5000 and a
                        // first read of 4096, curr becomes 4096 and a second read fetches the last
                        // 904.
                        byte[] bytes = new byte[inputStream.available()];
                        int total = inputStream.available();
                        int curr = 0;
                        while (curr < total) {
                            int len = inputStream.read(bytes, curr, total - curr);
                            // A negative length means end of stream; without the break curr would
                            // never reach total and the loop would not end.
                            if (len < 0) break;
                            curr += len;
                        }
                        Glide
                                .with(context)
                                .load(bytes)
                                .into(mIvPreView);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block closes the entry stream whether decoding succeeded or
                    // threw.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // Passing null skips the URL match in onDownloadStateUpdate, so the download
                // widgets are set from the current state when the cell is bound.
                onDownloadStateUpdate(null);

                // The placeholder shows while the cover loads and the same default image replaces
                // it if the load fails.
                if (context != null)
                    Glide
                            .with(context)
                            .load(templateEntity.getCoverPic())
                            .placeholder(R.mipmap.img_photo_default)
                            .error(R.mipmap.img_photo_default)
                            .into(mIvPreView);

                // When locks apply, the icon depends on a stored unlock record keyed by this
                // template's id; otherwise the icon is hidden but keeps its space.
                if (templateEntity.isLocked() && AppUtils.isLockEnabled(context)) {
                    UnlockRecordEntity unlockRecord = new UnlockRecordEntity();
                    unlockRecord.setRId(templateEntity.getId());
                    unlockRecord.settId(1);
                    boolean isUnlocked = UnlockRecordEntity.Dao.hasUnlockRecord(unlockRecord);
                    if (isUnlocked) {
                        mIvLocked.setVisibility(View.INVISIBLE);
                    } else {
                        mIvLocked.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIvLocked.setVisibility(View.INVISIBLE);
                }

            }
            mTvName.setText(templateEntity.getTitle());
        }

    }

    /**
     * Runs when a template is posted under this tag; only the cell whose bound id matches,
     * ignoring case, checks the unlock record again. It does not consult isLocked or the lock
     * setting, so it shows the icon whenever no record exists.
     */
    @Subscriber(tag = "tag_music_template_lock_state_update")
    public void onLockedStateUpdate(PhotoToVideoTemplateEntity template) {
        if (this.template == null) return;
        if (!this.template.getId().equalsIgnoreCase(template.getId())) return;

        UnlockRecordEntity unlockRecord = new UnlockRecordEntity();
        unlockRecord.setRId(template.getId());
        unlockRecord.settId(1);
        boolean isUnlocked = UnlockRecordEntity.Dao.hasUnlockRecord(unlockRecord);
        if (isUnlocked) {
            mIvLocked.setVisibility(View.INVISIBLE);
        } else {
            mIvLocked.setVisibility(View.VISIBLE);
        }
    }

    @Subscriber(tag = "download_state_update")
    public void onDownloadStateUpdate(BaseDownloadTask baseDownloadTask) {
        // Nothing is bound yet, so there is nothing to update.
        if (this.template == null) return;
        String url = this.template.getTemplateFile();

        // A template with no file URL has no download to show.
        if (TextUtils.isEmpty(url)) return;

        // A null task is the refresh that setData forces; otherwise only events for this
        // template's URL, compared ignoring case, are applied.
        if (baseDownloadTask != null)
            if (!baseDownloadTask.getUrl().equalsIgnoreCase(url)) return;

        // The status comes from DownloadManager rather than from the task, so it matches what
        // setData used.
        byte downloadStatus = DownloadManager.getInstance().getStatus(this.template.getTemplateFile(), this.template.getTemplateFileName());

        // download status: -3 completed, 3 in progress
        if (downloadStatus == -3) {
            ViewKt.makeGone(mGroupTemplateChooseDownloadPrepare);
            mPBDownload.setStatue(3);
            mLyDownloading.setVisibility(View.GONE);
        } else if (downloadStatus == 3) {
            ViewKt.makeGone(mGroupTemplateChooseDownloadPrepare);
            mLyDownloading.setVisibility(View.VISIBLE);
            float progress = DownloadManager.getInstance().getProgress(this.template.getTemplateFile(), this.template.getTemplateFileName());
            mPBDownload.setStatue(2);
            mPBDownload.setProgress((int) progress);
        } else {
            ViewKt.setVisible(mGroupTemplateChooseDownloadPrepare);
            mPBDownload.setStatue(0);
            mLyDownloading.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onRelease() {
        super.onRelease();
        // Stops the bus from reaching this holder after release.
        EventBus.getDefault().unregister(this);
    }
}
