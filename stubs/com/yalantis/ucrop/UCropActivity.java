// Stand-in for uCrop 2.2.x (com.yalantis.ucrop.UCropActivity): shows the source picture under a crop
// frame of the requested aspect ratio; the picture can be dragged and pinch-zoomed (at least covering
// the frame). "Done" crops it, scales it down to the maximum result size and writes it to the output
// Uri (PNG for a .png name, else JPEG) with RESULT_OK; "Cancel" or back gives RESULT_CANCELED.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    private CropView cropView;
    private Uri outputUri;
    private int maxWidth;
    private int maxHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri inputUri = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        outputUri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        maxWidth = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        maxHeight = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);

        Bitmap bitmap = null;
        if (inputUri != null) {
            try (InputStream in = getContentResolver().openInputStream(inputUri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                bitmap = null;
            }
        }
        // A missing picture or output Uri gives RESULT_CANCELED in this stub, unlike uCrop, which
        // sets UCrop.RESULT_ERROR with the cause under UCrop.EXTRA_ERROR.
        if (bitmap == null || outputUri == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // The free-style crop, allowed-gestures and hide-bottom-controls extras are never read in
        // this stub, so the frame stays fixed, unlike uCrop, which honours them and lets a
        // free-style frame be resized by dragging.
        cropView = new CropView(this, bitmap, ratioX > 0 && ratioY > 0 ? ratioX / ratioY : 0);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.addView(cropView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndSave();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    private void cropAndSave() {
        try {
            Bitmap cropped = cropView.crop();
            if (maxWidth > 0 && maxHeight > 0 && (cropped.getWidth() > maxWidth || cropped.getHeight() > maxHeight)) {
                float scale = Math.min((float) maxWidth / cropped.getWidth(), (float) maxHeight / cropped.getHeight());
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                        Math.max(1, Math.round(cropped.getHeight() * scale)), true);
            }
            String path = outputUri.getPath();
            // The format comes from the file name in this stub, unlike uCrop, which uses the
            // compression format from its options, JPEG when none is set.
            Bitmap.CompressFormat format = path != null && path.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            try (OutputStream out = getContentResolver().openOutputStream(outputUri)) {
                cropped.compress(format, 90, out);
            }
            // Only the output Uri goes into the result in this stub, unlike uCrop, which also adds
            // the crop aspect ratio, the result width and height and the offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, outputUri));
        } catch (Exception e) {
            // A failed crop or write gives RESULT_CANCELED in this stub, unlike uCrop, which
            // reports UCrop.RESULT_ERROR with the exception under UCrop.EXTRA_ERROR.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** The picture under a fixed crop frame; drag and pinch move the picture. */
    static final class CropView extends View {
        private final Bitmap bitmap;
        private final float aspect;
        private final Matrix matrix = new Matrix();
        private final RectF frame = new RectF();
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint shade = new Paint();
        private final ScaleGestureDetector scaleDetector;
        private float lastX;
        private float lastY;

        CropView(Context context, Bitmap bitmap, float aspect) {
            super(context);
            this.bitmap = bitmap;
            this.aspect = aspect > 0 ? aspect : (float) bitmap.getWidth() / bitmap.getHeight();
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setColor(Color.WHITE);
            framePaint.setStrokeWidth(3);
            shade.setColor(0x99000000);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    keepFrameCovered();
                    invalidate();
                    return true;
                }
            });
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            float fw = w * 0.9f;
            float fh = fw / aspect;
            if (fh > h * 0.8f) {
                fh = h * 0.8f;
                fw = fh * aspect;
            }
            frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
            float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
            matrix.reset();
            matrix.postScale(scale, scale);
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        }

        private void keepFrameCovered() {
            RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(shown);
            if (shown.width() < frame.width() || shown.height() < frame.height()) {
                float f = Math.max(frame.width() / shown.width(), frame.height() / shown.height());
                matrix.postScale(f, f, frame.centerX(), frame.centerY());
                shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                matrix.mapRect(shown);
            }
            float dx = 0;
            float dy = 0;
            if (shown.left > frame.left) dx = frame.left - shown.left;
            if (shown.right < frame.right) dx = frame.right - shown.right;
            if (shown.top > frame.top) dy = frame.top - shown.top;
            if (shown.bottom < frame.bottom) dy = frame.bottom - shown.bottom;
            matrix.postTranslate(dx, dy);
        }

        Bitmap crop() {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            RectF src = new RectF(frame);
            inverse.mapRect(src);
            int left = Math.max(0, Math.round(src.left));
            int top = Math.max(0, Math.round(src.top));
            int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(src.width())));
            int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(src.height())));
            return Bitmap.createBitmap(bitmap, left, top, width, height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, matrix, paint);
            canvas.drawRect(0, 0, getWidth(), frame.top, shade);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
            canvas.drawRect(frame, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only drag and pinch-zoom move the picture in this stub, unlike uCrop, whose crop
            // view can also rotate it with a two-finger twist.
            scaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                        matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        keepFrameCovered();
                        invalidate();
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
