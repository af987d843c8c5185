package com.solvavan.riza.app.background.sticker2;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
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
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solvavan.riza.app.background.BackgroundActivity;
import com.solvavan.riza.R;
import com.solvavan.riza.app.background.databinding.ViewStickerSearchBinding;
import com.solvavan.riza.presentation.background.BackgroundViewModel;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import unnamed.ApplyStickerAction;
import unnamed.AttachStateChangeListener;
import unnamed.BindingHolder;
import unnamed.CallbackAdapter;
import unnamed.CallbackRemover;
import unnamed.ErrorReporter;
import unnamed.ImageAdjustState;
import unnamed.LoadStickerTask;
import unnamed.ObserverRemover;
import unnamed.PairedRefRemover;
import unnamed.RefRemover;
import unnamed.SearchEditorActionListener;
import unnamed.SearchInsetsListener;
import unnamed.SearchKeyListener;
import unnamed.SearchViewClickListener;
import unnamed.StickerItem;
import com.solvavan.riza.app.background.sticker2.StickerSearchView$8$loadStateObserver$1;
import com.solvavan.riza.app.background.sticker2.StickerSearchView$8$trendingPaginationObserver$1;
import com.solvavan.riza.app.background.sticker2.StickerSearchView$8$trendingPagerObserver$1;
import com.solvavan.riza.app.background.sticker2.StickerSearchView$8$trendingQueriesObserver$1;
import com.solvavan.riza.app.background.sticker2.StickerSearchView$8$trendingStickersObserver$1;
import unnamed.TextChangedWatcher;
import unnamed.UserStatus;

/**
 * Search panel for stickers. setActivity must run before the view is attached, because attach-time
 * setup and every handler below reach the view models through getActivity.
 */
public final class StickerSearchView extends ConstraintLayout {

    public BackgroundActivity activity;

    public final ViewStickerSearchBinding binding;

    /**
     * Inflates the layout and looks up every required child. If any child is absent, it reports
     * that child's resource name instead of building the binding. Observer setup runs only while
     * attached.
     */
    public StickerSearchView(final Context context) {
        super(context, null);

        int i;

        // Passing this as root adds the inflated children to this view, so the lookups below
        // search inside it.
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
                                            // The binding is only built when all nine children
                                            // were found, so every binding field is non-null.
                                            binding = new ViewStickerSearchBinding(this, backButton, clearButton, infoTextView, inputView, inputGuideline, progressOverlayView, resultsRecyclerView, trendingRecyclerView, trendingTitleTextView);

                                            backButton.setOnClickListener(new SearchViewClickListener(this, 0));

                                            inputView.addTextChangedListener(new TextChangedWatcher(this, 2));

                                            clearButton.setOnClickListener(new SearchViewClickListener(this, 1));

                                            infoTextView.setOnClickListener(new SearchViewClickListener(this, 2));

                                            inputView.setOnEditorActionListener(new SearchEditorActionListener(this, 0));

                                            inputView.setOnKeyListener(new SearchKeyListener(this));

                                            ViewCompat.setOnApplyWindowInsetsListener(this, new SearchInsetsListener(this, context));

                                            // Not attached yet: the observer setup is handed to an
                                            // attach-state listener, and the constructor stops
                                            // here.
                                            if (!isAttachedToWindow()) {
                                                addOnAttachStateChangeListener(new AttachStateChangeListener(this, this, context, 4));
                                                return;
                                            }

                                            // Every registration below adds a matching remover to
                                            // this list, so one pass over it undoes all of them. A
                                            // new observer added without its remover would keep
                                            // this view reachable from the view models.
                                            final ArrayList onRemovers = new ArrayList();

                                            final StickerSearchView$8$onBackPressedCallback$1 onBackPressedCallback = new StickerSearchView$8$onBackPressedCallback$1(this);
                                            // The dispatcher calls the most recently added enabled
                                            // callback first, so while registered this callback
                                            // takes back presses before earlier ones.
                                            getActivity().getOnBackPressedDispatcher().addCallback(onBackPressedCallback);
                                            onRemovers.add(new CallbackRemover(onBackPressedCallback, 24));

                                            final StickerSearchView$8$trendingPaginationObserver$1 trendingPaginationObserver = new StickerSearchView$8$trendingPaginationObserver$1(this, context);
                                            // observeForever has no lifecycle owner, so the
                                            // observer stays registered until it is removed
                                            // explicitly. This is why the remover is required.
                                            getActivity().getStickerSearchViewModel().trendingPagination.observeForever(trendingPaginationObserver);
                                            onRemovers.add(new ObserverRemover(11, this, trendingPaginationObserver));

                                            // Both refs start at 0 and are shared by the stickers
                                            // observer and its remover, so both see the same
                                            // values.
                                            final Ref.LongRef firstStickersRef = new Ref.LongRef();
                                            final Ref.LongRef secondStickersRef = new Ref.LongRef();

                                            // The stickers observer also receives the pagination
                                            // observer, so it can work with it.
                                            final StickerSearchView$8$trendingStickersObserver$1 trendingStickersObserver = new StickerSearchView$8$trendingStickersObserver$1(firstStickersRef, secondStickersRef, this, context, trendingPaginationObserver);
                                            getActivity().getStickerSearchViewModel().trendingStickers.observeForever(trendingStickersObserver);
                                            onRemovers.add(new PairedRefRemover(firstStickersRef, secondStickersRef, this, trendingStickersObserver, 4, false));

                                            final Ref.LongRef queriesRef = new Ref.LongRef();

                                            final StickerSearchView$8$trendingQueriesObserver$1 trendingQueriesObserver = new StickerSearchView$8$trendingQueriesObserver$1(queriesRef, this, context);
                                            getActivity().getStickerSearchViewModel().trendingQueries.observeForever(trendingQueriesObserver);
                                            onRemovers.add(new RefRemover(queriesRef, this, trendingQueriesObserver, false, 8));

                                            final StickerSearchView$8$trendingPagerObserver$1 trendingPagerObserver = new StickerSearchView$8$trendingPagerObserver$1(2, this, context);
                                            getActivity().getBackgroundViewModel().faceStickerSnapshot.observeForever(trendingPagerObserver);
                                            onRemovers.add(new ObserverRemover(12, this, trendingPagerObserver));

                                            final StickerSearchView$8$loadStateObserver$1 loadStateObserver = new StickerSearchView$8$loadStateObserver$1(this);
                                            getActivity().getBackgroundViewModel().loadState.observeForever(loadStateObserver);
                                            onRemovers.add(new ObserverRemover(13, this, loadStateObserver));

                                            // Already detached again: undo the registrations right away.
                                            if (!isAttachedToWindow()) {
                                                // The removers run in registration order.
                                                for (final Runnable remover : (ArrayList<Runnable>) onRemovers) {
                                                    remover.run();
                                                }
                                                // Besides undoing the registrations, the early exit
                                                // clears the search state and hides the keyboard.
                                                getActivity().getStickerSearchViewModel().searchState.setValue(null);
                                                this.hideKeyboard();
                                                return;
                                            }

                                            // The attach-state listener keeps the remover list so
                                            // the registrations can be undone later.
                                            AttachStateChangeListener onAttachStateChangeListener = new AttachStateChangeListener(this, onRemovers, this, 3);

                                            addOnAttachStateChangeListener(onAttachStateChangeListener);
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
        // i holds the id of the first child found missing, in lookup order. The message names that
        // child by its resource name.
        String resourceName = this.getResources().getResourceName(i);
        String message = "Missing required view with ID: ".concat(resourceName);
        ErrorReporter.raise(message);
        // Keeps the constructor from finishing with binding unassigned.
        throw null;
    }

