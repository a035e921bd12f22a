/*
 * Pairs a numeric id with a title string, both mutable after construction.
 */
package com.example.wxclear.model;

public class CleanOption {
    private int id;
    private String title;

    public CleanOption(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(int id) {
        this.id = id;
    }
}
