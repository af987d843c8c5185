/*
 * Static view helpers: routing touch events to a GestureDetector, finding a required view in a
 * dialog, setting text with the cursor moved to the end, and skipping text updates that change
 * nothing.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IdRes;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public abstract class ViewUtils {
    public static boolean forwardTouchEvent(@NotNull GestureDetector detector, View v, MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true consumes every touch event, even ones the detector ignores, so the rest
        // of the gesture keeps arriving, but the view's own click and long-click handling no
        // longer runs.
        return true;
    }

    public static final void attachGestureDetector(@NotNull GestureDetector $this$attachGestureDetector, @NotNull View view) {
        // Replaces any touch listener already set on the view.
        view.setOnTouchListener((v, event) -> ViewUtils.forwardTouchEvent($this$attachGestureDetector, v, event));
    }

    @NotNull
    public static final View requireDialogView(@NotNull Dialog $this$requireDialogView, @IdRes int id) {
        View view = $this$requireDialogView.findViewById(id);
        if(view != null) {
            return view;
        }

        StaticUtils.throwUnsupported();
        return null;
    }

    public static final void setTextAndSelectEnd(@NotNull EditText $this$setTextAndSelectEnd, CharSequence text) {
        $this$setTextAndSelectEnd.setText(text);
        if(text != null) {
            int end = text.length();
            if(end > 0) {
                // The selection is posted to run after the current work, so the new text is in
                // place first; end is captured now, for example 3 for "abc", while null or empty
                // text skips selection.
                $this$setTextAndSelectEnd.post(() -> ViewUtils.setSelectionSafely($this$setTextAndSelectEnd, end));
            }
        }
    }

    public static final void setSelectionSafely(EditText $this$setSelectionSafely, int end) {
        try {
            $this$setSelectionSafely.setSelection(end);
        }
        catch(Exception e) {
            // If the text got shorter before the posted call ran, setSelection throws
            // IndexOutOfBoundsException; it is printed rather than rethrown.
            e.printStackTrace();
        }
    }

    public static final void setTextIfChanged(@NotNull TextView $this$setTextIfChanged, CharSequence other) {
        // TextUtils.equals compares characters only, so text with the same characters but
        // different spans counts as unchanged and is not set again.
        if(!TextUtils.equals($this$setTextIfChanged.getText(), other)) {
            $this$setTextIfChanged.setText(other);
        }
    }
}
