/*
 * Holds one composable lambda over ColumnScope, created once and stored in the static Companion
 * field under a fixed key. The same key is used for its trace events. The body draws nothing: it
 * only wraps itself in trace start and end calls while tracing is on, and skips to its group end
 * when the composer allows.
 */
package unnamed;

import kotlin.Unit;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

public final class VideoEditorComposables {
    public static final VideoEditorComposables INSTANCE = new VideoEditorComposables();
    public static Function3 Companion = ComposableLambdaKt.composableLambdaInstance(-603437294, false, (Function3<ColumnScope, Composer, Integer, Unit>) VideoEditorComposables::content);


    public static Unit content(ColumnScope child, Composer $composer, int $changed) {
        // With $changed equal to 16, $changed & 17 is 16, so the first argument is false and the
        // composer may skip. Any value with bit 0 set, such as 17 or 1, makes the first argument
        // true.
        if ($composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-603437294, $changed, -1, "com.solvavan.riza.app.camera.videoeditor.ComposableSingletons$VideoEditorResultActivityKt.lambda$-603437294.<anonymous> (VideoEditorResultActivity.kt:284)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function3 getCompanion() {
        return Companion;
    }
}
