/*
 * Lets the user pick a photo for background replacement in one of three launch types. Each static
 * starter sets the type in the type extra. loadSelectedPhotos reads the template and type back
 * from the intent after the superclass step, and the hook overrides then branch on mType. The
 * custom type allows multi-select, hides the title and turns off person-album mode, while the
 * default and add types do the reverse. onPhotoChosen routes the picked URL by type: back to the
 * caller as a result, or on to CutoutEditActivity.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;

import java.io.Serializable;

/**
 * 换背景选择图片页面
 */
public class SelectPhotoForCutoutActivity extends SelectPhotoActivity {
    /**
     * 选择新照片成功, 返回结果给调用者; param = 选择的照片url
     */
    public static final String EXTRA_URL = "url";
    /**
     * Carries the template, and only start puts it, so in the add and custom types mTemplate stays
     * null.
     */
    private static final String EXTRA_PARAM = "param";
    /**
     * Holds one of the three TYPE_ strings below, and every branch on mType reads that value.
     */
    private static final String EXTRA_TYPE = "param2";
    /**
     * A caller that matches this code in onActivityResult finds the picked URL under EXTRA_URL.
     */
    public static final int REQUEST_CODE = 1081;
    private static final String TYPE_DEFAULT = "type_default";
    private static final String TYPE_ADD = "type_add";

    private static final String TYPE_CUSTOM = "type_custom";

    public static void start(Context context, CutoutTemplateEntity template) {
        if (context != null) {
            Intent intent = new Intent(context, SelectPhotoForCutoutActivity.class);
            intent.putExtra(EXTRA_PARAM, template);
            intent.putExtra(EXTRA_TYPE, TYPE_DEFAULT);
            context.startActivity(intent);
        }
    }

    public static void startForResult(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, SelectPhotoForCutoutActivity.class);
            intent.putExtra(EXTRA_TYPE, TYPE_ADD);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * 自定义
     */
    public static void startCustom(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, SelectPhotoForCutoutActivity.class);
            intent.putExtra(EXTRA_TYPE, TYPE_CUSTOM);
            context.startActivity(intent);
        }
    }

    private CutoutTemplateEntity mTemplate;
    private String mType;

    @Override
    protected void loadSelectedPhotos() {
        super.loadSelectedPhotos();
        if (this.getIntent() == null) {
            return;
        }
        // The instanceof check leaves mTemplate null when the extra is absent or of another type,
        // instead of failing on a cast.
        Serializable template = this.getIntent().getSerializableExtra(EXTRA_PARAM);
        if (template instanceof CutoutTemplateEntity) {
            this.mTemplate = (CutoutTemplateEntity) template;
        }
        this.mType = this.getIntent().getStringExtra(EXTRA_TYPE);
    }


    @Override
    protected boolean isMultiSelectEnabled() {
        return TYPE_CUSTOM.equals(mType);
    }

    @Override
    protected boolean isPersonAlbumMode() {
        return !TYPE_CUSTOM.equals(mType);
    }

    @Override
    protected void onPhotoChosen(String url) {
        // mType must be non-null here, because a switch on a null String throws
        // NullPointerException; each of the three starters sets it.
        switch (mType) {
            case TYPE_ADD:
                // 返回给调用者
                Intent intent = new Intent();
                intent.putExtra(EXTRA_URL, url);
                // RESULT_OK plus the URL, then finish, is what lets the caller of startForResult
                // receive the photo.
                setResult(RESULT_OK, intent);
                this.finish();
                break;
            case TYPE_DEFAULT:
                // 传给下个页面继续操作
                CutoutEditActivity.startFromTemplateList(this, this.mTemplate, url);
                break;
            case TYPE_CUSTOM:
                CutoutEditActivity.startWithCustomBackground(this, url);
                break;
            default:
                break;
        }
    }

    @Override
    public int getSourceType() {
        return 2;
    }

    @Override
    protected boolean isTitleVisible() {
        return !TYPE_CUSTOM.equals(mType);
    }

    @Override
    protected String getTitleText() {
        return TYPE_CUSTOM.equals(mType) ? "请选择背景图" : "请选择1张人像图";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each template field falls back to null when no template was passed, as in the add and
        // custom types; lock reads 免费 only when getUnlockType() is 0, and 加锁 for any other value.
        EventTracker.onEventInternal("换背景的照片选择页展示统计", this, "switch_bg_photo_select_page_show",
                "bg_template", mTemplate == null ? null : mTemplate.getTitle(),
                "lock", mTemplate == null ? null : mTemplate.getUnlockType() == 0 ? "免费" : "加锁",
                "bg_sort", mTemplate == null ? null : mTemplate.isDynamicTemplate() ? "动态" : "静态");
    }
}
