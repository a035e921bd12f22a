// Stand-in for Puzzle 1.x/2.x (com.xiaopo.flying.puzzle.PuzzleView): shows pictures in the cells of a
// PuzzleLayout, each scaled to fill its cell (centre crop) and clipped to it, with optional border
// lines. When touch is enabled a tap selects a cell and dragging moves its picture inside the cell.
// addPiece(bitmap) puts the picture into the next free cell.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PuzzleView extends View {

    private static final class Piece {
        final Bitmap bitmap;
        final Matrix matrix = new Matrix();
        float offsetX;
        float offsetY;

        Piece(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    private PuzzleLayout puzzleLayout;
    private final List<Piece> pieces = new ArrayList<>();
    private final RectF bounds = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean touchEnable = true;
    private boolean needDrawLine = true;
    private boolean needDrawOuterLine = true;
    private int handleBarColor = Color.BLACK;
    private int animateDuration = 300;
    private float piecePadding;
    private int selected = -1;
    private float lastX;
    private float lastY;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(4);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setColor(Color.BLACK);
        selectedPaint.setStrokeWidth(4);
    }

    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        pieces.clear();
        selected = -1;
        relayout();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setLineSize(int lineSize) {
        linePaint.setStrokeWidth(lineSize);
        selectedPaint.setStrokeWidth(lineSize);
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setSelectedLineColor(int color) {
        selectedPaint.setColor(color);
        invalidate();
    }

    /**
     * The library draws handle bars on the border lines of a selected cell in this colour; here
     * the value is stored and never read.
     */
    public void setHandleBarColor(int color) {
        handleBarColor = color;
    }

    /**
     * The library times its piece animations with this duration; here it is stored and never read,
     * so every change shows at once.
     */
    public void setAnimateDuration(int duration) {
        animateDuration = duration;
    }

    public void setPiecePadding(float padding) {
        piecePadding = padding;
        if (puzzleLayout != null) {
            puzzleLayout.setPadding(padding);
        }
        fitAll();
        invalidate();
    }

    /** Adds a picture in the next free cell; ignored when every cell has one. */
    public void addPiece(Bitmap bitmap) {
        if (bitmap == null || puzzleLayout == null || pieces.size() >= puzzleLayout.getAreaCount()) {
            return;
        }
        Piece piece = new Piece(bitmap);
        pieces.add(piece);
        fit(pieces.size() - 1);
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout();
    }

    private void relayout() {
        if (puzzleLayout == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        puzzleLayout.reset();
        puzzleLayout.setOuterBounds(new RectF(bounds));
        puzzleLayout.layout();
        puzzleLayout.setPadding(piecePadding);
        fitAll();
        invalidate();
    }

    private void fitAll() {
        for (int i = 0; i < pieces.size(); i++) {
            fit(i);
        }
    }

    /** Scales and centres the picture to fill its cell, then applies the user's drag offset. */
    private void fit(int index) {
        if (puzzleLayout == null || index >= puzzleLayout.getAreaCount() || getWidth() == 0) {
            return;
        }
        Piece piece = pieces.get(index);
        RectF rect = puzzleLayout.getArea(index).getAreaRect();
        float bw = piece.bitmap.getWidth();
        float bh = piece.bitmap.getHeight();
        float scale = Math.max(rect.width() / bw, rect.height() / bh);
        float maxOffsetX = (bw * scale - rect.width()) / 2;
        float maxOffsetY = (bh * scale - rect.height()) / 2;
        piece.offsetX = Math.max(-maxOffsetX, Math.min(maxOffsetX, piece.offsetX));
        piece.offsetY = Math.max(-maxOffsetY, Math.min(maxOffsetY, piece.offsetY));
        piece.matrix.reset();
        piece.matrix.postScale(scale, scale);
        piece.matrix.postTranslate(rect.centerX() - bw * scale / 2 + piece.offsetX,
                rect.centerY() - bh * scale / 2 + piece.offsetY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null) {
            return;
        }
        for (int i = 0; i < pieces.size() && i < puzzleLayout.getAreaCount(); i++) {
            Area area = puzzleLayout.getArea(i);
            canvas.save();
            canvas.clipPath(area.getAreaPath());
            canvas.drawBitmap(pieces.get(i).bitmap, pieces.get(i).matrix, bitmapPaint);
            canvas.restore();
        }
        if (needDrawLine) {
            for (Line line : puzzleLayout.getLines()) {
                canvas.drawLine(line.startPoint().x, line.startPoint().y, line.endPoint().x, line.endPoint().y, linePaint);
            }
        }
        if (needDrawOuterLine) {
            for (Line line : puzzleLayout.getOuterLines()) {
                canvas.drawLine(line.startPoint().x, line.startPoint().y, line.endPoint().x, line.endPoint().y, linePaint);
            }
        }
        if (selected >= 0 && selected < puzzleLayout.getAreaCount()) {
            canvas.drawPath(puzzleLayout.getArea(selected).getAreaPath(), selectedPaint);
        }
    }

    /**
     * Only a one-finger drag inside the selected cell is handled; the library also zooms a piece
     * with two fingers and lets the border lines between cells be dragged to resize them, neither
     * of which happens here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || puzzleLayout == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                selected = -1;
                for (int i = 0; i < pieces.size() && i < puzzleLayout.getAreaCount(); i++) {
                    if (puzzleLayout.getArea(i).getAreaRect().contains(lastX, lastY)) {
                        selected = i;
                        break;
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selected >= 0) {
                    Piece piece = pieces.get(selected);
                    piece.offsetX += event.getX() - lastX;
                    piece.offsetY += event.getY() - lastY;
                    fit(selected);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
