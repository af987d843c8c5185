package unnamed

/** Something shown that can be closed, as the editor's progress dialogs are. */
interface Dismissible {
    fun dismiss()
}
