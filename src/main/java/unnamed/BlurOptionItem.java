/*
 * A FastAdapter item for the blur option whose choice is always BackgroundStyle.SelfImage,
 * whatever title it was built with. The holder binds the layout's root TextView: the title, the
 * selected state and, when there is no title, the blur icon.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.solvavan.riza.R;

import java.util.List;

/**
 * The first option of the image panel: the photo itself, blurred, behind the photo.
 */
public final class BlurOptionItem extends AbstractItem<BlurOptionItem.ViewHolder> implements SelectionItem {
    public final String title;

    public BlurOptionItem(String title) {
        this.title = title;
        // Every instance gets this same fixed identifier, so the adapter treats any BlurOptionItem
        // as one item when it tracks selection.
        setIdentifier(-1L);
    }

    /** The custom tab's form: its section title names it, the item shows the blur icon. */
    public BlurOptionItem() {
        this(null);
    }

    @Override
    public BackgroundStyle getSelection() {
        return BackgroundStyle.SelfImage.INSTANCE;
    }

    @Override
    public int getType() {
        return R.id.blurOptionItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_background_blur;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(ViewHolder holder, List<?> payloads) {
        super.bindView(holder, payloads);
        holder.title.setText(title);
        // The icon goes above the text and is set only when the title is null.
        if (title == null) holder.title.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.blur, 0, 0);
        holder.title.setSelected(isSelected());
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public ViewHolder(View view) {
            super(view);
            // The cast needs the layout's root to be a TextView; any other root fails here with a
            // ClassCastException.
            this.title = (TextView) view;
        }
    }
}
