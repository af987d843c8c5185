/*
 * LiveData observer that passes each non-null BackgroundStyle to
 * BackgroundOptionsKt.applySelection on the FastAdapter it holds.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.mikepenz.fastadapter.FastAdapter;

public final class ValueObserver implements Observer {

    public final FastAdapter adapter;

    public ValueObserver(FastAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object t) {
        // A null value makes no call, so the current highlight stays as it is.
        if (t != null) {
            BackgroundStyle colorStyle = (BackgroundStyle) t;
            BackgroundOptionsKt.applySelection(adapter, colorStyle);

        }
    }
}
