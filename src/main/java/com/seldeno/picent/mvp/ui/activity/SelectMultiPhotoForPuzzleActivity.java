/*
 * Photo picker variant that hands up to nine chosen photos to a collage dialog. Selection itself
 * comes from SelectMultiPhotoActivity; this class only overrides the confirm label, source type
 * and limit. When the user confirms, onPhotosChosen tags analytics, shows PuzzleDialogFragment
 * with the list, and then posts an event-bus request for the rating dialog.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.PuzzleDialogFragment;

import java.util.List;

import org.simple.eventbus.EventBus;

public class SelectMultiPhotoForPuzzleActivity extends SelectMultiPhotoActivity {

    /**
     * Returns null rather than throwing when context is null, so callers must check the result
     * before starting it.
     */
    public static Intent createIntent(Context context) {
        return context != null ? new Intent(context, SelectMultiPhotoForPuzzleActivity.class) : null;
    }

    public static void start(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, SelectMultiPhotoForPuzzleActivity.class));
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        UmengAnalyticsProxy.addUmengTags(this, "使用了自动拼图的用户");
    }

    @Override
    protected void onPhotosChosen(List<PhotoEntity> selectedPhotos) {
        UmengAnalyticsProxy.addUmengTags(this, "完成了自动拼图的用户");
        UmengAnalyticsProxy.trackEventPair(this, "collage_generate_button_click", (selectedPhotos.size() + ""));
        // The rating-dialog event is posted only if the dialog was shown without throwing. A
        // failure is reported, and the Sensors log below still runs in either case.
        try {
            PuzzleDialogFragment.newInstance(selectedPhotos).show(getSupportFragmentManager(), null);
            EventBus.getDefault().post(true, "tag_show_rating_dialog");
        } catch (Exception e) {
            UmengAnalyticsProxy.reportError(this, e);
        }
        SensorsProxy.logInfo("点击生成拼图", "jigsawGenerateClick",
                "pic_num", selectedPhotos.size());
    }

    @Override
    protected String getConfirmText() {
        return "生成拼图";
    }

    @Override
    public int getSourceType() {
        return 3;
    }

    @Override
    public int getMaxCount() {
        return 9;
    }
}
