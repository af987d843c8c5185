/*
 * Keeps the strokes of a drawing session as a list of StrokePainter moves, with a cursor
 * drawMoveIndex and a floor drawMoveStartIndex below which undo cannot go. addMove cuts off every
 * move past the cursor before it appends. undo and redo only move the cursor and remove nothing.
 * appendPoint extends the last move in the list. snapshot and restore exchange the whole state
 * through History, and computeBounds measures only the DRAW-mode moves.
 */
package com.mellarel.riza.library.draw;

import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import unnamed.DrawMode;
import unnamed.TouchPoint;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.RangeMath;

public final class DrawHistory {
  public final List<StrokePainter> moves = (List)(new ArrayList());
  public int drawMoveStartIndex = -1;
  /**
   * Starts at -1, so the first addMove pre-increments it to 0, the index of the first move
   * appended.
   */
  public int drawMoveIndex = -1;

  public final void setDrawMoveStartIndex(int startIndex) {
    this.drawMoveStartIndex = startIndex;
  }

  public final List<StrokePainter> getMoves() {
    return this.moves;
  }

  public final int getDrawMoveIndex() {
    return this.drawMoveIndex;
  }

  /**
   * Works on the last move in the list, not the one at the cursor, and returns its index. With no
   * moves it changes nothing and returns -1.
   */
  public final int appendPoint(float x, float y, MotionEvent event, boolean endPath) {
    int lastIndex = this.moves.size() - 1;
    if (this.moves.size() > 0) {
      StrokePainter painter = (StrokePainter)this.moves.get(lastIndex);
      List points = painter.getPoints();
      painter.setAngle(x);
      painter.setThickness(y);
      points.add(new TouchPoint(x, y, endPath));
    }

    return lastIndex;
  }

  /**
   * Bit 8 of mask forces endPath to false; ns and the other bits are not read.
   */
  public static int appendPointWithDefaults(
      DrawHistory drawHistory,
      float x,
      float y,
      MotionEvent event,
      boolean defaultEndPath,
      int mask,
      Object ns) {
    if ((mask & 8) != 0) {
      defaultEndPath = false;
    }

    return drawHistory.appendPoint(x,y,event,defaultEndPath);
  }

  public final void undo() {
    if (this.canUndo()) {
      // Steps the cursor back one, never below the floor; for example, index 4 with floor 2
      // becomes 3.
      this.drawMoveIndex = Math.max(this.drawMoveIndex - 1, this.drawMoveStartIndex);
    }

  }

  public final void redo() {
    if (this.canRedo()) {
      // Steps forward one, capped at the last move; with 5 moves, index 2 becomes 3.
      this.drawMoveIndex = Math.min(this.drawMoveIndex + 1, this.moves.size() - 1);
    }

  }

