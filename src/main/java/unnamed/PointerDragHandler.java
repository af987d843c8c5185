/*
 * Two-argument function object that captures a pointer-input scope, a touch slop and five Compose
 * state delegates. A pointer callback can then forward each change and offset, together with the
 * captured values, to CurveDragHandler.movePoint.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.jvm.functions.Function2;

public final class PointerDragHandler implements Function2 {

    public final PointerInputScope $$this$pointerInput;
    public final float $touchSlop;
    public final State $shape$delegate;
    public final MutableIntState $selected$delegate;
    public final State $size$delegate;
    public final State $offset$delegate;
    public final State $pressing$delegate;

    public PointerDragHandler(PointerInputScope $this$pointerInput, float touchSlop, State shape$delegate, MutableIntState selected$delegate, State size$delegate, State offset$delegate, State pressing$delegate) {
        this.$$this$pointerInput = $this$pointerInput;
        this.$touchSlop = touchSlop;
        this.$shape$delegate = shape$delegate;
        this.$selected$delegate = selected$delegate;
        this.$size$delegate = size$delegate;
        this.$offset$delegate = offset$delegate;
        this.$pressing$delegate = pressing$delegate;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // p0 must be a PointerInputChange and p1 an Offset; any other type fails the casts with
        // ClassCastException. The result is whatever movePoint returns.
        return CurveDragHandler.movePoint(this.$$this$pointerInput, this.$touchSlop, this.$shape$delegate, this.$selected$delegate, this.$size$delegate, this.$offset$delegate, this.$pressing$delegate, (PointerInputChange) p0, (Offset) p1);
    }
}
