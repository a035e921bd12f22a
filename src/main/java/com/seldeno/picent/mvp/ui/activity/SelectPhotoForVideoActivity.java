/*
 * Picks a photo for a photo-to-video template, and the mode extra decides whether to open a
 * preview or hand the photo back. Each starter serializes a zip or LanSong template to JSON and
 * adds the video template and a mode. loadSelectedPhotos restores these after the superclass step,
 * and isSingleMode and isPersonAlbumMode read mMode. On a pick, onPhotoChosen replaces the
 * inherited selectedPhotos with that one photo, then either opens the matching preview or returns
 * the URL. After view setup, a face-photo note dialog opens unless the dialog class reports it has
 * already been shown.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.mvp.model.entity.LanSongZipTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoZipTemplateEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.SelectFacePhotoNoteDialogFragment;

import java.io.Serializable;
import java.util.List;

/**
 * 选择图片
 */
public class SelectPhotoForVideoActivity extends SelectPhotoActivity {
    /**
     * Launch mode, passed in EXTRA_MODE. LanSong and return-result are single-select
     * person-album modes, and template and selected are not. If the extra is absent it reads as 0,
     * which matches no mode, so a pick then only replaces selectedPhotos.
     */
    public static final int MODE_TEMPLATE = 1;
    public static final int MODE_LANSONG = 2;
    public static final int MODE_SELECTED = 3;
    public static final int MODE_RETURN_RESULT = 4;

    /**
     * 返回的结果
     */
    public static final String EXTRA_HAS_CHOSEN_PHOTOS = "param_has_chosen_photos";

    /**
     * Runs as a normal activity in MODE_LANSONG; a pick then goes to LanSongPreviewActivity and
     * this picker closes.
     */
    public static void startWithLanSong(Context activity, LanSongZipTemplateEntity template, PhotoToVideoTemplateEntity videoTemplate) {
        if (activity != null) {
            Intent intent = new Intent(activity, SelectPhotoForVideoActivity.class);
            // Templates travel as JSON strings under EXTRA_TEMPLATE_JSON. loadSelectedPhotos tells the
            // two template types apart by the type JsonUtils returns.
            intent.putExtra(EXTRA_TEMPLATE_JSON, JsonUtils.toJson(template));
            intent.putExtra(EXTRA_VIDEO_TEMPLATE, videoTemplate);
            intent.putExtra(EXTRA_MODE, MODE_LANSONG);
            activity.startActivity(intent);
        }
    }

    /**
     * MODE_TEMPLATE is neither single-select nor person-album, and a pick with the zip template
     * opens PhotoToVideoPreviewActivity.
     */
    public static void startWithZip(Context activity, PhotoToVideoZipTemplateEntity template, PhotoToVideoTemplateEntity videoTemplate) {
        if (activity != null) {
            Intent intent = new Intent(activity, SelectPhotoForVideoActivity.class);
            intent.putExtra(EXTRA_TEMPLATE_JSON, JsonUtils.toJson(template));
            intent.putExtra(EXTRA_VIDEO_TEMPLATE, videoTemplate);
            intent.putExtra(EXTRA_MODE, MODE_TEMPLATE);
            activity.startActivity(intent);
        }
    }

    /**
     * Shares request code 1545 with startWithSelectedPhotos, and both get the URL back under
     * EXTRA_HAS_CHOSEN_PHOTOS.
     */
    public static void startForResultLanSong(Activity activity, LanSongZipTemplateEntity template, PhotoToVideoTemplateEntity videoTemplate) {
        if (activity != null) {
            Intent intent = new Intent(activity, SelectPhotoForVideoActivity.class);
            intent.putExtra(EXTRA_TEMPLATE_JSON, JsonUtils.toJson(template));
            intent.putExtra(EXTRA_VIDEO_TEMPLATE, videoTemplate);
            intent.putExtra(EXTRA_MODE, MODE_RETURN_RESULT);
            activity.startActivityForResult(intent, 1545);
        }
    }

    public static void startWithSelectedPhotos(Activity activity, List<PhotoEntity> selectedPhotos, PhotoToVideoTemplateEntity videoTemplate, PhotoToVideoZipTemplateEntity templateEntity) {
        if (activity != null) {
            Intent intent = new Intent(activity, SelectPhotoForVideoActivity.class);
            // The cast throws ClassCastException if the List implementation passed in is not
            // Serializable.
            intent.putExtra("param_selected_photos", (Serializable) selectedPhotos);
            intent.putExtra(EXTRA_TEMPLATE_JSON, JsonUtils.toJson(templateEntity));
            intent.putExtra(EXTRA_VIDEO_TEMPLATE, videoTemplate);
            intent.putExtra(EXTRA_MODE, MODE_SELECTED);
            activity.startActivityForResult(intent, 1545);
        }
    }

