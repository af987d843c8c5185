/*
 * Lists TextOptions.Item entries as text rows and reports a tapped row's item through onItemClick.
 * The click listener is installed once per view holder and looks the item up by the holder's
 * current adapter position when the tap happens.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class StringListAdapter extends RecyclerView.Adapter {

    public final Function1 onItemClick;
    public final List items;

    public StringListAdapter(List items, Function1 onItemClick) {
        this.items = items;
        this.onItemClick = onItemClick;
    }


    public static final void onItemClicked(StringListAdapter adapter, TextViewHolder holder, View view) {
        Function1 clickListener = adapter.onItemClick;
        TextOptions.Item text = (TextOptions.Item) pi2.w0(adapter.items, holder.getBindingAdapterPosition());
        // A null lookup result means no callback is made.
        if (text == null) {
            return;
        }
        clickListener.invoke(text);
    }

    public static final class TextViewHolder extends RecyclerView.ViewHolder {
        public final ItemTextBinding binding;

        public TextViewHolder(ItemTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ItemTextBinding getBinding() {
            return this.binding;
        }

    }

    public void bindText(TextViewHolder holder, int position) {
        Object itemVal = pi2.w0(this.items, position);
        holder.getBinding().getRoot().setText(itemVal != null ? ((TextOptions.Item) itemVal).getText() : null);
    }

    @Override
    public StringListAdapter.TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view itself.
        StringListAdapter.TextViewHolder holder = new StringListAdapter.TextViewHolder(ItemTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        View view = holder.itemView;
        // Installed here, not in onBindViewHolder, so a recycled holder keeps a single listener.
        view.setOnClickListener(it -> onItemClicked(this, holder, it));
        return holder;
    }

    @Override
    public int getItemCount() {
        // The count comes from the list, so bindText gets only positions below its size.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindText((TextViewHolder) holder, position);
    }
}
