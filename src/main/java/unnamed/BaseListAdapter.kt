package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter that shows at most [maxSize] items of a submitted list. Subclasses make their
 * holders with an inflater at hand, and a change with a payload rebinds through [bindPayload]
 * instead of a full bind.
 */
abstract class BaseListAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val maxSize: Int,
    diffUtil: DiffUtil.ItemCallback<T>,
) : ListAdapter<T, VH>(diffUtil) {

    abstract fun createViewHolder(parent: ViewGroup, inflater: LayoutInflater, viewType: Int): VH

    open fun bindPayload(holder: VH, position: Int, payload: Any?) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        createViewHolder(parent, LayoutInflater.from(parent.context), viewType)

    /** The item at [position], or null outside the list (a decoration asks for its neighbours' items). */
    public override fun getItem(position: Int): T? = currentList.getOrNull(position)

    override fun onBindViewHolder(holder: VH, position: Int) {}

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            payloads.forEach { bindPayload(holder, position, it) }
        }
    }

    override fun submitList(list: List<T>?) {
        super.submitList(list?.take(maxSize))
    }

    override fun submitList(list: List<T>?, commitCallback: Runnable?) {
        super.submitList(list?.take(maxSize), commitCallback)
    }
}
