/*
 * Turns fractional cell polygons from a subclass into pixel areas and border lines for the puzzle
 * view. setOuterBounds stores the frame. layout() then clears earlier results, asks cells() for
 * the theme's polygons, scales each point into the frame and wraps the points in an area shrunk by
 * the current padding. It sorts each edge into the outer lines or, once per shared edge, the inner
 * lines. setPadding may come before or after layout(), since the value is stored and also pushed
 * to existing areas.
 */
package com.seldeno.picent.mvp.ui.widget.layout;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.xiaopo.flying.puzzle.Area;
import com.xiaopo.flying.puzzle.Line;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A collage layout whose cells are polygons given as fractions (0..1) of the outer bounds:
 * {x0, y0, x1, y1, …} clockwise. Rectangles make the straight layouts, slanted quadrilaterals the
 * slant ones. The border lines are the cell edges that are not on the outer frame.
 */
public abstract class PolygonPuzzleLayout implements PuzzleLayout {

    /**
     * Pixel frame that the fractions are scaled into; it is copied by setOuterBounds but read only
     * when layout() runs, so a bounds change needs another layout().
     */
    private final RectF outerBounds = new RectF();
    private final List<PolygonArea> areas = new ArrayList<>();
    /**
     * Inner edges between cells, each shared edge kept once; outerLines below holds edges lying on
     * the frame, duplicates included.
     */
    private final List<Line> lines = new ArrayList<>();
    private final List<Line> outerLines = new ArrayList<>();
    /**
     * Stored so that areas built by a later layout() get the same padding.
     */
    private float padding;
    protected final int theme;

    protected PolygonPuzzleLayout(int theme) {
        // Negative themes count as 0, which keeps theme % n in pick non-negative.
        this.theme = Math.max(0, theme);
    }

    /**
     * The cells of this layout for its theme, each a polygon in fractions of the bounds.
     */
    protected abstract float[][] cells();

    /**
     * Picks one of the given cell sets by the theme, wrapping round.
     */
    protected float[][] pick(float[][]... themes) {
        // Wraps round: with two sets, theme 5 gives 5 % 2 = 1, the second set. At least one set
        // must be passed, as a modulo by zero throws.
        return themes[theme % themes.length];
    }

    /** A rectangle cell from its left, top, right and bottom fractions. */
    protected static float[] rect(float l, float t, float r, float b) {
        // Corners run top-left, top-right, bottom-right, bottom-left, which is clockwise with y
        // growing downwards.
        return new float[]{l, t, r, t, r, b, l, b};
    }

    @Override
    public void setOuterBounds(RectF bounds) {
        outerBounds.set(bounds);
    }

    @Override
    public void layout() {
        // Earlier output is cleared first, so repeated calls do not stack duplicate areas or
        // lines.
        reset();
        float w = outerBounds.width();
        float h = outerBounds.height();
        for (float[] cell : cells()) {
            PointF[] points = new PointF[cell.length / 2];
            for (int i = 0; i < points.length; i++) {
                // Example: in bounds (0, 0, 1000, 800) the fraction pair (0.5, 1) becomes the
                // point (500, 800).
                points[i] = new PointF(outerBounds.left + cell[i * 2] * w, outerBounds.top + cell[i * 2 + 1] * h);
            }
            PolygonArea area = new PolygonArea(points);
            area.setPadding(padding);
            areas.add(area);
            for (int i = 0; i < points.length; i++) {
                PointF a = points[i];
                // The modulo joins the last point back to the first, closing the polygon.
                PointF b = points[(i + 1) % points.length];
                SimpleLine line = new SimpleLine(a, b);
                // Example: rect(0, 0, 0.5, 1) in a 1000×800 frame has its top, bottom and left
                // edges on the frame; only the right edge at x = 500 becomes an inner line.
                if (onOuterFrame(a, b)) {
                    outerLines.add(line);
                } else if (!containsLine(line)) {
                    lines.add(line);
                }
            }
        }
    }

