package com.seldeno.picent.mvp.model.entity

/**
 *
 * 描述：按日、按月展示的照片信息类
 *
 */
data class PhotoObject(
    //All photos
    var photoEntityList: MutableList<PhotoEntity>, //照片列表

    //By day
    var dayHeaderEntityList: MutableList<HeaderEntity>, //日的分组头列表
    var dayMultiList: MutableList<IMultiItemEntity>,    //多类型数据（头、图片列表）
    var dayHeaderPhotoMap: MutableMap<HeaderEntity, List<PhotoEntity>>, //日期-照片map
    var dayHeaderStrings: MutableList<String>,                          //日头字符类型列表
    var dayDateStrings: MutableList<String>,                             //日期列表

    //By month
    var monthHeaderEntityList: MutableList<HeaderEntity>, //月的分组头列表
    var monthMultiList: MutableList<IMultiItemEntity>, //多类型数据（头、图片列表）
    var monthHeaderPhotoMap: MutableMap<HeaderEntity, List<PhotoEntity>>, //月份-照片map
    var monthHeaderStrings: MutableList<String>,                          //月头字符类型列表
    var monthDateStrings: MutableList<String>,                            //月日期列表
    var listPhotoEntityListByMonth: MutableList<List<PhotoEntity>>  //"月，照片列表"格式的列表分组 : [[month1 photos], [month2 photos]]
)
