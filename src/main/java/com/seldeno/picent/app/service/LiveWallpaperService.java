/*
 * Each engine redraws when it becomes visible and when the surface changes. The bitmap is read
 * from LiveWallpaperView's static model at draw time, so a new choice appears at the next redraw.
 */
package com.seldeno.picent.app.service;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.seldeno.picent.mvp.model.entity.WallpaperModel;
import com.seldeno.picent.mvp.ui.widget.LiveWallpaperView;

/**
 * The app's live wallpaper: draws the image chosen last (LiveWallpaperView's model), scaled to
 * fill the screen, whenever the wallpaper becomes visible.
 */
public class LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    private class WallpaperEngine extends Engine {

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                draw(getSurfaceHolder());
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Redrawing after a size change fills the new surface size.
            draw(holder);
        }

        private void draw(SurfaceHolder holder) {
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                // The lock gives null when the surface is not ready, and the frame is then
                // skipped.
                if (canvas == null) {
                    return;
                }
                // Black is painted first, so the screen is plain black when there is no model or
                // bitmap.
                canvas.drawColor(Color.BLACK);
                WallpaperModel model = LiveWallpaperView.getWallpaperModel();
                Bitmap bitmap = model == null ? null : model.getDrawBitmap();
                // Drawing a recycled bitmap would throw, so it is skipped.
                if (bitmap != null && !bitmap.isRecycled()) {
                    // A null source rect and a full-canvas target stretch the whole bitmap without
                    // keeping its aspect ratio: 1000x1000 on 1080x2340 is drawn stretched tall.
                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                }
            } finally {
                // Posting in finally, and only after a successful lock, releases the surface even
                // when drawing throws.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