    /**
     * Applies a sticker picked under the given query. A null user status or a premium status skips
     * every lock check. A locked, non-unlockable sticker is not applied. A locked, unlockable
     * sticker is applied only through the unlock callback.
     */
    public static final void onStickerSelected(StickerSearchView view, Function1 onApplied, StickerItem sticker, String query) {
        UserStatus value = (UserStatus) view.getActivity().getBackgroundViewModel().loadState.getValue();
        if ((value != null && !value.isPremium)) {
            ImageAdjustState state = sticker.adjustState;
            boolean locked = state.locked;
            boolean unlockable = state.unlockable;
            if ((locked && !unlockable)) {
                // Nothing is applied here. The query is stored on the background view model and
                // notifyUnsaved is called.
                view.getActivity().getBackgroundViewModel().searchQuery = query;
                view.getActivity().getBackgroundViewModel().notifyUnsaved();
                return;
            }
            if ((locked && unlockable)) {
                ApplyStickerAction applyAction = new ApplyStickerAction(view, sticker, onApplied);
                BindingHolder holder = view.getActivity().bindingHolder;
                // Applying is deferred to the callback handed to requestUnlock.
                BindingHolder.requestUnlock(holder == null ? null : holder, view.getActivity(), new CallbackAdapter(applyAction, 4));
                return;
            }
            applySticker(view, sticker, onApplied);
            return;
        }
        applySticker(view, sticker, onApplied);
    }

    /**
     * Cancels any sticker load still running, so only the latest pick loads. onApplied gets the
     * sticker id right away, not when loading ends.
     */
    public static final void applySticker(StickerSearchView view, StickerItem sticker, Function1 onApplied) {
        BackgroundViewModel model = view.getActivity().getBackgroundViewModel();
        Job job = model.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        // The job is stored so the next pick can cancel it.
        model.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadStickerTask(false, sticker, model, true, null));
        onApplied.invoke(sticker.id);
    }

    /**
     * Does nothing when the activity has no window. Otherwise it hides the IME and clears the
     * current focus, so the input does not stay focused.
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
     * Returns null while setActivity has not run. Callers here dereference the result without a
     * check.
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
