/*
 * Serves both as a list row and as a map key. getItemType marks it as a header row, compareTo
 * orders rows newest first, and equals/hashCode key it by header text. getStamp and getTimestamp
 * both return the same timestamp field, and headerStatus is free text that equality ignores.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * 描述：照片列表的日期分组头。header 为分组的日期文字，equals/hashCode 只比较 header，
 * 因此用新建的 HeaderEntity 即可在分组 map 中找到同一天的分组。
 */
public class HeaderEntity implements IMultiItemEntity, IHeader, Serializable {
    private static final long serialVersionUID = 1L;

    private String header;          // 分组日期文字
    private long timestamp;         // 分组时间
    private String headerStatus;    // 全选 / 取消选择 / 清理

    public HeaderEntity() {
    }

    public HeaderEntity(String header, long timestamp) {
        this.header = header;
        this.timestamp = timestamp;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getHeaderStatus() {
        return headerStatus;
    }

    public void setHeaderStatus(String headerStatus) {
        this.headerStatus = headerStatus;
    }

    @Override
    public long getStamp() {
        return timestamp;
    }

    @Override
    public int getItemType() {
        return IMultiItemEntityKt.TYPE_HEADER;
    }

    @Override
    public int compareTo(IMultiItemEntity other) {
        // Subtracts this stamp from the other's, so a newer row sorts first: with this at 100 and
        // other at 200 the result is 1, placing this after other. Only the sign is returned, so
        // large differences never have to fit in an int.
        long result = other.getStamp() - getStamp();
        return result == 0L ? 0 : (result > 0 ? 1 : -1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof keeps a HeaderClearEntity from equalling a plain
        // HeaderEntity with the same text.
        if (o == null || getClass() != o.getClass()) return false;
        HeaderEntity that = (HeaderEntity) o;
        return Objects.equals(header, that.header);
    }

    @Override
    public int hashCode() {
        return Objects.hash(header);
    }
}
