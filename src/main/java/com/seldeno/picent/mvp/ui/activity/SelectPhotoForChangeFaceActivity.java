/*
 * Photo selection screen for the face-change feature. launch() puts a template and its index into
 * the intent, and loadSelectedPhotos reads them back after the base class loads any pre-selected
 * photos. Picking a photo opens the preview for that template and closes this screen. It runs in
 * person-album mode and, after the views are built, shows an example dialog unless a stored flag
 * is set.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.SelectNoteForChangeFaceDialogFragment;

import java.io.Serializable;

/*
* 变脸功能使用的选择照片页面
* */
public class SelectPhotoForChangeFaceActivity extends SelectPhotoActivity {
    /**
     * Intent extra key for the template, written by launch and read in loadSelectedPhotos.
     */
    private static final String ARG_TEMPLATE = "param1";
    private static final String ARG_INDEX = "param2";
    // --------------------------------------------- 数据
    private ChangeFaceTemplateEntity template;
    /**
     * -1 means no index; it stays -1 when the extra is absent.
     */
    private int templateIndex = -1;

    @Override
    protected void loadSelectedPhotos() {
        super.loadSelectedPhotos();
        // The base call runs first, so pre-selected photos load even when the template extras are
        // missing.
        if (getIntent() == null) return;
        Serializable serializableExtra = getIntent().getSerializableExtra(ARG_TEMPLATE);
        // A missing extra, or one of another type, leaves template null, and null is then passed
        // on to the preview.
        if (serializableExtra instanceof ChangeFaceTemplateEntity) {
            this.template = (ChangeFaceTemplateEntity) serializableExtra;
        }
        templateIndex = getIntent().getIntExtra(ARG_INDEX, -1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        showExampleDialog();
    }

    /**
     * The dialog is shown only when the has_shown_795 flag is false, and each showing also sends
     * an analytics event.
     */
    private void showExampleDialog() {
        if (!SpUtils.getInstance().getBoolean("has_shown_795")) {
            SelectNoteForChangeFaceDialogFragment f = SelectNoteForChangeFaceDialogFragment.newInstance();
            f.showInActivity(this);
            EventTracker.onEventInternal("\u53d8\u8138\u793a\u4f8b\u5f39\u7a97\u5c55\u793a", this
                    , "face_example_dialog_show");
        }
    }

    @Override
    protected String getTitleText() {
        return "\u8bf7\u9009\u62e91\u5f20\u6e05\u6670\u6b63\u8138\u7167";
    }

    public static void launch(Context c, ChangeFaceTemplateEntity cfte, int indexOfTemplate) {
        // A null context makes this a no-op instead of building an intent.
        if (c == null) return;
        Intent intent = new Intent(c, SelectPhotoForChangeFaceActivity.class);
        intent.putExtra(ARG_TEMPLATE, cfte);
        intent.putExtra(ARG_INDEX, indexOfTemplate);
        c.startActivity(intent);
    }

    @Override
    protected void onPhotoChosen(String uri) {
        // Opens the preview with the template, the chosen URL and the index, then finishes so this
        // screen is not left on the back stack.
        ChangeFacePreviewActivity.startPreview(this, template, uri, templateIndex);
        finish();
    }

    @Override
    public int getSourceType() {
        return 12;
    }

    @Override
    protected boolean isPersonAlbumMode() {
        // Enables person-album behaviour in the base class: PersonAlbum pages scroll to the first
        // item, and page 1 is opened when the person album has photos.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
