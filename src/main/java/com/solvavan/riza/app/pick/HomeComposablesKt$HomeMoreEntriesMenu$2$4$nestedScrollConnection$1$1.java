/*
 * Nested scroll connection that lets a menu be dragged down by a float offset and pulled back up
 * before its inner content scrolls. Downward drag that the child leaves unused grows offsetState,
 * and upward drag first shrinks it to zero, consuming only that part. When a fling starts or ends
 * while the offset is above zero, HomeMenuKt.settle receives the vertical velocity with the
 * density, callback, scope and state to finish the motion.
 */
package com.solvavan.riza.app.pick;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;
import androidx.compose.ui.input.nestedscroll.NestedScrollSource;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Velocity;

import kotlin.jvm.functions.Function0;

import unnamed.HomeMenuKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;

public final class HomeComposablesKt$HomeMoreEntriesMenu$2$4$nestedScrollConnection$1$1 implements NestedScrollConnection {
   public final MutableFloatState offsetState;
   public final Density density;
   public final Function0 onSettle;
   public final CoroutineScope scope;

   public HomeComposablesKt$HomeMoreEntriesMenu$2$4$nestedScrollConnection$1$1(MutableFloatState offsetState, Density density, Function0 onSettle, CoroutineScope scope) {
      this.offsetState = offsetState;
      this.density = density;
      this.onSettle = onSettle;
      this.scope = scope;
   }

   @Override
   public final Object onPostFling_RZ2iAVY(long consumed, long available, Continuation continuation) {
      // Runs after the child has flung. settle is called only if the menu is still displaced, and
      // the super result is returned either way.
      if (this.offsetState.getFloatValue() > 0.0F) {
         HomeMenuKt.settle(this.density, this.onSettle, this.scope, this.offsetState, Velocity.getY_impl(available));
      }

      return NestedScrollConnection.super.onPostFling_RZ2iAVY(consumed, available, continuation);
   }

   @Override
   public final long onPostScroll_DzOQY0M(long consumed, long available, int source) {
      // The low 32 bits of a packed Offset hold its y component.
      float y = Float.intBitsToFloat((int) (available & 0xffffffffL));
      // Only leftover downward movement from a user drag grows the offset. Flings and other
      // sources fall through and consume nothing.
      if (y > 0.0F && NestedScrollSource.equals_impl0(source, NestedScrollSource.Companion.getUserInput_WNlRxjI())) {
         this.offsetState.setFloatValue(this.offsetState.getFloatValue() + y);
         long x = Float.floatToRawIntBits(0.0F);
         // Packs (0, y) to report the whole downward remainder as consumed, with x in the high 32
         // bits and y in the low 32.
         return Offset.constructor_impl(Float.floatToRawIntBits(y) & 0xffffffffL | x << 32);
      } else {
         return Offset.Companion.getZero_F1C5BW0();
      }
   }

   @Override
   public final Object onPreFling_QWom1Mo(long available, Continuation continuation) {
      if (this.offsetState.getFloatValue() > 0.0F) {
         HomeMenuKt.settle(this.density, this.onSettle, this.scope, this.offsetState, Velocity.getY_impl(available));
         // Reporting the full velocity as consumed keeps the child from flinging while the menu
         // settles.
         return Velocity.box_impl(available);
      } else {
         return Velocity.box_impl(Velocity.Companion.getZero_9UxMQ8M());
      }
   }

   @Override
   public final long onPreScroll_OzD1aCk(long available, int source) {
      float y = Float.intBitsToFloat((int) (available & 0xffffffffL));
      if (y < 0.0F && this.offsetState.getFloatValue() > 0.0F) {
         // Consume upward scroll until the offset reaches zero.
         float newOffset = this.offsetState.getFloatValue() + y;
         // Example: with an offset of 30 and y of -50, newOffset is -20 and is clamped to 0.
         // consumedY is then -30, and the remaining -20 passes on to the child.
         if (newOffset < 0.0F) {
            newOffset = 0.0F;
         }

         float consumedY = newOffset - this.offsetState.getFloatValue();
         this.offsetState.setFloatValue(newOffset);
         long x = Float.floatToRawIntBits(0.0F);
         return Offset.constructor_impl(Float.floatToRawIntBits(consumedY) & 0xffffffffL | x << 32);
      } else {
         return Offset.Companion.getZero_F1C5BW0();
      }
   }
}
