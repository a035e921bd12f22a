// Stand-in for Android-Image-Cropper 2.x (com.theartofdev.edmodo.cropper.CropImageView): shows a
// bitmap (rotated / flipped as asked) with a crop window that can be moved and resized by touch, free
// or at a fixed aspect ratio, and crops the bitmap to it (the result goes to the
// OnCropImageCompleteListener as a CropResult).
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the bitmap, shade and border itself as one View. The library's CropImageView is a
 * FrameLayout holding an ImageView and a separate crop overlay, and offers zoom, guidelines,
 * corner handles and a result that carries the crop rectangle, points and rotation; this stub has
 * none of these.
 */
public class CropImageView extends View {

    public static class CropResult {
        private final Bitmap bitmap;
        private final Exception error;

        CropResult(Bitmap bitmap, Exception error) {
            this.bitmap = bitmap;
            this.error = error;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Exception getError() {
            return error;
        }
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public interface OnSetCropWindowChangeListener {
        void onCropWindowChanged();
    }

    private Bitmap source;
    private int rotation;
    private boolean flipH;
    private boolean flipV;
    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;
    private final Matrix imageMatrix = new Matrix();
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private OnCropImageCompleteListener completeListener;
    private OnSetCropWindowChangeListener windowChangeListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final float touchRadius;
    private int dragEdges;
    private float lastX;
    private float lastY;

    private static final int LEFT = 1;
    private static final int TOP = 2;
    private static final int RIGHT = 4;
    private static final int BOTTOM = 8;
    private static final int MOVE = 16;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchRadius = 24 * context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x99000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        rotation = 0;
        flipH = false;
        flipV = false;
        updateImageMatrix(true);
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        completeListener = listener;
    }

    public void setOnCropWindowChangedListener(OnSetCropWindowChangeListener listener) {
        windowChangeListener = listener;
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        if (fixed) {
            applyAspectRatio();
        }
        invalidate();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        aspectX = aspectRatioX;
        aspectY = aspectRatioY;
        fixedAspectRatio = true;
        applyAspectRatio();
        invalidate();
    }

    public void flipImageHorizontally() {
        flipH = !flipH;
        updateImageMatrix(true);
    }

    public void flipImageVertically() {
        flipV = !flipV;
        updateImageMatrix(true);
    }

    public void rotateImage(int degrees) {
        rotation = ((rotation + degrees) % 360 + 360) % 360;
        // The crop window is reset to the whole image here, while the library's rotateImage turns
        // the existing window along with the image.
        updateImageMatrix(true);
    }

    /** Resets rotation, flips and the crop window to the whole image. */
    public void resetCropRect() {
        rotation = 0;
        flipH = false;
        flipV = false;
        fixedAspectRatio = false;
        aspectX = 1;
        aspectY = 1;
        updateImageMatrix(true);
    }

