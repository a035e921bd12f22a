package com.seldeno.lansongvideoedit.timeview;

import android.content.Context;
import android.graphics.Bitmap;

import com.seldeno.lansongvideoedit.bean.Constant;
import com.seldeno.lansongvideoedit.util.MeasureUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The clips' thumbnail strips on the timeline, side by side after a blank of spaceX (half the
 * screen, so time 0 can sit under the centre line). It lays the strips out, keeps which one is
 * checked, their transitions and key frames, trims a strip's ends while its clip is cut, and
 * tells its listeners; ThumbnailsView draws it.
 */
public class ThumbnailsManager {

    public interface OnCheckedThumbnailStripListener {
        void onChecked(int i);

        void onCancelChecked(int i);
    }

    public interface OnLimitChangeListener {
        void onLeftChange(int type, float x, float time);

        void onRightChange(int type, float x, float time);

        void onTotalWidthChange(int totalWidth, boolean isException);

        void onLeftChangeEnd(int type, float x, boolean isException);

        void onRightChangeEnd(int type, float x, boolean isException);

        void onPrepare(int totalTime);
    }

    public interface OnResetDistanceListener {
        void onRest(float leftEdge, float rightEdge);
    }

    public interface OnTransitionDurationChangeListener {
        void onTransitionChange(int position, long usTime);
    }

    public interface OnTransitionIconClickListener {
        void onTransitionClick(int videoPosition);
    }

    private final List<ThumbnailStrip> thumbnailStrips = new ArrayList<>();
    private ThumbnailsView thumbnailsView;
    private int spaceX;
    private int totalHeight;
    private int checkedIndex = -1;
    private float clipLeftX;
    private float clipRightX;
    private int clipIndex = -1;
    private OnCheckedThumbnailStripListener onCheckedThumbnailStripListener;
    private OnLimitChangeListener onLimitChangeListener;
    private OnResetDistanceListener onResetDistanceListener;
    private OnTransitionDurationChangeListener onTransitionDurationChangeListener;
    private OnTransitionIconClickListener onTransitionIconClickListener;

    public ThumbnailsManager() {
    }

    public ThumbnailsManager(Context p0, ThumbnailsView p1) {
        this.thumbnailsView = p1;
        this.spaceX = MeasureUtil.getScreenWidth(p0) / 2;
        this.totalHeight = MeasureUtil.dip2px(p0, 50);
    }

    private void refresh() {
        if (thumbnailsView != null) {
            thumbnailsView.requestLayout();
            thumbnailsView.postInvalidate();
        }
    }

    /** Places the strips one after another and tells the listeners the new width and edges. */
    private void layout(boolean changeOffsetDistance) {
        float x = spaceX;
        for (ThumbnailStrip strip : thumbnailStrips) {
            strip.getThumbnailDstRectF().set(x, 0, x + strip.width, strip.height > 0 ? strip.height : totalHeight);
            x += strip.width;
        }
        if (onLimitChangeListener != null) onLimitChangeListener.onTotalWidthChange(getTotalWidth(), changeOffsetDistance);
        if (onResetDistanceListener != null) onResetDistanceListener.onRest(0, x - spaceX);
        refresh();
    }

    public void cancelCheck() {
        int old = checkedIndex;
        checkedIndex = -1;
        if (old >= 0 && onCheckedThumbnailStripListener != null) onCheckedThumbnailStripListener.onCancelChecked(old);
        refresh();
    }

    public List<ThumbnailStrip> getThumbnailStrips() {
        return thumbnailStrips;
    }

    /** The timeline x where the strip of the clip starts. */
    public int getScrollDistanceByIndex(int p0) {
        if (p0 < 0 || p0 >= thumbnailStrips.size()) return spaceX;
        return (int) thumbnailStrips.get(p0).getThumbnailDstRectF().left;
    }

    public int getTotalWidth() {
        int width = 2 * spaceX;
        for (ThumbnailStrip strip : thumbnailStrips) width += strip.width;
        return width;
    }

    public void setOnCheckedThumbnailStripListener(ThumbnailsManager.OnCheckedThumbnailStripListener p0) {
        onCheckedThumbnailStripListener = p0;
    }

