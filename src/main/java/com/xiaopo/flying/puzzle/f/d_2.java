/*
 * Static helpers that split an a into pieces. Each split is a b built from two PointF values, and
 * each piece is a copy of the input made with new a(...) whose a, b, c or d fields are then
 * pointed at those b objects. Method a makes one b at a fractional offset, b repeats it to build a
 * grid, c and d split by existing b objects, and e builds a fixed five-piece pattern; b and e
 * return the b list first in their Pair.
 */
package com.xiaopo.flying.puzzle.f;

import android.graphics.PointF;
import android.util.Pair;

import com.xiaopo.flying.puzzle.Line;

import java.util.ArrayList;
import java.util.List;

/**
 * Create borders&cells with specific layout
 *
 */

class d_2 {

  /**
   * create a border, who split the cell in parts
   *
   * @param parent 所要分割的区
   * @param direction 分割线的方向
   * @param percent 百分比，分割线会根据此百分比，分割不同的区域
   *
   * @return a border with specific attributes
   */
  static b a(a parent, Line.Direction direction, float percent) {
    // 计算分割线的位置
    PointF start = new PointF();
    // For HORIZONTAL both points get y = parent.g() + parent.height() * percent and run from x =
    // parent.b() to parent.n(); for example, g() 100, height 300 and percent 2/3 give y 300.
    // VERTICAL works the same way along x using width(). Any other direction leaves both points at
    // (0,0) and links nothing.
    PointF end = new PointF();

    // 注意：水平方向和垂直方向的分割，所分割的区位置调整有点不一样
    if (direction == Line.Direction.HORIZONTAL) {
      start.x = parent.b();
      start.y = parent.g() + parent.height() * percent;

      end.x = parent.n();
      end.y = parent.g() + parent.height() * percent;
    } else if (direction == Line.Direction.VERTICAL) {
      start.x = parent.b() + parent.width() * percent;
      start.y = parent.g();

      end.x = parent.b() + parent.width() * percent;
      end.y = parent.o();
    }
    // 分割线
    b line = new b(start, end);
    // 构建分割线间的链表
    // 注意：水平方向和垂直方向的，关联上下左右的cell位置并不一样
    if (direction == Line.Direction.HORIZONTAL) {
      // The new b takes two of the parent's fields as f and g and passes the other two to n and s;
      // which fields go where swaps with the direction.
      line.f = parent.a;
      line.g = parent.c;

      line.n(parent.d);
      line.s(parent.b);
    } else if (direction == Line.Direction.VERTICAL) {
      line.f = parent.b;
      line.g = parent.d;

      line.n(parent.c);
      line.s(parent.a);
    }
    return line;
  }

  /**
   * create a grid layout
   */
  static Pair<List<b>, List<a>> b(a fullCell, int lineCount, int rowCount) {
    // Produces (lineCount + 1) * (rowCount + 1) pieces. lineCount must be at least 1, because the
    // j == 0 branch reads horizontalLines.get(0).
    List<a> cells = new ArrayList<>();
    List<b> horizontalLines = new ArrayList<>(lineCount);

    a modifiedCell = new a(fullCell);
    // 将modifiedCell进行分割，创建分割线，分割线的个数为lineCount
    for (int i = lineCount + 1; i > 1; i--) {
      float percent = (float) (i - 1) / i;
      // 创建水平分割线
      b newLine = a(modifiedCell, Line.Direction.HORIZONTAL, percent);
      horizontalLines.add(newLine);
      // 以新的分割线作为modifiedCell的边界
      modifiedCell.d = newLine;
    }

    List<b> verticalLines = new ArrayList<>();
    modifiedCell = new a(fullCell);
    // Each pass builds one column whose pieces have this line as a and the previous line as c,
    // because modifiedCell.c is moved only after the column is built.
    for (int i = rowCount + 1; i > 1; i--) {
      float percent = (float) (i - 1) / i;
      // 创建垂直分割线
      b verticalLine = a(modifiedCell, Line.Direction.VERTICAL, percent);
      verticalLines.add(verticalLine);
      a tempCell = new a(modifiedCell);
      tempCell.a = verticalLine;

      // 遍历所有的水平分割线来调整区的边界
      for (int j = 0; j <= horizontalLines.size(); j++) {
        a c = new a(tempCell);
        if (j == 0) {
          c.b = horizontalLines.get(j);
        } else if (j == horizontalLines.size()) {
          c.d = horizontalLines.get(j - 1);
        } else {
          c.b = horizontalLines.get(j);
          c.d = horizontalLines.get(j - 1);
        }

        cells.add(c);
      }

      modifiedCell.c = verticalLine;
    }

    // add last row cells
    for (int j = 0; j <= horizontalLines.size(); j++) {
      a c = new a(modifiedCell);
      if (j == 0) {
        c.b = horizontalLines.get(j);
      } else if (j == horizontalLines.size()) {
        c.d = horizontalLines.get(j - 1);
      } else {
        c.b = horizontalLines.get(j);
        c.d = horizontalLines.get(j - 1);
      }

      cells.add(c);
    }

    List<b> lines = new ArrayList<>();
    lines.addAll(horizontalLines);
    lines.addAll(verticalLines);

    return new Pair<>(lines, cells);
  }

