/*
 * Provides a FastAdapter list item that shows one image by Uri. Glide loads the Uri into the
 * holder's image view, and a selection overlay is visible only while the item is selected. The
 * identifier starts as the Uri's hash code, and setIdentifier can replace it. The item's view type
 * and layout are the same layout resource, and new items are selectable.
 */
package unnamed;

import com.solvavan.riza.R;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public final class ImageListItem extends AbstractItem<ImageListItem.ImageViewHolder> {

    public final Uri uri;

    public final int layoutType;

    public final int viewType;

    public long id;

    public boolean selectable;

    public ImageListItem(Uri uri) {
        this.uri = uri;
        this.layoutType = R.layout.imageItem;
        // Using the layout id as the view type puts all these items in one type, so their holders
        // are shared.
        this.viewType = this.layoutType;
        // The int hash widens to long, keeping negative hashes negative; two items with equal Uris
        // get the same identifier.
        this.id = uri.hashCode();
        this.selectable = true;
    }

    @Override
    public long getIdentifier() {
        return this.id;
    }

    @Override
    public int getType() {
        return this.viewType;
    }

    @Override
    public boolean isSelectable() {
        return this.selectable;
    }

    @Override
    public void bindView(ImageViewHolder holder, List payloads) {
        // The cast is redundant; bindImage carries out the whole binding.
        this.bindImage((ImageViewHolder) holder, payloads);
    }

    @Override
    public void setIdentifier(long id) {
        this.id = id;
    }

    @Override
    public int getLayoutRes() {
        return this.layoutType;
    }

    public void bindImage(ImageViewHolder holder, List payloads) {
        // AbstractItem's own binding runs first, then the image and the overlay are set.
        super.bindView(holder, payloads);
        Context context = holder.itemView.getContext();
        com.bumptech.glide.Glide.with(context).load(
                this.uri).into(holder.getImage());
        // Both branches set the overlay, because a recycled holder can still carry the overlay
        // state of the item it showed before.
        if (this.isSelected())
            holder.getSelectionOverlay().setVisibility(View.VISIBLE);
        else
            holder.getSelectionOverlay().setVisibility(View.GONE);
    }

    @Override
    public ImageListItem.ImageViewHolder getViewHolder(View view) {
        return new ImageListItem.ImageViewHolder(view);
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public final View selectionOverlay;

        public ImageViewHolder(View view) {
            super(view);
            // The views are looked up once here rather than on each bind.
            this.image = (ImageView) view.findViewById(R.id.image);
            this.selectionOverlay = view.findViewById(R.id.selectionOverlay);
        }

        public final View getSelectionOverlay() {
            return this.selectionOverlay;
        }

        public final ImageView getImage() {
            return image;
        }
    }
}
