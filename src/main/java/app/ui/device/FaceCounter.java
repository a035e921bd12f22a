/*
 * Counts the faces in an image file. It decodes a sampled bitmap, copies its pixels at four bytes
 * each, opens a detector handle, detects, destroys the handle and returns the face count, or 0
 * when detection returns null.
 */
package app.ui.device;

import android.content.Context;
import android.graphics.Bitmap;

import com.seldeno.picent.app.album.persion.PersonScanManager;
import com.syronix.awfacebeauty.util.ModelPathProvider;
import com.syronix.facesdk.AwFaceDetectApi;
import com.syronix.facesdk.FaceInfo;

import java.nio.ByteBuffer;

//快捷获取照片中的人脸个数
public class FaceCounter {
    public static int countFaces(Context context, String photoPath){
        Bitmap mBitmap = PersonScanManager.getInstance().decodeSampled(photoPath);
        // A file that cannot be decoded ends in an exception rather than a count of 0.
        if (mBitmap == null) throw new NullPointerException("bitmap = null");
        if (mBitmap.isRecycled()) throw new IllegalArgumentException("bitmap is recycled");
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int lineByte = width * 4;
        int len = lineByte * height;
        final byte[] bytes = new byte[len];
        final ByteBuffer buffer = ByteBuffer.wrap(bytes);
        mBitmap.copyPixelsToBuffer(buffer);
        // A handle is created and destroyed on each call, so no detector state carries over
        // between calls.
        int handle = AwFaceDetectApi.init(ModelPathProvider.getModelPath(context), 9, 5, ModelPathProvider.getModelPath(context));
        FaceInfo[] faceInfos = AwFaceDetectApi.detectPicData(handle, bytes, width, height, 8, 0, 1, false);
        AwFaceDetectApi.destroy(handle);
        return faceInfos == null ? 0 : faceInfos.length;
    }
}