    public void setTransitionStatus(int p0, long p1) {
        if (p0 < 0 || p0 >= thumbnailStrips.size()) return;
        ThumbnailStrip strip = thumbnailStrips.get(p0);
        strip.hasTransition = true;
        strip.transitionDurationUs = p1;
        if (onTransitionDurationChangeListener != null) onTransitionDurationChangeListener.onTransitionChange(p0, p1);
        refresh();
    }

    public void removeTransitionStatus(int p0) {
        if (p0 < 0 || p0 >= thumbnailStrips.size()) return;
        thumbnailStrips.get(p0).hasTransition = false;
        thumbnailStrips.get(p0).transitionDurationUs = 0;
        refresh();
    }

    public void setOnTransitionIconClickListener(ThumbnailsManager.OnTransitionIconClickListener p0) {
        onTransitionIconClickListener = p0;
    }

    public void setOnTransitionDurationChangeListener(ThumbnailsManager.OnTransitionDurationChangeListener p0) {
        onTransitionDurationChangeListener = p0;
    }

    public void setOnLimitChangeListener(ThumbnailsManager.OnLimitChangeListener p0) {
        onLimitChangeListener = p0;
    }

    public void setOnResetDistanceListener(ThumbnailsManager.OnResetDistanceListener p0) {
        onResetDistanceListener = p0;
    }

