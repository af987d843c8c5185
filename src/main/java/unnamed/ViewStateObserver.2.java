package unnamed;

import androidx.lifecycle.Observer;

public final class ViewStateObserver implements Observer {

    public final f55 itemFinder;

    public ViewStateObserver(f55 itemFinder) {
        this.itemFinder = itemFinder;
    }

    @Override
    public final void onChanged(Object value) {
        if (value == null) {
            return;
        }
        BackgroundStyle style = (BackgroundStyle) value;
        RecyclerViewBindings.bindStyle(this.itemFinder, style);
        SeekBarBindings.updateSelected(this.itemFinder, style.isImage());
    }
}
