/*
 * FastAdapter list item that shows one solid color as a circle in a SwatchView. The holder from
 * getViewHolder hides the swatch overlay. Binding fills the circle with the color colorProvider
 * returns at that moment, while colorModel keeps the style read at construction.
 */
package unnamed;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.solvavan.riza.R;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.views.SwatchView;

import java.util.List;

public final class SwatchItem extends AbstractItem implements BackgroundStyleItem {

    public final ColorProvider colorProvider;

    public BackgroundStyle colorModel;

    public final int layoutRes = R.layout.itemSwatch;
    /**
     * Returned by getType; the view id resource serves as the adapter's view type, so swatch items
     * share holders.
     */
    public final int viewType = R.id.swatchItem;
    public boolean enabled = true;

    public SwatchItem(ColorProvider colorProvider) {
        this.colorProvider = colorProvider;
        this.colorModel = colorProvider.getStyle();
    }

    @Override
    public BackgroundStyle getColorModel() {
        return this.colorModel;
    }

    @Override
    public int getType() {
        return this.viewType;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, List payloads) {
        // The holder must come from getViewHolder. Any other holder type fails the cast with
        // ClassCastException.
        bindSwatch(
                (SwatchViewHolder) holder,
                payloads
        );
    }

    @Override
    public SwatchViewHolder getViewHolder(View view) {
        return new SwatchViewHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return this.layoutRes;
    }

    public void bindSwatch(SwatchViewHolder holder, List payloads) {
        super.bindView(holder, payloads);

        // The provider's style is read again at each bind and must be a SolidBackground, or the
        // cast throws ClassCastException. It may differ from colorModel if the provider's style
        // has changed.
        int color = ((BackgroundStyle.SolidBackground) colorProvider.getStyle()).getColor();
        holder.getSwatchView().getCircleView()
                .setImageDrawable(new ColorDrawable(color));
    }

    public final static class SwatchViewHolder extends RecyclerView.ViewHolder {

        public final SwatchView swatchView;

        public SwatchViewHolder(View itemView) {
            super(itemView);

            this.swatchView = itemView.findViewById(R.id.swatchView);
            // The overlay is hidden once, when the holder is created, so every swatch bound to
            // this holder shows without it.
            itemView.findViewById(R.id.swatchOverlay)
                    .setVisibility(View.GONE);
        }

        public final SwatchView getSwatchView() {
            return swatchView;
        }
    }
}
