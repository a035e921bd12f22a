/*
 * Base for cutout template zip packages: holds the related CutoutTemplateEntity and a
 * default-package flag, while subclasses supply the version.
 */
package com.seldeno.picent.mvp.model.entity;

public abstract class BaseCutoutTemplateZipEntity {


    private CutoutTemplateEntity mCutoutTemplateEntity;

    /**
     * 默认zip包
     */
    private boolean mDefault;

    public CutoutTemplateEntity getCutoutTemplateEntity() {
        return mCutoutTemplateEntity;
    }

    public boolean isDefault() {
        return mDefault;
    }

    /**
     * ZIP包版本号
     */
    public abstract int getVersion();


    /**
     * Empty default; because it is public and non-final, subclasses can override it.
     */
    public void recycle() {

    }


    public void setCutoutTemplateEntity(CutoutTemplateEntity cutoutTemplateEntity) {
        mCutoutTemplateEntity = cutoutTemplateEntity;
    }

    public void setDefault(boolean aDefault) {
        mDefault = aDefault;
    }
}
