package com.seldeno.picent.app.utils;

import static org.junit.Assert.assertEquals;

import com.seldeno.picent.mvp.ui.activity.SelectMultiPhotoForPuzzleActivity;
import com.seldeno.picent.mvp.ui.activity.SelectMultiPhotoForVideoActivity;
import com.seldeno.picent.mvp.ui.activity.SelectPhotoForChangeFaceActivity;
import com.seldeno.picent.mvp.ui.activity.SelectPhotoForCutoutActivity;
import com.seldeno.picent.mvp.ui.activity.SelectPhotoForEffectCameraActivity;
import com.seldeno.picent.mvp.ui.activity.SelectPhotoForFilterActivity;
import com.seldeno.picent.mvp.ui.activity.SelectPhotoForFrameActivity;
import com.seldeno.picent.mvp.ui.activity.SelectPhotoForStickerActivity;
import com.seldeno.picent.mvp.ui.activity.SelectPhotoForVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each photo picker reports its page (analytics "function") as the function it picks for: SelectPhotoActivity's
 * getPageTag reads AlbumUtils.getFunctionName with the picker's own source type.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerFunctionNameTest {

    @Test
    public void eachPickerIsNamedForItsFunction() {
        assertEquals("做视频", new SelectPhotoForVideoActivity().getPageTag());
        assertEquals("做视频", new SelectMultiPhotoForVideoActivity().getPageTag());
        assertEquals("换背景", new SelectPhotoForCutoutActivity().getPageTag());
        assertEquals("拼图", new SelectMultiPhotoForPuzzleActivity().getPageTag());
        assertEquals("变美", new SelectPhotoForFilterActivity().getPageTag());
        assertEquals("加相框", new SelectPhotoForFrameActivity().getPageTag());
        assertEquals("特效", new SelectPhotoForEffectCameraActivity().getPageTag());
        assertEquals("换发型", new SelectPhotoForStickerActivity().getPageTag());
        assertEquals("换装", new SelectPhotoForChangeFaceActivity().getPageTag());
    }
}
