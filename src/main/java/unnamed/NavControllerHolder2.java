/*
 * Holds the NavController given at construction in a final field.
 */
package unnamed;

import androidx.navigation.NavController;

public final class NavControllerHolder2 {
    public final NavController navController;

    public NavControllerHolder2(NavController navController, NavGraphArgs navGraphArgs) {
        this.navController = navController;
    }
}
