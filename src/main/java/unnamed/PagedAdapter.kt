/*
 * Adapter that delegates item storage, lookup and counting to an ItemDiffer and turns the differ's
 * ListUpdateCallback events into notify calls on the attached ItemFinder. The differ is built in
 * init with this adapter passed in, and a paged-list listener is registered once there, so every
 * list swap reaches onCurrentListChanged, the hook subclasses override. New lists enter only
 * through submitList, which hands them to the differ.
 */
package unnamed

import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListUpdateCallback

open class PagedAdapter(
    diffCallback: AsyncDifferConfig<Any>,
    asyncListUpdateCallback: Function1<Runnable, Unit> = ItemDiffer.defaultUpdateCallback(),
    private var listCallback: Function1<PagedList<Any>?, Unit>
) : AbstractItemAdapter(), ModelAdapter, ListUpdateCallback {
    val differ: ItemDiffer

    open val loadState: ItemLoadState = ItemLoadState.DEFAULT

    private val pagedListListener: AsyncPagedListDiffer.PagedListListener<Any> =
        AsyncPagedListDiffer.PagedListListener { previousList, currentList ->
            dispatchListChanged(this, previousList, currentList)
        }

    /**
     * The listener is registered right after the differ exists, so list swaps from construction on
     * reach onCurrentListChanged.
     */
    init {
        differ = ItemDiffer(this, diffCallback, asyncListUpdateCallback, listCallback)
        differ.addPagedListListener(pagedListListener)
        differ.setLoadState(loadState)
    }

    override fun positionOf(id: Long): Int {
        return differ.positionOf(id)
    }

    override fun itemCount(): Int {
        return differ.size()
    }

    override fun peekItem(i: Int): ScrollRequest {
        return differ.peek(i)
    }

    /**
     * The differ is given the finder before the base class stores it.
     */
    override fun setItemFinder(finder: ItemFinder) {
        differ.attach(finder)
        super.setItemFinder(finder)
    }

    override fun getItem(i: Int): ScrollRequest {
        return differ.get(i)
    }

    override fun getItemFinder(): ItemFinder? {
        return super.getItemFinder()
    }

    open fun onCurrentListChanged(previousList: PagedList<Any>?, currentList: PagedList<Any>?) {}

    fun submitList(list: PagedList<Any>?, runnable: Runnable?) {
        differ.submitList(list, runnable)
    }

    /**
     * Each update is silently dropped while getItemFinder returns null, for example before
     * setItemFinder has been called.
     */
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        getItemFinder()?.notifyItemRangeChanged(position, count, payload)
    }

    override fun onInserted(position: Int, count: Int) {
        getItemFinder()?.notifyItemRangeInserted(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        getItemFinder()?.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onRemoved(position: Int, count: Int) {
        getItemFinder()?.notifyItemRangeRemoved(position, count)
    }

    /**
     * Static bridge the listener lambda calls to reach the adapter's overridable
     * onCurrentListChanged hook.
     */
    companion object {
        fun dispatchListChanged(
            adapter: PagedAdapter,
            previousList: PagedList<Any>?,
            currentList: PagedList<Any>?
        ) {
            adapter.onCurrentListChanged(previousList, currentList)
        }
    }
}
