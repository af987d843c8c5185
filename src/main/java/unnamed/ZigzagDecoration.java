/*
 * Decorates a two-column RecyclerView of TextContentEntity items grouped by category.
 * getItemOffsets splits a 25-unit gap between the columns and adds space above the first row and
 * below the last row of each category. onDraw paints one full-width filled background per row
 * behind the items, and onDrawOver draws a short vertical divider between the columns. The offset
 * and background logic find category edges by comparing category ids with neighbouring items, so
 * they act only when the adapter is a BaseListAdapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

public final class ZigzagDecoration extends RecyclerView.ItemDecoration {

    public final Context context;
    public final Paint linePaint;
    public final float lineLength;
    public final float lineWidth;
    public final Paint fillPaint;
    /**
     * Reused for every row in onDraw and reset before each use, so drawing allocates no Path per
     * frame.
     */
    public final Path zigzagPath;
    /**
     * One dp in pixels; every spacing value is a multiple of it. With unit 3 px the column gap is
     * 75 px, split 37 and 37 after int truncation of 37.5.
     */
    public final float unit;

    public ZigzagDecoration(Context context) {
        this.context = context;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor(""));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DimensionUtils2.dpIntToPx(context, 1));
        this.linePaint = paint;
        this.lineLength = DimensionUtils2.dpToPx(context, 10.11f);
        this.lineWidth = DimensionUtils2.dpIntToPx(context, 1);
        Paint fill = new Paint();
        fill.setAntiAlias(true);
        fill.setColor(Color.parseColor(""));
        fill.setStyle(Paint.Style.FILL);
        this.fillPaint = fill;
        this.zigzagPath = new Path();
        this.unit = DimensionUtils2.dpIntToPx(context, 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // The parity of the adapter position picks the column: even positions are the left column
        // and odd positions the right.
        int i = childAdapterPosition % 2;
        // 两列之间的间距, 左右各占一半
        if (i == 0) {
            outRect.right = (int) (this.unit * 25.0f / 2.0f);
        } else {
            outRect.left = (int) (this.unit * 25.0f / 2.0f);
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        BaseListAdapter baseListAdapter = null;
        if (adapter instanceof BaseListAdapter) {
            baseListAdapter = (BaseListAdapter) adapter;
        }
        if (baseListAdapter != null) {
            TextContentEntity textContentEntity = (TextContentEntity) baseListAdapter.getItem(childAdapterPosition);
            if (textContentEntity != null) {
                // Both columns compare against the same neighbours. Previous is the right item of
                // the row above: p-1 for a left item, p-2 for a right item. Next is the left item
                // of the row below: p+2 for a left item, p+1 for a right item. For example,
                // positions 4 and 5 both look at 3 and 6.
                int previousPosition = i == 0 ? childAdapterPosition - 1 : childAdapterPosition - 2;
                int nextPosition = i == 0 ? childAdapterPosition + 2 : childAdapterPosition + 1;
                TextContentEntity previousEntity = (TextContentEntity) baseListAdapter.getItem(previousPosition);
                TextContentEntity nextEntity = (TextContentEntity) baseListAdapter.getItem(nextPosition);
                // A null neighbour, as at the start of the list, counts as a category change. The
                // first row of a category then gets the 9-unit top space that onDraw's background
                // extends into.
                if (previousEntity == null || textContentEntity.getCategoryId() != previousEntity.getCategoryId()) {
                    outRect.top = (int) (this.unit * 9.0f);
                }
                // The 16-unit bottom space is larger than the 11 units the background reaches
                // below the row, which leaves 5 unpainted units between category blocks.
                if (nextEntity == null || textContentEntity.getCategoryId() != nextEntity.getCategoryId()) {
                    outRect.bottom = (int) (this.unit * 16.0f);
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        BaseListAdapter baseListAdapter = null;
        if (adapter instanceof BaseListAdapter) {
            baseListAdapter = (BaseListAdapter) adapter;
        }
        if (baseListAdapter != null) {
            for (Iterator<View> iterator = ViewGroupKt.getChildren(parent).iterator(); iterator.hasNext();) {
                View view = iterator.next();
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                // Only left-column children draw, because each path spans the full parent width
                // and already covers both items of the row.
                if (childAdapterPosition % 2 != 1) {
                    TextContentEntity textContentEntity = (TextContentEntity) baseListAdapter.getItem(childAdapterPosition);
                    if (textContentEntity != null) {
                        // These are the same neighbours that getItemOffsets uses for a left item
                        // (p-1 and p+2), so the background edges line up with the extra offsets.
                        TextContentEntity previousEntity = (TextContentEntity) baseListAdapter.getItem(childAdapterPosition - 1);
                        TextContentEntity nextEntity = (TextContentEntity) baseListAdapter.getItem(childAdapterPosition + 2);
                        this.zigzagPath.reset();
                        float width = parent.getWidth();
                        float top = view.getTop();
                        float bottom = view.getBottom();
                        float unit = this.unit;
                        float cornerSize = 12.0f * unit;
                        float topGap = 9.0f * unit;
                        float bottomGap = 11.0f * unit;
                        // The path starts at the row's vertical middle on the left edge, so
                        // close() joins back there whichever top and bottom variants were used.
                        this.zigzagPath.moveTo(0.0f, (top + bottom) / 2.0f);
                        // 分类的第一行: 向上延伸并画圆角
                        if (previousEntity == null || textContentEntity.getCategoryId() != previousEntity.getCategoryId()) {
                            float extendedTop = top - topGap;
                            float arcBottom = extendedTop + cornerSize;
                            // The oval is cornerSize wide and tall, so the top-left corner has a
                            // 6-unit radius. With unit 3 px and row top 100, the oval spans y 73
                            // to 109, the arc runs from (0, 91) to (18, 73), and the edge then
                            // goes straight right at y 73; the right corner stays square.
                            this.zigzagPath.arcTo(0.0f, arcBottom - cornerSize, cornerSize + 0.0f, arcBottom, 180.0f, 90.0f, false);
                            this.zigzagPath.lineTo(width, arcBottom - cornerSize);
                        } else {
                            // Rows that are not first in their category keep a square edge at the
                            // child's own top.
                            this.zigzagPath.lineTo(0.0f, top);
                            this.zigzagPath.lineTo(width, top);
                        }
                        // 分类的最后一行: 向下延伸并画圆角
                        if (nextEntity == null || textContentEntity.getCategoryId() != nextEntity.getCategoryId()) {
                            float extendedBottom = bottom + bottomGap;
                            this.zigzagPath.lineTo(width, extendedBottom);
                            float arcTop = extendedBottom - cornerSize;
                            // A sweep from 90 to 180 degrees rounds the bottom-left corner to
                            // mirror the top; the bottom-right corner stays square.
                            this.zigzagPath.arcTo(0.0f, arcTop, cornerSize + 0.0f, extendedBottom, 90.0f, 90.0f, false);
                        } else {
                            this.zigzagPath.lineTo(width, bottom);
                            this.zigzagPath.lineTo(0.0f, bottom);
                        }
                        this.zigzagPath.close();
                        c.drawPath(this.zigzagPath, this.fillPaint);
                    }
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Horizontal centre of the parent, where the two columns meet.
        float width = parent.getWidth() / 2.0f;
        Iterator<View> iterator = ViewGroupKt.getChildren(parent).iterator();
        int i = 0;
        while (iterator.hasNext()) {
            View next = iterator.next();
            int nextIndex = i + 1;
            // Reached only if the counter wraps past Integer.MAX_VALUE, in which case it throws
            // instead of continuing with a negative index.
            if (i < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
            }
            View view = next;
            // Counts attached children, not adapter positions, so every second attached child gets
            // a divider.
            if (i % 2 == 0) {
                float top = view.getTop() + (view.getHeight() / 2.0f);
                float length = this.lineLength;
                float strokeWidth = this.lineWidth;
                // The divider is lineLength tall, centred on the child's vertical middle and
                // shifted up by half the stroke width. For example, middle 130, length 30 and
                // stroke 3 give a line from 113.5 to 143.5.
                c.drawLine(width, (top - (length / 2.0f)) - (strokeWidth / 2.0f), width, (top + (length / 2.0f)) - (strokeWidth / 2.0f), this.linePaint);
            }
            i = nextIndex;
        }
    }
}
