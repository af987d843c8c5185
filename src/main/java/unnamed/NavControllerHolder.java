/*
 * Holds one NavController, fixed at construction, for whatever code receives this holder.
 */
package unnamed;

import androidx.navigation.NavController;

public final class NavControllerHolder {
    public final NavController navController;

    public NavControllerHolder(NavController navController) {
        this.navController = navController;
    }
}
