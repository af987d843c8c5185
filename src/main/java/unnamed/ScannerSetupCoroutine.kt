/*
 * Asks dialogHelper to load a view for the activity, passing 2. On success the view is stored in
 * state; on failure state is set to null.
 */
package unnamed

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity

fun setupScanner(
    dialogHelper: DialogHelper,
    activity: FragmentActivity,
    state: MutableState<View?>
) {
    dialogHelper.loadView(activity, 2, onSuccess = { view ->
        state.value = view
    }, onFailure = { state.value = null })
}
