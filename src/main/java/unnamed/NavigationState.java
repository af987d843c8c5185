/*
 * Immutable holder that pairs a NavController with a boolean shouldPop flag, both set once in the
 * constructor.
 */
package unnamed;

import androidx.navigation.NavController;

public final class NavigationState {
    public final NavController navController;
    public final boolean shouldPop;

    public NavigationState(NavController navController, boolean shouldPop, NavGraphArgs_Impl navGraphArgs_Impl) {
        this.navController = navController;
        this.shouldPop = shouldPop;
    }
}
