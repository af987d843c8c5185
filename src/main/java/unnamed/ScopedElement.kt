package unnamed

class ScopedElement : AbstractContextElement(ScopedElement)
{
    /**
     * The companion object serves as this element's own context key.
     */
    companion object Key : CoroutineScope2.CoroutineContextKey<ScopedElement>

    var enabled = false
}
