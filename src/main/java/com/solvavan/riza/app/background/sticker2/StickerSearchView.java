/*
 * Sticker search panel. The constructor inflates the layout and binds its nine child views,
 * throwing if any is missing, then wires up the input, clear button, info line, search key and
 * keyboard padding. Registration with the host waits for the first attach: onAttached then hooks a
 * back callback and five observers onto the activity's view models and keeps a remover for each,
 * and the first detach runs those removers, clears the query and hides the keyboard. Every typed
 * or tapped search ends in submitSearch, which hands a trimmed query to the search view model. A
 * picked sticker goes through onStickerSelected, which checks the unlock state before applying it,
 * showing an ad or taking the purchase path. setActivity must be called before the view is
 * attached, because getActivity has no fallback and its callers use the result directly.
 */
package com.solvavan.riza.app.background.sticker2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solvavan.riza.app.background.BackgroundActivity;
import com.solvavan.riza.R;
import com.solvavan.riza.app.background.databinding.ViewStickerSearchBinding;
import com.solvavan.riza.presentation.background.BackgroundViewModel;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import kotlin.Unit;
import kotlin.text.StringsKt;
import unnamed.BackgroundStickerEntity;
import unnamed.UnlockState;
import com.solvavan.riza.app.background.sticker2.StickerSearchView$8$loadStateObserver$1;
import com.solvavan.riza.app.background.sticker2.StickerSearchView$8$trendingPaginationObserver$1;
import com.solvavan.riza.app.background.sticker2.StickerSearchView$8$trendingPagerObserver$1;
import com.solvavan.riza.app.background.sticker2.StickerSearchView$8$trendingQueriesObserver$1;
import com.solvavan.riza.app.background.sticker2.StickerSearchView$8$trendingStickersObserver$1;

public final class StickerSearchView extends ConstraintLayout {

    /**
     * Host activity, reached only through getActivity. It has to be set before the first attach or
     * the first text change, because the view-model calls dereference it without a null check.
     */
    public BackgroundActivity activity;

    /**
     * Assigned once in the constructor, and only after all nine child lookups succeed; a missing
     * child aborts construction instead.
     */
    public final ViewStickerSearchBinding binding;

    /** The server's hot keywords over the trending stickers; a tapped one is searched. */
    public final TrendingSearchAdapter trendingSearchAdapter = new TrendingSearchAdapter(keyword -> {
        searchKeyword(keyword);
        // The adapter takes a Kotlin function type, so the lambda returns Unit after searching.
        return Unit.INSTANCE;
    });

