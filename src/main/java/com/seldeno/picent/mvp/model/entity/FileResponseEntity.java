/*
 * Holds one file record with an image URL, display order, remark and share id, but only the id can
 * be read through a getter.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

public class FileResponseEntity implements Serializable
{
    private static final long serialVersionUID = -1650442120872552974L;
    private int id;
    private String displayOrder;
    private String imgUrl;
    private String remark;
    private String shareId;

    public int getId()
    {
        return id;
    }
}