    private boolean onOuterFrame(PointF a, PointF b) {
        // Half-pixel tolerance absorbs float rounding from the scaling; an edge is outer when both
        // of its ends lie on the same side of the frame.
        float e = 0.5f;
        return (Math.abs(a.x - outerBounds.left) < e && Math.abs(b.x - outerBounds.left) < e)
                || (Math.abs(a.x - outerBounds.right) < e && Math.abs(b.x - outerBounds.right) < e)
                || (Math.abs(a.y - outerBounds.top) < e && Math.abs(b.y - outerBounds.top) < e)
                || (Math.abs(a.y - outerBounds.bottom) < e && Math.abs(b.y - outerBounds.bottom) < e);
    }

    private boolean containsLine(SimpleLine line) {
        for (Line l : lines) {
            if (((SimpleLine) l).sameAs(line)) return true;
        }
        return false;
    }

    @Override
    public int getAreaCount() {
        // Before the first layout() the count comes from cells(), so callers can learn how many
        // photos a layout takes before it has bounds.
        return areas.isEmpty() ? cells().length : areas.size();
    }

    @Override
    public Area getArea(int position) {
        return areas.get(position);
    }

    @Override
    public List<Line> getLines() {
        return lines;
    }

    @Override
    public List<Line> getOuterLines() {
        return outerLines;
    }

    @Override
    public void setPadding(float padding) {
        this.padding = padding;
        // Existing areas are reshaped at once; areas made later read the stored field.
        for (PolygonArea area : areas) area.setPadding(padding);
    }

    @Override
    public void reset() {
        areas.clear();
        lines.clear();
        outerLines.clear();
    }

    private static class PolygonArea implements Area {
        private final PointF[] points;
        private final RectF rect = new RectF();
        private final Path path = new Path();

        PolygonArea(PointF[] points) {
            this.points = points;
            // Fills path and rect straight away, so an area can be drawn before any padding is
            // set.
            setPadding(0);
        }

        @Override
        public RectF getAreaRect() {
            return rect;
        }

        @Override
        public Path getAreaPath() {
            return path;
        }

        @Override
        public void setPadding(float padding) {
            // The polygon is shrunk towards its centre by the padding.
            float cx = 0;
            // Vertex average rather than the true area centroid; for a rectangle the two agree.
            float cy = 0;
            for (PointF p : points) {
                cx += p.x;
                cy += p.y;
            }
            cx /= points.length;
            cy /= points.length;
            path.reset();
            rect.setEmpty();
            for (int i = 0; i < points.length; i++) {
                PointF p = points[i];
                float dx = cx - p.x;
                float dy = cy - p.y;
                // Each axis moves by at most padding and never past the centre: corner (0, 0) of a
                // 500×800 cell moves to (10, 10) with padding 10, and with padding 300 its x stops
                // at 250.
                float x = p.x + Math.signum(dx) * Math.min(Math.abs(dx), padding);
                float y = p.y + Math.signum(dy) * Math.min(Math.abs(dy), padding);
                if (i == 0) {
                    path.moveTo(x, y);
                    // rect starts as the first shrunk point and grows to the bounding box of the
                    // shrunk polygon.
                    rect.set(x, y, x, y);
                } else {
                    path.lineTo(x, y);
                    rect.union(x, y);
                }
            }
            path.close();
        }
    }

    private static class SimpleLine implements Line {
        private final PointF start;
        private final PointF end;

        SimpleLine(PointF start, PointF end) {
            this.start = start;
            this.end = end;
        }

        boolean sameAs(SimpleLine other) {
            // Endpoints may match in either order, within half a pixel on each axis.
            return (near(start, other.start) && near(end, other.end)) || (near(start, other.end) && near(end, other.start));
        }

        private static boolean near(PointF a, PointF b) {
            return Math.abs(a.x - b.x) < 0.5f && Math.abs(a.y - b.y) < 0.5f;
        }

        @Override
        public PointF startPoint() {
            return start;
        }

        @Override
        public PointF endPoint() {
            return end;
        }

        @Override
        public Direction direction() {
            // Ties count as horizontal; a slanted edge from (0, 320) to (1000, 240) has |dx| 1000
            // > |dy| 80, so it is horizontal.
            return Math.abs(end.x - start.x) >= Math.abs(end.y - start.y) ? Direction.HORIZONTAL : Direction.VERTICAL;
        }
    }
}
