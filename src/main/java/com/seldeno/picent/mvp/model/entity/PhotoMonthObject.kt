package com.seldeno.picent.mvp.model.entity

/**
 *
 * 描述：按月展示的照片信息类
 *
 */
data class PhotoMonthObject(
    var photoEntityList: MutableList<PhotoEntity>, //照片列表

    var monthHeaderEntityList: MutableList<HeaderEntity>, //月的分组头列表
    var monthMultiList: MutableList<IMultiItemEntity>, //多类型数据（头、图片列表）
    var monthHeaderPhotoMap: MutableMap<HeaderEntity, List<PhotoEntity>>, //月份-照片map
    var monthHeaderStrings: MutableList<String>,                          //月头字符类型列表
    var monthDateStrings: MutableList<String>,                            //月日期列表
    var listPhotoEntityListByMonth: MutableList<List<PhotoEntity>>  //"月，照片列表"格式的列表分组 : [[month1 photos], [month2 photos]]
)
