/*
 * Top-level expandable list row whose children are CleanDayGroup entries. It carries a title, a
 * path, a count, a type code and a checked flag. The adapter-facing item type and level are
 * constants that do not depend on the type field.
 */
package com.example.wxclear.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CleanSection extends AbstractExpandableItem<CleanDayGroup> implements MultiItemEntity {
    private String title;
    private int type;
    private int count;
    private boolean checked = false;

    private String path;

    public int getCount() {
        return count;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The constant 1 differs from CleanDayGroup's default of 11, so the adapter can tell sections
     * from day groups.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Level 0 marks this row as the outermost tier of the expandable list.
     */
    @Override
    public int getLevel() {
        return 0;
    }

}
