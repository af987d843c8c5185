/*
 * For each non-null BackgroundStyle, passes it to BackgroundOptionsKt.applySelection and tells the
 * slider through updateSelected whether the style is an image. Null values are ignored.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.mikepenz.fastadapter.FastAdapter;

public final class ViewStateObserver implements Observer {
    public final FastAdapter items;

    public ViewStateObserver(FastAdapter items) {
        this.items = items;
    }

    @Override
    public final void onChanged(Object it) {
        if (it != null) {
            BackgroundOptionsKt.applySelection(items, (BackgroundStyle) it);
            SeekBarBindings.updateSelected(items, ((BackgroundStyle) it).isImage());
        }
    }
}
