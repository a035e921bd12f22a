/*
 * Holds one year's month headers and, for each header, that month's photos.
 */
package com.seldeno.picent.mvp.model.entity

data class PhotoYearObject(

    //相同年份的月份表头
    var monthHeaderEntityList: List<HeaderEntity>,

    //相同年份中月份图片
    var monthHeaderPhotoMap: Map<HeaderEntity, List<PhotoEntity>>
)
