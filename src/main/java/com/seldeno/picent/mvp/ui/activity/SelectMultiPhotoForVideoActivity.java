/*
 * Photo picker that feeds a photo-to-video template, running in one of four modes carried in the
 * intent's type extra. The static starters put the template entity and one zip template into the
 * intent, the zip template as a JsonUtils key string. loadSelectedPhotos reads these back and
 * derives the min and max photo counts the base picker enforces. On confirm, the normal and
 * LanSong modes open their preview screens, the two result modes hand the selection back to the
 * caller, and the page then finishes. The JsonUtils keys are released in onDestroy once the page
 * is finishing.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.mvp.model.entity.LanSongZipTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoZipTemplateEntity;

import java.io.Serializable;
import java.util.List;

public class SelectMultiPhotoForVideoActivity extends SelectMultiPhotoActivity {
    /**
     * Intent extra names. The two zip keys hold strings from JsonUtils.serialize, not the template
     * objects themselves.
     */
    private static final String KEY_TEMPLATE_DATA = "param_template_data";
    private static final String KEY_TEMPLATE_ZIP_NORMAL = "param_template_zip_normal";
    private static final String KEY_TEMPLATE_ZIP_LANSONG = "param_template_zip_lansong";
    private static final String KEY_TYPE = "param_type";

    /**
     * Modes stored under KEY_TYPE. A missing extra reads as 0, which matches none of them.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_LANSONG = 2;
    public static final int TYPE_NORMAL_RESULT = 3;
    public static final int TYPE_LANSONG_RESULT = 4;
    /**
     * Result extra holding the chosen photo list for the two result modes.
     */
    public static final String KEY_HAS_CHOSEN_PHOTOS = "param_has_chosen_photos";

    private PhotoToVideoTemplateEntity templateEntity;
    private PhotoToVideoZipTemplateEntity zipTemplateEntity;
    private LanSongZipTemplateEntity lanSongZipTemplateEntity;
    private int type;
    /**
     * Both counts stay 0 until initCounts runs from loadSelectedPhotos.
     */
    private int maxCount;
    private int minCount;

    /**
     * Picks the count range from whichever template was deserialized, preferring the normal zip
     * template. Version 1 needs exactly count photos. Versions 2 to 4, and non-loop templates at
     * version 5 or above, allow minCount up to count. Loop templates at version 5 or above allow 1
     * to 50. For example, a version 3 template with minCount 3 and count 8 gives a range of 3 to
     * 8. A version below 1 leaves both counts unchanged.
     */
    private void initCounts() {
        if (zipTemplateEntity != null && zipTemplateEntity.getTemplateData() != null) {
            if (zipTemplateEntity.getTemplateData().getVersion() == 1) {
                minCount = zipTemplateEntity.getTemplateData().getCount();
                maxCount = zipTemplateEntity.getTemplateData().getCount();
            } else if (zipTemplateEntity.getTemplateData().getVersion() >= 5) {
                // 循环模板可选 1 ~ 50 张，否则按 minCount ~ count
                if (zipTemplateEntity.getTemplateData().isLoop()) {
                    minCount = 1;
                    maxCount = 50;
                } else {
                    minCount = zipTemplateEntity.getTemplateData().getMinCount();
                    maxCount = zipTemplateEntity.getTemplateData().getCount();
                }
            } else if (zipTemplateEntity.getTemplateData().getVersion() >= 2) {
                minCount = zipTemplateEntity.getTemplateData().getMinCount();
                maxCount = zipTemplateEntity.getTemplateData().getCount();
            }
        } else if (lanSongZipTemplateEntity != null) {
            minCount = templateEntity.getMinPhotos();
            maxCount = templateEntity.getMaxPhotos();
        }
    }

    /**
     * Only the LanSong key is put here, so the normal zip extra is absent when the page loads.
     */
    public static void startForLanSong(Context context, PhotoToVideoTemplateEntity templateEntity, LanSongZipTemplateEntity lanSongZipTemplateEntity) {
        if (context != null) {
            Intent intent = new Intent(context, SelectMultiPhotoForVideoActivity.class);
            intent.putExtra(KEY_TEMPLATE_DATA, templateEntity);
            intent.putExtra(KEY_TEMPLATE_ZIP_LANSONG, JsonUtils.serialize(lanSongZipTemplateEntity));
            intent.putExtra(KEY_TYPE, TYPE_LANSONG);
            context.startActivity(intent);
        }
    }

    public static void startForNormal(Context context, PhotoToVideoTemplateEntity templateEntity, PhotoToVideoZipTemplateEntity zipTemplateEntity) {
        if (context != null) {
            Intent intent = new Intent(context, SelectMultiPhotoForVideoActivity.class);
            intent.putExtra(KEY_TEMPLATE_DATA, templateEntity);
            intent.putExtra(KEY_TEMPLATE_ZIP_NORMAL, JsonUtils.serialize(zipTemplateEntity));
            intent.putExtra(KEY_TYPE, TYPE_NORMAL);
            context.startActivity(intent);
        }
    }

    /**
     * Result mode. It passes the current selection under param_selected_photos and waits on
     * request code 1545. The picked list comes back under KEY_HAS_CHOSEN_PHOTOS.
     */
    public static void startForResultLanSong(Activity activity, List<PhotoEntity> selectedPhotos, PhotoToVideoTemplateEntity templateEntity, LanSongZipTemplateEntity zipTemplateEntity) {
        if (activity != null) {
            Intent intent = new Intent(activity, SelectMultiPhotoForVideoActivity.class);
            intent.putExtra("param_selected_photos", (Serializable) selectedPhotos);
            intent.putExtra(KEY_TEMPLATE_DATA, templateEntity);
            intent.putExtra(KEY_TEMPLATE_ZIP_LANSONG, JsonUtils.serialize(zipTemplateEntity));
            intent.putExtra(KEY_TYPE, TYPE_LANSONG_RESULT);
            activity.startActivityForResult(intent, 1545);
        }
    }

    public static void startForResultNormal(Activity activity, List<PhotoEntity> selectedPhotos, PhotoToVideoTemplateEntity templateEntity, PhotoToVideoZipTemplateEntity zipTemplateEntity) {
        if (activity != null) {
            Intent intent = new Intent(activity, SelectMultiPhotoForVideoActivity.class);
            intent.putExtra("param_selected_photos", (Serializable) selectedPhotos);
            intent.putExtra(KEY_TEMPLATE_DATA, templateEntity);
            intent.putExtra(KEY_TEMPLATE_ZIP_NORMAL, JsonUtils.serialize(zipTemplateEntity));
            intent.putExtra(KEY_TYPE, TYPE_NORMAL_RESULT);
            activity.startActivityForResult(intent, 1545);
        }
    }

    /**
     * This flag and isLoadOnSelect are true only in the two LanSong modes.
     */
    @Override
    protected boolean isSingleMode() {
        return type == TYPE_LANSONG || type == TYPE_LANSONG_RESULT;
    }

    @Override
    protected boolean isLoadOnSelect() {
        return type == TYPE_LANSONG || type == TYPE_LANSONG_RESULT;
    }

    /**
     * The base class's loading runs first. The template extras and mode are then read and
     * initCounts is run, so getMinCount and getMaxCount return 0 until this method has run. Each
     * extra is kept only if the read or deserialized object has the expected type; otherwise that
     * field stays as it was.
     */
    @Override
    protected void loadSelectedPhotos() {
        super.loadSelectedPhotos();
        if (getIntent() != null) {
            Serializable extra = getIntent().getSerializableExtra(KEY_TEMPLATE_DATA);
            if (extra instanceof PhotoToVideoTemplateEntity) {
                templateEntity = ((PhotoToVideoTemplateEntity) extra);
            }

            String zipTemplateJson = getIntent().getStringExtra(KEY_TEMPLATE_ZIP_NORMAL);
            Object zipTemplate = JsonUtils.deserialize(zipTemplateJson);
            if (zipTemplate instanceof PhotoToVideoZipTemplateEntity) {
                zipTemplateEntity = ((PhotoToVideoZipTemplateEntity) zipTemplate);
            }

            zipTemplateJson = getIntent().getStringExtra(KEY_TEMPLATE_ZIP_LANSONG);
            Object lanSongTemplate = JsonUtils.deserialize(zipTemplateJson);
            if (lanSongTemplate instanceof LanSongZipTemplateEntity) {
                lanSongZipTemplateEntity = ((LanSongZipTemplateEntity) lanSongTemplate);
            }

            type = getIntent().getIntExtra(KEY_TYPE, 0);
        }

        initCounts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The zip template's JsonUtils key is dropped only when the page is finishing, not when it
        // is destroyed to be rebuilt.
        if (isFinishing() && getIntent() != null) {
            JsonUtils.remove(getIntent().getStringExtra(KEY_TEMPLATE_ZIP_NORMAL));
            JsonUtils.remove(getIntent().getStringExtra(KEY_TEMPLATE_ZIP_LANSONG));
        }
    }

    @Override
    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public int getMinCount() {
        return minCount;
    }

    @Override
    protected void onPhotosChosen(List<PhotoEntity> selectedPhotos) {
        DebugLog.logInfo("[SelectMultiPhotoForVideoActivity:17]:[onChosenOk]---> 已选择的照片", selectedPhotos);
        // Type 0 from a missing extra matches no case, so the page just finishes.
        switch (type) {
            case TYPE_NORMAL:
                startActivity(PhotoToVideoPreviewActivity.newIntent(getApplication(), "page_type_normal", selectedPhotos, zipTemplateEntity, templateEntity));
                break;
            case TYPE_LANSONG:
                startActivity(LanSongPreviewActivity.createIntentWithTemplate(getApplication(), selectedPhotos, lanSongZipTemplateEntity, templateEntity,
                        0));
                break;
            case TYPE_NORMAL_RESULT:
            case TYPE_LANSONG_RESULT:
                Intent intent = new Intent();
                // The result carries the inherited selectedPhotos field rather than the method
                // parameter.
                intent.putExtra(KEY_HAS_CHOSEN_PHOTOS, (Serializable) this.selectedPhotos);
                setResult(Activity.RESULT_OK, intent);
                break;
        }

        // finish only schedules closing, so the analytics below still run with the current fields.
        finish();

        // This event is logged only for normal zip templates. Its value joins the count and the
        // name: 5 photos with a template named Trip give "5 Trip".
        if (zipTemplateEntity != null && zipTemplateEntity.getTemplateData() != null) {
            UmengAnalyticsProxy.trackEventPair(this, "music_album_photo_select_next_step_click", (selectedPhotos.size() + " " + zipTemplateEntity.getTemplateData().getName()));
        }
        // Template fields are logged as null when no template entity arrived. is_handpicked is
        // true when unlockType is non-zero.
        SensorsProxy.logInfo("点击看效果", "videoPreviewClick",
                "video_template_name", templateEntity==null?null:templateEntity.getTitle(),
                "video_template_desc", templateEntity==null?null:templateEntity.getDescription(),
                "is_handpicked", templateEntity!=null?templateEntity.getUnlockType()==0?false:true:null,
                "pic_num", selectedPhotos.size());
    }

    @Override
    public int getSourceType() {
        return 1;
    }
}
