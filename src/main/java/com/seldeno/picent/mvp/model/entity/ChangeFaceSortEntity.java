/*
 * Names one template category with an id, an update time and a today-updated flag, and guards name
 * against null.
 */
package com.seldeno.picent.mvp.model.entity;

public class ChangeFaceSortEntity extends BaseTemplateCategoryEntity {

    private static final long serialVersionUID = -8094794218342382286L;

    private int id;
    private String name;
    private long updateTime;
    private boolean todayUpdated;

    public int getId() {
        return id;
    }

    public String getName() {
        // Returns "" instead of null, so callers never get null for a category without a name.
        return name == null ? "" : name;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * A stored flag, not derived from updateTime.
     */
    public boolean isTodayUpdated() {
        return todayUpdated;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTodayUpdated(boolean todayUpdated) {
        this.todayUpdated = todayUpdated;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
