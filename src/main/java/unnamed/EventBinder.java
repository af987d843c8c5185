/*
 * Wires click, long-click and touch listeners onto the views of a RecyclerView item, or hands
 * views to a ViewHolderBinder. bindListeners goes through each provider and binds both its single
 * view and its view list; bindListener picks exactly one kind of binding per provider. When an
 * event fires, the matching dispatch method reads the ItemFinder from the itemView tag, then the
 * holder position and the holder item, and passes all of these to the provider's hook. Dispatch
 * does nothing, or returns false, when the tag is not an ItemFinder, the position is -1 or the
 * item is null.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

public abstract class EventBinder {

    public static boolean dispatchLongClick(
            RecyclerView.ViewHolder viewHolder,
            ItemProvider res,
            View view) {
        // The tag is read when the event fires, not when the listener is bound, so whatever
        // ItemFinder is attached at that moment is the one used.
        Object obj = (viewHolder).itemView.getTag(ViewTags.ITEM_ADAPTER);

        ItemFinder itemFinder;
        if (obj instanceof ItemFinder) {
            itemFinder = (ItemFinder) obj;
        } else {
            itemFinder = null;
        }
        if (itemFinder != null) {
            int position = itemFinder.getHolderPosition(viewHolder);
            // A position of -1 stops dispatch before the item is looked up.
            if (position != -1) {
                ScrollRequest scrollRequest = ItemFinder.Companion.getHolderItem(viewHolder);

                if (scrollRequest != null) {
                    // The cast needs res to be a LongClickHook; bindListener installs this path
                    // only for such providers. The hook's return value becomes the listener's
                    // consumed flag.
                    return ((LongClickHook) res).onLongClick(view, position, itemFinder, scrollRequest);
                }
            }
        }
        // Returning false tells Android that the long click was not consumed.
        return false;
    }

    public static void dispatchClick(
            RecyclerView.ViewHolder mViewHolder,
            ItemProvider res,
            View view) {
        Object obj = (mViewHolder).itemView.getTag(ViewTags.ITEM_ADAPTER);

        ItemFinder finder;
        if (obj instanceof ItemFinder) {
            finder = (ItemFinder) obj;
        } else {
            finder = null;
        }
        if (finder != null) {
            int adapterPosition = finder.getHolderPosition(mViewHolder);
            if (adapterPosition != -1) {
                ScrollRequest valueRequest = ItemFinder.Companion.getHolderItem(mViewHolder);

                if (valueRequest != null) {
                    ((AbstractRecyclerBinder)res).bindItem(view, adapterPosition, finder, valueRequest);
                }
            }
        }
    }

    public static boolean dispatchTouch(
            RecyclerView.ViewHolder mViewHolder,
            ItemProvider res,
            View view,
            MotionEvent motionEvent) {
        Object obj = (mViewHolder).itemView.getTag(ViewTags.ITEM_ADAPTER);

        ItemFinder finder;
        if (obj instanceof ItemFinder) {
            finder = (ItemFinder) obj;
        } else {
            finder = null;
        }
        if (finder != null) {
            int adapterPosition = finder.getHolderPosition(mViewHolder);
            if (adapterPosition != -1) {
                ScrollRequest valueRequest = ItemFinder.Companion.getHolderItem(mViewHolder);

                if (valueRequest != null) {
                    return  ( ( TouchHook ) res ).onTouch(
                            view,
                            motionEvent,
                            adapterPosition,
                            finder,
                            valueRequest);
                }
            }
        }
        // Returning false tells the view that the touch was not consumed, so it propagates as
        // usual.
        return false;
    }

    public static final void bindListeners(List list, RecyclerView.ViewHolder mViewHolder) {
        Iterator<ItemProvider> listens = ((List<ItemProvider>) list).iterator();
        while (listens.hasNext()) {
            ItemProvider res = listens.next();
            View singleView = res.getView(mViewHolder);

            // A provider may supply a single view, a list of views, or both; every view that is
            // returned gets bound.
            if (singleView != null) {
                {
                    bindListener(res, mViewHolder, singleView);
                }
            }

            List views = res.getViews(mViewHolder);
            if (views != null) {
                Iterator<View> it2 = ((List<View>) views).iterator();
                while (it2.hasNext()) {
                    bindListener(res, mViewHolder, it2.next());
                }
            }
        }
    }

    public static final void bindListener(ItemProvider res,
                              RecyclerView.ViewHolder mViewHolder,
                              final View view) {
        // The else-if chain gives each provider only its first matching kind. For example, a
        // provider that is both an AbstractRecyclerBinder and a TouchHook gets only a click
        // listener.
        if (res instanceof AbstractRecyclerBinder) {
            // The lambda captures the holder rather than a position, so the position is resolved
            // at click time.
            view.setOnClickListener(v -> dispatchClick(mViewHolder, res, v));
        } else if (res instanceof LongClickHook) {
            view.setOnLongClickListener(v -> dispatchLongClick(mViewHolder, res, v));
        } else if (res instanceof TouchHook) {
            view.setOnTouchListener((v, event) -> dispatchTouch(mViewHolder, res, v, event));
        } else if (res instanceof ViewHolderBinder) {
            ((ViewHolderBinder) res).bindView(view, mViewHolder);
        }
    }
}
