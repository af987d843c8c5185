package unnamed;

import androidx.lifecycle.Observer;

public final class ValueObserver implements Observer {

    public final ItemFinder adapter;

    public ValueObserver(ItemFinder adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object t) {
        // Null values are ignored. Each non-null selected style is passed to the adapter's
        // selection update.
        if (t != null) {
            BackgroundStyle colorStyle = (BackgroundStyle) t;
            AdapterBinder.updateSelection(adapter, colorStyle);

        }
    }
}
