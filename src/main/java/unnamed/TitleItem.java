package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.solvavan.riza.R;

import java.util.List;

/**
 * A label before a list's options; it is not selectable.
 */
public final class TitleItem extends AbstractItem<TitleItem.ViewHolder> {
    public final String title;

    public TitleItem(String title) {
        this.title = title;
        setSelectable(false);
    }

    @Override
    public int getType() {
        return R.id.titleItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_custom_title;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(ViewHolder holder, List<?> payloads) {
        super.bindView(holder, payloads);
        holder.title.setText(title);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public ViewHolder(View view) {
            super(view);
            this.title = (TextView) view;
        }
    }
}
