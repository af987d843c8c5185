package unnamed;

import androidx.lifecycle.Observer;

public final class ViewStateObserver implements Observer {
    public final ItemFinder items;

    public ViewStateObserver(ItemFinder items) {
        this.items = items;
    }

    @Override
    public final void onChanged(Object it) {
        // Null states are ignored. Otherwise the style is bound and the seek bar's selected state
        // follows whether the style is an image.
        if (it != null) {
            ItemBindings.bindStyle(items, (BackgroundStyle) it);
            SeekBarBindings.updateSelected(items, ((BackgroundStyle) it).isImage());
        }
    }
}
