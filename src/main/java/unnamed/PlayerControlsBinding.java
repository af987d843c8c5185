/*
 * Holds typed references to the 30 views of the player controls layout, plus the root. inflate
 * adds that layout into a required parent and passes the parent to bind, which looks each view up
 * by ID in a fixed order and builds the binding only when all 30 are found. The first missing ID
 * stops the search, and its resource name is reported through NullChecker.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Field declaration order differs from the constructor's parameter order; the constructor and bind
 * share one order, and that order is what matters when adding a view.
 */
public final class PlayerControlsBinding implements ViewBinding {
    
    @NonNull
    public final View root;
    
    @NonNull
    public final View background;
    
    @NonNull
    public final ImageView closeButton;
    
    @NonNull
    public final ImageView coverButton;
    
    @NonNull
    public final View divider;
    
    @NonNull
    public final ImageView favoriteButton;
    
    @NonNull
    public final Group extrasGroup;
    
    @NonNull
    public final ImageView moreButton;
    
    @NonNull
    public final Guideline guideline;
    
    @NonNull
    public final ImageView nextButton;
    
    @NonNull
    public final View overlay;
    
    @NonNull
    public final Group progressGroup;
    
    @NonNull
    public final HorizontalScrollView chipScrollView;
    
    @NonNull
    public final Group controlsGroup;
    
    @NonNull
    public final ImageView previousButton;
    
    @NonNull
    public final View spacer;
    
    @NonNull
    public final ImageView repeatButton;
    
    @NonNull
    public final ImageView shuffleButton;
    
    @NonNull
    public final TextView albumText;
    
    @NonNull
    public final ImageView albumArtView;
    
    @NonNull
    public final TextView artistText;
    
    @NonNull
    public final TextView elapsedText;
    
    @NonNull
    public final TextView durationText;
    
    @NonNull
    public final TextView lyricsText;
    
    @NonNull
    public final RecyclerView playlistView;
    
    @NonNull
    public final TextView remainingText;
    
    @NonNull
    public final TextView titleText;
    
    @NonNull
    public final TextView statusText;
    
    @NonNull
    public final SeekBar progressSeekBar;
    
    @NonNull
    public final SeekBar volumeSeekBar;
    
    @NonNull
    public final ImageView volumeButton;

