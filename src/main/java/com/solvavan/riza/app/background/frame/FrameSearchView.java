package com.solvavan.riza.app.background.frame;

import kotlin.text.StringsKt;
import android.content.Context;
import android.os.Parcelable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.solvavan.riza.app.background.BackgroundActivity;
import com.solvavan.riza.R;
import com.solvavan.riza.app.background.databinding.ViewFrameSearchBinding;
import com.solvavan.riza.presentation.background.BackgroundViewModel;
import com.solvavan.riza.presentation.background.FrameSearchViewModel;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AdapterDetacher;
import unnamed.AdapterSetup;
import unnamed.CallbackRemover;
import unnamed.CategoryHeaderAction;
import unnamed.ClickConsumer;
import unnamed.DeferredAttachListener;
import unnamed.DeferredCleanup;
import unnamed.EffectLoadResult;
import unnamed.ErrorReporter;
import unnamed.ListObserver;
import unnamed.LoadSubscription;
import unnamed.ManagedAdapter;
import unnamed.ObserverRemover;
import unnamed.RecyclerViewSetup;
import unnamed.ResultActionHandler;
import unnamed.ResultEventHandler;
import unnamed.ResultSelectHandler;
import unnamed.SearchButtonListener;
import unnamed.SearchCategoryAdapter;
import unnamed.SearchCategoryHeaderAdapter;
import unnamed.SearchEditorActionListener;
import unnamed.SearchKeyListener;
import unnamed.SearchObserver;
import unnamed.SearchResultAdapter;
import unnamed.SearchStateHandler;
import unnamed.SearchStateObserver;
import unnamed.SearchTextWatcher;
import unnamed.SearchTrendingAdapter;
import unnamed.TouchConsumer;
import unnamed.TrendingLoadHandler;

/**
 * Frame search panel with a search field plus result, category and trending lists, all driven by
 * FrameSearchViewModel. Each listener, callback or observer it registers is paired with a remover
 * stored in subscriptions.
 */
public final class FrameSearchView extends ConstraintLayout {
    public static final int DEFAULT_FLAG;
    public BackgroundActivity activity;
    public final ViewFrameSearchBinding binding;
    public final ArrayList subscriptions;

    static {
        DEFAULT_FLAG = 0;
    }