    /** Crops on a worker thread and hands the result to the OnCropImageCompleteListener. */
    public void getCroppedImageAsync() {
        // With no image the listener still gets a result here, with a null bitmap and an
        // IllegalStateException, whereas the library does nothing without an image. Each call also
        // starts its own thread and never cancels an earlier crop, while the library cancels a
        // running crop task before it starts another.
        final Bitmap bitmap = source;
        final Matrix transform = transformMatrix();
        final RectF crop = cropInTransformedImage();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap result = null;
                Exception error = null;
                try {
                    if (bitmap == null) {
                        throw new IllegalStateException("No image set");
                    }
                    Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), transform, true);
                    int left = Math.max(0, Math.round(crop.left));
                    int top = Math.max(0, Math.round(crop.top));
                    int width = Math.min(transformed.getWidth() - left, Math.round(crop.width()));
                    int height = Math.min(transformed.getHeight() - top, Math.round(crop.height()));
                    result = Bitmap.createBitmap(transformed, left, top, Math.max(1, width), Math.max(1, height));
                } catch (Exception | OutOfMemoryError e) {
                    error = e instanceof Exception ? (Exception) e : new RuntimeException(e);
                }
                final CropResult cropResult = new CropResult(result, error);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (completeListener != null) {
                            completeListener.onCropImageComplete(CropImageView.this, cropResult);
                        }
                    }
                });
            }
        }, "CropImageView").start();
    }

    /** Rotation and flips of the source bitmap, about its origin. */
    private Matrix transformMatrix() {
        Matrix m = new Matrix();
        if (source == null) {
            return m;
        }
        m.postScale(flipH ? -1 : 1, flipV ? -1 : 1, source.getWidth() / 2f, source.getHeight() / 2f);
        m.postRotate(rotation, source.getWidth() / 2f, source.getHeight() / 2f);
        return m;
    }

    /** The crop window in the pixels of the rotated/flipped bitmap. */
    private RectF cropInTransformedImage() {
        float scale = imageRect.width() / transformedWidth();
        return new RectF((cropRect.left - imageRect.left) / scale, (cropRect.top - imageRect.top) / scale,
                (cropRect.right - imageRect.left) / scale, (cropRect.bottom - imageRect.top) / scale);
    }

    private float transformedWidth() {
        return rotation % 180 == 0 ? source.getWidth() : source.getHeight();
    }

    private float transformedHeight() {
        return rotation % 180 == 0 ? source.getHeight() : source.getWidth();
    }

    private void updateImageMatrix(boolean resetCrop) {
        imageMatrix.reset();
        if (source == null || getWidth() == 0 || getHeight() == 0) {
            invalidate();
            return;
        }
        float tw = transformedWidth();
        float th = transformedHeight();
        float availW = getWidth() - getPaddingLeft() - getPaddingRight();
        float availH = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(availW / tw, availH / th);
        float left = getPaddingLeft() + (availW - tw * scale) / 2;
        float top = getPaddingTop() + (availH - th * scale) / 2;
        imageRect.set(left, top, left + tw * scale, top + th * scale);
        // rotate/flip about the bitmap centre, then place the centre of the result in imageRect
        imageMatrix.postTranslate(-source.getWidth() / 2f, -source.getHeight() / 2f);
        imageMatrix.postScale(flipH ? -1 : 1, flipV ? -1 : 1);
        imageMatrix.postRotate(rotation);
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(imageRect.centerX(), imageRect.centerY());
        if (resetCrop) {
            cropRect.set(imageRect);
            if (fixedAspectRatio) {
                applyAspectRatio();
            }
        }
        invalidate();
    }

    private void applyAspectRatio() {
        if (imageRect.isEmpty() || aspectX <= 0 || aspectY <= 0) {
            return;
        }
        float ratio = (float) aspectX / aspectY;
        float width = imageRect.width();
        float height = width / ratio;
        if (height > imageRect.height()) {
            height = imageRect.height();
            width = height * ratio;
        }
        cropRect.set(imageRect.centerX() - width / 2, imageRect.centerY() - height / 2,
                imageRect.centerX() + width / 2, imageRect.centerY() + height / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateImageMatrix(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source == null) {
            return;
        }
        canvas.drawBitmap(source, imageMatrix, bitmapPaint);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, shadePaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, shadePaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, shadePaint);
        canvas.drawRect(cropRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (source == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragEdges = 0;
                if (Math.abs(x - cropRect.left) < touchRadius) dragEdges |= LEFT;
                if (Math.abs(x - cropRect.right) < touchRadius) dragEdges |= RIGHT;
                if (Math.abs(y - cropRect.top) < touchRadius) dragEdges |= TOP;
                if (Math.abs(y - cropRect.bottom) < touchRadius) dragEdges |= BOTTOM;
                if (dragEdges == 0 && cropRect.contains(x, y)) dragEdges = MOVE;
                lastX = x;
                lastY = y;
                if (dragEdges != 0 && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragEdges != 0;
            case MotionEvent.ACTION_MOVE:
                moveWindow(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragEdges != 0 && windowChangeListener != null) {
                    windowChangeListener.onCropWindowChanged();
                }
                dragEdges = 0;
                return true;
            default:
                return true;
        }
    }

    private void moveWindow(float dx, float dy) {
        // Each dragged edge is clamped to stay at least 48 dp, two 24 dp touch radii, from the
        // opposite edge; the library's default minimum is 42 dp.
        float min = touchRadius * 2;
        if (dragEdges == MOVE) {
            dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
            dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
            return;
        }
        if ((dragEdges & LEFT) != 0) cropRect.left = Math.max(imageRect.left, Math.min(cropRect.right - min, cropRect.left + dx));
        if ((dragEdges & RIGHT) != 0) cropRect.right = Math.min(imageRect.right, Math.max(cropRect.left + min, cropRect.right + dx));
        if ((dragEdges & TOP) != 0) cropRect.top = Math.max(imageRect.top, Math.min(cropRect.bottom - min, cropRect.top + dy));
        if ((dragEdges & BOTTOM) != 0) cropRect.bottom = Math.min(imageRect.bottom, Math.max(cropRect.top + min, cropRect.bottom + dy));
        if (fixedAspectRatio && aspectX > 0 && aspectY > 0) {
            float ratio = (float) aspectX / aspectY;
            float height = cropRect.width() / ratio;
            if ((dragEdges & TOP) != 0) {
                cropRect.top = Math.max(imageRect.top, cropRect.bottom - height);
            } else {
                cropRect.bottom = Math.min(imageRect.bottom, cropRect.top + height);
            }
            float width = cropRect.height() * ratio;
            if ((dragEdges & LEFT) != 0) {
                cropRect.left = cropRect.right - width;
            } else {
                cropRect.right = cropRect.left + width;
            }
        }
    }
}
