/*
 * A frame search panel laid over the background editor. It is inflated from view_frame_search and
 * wired to FrameSearchViewModel once the view is attached to a window. setUp registers listeners,
 * observers and pagination, and stores a Runnable that undoes each one in subscriptions; dismiss
 * detaches the view and runs those Runnables in order. distinctIndex selects one of three pages:
 * page 0 shows the categories and the chosen category's frames, page 1 the trending keywords, and
 * page 2 the frames found for a keyword. Pages 0 and 2 share one result list. setActivity must be
 * called before the view attaches, because setUp and most helpers go through getActivity.
 */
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

import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.ConcatAdapterHelper;
import unnamed.FavoriteFrameState;
import unnamed.FrameCategory;
import unnamed.FrameSearchEntry;
import unnamed.FrameSearchFrameEntry;
import unnamed.PaginationEntity;
import unnamed.TrendingKeyword;

public final class FrameSearchView extends ConstraintLayout {
    public static final int DEFAULT_FLAG;
    /**
     * Holds the host activity; it is null until setActivity runs, and getActivity returns it
     * unchanged, so any call through it before then throws NullPointerException.
     */
    public BackgroundActivity activity;
    public final ViewFrameSearchBinding binding;
    /**
     * Holds the undo actions, each one a Runnable. setUp appends them, and dismiss runs them in
     * the order they were added and then empties the list.
     */
    public final ArrayList subscriptions;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Builds the binding by hand from the inflated children, stops input from passing through the
     * panel, and puts off setUp until the view is attached.
     */
    public FrameSearchView(Context context) {
        super(context, null);
        // The layout is inflated with this view as its parent, so its children become descendants
        // that findChildViewById can find.
        LayoutInflater.from(context).inflate(R.layout.view_frame_search, this);
        // i tracks the id being looked up, so the exception at the end names the first child that
        // is missing.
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
                    // The search icon is only checked for presence; the binding does not keep it.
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
                                                this.subscriptions = new ArrayList();
                                                // -1 as an ARGB int is opaque white, so the editor
                                                // below does not show through the panel.
                                                setBackgroundColor(-1);
                                                // Clicks and touches stop here, so they don't reach
                                                // the editor underneath.
                                                setOnClickListener(v -> {
                                                });
                                                setOnTouchListener((v, event) -> true);
                                                // setUp runs exactly once: at once if the view is
                                                // already attached, otherwise on the first attach.
                                                // The listener then removes itself, so attaching
                                                // again does not wire everything a second time.
                                                if (isAttachedToWindow()) {
                                                    setUp(context);
                                                    return;
                                                }
                                                addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                                                    @Override
                                                    public void onViewAttachedToWindow(View view) {
                                                        removeOnAttachStateChangeListener(this);
                                                        setUp(context);
                                                    }

                                                    @Override
                                                    public void onViewDetachedFromWindow(View view) {
                                                    }
                                                });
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
        // Reached only when a required child is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(i)));
    }

    /**
     * Wires the search to FrameSearchViewModel: page 0 lists the categories and the chosen one's
     * frames, page 1 the hot keywords, page 2 the frames found for the keyword.
     */
    private void setUp(Context context) {
        final ViewFrameSearchBinding binding = this.binding;
        final EditText searchInput = binding.searchInput;
        final RecyclerView resultList = binding.resultList;
        final RecyclerView categoryList = binding.categoryList;
        final RecyclerView trendingList = binding.trendingList;
        // Both view models come from the activity, which is why setActivity has to run before the
        // view attaches.
        FrameSearchViewModel frameSearchViewModel = (FrameSearchViewModel) getActivity().frameSearchViewModel.getValue();
        BackgroundViewModel backgroundViewModel = getActivity().getBackgroundViewModel();
        // Typing (the input focused) on page 0 shows the hot keywords; leaving a blank input on
        // page 1 goes back to page 0.
        searchInput.setOnFocusChangeListener((v, focused) -> {
            Integer page = (Integer) frameSearchViewModel.indexState.getValue();
            if (focused && page != null && page == 0) {
                frameSearchViewModel.indexState.setValue(1);
            } else if (!focused && page != null && page == 1 && StringsKt.isBlank(searchInput.getText().toString())) {
                frameSearchViewModel.indexState.setValue(0);
            }
        });
        // The dispatcher calls the most recently added enabled callback first, so while the search
        // is open it takes back presses before earlier callbacks. Its removal is stored so that it
        // stops catching back presses once the panel is dismissed.
        FrameSearchView$3$onBackPressedCallback$1 backCallback = new FrameSearchView$3$onBackPressedCallback$1(this, frameSearchViewModel);
        getActivity().getOnBackPressedDispatcher().addCallback(backCallback);
        this.subscriptions.add((Runnable) backCallback::remove);
        // This only empties the text; the TextWatcher below then hides the button.
        binding.clearButton.setOnClickListener(v -> searchInput.setText(""));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // An empty text hides the clear button.
                binding.clearButton.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });
        // Three routes lead to submitSearch: the submit button, the keyboard's search action, and
        // a hardware Enter key when it is released.
        binding.submitButton.setOnClickListener(v -> submitSearch(this, frameSearchViewModel));
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            submitSearch(this, frameSearchViewModel);
            return true;
        });
        searchInput.setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_UP submits, so one Enter press submits once rather than on both down and
            // up; the down event returns false and is passed on.
            if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_UP) {
                return false;
            }
            submitSearch(this, frameSearchViewModel);
            return true;
        });
        // A tapped frame opens in the frame panel (which applies it, locks permitting) and the
        // search closes; a link row opens its category.
        FrameSearchAdapter resultListAdapter = new FrameSearchAdapter(frame -> {
            backgroundViewModel.getPendingFrame().setValue(frame);
            backgroundViewModel.setColumn(0);
            return Unit.INSTANCE;
        }, link -> {
            frameSearchViewModel.query.setValue(link.id);
            frameSearchViewModel.indexState.setValue(0);
            return Unit.INSTANCE;
        });
        // With no item animator, submitted lists and payload updates are applied without
        // animation.
        resultList.setItemAnimator(null);
        // Frame results are laid out in four columns.
        resultList.setLayoutManager(new GridLayoutManager(context, 4));
        resultList.setAdapter(resultListAdapter);
        // A one-element array, so the lambdas below can replace the current pagination
        // registration. Each observer drops the old registration before it registers a new one, so
        // at most one stays live.
        final PaginationEntity.Registration[] results = new PaginationEntity.Registration[1];
        // The chosen category's frames: its scroll position comes back once, on the first
        // frames; the favourites say when there are none.
        Observer<Pair<PaginationEntity<FavoriteFrameState>, FrameCategory>> searchObserver = details -> {
            dropResults(results);
            // A new flag is made for each resultDetails emission, so the scroll position is
            // restored once for each category shown, on its first non-empty frame list.
            boolean[] restored = new boolean[1];
            results[0] = showFrames(resultListAdapter, details.getFirst(), hasFrames -> {
                // Long.MIN_VALUE is the favourites' id, the value the header click sets. The empty
                // text shows only when the favourites list ends with no data; an empty ordinary
                // category shows nothing.
                binding.emptyText.setVisibility(details.getSecond().getId() == Long.MIN_VALUE && !hasFrames ? View.VISIBLE : View.GONE);
                return Unit.INSTANCE;
            }, frames -> {
                if (!restored[0] && !frames.isEmpty()) {
                    // The saved state is removed as it is read, so a later visit restores only if
                    // saveScrollState stored a new one. With no saved state, or no layout manager,
                    // the list scrolls to the top.
                    Parcelable state = (Parcelable) frameSearchViewModel.cache.remove(details.getSecond().getId());
                    if (state != null && resultList.getLayoutManager() != null) {
                        resultList.getLayoutManager().onRestoreInstanceState(state);
                    } else {
                        resultList.scrollToPosition(0);
                    }
                    restored[0] = true;
                }
                return Unit.INSTANCE;
            });
        };
        // The frames found for the keyword; none found shows the empty text.
        Observer<PaginationEntity<FavoriteFrameState>> listObserver = found -> {
            dropResults(results);
            results[0] = showFrames(resultListAdapter, found, hasFrames -> {
                binding.emptyText.setVisibility(hasFrames ? View.GONE : View.VISIBLE);
                return Unit.INSTANCE;
            }, frames -> Unit.INSTANCE);
        };
        // This undo detaches whichever result observer is attached and drops the live
        // registration.
        this.subscriptions.add((Runnable) () -> {
            frameSearchViewModel.resultDetails.removeObserver(searchObserver);
            frameSearchViewModel.filtered.removeObserver(listObserver);
            dropResults(results);
        });
        Observer<Integer> stateObserver = page -> {
            // Both result observers are detached first, so at most one of resultDetails and
            // filtered feeds the shared list.
            frameSearchViewModel.resultDetails.removeObserver(searchObserver);
            frameSearchViewModel.filtered.removeObserver(listObserver);
            binding.emptyText.setVisibility(View.GONE);
            // Page 1 shows the title and keywords and hides the results; page 0 adds the category
            // strip. For example, on page 2 the title, keywords and categories are hidden and only
            // resultList is visible.
            boolean keywords = page != null && page == 1;
            binding.titleText.setVisibility(keywords ? View.VISIBLE : View.GONE);
            trendingList.setVisibility(keywords ? View.VISIBLE : View.GONE);
            categoryList.setVisibility(page != null && page == 0 ? View.VISIBLE : View.GONE);
            resultList.setVisibility(keywords ? View.GONE : View.VISIBLE);
            // On page 1, or with a null page, the current result registration and list are left as
            // they are and only hidden.
            if (page == null || keywords) {
                return;
            }
            // The other page's frames go first, so they never show on this one.
            dropResults(results);
            // Emptying the adapter makes the new page start with no rows until its observer fills
            // them.
            resultListAdapter.submitList(null);
            if (page == 0) {
                // Observing with the activity as owner delivers the LiveData's current value
                // straight away while the activity is active, so the page fills without waiting
                // for a change.
                frameSearchViewModel.resultDetails.observe(getActivity(), searchObserver);
            } else {
                frameSearchViewModel.filtered.observe(getActivity(), listObserver);
            }
            // Each switch to page 0 or page 2 also hides the keyboard.
            hideKeyboard();
        };
        // distinctIndex drives every page switch; the observer fires for the current page as soon
        // as it is registered.
        frameSearchViewModel.distinctIndex.observe(getActivity(), stateObserver);
        this.subscriptions.add((Runnable) () -> frameSearchViewModel.distinctIndex.removeObserver(stateObserver));
        FrameSearchCategoryHeaderAdapter headerAdapter = new FrameSearchCategoryHeaderAdapter(() -> {
            // The scroll position is saved before query changes, so it is stored under the
            // category being left, not the one being opened.
            saveScrollState(this, frameSearchViewModel);
            // Long.MIN_VALUE stands for the favourites entry throughout this view.
            frameSearchViewModel.query.setValue(Long.MIN_VALUE);
            return Unit.INSTANCE;
        });
        FrameSearchCategoryAdapter categoryListAdapter = new FrameSearchCategoryAdapter(category -> {
            saveScrollState(this, frameSearchViewModel);
            frameSearchViewModel.query.setValue(category.getId());
            return Unit.INSTANCE;
        });
        categoryList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The category strip is fed from searchFlow through a concatenated adapter that includes
        // the header adapter; the returned registration is undone on dismiss.
        PaginationEntity.Registration categories = ConcatAdapterHelper.INSTANCE.attachPagination(getActivity(), categoryList,
                Collections.singletonList(headerAdapter), categoryListAdapter, Collections.emptyList(),
                frameSearchViewModel.searchFlow, null, null, null, R.layout.loadStateItem);
        this.subscriptions.add((Runnable) categories::unregister);
        // The favourites' id selects the header and no category; another id the category.
        Observer<FrameCategory> resultsObserver = category -> {
            boolean favorites = category != null && category.getId() == Long.MIN_VALUE;
            headerAdapter.setSelected(favorites);
            // -1 selects no category. A null category also clears the header's selection, because
            // favorites is then false.
            categoryListAdapter.setSelectedId(category == null || favorites ? -1L : category.getId());
        };
        frameSearchViewModel.results.observe(getActivity(), resultsObserver);
        this.subscriptions.add((Runnable) () -> frameSearchViewModel.results.removeObserver(resultsObserver));
        // The category asked for scrolls into view once; the request is then cleared.
        Observer<Long> selectionObserver = id -> {
            if (id == null) {
                return;
            }
            // A linear search over the categories the adapter holds; index stays -1 when the id is
            // not among them.
            int index = -1;
            for (int position = 0; position < categoryListAdapter.getItemCount(); position++) {
                if (categoryListAdapter.getItem(position).getId() == id) {
                    index = position;
                    break;
                }
            }
            // The favourites scroll to position 0. Any other id has its category-adapter index
            // mapped to a position in categoryList's concatenated adapter.
            categoryList.scrollToPosition(id == Long.MIN_VALUE ? 0 : ConcatAdapterHelper.INSTANCE.getConcatPosition(categoryList, index));
            // Setting null makes the request one-shot: that null emission comes back to this
            // observer and returns early above.
            frameSearchViewModel.selection.setValue(null);
        };
        frameSearchViewModel.selection.observe(getActivity(), selectionObserver);
        this.subscriptions.add((Runnable) () -> frameSearchViewModel.selection.removeObserver(selectionObserver));
        // A tapped keyword fills the input and is submitted as a search, which moves the view to
        // page 2.
        FrameSearchTrendingAdapter trendingAdapter = new FrameSearchTrendingAdapter(keyword -> {
            searchInput.setText(keyword.text);
            submitSearch(this, frameSearchViewModel);
            return Unit.INSTANCE;
        });
        // The cast requires trendingList to have a FlexboxLayoutManager already. Keywords flow in
        // rows from the start edge and wrap onto new lines.
        FlexboxLayoutManager flexboxLayoutManager = (FlexboxLayoutManager) trendingList.getLayoutManager();
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        trendingList.setAdapter(trendingAdapter);
        // The first hot keyword is the input's hint, searched when the input is left blank.
        PaginationEntity.Registration trendingSubscription = ((PaginationEntity<TrendingKeyword>) frameSearchViewModel.pager.getValue()).register(getActivity(), keywords -> {
            trendingAdapter.submitList((List<TrendingKeyword>) (List) keywords);
            // An empty keyword list clears the hint, so a blank submit then searches null.
            searchInput.setHint(keywords.isEmpty() ? null : keywords.get(0).text);
            return Unit.INSTANCE;
        }, state -> Unit.INSTANCE);
        this.subscriptions.add((Runnable) trendingSubscription::unregister);
        // The last cleanup leaves the view model as the next search starts: no keyword, the first
        // category, page 0.
        this.subscriptions.add((Runnable) () -> {
            frameSearchViewModel.filterInput.setValue(null);
            // The first category is read when dismiss runs; when there is none, query keeps its
            // last value.
            FrameCategory first = categoryListAdapter.getItem(0);
            if (first != null) {
                frameSearchViewModel.query.setValue(first.getId());
            }
            frameSearchViewModel.indexState.setValue(0);
            // The scroll cache is emptied, so the next search starts with no saved positions.
            frameSearchViewModel.cache.clear();
            hideKeyboard();
        });
    }

    /**
     * Lists the frames of pagination as result rows (the frame on the photo selected); onEnd hears
     * whether any were found once the list has ended.
     */
    private PaginationEntity.Registration showFrames(FrameSearchAdapter adapter, PaginationEntity<FavoriteFrameState> pagination, Function1<Boolean, Unit> onEnd, Function1<List<FavoriteFrameState>, Unit> onFrames) {
        // The adapter's load-more hook now points at this pagination, so requests for more rows go
        // to this list and not to the previous page's list.
        adapter.onLoadMore = pagination.loadMore;
        return pagination.register(getActivity(), frames -> {
            List<FrameSearchEntry> entries = new ArrayList<>();
            for (FavoriteFrameState frame : frames) {
                // A frame is marked selected when its id, written as a string, equals the
                // background's selected frame id; for example, id 42 matches "42". The check runs
                // again on each emission, so it reflects the selection at that moment.
                entries.add(new FrameSearchFrameEntry(new FrameSearchFrameEntry.Frame(frame.getId(), frame, String.valueOf(frame.getId()).equals(getActivity().getBackgroundViewModel().getSelectedFrameId()))));
            }
            adapter.submitList(entries);
            return onFrames.invoke((List<FavoriteFrameState>) (List) frames);
        }, state -> {
            // Only End states reach onEnd; every other load state is ignored.
            if (state instanceof PaginationEntity.LoadState.End) {
                onEnd.invoke(((PaginationEntity.LoadState.End) state).getHasData());
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Unregisters the live result registration, if there is one, and empties the slot, so a second
     * call does nothing.
     */
    private static void dropResults(PaginationEntity.Registration[] results) {
        if (results[0] != null) {
            results[0].unregister();
            results[0] = null;
        }
    }

    /** Takes the search off the editor and undoes its registrations, in the order they were made. */
    public final void dismiss() {
        // When the parent is a ViewGroup, the panel is taken out of it.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // The loop runs over a copy of the list. The reset Runnable comes last, after every
        // observer this view added has been removed, so its setValue calls reach none of them.
        for (Object subscription : new ArrayList<>(this.subscriptions)) {
            ((Runnable) subscription).run();
        }
        // Emptied so that a second dismiss runs nothing.
        this.subscriptions.clear();
    }

    /**
     * Stores the result list's scroll state under the current query id, which is the category on
     * show. A null query stores nothing. A null layout manager stores null, and the restore then
     * scrolls to the top.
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
     * Resolves the keyword from the trimmed typed text, or from the trimmed hint when nothing was
     * typed. For example, "  cat " searches "cat", and a blank input with the hint "sea" writes
     * "sea" into the input and searches it. With neither, filterInput gets null. It then switches
     * to page 2 and hides the keyboard.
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
            // This shows the word being searched in the input; with no hint it clears the input.
            binding.searchInput.setText(fallback);
            query = fallback;
        }
        model.filterInput.setValue(query);
        model.indexState.setValue(2);
        view.hideKeyboard();
    }

    /**
     * Returns the activity given to setActivity, or null if none was given; callers use the result
     * without a null check.
     */
    public final BackgroundActivity getActivity() {
        BackgroundActivity backgroundActivity = this.activity;
        if (backgroundActivity != null) {
            return backgroundActivity;
        }
        return null;
    }

    /**
     * Hides the IME through the window's insets controller and clears focus; it does nothing when
     * there is no window. Clearing focus also fires the input's focus listener, which on page 1
     * with blank text goes back to page 0.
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
     * This must run before the view attaches, since setUp reads the activity at that point.
     */
    public final void setActivity(BackgroundActivity backgroundActivity) {
        this.activity = backgroundActivity;
    }
}