    public FrameSearchView(Context context) {
        // With only a Context constructor, this view is built in code. Inflating it from layout
        // XML would need an AttributeSet constructor.
        super(context, null);
        // Inflates into this, so the layout's children become children of this view and are looked
        // up below.
        LayoutInflater.from(context).inflate(R.layout.view_frame_search, this);
        // i always holds the ID being checked, so the error names the first required child that is
        // missing.
        int i = R.id.clear_button;
        ImageView clearButton = (ImageView) ViewBindings.findChildViewById(this, R.id.clear_button);
        if (clearButton != null) {
            i = R.id.submit_button;
            ImageView submitButton = (ImageView) ViewBindings.findChildViewById(this, R.id.submit_button);
            if (submitButton != null) {
                i = R.id.search_input;
                EditText searchInput = (EditText) ViewBindings.findChildViewById(this, R.id.search_input);
                if (searchInput != null) {
                    i = R.id.search_icon;
                    // The search icon must exist, but it is not kept in the binding.
                    if (((ImageView) ViewBindings.findChildViewById(this, R.id.search_icon)) != null) {
                        i = R.id.result_list;
                        RecyclerView resultList = (RecyclerView) ViewBindings.findChildViewById(this, R.id.result_list);
                        if (resultList != null) {
                            i = R.id.category_list;
                            RecyclerView categoryList = (RecyclerView) ViewBindings.findChildViewById(this, R.id.category_list);
                            if (categoryList != null) {
                                i = R.id.trending_list;
                                RecyclerView trendingList = (RecyclerView) ViewBindings.findChildViewById(this, R.id.trending_list);
                                if (trendingList != null) {
                                    i = R.id.title_text;
                                    TextView titleText = (TextView) ViewBindings.findChildViewById(this, R.id.title_text);
                                    if (titleText != null) {
                                        i = R.id.empty_text;
                                        TextView emptyText = (TextView) ViewBindings.findChildViewById(this, R.id.empty_text);
                                        if (emptyText != null) {
                                            i = R.id.loading_view;
                                            View loadingView = ViewBindings.findChildViewById(this, R.id.loading_view);
                                            if (loadingView != null) {
                                                this.binding = new ViewFrameSearchBinding(this, clearButton, submitButton, searchInput, resultList, categoryList, trendingList, titleText, emptyText, loadingView);
                                                // Collects one remover for each registration made
                                                // below.
                                                this.subscriptions = new ArrayList();
                                                // -1 is opaque white.
                                                setBackgroundColor(-1);
                                                setOnClickListener(new ClickConsumer(2));
                                                setOnTouchListener(new TouchConsumer(0));
                                                // All wiring needs getActivity(), which returns null
                                                // until setActivity runs. If the view is not yet
                                                // attached, the attach-state listener below performs
                                                // the setup later.
                                                if (isAttachedToWindow()) {
                                                    FrameSearchViewModel frameSearchViewModel = (FrameSearchViewModel) getActivity().frameSearchViewModel.getValue();
                                                    BackgroundViewModel backgroundViewModel = getActivity().getBackgroundViewModel();
                                                    ArrayList listeners = getActivity().listeners;
                                                    SearchStateHandler stateHandler = new SearchStateHandler(frameSearchViewModel, this, 0);
                                                    this.subscriptions.add(new ObserverRemover(29, this, stateHandler));
                                                    // Also added to the activity's listeners list. The
                                                    // remover added just before is paired with this
                                                    // handler.
                                                    listeners.add(stateHandler);
                                                    FrameSearchView$3$onBackPressedCallback$1 backCallback = new FrameSearchView$3$onBackPressedCallback$1(this, frameSearchViewModel);
                                                    // The dispatcher belongs to the activity, so this
                                                    // callback stays registered after the view goes away
                                                    // unless its remover runs.
                                                    getActivity().getOnBackPressedDispatcher().addCallback(backCallback);
                                                    this.subscriptions.add(new CallbackRemover(backCallback, 14));
                                                    clearButton.setOnClickListener(new SearchButtonListener(this, 0));
                                                    searchInput.addTextChangedListener(new SearchTextWatcher(this, 1));
                                                    submitButton.setOnClickListener(new SearchButtonListener(this, 1));
                                                    searchInput.setOnEditorActionListener(new SearchEditorActionListener(this, frameSearchViewModel));
                                                    searchInput.setOnKeyListener(new SearchKeyListener(this, frameSearchViewModel));
                                                    SearchResultAdapter resultListAdapter = new SearchResultAdapter(new ResultSelectHandler(1, this, backgroundViewModel, frameSearchViewModel), new ResultActionHandler(frameSearchViewModel, backgroundViewModel, context, this, 1), new ResultEventHandler(this, 6), new ResultEventHandler(backgroundViewModel, 7));
                                                    // With no item animator, selection payload updates
                                                    // redraw in place without a change animation.
                                                    resultList.setItemAnimator(null);
                                                    ManagedAdapter resultAdapter = AdapterSetup.attach(resultList, null, resultListAdapter, 58);
                                                    this.subscriptions.add(new AdapterDetacher(resultAdapter, 1));
                                                    SearchObserver searchObserver = new SearchObserver(resultAdapter, this, frameSearchViewModel);
                                                    ListObserver listObserver = new ListObserver(1, resultAdapter, this);
                                                    this.subscriptions.add(new DeferredCleanup(frameSearchViewModel, searchObserver, listObserver, false, 6));
                                                    SearchStateObserver stateObserver = new SearchStateObserver(this, frameSearchViewModel, searchObserver, listObserver, resultListAdapter);
                                                    // Observers use the activity as lifecycle owner, so
                                                    // they stay active as long as the activity does.
                                                    // Each one gets a remover so the view can drop it
                                                    // earlier.
                                                    frameSearchViewModel.distinctIndex.observe(getActivity(), stateObserver);
                                                    this.subscriptions.add(new ObserverRemover(26, frameSearchViewModel, stateObserver));
                                                    SearchCategoryHeaderAdapter headerAdapter = new SearchCategoryHeaderAdapter(new CategoryHeaderAction(25, frameSearchViewModel, this));
                                                    SearchCategoryAdapter categoryListAdapter = new SearchCategoryAdapter(new SearchStateHandler(frameSearchViewModel, this, 1));
                                                    RecyclerViewSetup.applyDefaults(categoryList);
                                                    ManagedAdapter categoryAdapter = AdapterSetup.attach(categoryList, Collections.singletonList(headerAdapter), categoryListAdapter, 56);
                                                    ManagedAdapter.bind(categoryAdapter, getActivity(), frameSearchViewModel.searchFlow, null, null, null, 28);
                                                    this.subscriptions.add(new AdapterDetacher(categoryAdapter, 0));
                                                    ListObserver resultsObserver = new ListObserver(0, headerAdapter, categoryListAdapter);
                                                    frameSearchViewModel.results.observe(getActivity(), resultsObserver);
                                                    this.subscriptions.add(new ObserverRemover(27, frameSearchViewModel, resultsObserver));
                                                    SearchObserver selectionObserver = new SearchObserver(this, categoryListAdapter, frameSearchViewModel);
                                                    frameSearchViewModel.selection.observe(getActivity(), selectionObserver);
                                                    this.subscriptions.add(new ObserverRemover(28, frameSearchViewModel, selectionObserver));
                                                    SearchTrendingAdapter trendingAdapter = new SearchTrendingAdapter(new SearchStateHandler(this, frameSearchViewModel));
                                                    // trending_list must declare a FlexboxLayoutManager
                                                    // in the layout. Any other manager fails this cast,
                                                    // and a missing one makes the next call throw.
                                                    FlexboxLayoutManager flexboxLayoutManager = (FlexboxLayoutManager) trendingList.getLayoutManager();
                                                    flexboxLayoutManager.u();
                                                    flexboxLayoutManager.t(0);
                                                    flexboxLayoutManager.s(0);
                                                    trendingList.setAdapter(trendingAdapter);
                                                    // pager's current value must be an EffectLoadResult.
                                                    // The returned subscription is kept so its remover
                                                    // can undo it.
                                                    LoadSubscription trendingSubscription = EffectLoadResult.subscribe((EffectLoadResult) frameSearchViewModel.pager.getValue(), getActivity(), new TrendingLoadHandler(27, trendingAdapter, this), null, 4);
                                                    this.subscriptions.add(new CallbackRemover(trendingSubscription, 13));
                                                    this.subscriptions.add(new DeferredCleanup(frameSearchViewModel, categoryListAdapter, this, false, 7));
                                                    return;
                                                }
                                                // Not attached yet, so setup runs later with the
                                                // same context.
                                                addOnAttachStateChangeListener(new DeferredAttachListener(this, this, context, 1));
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing. If raise ever returns, throw null still
        // raises a NullPointerException, so the constructor never finishes with binding unset.
        ErrorReporter.raise("Missing required view with ID: ".concat(getResources().getResourceName(i)));
        throw null;
    }

    /**
     * Stores the result list's scroll state in model.cache, keyed by the current query value.
     * Nothing is stored while query is null, and a list without a layout manager stores null.
     */
    public static final void saveScrollState(FrameSearchView view, FrameSearchViewModel model) {
        Long saved = (Long) model.query.getValue();
        if (saved != null) {
            RecyclerView.LayoutManager layoutManager = view.binding.resultList.getLayoutManager();
            Parcelable scrollState = layoutManager != null ? layoutManager.onSaveInstanceState() : null;
            model.cache.put(saved, scrollState);
        }
    }

    /**
     * Searches the trimmed typed text. For example, "  cats " becomes "cats".
     */
    public static final void submitSearch(FrameSearchView view, FrameSearchViewModel model) {
        ViewFrameSearchBinding binding = view.binding;
        Editable text = binding.searchInput.getText();
        String query = null;
        if (text != null) {
            String trimmed = StringsKt.trim(text.toString()).toString();
            if (!StringsKt.isBlank(trimmed)) {
                query = trimmed;
            }
        }
        // Blank input falls back to the trimmed hint, which is written into the field so it shows
        // what was searched. If the hint is blank too, the field is cleared and filterInput
        // receives null.
        if (query == null) {
            // Fall back to the hint text when nothing was typed
            String fallback = null;
            CharSequence hint = binding.searchInput.getHint();
            if (hint != null) {
                String trimmedHint = StringsKt.trim(hint.toString()).toString();
                if (!StringsKt.isBlank(trimmedHint)) {
                    fallback = trimmedHint;
                }
            }
            binding.searchInput.setText(fallback);
            query = fallback;
        }
        // The query is set before indexState switches to 2, so anything reacting to the state
        // change already sees the new query.
        model.filterInput.setValue(query);
        model.indexState.setValue(2);
        view.hideKeyboard();
    }

    /**
     * Returns null until setActivity has run. Every caller in this class dereferences the result,
     * so the activity must be set first.
     */
    public final BackgroundActivity getActivity() {
        BackgroundActivity backgroundActivity = this.activity;
        if (backgroundActivity != null) {
            return backgroundActivity;
        }
        return null;
    }

    /**
     * Hides the soft keyboard through the window insets controller, then clears focus from
     * whichever view holds it. Does nothing when the activity has no window.
     */
    public final void hideKeyboard() {
        Window window = getActivity().getWindow();
        if (window != null) {
            WindowCompat.getInsetsController(window, this.binding.root).hide(WindowInsetsCompat.Type.ime());
            View currentFocus = getActivity().getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }
        }
    }

    /**
     * Must be called before any method that uses getActivity().
     */
    public final void setActivity(BackgroundActivity backgroundActivity) {
        this.activity = backgroundActivity;
    }
}
