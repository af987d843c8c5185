/*
 * Declares one callback taking a view and a boolean visibility flag.
 */
package unnamed;

import android.view.View;

public interface ViewVisibilityController {
     void setViewVisibility(View v, boolean visible);
}