    /**
     * Many parameters share a type, including 10 ImageViews and 8 TextViews, so passing two of
     * them in swapped positions compiles and wires the wrong field; callers must follow this exact
     * order.
     */
    public PlayerControlsBinding(@NonNull View root, @NonNull ImageView volumeButton,
            @NonNull ImageView nextButton, @NonNull ImageView previousButton,
            @NonNull ImageView repeatButton, @NonNull Group controlsGroup,
            @NonNull Group progressGroup, @NonNull Group extrasGroup, @NonNull Guideline guideline,
            @NonNull ImageView shuffleButton, @NonNull ImageView favoriteButton,
            @NonNull ImageView albumArtView, @NonNull ImageView moreButton,
            @NonNull ImageView closeButton, @NonNull ImageView coverButton,
            @NonNull RecyclerView playlistView, @NonNull HorizontalScrollView chipScrollView,
            @NonNull SeekBar volumeSeekBar, @NonNull SeekBar progressSeekBar,
            @NonNull TextView titleText, @NonNull TextView artistText, @NonNull TextView albumText,
            @NonNull TextView elapsedText, @NonNull TextView remainingText,
            @NonNull TextView durationText, @NonNull TextView lyricsText,
            @NonNull TextView statusText, @NonNull View divider, @NonNull View spacer,
            @NonNull View overlay, @NonNull View background) {
        this.root = root;
        this.volumeButton = volumeButton;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.repeatButton = repeatButton;
        this.controlsGroup = controlsGroup;
        this.progressGroup = progressGroup;
        this.extrasGroup = extrasGroup;
        this.guideline = guideline;
        this.shuffleButton = shuffleButton;
        this.favoriteButton = favoriteButton;
        this.albumArtView = albumArtView;
        this.moreButton = moreButton;
        this.closeButton = closeButton;
        this.coverButton = coverButton;
        this.playlistView = playlistView;
        this.chipScrollView = chipScrollView;
        this.volumeSeekBar = volumeSeekBar;
        this.progressSeekBar = progressSeekBar;
        this.titleText = titleText;
        this.artistText = artistText;
        this.albumText = albumText;
        this.elapsedText = elapsedText;
        this.remainingText = remainingText;
        this.durationText = durationText;
        this.lyricsText = lyricsText;
        this.statusText = statusText;
        this.divider = divider;
        this.spacer = spacer;
        this.overlay = overlay;
        this.background = background;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * id is reassigned before each lookup, so after a break it names the view that was missing.
     * Lookups run from volumeButton to background; if several views are missing, only the earliest
     * one in this order is reported.
     */
    @NonNull
    public static PlayerControlsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // findChildViewById returns an unchecked generic result, so a view with the right ID
            // but the wrong class throws ClassCastException at this assignment instead of
            // producing the missing-view message.
            id = R.id.volumeButton;
            ImageView volumeButton = ViewBindings.findChildViewById(rootView, id);
            if (volumeButton == null) {
                break missingId;
            }

            id = R.id.nextButton;
            ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.previousButton;
            ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
            if (previousButton == null) {
                break missingId;
            }

            id = R.id.repeatButton;
            ImageView repeatButton = ViewBindings.findChildViewById(rootView, id);
            if (repeatButton == null) {
                break missingId;
            }

            id = R.id.controlsGroup;
            Group controlsGroup = ViewBindings.findChildViewById(rootView, id);
            if (controlsGroup == null) {
                break missingId;
            }

            id = R.id.progressGroup;
            Group progressGroup = ViewBindings.findChildViewById(rootView, id);
            if (progressGroup == null) {
                break missingId;
            }

            id = R.id.extrasGroup;
            Group extrasGroup = ViewBindings.findChildViewById(rootView, id);
            if (extrasGroup == null) {
                break missingId;
            }

            id = R.id.guideline;
            // For example, if guideline is missing, the seven lookups before it succeed and the
            // message ends with the resource name of R.id.guideline.
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.shuffleButton;
            ImageView shuffleButton = ViewBindings.findChildViewById(rootView, id);
            if (shuffleButton == null) {
                break missingId;
            }

            id = R.id.favoriteButton;
            ImageView favoriteButton = ViewBindings.findChildViewById(rootView, id);
            if (favoriteButton == null) {
                break missingId;
            }

            id = R.id.albumArtView;
            ImageView albumArtView = ViewBindings.findChildViewById(rootView, id);
            if (albumArtView == null) {
                break missingId;
            }

            id = R.id.moreButton;
            ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.coverButton;
            ImageView coverButton = ViewBindings.findChildViewById(rootView, id);
            if (coverButton == null) {
                break missingId;
            }

            id = R.id.playlistView;
            // The search covers only descendants of rootView, so a rootView that is itself the
            // RecyclerView with this ID would not match.
            RecyclerView playlistView = ViewBindings.findChildViewById(rootView, id);
            if (playlistView == null) {
                break missingId;
            }

            id = R.id.chipScrollView;
            HorizontalScrollView chipScrollView = ViewBindings.findChildViewById(rootView, id);
            if (chipScrollView == null) {
                break missingId;
            }

            id = R.id.volumeSeekBar;
            SeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (volumeSeekBar == null) {
                break missingId;
            }

            id = R.id.progressSeekBar;
            SeekBar progressSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (progressSeekBar == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.artistText;
            TextView artistText = ViewBindings.findChildViewById(rootView, id);
            if (artistText == null) {
                break missingId;
            }

            id = R.id.albumText;
            TextView albumText = ViewBindings.findChildViewById(rootView, id);
            if (albumText == null) {
                break missingId;
            }

            id = R.id.elapsedText;
            TextView elapsedText = ViewBindings.findChildViewById(rootView, id);
            if (elapsedText == null) {
                break missingId;
            }

            id = R.id.remainingText;
            TextView remainingText = ViewBindings.findChildViewById(rootView, id);
            if (remainingText == null) {
                break missingId;
            }

            id = R.id.durationText;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.lyricsText;
            TextView lyricsText = ViewBindings.findChildViewById(rootView, id);
            if (lyricsText == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.divider;
            // Requesting a plain View accepts any class, so the four View-typed lookups can fail
            // only on a missing ID.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.spacer;
            View spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.background;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            // Arguments follow the lookup order above, which also matches the constructor's
            // parameter order.
            return new PlayerControlsBinding(rootView, volumeButton, nextButton, previousButton,
                    repeatButton, controlsGroup, progressGroup, extrasGroup, guideline, shuffleButton,
                    favoriteButton, albumArtView, moreButton, closeButton, coverButton, playlistView,
                    chipScrollView, volumeSeekBar, progressSeekBar, titleText, artistText, albumText,
                    elapsedText, remainingText, durationText, lyricsText, statusText, divider, spacer,
                    overlay, background);
        }
        // getResourceName gives the package:type/entry form of the ID and throws
        // Resources.NotFoundException for an unknown ID.
        String missingId = rootView.getResources().getResourceName(id);
        NullChecker.throwNullPointer("Missing required view with ID: ".concat(missingId));
        return null;
    }

    @NonNull
    public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent) {
      // A null parent is rejected because the layout is always attached to it and bind searches
      // it.
      if (parent == null) {
        NullChecker.throwNullPointer("parent");
        return null;
      }
      // With a non-null parent the new views are attached to parent as its last children.
      inflater.inflate(R.layout.playerControls, parent);
      // findChildViewById checks the parent's children in order, so a child already in parent with
      // one of these IDs is bound instead of the newly inflated view.
      return bind(parent);
    }
}
