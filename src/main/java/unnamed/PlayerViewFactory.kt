/*
 * Inflates the player_view layout without a parent and casts the root, so that layout's root must
 * be a PlayerView.
 */
package unnamed

import com.solvavan.riza.R

import android.content.Context
import android.view.View
import androidx.media3.ui.PlayerView

object PlayerViewFactory : (Context) -> PlayerView {
    override fun invoke(c: Context): PlayerView =
        View.inflate(c, R.layout.player_view, null)
            .let { it as PlayerView }
}
