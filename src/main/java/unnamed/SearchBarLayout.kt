/*
 * Hosts a search panel: a text field with clear, search and back controls, a keyword-hint list
 * that later becomes a sticker result grid, and a grid of recommended stickers. Each time the view
 * attaches, attachObservers registers a back handler and LiveData observers on the host activity's
 * layoutState and editorViewModel, storing an undo action for each in a local list that runs when
 * the view detaches. Searches go out through layoutState.setSearchText, and results come back
 * through stickerLiveData and recLiveData as paginated lists. Sticker taps go through
 * handleSearchRequest, which checks entitlement before executeSearchAction selects the sticker.
 */
package unnamed

import com.solvavan.riza.presentation.background.BackgroundViewModel

import com.solvavan.riza.R

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.transition.TransitionManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.sticker2.StickerAdapter

/**
 * Search panel with a text field, keyword hints, sticker search results
 * and recommended stickers.
 */
class SearchBarLayout(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated into this layout at construction, so the listeners set in init can already reach
     * every child view.
     */
    private val binding = SearchBarBinding
        .inflate(LayoutInflater.from(context), this)

    /**
     * Must be assigned before the first click, inset pass or attach, because all of those
     * callbacks read it.
     */
    lateinit var activity: BackgroundActivity

    init {
        binding.btnBack.setOnClickListener {
            // When the recommendations are hidden, their adapter is dropped so the grid holds no
            // items while the panel is switched away.
            if (binding.listRecommend.visibility != View.VISIBLE) {
                binding.listRecommend.adapter = null
            }
            activity.editorViewModel.setPanel(0)
        }
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(
                sequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
                // The clear button shows only while the field holds at least one character.
                binding.btnClear.isVisible = sequence.isNullOrEmpty().not()
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
        binding.btnClear.setOnClickListener {
            binding.editSearch.setText("")
        }
        binding.btnSearch.setOnClickListener {
            // The typed text is used when it is not blank. Otherwise the hint is used and, through
            // also, written back into the field. For example, typing "  " with hint "cat" searches
            // "cat" and shows it. If both are blank, null is sent.
            val text = binding.editSearch.text?.toString()?.trim()?.takeIf { it.isNotBlank() }
                ?: binding.editSearch.hint?.toString()?.trim()?.takeIf { it.isNotBlank() }
                    .also { binding.editSearch.setText(it) }
            activity.layoutState.setSearchText(text)
            hideSoftInput()
        }
        // The keyboard's search action and a hardware Enter both go through btnSearch, so every
        // path runs the same text logic and hides the keyboard.
        binding.editSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                binding.btnSearch.performClick()
                true
            } else {
                false
            }
        }
        // Only the key-up event triggers a search, so one Enter press searches once. Other keys
        // return false and keep their default handling.
        binding.editSearch.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                binding.btnSearch.performClick()
                true
            } else {
                false
            }
        }

        // Lift the panel so the search field stays above the keyboard
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val imeBottom = insets
                .getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navigationBarBottom = insets
                .getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // This is how far the keyboard reaches above the navigation bar, floored at 0 when the
            // keyboard is closed.
            val d = (imeBottom - navigationBarBottom).toFloat().coerceAtLeast(0f)
            // This is the space below the field plus a 16dp margin. With root 1000, field bottom
            // 300, margin 48 and d 780, the remainder 652 is short by 128, so the panel moves up
            // 128 px.
            val remainingHeight = binding.root.height -
                    (binding.editSearch.bottom + context.dpFloat(16f))
            if (remainingHeight < d) {
                binding.root.translationY = remainingHeight - d
            } else {
                binding.root.translationY = 0f
            }
            // Consuming the insets stops child views from applying their own keyboard padding on
            // top of this translation.
            WindowInsetsCompat.CONSUMED
        }
        // Covers the case where the view is already attached. Later attaches are handled by the
        // listener below.
        if (isAttachedToWindow) {
            attachObservers(context)
        }
        // This listener is never removed, so each attach builds a fresh set of registrations.
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Kept for the view's lifetime, so every attach registers the observers again
                // after a detach has disposed them.
                attachObservers(context)
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        })
    }

    /**
     * Each registration here pushes its undo action onto disposables. All of them run together on
     * detach, or at once if the view is not attached, so no observeForever registration outlives
     * the view.
     */
    private fun attachObservers(context: Context) {
        val disposables = mutableListOf<Runnable>()

        // The callback removes itself before forwarding to the back button, so a second back press
        // reaches the next handler instead of this one.
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                remove()
                binding.btnBack.performClick()
            }
        }
        activity.onBackPressedDispatcher
            .addCallback(backCallback)
        disposables.add(Runnable {
            backCallback.remove()
        })

        // Builds the keyword-hint layout: a wrapping flexbox with 14dp side padding, a
        // wrap-content height and no bottom constraint, with the recommendations pinned under
        // their anchor at the top. Tapping a keyword fills the field and runs a search.
        val hintObserver = Observer<BannerSet> { bs ->
            binding.editSearch.hint = activity.layoutState.hintLiveData.value?.text
            val lm = FlexboxLayoutManager(context)
            binding.listSearch.layoutManager = lm
            val padding = context.dpInt(14)
            binding.listSearch.setPaddingRelative(
                padding, context.dpInt(16), padding,
                binding.listSearch.paddingBottom
            )
            binding.listSearch.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                bottomToTop = ConstraintLayout.LayoutParams.UNSET
            }
            binding.listRecommend.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToBottom = R.id.recommendListTopAnchor
                verticalBias = 0f
            }
            binding.listSearch.adapter = StringListAdapter(
                bs.items,
                {
                    binding.editSearch.setText(it.text)
                    binding.btnSearch.performClick()
                }
            )
        }
        activity.layoutState.bannerLiveData
            .observeForever(hintObserver)
        disposables.add(Runnable {
            activity.layoutState.bannerLiveData
                .removeObserver(hintObserver)
        })

        // These are shared between the sticker observer and its disposal action, so a detach can
        // release whatever pagination is currently bound.
        var rData: PaginationEntity.HRegistration? = null
        var rLoadState: PaginationEntity.HRegistration? = null
        // Previous registrations are released first, so only the latest paged list feeds the grid.
        // A null list leaves the grid unbound and the empty view hidden.
        val stickerObserver = Observer<PaginationEntity?> { paged ->
            rData?.unregister()
            rData = null
            rLoadState?.unregister()
            rLoadState = null
            binding.viewEmpty.visibility = GONE
            if (paged == null) return@Observer
            // The switch to results happens once. After it, the list becomes a five-column grid
            // that fills down to searchListBottomAnchor (height 0 means match-constraint). The
            // hint observer is also removed, so later banner updates cannot restore the flexbox
            // layout.
            if (binding.listSearch.layoutManager !is GridLayoutManager) {
                val lm = GridLayoutManager(context, 5)
                binding.listSearch.layoutManager = lm
                val padding = context.dp(12.5f)
                binding.listSearch.setPaddingRelative(
                    padding, context.dpInt(16), padding,
                    binding.listSearch.paddingBottom
                )
                activity.layoutState.bannerLiveData
                    .removeObserver(hintObserver)
                binding.listSearch.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = 0
                    bottomToTop = R.id.searchListBottomAnchor
                }
                binding.listRecommend.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topToBottom = ConstraintLayout.LayoutParams.UNSET
                }
            }
            val adapter = StickerAdapter(
                paged.loadMore,
                BackgroundStickerCategory(0L, ""),
                { adapter, sticker ->
                    handleSearchRequest(
                        { adapter.setSelectedId(it) },
                        sticker,
                        "search_sticker"
                    )
                })
            rData = ConcatAdapterHelper.attachPagination(
                activity, binding.listSearch, adapter = adapter,
                list = paged
            )
            // The empty view shows only when loading reached End with no data. The recommendation
            // grid copies that visibility, so recommendations appear exactly when the search found
            // nothing.
            rLoadState = paged.observeLoadState(
                activity,
                loadStateListener = { loadState ->
                    binding.viewEmpty.visibility =
                        if (loadState is PaginationEntity.LoadState.End &&
                            !loadState.hasData
                        ) VISIBLE else GONE
                    binding.listRecommend.visibility =
                        if (binding.viewEmpty.visibility == VISIBLE) VISIBLE else GONE
                }
            )
        }
        activity.layoutState.stickerLiveData
            .observeForever(stickerObserver)
        disposables.add(Runnable {
            rData?.unregister()
            rData = null
            rLoadState?.unregister()
            rLoadState = null
            activity.layoutState.stickerLiveData
                .removeObserver(stickerObserver)
        })

        var recRData: PaginationEntity.HRegistration? = null
        // Rebinds the recommendation grid for each new paged list and releases the previous
        // binding. The grid is set up only on the first non-null list.
        val recObserver = Observer<PaginationEntity?> { paged ->
            recRData?.unregister()
            recRData = null
            if (paged == null) return@Observer
            if (binding.listRecommend.layoutManager !is GridLayoutManager) {
                val lm = GridLayoutManager(context, 5)
                // Divider rows take all five spans, so they fill a full row. Every other item,
                // including any position before an adapter exists, takes one span.
                lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val adapter = binding.listRecommend.adapter ?: return 1
                        return if (adapter.getItemViewType(position) == R.layout.item_background_panel_sticker_rec_divider)
                            5 else 1
                    }
                }
                binding.listRecommend.layoutManager = lm
                val padding = context.dp(12.5f)
                binding.listRecommend.setPaddingRelative(
                    padding,
                    binding.listRecommend.paddingTop,
                    padding,
                    binding.listRecommend.paddingBottom
                )
            }
            val adapter = RecStickerAdapter(
                paged.loadMore,
                BackgroundStickerCategory(0L, ""),
                { adapter, sticker ->
                    handleSearchRequest(
                        { adapter.setSelectedId(it) },
                        sticker,
                        "search_rec_sticker"
                    )
                }
            )
            // This header sits before the stickers. The pagination helper reports whether the
            // loaded list is empty through setHasItems.
            val empty = RecEmptyState()
            recRData = ConcatAdapterHelper.attachPagination(
                activity, binding.listRecommend,
                header = listOf(empty),
                adapter = adapter,
                list = paged,
                emptyDataListener = { list ->
                    empty.setHasItems(list.isNotEmpty())
                }
            )
        }
        activity.layoutState.recLiveData.observeForever(recObserver)
        disposables.add(Runnable {
            recRData?.unregister()
            recRData = null
            activity.layoutState.recLiveData.removeObserver(recObserver)
        })

        // A null result is ignored entirely. Both a success and a failure end by refreshing the
        // editor and switching to panel 2.
        val stateObserver = Observer<Result<*>?> {
            when (it) {
                null -> return@Observer
                is Result.Success<*> -> {
                    // 清除上一个选项
                    binding.listSearch
                        .adapter
                        .let { it as? ConcatAdapter }
                        ?.adapters
                        ?.filterIsInstance<StickerAdapter>()
                        ?.firstOrNull()
                        ?.setSelectedId(-1L)
                    // The lookup only works when the list's adapter is a ConcatAdapter holding a
                    // RecStickerAdapter. Otherwise the safe calls skip it.
                    binding.listRecommend
                        .adapter
                        .let { it as? ConcatAdapter }
                        ?.adapters
                        ?.filterIsInstance<RecStickerAdapter>()
                        ?.firstOrNull()
                        ?.setSelectedId(-1L)
                    activity.editorViewModel.clearSelection()
                    // The cast assumes every success carries a BackgroundViewModel.Loaded. Any
                    // other payload throws here.
                    activity.editorViewModel.showResults(
                        (it.data as BackgroundViewModel.Loaded).items
                    )
                }

                is Result.Failure<*> -> {
                    val msg = UriUtils.mapError(it.exception, context)
                    Toast2.makeText(
                        context,
                        ErrorMessage.of(msg), Toast.LENGTH_LONG
                    ).show()
                }
            }
            activity.editorViewModel.refresh()
            activity.editorViewModel.setPanel(2)
        }
        activity.editorViewModel.resultLiveData
            .observeForever(stateObserver)
        disposables.add(Runnable {
            activity.editorViewModel.resultLiveData
                .removeObserver(stateObserver)
        })

        val pvObserver = Observer<CoroutineScope3?> {
            // A null entitlement counts the same as VIP: the ad container is emptied. Otherwise
            // the view the dialog helper returns replaces whatever was shown.
            if (it == null || it.isVip()) {
                binding.layoutAd.removeAllViews()
            } else {
                DialogHelper.showViewDialog(
                    activity.frameHelper, activity, 4,
                    {
                        binding.layoutAd.removeAllViews()
                        binding.layoutAd.addView(it)
                    }
                )
            }
        }
        activity.editorViewModel.entitlementLiveData
            .observeForever(pvObserver)
        disposables.add(Runnable {
            activity.editorViewModel.entitlementLiveData
                .removeObserver(pvObserver)
        })

        // If the view is not attached at this point, everything just registered is undone at once,
        // the search text is cleared and the keyboard is hidden, as a detach would do.
        if (!isAttachedToWindow) {
            disposables.forEach { it.run() }
            activity.layoutState.setSearchText(null)
            hideSoftInput()
            return
        }
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                // The listener removes itself first, so attach and detach cycles do not stack
                // listeners that would run stale disposals.
                removeOnAttachStateChangeListener(this)
                disposables.forEach { it.run() }
                activity.layoutState.setSearchText(null)
                hideSoftInput()
            }
        })
    }

    private fun hideSoftInput() {
        // Returns without effect when the activity has no window. Clearing focus stops the field
        // from reopening the keyboard.
        val window = activity.window ?: return
        val controller = WindowCompat.getInsetsController(window, this)
        controller.hide(WindowInsetsCompat.Type.ime())
        activity.currentFocus?.clearFocus()
    }

    /**
     * Animates the guideline to 0.625 of this layout and hides the recommendations. Reassigning
     * layoutParams makes the new guidePercent take effect.
     */
    fun applyGuideLayout() {
        TransitionManager.beginDelayedTransition(this)
        val guideline = binding.guideline
        (guideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent = 0.625f
        guideline.layoutParams = binding.guideline.layoutParams
        binding.listRecommend.visibility = GONE
    }

    /**
     * Only a non-null, non-VIP entitlement triggers the checks. A paid sticker that is not owned
     * does not get selected; the event name goes to setSearchKeyword, then the pending action
     * runs. A paid, owned sticker needs a confirm dialog first. Free stickers, VIP users and a
     * null entitlement go straight to executeSearchAction.
     */
    private fun handleSearchRequest(
        timeSetter: (Long) -> Unit,
        sticker: BackgroundStickerEntity,
        eventName: String
    ) {
        val entitlement = activity.editorViewModel.entitlementLiveData.value
        if (entitlement != null && !entitlement.isVip()) {
            if (sticker.product.isPaid() && !sticker.product.isOwned()) {
                activity.editorViewModel.setSearchKeyword(eventName)
                activity.editorViewModel.runPendingAction()
                return
            }
            if (sticker.product.isPaid() && sticker.product.isOwned()) {
                DialogHelper.showConfirmDialog(
                    activity.frameHelper, activity
                ) {
                    activity.layoutState
                        .selectSticker(sticker.id)
                    executeSearchAction(
                        timeSetter,
                        sticker,
                        eventName
                    )
                }
                return
            }
        }
        executeSearchAction(timeSetter, sticker, eventName)
    }

    /**
     * Selects the sticker in the editor view model, then passes its id to timeSetter, which marks
     * the tapped adapter's selection.
     */
    private fun executeSearchAction(
        timeSetter: (Long) -> Unit,
        sticker: BackgroundStickerEntity,
        eventName: String
    ) {
        activity.editorViewModel.selectSticker(sticker, false, true)
        timeSetter(sticker.id)
    }
}
