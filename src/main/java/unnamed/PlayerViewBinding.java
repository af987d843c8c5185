/*
 * View binding whose root view is the player_view layout's PlayerView itself; inflate builds the
 * layout and bind wraps an already inflated view.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of player_view, a plain media3 PlayerView (the video result screen's players).
 */
public final class PlayerViewBinding implements ViewBinding {
    @NonNull
    private final PlayerView rootView;

    private PlayerViewBinding(@NonNull PlayerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public PlayerView getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the caller must attach the returned root itself.
        return bind(inflater.inflate(R.layout.player_view, null, false));
    }

    @NonNull
    public static PlayerViewBinding bind(@NonNull View rootView) {
        // The cast fails with ClassCastException if the root is not a PlayerView.
        return new PlayerViewBinding((PlayerView) rootView);
    }
}
