package com.xiaopo.flying.puzzle.f;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.xiaopo.flying.puzzle.Area;

/**
 * A rectangular cell of a puzzle layout, bounded by four straight lines: a on the left, b on top,
 * c on the right and d at the bottom. b(), g(), n() and o() are its left, top, right and bottom
 * coordinates; the picture area is the cell less its padding.
 */
class a implements Area {
  b a;
  b b;
  b c;
  b d;
  private float padding;
  private final Path path = new Path();
  private final RectF rect = new RectF();

  /** The whole layout: four outer lines around bounds. */
  a(RectF bounds) {
    PointF leftTop = new PointF(bounds.left, bounds.top);
    PointF rightTop = new PointF(bounds.right, bounds.top);
    PointF leftBottom = new PointF(bounds.left, bounds.bottom);
    PointF rightBottom = new PointF(bounds.right, bounds.bottom);
    a = new b(leftTop, leftBottom);
    b = new b(leftTop, rightTop);
    c = new b(rightTop, rightBottom);
    d = new b(leftBottom, rightBottom);
  }

  /** A copy with the same bounding lines and padding. */
  a(a src) {
    this.a = src.a;
    this.b = src.b;
    this.c = src.c;
    this.d = src.d;
    this.padding = src.padding;
  }

  /** Left. */
  float b() {
    return a.startPoint().x;
  }

  /** Top. */
  float g() {
    return b.startPoint().y;
  }

  /** Right. */
  float n() {
    return c.startPoint().x;
  }

  /** Bottom. */
  float o() {
    return d.startPoint().y;
  }

  float width() {
    return n() - b();
  }

  float height() {
    return o() - g();
  }

  @Override
  public RectF getAreaRect() {
    rect.set(b() + padding, g() + padding, n() - padding, o() - padding);
    return rect;
  }

  @Override
  public Path getAreaPath() {
    path.reset();
    path.addRect(getAreaRect(), Path.Direction.CCW);
    return path;
  }

  @Override
  public void setPadding(float padding) {
    this.padding = padding;
  }
}
