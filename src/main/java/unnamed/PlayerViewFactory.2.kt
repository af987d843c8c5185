package unnamed

import com.solvavan.riza.R

import android.content.Context
import android.view.View
import androidx.media3.ui.PlayerView

/**
 * Inflates the player layout as a [PlayerView].
 */
object PlayerViewFactory : Function1<Context, PlayerView> {

    override fun invoke(p1: Context): PlayerView = createPlayerView(p1)

    /**
     * The cast throws if the layout's root view is not a PlayerView.
     */
    fun createPlayerView(context: Context): PlayerView =
        View.inflate(context, R.layout.playerLayout, null) as PlayerView
}
