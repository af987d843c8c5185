package unnamed;

import android.view.View;

import com.bumptech.glide.Glide;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.solvavan.riza.R;
import com.solvavan.riza.app.background.text.font.TextFontItem$ViewHolder;

import java.util.List;

/**
 * A font of the text panel's font page: its preview, the mark of the font the selected layer is
 * set in (highlighted) and whether the user has it (selected: unlocked by an ad). A locked font
 * shows its badge; its lock no longer holds (disabled) for a free font or one the user has.
 */
public final class FontListItem extends AbstractItem<TextFontItem$ViewHolder> {
    public final TextFontItem item;
    public boolean highlighted;

    public FontListItem(TextFontItem item, boolean highlighted, boolean selected) {
        this.item = item;
        this.highlighted = highlighted;
        setSelected(selected);
        setIdentifier(item.getFontId());
    }

    public TextFontItem getItem() {
        return item;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isDisabled() {
        return !item.getProduct().isLocked() || isSelected();
    }

    @Override
    public int getType() {
        return R.id.fontImage;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_text_font;
    }

    @Override
    public TextFontItem$ViewHolder getViewHolder(View v) {
        return new TextFontItem$ViewHolder(v);
    }

    @Override
    public void bindView(TextFontItem$ViewHolder holder, List<?> payloads) {
        super.bindView(holder, payloads);
        // The built-in font (Long.MIN_VALUE) has no preview.
        if (!item.getPreviewUrl().isEmpty()) Glide.with(holder.fontImage).load(item.getPreviewUrl()).into(holder.fontImage);
        else {
            Glide.with(holder.fontImage).clear(holder.fontImage);
            holder.fontImage.setImageResource(R.drawable.ph_background);
        }
        holder.overlayImage.setVisibility(isDisabled() ? View.GONE : View.VISIBLE);
        holder.selectionMarker.setVisibility(highlighted ? View.VISIBLE : View.GONE);
    }
}
