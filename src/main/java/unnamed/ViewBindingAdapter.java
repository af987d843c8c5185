/*
 * RecyclerView item base that sends each holder lifecycle callback on to a ViewBinding hook.
 * Attach, bind, detach and unbind each cast the holder to BindingViewHolder, run the superclass
 * behavior first, and then pass the holder's binding to an empty hook that subclasses may
 * override. createViewHolder builds the binding through the abstract inflateBinding, using a
 * LayoutInflater from the parent's context, and wraps it with createHolder. Subclasses must
 * implement inflateBinding and override only the hooks they need.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

public abstract class ViewBindingAdapter extends BaseItem implements BindingItem {
    @Override
    public void attachToWindow(RecyclerView.ViewHolder holder) {
        // The cast expects holders built by createViewHolder; a holder of any other type throws
        // ClassCastException.
        attachHolder((BindingViewHolder) holder);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, List list) {
        bindHolder((BindingViewHolder) holder, list);
    }

    @Override
    public void detachFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((BindingViewHolder) holder);
    }

    @Override
    public void unbindView(RecyclerView.ViewHolder holder) {
        unbindHolder((BindingViewHolder) holder);
    }

    /**
     * A subclass that overrides detachHolder must call super, or BaseItem's detach step and the
     * detachBinding hook are skipped; bindHolder, unbindHolder and attachHolder work the same way.
     */
    public void detachHolder(BindingViewHolder holder) {
        super.detachFromWindow(holder);
        detachBinding(holder.getBinding());
    }

    public void detachBinding(ViewBinding viewBinding) {
    }

    public void bindHolder(BindingViewHolder holder, List list) {
        super.bindView(holder, list);
        bindBinding(holder.getBinding(), list);
    }

    public void bindBinding(ViewBinding viewBinding, List list) {
    }

    public void unbindHolder(BindingViewHolder holder) {
        super.unbindView(holder);
        recycleBinding(holder.getBinding());
    }

    public void recycleBinding(ViewBinding viewBinding) {
    }

    @Override
    public BindingViewHolder createViewHolder(ViewGroup viewGroup) {
        return createHolder(inflateBinding(LayoutInflater.from(viewGroup.getContext()), viewGroup));
    }

    public BindingViewHolder createHolder(ViewBinding viewBinding) {
        return new BindingViewHolder(viewBinding);
    }

    public void attachHolder(BindingViewHolder holder) {
        super.attachToWindow(holder);
        attachBinding(holder.getBinding());
    }

    public void attachBinding(ViewBinding viewBinding) {
    }

    public abstract ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup parent);
}
