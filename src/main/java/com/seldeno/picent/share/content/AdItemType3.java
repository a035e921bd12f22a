/*
 * Type-3 item that takes all four values from its constructor and returns them unchanged, with no
 * AdItemHelper defaults; getType reports 3.
 */
package com.seldeno.picent.share.content;

public class AdItemType3 implements AdItem {

    private String  content;

    private String  title;

    private String  description;

    private int     count;

    /**
     * Arguments are stored as given, so null strings or a negative count pass through unchecked.
     */
    public AdItemType3(String content, String title, String description, int count) {
        this.content = content;
        this.title = title;
        this.description = description;
        this.count = count;
    }

    @Override
    public String getContent() {
        return this.content;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getType() {
        return 3;
    }

}
