package unnamed

class ItemClickAction(private val onItemClick: (GridEntry) -> Unit, private val entry: GridEntry) : Function0<Unit> {
    override fun invoke() {
        // Forwards the captured entry, so each grid cell reports its own item.
        onItemClick(entry)
    }
}