    public ThumbnailStrip getThumbnailStripByIndex(int p0) {
        return p0 < 0 || p0 >= thumbnailStrips.size() ? null : thumbnailStrips.get(p0);
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    public void checkThumbnailsStrip(int p0) {
        if (p0 < 0 || p0 >= thumbnailStrips.size()) return;
        checkedIndex = p0;
        if (onCheckedThumbnailStripListener != null) onCheckedThumbnailStripListener.onChecked(p0);
        refresh();
    }

    /** Marks a key frame x pixels into the clip's strip. */
    public void addKeyFrame(int p0, float p1) {
        ThumbnailStrip strip = getThumbnailStripByIndex(p0);
        if (strip == null) strip = getThumbnailStripByIndex(checkedIndex);
        if (strip == null) return;
        strip.keyFrames.add(p1);
        Collections.sort(strip.keyFrames);
        refresh();
    }

    /** Removes the key frame (by its order) from the checked strip. */
    public void deleteKeyFrame(int p0) {
        ThumbnailStrip strip = getThumbnailStripByIndex(checkedIndex);
        if (strip == null || p0 < 0 || p0 >= strip.keyFrames.size()) return;
        strip.keyFrames.remove(p0);
        strip.inKeyFrameIndex = -1;
        refresh();
    }

    public void deleteAllKeyFrame() {
        for (ThumbnailStrip strip : thumbnailStrips) {
            strip.keyFrames.clear();
            strip.inKeyFrameIndex = -1;
        }
        refresh();
    }

    /** The clip plays backwards now: its pictures go in the other order. */
    public void reverseThumbnails(int p0) {
        ThumbnailStrip strip = getThumbnailStripByIndex(p0);
        if (strip == null) return;
        Collections.reverse(strip.getThumbnail());
        refresh();
    }

    /** The clip's start was cut by p0 pixels of timeline (negative: extended). */
    public void clipLeft(float p0, int p1) {
        clipIndex = p1;
        clipLeftX = p0;
        if (onLimitChangeListener != null) onLimitChangeListener.onLeftChange(p1, p0, p0 / Constant.PERBITMAP_SIZE);
    }

    /** Applies the left cut to the strip; the listener re-cuts the clip when asked. */
    public void stopClipLeft(boolean p0) {
        ThumbnailStrip strip = getThumbnailStripByIndex(clipIndex);
        if (strip == null) return;
        strip.width = Math.max(1, (int) (strip.width - clipLeftX));
        float cut = clipLeftX;
        clipLeftX = 0;
        layout(false);
        if (onLimitChangeListener != null) onLimitChangeListener.onLeftChangeEnd(clipIndex, cut, p0);
    }

    /** The clip's end was moved by p0 pixels of timeline (negative: cut). */
    public void clipRight(float p0, int p1) {
        clipIndex = p1;
        clipRightX = p0;
        if (onLimitChangeListener != null) onLimitChangeListener.onRightChange(p1, p0, p0 / Constant.PERBITMAP_SIZE);
    }

    public void stopClipRight(boolean p0) {
        ThumbnailStrip strip = getThumbnailStripByIndex(clipIndex);
        if (strip == null) return;
        strip.width = Math.max(1, (int) (strip.width + clipRightX));
        float cut = clipRightX;
        clipRightX = 0;
        layout(false);
        if (onLimitChangeListener != null) onLimitChangeListener.onRightChangeEnd(clipIndex, cut, p0);
    }

    /** Marks the strip's pictures complete; true once every strip has all its pictures. */
    public boolean loadOverThumbnailsBitmap(int p0) {
        ThumbnailStrip strip = getThumbnailStripByIndex(p0);
        if (strip != null) strip.loadOver = true;
        for (ThumbnailStrip s : thumbnailStrips) {
            if (!s.loadOver) return false;
        }
        refresh();
        return true;
    }

    public void addBitmapToThumbnailStrip(Bitmap p0, int p1) {
        ThumbnailStrip strip = getThumbnailStripByIndex(p1);
        if (strip == null || p0 == null) return;
        strip.getThumbnail().add(p0);
        refresh();
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    /** Puts an empty strip of the given size in place of the clip's strip. */
    public void replaceThumbnailStrip(int p0, int p1, int p2) {
        if (p0 < 0 || p0 >= thumbnailStrips.size()) return;
        ThumbnailStrip old = thumbnailStrips.get(p0);
        ThumbnailStrip strip = new ThumbnailStrip(p1, p2);
        strip.hasTransition = old.hasTransition;
        strip.transitionDurationUs = old.transitionDurationUs;
        thumbnailStrips.set(p0, strip);
        layout(false);
    }

    public void deleteThumbnailStrip(int p0) {
        if (p0 < 0 || p0 >= thumbnailStrips.size()) return;
        thumbnailStrips.remove(p0);
        if (checkedIndex == p0) {
            cancelCheck();
        } else if (checkedIndex > p0) {
            checkedIndex--;
        }
        layout(thumbnailStrips.isEmpty());
    }

    /** Highlights key frame p1 of clip p0 (-1: none). */
    public void setInKeyFrameStatus(int p0, int p1) {
        ThumbnailStrip strip = getThumbnailStripByIndex(p0);
        if (strip == null) return;
        strip.inKeyFrameIndex = p1;
        refresh();
    }

    public void setSpaceX(int p0) {
        spaceX = p0;
        layout(false);
    }

    /** Adds an empty strip of the given width for the clip at the index (appended past the end). */
    public void prepareAddThumbnailStrip(int p0, int p1) {
        ThumbnailStrip strip = new ThumbnailStrip(p0, totalHeight);
        if (p1 >= 0 && p1 < thumbnailStrips.size()) {
            thumbnailStrips.add(p1, strip);
        } else {
            thumbnailStrips.add(strip);
        }
        if (onLimitChangeListener != null) onLimitChangeListener.onPrepare(p1);
        layout(false);
    }

    /** Shows the same strips as another manager (the cover screen shows the editor's). */
    public void setThumbnailStrips(List<ThumbnailStrip> p0) {
        if (p0 == thumbnailStrips) return;
        thumbnailStrips.clear();
        if (p0 != null) {
            // copies with the same pictures, so laying them out here leaves the other manager's places alone
            for (ThumbnailStrip strip : p0) {
                ThumbnailStrip copy = new ThumbnailStrip(strip.width, strip.height);
                copy.getThumbnail().addAll(strip.getThumbnail());
                copy.loadOver = strip.loadOver;
                copy.hasTransition = strip.hasTransition;
                thumbnailStrips.add(copy);
            }
        }
        layout(false);
    }

    int getSpaceX() {
        return spaceX;
    }

    /** A tap at (x, y) of the timeline: the transition icon after a strip, else the strip itself. */
    void onTap(float x, float y, boolean checkEnable, boolean showTransitionIcon) {
        for (int i = 0; i < thumbnailStrips.size(); i++) {
            android.graphics.RectF r = thumbnailStrips.get(i).getThumbnailDstRectF();
            if (showTransitionIcon && i < thumbnailStrips.size() - 1 && Math.abs(x - r.right) <= r.height() / 3) {
                if (onTransitionIconClickListener != null) onTransitionIconClickListener.onTransitionClick(i);
                return;
            }
            if (checkEnable && x >= r.left && x < r.right) {
                if (checkedIndex == i) {
                    cancelCheck();
                } else {
                    checkThumbnailsStrip(i);
                }
                return;
            }
        }
    }
}