    /**
     * Finds each required child in order and stops at the first one that is missing. i then holds
     * that child's resource id, so the thrown message names the exact view.
     */
    public StickerSearchView(final Context context) {
        super(context, null);

        int i;

        // Inflating with this as the root makes the layout's views children of this view, and the
        // lookups below search those children.
        LayoutInflater.from(context).inflate(R.layout.view_sticker_search, this);
        ImageView backButton = (ImageView) ViewBindings.findChildViewById(this, R.id.search_back_button);
        if (backButton != null) {
            ImageView clearButton = (ImageView) ViewBindings.findChildViewById(this, R.id.search_clear_button);
            if (clearButton != null) {
                TextView infoTextView = (TextView) ViewBindings.findChildViewById(this, R.id.search_info_text_view);
                if (infoTextView != null) {
                    EditText inputView = (EditText) ViewBindings.findChildViewById(this, R.id.search_input_view);
                    if (inputView != null) {
                        Guideline inputGuideline = (Guideline) ViewBindings.findChildViewById(this, R.id.search_input_view_guide_line);
                        if (inputGuideline != null) {
                            FrameLayout progressOverlayView = (FrameLayout) ViewBindings.findChildViewById(this, R.id.search_result_progress_overlay_view);
                            if (progressOverlayView != null) {
                                RecyclerView resultsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(this, R.id.search_results_recycler_view);
                                if (resultsRecyclerView != null) {
                                    RecyclerView trendingRecyclerView = (RecyclerView) ViewBindings.findChildViewById(this, R.id.trending_stickers_recycler_view);
                                    if (trendingRecyclerView != null) {
                                        TextView trendingTitleTextView = (TextView) ViewBindings.findChildViewById(this, R.id.trending_stickers_title_text_view);
                                        if (trendingTitleTextView != null) {
                                            binding = new ViewStickerSearchBinding(this, backButton, clearButton, infoTextView, inputView, inputGuideline, progressOverlayView, resultsRecyclerView, trendingRecyclerView, trendingTitleTextView);

                                            // Back closes the search.
                                            backButton.setOnClickListener(v -> close());

                                            // The clear button shows only while there is text; an
                                            // emptied input goes back to the trending stickers.
                                            inputView.addTextChangedListener(new TextWatcher() {
                                                @Override
                                                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                                                }

                                                @Override
                                                public void onTextChanged(CharSequence text, int start, int before, int count) {
                                                }

                                                @Override
                                                public void afterTextChanged(Editable text) {
                                                    clearButton.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
                                                    if (text.length() == 0) {
                                                        // When submitSearch writes an empty fallback into
                                                        // the field, this runs first and sets the query to
                                                        // null; submitSearch then overwrites it with the
                                                        // empty string.
                                                        getActivity().getStickerSearchViewModel().setQuery(null);
                                                    }
                                                }
                                            });

                                            // Setting null empties the field, so the text watcher
                                            // above hides this button and resets the query.
                                            clearButton.setOnClickListener(v -> inputView.setText(null));

                                            // The info line (no results, or a failed search) searches again.
                                            infoTextView.setOnClickListener(v -> submitSearch());

                                            inputView.setOnEditorActionListener((v, actionId, event) -> {
                                                // Other editor actions return false and keep their
                                                // default handling.
                                                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                                                    return false;
                                                }
                                                submitSearch();
                                                return true;
                                            });

                                            inputView.setOnKeyListener((v, keyCode, event) -> {
                                                // Only the release of Enter searches, so a single
                                                // key press submits once instead of on both key down
                                                // and key up.
                                                if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_UP) {
                                                    return false;
                                                }
                                                submitSearch();
                                                return true;
                                            });

                                            // The lists end above the keyboard.
                                            ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
                                                // The bottom inset for the combined keyboard and
                                                // navigation-bar types is the larger of the two.
                                                // With an 800-pixel keyboard over a 48-pixel bar the
                                                // padding is 800; with the keyboard hidden it is 48.
                                                // The insets are returned unconsumed so children
                                                // still receive them.
                                                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), insets.getInsets(WindowInsetsCompat.Type.ime() | WindowInsetsCompat.Type.navigationBars()).bottom);
                                                return insets;
                                            });

                                            // A newly built view is normally not attached yet, so
                                            // onAttached waits for the first attach. The listener
                                            // removes itself at that point, so a view that is
                                            // detached and attached again does not register a
                                            // second time.
                                            if (!isAttachedToWindow()) {
                                                addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                                                    @Override
                                                    public void onViewAttachedToWindow(View view) {
                                                        removeOnAttachStateChangeListener(this);
                                                        onAttached(context);
                                                    }

                                                    @Override
                                                    public void onViewDetachedFromWindow(View view) {
                                                    }
                                                });
                                                return;
                                            }
                                            // Already attached, so register right away.
                                            onAttached(context);
                                            return;
                                        }
                                        i = 2131363914;
                                    } else {
                                        i = 2131363284;
                                    }
                                } else {
                                    i = 2131363266;
                                }
                            } else {
                                i = 2131363225;
                            }
                        } else {
                            i = 2131362400;
                        }
                    } else {
                        i = 2131362271;
                    }
                } else {
                    i = 2131362069;
                }
            } else {
                i = 2131362031;
            }
        } else {
            i = 2131362023;
        }
        // Turns the recorded id into its resource name for the exception message.
        String resourceName = this.getResources().getResourceName(i);
        String message = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(message);
    }

    /**
     * Registers the back callback and the observers of the search's view models while the view is
     * attached; each registration's remover undoes it when the view is detached.
     */
    private void onAttached(final Context context) {
        // Holds an undo action for each registration below; they run in the order they were added.
        final ArrayList onRemovers = new ArrayList();

        final StickerSearchView$8$onBackPressedCallback$1 onBackPressedCallback = new StickerSearchView$8$onBackPressedCallback$1(this);
        // The callback is added without a lifecycle owner, so it stays until one of its removals
        // runs. The dispatcher tries the most recently added callback first.
        getActivity().getOnBackPressedDispatcher().addCallback(onBackPressedCallback);
        onRemovers.add((Runnable) onBackPressedCallback::remove);

        final StickerSearchView$8$trendingPaginationObserver$1 trendingPaginationObserver = new StickerSearchView$8$trendingPaginationObserver$1(this, context);
        // observeForever ignores lifecycle, so each observer below stays active until its remover
        // runs.
        getActivity().getStickerSearchViewModel().getTickerValue().observeForever(trendingPaginationObserver);
        onRemovers.add((Runnable) () -> {
            getActivity().getStickerSearchViewModel().getTickerValue().removeObserver(trendingPaginationObserver);
            trendingPaginationObserver.unregister();
        });

        // This observer takes the pagination observer as an argument, which is why that one is
        // created and registered first.
        final StickerSearchView$8$trendingStickersObserver$1 trendingStickersObserver = new StickerSearchView$8$trendingStickersObserver$1(this, context, trendingPaginationObserver);
        getActivity().getStickerSearchViewModel().getSearchResults().observeForever(trendingStickersObserver);
        onRemovers.add((Runnable) () -> {
            getActivity().getStickerSearchViewModel().getSearchResults().removeObserver(trendingStickersObserver);
            trendingStickersObserver.unregister();
        });

        final StickerSearchView$8$trendingQueriesObserver$1 trendingQueriesObserver = new StickerSearchView$8$trendingQueriesObserver$1(this, context);
        getActivity().getStickerSearchViewModel().getItems().observeForever(trendingQueriesObserver);
        onRemovers.add((Runnable) () -> getActivity().getStickerSearchViewModel().getItems().removeObserver(trendingQueriesObserver));

        final StickerSearchView$8$trendingPagerObserver$1 trendingPagerObserver = new StickerSearchView$8$trendingPagerObserver$1(this, context);
        getActivity().getBackgroundViewModel().pickedStickerResult().observeForever(trendingPagerObserver);
        onRemovers.add((Runnable) () -> getActivity().getBackgroundViewModel().pickedStickerResult().removeObserver(trendingPagerObserver));

        final StickerSearchView$8$loadStateObserver$1 loadStateObserver = new StickerSearchView$8$loadStateObserver$1(this);
        getActivity().getBackgroundViewModel().getUnlockState().observeForever(loadStateObserver);
        onRemovers.add((Runnable) () -> getActivity().getBackgroundViewModel().getUnlockState().removeObserver(loadStateObserver));

        // Already detached again: undo the registrations right away.
        if (!isAttachedToWindow()) {
            for (final Runnable remover : (ArrayList<Runnable>) onRemovers) {
                remover.run();
            }
            // Same cleanup as the detach listener below: the query is cleared and the keyboard
            // hidden.
            getActivity().getStickerSearchViewModel().setQuery(null);
            this.hideKeyboard();
            return;
        }

        // Runs the removers on the first detach only. The listener removes itself, and no later
        // attach registers again.
        addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                removeOnAttachStateChangeListener(this);
                for (final Runnable remover : (ArrayList<Runnable>) onRemovers) {
                    remover.run();
                }
                getActivity().getStickerSearchViewModel().setQuery(null);
                hideKeyboard();
            }
        });
    }

    /**
     * Routes a pick by unlock state. A null or unlocked state applies the sticker at once.
     * Otherwise, a locked product that cannot be unlocked records the query as the purchase source
     * and calls notifyUnsaved without applying. A locked but unlockable one is applied only from
     * the rewarded ad's callback. A product that is not locked is applied at once.
     */
    public static final void onStickerSelected(StickerSearchView view, Function1 onApplied, BackgroundStickerEntity sticker, String query) {
        UnlockState value = view.getActivity().getBackgroundViewModel().getUnlockState().getValue();
        if ((value != null && !value.getUnlocked())) {
            boolean locked = sticker.getProduct().isLocked();
            boolean unlockable = sticker.getProduct().isUnlockable();
            if ((locked && !unlockable)) {
                view.getActivity().getBackgroundViewModel().setPurchaseSource(query);
                view.getActivity().getBackgroundViewModel().notifyUnsaved();
                return;
            }
            if ((locked && unlockable)) {
                // The sticker is applied only if the ad's callback runs; this method itself
                // returns without applying.
                view.getActivity().getDialogHelper().showRewardedAd(view.getActivity(), () -> {
                    applySticker(view, sticker, onApplied);
                    return Unit.INSTANCE;
                });
                return;
            }
            applySticker(view, sticker, onApplied);
            return;
        }
        applySticker(view, sticker, onApplied);
    }

    /**
     * onApplied is called with the sticker's id as soon as useSticker returns.
     */
    public static final void applySticker(StickerSearchView view, BackgroundStickerEntity sticker, Function1 onApplied) {
        BackgroundViewModel model = view.getActivity().getBackgroundViewModel();
        // useSticker cancels a load still running, so the next pick replaces this one.
        view.binding.progressOverlayView.setVisibility(View.VISIBLE);
        model.useSticker(sticker, false);
        onApplied.invoke(sticker.getId());
    }

    /**
     * Searches the trimmed typed text; blank input falls back to the hint, which is written into
     * the field so it shows what was searched.
     */
    public final void submitSearch() {
        // For example, "  cats " becomes "cats". Text made only of spaces counts as blank and
        // takes the hint path.
        String query = StringsKt.trim(binding.inputView.getText().toString()).toString();
        if (StringsKt.isBlank(query)) {
            CharSequence hint = binding.inputView.getHint();
            // A missing hint gives the empty string, which is still searched.
            query = hint == null ? "" : StringsKt.trim(hint.toString()).toString();
            // Writing the fallback into the field runs the text watcher, which updates the clear
            // button to match.
            binding.inputView.setText(query);
        }
        getActivity().getStickerSearchViewModel().setQuery(query);
        hideKeyboard();
    }

    /** Searches a hot keyword as if it was typed. */
    public final void searchKeyword(String keyword) {
        // Setting the text runs the text watcher first. submitSearch then trims the keyword, and a
        // blank keyword falls back to the hint.
        binding.inputView.setText(keyword);
        submitSearch();
    }

    /** Takes the search off the editor; detaching undoes its registrations. */
    public final void close() {
        hideKeyboard();
        // Without a ViewGroup parent the view stays in place and only the keyboard is hidden.
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Hides the soft keyboard through the insets controller of the activity's window and clears
     * the focused view. With no window, nothing happens.
     */
    public final void hideKeyboard() {
        final Window window = this.getActivity().getWindow();
        if (window != null) {
            final WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, this);
            insetsController.hide(WindowInsetsCompat.Type.ime());
            final View currentFocus = this.getActivity().getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }
            return;
        }
    }

    /**
     * Returns the field as it is, so it gives null before setActivity; the callers' chained calls
     * would then throw NullPointerException.
     */
    public final BackgroundActivity getActivity() {
        final BackgroundActivity activity = this.activity;
        if (activity != null) {
            return activity;
        }
        return null;
    }

    public final void setActivity(final BackgroundActivity backgroundActivity) {
        this.activity = backgroundActivity;
    }

    public static final int DEFAULT_VALUE = 0;
}
