/*
 * FastAdapter list item that shows one background filter category as a Material button. The view
 * holder treats the whole item view as a MaterialButton and sets its selected-state colors once.
 * bindItem sets the label for each item. The layout resource id also serves as the item's view
 * type.
 */
package unnamed;

import com.solvavan.riza.R;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public final class TextButtonItem extends AbstractItem<TextButtonItem.ButtonViewHolder> {
    public final BackgroundFilterCategoryEntity item;
    /**
     * Holds the layout resource id; getLayoutRes returns it and the constructor copies it into
     * type.
     */
    public final int spanSize = R.layout.textButtonItem;
    public final int type;

    public TextButtonItem(BackgroundFilterCategoryEntity backgroundFilterCategoryEntity) {
        this.item = backgroundFilterCategoryEntity;
        this.type = this.spanSize;
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public void bindView(ButtonViewHolder viewHolder, List list) {
        bindItem(viewHolder, list);
    }

    @Override
    public int getLayoutRes() {
        return this.spanSize;
    }

    public void bindItem(ButtonViewHolder buttonViewHolder, List list) {
        // bindView delegates here, so this calls the superclass bindView directly to avoid looping
        // back into the override.
        super.bindView(buttonViewHolder, list);
        TextView button = buttonViewHolder.getButton();
        // Categories with this special id show the default category string resource; every other
        // category shows its own name.
        if (this.item.getId() == -9223372036854775807L) {
            button.setText(R.string.defaultCategoryName);
        } else {
            button.setText(this.item.getName());
        }
    }

    public static final class ButtonViewHolder extends RecyclerView.ViewHolder {
        public final MaterialButton button;

        public ButtonViewHolder(View view) {
            super(view);
            // The cast requires the layout's root view to be a MaterialButton; any other view
            // throws ClassCastException.
            MaterialButton materialButton = (MaterialButton) view;
            this.button = materialButton;
            // Android uses the first matching entry of a state list, so the empty state set at the
            // end is the fallback. Text is -1, opaque white, for the listed state and grey
            // otherwise. The background tint is the theme's colorPrimary for that state and 0,
            // fully transparent, otherwise.
            materialButton.setTextColor(new ColorStateList(new int[][]{new int[]{16842913}, new int[0]}, new int[]{-1, Color.parseColor("#4B4B4B")}));
            ViewCompat.setBackgroundTintList(materialButton, new ColorStateList(new int[][]{new int[]{16842913}, new int[0]}, new int[]{ResourceUtils.INSTANCE.resolveColor(materialButton.getContext(), androidx.appcompat.R.attr.colorPrimary), 0}));
        }

        public final MaterialButton getButton() {
            return this.button;
        }
    }

    public final BackgroundFilterCategoryEntity getCategory() {
        return this.item;
    }

    @Override
    public ButtonViewHolder getViewHolder(View view) {
        // Wraps the view inflated from getLayoutRes in a new holder, which applies the colors
        // above.
        return new ButtonViewHolder(view);
    }
}
