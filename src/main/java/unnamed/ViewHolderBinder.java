/*
 * Binder base class whose getHolderItems forwards to ItemProvider's default implementation.
 * Subclasses supply only bindView.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ViewHolderBinder implements ItemProvider {
    @Override
    public List getHolderItems(RecyclerView.ViewHolder viewHolder) {
        return ItemProvider.DefaultImpls.getHolderItems(this, viewHolder);
    }

    public abstract void bindView(View view, RecyclerView.ViewHolder viewHolder);
}
