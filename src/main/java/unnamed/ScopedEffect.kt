package unnamed

import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ModelAdapter

/**
 * Every instance uses the identity interceptor: items are added as given.
 */
open class ScopedEffect<Item : GenericItem> : ModelAdapter<Item, Item>({ it })
{
    companion object
    {
        fun <Item : GenericItem> create(): ScopedEffect<Item> = ScopedEffect()
    }
}
