/*
 * Type-4 item that holds only its content string; the other fields use AdItemHelper, so count is 0
 * and description and title are empty. Its members match AdItemType2 apart from the type number.
 */
package com.seldeno.picent.share.content;

public class AdItemType4 implements AdItem {

    private String content;

    public AdItemType4(String content) {
        this.content = content;
    }

    @Override
    public String getContent() {
        return this.content;
    }

    @Override
    public int getCount() {
        return AdItemHelper.count(this);
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String getDescription() {
        return AdItemHelper.describe(this);
    }

    @Override
    public String getTitle() {
        return AdItemHelper.title(this);
    }

}
