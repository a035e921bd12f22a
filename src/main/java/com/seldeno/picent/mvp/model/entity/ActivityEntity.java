/*
 * Holds the settings of one activity entry: colours, image URLs, texts, close-button size and a
 * few integer flags. Most fields have only getters and take their values from the JSON keys of the
 * same name, except closeRatio, which is read from closeProbability. Only borderColor, id and
 * specialTitleImageUrl have setters. Some text getters turn a null field into an empty string,
 * while the rest return null as they are. The class is Serializable, so instances can be stored or
 * passed whole.
 */
package com.seldeno.picent.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivityEntity extends DataListEntity implements Serializable {
    /**
     * Fixes the stream version so objects written earlier still read back; changing it makes Java
     * deserialization of older data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6915957462290760158L;
    /**
     * Serialized with the enclosing object, so a non-null banner must itself be Serializable or
     * writing fails with NotSerializableException.
     */
    private BannerEntity activityDataBanner;
    /**
     * Plain int: when the key is missing from the JSON it stays 0.
     */
    private int activityDataType;
    private String adBgUrl;
    private String adBtnBgColor;
    private String adBtnTextColor;
    private String adCloseIconUrl;
    private String adDescriptionColor;
    private String adTitleColor;
    private String bannerUrl;
    private String bgColor;
    private String borderColor;
    private String btnBgColor;
    private String btnTextColor;
    private String changeBackgroundTitleImageUrl;
    /**
     * Both close-button sizes are 0 when the JSON leaves them out.
     */
    private int closeButtonHeight;
    private int closeButtonWidth;
    private String closePicUrl;
    /**
     * The JSON key is closeProbability; the annotation keeps this mapping if the Java field is
     * renamed, and dropping it would leave closeRatio at 0.
     */
    @SerializedName("closeProbability")
    private int closeRatio;
    private String contentText;
    private String contentTextColor;
    private String contentTitle;
    private String contentTitleTextColor;
    private String desContent;
    private String desContentTextColor;
    private String desTitleImageUrl;
    private String dialogImageUrl;
    private String frameTitleImageUrl;
    private String id;
    private String imageTitleImageUrl;
    private String leftIconUrl;
    private String pageTitle;
    private String perEntrPromptCopywriting;
    private String permanentEntranceImage;
    private String rightIconUrl;
    private int rock;
    private int showPermanentEntrance;
    private String specialTitleImageUrl;
    private String videoTitleImageUrl;

    public BannerEntity getActivityDataBanner() {
        return this.activityDataBanner;
    }

    public int getActivityDataType() {
        return this.activityDataType;
    }

    public String getAdBgUrl() {
        return this.adBgUrl;
    }

    public String getAdBtnBgColor() {
        return this.adBtnBgColor;
    }

    public String getAdBtnTextColor() {
        return this.adBtnTextColor;
    }

    public String getAdCloseIconUrl() {
        return this.adCloseIconUrl;
    }

    public String getAdDescriptionColor() {
        // Null becomes an empty string, so callers can pass the result on without a null check;
        // getters without this guard return null when the key is absent.
        return this.adDescriptionColor == null ? "" : this.adDescriptionColor;
    }

    public String getAdTitleColor() {
        return this.adTitleColor == null ? "" : this.adTitleColor;
    }

    public String getBannerUrl() {
        return this.bannerUrl;
    }

    public String getBgColor() {
        return this.bgColor;
    }

    public String getBorderColor() {
        return this.borderColor;
    }

    public String getBtnBgColor() {
        return this.btnBgColor;
    }

    public String getChangeBackgroundTitleImageUrl() {
        return this.changeBackgroundTitleImageUrl == null ? "" : this.changeBackgroundTitleImageUrl;
    }

    public int getCloseButtonHeight() {
        return this.closeButtonHeight;
    }

    public int getCloseButtonWidth() {
        return this.closeButtonWidth;
    }

    public String getClosePicUrl() {
        return this.closePicUrl == null ? "" : this.closePicUrl;
    }

    /**
     * Returns the value read from the closeProbability key.
     */
    public int getCloseRatio() {
        return this.closeRatio;
    }

    public String getContentText() {
        return this.contentText == null ? "" : this.contentText;
    }

    public String getContentTextColor() {
        return this.contentTextColor;
    }

    public String getContentTitle() {
        return this.contentTitle == null ? "" : this.contentTitle;
    }

    public String getDesContent() {
        return this.desContent;
    }

    public String getDesContentTextColor() {
        return this.desContentTextColor;
    }

    public String getDesTitleImageUrl() {
        return this.desTitleImageUrl;
    }

    public String getDialogImageUrl() {
        return this.dialogImageUrl;
    }

    public String getFrameTitleImageUrl() {
        return this.frameTitleImageUrl;
    }

    public String getId() {
        return this.id;
    }

    public String getImageTitleImageUrl() {
        return this.imageTitleImageUrl;
    }

    public String getLeftIconUrl() {
        return this.leftIconUrl;
    }

    public String getPageTitle() {
        return this.pageTitle == null ? "" : this.pageTitle;
    }

    public String getPerEntrPromptCopywriting() {
        return this.perEntrPromptCopywriting;
    }

    public String getPermanentEntranceImage() {
        return this.permanentEntranceImage;
    }

    public String getRightIconUrl() {
        return this.rightIconUrl;
    }

    public String getSpecialTitleImageUrl() {
        return this.specialTitleImageUrl;
    }

    public String getVideoTitleImageUrl() {
        return this.videoTitleImageUrl;
    }

    /**
     * Only 1 means true; 0, 2 or a missing key (left at 0) all give false.
     */
    public boolean isRock() {
        return this.rock == 1;
    }

    /**
     * Same rule as isRock: the flag is on only when the value is exactly 1.
     */
    public boolean isShowPermanentEntrance() {
        return this.showPermanentEntrance == 1;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * One of only three setters, so id can be changed after parsing while most fields cannot.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setSpecialTitleImageUrl(String specialTitleImageUrl) {
        this.specialTitleImageUrl = specialTitleImageUrl;
    }
}
