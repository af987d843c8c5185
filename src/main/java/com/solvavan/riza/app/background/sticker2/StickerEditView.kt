/*
 * Shows a sliding panel of tools for the selected sticker on a StickerParentView layer: erase,
 * opacity, flip, blend mode and duplicate. Each tap goes through a companion function that first
 * finishes or discards any pending drawing on the layer, then moves the single EditState through
 * setState, which redraws the panel in updateUi only when the state really changes. setUp must run
 * before any tool is used: it fills stickerParentView, swaps the layer's icons and listener for
 * its own, binds the callbacks to the activity and slides the panel in. The add button restores
 * the layer's icons and listener and slides the panel out. User drags on the two seek bars act
 * directly on the current sticker or its drawing item, and each operation is reported by name
 * through operationCallback.
 */
package com.solvavan.riza.app.background.sticker2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.viewbinding.ViewBindings
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.databinding.ViewStickerEditBinding
import com.mellarel.riza.library.draw.DrawTool
import com.xiaopo.flying.sticker.StickerParentView
import android.view.MotionEvent
import android.widget.Toast
import unnamed.DimensionUtils2
import unnamed.IconTouchListener
import unnamed.StickerIcon
import unnamed.StyledTextDrawable
import kotlin.math.max
import kotlin.math.roundToInt
import unnamed.DrawMode
import unnamed.EditState
import unnamed.EraseState
import unnamed.FlipState
import unnamed.HiddenState
import unnamed.OpacityState
import unnamed.SelectState
import unnamed.setup

/**
 * Implements the seek bar listener itself, so the opacity and erase-size bars share
 * onProgressChanged and onStopTrackingTouch and are told apart by which bar calls.
 */
