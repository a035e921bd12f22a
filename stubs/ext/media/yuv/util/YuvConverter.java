package ext.media.yuv.util;

/**
 * Stand-in for the LanSong SDK's YUV helper (imported by LSOCameraLiveLandScapeRunnable as
 * ext.media.yuv.util.YuvConverter): a plain stand-in; it leaves the output buffers as they are.
 */
public class YuvConverter {

    public static void rgbaToNv21(byte[] p0, int p1, int p2, int p3, byte[] p4, byte[] p5) {
    }

    public static void rgbaToNv12(byte[] p0, int p1, int p2, int p3, byte[] p4, byte[] p5) {
    }

    public static void nv12ToI420(byte[] p0, int p1, byte[] p2, int p3, int p4, int p5) {
    }
}
