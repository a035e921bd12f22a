package com.seldeno.picent.app.support;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * List helpers for the multi-type adapters.
 */
public class ListHelper {

    /**
     * The same list, typed as the adapter's item list: the caller keeps adding to it and notifying
     * the adapter, so no copy is made.
     */
    @SuppressWarnings("unchecked")
    public static <T extends MultiItemEntity> List<T> toItemList(List<?> list) {
        return (List<T>) list;
    }
}
