package unnamed

import android.graphics.Bitmap
import com.solvavan.riza.app.background.BackgroundActivity

/**
 * A page of the photo editor: what its canvas shows. The editor's pieces put a setting on the
 * current page (applySettings) and take the page as a picture (createBitmap, as a bound reference
 * CreateBitmapRef0 to 3).
 */
abstract class BaseMoveController(val activity: BackgroundActivity) {

    /** The page as it shows, as a new picture. */
    abstract fun createBitmap(): Bitmap

    /** Puts the surroundings (the photo's border) on the page. */
    abstract suspend fun applySettings(surrounding: BackgroundSetting.Surrounding)
}
