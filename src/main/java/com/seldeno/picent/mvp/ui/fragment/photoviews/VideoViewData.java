/*
 * Callback that receives a VideoData naming which visible video plays.
 */
package com.seldeno.picent.mvp.ui.fragment.photoviews;

/**
 * 照片墙中播放视频的数据回调: 可见区域里可播放的视频和起始序号
 */
public interface VideoViewData {

    void onVideoData(VideoData data);
}
