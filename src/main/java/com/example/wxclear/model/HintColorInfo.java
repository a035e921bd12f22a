/*
 * An item id plus a used flag, mutated in place by HintColorManager and stored in preferences as
 * part of its list.
 */
package com.example.wxclear.model;

public class HintColorInfo {
    public HintColorInfo(int itemId) {
        ItemId = itemId;
    }

    public int ItemId;
    public boolean used;

    @Override
    public String toString() {
        return "MainHintColorInfo{" +
                "itemId=" + ItemId +
                ", isUsed=" + used +
                '}';
    }
}
