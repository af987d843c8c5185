/*
 * RecyclerView adapter for a single footer row that shows paging load state. It has one item while
 * state is non-null and none otherwise. setState compares the old and new state and sends the
 * matching insert, remove or change notification for position 0. bindState shows progress for
 * AppendLoading and retry for AppendError, and hides both for any other state. Retry clicks reach
 * the onRetry callback through access$onRetryClicked.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class StateAdapter extends RecyclerView.Adapter {
    /**
     * The layout resource inflated for every row in onCreateViewHolder.
     */
    public final int layoutId;
    public Function0 onRetry;
    /**
     * Null means no footer row; getItemCount and setState both rely on this.
     */
    public PaginationEntity.LoadState state;

    public static final class StateViewHolder extends RecyclerView.ViewHolder {
        public final View progressView;
        public final View retryView;

        public StateViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in the inflated layout; otherwise findViewById returns null and
            // bindState throws NullPointerException.
            this.progressView = itemView.findViewById(R.id.progress);
            this.retryView = itemView.findViewById(R.id.retry);
        }

        public final View getRetryView() {
            return this.retryView;
        }

        public final View getProgressView() {
            return this.progressView;
        }
    }

    public StateAdapter(int i) {
        this.layoutId = i;
    }

    /**
     * The null check makes a retry click before setOnRetry do nothing.
     */
    public static final void access$onRetryClicked(StateAdapter stateAdapter, View view) {
        Function0 function0 = stateAdapter.onRetry;
        if (function0 != null) {
            function0.invoke();
        }
    }

    public void bindState(StateViewHolder holder, int position) {
        PaginationEntity.LoadState loadState = this.state;
        // INVISIBLE keeps the hidden view's layout
        // space, so the row keeps its size between states.
        if (loadState instanceof PaginationEntity.LoadState.AppendLoading) {
            holder.getProgressView().setVisibility(View.VISIBLE);
            holder.getRetryView().setVisibility(View.INVISIBLE);
            // Clears the listener so a recycled holder bound earlier for AppendError no longer
            // fires a retry.
            holder.getRetryView().setOnClickListener(null);
        } else if (loadState instanceof PaginationEntity.LoadState.AppendError) {
            holder.getProgressView().setVisibility(View.INVISIBLE);
            holder.getRetryView().setVisibility(View.VISIBLE);
            // The listener reads onRetry at click time, so a callback set after binding still
            // takes effect without a rebind.
            holder.getRetryView().setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View v) {
                    StateAdapter.access$onRetryClicked(StateAdapter.this, v);
                }
            });
        } else {
            holder.getProgressView().setVisibility(View.INVISIBLE);
            holder.getRetryView().setVisibility(View.INVISIBLE);
            holder.getRetryView().setOnClickListener(null);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public StateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new StateViewHolder(LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false));
    }

    public final void setOnRetry(Function0 callback) {
        this.onRetry = callback;
    }

    public final void setState(PaginationEntity.LoadState value) {
        PaginationEntity.LoadState loadState = this.state;
        // An equal state sends no notification, so repeated identical updates do not rebind the
        // row.
        if (Intrinsics.areEqual(loadState, value)) {
            return;
        }
        this.state = value;
        // Transitions map to item events at position 0: null to a state inserts the row, a state
        // to null removes it, and one state to another rebinds it.
        if (loadState == null) {
            notifyItemInserted(0);
        } else if (value == null) {
            notifyItemRemoved(0);
        } else {
            notifyItemChanged(0);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Must agree with setState's notifications: the row exists exactly while state is
        // non-null.
        return this.state != null ? 1 : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Every row reports the same view type, so all rows share one holder pool; the value is
        // only a key and does not pick the layout, which comes from layoutId.
        return R.layout.load_state_footer;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates StateViewHolder instances.
        bindState((StateViewHolder) viewHolder, i);
    }
}