  /**
   * Copies each move's Paint and points into new objects, so later edits to the live lists or
   * paints do not reach the snapshot. Each copied point gets its end-path flag set to false. Mode,
   * effect, widths, angle, thickness and buffers are passed on as the getters return them, with no
   * copying done here.
   */
  public final History snapshot() {
    Iterable allMoves = (Iterable)this.moves;
    Collection copies = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(allMoves, 10)));
    Iterator moveIterator = allMoves.iterator();

    while(moveIterator.hasNext()) {
      StrokePainter move = (StrokePainter)moveIterator.next();
      Paint paint = new Paint(move.getPaint());
      Iterable points = (Iterable)move.getPoints();
      Collection pointCopies = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(points, 10)));
      Iterator pointIterator = points.iterator();

      while(pointIterator.hasNext()) {
        TouchPoint point = (TouchPoint)pointIterator.next();
        pointCopies.add(new TouchPoint(point.x, point.y, false));
      }

      List pointList = CollectionsKt.toList(pointCopies);
      DrawMode mode = move.getMode();
      DrawElement effect = move.getEffect();
      float startWidth = move.getStartWidth();
      float endWidth = move.getEndWidth();
      float angle = move.getAngle();
      float thickness = move.getThickness();
      StrokePainter.StrokeBuffers buffers = move.getBuffers();
      copies.add(new StrokePainter(paint, pointList, mode, effect, startWidth, endWidth, angle, thickness, buffers, false, null));
    }

    return new History((List)copies, this.drawMoveIndex, this.drawMoveStartIndex);
  }

  /**
   * Refills the live list with the same StrokePainter objects the History holds. After that, edits
   * to the live moves also show in that History, so keep a separate snapshot if it must stay
   * unchanged.
   */
  public final void restore(History history) {
    this.moves.clear();
    Iterator iterator = history.getMoves().iterator();

    while(iterator.hasNext()) {
      StrokePainter move = (StrokePainter)iterator.next();
      this.moves.add(move);
    }

    this.drawMoveIndex = history.getDrawMoveIndex();
    this.drawMoveStartIndex = history.getDrawMoveStartIndex();
  }

  /**
   * With both values at their starting -1 this is false, so a fresh history has nothing to undo.
   */
  public final boolean canUndo() {
    return this.drawMoveIndex > this.drawMoveStartIndex;
  }

  /**
   * True when moves exist past the cursor; for example, index 1 with 3 moves.
   */
  public final boolean canRedo() {
    return this.drawMoveIndex + 1 < this.moves.size();
  }

  public final int addMove(StrokePainter painter, float startX, float startY) {
    // Pre-incrementing and then truncating drops every move after the old cursor, so the appended
    // move lands exactly at the new cursor. For example, with 5 moves and the cursor at 1, moves 2
    // to 4 are removed and the new move sits at index 2.
    this.truncateFrom(++this.drawMoveIndex);
    this.moves.add(painter);
    int index = this.moves.size() - 1;
    // Seeds the new move with its start point, with end-path set to false.
    painter.getPoints().add(new TouchPoint(startX,startY,false));
    return index;
  }

  // A just-finished move with at most 10 points is treated as a tap and dropped.
  public final void dropTrivialMove() {
    // Only acts when the cursor is on the last move, so a move hidden by undo is never removed
    // here. The cursor steps back along with the removal.
    if (this.drawMoveIndex == this.moves.size() - 1 && ((StrokePainter)this.moves.get(this.drawMoveIndex)).getPoints().size() <= 10) {
      this.moves.remove(this.drawMoveIndex);
      --this.drawMoveIndex;
    }

  }

  /**
   * Widens a box around each point of each DRAW move by three quarters of that move's stroke width
   * on every side. For example, width 8 and point (10, 20) give x 4 to 16 and y 14 to 26. With no
   * such points every edge ends up positive infinity, because the checks below raise the right and
   * bottom edges to the left and top.
   */
  public final void computeBounds(RectF out) {
    Iterable allMoves = (Iterable)this.moves;
    Collection drawMoves = (Collection)(new ArrayList());
    Iterator moveIterator = allMoves.iterator();

    while(moveIterator.hasNext()) {
      Object move = moveIterator.next();
      if (((StrokePainter)move).getMode() == DrawMode.DRAW) {
        drawMoves.add(move);
      }
    }

    Iterable brushes = (Iterable)drawMoves;
    float minX = Float.POSITIVE_INFINITY;
    float maxX = Float.NEGATIVE_INFINITY;
    float maxY = Float.NEGATIVE_INFINITY;
    float minY = Float.POSITIVE_INFINITY;
    Iterator brushIterator = brushes.iterator();

    while(brushIterator.hasNext()) {
      StrokePainter brush = (StrokePainter)brushIterator.next();
      float brushDiameter = brush.getPaint().getStrokeWidth() * (float)3 / (float)4;
      Iterable points = (Iterable)brush.getPoints();
      Iterator pointIterator = points.iterator();

      while(pointIterator.hasNext()) {
        TouchPoint point = (TouchPoint)pointIterator.next();
        float x = point.x;
        float y = point.y;
        float edge = x - brushDiameter;
        if (edge < minX) {
          minX = edge;
        }

        edge = x + brushDiameter;
        if (edge > maxX) {
          maxX = edge;
        }

        edge = y - brushDiameter;
        if (edge < minY) {
          minY = edge;
        }

        edge = y + brushDiameter;
        if (edge > maxY) {
          maxY = edge;
        }
      }
    }

    // Keeps the right edge at or past the left, so no inverted box is written.
    if (maxX < minX) {
      maxX = minX;
    }

    float bottom;
    if (maxY < minY) {
      bottom = minY;
    } else {
      bottom = maxY;
    }

    out.set(minX, minY, maxX, bottom);
  }

  /**
   * Removes from startIndex to the end, one element at a time; a startIndex at or past the size
   * removes nothing.
   */
  public final void truncateFrom(int startIndex) {
    while (startIndex < this.moves.size()) {
      this.moves.remove(startIndex);
    }
  }

  public final void clearRedoable() {
    // Keeps the first start + 1 moves. For example, 6 moves with start 2 removes the last 3; min
    // keeps the index within the list.
    this.truncateFrom(RangeMath.min(this.drawMoveStartIndex + 1, this.moves.size()));
    // The cursor returns to the floor. After the cut the list holds at most floor + 1 moves, so
    // both canUndo and canRedo become false.
    this.drawMoveIndex = this.drawMoveStartIndex;
  }

  /**
   * Holds the moves and both cursor values; equals and hashCode cover all three fields.
   */
  public static final class History {
    public final List<StrokePainter> moves;
    public final int drawMoveIndex;
    public final int drawMoveStartIndex;

    public final List<StrokePainter> getMoves() {
      return this.moves;
    }

    public final int getDrawMoveIndex() {
      return this.drawMoveIndex;
    }

    public final int getDrawMoveStartIndex() {
      return this.drawMoveStartIndex;
    }

    public History(List<StrokePainter> moves, int drawMoveIndex, int drawMoveStartIndex) {

      this.moves = moves;
      this.drawMoveIndex = drawMoveIndex;
      this.drawMoveStartIndex = drawMoveStartIndex;
    }



    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else if (!(other instanceof History)) {
        return false;
      } else {
        History history = (History)other;
        if (!Intrinsics.areEqual(this.moves, history.moves)) {
          return false;
        } else if (this.drawMoveIndex != history.drawMoveIndex) {
          return false;
        } else {
          return this.drawMoveStartIndex == history.drawMoveStartIndex;
        }
      }
    }

    @Override
    public int hashCode() {
      return (this.moves.hashCode() * 31 + Integer.hashCode(this.drawMoveIndex)) * 31 + Integer.hashCode(this.drawMoveStartIndex);
    }

    @Override
    public String toString() {
      List moveList = this.moves;
      int index = this.drawMoveIndex;
      int startIndex = this.drawMoveStartIndex;
      return "History(moves=" + moveList + ", drawMoveHistoryIndex=" + index + ", drawMoveHistoryStartIndex=" + startIndex + ")";
    }
  }
}
