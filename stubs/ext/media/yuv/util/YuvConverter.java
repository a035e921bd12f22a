package ext.media.yuv.util;

/**
 * Stand-in for the LanSong SDK's YUV helper (imported by LSOCameraLiveLandScapeRunnable as
 * ext.media.yuv.util.YuvConverter): a plain stand-in; it leaves the output buffers as they are.
 */
public class YuvConverter {
}
