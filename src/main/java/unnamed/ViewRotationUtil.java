/*
 * Applies a Y-axis 3D rotation to a StyledTextDrawable's matrix, reusing a Camera and a Matrix
 * cached on the drawable and created on first use.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;

public abstract class ViewRotationUtil {

    public static final void applyRotationY(StyledTextDrawable drawable, float angle) {
        // A zero angle leaves the drawable's matrix untouched and allocates nothing.
        if (angle == 0.0F) {
            return;
        }

        Camera camera = drawable.camera;
        if (camera == null) {
            Camera newCamera = new Camera();
            drawable.camera = newCamera;
            camera = newCamera;
        }

        Matrix matrix = drawable.matrixCache;
        if (matrix == null) {
            Matrix newMatrix = new Matrix();
            drawable.matrixCache = newMatrix;
            matrix = newMatrix;
        }

        matrix.reset();
        // save and restore keep each rotation from accumulating in the cached camera across calls.
        camera.save();
        camera.rotateY(angle);
        camera.getMatrix(matrix);
        camera.restore();

        // Rotate around the center of the content
        float centerX = drawable.getIntrinsicWidth() / 2.0F;
        float centerY = drawable.getIntrinsicHeight() / 2.0F;
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        // preConcat makes this rotation act on points before the drawable's existing transform.
        drawable.getMatrix().preConcat(matrix);
    }
}