    private static final String EXTRA_TEMPLATE_JSON = "param1";
    private static final String EXTRA_VIDEO_TEMPLATE = "param2";
    private static final String EXTRA_MODE = "param3";

    /**
     * At most one of the two template fields is set per launch, because loadSelectedPhotos assigns
     * only the one that matches the parsed type.
     */
    private PhotoToVideoZipTemplateEntity mZipTemplate;
    private LanSongZipTemplateEntity mLanSongTemplate;
    private PhotoToVideoTemplateEntity mVideoTemplate;
    private int mMode;

    @Override
    protected boolean isSingleMode() {
        return mMode == MODE_LANSONG || mMode == MODE_RETURN_RESULT;
    }

    @Override
    protected void loadSelectedPhotos() {
        super.loadSelectedPhotos();

        if (getIntent() != null) {
            Serializable serializableExtra;
            Object parsed = JsonUtils.fromJson(getIntent().getStringExtra(EXTRA_TEMPLATE_JSON));
            if (parsed instanceof PhotoToVideoZipTemplateEntity) {
                mZipTemplate = (PhotoToVideoZipTemplateEntity) parsed;
            } else if (parsed instanceof LanSongZipTemplateEntity) {
                mLanSongTemplate = (LanSongZipTemplateEntity) parsed;
            }
            serializableExtra = getIntent().getSerializableExtra(EXTRA_VIDEO_TEMPLATE);
            if (serializableExtra instanceof PhotoToVideoTemplateEntity) {
                mVideoTemplate = (PhotoToVideoTemplateEntity) serializableExtra;
            }
            mMode = getIntent().getIntExtra(EXTRA_MODE, 0);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        showFaceNoteDialog();
    }

    @Override
    protected boolean isPersonAlbumMode() {
        return mMode == MODE_LANSONG || mMode == MODE_RETURN_RESULT;
    }

    @Override
    protected void onPhotoChosen(String url) {
        // Clearing first leaves selectedPhotos with exactly one entry, the photo just picked,
        // whatever it held before.
        this.selectedPhotos.clear();
        PhotoEntity photo = new PhotoEntity();
        photo.setUrl(url);
        this.selectedPhotos.add(photo);
        switch (mMode) {
            case MODE_TEMPLATE:
            case MODE_LANSONG:
                // When neither template was parsed, no preview opens and the picker stays on
                // screen.
                if (mZipTemplate != null) {
                    // 压缩包的模板
                    startActivity(PhotoToVideoPreviewActivity.newIntent(this, "page_type_normal", selectedPhotos, mZipTemplate, mVideoTemplate));
                } else if (mLanSongTemplate != null) {
                    // 蓝松的模板
                    startActivity(LanSongPreviewActivity.createIntentWithTemplate(this, selectedPhotos, mLanSongTemplate, mVideoTemplate, 0));
                    // Only the LanSong branch finishes, so after a zip preview the user can come
                    // back to this picker.
                    this.finish();
                }
                break;
            // Both modes end the same way: the URL string, not a PhotoEntity, is returned and the
            // picker closes.
            case MODE_SELECTED:
            case MODE_RETURN_RESULT:
                Intent intent = new Intent();
                intent.putExtra(EXTRA_HAS_CHOSEN_PHOTOS, url);
                setResult(Activity.RESULT_OK, intent);
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getSourceType() {
        return 1;
    }

    private void showFaceNoteDialog() {
        if (!SelectFacePhotoNoteDialogFragment.hasShown()) {
            SelectFacePhotoNoteDialogFragment dialog = new SelectFacePhotoNoteDialogFragment();
            // mVideoTemplate is passed as is, and it is null when the video template extra was
            // missing.
            dialog.showWithParams(this, mVideoTemplate);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // video_type is the fixed label 抠像 in every case, and the two template fields become null
        // when no video template was passed.
        EventTracker.onEventInternal("做视频的照片选择页展示统计", this,"music_album_photo_select_page_show",
                "video_template", mVideoTemplate == null ? null : mVideoTemplate.getTitle(),
                "video_type", "抠像",
                "video_ability_version", mVideoTemplate == null ? null : mVideoTemplate.getTemplateTypeString());
    }
}
