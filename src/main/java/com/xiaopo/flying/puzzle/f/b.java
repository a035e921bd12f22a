package com.xiaopo.flying.puzzle.f;

import android.graphics.PointF;

import com.xiaopo.flying.puzzle.Line;

/**
 * A straight border line of a puzzle layout, horizontal or vertical, from its start point to its
 * end point. f and g are the lines its start and its end rest on; the upper (left) and lower
 * (right) lines bound how far it may move.
 */
class b implements Line {
  private final PointF start;
  private final PointF end;
  private final Line.Direction direction;

  /** The line the start point rests on. */
  b f;
  /** The line the end point rests on. */
  b g;
  private b upperLine;
  private b lowerLine;

  b(PointF start, PointF end) {
    this.start = start;
    this.end = end;
    this.direction = start.x == end.x ? Line.Direction.VERTICAL : Line.Direction.HORIZONTAL;
  }

  /** The direction. */
  Line.Direction q() {
    return direction;
  }

  /** Sets the line below (right of) this one. */
  void n(b line) {
    this.lowerLine = line;
  }

  /** Sets the line above (left of) this one. */
  void s(b line) {
    this.upperLine = line;
  }

  /** Sets the line the end point rests on. */
  void u(b line) {
    this.g = line;
  }

  /** Sets the line the start point rests on. */
  void v(b line) {
    this.f = line;
  }

  b upperLine() {
    return upperLine;
  }

  b lowerLine() {
    return lowerLine;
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
  public Line.Direction direction() {
    return direction;
  }
}