class StickerEditView(context: Context) : ConstraintLayout(context, null),
    SeekBar.OnSeekBarChangeListener {

    /**
     * Built by hand in init from the children looked up by id; every later method reaches the
     * views only through it.
     */
    val binding: ViewStickerEditBinding

    /**
     * Starts as HiddenState. setState compares with ==, so whether a repeated tap is skipped
     * depends on EditState's equality.
     */
    private var state: EditState

    /**
     * Assigned in setUp; any click handler or seek bar change that runs before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stickerParentView: StickerParentView

    /**
     * Null until setUp binds it to the activity; the ?.invoke calls below then do nothing.
     */
    var duplicateAction: (() -> Unit)? = null

    var resetZoomAction: (() -> Unit)? = null

    /**
     * Receives the operation names "copy", "flip", "erase", "overlay" and "transparency".
     */
    var operationCallback: ((String) -> Unit)? = null

    init {
        // Inflating with this as the root attaches the layout's children here, which is what
        // requireChild searches below.
        inflate(context, R.layout.view_sticker_edit, this)
        // Each lookup throws if its child is missing, so a layout that does not match fails at
        // construction rather than at first use.
        val firstTool = requireChild<ImageView>(2131362045)
        val secondTool = requireChild<ImageView>(2131362046)
        val thirdTool = requireChild<ImageView>(2131362065)
        val fourthTool = requireChild<ImageView>(2131362091)
        val eraseToolsGroup = requireChild<Group>(2131362388)
        val eraseSizeGroup = requireChild<Group>(2131362392)
        val opacityGroup = requireChild<Group>(2131362394)
        // The result is not kept; the call only makes construction fail if this child is missing.
        requireChild<Guideline>(2131362402)
        val addButton = requireChild<ImageView>(2131362425)
        val opacityButton = requireChild<ImageView>(2131362426)
        val blendModeButton = requireChild<ImageView>(2131362433)
        val actionButton = requireChild<ImageView>(2131362437)
        val eraseButton = requireChild<ImageView>(2131362438)
        val flipButton = requireChild<ImageView>(2131362440)
        val blendModeList = requireChild<RecyclerView>(2131363274)
        val toolScroll = requireChild<HorizontalScrollView>(2131363467)
        val eraseSizeSeekBar = requireChild<SeekBar>(2131363757)
        val opacitySeekBar = requireChild<SeekBar>(2131363761)
        val addLabel = requireChild<TextView>(2131363886)
        val opacityLabel = requireChild<TextView>(2131363891)
        val blendModeLabel = requireChild<TextView>(2131363903)
        val actionLabel = requireChild<TextView>(2131363913)
        val eraseLabel = requireChild<TextView>(2131363917)
        requireChild<TextView>(2131363918)
        val flipLabel = requireChild<TextView>(2131363922)
        requireChild<TextView>(2131363958)
        val firstPanel = requireChild<View>(2131364077)
        val brushPreview = requireChild<View>(2131364082)
        val secondPanel = requireChild<View>(2131364116)
        val thirdPanel = requireChild<View>(2131364121)
        // The arguments are positional, so their order must match the binding's constructor or the
        // wrong views are wired.
        binding = ViewStickerEditBinding(
            this,
            firstTool, secondTool, thirdTool, fourthTool,
            eraseToolsGroup, eraseSizeGroup, opacityGroup,
            addButton, opacityButton, blendModeButton, actionButton, eraseButton, flipButton,
            blendModeList, toolScroll, eraseSizeSeekBar, opacitySeekBar,
            addLabel, opacityLabel, blendModeLabel, actionLabel, eraseLabel, flipLabel,
            firstPanel, brushPreview, secondPanel, thirdPanel,
        )
        // The state is assigned before updateUi runs, so the panel starts with every tool group
        // hidden. resetZoomAction is still null at this point, so the hidden branch resets
        // nothing.
        state = HiddenState
        updateUi(state)

        // A click listener makes each panel clickable, so taps on empty panel space are consumed
        // here instead of reaching the views underneath.
        thirdPanel.setOnClickListener {}
        secondPanel.setOnClickListener {}
        firstPanel.setOnClickListener {}

        // Each label forwards to its button's click, so it follows whatever listener the button
        // has at that moment, including the ones setUp installs later.
        addLabel.setOnClickListener { addButton.performClick() }
        eraseButton.setOnClickListener { startErasing(this, it) }
        eraseLabel.setOnClickListener { eraseButton.performClick() }
        // The erase tools: cancel, done, undo and redo of the eraser's strokes.
        firstTool.setOnClickListener { cancelAndClose(this) }
        secondTool.setOnClickListener { applyAndClose(this) }
        // With no current handling item these do nothing; their enabled state is kept by the
        // DrawListener set in startErasing.
        fourthTool.setOnClickListener { stickerParentView.currentHandlingItem?.undo() }
        thirdTool.setOnClickListener { stickerParentView.currentHandlingItem?.redo() }
        // Both seek bars report to this view, and onProgressChanged tells them apart.
        eraseSizeSeekBar.setOnSeekBarChangeListener(this)

        // A pink circle with a 1 px-converted white border; onProgressChanged sizes it while the
        // erase-size bar is dragged.
        val circleDrawable = GradientDrawable()
        circleDrawable.shape = GradientDrawable.OVAL
        circleDrawable.setColor(Color.parseColor("#ECC1CE"))
        circleDrawable.setStroke(DimensionUtils2.dpToPx(context, 1f).toInt(), Color.WHITE)
        brushPreview.background = circleDrawable
        opacityButton.setOnClickListener { showOpacity(this, it) }
        opacityLabel.setOnClickListener { opacityButton.performClick() }
        opacitySeekBar.setOnSeekBarChangeListener(this)
        flipButton.setOnClickListener { flipSticker(this, it) }
        flipLabel.setOnClickListener { flipButton.performClick() }
        blendModeButton.setOnClickListener { showBlendModes(this, it) }
        blendModeLabel.setOnClickListener { blendModeButton.performClick() }
        blendModeList.setup()
        // A picked blend mode goes on the current sticker, reported as "overlay"; with no current
        // sticker only the list's selection changes.
        blendModeList.adapter = BlendAdapter { adapter, blendMode, index ->
            adapter.select(blendMode)
            blendModeList.scrollToPosition(index)
            stickerParentView.currentSticker?.setBlendMode(blendMode)
            stickerParentView.currentHandlingItem?.invalidate()
            operationCallback?.invoke("overlay")
        }
        // Duplicates the current sticker.
        actionButton.setOnClickListener {
            // Pending drawing is finished and kept before the duplicate action runs.
            stickerParentView.finishDrawing(true)
            duplicateAction?.invoke()
            operationCallback?.invoke("copy")
        }
        actionLabel.setOnClickListener { actionButton.performClick() }
    }

    /**
     * Searches this view's descendants for the id; on a miss the message names the resource
     * through getResourceName.
     */
    private fun <T : View> requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Skipping an equal state means tapping the active tool again neither replays the transition
     * nor calls resetZoomAction.
     */
    private fun setState(newState: EditState) {
        if (newState == state) {
            return
        }
        state = newState
        updateUi(newState)
    }

    /**
     * A 200 ms AutoTransition runs with all its parts together, and it is begun before any
     * visibility change, so the group changes animate as one. Each branch sets every group and
     * every button's selection, so the result depends only on cx and not on the previous state.
     * Every branch except EraseState calls resetZoomAction, so the zoom is left as it is only
     * while erasing.
     */
    fun updateUi(cx: EditState) {
        val transition = AutoTransition()
        transition.setOrdering(TransitionSet.ORDERING_TOGETHER)
        transition.setDuration(200L)
        TransitionManager.beginDelayedTransition(this, transition)
        // HiddenState and FlipState are matched by equality and the others by type; any other
        // EditState throws NoWhenBranchMatchedException.
        val isHiddenState = cx == HiddenState
        val binding = binding

        when {
            isHiddenState -> {
                binding.opacityGroup.visibility = View.GONE
                binding.eraseSizeGroup.visibility = View.GONE
                binding.eraseButton.isSelected = false
                resetZoomAction?.invoke()
                binding.opacityButton.isSelected = false
                binding.flipButton.isSelected = false
                binding.blendModeButton.isSelected = false
                binding.blendModeList.visibility = View.GONE
                binding.eraseToolsGroup.visibility = View.GONE
            }
            cx is EraseState -> {
                binding.opacityGroup.visibility = View.GONE
                binding.eraseSizeGroup.visibility = View.VISIBLE
                // The float progress is rounded to the bar's int, for example 12.6 becomes 13.
                // Setting progress from code reaches onProgressChanged with fromUser false, which
                // is ignored.
                binding.eraseSizeSeekBar.progress = cx.progress.roundToInt()
                binding.eraseButton.isSelected = true
                binding.opacityButton.isSelected = false
                binding.flipButton.isSelected = false
                binding.blendModeButton.isSelected = false
                binding.blendModeList.visibility = View.GONE
                binding.eraseToolsGroup.visibility = View.VISIBLE
            }
            cx is OpacityState -> {
                binding.opacityGroup.visibility = View.VISIBLE
                // The alpha fraction maps to 0..100, for example 0.5 becomes 50.
                binding.opacitySeekBar.progress = (cx.alpha * 100f).roundToInt()
                binding.eraseSizeGroup.visibility = View.GONE
                binding.eraseButton.isSelected = false
                resetZoomAction?.invoke()
                binding.opacityButton.isSelected = true
                binding.flipButton.isSelected = false
                binding.blendModeButton.isSelected = false
                binding.blendModeList.visibility = View.GONE
                binding.eraseToolsGroup.visibility = View.GONE
            }
            cx == FlipState -> {
                binding.opacityGroup.visibility = View.GONE
                binding.eraseSizeGroup.visibility = View.GONE
                binding.eraseButton.isSelected = false
                resetZoomAction?.invoke()
                binding.opacityButton.isSelected = false
                binding.flipButton.isSelected = true
                binding.blendModeButton.isSelected = false
                binding.blendModeList.visibility = View.GONE
                binding.eraseToolsGroup.visibility = View.GONE
            }
            cx is SelectState -> {
                binding.opacityGroup.visibility = View.GONE
                binding.eraseSizeGroup.visibility = View.GONE
                binding.eraseButton.isSelected = false
                resetZoomAction?.invoke()
                binding.opacityButton.isSelected = false
                binding.flipButton.isSelected = false
                binding.blendModeButton.isSelected = true
                binding.blendModeList.visibility = View.VISIBLE

                // If the adapter is not a BlendAdapter, the list is shown without changing its
                // selection.
                val adapter = binding.blendModeList.adapter as? BlendAdapter
                adapter?.apply {
                    select(cx.blendMode)
                    binding.blendModeList.scrollToPosition(items.indexOf(selected))
                }
                binding.eraseToolsGroup.visibility = View.GONE
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * view.left is measured in its parent's coordinates, so it equals the needed scroll offset
     * only when that parent is the scroll's content.
     */
    fun postSelectView(view: View) {
        val scroller = binding.toolScroll
        // Once the pending layout pass is done, scroll the tapped tool into view
        scroller.post { scroller.scrollTo(view.left, 0) }
    }

    /**
     * Progress set from code, as in updateUi, must not write back to the sticker or report an
     * operation, so only user drags pass.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!fromUser) {
            return
        }

        when (seekBar) {
            binding.opacitySeekBar -> {
                val sticker = stickerParentView.currentSticker
                // Maps 0..100 to alpha 0..255: 50 gives 127.5, which rounds to 128.
                sticker?.setAlpha((progress / 100f * 255f).roundToInt())
                stickerParentView.currentHandlingItem?.invalidate()
                operationCallback?.invoke("transparency")
            }

            binding.eraseSizeSeekBar -> {
                stickerParentView.currentHandlingItem?.apply {
                    // The item's draw width and the preview size come from the same
                    // DimensionUtils2 conversion of progress.
                    drawWidth = DimensionUtils2.dpToPx(this, progress)

                    binding.brushPreview.isVisible = true
                    val lp = binding.brushPreview.layoutParams as ViewGroup.LayoutParams
                    val actualWidth = DimensionUtils2.dpToPx(this, progress)
                    val itemSticker = this.sticker
                    // The preview is scaled by the sticker's currentScale so it shows the stroke's
                    // size on screen: a width of 20 at scale 0.5 gives 10.
                    val previewWidth =
                        (itemSticker.currentScale * actualWidth).roundToInt()
                    // At least 1, so a tiny or negative scale never yields 0 or a negative size;
                    // layout params would read -1 and -2 as MATCH_PARENT and WRAP_CONTENT.
                    lp.width = max(previewWidth, 1)
                    lp.height = max(previewWidth, 1)
                    binding.brushPreview.layoutParams = lp
                }
            }
        }
    }

    /**
     * Nothing happens at touch start; the preview first appears with the first user change.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
    /**
     * The brush preview is shown only while the erase-size bar is being dragged.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (seekBar == binding.eraseSizeSeekBar) {
            binding.brushPreview.isVisible = false
        }
    }

    /**
     * stickerParentView is assigned first because every later step and all the click handlers read
     * it.
     */
    fun setUp(activity: BackgroundActivity) {
        stickerParentView = activity.findViewById(R.id.stickerParentView)

        activity.findViewById<View>(R.id.card).isVisible = false

        // The items must include entries at positions 0, 2 and 3, or first throws
        // NoSuchElementException. The layer gets three icons in that order, the first being a
        // wrapper that keeps the position-0 drawable, position and radius.
        val items = activity.getStickerItems()
        val removedRvLayout = buildList {
            val stickerItem = items.first { it.position == 0 }
            add(StickerIcon(stickerItem.drawable, stickerItem.position).apply {
                iconRadius = stickerItem.iconRadius
                // On release it closes this view first, then does what the editor's icon does.
                iconEvent = object : IconTouchListener {
                    override fun onUp(event: MotionEvent?) {
                        binding.addButton.performClick()
                        stickerItem.iconEvent?.onUp(event)
                    }
                }
            })
            add(items.first { it.position == 2 })
            add(items.first { it.position == 3 })
        }
        stickerParentView.setIcons(removedRvLayout)
        // Kept so that closing can hand the layer back its own listener.
        val originListener = stickerParentView.onStickerOperationListener
        // While this view is open the layer's events are not handed on to the editor's listener.
        stickerParentView.onStickerOperationListener =
            object : StickerParentView.OnStickerOperationListener {}
        // Redraws the current item with the new icons.
        stickerParentView.currentHandlingItem?.invalidate()

        duplicateAction = activity::duplicateCurrentSticker
        resetZoomAction = activity::resetGlobalZoom
        // Each operation name is appended to the view model's stickerEditActions.
        operationCallback = { activity.backgroundViewModel.stickerEditActions.add(it) }

        // Checked once, at setUp: with more than one item selected, the erase button only shows a
        // toast, and the erase label forwards to it.
        if (activity.backgroundViewModel.selectedItems().size > 1) {
            binding.eraseButton.setOnClickListener {
                Toast.makeText(context, R.string.multipleItemsHint, Toast.LENGTH_SHORT).show()
            }
        }
        // The text depends on whether the current sticker is a StyledTextDrawable. It is set now
        // if attached, otherwise on the first attach, where the listener removes itself so it runs
        // once.
        if (this.isAttachedToWindow) {
            val addString = if (stickerParentView.currentSticker is StyledTextDrawable)
                context.getString(R.string.background_sticker_edit_add_text_style)
            else
                context.getString(R.string.background_sticker_edit_add)
            binding.addButton.contentDescription = addString
            binding.addLabel.text = addString
        } else {
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    removeOnAttachStateChangeListener(this)
                    val addString = if (stickerParentView.currentSticker is StyledTextDrawable)
                        context.getString(R.string.background_sticker_edit_add_text_style)
                    else
                        context.getString(R.string.background_sticker_edit_add)
                    binding.addButton.contentDescription = addString
                    binding.addLabel.text = addString
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }
        // Closes the view: the editor's icons and listener come back, the eraser's strokes are
        // kept, and the view slides down before it is taken off. It runs once.
        binding.addButton.setOnClickListener {
            // The first click disables the button, which blocks later taps, the back callback and
            // the icon wrapper's performClick from restoring and sliding out twice; performClick
            // does not check isEnabled by itself.
            if (!it.isEnabled) {
                return@setOnClickListener
            }
            it.isEnabled = false
            // A fresh list from getStickerItems replaces this view's three icons.
            stickerParentView.setIcons(activity.getStickerItems())
            stickerParentView.onStickerOperationListener = originListener
            stickerParentView.finishDrawing(true)
            stickerParentView.currentHandlingItem?.invalidate()
            resetZoomAction?.invoke()
            // originListener is told which sticker is current, since the layer's events during
            // editing went to the empty listener.
            stickerParentView.currentSticker?.let { sticker -> originListener?.onStickerSelected(sticker) }
            // Slides down by its own height over 200 ms, and only at the end of the slide does
            // clearStickerViews empty the sticker container.
            animate().translationY(height.toFloat()).withEndAction { clearStickerViews(activity) }.setDuration(200L).start()
        }

        // A back callback is registered only while attached. It removes itself before clicking, so
        // a later back press goes to other handlers.
        if (this.isAttachedToWindow) {
            // The back button acts like a tap on the add button
            val callback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Remove ourselves
                    remove()

                    binding.addButton.performClick()
                }
            }
            activity.onBackPressedDispatcher.addCallback(callback)
            // If the view is no longer attached the callback is dropped at once; otherwise
            // detachRemover takes it off at detach.
            val park2 = this.isAttachedToWindow
            if (!park2) {
                callback.remove()
            } else {
                addOnAttachStateChangeListener(detachRemover(callback))
            }
        } else {
            // Not yet attached: the same callback is registered on the first attach, and this
            // listener removes itself so it registers only once.
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    removeOnAttachStateChangeListener(this)
                    val callback = object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            remove()
                            binding.addButton.performClick()
                        }
                    }
                    activity.onBackPressedDispatcher.addCallback(callback)
                    if (!isAttachedToWindow) {
                        callback.remove()
                    } else {
                        addOnAttachStateChangeListener(detachRemover(callback))
                    }
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }

        // If the view is already laid out, it starts one height below and slides to 0 over 200 ms,
        // for example from 600 px down. A zero height animates nothing and leaves setUp.
        if (this.isLaidOut && !this.isLayoutRequested) {
            this.height
                .toFloat()
                .takeIf { it != 0f }
                ?.let { height ->
                    translationY = height
                    animate()
                        .translationY(0f)
                        .setDuration(200L)
                        .start()
                }
                ?: return
        } else {
            // The slide-in runs on the first layout only.
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener removes itself first, so even a zero-height first layout ends
                    // it without animating.
                    view.removeOnLayoutChangeListener(this)
                    val height = bottom - top
                    if (height == 0) {
                        return
                    }
                    view.translationY = height.toFloat()
                    view.animate().translationY(0f).setDuration(200L).start()
                }
            })
        }
    }

    /** Takes the back callback off when this view is detached. */
    private fun detachRemover(callback: OnBackPressedCallback) = object : OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = Unit

        override fun onViewDetachedFromWindow(v: View) {
            // Removes itself, so the callback is taken off only once.
            removeOnAttachStateChangeListener(this)
            callback.remove()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun applyAndClose(view: StickerEditView) {
            view.stickerParentView.finishDrawing(true)
            view.setState(HiddenState)
        }

        @JvmStatic
        fun startErasing(view: StickerEditView, button: View) {
            view.postSelectView(button)
            val binding = view.binding
            // The current sticker goes into its brush mode.
            val handlingItem = view.stickerParentView.currentHandlingItem
            if (handlingItem != null) {
                handlingItem.setHandling(false)
                handlingItem.setCanDraw(true)
                handlingItem.startDrawing()
                handlingItem.invalidate()
            }
            val currentHandlingItem = view.stickerParentView.currentHandlingItem
            if (currentHandlingItem != null) {
                currentHandlingItem.setDrawMode(DrawMode.ERASER)
                currentHandlingItem.setDrawWidth(DimensionUtils2.dpToPx(view, binding.eraseSizeSeekBar.progress))
                // Undo and redo follow the eraser's history; each stroke begun is reported as "erase".
                currentHandlingItem.setListener(object : DrawTool.DrawListener {
                    init {
                        updateButtons()
                    }

                    override fun onStart() {
                        updateButtons()
                        view.operationCallback?.invoke("erase")
                    }

                    override fun onFinish() = updateButtons()

                    override fun onReset() = updateButtons()

                    private fun updateButtons() {
                        // Selected and enabled both follow canUndo and canRedo, so an empty
                        // history greys the buttons out.
                        binding.fourthTool.isSelected = currentHandlingItem.canUndo
                        binding.fourthTool.isEnabled = currentHandlingItem.canUndo
                        binding.thirdTool.isSelected = currentHandlingItem.canRedo
                        binding.thirdTool.isEnabled = currentHandlingItem.canRedo
                    }
                })
            }
            // EraseState carries the bar's own progress, so updateUi writes back the same value.
            view.setState(EraseState(binding.eraseSizeSeekBar.progress.toFloat()))
        }

        @JvmStatic
        fun showBlendModes(view: StickerEditView, button: View) {
            view.postSelectView(button)
            view.stickerParentView.finishDrawing(true)
            view.setState(SelectState(view.stickerParentView.currentSticker?.blendMode2))
        }

        @JvmStatic
        fun cancelAndClose(view: StickerEditView) {
            view.stickerParentView.finishDrawing(false)
            view.setState(HiddenState)
        }

        @JvmStatic
        fun flipSticker(view: StickerEditView, button: View) {
            view.postSelectView(button)
            view.stickerParentView.finishDrawing(true)
            view.setState(FlipState)
            view.stickerParentView.flipCurrentSticker()
            view.operationCallback?.invoke("flip")
        }

        @JvmStatic
        fun showOpacity(view: StickerEditView, button: View) {
            view.postSelectView(button)
            view.stickerParentView.finishDrawing(true)
            val sticker = view.stickerParentView.currentSticker
            view.setState(OpacityState((sticker?.alpha ?: 0) / 255f))
        }

        @JvmStatic
        fun clearStickerViews(activity: BackgroundActivity) {
            val container = activity.findViewById<ViewGroup>(R.id.stickerContainer)
            TransitionManager.beginDelayedTransition(container)
            container.removeAllViews()
        }
    }
}
