/*
 * Builds an overlay panel for browsing, selecting and searching templates, wired to the hosting
 * activity's view models once the view is attached to a window. The integer page index drives the
 * panel: it switches which lists are visible and which LiveData source feeds the shared template
 * list. The keyboard listener, the back callback and the search box all move between pages, and
 * template taps run lock, purchase, ad and busy checks before touching the editor. Each
 * registration adds an undo Runnable to cleanups, which slideOut runs after its exit animation.
 * The caller must assign activity before the view is attached.
 */
package unnamed

import me.drakeet.support.toast.ToastCompat
import com.solvavan.riza.R

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.flexbox.FlexboxLayoutManager
import com.solvavan.riza.app.background.BackgroundActivity
import unnamed.AnalyticsApi.LOGGER as Analytics

class HostFragmentView(context: Context, set: AttributeSet? = null) : ConstraintLayout(context, set) {

    val binding: HostFragmentBinding

    lateinit var activity: BackgroundActivity

    /**
     * Undo actions queued by setUpAttached in registration order. slideOut runs them after
     * removing the view and then clears the list, so a second run does nothing. The last entry
     * resets the search state.
     */
    val cleanups = mutableListOf<Runnable>()

    init {
        // Passing this as the parent inflates the layout straight into this ConstraintLayout, so
        // binding.root is this view.
        binding = HostFragmentBinding.inflate(LayoutInflater.from(context), this)
        binding.root.setBackgroundColor(Color.WHITE)
        // The translucent theme replaces the plain white background that was just set.
        if ( ThemeSettings.isTranslucent() ) binding.root.setBackgroundColor(Color.parseColor("#CCFFFFFF"))
        // Swallow clicks and touches so they don't reach the views underneath.
        binding.root.setOnClickListener {

        }
        // Returning true consumes every touch that no child view has already taken, so touches
        // never fall through to the activity content underneath.
        binding.root.setOnTouchListener { v, event ->
            true
        }
        // setUpAttached reads the lateinit activity, so wiring is deferred to attach time, giving
        // the caller a chance to assign it after construction.
        if (isAttachedToWindow) {

            setUpAttached(context)
        }
        else {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

                override fun onViewAttachedToWindow(v: View) {
                    // The listener removes itself first, so a later detach and reattach does not
                    // wire everything a second time.
                    v.removeOnAttachStateChangeListener(this)
                    setUpAttached(context)
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        }
    }

    private fun setUpAttached(context: Context) {
        val viewModel = activity.cachedItem
        val editorViewModel = activity.editorViewModel
        val list = activity.items
        // Keyboard shown on page 0 opens the suggestions page (1). Keyboard hidden on page 1
        // returns to page 0 only when the input is blank, so typed text keeps the suggestions
        // visible.
        val keyboardListener: (Boolean) -> Unit = { shown ->
            if (shown && viewModel.pageIndex.value == 0) {
                viewModel.setPageIndex(1)
            } else if (!shown && viewModel.pageIndex.value == 1) {
                val text = binding.searchInput.text
                if (text.isNullOrBlank()) {
                    viewModel.setPageIndex(0)
                }
            }
            if (!shown) {
                activity.currentFocus?.clearFocus()
            }
        }
        // The cleanup removes the same lambda instance that is added next, so the removal matches
        // by reference.
        cleanups.add(Runnable { activity.items.remove(keyboardListener) })
        list.add(keyboardListener)
        // Back press trace: page 1 goes to 0, and page 2 goes to 0. Page 0 or null removes this
        // callback and shows home, so the next back press reaches the dispatcher's other
        // callbacks.
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val t = viewModel.pageIndex.value
                if (t == null || t != 1) {
                    if (t != null && t == 2) {
                        viewModel.setPageIndex(0)
                    } else {
                        remove()
                        showHome()
                    }
                } else {
                    viewModel.setPageIndex(0)
                }
            }
        }
        activity.onBackPressedDispatcher.addCallback(backCallback)
        cleanups.add(Runnable { backCallback.remove() })
        binding.backButton.setOnClickListener {
            // The on-screen back button goes through the dispatcher, so it follows the same page
            // logic as the system back.
            navigateBack()
        }
        binding.searchInput.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The safe call plus != false counts both null and empty text as empty, which
                // hides the clear button.
                binding.clearButton.visibility = if ( s?.isEmpty() != false ) View.GONE else View.VISIBLE
            }
        })

        binding.clearButton.setOnClickListener {
            binding.searchInput.setText("")
        }
        // The IME search action submits and consumes the action. Other actions return false and
        // keep their default handling.
        binding.searchInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submitSearch(viewModel)
                true
            }
            else {
                false
            }
        }
        // Only the ACTION_UP of Enter submits, so one key press submits once. The DOWN event
        // returns false and passes through.
        binding.searchInput.setOnKeyListener { v, i, e ->
            if (i == KeyEvent.KEYCODE_ENTER && e.action == KeyEvent.ACTION_UP) {
                submitSearch(viewModel)
                true
            }
            else {
                false
            }
        }
        // The adapter gets four callbacks: toggle selection, apply ("use"), subject click, and
        // subject shown.
        val templateAdapter = TemplateAdapter(
            onSelect@{ item ->
                val template = item.template
                // A locked template is never toggled. It is unlocked through a rewarded ad when
                // allowed, otherwise the purchase screen opens with source "template".
                if (template.lock.isLocked) {
                    if (template.lock.canUnlockWithAd) {
                        activity.adManager.showRewardedAd(activity) {
                            viewModel.unlockTemplate(template.id)
                        }
                        return@onSelect
                    }
                    editorViewModel.setPurchaseSource("template")
                    editorViewModel.openPurchase()
                    return@onSelect
                }
                // The selection is inverted. The used flag and the change notification fire only
                // when turning selection on, not when deselecting.
                val selected = template.isSelected
                viewModel.selectTemplate(template, !selected)
                if (!selected) {
                    UserFlags.setTemplateUsed(activity.settings, true)
                    editorViewModel.notifyTemplateChanged()
                }
            },
            onUse@{ item ->
                val template = item.template
                if (template.lock.isLocked) {
                    // In a premium category a locked template always leads to purchase, even if an
                    // ad could unlock it. The busy check runs first, so no purchase screen opens
                    // while the editor is busy.
                    val category = viewModel.stateLiveData.value
                    if (category != null && category.isPremium) {
                        if (editorViewModel.status.value == EditorStatus.Busy) {
                            ToastCompat.makeText(context, R.string.editor_busy_tip, Toast.LENGTH_SHORT).show()
                            return@onUse
                        }
                        editorViewModel.setPurchaseSource("template")
                        editorViewModel.openPurchase()
                        return@onUse
                    }
                    if (template.lock.canUnlockWithAd) {
                        activity.adManager.showRewardedAd(activity) {
                            viewModel.unlockTemplate(template.id)
                        }
                    } else {
                        editorViewModel.setPurchaseSource("template")
                        editorViewModel.openPurchase()
                    }
                    return@onUse
                }
                // An unlocked template is not applied while the editor reports Busy; a short toast
                // is shown instead.
                if (editorViewModel.status.value == EditorStatus.Busy) {
                    ToastCompat.makeText(context, R.string.editor_busy_tip, Toast.LENGTH_SHORT).show()
                    return@onUse
                }
                // The options are collapsed before applyTemplate, and notifyTemplateChanged is
                // called last, after the panel switches.
                editorViewModel.updateOptions { it.copy(expanded = false) }
                viewModel.applyTemplate(template)
                activity.editorViewModel.showPanel(2)
                showHome()
                editorViewModel.notifyTemplateChanged()
            },
            { subject ->
                Analytics.log("template_subject_click", subject.id.toString())
                // The subject type picks the handler. Types 2 and 3 both use openUrl with
                // different flags, 4 opens externally, and 5 is a deep link. Any other type is
                // only logged.
                when (subject.type) {
                    2 -> openUrl(activity, subject.link, true, true)
                    3 -> openUrl(activity, subject.link, showToolbar = false)
                    4 -> ExternalLinks.open(activity, subject.link)
                    5 -> {
                        // The link is stored on the activity's intent before handleDeepLink is
                        // called.
                        activity.intent.putExtra("deep_link", subject.link)
                        activity.handleDeepLink()
                        showHome()
                    }
                }
            },
            onShown@{ subject ->
                val id = subject.id
                // The map entry is only ever written as false here. An id already true stays true,
                // and a missing or false id becomes false.
                val map = editorViewModel.seenSubjects
                if (map[id] == true) {
                    return@onShown
                }
                map[id] = false
            }
        )
        // A null item animator means swapping between category and search results replaces items
        // without change animations.
        binding.templateList.itemAnimator = null
        val templateBinding = AdapterBinderOps.bind(binding.templateList, adapter = templateAdapter)
        cleanups.add(Runnable { templateBinding.unregister() })
        // restored is created fresh for each emitted source. Scroll restoration therefore happens
        // once per source, on the first non-empty batch of items.
        val sourceObserver = Observer<SourceWithCategory> { value ->
            val source = value.source
            val category = value.category
            var restored = false
            templateBinding.submit(activity, source, onItems = { templates ->
                // Long.MIN_VALUE marks the pinned category.
                if (category.id == Long.MIN_VALUE && templates.isEmpty()) {
                    binding.emptyText.visibility = View.VISIBLE
                    binding.emptyText.setText(R.string.pinned_templates_empty)
                    val params = binding.emptyText.layoutParams as ConstraintLayout.LayoutParams
                    // The empty message margin differs from the search case (168 vs 172 dp)
                    // because the template list sits lower on page 0.
                    params.topMargin = dpToPx(168)
                    binding.emptyText.layoutParams = params
                } else {
                    binding.emptyText.visibility = View.GONE
                }
                if (!restored && templates.isNotEmpty()) {
                    // A saved scroll state is used once and then removed. A category without one
                    // starts at the top.
                    val state = viewModel.scrollStates[category.id]
                    if (state != null) {
                        binding.templateList.layoutManager?.onRestoreInstanceState(state)
                        viewModel.scrollStates.remove(category.id)
                    } else {
                        binding.templateList.scrollToPosition(0)
                    }
                    restored = true
                }
            })
        }
        val searchObserver = Observer<ListSource> { source ->
            templateBinding.submit(activity, source, onLoadState = { state ->
                if (state is ListSource.LoadState.Complete && !state.hasItems) {
                    binding.emptyText.visibility = View.VISIBLE
                    binding.emptyText.setText(R.string.search_result_empty)
                    val params = binding.emptyText.layoutParams as ConstraintLayout.LayoutParams
                    params.topMargin = dpToPx(172)
                    binding.emptyText.layoutParams = params
                } else {
                    binding.emptyText.visibility = View.GONE
                }
            })
        }
        cleanups.add(Runnable {
            viewModel.flowLiveData.removeObserver(sourceObserver)
            viewModel.searchResults.removeObserver(searchObserver)
        })
        // Page 0 shows categories, 1 shows suggestions, 2 shows search results.
        val pageObserver = Observer<Int> { page ->
            val transition: TransitionSet = AutoTransition()
            transition.ordering = TransitionSet.ORDERING_TOGETHER
            TransitionManager.beginDelayedTransition(this, transition)
            // Both observers are detached before one is reattached, so only the current page's
            // source feeds templateBinding. Page 1 observes neither.
            viewModel.flowLiveData.removeObserver(sourceObserver)
            viewModel.searchResults.removeObserver(searchObserver)
            when (page) {
                0 -> {
                    binding.categoryList.visibility = View.VISIBLE
                    binding.templateList.visibility = View.VISIBLE
                    val params = binding.templateList.layoutParams as ConstraintLayout.LayoutParams
                    params.topMargin = dpToPx(56)
                    binding.templateList.layoutParams = params
                    binding.emptyText.visibility = View.GONE
                    binding.suggestionTitle.visibility = View.GONE
                    binding.suggestionList.visibility = View.GONE
                    // Clearing the adapter drops the previous page's rows before the new source
                    // submits.
                    templateAdapter.submitList(null)
                    viewModel.flowLiveData.observe(activity, sourceObserver)
                    hideKeyboard()
                }
                1 -> {
                    binding.categoryList.visibility = View.GONE
                    binding.templateList.visibility = View.GONE
                    binding.emptyText.visibility = View.GONE
                    binding.suggestionTitle.visibility = View.VISIBLE
                    binding.suggestionList.visibility = View.VISIBLE
                }
                2 -> {
                    binding.categoryList.visibility = View.GONE
                    binding.templateList.visibility = View.VISIBLE
                    val params = binding.templateList.layoutParams as ConstraintLayout.LayoutParams
                    params.topMargin = dpToPx(8)
                    binding.templateList.layoutParams = params
                    binding.emptyText.visibility = View.GONE
                    binding.suggestionTitle.visibility = View.GONE
                    binding.suggestionList.visibility = View.GONE
                    templateAdapter.submitList(null)
                    viewModel.searchResults.observe(activity, searchObserver)
                    hideKeyboard()
                }
            }
        }
        // The observers below are registered against the activity's lifecycle, not this view's, so
        // the explicit cleanups are what detach them when the panel closes.
        viewModel.pageIndex.observe(activity, pageObserver)
        cleanups.add(Runnable {
            viewModel.pageIndex.removeObserver(pageObserver)
        })
        // The pinned entry is selected with Long.MIN_VALUE. saveScrollState runs after
        // selectCategory and stores the state under whatever categoryId holds at that moment.
        val pinnedAdapter = ListFunction {
            viewModel.selectCategory(Long.MIN_VALUE)
            saveScrollState(viewModel)
            viewModel.setSelectedIdInput(Long.MIN_VALUE)
        }
        val categoryAdapter = SelectFunction { category ->
            val id = category.id
            viewModel.selectCategory(id)
            saveScrollState(viewModel)
            viewModel.setSelectedIdInput(id)
        }
        prepareRecyclerView(binding.categoryList)
        val categoryBinding = AdapterBinderOps.bind(binding.categoryList, listOf(pinnedAdapter), categoryAdapter)
        categoryBinding.submit(activity, viewModel.categories)
        cleanups.add(Runnable { categoryBinding.unregister() })
        // Only Long.MIN_VALUE highlights the pinned entry, with categories given -1. Any other id,
        // or a null state, unhighlights pinned and selects that id, or -1 when null.
        val categoryObserver = Observer<State?> { state ->
            val id = state?.id
            if (id == null || id != Long.MIN_VALUE) {
                pinnedAdapter.setSelected(false)
                categoryAdapter.setSelectedId(state?.id ?: -1L)
            } else {
                pinnedAdapter.setSelected(true)
                categoryAdapter.setSelectedId(-1L)
            }
        }
        viewModel.stateLiveData.observe(activity, categoryObserver)
        cleanups.add(Runnable { viewModel.stateLiveData.removeObserver(categoryObserver) })
        // Pinned scrolls to position 0. Other ids are found by local index in the category
        // adapter, then converted to a list-wide position, which accounts for the pinned adapter
        // placed before it. The pending id is cleared after scrolling.
        val selectedObserver = Observer<Long?> { id ->
            if (id == null) {
                return@Observer
            }
            if (id == Long.MIN_VALUE) {
                scrollToItem(binding.categoryList, 0)
            } else {
                scrollToItem(
                    binding.categoryList,
                    AdapterBinderOps.toGlobalPosition(
                        binding.categoryList,
                        categoryAdapter.indexOfFirst { it != null && it.id == id }
                    )
                )
            }
            viewModel.clearPendingId()
        }
        viewModel.selectedId.observe(activity, selectedObserver)
        cleanups.add(Runnable {
            viewModel.selectedId.removeObserver(selectedObserver)
            viewModel.clearPendingId()
        })
        // Tapping a suggestion fills the input first, so submitSearch uses the suggestion text as
        // the query.
        val suggestionAdapter = FrameAdapter { suggestion ->
            binding.searchInput.setText(suggestion.text)
            submitSearch(viewModel)
        }
        val layoutManager = binding.suggestionList.layoutManager as FlexboxLayoutManager
        layoutManager.T(1)
        layoutManager.S(0)
        layoutManager.R(0)
        binding.suggestionList.adapter = suggestionAdapter
        // The hint follows the first suggestion. An empty list sets a null hint, which leaves
        // submitSearch no fallback query.
        val listener = viewModel.suggestions.subscribe(activity, { suggestions ->
            suggestionAdapter.submitList(suggestions)
            val first = suggestions.firstOrNull()
            binding.searchInput.hint = first?.hintText
        })
        cleanups.add(Runnable { listener.unregister() })
        // This reset is added last and so runs after every observer was removed. Setting page 0
        // here therefore triggers no UI work in this view. It also selects the first category if
        // the adapter has one, and drops all saved scroll positions.
        cleanups.add(Runnable {
            viewModel.setQuery(null)
            val first = categoryAdapter.getItem(0)
            if (first != null) {
                viewModel.setSelectedIdInput(first.id)
            }
            viewModel.setPageIndex(0)
            viewModel.scrollStates.clear()

            hideKeyboard()
        })
    }

    fun navigateBack() {
        activity.onBackPressedDispatcher.onBackPressed()
    }

    fun showHome() {
        activity.editorViewModel.showPanel(0)
    }

    /**
     * Nothing happens without a window. Focus is cleared after hiding the IME so the input does
     * not keep the caret.
     */
    fun hideKeyboard() {
        val window = activity.window
        if (window != null) {
            val controller = WindowCompat.getInsetsController(window, binding.root)
            controller.hide(WindowInsetsCompat.Type.ime())
            val focus = activity.currentFocus
            focus?.clearFocus()
        }
    }

    /**
     * Sets a white status bar, then slides up from one full height below its place over 200 ms. If
     * layout is pending, it waits for the next layout pass so height is real rather than 0.
     */
    fun slideIn() {
        val w = activity.window
        w?.statusBarColor = Color.WHITE
        // isLayoutRequested catches the case of a view laid out before but resized since, whose
        // current height would be stale.
        if (!isLaidOut || isLayoutRequested) {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    translationY = height.toFloat()
                    animate().translationY(0F).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(200).start()
                }

            })
        }
        else {
            translationY = height.toFloat()
            animate().translationY(0F).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(200).start()
        }
    }

    /**
     * Sets a transparent status bar and slides down by its own height over 200 ms. Only when that
     * animation ends is the view removed from c and the cleanups run. Layout is awaited the same
     * way as in slideIn.
     */
    fun slideOut(c: ViewGroup) {

        val w = activity.window
        w?.statusBarColor = Color.TRANSPARENT
        if (!isLaidOut || isLayoutRequested) {
            addOnLayoutChangeListener (object : View.OnLayoutChangeListener {

                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    animate().translationY(height.toFloat()).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(200).withEndAction {
                        c.removeView(this@HostFragmentView)
                        // Cleanups run in insertion order after removal, and the list is cleared
                        // so they cannot run twice.
                        for ( cleanup in cleanups ) cleanup.run()
                        cleanups.clear()
                    }.start()
                }
            })
        }
        else {
            animate().translationY(height.toFloat()).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(200).withEndAction {
                c.removeView(this)
                for ( cleanup in cleanups ) cleanup.run()
                cleanups.clear()
            }.start()
        }
    }

    /**
     * Nothing is stored when no category id is set. The stored state can be null if the list has
     * no layout manager.
     */
    private fun saveScrollState(viewModel: SearchViewModel) {
        val id = viewModel.categoryId.value
        if (id != null) {
            val state = binding.templateList.layoutManager?.onSaveInstanceState()
            viewModel.scrollStates[id] = state
        }
    }

    /**
     * The query is the trimmed input, or else the trimmed hint, or else null. Example: input "  "
     * with hint " cats " gives query "cats". The input is rewritten to "cats" so the shown text
     * matches the query. If both are blank, the input is cleared and the query is null.
     */
    private fun submitSearch(viewModel: SearchViewModel) {
        var removeEnd = binding.searchInput.text?.toString()?.trim()
        if (removeEnd.isNullOrBlank()) {
            removeEnd = null
        }
        if (removeEnd == null) {
            val defQuery = binding.searchInput.hint?.toString()?.trim()
            removeEnd = if ( defQuery.isNullOrBlank() ) null else defQuery
            binding.searchInput.setText(removeEnd)
        }
        viewModel.setQuery(removeEnd)
        // The query is set before moving to page 2, so the search observer attached by the page
        // change sees the new results source.
        viewModel.setPageIndex(2)
        hideKeyboard()
    }
}
