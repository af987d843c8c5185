/*
 * Binds a paged list of TextStyleEntity rows into image rows and keeps a single selected id in the
 * adapter. select and selectSilently both go through mark, which notifies only the old and the new
 * row. select passes no payload, while selectSilently passes StyleChangePayload.STYLE_CHANGED.
 * onBindViewHolder loads the preview and sets the marks, and onBindPayload only resets the marks.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.solvavan.riza.R;
import com.solvavan.riza.app.background.databinding.ListItemTextStyleBinding;
import com.solvavan.riza.app.background.text.style.TextStyleAdapter$1;
import com.solvavan.riza.app.background.text.style.TextStyleAdapter$ViewHolder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import sdks.pagination.ui.PaginationListAdapter;

/**
 * The style list of SelectionFragment: each style's preview, a locked one marked (activated), the
 * selected one marked selected; a tap hands the tracker and the style on.
 */
public final class SelectionTracker extends PaginationListAdapter<TextStyleEntity, RecyclerView.ViewHolder> {
    /**
     * The handler receives this adapter together with the tapped style, so it can call select on
     * the adapter itself.
     */
    public final Function2<SelectionTracker, TextStyleEntity, Unit> onItemClick;
    /**
     * A value of -1 stands for no selection. bindMark compares each row's id against this value.
     */
    public long selectedId = -1L;

    public SelectionTracker(Function2<SelectionTracker, TextStyleEntity, Unit> onItemClick) {
        super(5, new TextStyleAdapter$1());
        this.onItemClick = onItemClick;
    }

    /** Marks the style with this id (-1: none), rebinding the old and the new row. */
    public final void select(long id) {
        mark(id, null);
    }

    /** Marks the style with this id (-1: none), changing only the rows' marks. */
    public final void selectSilently(long id) {
        mark(id, StyleChangePayload.STYLE_CHANGED);
    }

    private void mark(long id, Object payload) {
        long previous = selectedId;
        // Asking for the id already selected does nothing, and no row is notified.
        if (id == previous) return;
        selectedId = id;
        // The old id is kept in previous before selectedId changes, so the old row can still be
        // found. Example: selecting 7 after 3 notifies the rows with ids 3 and 7. An id absent
        // from the list gives a negative index and is skipped.
        int previousIndex = indexOfFirst(item -> item.getId() == previous);
        if (previousIndex >= 0) notifyItemChanged(previousIndex, payload);
        int newIndex = indexOfFirst(item -> item.getId() == id);
        if (newIndex >= 0) notifyItemChanged(newIndex, payload);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        TextStyleAdapter$ViewHolder holder = new TextStyleAdapter$ViewHolder(new ListItemTextStyleBinding(inflater.inflate(R.layout.list_item_text_style, parent, false)));
        holder.itemView.setOnClickListener(view -> {
            // The position is read when the tap happens, because a holder is reused for other
            // rows. If getItem gives null, the tap is ignored.
            TextStyleEntity item = getItem(holder.getBindingAdapterPosition());
            if (item != null) onItemClick.invoke(this, item);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TextStyleEntity item = getItem(position);
        ImageView view = (ImageView) ((TextStyleAdapter$ViewHolder) holder).binding.rootView;
        Glide.with(view).load(item.getPreviewUrl()).into(view);
        bindMark(view, item);
    }

    @Override
    public void onBindPayload(RecyclerView.ViewHolder holder, int position, Object payload) {
        // Only the marks change here; the preview image stays as it was loaded.
        bindMark((ImageView) ((TextStyleAdapter$ViewHolder) holder).binding.rootView, getItem(position));
    }

    private void bindMark(ImageView view, TextStyleEntity item) {
        // Activated shows that a style is locked and selected shows that it is chosen. These are
        // separate states, so a locked style can also be the selected one.
        view.setActivated(item.getProduct().isLocked());
        view.setSelected(item.getId() == selectedId);
    }
}
