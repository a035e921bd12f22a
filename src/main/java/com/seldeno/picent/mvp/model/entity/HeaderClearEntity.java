/*
 * A date header that also carries a group index, fixed at construction with no setter.
 */
package com.seldeno.picent.mvp.model.entity;

import java.util.Objects;

/**
 * 描述：相似照片清理列表的分组头。同一天可有多组相似照片，group 为组的序号，equals/hashCode 同时比较日期文字与组序号
 */
public class HeaderClearEntity extends HeaderEntity {
    private static final long serialVersionUID = 1L;

    private int group;

    public HeaderClearEntity(String header, long timestamp, int group) {
        super(header, timestamp);
        this.group = group;
    }

    public int getGroup() {
        return group;
    }

    @Override
    public boolean equals(Object o) {
        // super.equals returns true only for the same object or the same runtime class, so the
        // cast below cannot fail. Example: header 'today' with group 1 and 'today' with group 2
        // are unequal here.
        if (!super.equals(o)) return false;
        return group == ((HeaderClearEntity) o).group;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getHeader(), group);
    }
}
