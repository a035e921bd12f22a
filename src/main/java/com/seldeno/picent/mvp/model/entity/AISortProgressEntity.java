/*
 * Holds the done and to-do counts and the enable and onlyWifi flags of a sort job.
 */
package com.seldeno.picent.mvp.model.entity;

public class AISortProgressEntity {
    private int doneCount;
    private boolean enable;
    private boolean onlyWifi;
    private int todoCount;

    public int getDoneCount() {
        return this.doneCount;
    }

    public int getTodoCount() {
        return this.todoCount;
    }

    /**
     * True only when the counts are equal, so 0 of 0 counts as done, while 5 done of 3 to do gives
     * false.
     */
    public boolean isDone() {
        return this.doneCount == this.todoCount;
    }

    public boolean isEnable() {
        return this.enable;
    }

    public boolean isOnlyWifi() {
        return this.onlyWifi;
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
    }

    public void setTodoCount(int todoCount) {
        this.todoCount = todoCount;
    }
}