  /**
   * 根据 keyLine 分割 cell
   * @param cell 被分割的cell
   * @param keyLine 分割各个 cell 的边框线
   * @return 被分割完成的几个新的 cell
   */
  static List<a> c(a cell, b keyLine) {
    List<a> cells = new ArrayList<>();
    // Any direction other than HORIZONTAL or VERTICAL returns an empty list.
    if (keyLine.q() == Line.Direction.HORIZONTAL) {
      // 创建两个新的cell
      // 上半部分
      a upperCell = new a(cell);
      upperCell.d = keyLine;
      cells.add(upperCell);

      // 下半部分
      a lowerCell = new a(cell);
      lowerCell.b = keyLine;
      cells.add(lowerCell);

    } else if (keyLine.q() == Line.Direction.VERTICAL) {
      // 创建两个新的cell
      // 左半部分
      a leftCell = new a(cell);
      leftCell.c = keyLine;
      cells.add(leftCell);

      // 右半部分
      a rightCell = new a(cell);
      rightCell.a = keyLine;
      cells.add(rightCell);
    }
    return cells;
  }

  /**
   * split a cell by two lines
   */
  static List<a> d(a cell, b horizontalKeyLine, b verticalKeyLine) {
    List<a> cells = new ArrayList<>();

    // 第一个cell
    a leftTopCell = new a(cell);
    leftTopCell.d = horizontalKeyLine;
    leftTopCell.c = verticalKeyLine;
    cells.add(leftTopCell);

    // 第二个cell
    a rightTopCell = new a(cell);
    rightTopCell.d = horizontalKeyLine;
    rightTopCell.a = verticalKeyLine;
    cells.add(rightTopCell);

    // 第三个cell
    a leftBottomCell = new a(cell);
    leftBottomCell.b = horizontalKeyLine;
    leftBottomCell.c = verticalKeyLine;
    cells.add(leftBottomCell);

    // 第四个cell
    a rightBottomCell = new a(cell);
    rightBottomCell.b = horizontalKeyLine;
    rightBottomCell.a = verticalKeyLine;
    cells.add(rightBottomCell);

    return cells;
  }

  /**
   * Example: a 300 by 300 fullCell at (0,0) gives border1 from (0,100) to (200,100), border2 from
   * (200,0) to (200,200), border3 from (100,200) to (300,200) and border4 from (100,100) to
   * (100,300). Each border meets another border at one end and an edge of fullCell at the other,
   * and together the four enclose the square from (100,100) to (200,200).
   */
  static Pair<List<b>, List<a>> e(a fullCell) {
    List<b> borders = new ArrayList<>();
    List<a> cells = new ArrayList<>();

    float sw = fullCell.width();
    float sh = fullCell.height();
    float beginX = fullCell.b();
    float beginY = fullCell.g();

    // the points split the cell into thirds
    PointF point1 = new PointF(beginX, beginY + sh / 3);
    PointF point2 = new PointF(beginX + sw / 3 * 2, beginY);
    PointF point3 = new PointF(beginX + sw, beginY + sh / 3 * 2);
    PointF point4 = new PointF(beginX + sw / 3, beginY + sh);
    PointF point5 = new PointF(beginX + sw / 3, beginY + sh / 3);
    PointF point6 = new PointF(beginX + sw / 3 * 2, beginY + sh / 3);
    PointF point7 = new PointF(beginX + sw / 3 * 2, beginY + sh / 3 * 2);
    PointF point8 = new PointF(beginX + sw / 3, beginY + sh / 3 * 2);

    b border1 = new b(point1, point6);
    b border2 = new b(point2, point7);
    b border3 = new b(point8, point3);
    b border4 = new b(point5, point4);
    border1.v(fullCell.a);
    border1.u(border2);
    border1.s(fullCell.b);
    border1.n(border3);

    border2.v(fullCell.b);
    border2.u(border3);
    border2.s(border4);
    border2.n(fullCell.c);

    border3.v(border4);
    border3.u(fullCell.c);
    border3.s(border1);
    border3.n(fullCell.d);

    border4.v(border1);
    border4.u(fullCell.d);
    border4.s(fullCell.a);
    border4.n(border2);

    borders.add(border1);
    borders.add(border2);
    borders.add(border3);
    borders.add(border4);

    // cell3 replaces all four of its a, b, c and d fields with borders; each other piece replaces
    // two fields and keeps two from fullCell.
    a cell0 = new a(fullCell);
    cell0.c = border2;
    cell0.d = border1;
    cells.add(cell0);

    a cell1 = new a(fullCell);
    cell1.a = border2;
    cell1.d = border3;
    cells.add(cell1);

    a cell2 = new a(fullCell);
    cell2.c = border4;
    cell2.b = border1;
    cells.add(cell2);

    a cell3 = new a(fullCell);
    cell3.b = border1;
    cell3.c = border2;
    cell3.a = border4;
    cell3.d = border3;
    cells.add(cell3);

    a cell4 = new a(fullCell);
    cell4.a = border4;
    cell4.b = border3;
    cells.add(cell4);

    return new Pair<>(borders, cells);
  }
}
