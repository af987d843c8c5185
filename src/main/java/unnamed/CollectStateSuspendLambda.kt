/*
 * Copies each list the session flow emits into the screen's circular image option, along with the
 * pending selection taken from the holder. The state is replaced by compare-and-set and retried
 * until no other writer has changed it in between.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlinx.coroutines.flow.collect

suspend fun collectStateSuspendLambda(
    session: CameraSession,
    viewModel: CameraViewModel,
    holder: HandlerHolder
) {
    val stateFlow = viewModel.stateFlow

    session.flow.collect { items ->
        var current: Any?
        var screen: CameraViewModel.Screen
        var menu: CameraViewModel.Screen.Menu
        var updatedOption: CameraViewModel.Screen.Menu.CircularImageOption?
        val heldPending: ImageSelection.Pending? = holder.value as ImageSelection.Pending?
        do {
            // Every retry reuses heldPending, which is read before the loop, so a retry after the
            // holder was cleared still carries the same pending selection.
            val value = stateFlow.value
            current = value
            screen = value as CameraViewModel.Screen
            menu = screen.gridsState
            val option: CameraViewModel.Screen.Menu.CircularImageOption? = screen.gridsState.circularImageOption
            updatedOption = if (option != null) {
                val pending: ImageSelection.Pending? = heldPending
                // 列表非空后不再保留待处理的选择
                holder.value = if (pending != null && items.isNotEmpty()) null else pending
                option.copy(
                    items = items,
                    pendingSelection = pending
                )
            } else {
                // If no circular option is open, the state is written back unchanged and the
                // holder is left alone.
                null
            }
        } while (!stateFlow.compareAndSet(
                current, screen.copy(
                    gridsState = menu.copy(circularImageOption = updatedOption)
                )
            )
        )
    }
}
